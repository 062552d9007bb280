package com.ti.et.sda.mock;

/**
 * The error that the mock answers at one location of the activation (such as SA_1).
 */
public final class SDAErrorMock
{
	private static final SDAErrorMock INSTANCE = new SDAErrorMock();
	private String errorCode;
	private String location;

	private SDAErrorMock()
	{
	}

	public static SDAErrorMock getInstance()
	{
		return INSTANCE;
	}

	public void initializeErrorMock(String code, String errorLocation)
	{
		errorCode = code;
		location = errorLocation;
	}

	public String getError(String errorLocation)
	{
		return errorLocation.equals(location) ? errorCode : null;
	}
}
