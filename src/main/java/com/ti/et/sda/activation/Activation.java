package com.ti.et.sda.activation;

/**
 * An activation service: the TI activation server or the mock.
 */
public interface Activation
{
	boolean isInternetEnabled();

	/** email: null when none. */
	ActivationResultEvent activate(String licenseNumber, String email);
}
