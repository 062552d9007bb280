package com.ti.et.sda.components;

import com.ti.et.sda.SDAParentWindow;

import javax.swing.JFrame;

/**
 * A Swing host's JFrame as the wizard's parent window.
 */
public class SDASwingWindow implements SDAParentWindow
{
	private final JFrame frame;

	public SDASwingWindow(JFrame frame)
	{
		this.frame = frame;
	}

	@Override
	public Object getWindow()
	{
		return frame;
	}

	@Override
	public void close()
	{
		frame.dispose();
	}
}
