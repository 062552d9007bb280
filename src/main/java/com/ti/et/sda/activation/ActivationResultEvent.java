package com.ti.et.sda.activation;

/**
 * The result of a licence check or an activation: a status and TI's result code.
 */
public class ActivationResultEvent
{
	public enum StatusCode
	{
		LICENSE_FOUND, ACTIVATION_FINISHED, TRIAL_CONTINUE, ACTIVATION_ERROR, LICENSE_ERROR, SERVER_ERROR, IGNORE, CANCEL
	}

	private final String resultCode;
	private final StatusCode statusCode;

	public ActivationResultEvent(String resultCode, StatusCode statusCode)
	{
		this.resultCode = resultCode;
		this.statusCode = statusCode;
	}

	public String getResultCode()
	{
		return resultCode;
	}

	public StatusCode getStatusCode()
	{
		return statusCode;
	}
}
