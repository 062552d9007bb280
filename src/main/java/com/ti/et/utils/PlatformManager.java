package com.ti.et.utils;

/**
 * Tells which operating system the client runs on.
 */
public final class PlatformManager
{
	public static boolean isMac()
	{
		return System.getProperty("os.name", "").toLowerCase().startsWith("mac");
	}
}
