/*
 * Builds each activator as an ActivationWizard for the requested implementation, always handing it
 * the listener given at construction, so every wizard reports its results to that one host
 * listener.
 */
package com.ti.et.sda;

import com.ti.et.sda.activation.ActivationListener;
import com.ti.et.sda.ui.dialogs.ActivationWizard;

/**
 * Creates the activation wizard for the host application's listener.
 */
public class ActivationWizardFactory implements WizardFactory
{
	private final ActivationListener listener;

	public ActivationWizardFactory(ActivationListener listener)
	{
		this.listener = listener;
	}

	@Override
	public Activator createActivator(Implementation implementation)
	{
		return new ActivationWizard(listener, implementation);
	}
}
