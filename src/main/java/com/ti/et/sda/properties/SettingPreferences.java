/*
 * Reads the user's settings from settings.properties in the product folder, reloading the file on
 * every getter call, so edits on disk take effect at once. Getters go through value, which treats
 * a blank value as absent, and flag, which also requires true or false; a malformed file or value
 * surfaces as ActivationException. setSubscriptionWarnedAlready is the only writer: it rewrites
 * the whole file with one key changed.
 */
package com.ti.et.sda.properties;

import com.ti.et.sda.activation.ActivationException;
import com.ti.et.sda.product.ProductInfo;
import com.ti.et.utils.TILogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The user's settings, settings.properties in the product folder; an absent file or key gives the default.
 */
public final class SettingPreferences
{
	private static final String FILE_NAME = "settings.properties";
	/**
	 * Set once a subscription warning has been shown, which makes isAllowSubscriptionWarning false
	 * from then on.
	 */
	private static final String WARNED_ALREADY = "subscriptionWarnedAlready";
	private static final SettingPreferences INSTANCE = new SettingPreferences();

	private SettingPreferences()
	{
	}

	public static SettingPreferences getInstance()
	{
		return INSTANCE;
	}

	public boolean isWebPortalActivation() throws ActivationException
	{
		return flag("webPortalActivation", false);
	}

	public boolean isAllowSubscriptionWarning() throws ActivationException
	{
		// The defaults give true; the second flag is read only when warnings are enabled, so a
		// malformed subscriptionWarnedAlready throws only then.
		return flag("subscriptionWarning", true) && !flag(WARNED_ALREADY, false);
	}

	public int getSubscriptionWarningDays() throws ActivationException
	{
		String days = value("subscriptionWarningDays", "30");
		try
		{
			return Integer.parseInt(days);
		} catch (NumberFormatException e)
		{
			// Example: " 14 " yields 14 because value trims it, while "14d" throws here.
			throw new ActivationException("subscriptionWarningDays is not a number: " + days, e);
		}
	}

	/** The activation server's address, null when unset. */
	public String getActivationServer() throws ActivationException
	{
		return value("activationServer", null);
	}

	public String getLicenseServer() throws ActivationException
	{
		return value("licenseServer", "localhost");
	}

	public void setSubscriptionWarnedAlready(boolean warned)
	{
		try
		{
			// Starts from the current file, so the other settings are written back unchanged.
			Properties settings = load(FILE_NAME);
			settings.setProperty(WARNED_ALREADY, String.valueOf(warned));
			File file = new File(ProductInfo.getProductFolder(), FILE_NAME);
			// Creates the product folder when absent; if that fails, opening the stream throws the
			// IOException handled below.
			file.getParentFile().mkdirs();
			try (OutputStream out = new FileOutputStream(file))
			{
				// Properties.store adds a timestamp comment and loses any comments and key order
				// the file had.
				settings.store(out, null);
			}
		} catch (ActivationException | IOException e)
		{
			// Failures are only logged, so the flag may stay unset and the warning may show again.
			TILogger.logError(SettingPreferences.class.getSimpleName(), "Cannot save the settings", e);
		}
	}

	private static boolean flag(String key, boolean defaultValue) throws ActivationException
	{
		String flag = value(key, String.valueOf(defaultValue));
		// Case-insensitive, so "TRUE" and "False" pass while "yes" or "1" throw.
		if (!flag.matches("(?i)true|false"))
		{
			throw new ActivationException(key + " is not true or false: " + flag);
		}
		return Boolean.parseBoolean(flag);
	}

	private static String value(String key, String defaultValue) throws ActivationException
	{
		String value = load(FILE_NAME).getProperty(key);
		// A key set to spaces counts as unset and gets the default.
		return value == null || value.isBlank() ? defaultValue : value.trim();
	}

	/** A properties file of the product folder, empty when absent. */
	static Properties load(String fileName) throws ActivationException
	{
		Properties properties = new Properties();
		File file = new File(ProductInfo.getProductFolder(), fileName);
		// An absent file gives empty properties, so every key falls back to its default.
		if (file.exists())
		{
			try (InputStream in = new FileInputStream(file))
			{
				properties.load(in);
			} catch (IOException | IllegalArgumentException e)
			{
				// IllegalArgumentException comes from a malformed Unicode escape in the file.
				throw new ActivationException("Cannot read " + file, e);
			}
		}
		return properties;
	}
}
