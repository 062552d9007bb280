/*
 * Bridges SDALicense to Sentinel RMS. initialize creates the RMS client through the injected
 * RMSInitialization, which picks standalone or network licensing. load requests the feature named
 * by the product id at the product version and records the granted type and expiry, and addLicense
 * installs an authorization code, then reloads. Both need a successful initialize first.
 */
package com.ti.et.sda.sfnt;

import com.safenet.sentinel.SentinelRMS;
import com.ti.et.sda.activation.ActivationException;
import com.ti.et.sda.activation.ActivationListener;
import com.ti.et.sda.activation.ActivationResultEvent;
import com.ti.et.sda.activation.ActivationResultEvent.StatusCode;
import com.ti.et.sda.license.SDALicense;
import com.ti.et.sda.product.ProductInfo;
import com.ti.et.utils.TILogger;

import java.time.LocalDate;

/**
 * The product's licence from SafeNet Sentinel RMS: feature = product id, with the product's version.
 */
public class SafenetLicense extends SDALicense
{
	private final RMSInitialization initialization;
	private SentinelRMS rms;

	public SafenetLicense(ActivationListener listener, RMSInitialization initialization)
	{
		this.initialization = initialization;
	}

	@Override
	public boolean initialize()
	{
		try
		{
			rms = initialization.initialize();
			return true;
		} catch (ActivationException e)
		{
			// Failure is only logged and reported as false; rms keeps its earlier value.
			TILogger.logError(SafenetLicense.class.getSimpleName(), "RMS initialization failed", e);
			return false;
		}
	}

	@Override
	public void load()
	{
		String granted = rms.request(String.valueOf(ProductInfo.getProductId()), ProductInfo.getProductVersion());
		if (granted == null)
		{
			TILogger.logInfo(SafenetLicense.class.getSimpleName(), "RMS granted no license");
			// Leaves any licence recorded earlier in place.
			return;
		}
		String[] parts = granted.split(" ");
		// The grant is a type name, optionally followed by a space and an ISO date: "TRIAL" gives
		// a trial with no expiry, "SUBSCRIPTION yyyy-mm-dd" a subscription ending that day. An
		// unknown type or bad date throws.
		setLicense(Type.valueOf(parts[0]), parts.length > 1 ? LocalDate.parse(parts[1]) : null);
	}

	@Override
	public ActivationResultEvent addLicense(String authorizationCode)
	{
		if (!rms.addLicense(authorizationCode))
		{
			return new ActivationResultEvent("E101", StatusCode.LICENSE_ERROR);
		}
		// Reloads, so the status queries reflect the new licence before success is reported.
		load();
		return new ActivationResultEvent("", StatusCode.ACTIVATION_FINISHED);
	}
}
