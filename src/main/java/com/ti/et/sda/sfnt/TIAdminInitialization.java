package com.ti.et.sda.sfnt;

import com.safenet.sentinel.SentinelRMS;
import com.ti.et.sda.activation.ActivationException;
import com.ti.et.sda.properties.SettingPreferences;

/**
 * Network licensing of the TI admin application: the licence server named in the settings.
 */
public class TIAdminInitialization implements RMSInitialization
{
	@Override
	public SentinelRMS initialize() throws ActivationException
	{
		return new SentinelRMS(SettingPreferences.getInstance().getLicenseServer());
	}
}
