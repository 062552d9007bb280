package com.ti.et.sda;

/**
 * Creates the activator for a UI implementation.
 */
public interface WizardFactory
{
	enum Implementation
	{
		SWING, FX, SILENT, TIADMIN
	}

	Activator createActivator(Implementation implementation);
}
