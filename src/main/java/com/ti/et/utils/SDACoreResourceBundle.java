package com.ti.et.utils;

import java.util.ResourceBundle;

/**
 * Holds the resource bundle of the SDA texts (SDACore.properties).
 */
public final class SDACoreResourceBundle
{
	public static final ResourceBundle BUNDLE = ResourceBundle.getBundle("com.ti.et.utils.SDACore");
}
