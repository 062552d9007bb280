/*
 * Keeps static state for one simulated activation flow: the controller, the completion callback
 * and the launched-from-app flag, which MockApplication reads back while handling results.
 * initController must run first, because startLicense and setLaunchedFromApp both use the
 * controller it creates.
 */
package com.ti.et.sda.app.mock;

import com.ti.et.sda.SDAParentWindow;
import com.ti.et.sda.app.ActivationController;
import com.ti.et.sda.mock.MockProductInfo;

/**
 * Simulates the Activation Wizard launched from SDA code.
 */
public class MockLicenseManager
{
	private static Runnable finishedActivationCallback;

	private static ActivationController controller;

	/**
	 * Mirrored into the controller by setLaunchedFromApp.
	 */
	private static boolean launchedFromApp = false;

	/**
	 * Access the controller object.
	 *
	 * @return Controller instance
	 */
	public static ActivationController getController()
	{
		if (controller == null)
		{
			throw new IllegalStateException("Call initController before accesing the controller object.");
		}
		return controller;
	}

	/**
	 * Replaces any earlier controller; each call builds a new MockApplication, which starts JavaFX
	 * again when the window is a Swing window.
	 */
	public static void initController(MockProductInfo info, SDAParentWindow window, boolean mockLicense)
	{
		MockApplication mockApp = new MockApplication(window);
		controller = new ActivationController(mockApp, info, mockLicense);
	}

	private MockLicenseManager()
	{
		super();
	}

	/**
	 * Uses the controller field directly, so initController must have been called before this.
	 */
	public static void startLicense(Runnable callback)
	{
		finishedActivationCallback = callback;
		controller.launchCurrentFlow();
	}

	public static void setLaunchedFromApp(boolean launched)
	{
		launchedFromApp = launched;
		getController().setLaunchedFromApp(launched);
	}

	public static Runnable getFinishedActivationCallback()
	{
		return finishedActivationCallback;
	}

	public static boolean isLaunchedFromApp()
	{
		return launchedFromApp;
	}
}
