package com.ti.et.sda.sfnt;

/**
 * The result of a licence heartbeat validation.
 */
public class SDAValidationEvent
{
	private final boolean valid;

	public SDAValidationEvent(boolean valid)
	{
		this.valid = valid;
	}

	public boolean isValid()
	{
		return valid;
	}
}
