/*
 * Sets up product info, logging, the RMS initialization strategy and the activation and license
 * backends in the constructor; launchCurrentFlow then decides whether the existing license is
 * enough or an activator must run. The backends are installed into the static ActivationAPI and
 * LicenseAPI entry points, so an instance must be constructed before launchCurrentFlow is called.
 * The wizard implementation is picked from silent mode, admin mode and the parent window type. A
 * silent result of 2 triggers a second attempt with prompts re-enabled, tracked by the retryWithUi
 * flag.
 */
package com.ti.et.sda.app;

import com.ti.et.sda.ActivationWizardFactory;
import com.ti.et.sda.Activator;
import com.ti.et.sda.WizardFactory;
import com.ti.et.sda.activation.ActivationAPI;
import com.ti.et.sda.activation.ActivationException;
import com.ti.et.sda.activation.ActivationListener;
import com.ti.et.sda.activation.ActivationResultEvent;
import com.ti.et.sda.activation.SDAActivation;
import com.ti.et.sda.app.mock.MockApplication;
import com.ti.et.sda.license.LicenseAPI;
import com.ti.et.sda.mock.MockActivation;
import com.ti.et.sda.mock.MockLicense;
import com.ti.et.sda.product.ProductFeatureNames;
import com.ti.et.sda.product.ProductInfo;
import com.ti.et.sda.product.ProductInfoHandler;
import com.ti.et.sda.properties.DeploymentPreferences;
import com.ti.et.sda.properties.SettingPreferences;
import com.ti.et.sda.sfnt.ClientInitialization;
import com.ti.et.sda.sfnt.RMSInitialization;
import com.ti.et.sda.sfnt.SafenetLicense;
import com.ti.et.sda.sfnt.TIAdminInitialization;
import com.ti.et.sda.ui.dialogs.SDADialog;
import com.ti.et.sda.ui.utils.SDAPromptDialog;
import com.ti.et.utils.PlatformManager;
import com.ti.et.utils.SDACoreResourceBundle;
import com.ti.et.utils.TILogger;

import java.awt.Window;
import java.io.File;
import java.net.URL;

import javafx.scene.image.Image;

/**
 * Main controller for the Activation wizard process. This class handles all the before license initialization actions such as
 * license source (safenet or TI Admin) and logging initialization. After that the flow
 * decides how to handle activation based on the UI ({@link WizardFactory.Implementation implementation}) to be used.
 */
@SuppressWarnings("javadoc")
public class ActivationController
{
	/**
	 * Set only by the constructor's client path, when the loaded license is active and not a
	 * trial.
	 */
	private boolean applicationLicensed = false;
	private ActivationListener listener;
	private boolean tiAdmin = false;
	/**
	 * Once true, isSilentActivation always returns false for this instance, so
	 * getUIWizardImplementation stops choosing SILENT.
	 */
	private boolean retryWithUi = false;
	private boolean connectionToServerEnabled = false;
	private boolean mock = false;
	private RMSInitialization initialization;
	/**
	 * Captured once from the product handler; distinct from isSilentActivation(), which reads
	 * deployment preferences and honours retryWithUi.
	 */
	private boolean silentActivation = false;

	public ActivationController(ActivationListener listener, ProductInfoHandler productInfoHandler, boolean mock)
	{
		this(listener, productInfoHandler, false, mock);
	}

	public ActivationController(ActivationListener listener, ProductInfoHandler productInfoHandler, boolean tiAdminApp, boolean mock)
	{
		super();
		this.listener = listener;
		this.mock = mock;
		this.tiAdmin = tiAdminApp;
		// Must run first, since the log folder, icon path and product id read later all come from
		// ProductInfo.
		ProductInfo.init(productInfoHandler);
		silentActivation = productInfoHandler.isSilentActivation();
		// For example, product name "Foo" and a level named "INFO" give "Foo-INFO.log".
		String logFile = productInfoHandler.getProductName() + "-" + TILogger.determineLogLevel().getName() + ".log";
		if (silentActivation)
		{
			// Only silent mode logs to the product-specific file; the admin app logs to SDA.log
			// further down, and other clients get no log setup here.
			initLogging(logFile);
		}

		if (isTiAdminApp())
		{
			initialization = new TIAdminInitialization();
		} else
		{
			initialization = new ClientInitialization();
		}
		// The sun.arch.data.model property reports the JVM data model, such as "32" or "64", not a
		// version number.
		TILogger.logInfo(ActivationController.class.getSimpleName(), "JVM Version: " + System.getProperty("sun.arch.data.model"));
		// Setup the application icon on all dialogs but on MacOS
		if (!PlatformManager.isMac())
		{
			URL productImageUrl = this.getClass().getResource(ProductInfo.getAppIconPath());
			// When the icon resource is absent, dialogs keep their default icon.
			if (productImageUrl != null)
			{
				Image productImage = new Image(productImageUrl.toExternalForm());
				SDAPromptDialog.setDialogIcon(productImage);
			}
		}
		//Use mock implementations when requested by a mock application
		if (listener instanceof MockApplication && mock)
		{
			ActivationAPI.init(new MockActivation(listener));
			LicenseAPI.init(new MockLicense(listener));
		} else
		{
			ActivationAPI.init(new SDAActivation(listener));
			// SafenetLicense is handed whichever initialization strategy was chosen above.
			LicenseAPI.init(new SafenetLicense(listener, initialization));

		}

		//Preload fonts used by the dialogs
		SDADialog.loadFonts();

		if (!tiAdminApp)
		{
			TILogger.logInfo(ActivationController.class.getSimpleName(), "License Process starting");
			// The license is loaded only if initialization succeeded, but the trial and active
			// checks below run either way.
			boolean initialized = LicenseAPI.initializeLicense();
			if (initialized)
			{
				LicenseAPI.loadLicense();
			}
			if (!LicenseAPI.isTrialLicense() && LicenseAPI.isActiveLicense())
			{
				setApplicationLicensed(true);
			}
			if (LicenseAPI.isSubscriptionLicense())
			{
				if (isSubscriptionWarningDue())
				{
					SDAPromptDialog.showSubscriptionReminderDialog();
					SettingPreferences.getInstance().setSubscriptionWarnedAlready(true);
				}
			} else
			{
				LicenseAPI.isBorrowLicense();
			}
		} else
		{
			// The admin path initializes but neither loads the license nor sets
			// applicationLicensed.
			initLogging("SDA.log");
			LicenseAPI.initializeLicense();
		}
	}

	private static void initLogging(String logFile)
	{
		String logPath = ProductInfo.getLogsFolder();
		// Avoids a doubled separator: "/logs/" and "/logs" both yield "/logs/a.log" for "a.log".
		if (logPath.endsWith(File.separator))
		{
			logPath += logFile;
		} else
		{
			logPath += File.separator + logFile;
		}
		TILogger.init(TILogger.determineLogLevel(), logPath, true);
	}

	public void launchCurrentFlow()
	{
		// Returns without notifying the listener.
		if (!LicenseAPI.isActiveLicense())
		{
			TILogger.logInfo(ActivationController.class.getSimpleName(), "Inactive license found");
			return;
		}

		// Subscription licenses must also be unexpired and not launched from the app; an active,
		// unexpired subscription launched from the app still counts as not found, so activation
		// runs.
		boolean licenseFound = isApplicationLicensed() && (!LicenseAPI.isSubscriptionLicense() || !LicenseAPI.isExpired())
				&& (!LicenseAPI.isSubscriptionLicense() || !isLaunchedFromApp());

		// Silent mode always runs activation, even when a license is found.
		if (!licenseFound || silentActivation)
		{
			setConnectionToServerEnabled(ActivationAPI.isInternetEnabled());
			Activator activator = createActivator();

			int result;

			// The product asked for silent mode but deployment preferences report no license
			// found, so the license is released and the process exits with status 0.
			if (!isSilentActivation() && silentActivation)
			{
				LicenseAPI.releaseLicense();
				System.exit(0);
			}

			// Because of short-circuiting, the web portal prompt appears only when the connection
			// is enabled; choosing the portal forces the offline path.
			boolean online = isConnectionToServerEnabled() && !showWebPortalPrompt();
			if (online)
			{
				result = activator.onlineActivation(shouldShowRegistration());
			} else
			{
				result = activator.offlineActivation();
			}
			// A nonzero silent result exits, so the result 2 retry is reached only when the
			// silentActivation field is false, even though preferences may still have picked
			// SILENT.
			if (silentActivation && result != 0)
			{
				TILogger.logInfo(ActivationController.class.getSimpleName(),
						"Silent activation failed, qn option enabled, closing app.");
				LicenseAPI.releaseLicense();
				System.exit(0);
			} else if (result == 0 && getUIWizardImplementation() == WizardFactory.Implementation.SILENT)
			{
				listener.validateLicenseResult(new ActivationResultEvent("", ActivationResultEvent.StatusCode.ACTIVATION_FINISHED));
			} else if (result == 2)
			{
				// Silent activation needs the UI, retry with prompts enabled
				retryWithUi = true;
				// getUIWizardImplementation suppressed prompts when it chose SILENT. Setting
				// retryWithUi first makes createActivator pick a UI implementation and leave
				// prompts enabled.
				SDAPromptDialog.setSuppressPrompts(false);
				activator = createActivator();
				TILogger.logInfo(ActivationController.class.getSimpleName(), "Silent activation failed, retyring with UI");
				// The web portal prompt may be shown again here, and the result of the retry is
				// not checked.
				if (online && !showWebPortalPrompt())
				{
					activator.onlineActivation(shouldShowRegistration());
				} else
				{
					activator.offlineActivation();
				}
			}

		} else
		{
			listener.validateLicenseResult(new ActivationResultEvent("", ActivationResultEvent.StatusCode.LICENSE_FOUND));
		}
	}

	private Activator createActivator()
	{
		WizardFactory factory = new ActivationWizardFactory(listener);
		// getUIWizardImplementation also suppresses prompts as a side effect when it returns
		// SILENT.
		return factory.createActivator(getUIWizardImplementation());
	}

	/**
	 * Checks whether the current product shows the registration pane.
	 *
	 * @return boolean to show registration pane or not.
	 */
	private static boolean shouldShowRegistration()
	{
		return ProductFeatureNames.hasRegistrationPane(ProductInfo.getProductId());
	}

	private boolean isSubscriptionWarningDue()
	{
		boolean result = false;
		try
		{
			if (SettingPreferences.getInstance().isAllowSubscriptionWarning())
			{
				int minDays = SettingPreferences.getInstance().getSubscriptionWarningDays();
				// Returns false when warnings are disabled or the preferences throw.
				result = LicenseAPI.isSubscriptionLicenseExpiring(minDays);
			}
		} catch (ActivationException e)
		{
			TILogger.logError(getClass().getName(), "Error accessing preferences", e);
		}
		return result;
	}

	private static boolean showWebPortalPrompt()
	{
		try
		{
			boolean webPortal = SettingPreferences.getInstance().isWebPortalActivation();
			if (webPortal)
			{
				int option = SDAPromptDialog.showTwoChoicePrompt("Texas Instruments Activation Wizard",
						SDACoreResourceBundle.BUNDLE.getString("app.WebPortal.continue.msg"), "dialogWebPortal",
						SDACoreResourceBundle.BUNDLE.getString("wizard.Yes"), "dialogWebPortalYes",
						SDACoreResourceBundle.BUNDLE.getString("wizard.No"), "dialogWebPortalNo");
				// Only option 1 returns true. Any other choice, a disabled setting or a
				// preferences error yields false and keeps the online path.
				if (option != 1)
				{
					return false;
				} else
				{
					return true;
				}
			}
		} catch (ActivationException e)
		{
			TILogger.logError(ActivationController.class.getSimpleName(),
					"Can't determine if web portal activation is active due to: " + e.getMessage());
		}
		return false;
	}

	public boolean isTiAdminApp()
	{
		return tiAdmin;
	}

	public void setTiAdminApp(boolean tiAdmin)
	{
		this.tiAdmin = tiAdmin;
	}

	public boolean isApplicationLicensed()
	{
		return applicationLicensed;
	}

	public void setApplicationLicensed(boolean applicationLicensed)
	{
		this.applicationLicensed = applicationLicensed;
	}

	public boolean isConnectionToServerEnabled()
	{
		return connectionToServerEnabled;
	}

	public void setConnectionToServerEnabled(boolean connectionToServerEnabled)
	{
		this.connectionToServerEnabled = connectionToServerEnabled;
	}

	public WizardFactory.Implementation getUIWizardImplementation()
	{
		// Order matters: silent wins over admin, and admin wins over the window check. A
		// getWindow() of null fails instanceof and falls through to FX.
		if (isSilentActivation())
		{
			SDAPromptDialog.setSuppressPrompts(true);
			return WizardFactory.Implementation.SILENT;
		} else if (isTiAdminApp())
		{
			return WizardFactory.Implementation.TIADMIN;
		} else if (listener.getParentWindow().getWindow() instanceof Window)
		{
			return WizardFactory.Implementation.SWING;
		}
		return WizardFactory.Implementation.FX;
	}

	public boolean isSilentActivation()
	{
		// Once a UI retry has begun, the preference is ignored.
		if (retryWithUi)
		{
			return false;
		}

		DeploymentPreferences prefs = DeploymentPreferences.getInstance();
		return prefs.isLicenseFound();
	}

	public boolean isLaunchedFromApp()
	{
		// The flag lives in ActivationAPI's state, not in this controller.
		return ActivationAPI.isActivatorLaunchedFromApp();
	}

	public void setLaunchedFromApp(boolean launchedFromApp)
	{
		ActivationAPI.setActivatorLaunchedFromApp(launchedFromApp);
	}
}
