/*
 * Routes activation calls to the single Activation passed to init and holds a process-wide
 * launched-from-app flag; init must run before isInternetEnabled or activate, since both
 * dereference the stored service.
 */
package com.ti.et.sda.activation;

/**
 * Static access to the activation service in use.
 */
public final class ActivationAPI
{
	private static Activation activation;
	/**
	 * Only stored and returned here, false until a caller sets it.
	 */
	private static boolean activatorLaunchedFromApp = false;

	public static void init(Activation implementation)
	{
		activation = implementation;
	}

	public static boolean isInternetEnabled()
	{
		return activation.isInternetEnabled();
	}

	public static ActivationResultEvent activate(String licenseNumber, String email)
	{
		return activation.activate(licenseNumber, email);
	}

	public static boolean isActivatorLaunchedFromApp()
	{
		return activatorLaunchedFromApp;
	}

	public static void setActivatorLaunchedFromApp(boolean launchedFromApp)
	{
		activatorLaunchedFromApp = launchedFromApp;
	}
}
