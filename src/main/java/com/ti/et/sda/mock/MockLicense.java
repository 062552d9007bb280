/*
 * Simulates a licence store that always initializes and loads a trial expiring TRIAL_DAYS after
 * the day of loading. It rejects every authorization code, so a mock activation never replaces the
 * trial.
 */
package com.ti.et.sda.mock;

import com.ti.et.sda.activation.ActivationListener;
import com.ti.et.sda.activation.ActivationResultEvent;
import com.ti.et.sda.activation.ActivationResultEvent.StatusCode;
import com.ti.et.sda.license.SDALicense;
import com.ti.et.utils.TILogger;

import java.time.LocalDate;

/**
 * Mock licence store: holds the trial of a fresh installation and knows no authorization code.
 */
public class MockLicense extends SDALicense
{
	private static final int TRIAL_DAYS = 30;

	public MockLicense(ActivationListener listener)
	{
		super();
	}

	@Override
	public boolean initialize()
	{
		TILogger.logInfo(MockLicense.class.getSimpleName(), "Mock license store initialized");
		return true;
	}

	@Override
	public void load()
	{
		// Each load restarts the trial from today, so across restarts the trial never expires.
		setLicense(Type.TRIAL, LocalDate.now().plusDays(TRIAL_DAYS));
	}

	@Override
	public ActivationResultEvent addLicense(String authorizationCode)
	{
		// Every code is refused, whatever its content.
		return new ActivationResultEvent("E101", StatusCode.LICENSE_ERROR);
	}
}
