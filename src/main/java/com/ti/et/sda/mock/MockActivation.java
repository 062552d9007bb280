/*
 * Stands in for the activation server: it always reports internet as available. activate answers
 * the error code set in SDAErrorMock for location SA_1, or a licence error when none is set.
 */
package com.ti.et.sda.mock;

import com.ti.et.sda.activation.Activation;
import com.ti.et.sda.activation.ActivationListener;
import com.ti.et.sda.activation.ActivationResultEvent;
import com.ti.et.sda.activation.ActivationResultEvent.StatusCode;
import com.ti.et.utils.TILogger;

/**
 * Mock activation server: reachable, answers the error set in SDAErrorMock for SA_1, else issues no licence.
 */
public class MockActivation implements Activation
{
	public MockActivation(ActivationListener listener)
	{
		super();
	}

	@Override
	public boolean isInternetEnabled()
	{
		return true;
	}

	@Override
	public ActivationResultEvent activate(String licenseNumber, String email)
	{
		// Only an error registered for location SA_1 applies; any other location gives null here.
		String error = SDAErrorMock.getInstance().getError("SA_1");
		TILogger.logInfo(MockActivation.class.getSimpleName(), "Activation of " + licenseNumber + ", mock error: " + error);
		if (error != null)
		{
			return new ActivationResultEvent(error, StatusCode.ACTIVATION_ERROR);
		}
		// Without a mock error the activation still fails, as LICENSE_ERROR rather than
		// ACTIVATION_ERROR.
		return new ActivationResultEvent("E101", StatusCode.LICENSE_ERROR);
	}
}
