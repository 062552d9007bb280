package com.ti.et.sda;

/**
 * Runs an activation: returns 0 when activated, 1 when not, 2 when silent activation needs the UI.
 */
public interface Activator
{
	int onlineActivation(boolean showRegistration);

	int offlineActivation();
}
