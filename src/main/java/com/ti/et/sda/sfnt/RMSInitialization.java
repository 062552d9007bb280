package com.ti.et.sda.sfnt;

import com.safenet.sentinel.SentinelRMS;
import com.ti.et.sda.activation.ActivationException;

/**
 * Initializes Sentinel RMS for one kind of licensing.
 */
public interface RMSInitialization
{
	SentinelRMS initialize() throws ActivationException;
}
