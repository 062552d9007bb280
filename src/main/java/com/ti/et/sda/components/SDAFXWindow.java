package com.ti.et.sda.components;

import com.ti.et.sda.SDAParentWindow;

import javafx.stage.Stage;

/**
 * A JavaFX host's Stage as the wizard's parent window.
 */
public class SDAFXWindow implements SDAParentWindow
{
	private final Stage stage;

	public SDAFXWindow(Stage stage)
	{
		this.stage = stage;
	}

	@Override
	public Object getWindow()
	{
		return stage;
	}

	@Override
	public void close()
	{
		stage.close();
	}
}
