/*
 * Receives the activation wizard's results and turns each status code into a log entry, a run of
 * the completion callback held by MockLicenseManager, an error dialog, or a full shutdown. The
 * constructor starts the JavaFX runtime for Swing hosts, because the error and contact dialogs are
 * queued with Platform.runLater. A contact dialog blocks until dismissed and is then followed by
 * shutdown, while result-error dialogs leave the application running. The flag that
 * MockLicenseManager reports for whether the wizard was launched from the app decides which of the
 * two dialogs an unlisted status code gets.
 */
package com.ti.et.sda.app.mock;

import com.ti.et.sda.SDAParentWindow;
import com.ti.et.sda.activation.ActivationListener;
import com.ti.et.sda.activation.ActivationResultEvent;
import com.ti.et.sda.components.SDAFXWindow;
import com.ti.et.sda.components.SDASwingWindow;
import com.ti.et.sda.license.LicenseAPI;
import com.ti.et.sda.sfnt.SDAValidationEvent;
import com.ti.et.sda.ui.utils.SDAPromptDialog;
import com.ti.et.utils.TILogger;

import javafx.application.Platform;

/**
 * Handles the return codes of the Activation wizard. This class
 * depends upon the JavaFX platform.
 */
public class MockApplication implements ActivationListener
{
	private final SDAParentWindow parentWindow;

	public MockApplication(SDAParentWindow sdaParentWindow)
	{
		this.parentWindow = sdaParentWindow;
		// A Swing host has no running JavaFX toolkit, so it is started here with an empty startup
		// task; implicit exit is turned off so the toolkit stays alive while no JavaFX window is
		// open.
		if (sdaParentWindow instanceof SDASwingWindow)
		{
			Platform.setImplicitExit(false);
			Platform.startup(new Runnable()
			{
				@Override
				public void run()
				{
				}
			});
		}

	}

	@Override
	public SDAParentWindow getParentWindow()
	{
		return parentWindow;
	}

	/**
	 * Only logs: every heartbeat is logged at error level, and an invalid event adds a second line
	 * without closing anything.
	 */
	public void validationPerformed(SDAValidationEvent event)
	{
		TILogger.logError(MockApplication.class.getSimpleName(), "License HeartBeat Validation");
		if (!event.isValid())
		{
			TILogger.logError(MockApplication.class.getSimpleName(), "License expired... ");
		}
	}

	@Override
	public void validateLicenseResult(ActivationResultEvent resultEvent)
	{
		ActivationResultEvent.StatusCode statusCode = resultEvent.getStatusCode();
		switch (statusCode)
		{
		case TRIAL_CONTINUE:
			TILogger.logInfo(MockApplication.class.getSimpleName(), "Is Trial license: " + LicenseAPI.isTrialLicense());
			break;
		case LICENSE_FOUND:
			TILogger.logInfo(MockApplication.class.getSimpleName(), "Is grace license: " + LicenseAPI.isGraceLicense());
			TILogger.logInfo(MockApplication.class.getSimpleName(),
					"Is Subscription license: " + LicenseAPI.isSubscriptionLicense());
			TILogger.logInfo(MockApplication.class.getSimpleName(),
					"Is Perpetual license: " + LicenseAPI.isPerpetualLicense());
			break;
		case ACTIVATION_FINISHED:
			TILogger.logInfo(MockApplication.class.getSimpleName(), "Activation finished");
			// This is the Runnable stored by MockLicenseManager.startLicense; it is null if
			// startLicense was never called or was given null.
			if (MockLicenseManager.getFinishedActivationCallback() != null)
			{
				MockLicenseManager.getFinishedActivationCallback().run();
			} else
			{
				TILogger.logError(MockApplication.class.getSimpleName(), "No callback found");
			}

			break;
		case ACTIVATION_ERROR:
			TILogger.logInfo(MockApplication.class.getSimpleName(), "showErrorMessageAndClose(" + statusCode + ")");
			showContactTiDialog(resultEvent);
			break;
		case LICENSE_ERROR:
			TILogger.logInfo(MockApplication.class.getSimpleName(), "License Error");
			showResultError(resultEvent);
			break;
		case SERVER_ERROR:
			TILogger.logInfo(MockApplication.class.getSimpleName(), "showErrorMessage(" + statusCode + ")");
			showResultError(resultEvent);
			break;
		case IGNORE:
			TILogger.logInfo(MockApplication.class.getSimpleName(), "(" + statusCode + ")");
			break;
		case CANCEL:
			shutdown();
			break;
		// For any other status code, a standalone launch shows the contact dialog and then shuts
		// down, while a launch from the app only shows the error dialog.
		default:
			if (!MockLicenseManager.isLaunchedFromApp())
			{
				TILogger.logInfo(MockApplication.class.getSimpleName(), "showErrorMessageAndClose(" + statusCode + ")");
				showContactTiDialog(resultEvent);
			} else
			{
				TILogger.logInfo(MockApplication.class.getSimpleName(), "showErrorMessage(" + statusCode + ")");
				showResultError(resultEvent);
			}
			break;
		}
	}

	private void showContactTiDialog(final ActivationResultEvent result)
	{
		// Always queued on the JavaFX thread; shutdown runs only after the waiting dialog returns.
		Platform.runLater(new Runnable()
		{
			@Override
			public void run()
			{
				String resultCode = result.getResultCode();
				SDAPromptDialog.showContactTIDialogAndWait(resultCode, "dialogContactTI");
				shutdown();
			}
		});
	}

	private void showResultError(final ActivationResultEvent event)
	{
		final String resultCode = event.getResultCode();
		// FX windows get the dialog queued on the JavaFX thread, while other windows show it
		// directly on the calling thread.
		if (parentWindow instanceof SDAFXWindow)
		{
			Platform.runLater(new Runnable()
			{
				@Override
				public void run()
				{
					showResultDialog(resultCode);
				}
			});
		} else
		{
			showResultDialog(resultCode);
		}
	}

	private static void showResultDialog(String resultCode)
	{
		// Only the E101 code gets the user-error dialog; every other code, including null, gets
		// the contact dialog.
		if ("E101".equals(resultCode))
		{
			SDAPromptDialog.showUserError("", "E101");
		} else
		{
			SDAPromptDialog.showContactTIDialogAndWait(resultCode, "dialogContactTI");
		}
	}

	private void shutdown()
	{
		// The license is released before the window closes and JavaFX exits.
		LicenseAPI.releaseLicense();
		parentWindow.close();
		Platform.exit();
	}
}
