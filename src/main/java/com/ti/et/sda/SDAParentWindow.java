package com.ti.et.sda;

/**
 * The host application's window, parent of the activation wizard.
 */
public interface SDAParentWindow
{
	/** The host's window object: a JavaFX Stage or a Swing window. */
	Object getWindow();

	void close();
}
