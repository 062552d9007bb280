package com.ti.et.sda.activation;

/**
 * A failure of the activation client that its caller must handle.
 */
public class ActivationException extends Exception
{
	private static final long serialVersionUID = 1L;

	public ActivationException(String message)
	{
		super(message);
	}

	public ActivationException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
