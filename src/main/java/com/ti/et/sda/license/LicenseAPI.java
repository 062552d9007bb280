/*
 * Forwards every licence query and action to the single SDALicense passed to init, so the rest of
 * the client calls it statically without holding the instance. init must run before any other
 * method, since each dereferences the stored licence. The type checks all go through isType with
 * one constant of SDALicense.Type.
 */
package com.ti.et.sda.license;

import com.ti.et.sda.activation.ActivationResultEvent;
import com.ti.et.sda.license.SDALicense.Type;

/**
 * Static access to the licence source in use.
 */
public final class LicenseAPI
{
	private static SDALicense license;

	/**
	 * Replaces any earlier licence source without releasing it.
	 */
	public static void init(SDALicense implementation)
	{
		license = implementation;
	}

	public static boolean initializeLicense()
	{
		return license.initialize();
	}

	public static void loadLicense()
	{
		license.load();
	}

	public static void releaseLicense()
	{
		license.release();
	}

	public static boolean isActiveLicense()
	{
		return license.isActive();
	}

	public static boolean isTrialLicense()
	{
		return license.isType(Type.TRIAL);
	}

	public static boolean isSubscriptionLicense()
	{
		return license.isType(Type.SUBSCRIPTION);
	}

	public static boolean isGraceLicense()
	{
		return license.isType(Type.GRACE);
	}

	public static boolean isPerpetualLicense()
	{
		return license.isType(Type.PERPETUAL);
	}

	public static boolean isBorrowLicense()
	{
		return license.isType(Type.BORROWED);
	}

	public static boolean isExpired()
	{
		return license.isExpired();
	}

	public static boolean isSubscriptionLicenseExpiring(int days)
	{
		// The days window applies only to subscription licences; isExpiring itself returns false
		// for any other type.
		return license.isExpiring(days);
	}

	public static String getLicenseDescription()
	{
		return license.getDescription();
	}

	public static String getLockingCode()
	{
		return license.getLockingCode();
	}

	public static ActivationResultEvent addLicense(String authorizationCode)
	{
		// Returns the source's own result, such as ACTIVATION_FINISHED or LICENSE_ERROR from
		// SafenetLicense.
		return license.addLicense(authorizationCode);
	}
}
