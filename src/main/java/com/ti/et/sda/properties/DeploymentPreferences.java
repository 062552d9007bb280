/*
 * Reads the licence number a deployment placed in deployment.properties of the product folder,
 * rereading the file on every call. An absent file, an absent key or a read failure all yield an
 * empty number, so isLicenseFound is false.
 */
package com.ti.et.sda.properties;

import com.ti.et.sda.activation.ActivationException;
import com.ti.et.utils.TILogger;

/**
 * What a deployment left for silent activation: deployment.properties in the product folder.
 */
public final class DeploymentPreferences
{
	private static final DeploymentPreferences INSTANCE = new DeploymentPreferences();

	private DeploymentPreferences()
	{
	}

	public static DeploymentPreferences getInstance()
	{
		return INSTANCE;
	}

	public boolean isLicenseFound()
	{
		return !getLicenseNumber().isEmpty();
	}

	public String getLicenseNumber()
	{
		try
		{
			// Surrounding whitespace is dropped, so a value of only spaces counts as no licence.
			return SettingPreferences.load("deployment.properties").getProperty("licenseNumber", "").trim();
		} catch (ActivationException e)
		{
			TILogger.logError(DeploymentPreferences.class.getSimpleName(), "Cannot read the deployment", e);
			return "";
		}
	}
}
