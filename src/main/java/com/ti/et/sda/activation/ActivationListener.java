package com.ti.et.sda.activation;

import com.ti.et.sda.SDAParentWindow;

/**
 * The host application: owns the wizard's parent window and receives the activation results.
 */
public interface ActivationListener
{
	SDAParentWindow getParentWindow();

	void validateLicenseResult(ActivationResultEvent resultEvent);
}
