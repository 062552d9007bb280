/*
 * Checks the answers LicenseAPI derives from a mock licence's type and expiry, the defaults and
 * validation of SettingPreferences, and the product titles. Setup gives the class a temporary home
 * folder and a product with id 54.
 */
package com.ti.et.sda.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.ti.et.sda.activation.ActivationException;
import com.ti.et.sda.license.LicenseAPI;
import com.ti.et.sda.license.SDALicense.Type;
import com.ti.et.sda.mock.MockLicense;
import com.ti.et.sda.mock.MockProductInfo;
import com.ti.et.sda.product.ProductFeatureNames;
import com.ti.et.sda.product.ProductInfo;
import com.ti.et.sda.properties.SettingPreferences;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules the jobs rest on: licence answers, settings and product titles.
 */
public class ActivationRulesTest
{
	@BeforeClass
	public static void productFolder() throws Exception
	{
		System.setProperty("user.home", Files.createTempDirectory("sda").toString());
		ProductInfo.init(new MockProductInfo("Rules", "1.0", 54, false));
	}

	private static void load(Type type, LocalDate expiry)
	{
		// Replaces the licence source with a mock whose initializer sets the type and expiry.
		LicenseAPI.init(new MockLicense(null)
		{
			{
				setLicense(type, expiry);
			}
		});
	}

	@Test
	public void licenseAnswersFromTypeAndExpiry()
	{
		LocalDate inTenDays = LocalDate.now().plusDays(10);
		load(Type.SUBSCRIPTION, inTenDays);
		assertTrue(LicenseAPI.isSubscriptionLicense() && !LicenseAPI.isTrialLicense() && !LicenseAPI.isExpired());
		// An expiry 10 days away counts as expiring within 10 days but not within 9, so the bound
		// is inclusive.
		assertTrue(LicenseAPI.isSubscriptionLicenseExpiring(10));
		assertFalse(LicenseAPI.isSubscriptionLicenseExpiring(9));
		assertEquals("subscription license, expires " + inTenDays, LicenseAPI.getLicenseDescription());
		load(Type.SUBSCRIPTION, LocalDate.now().minusDays(1));
		// Expired yesterday yet still active: expiry alone does not end the licence.
		assertTrue(LicenseAPI.isExpired() && LicenseAPI.isActiveLicense());
		load(Type.TRIAL, inTenDays);
		// A trial is not reported as an expiring subscription, even within 30 days.
		assertFalse(LicenseAPI.isSubscriptionLicenseExpiring(30));
		load(Type.PERPETUAL, null);
		assertFalse(LicenseAPI.isExpired());
		// After release the licence is neither active nor perpetual.
		LicenseAPI.releaseLicense();
		assertFalse(LicenseAPI.isActiveLicense() || LicenseAPI.isPerpetualLicense());
	}

	@Test
	public void settingsDefaultsWarnedFlagAndBadValue() throws Exception
	{
		SettingPreferences settings = SettingPreferences.getInstance();
		assertFalse(settings.isWebPortalActivation());
		assertTrue(settings.isAllowSubscriptionWarning());
		assertEquals(30, settings.getSubscriptionWarningDays());
		assertNull(settings.getActivationServer());
		settings.setSubscriptionWarnedAlready(true);
		// Marking the warning as given turns off further subscription warnings.
		assertFalse(settings.isAllowSubscriptionWarning());
		Files.writeString(new File(ProductInfo.getProductFolder(), "settings.properties").toPath(), "webPortalActivation=yes");
		// The test expects the setting to be read from the file on this call, and the value yes to
		// be refused with ActivationException.
		assertThrows(ActivationException.class, settings::isWebPortalActivation);
	}

	@Test
	public void productTitlesWithAndWithoutTradeMark()
	{
		assertEquals("TI-SmartView\u2122 CE Emulator Software", ProductFeatureNames.getProductTitleNameWithTM());
		assertEquals("TI-SmartView CE Emulator Software", ProductFeatureNames.getProductTitleNameWithoutTM());
	}
}
