/*
 * A JavaFX test application reads named launch parameters in init and then, in start, sets the
 * default locale and the log file. It optionally seeds the error mock, sets up the mock license
 * controller, and passes the window-building code to MockLicenseManager.startLicense as a
 * callback. That callback loads mockApp.fxml with this instance as its controller and appends
 * product and license text to the two injected labels. The callback then shows the stage.
 */
package com.ti.et.sda.app.test;

import com.ti.et.sda.app.mock.MockLicenseManager;
import com.ti.et.sda.components.SDAFXWindow;
import com.ti.et.sda.license.LicenseAPI;
import com.ti.et.sda.mock.MockProductInfo;
import com.ti.et.sda.mock.SDAErrorMock;
import com.ti.et.sda.product.ProductFeatureNames;
import com.ti.et.utils.TILogger;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.Map;

import javafx.application.Application;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.stage.Stage;

/**
 * FX mock application
 */
public class ActivationFxTest extends Application {

	/**
	 * These static defaults stay in force when init gets no parameters or stops early on a parse
	 * failure.
	 */
	private static int productId = 51;

	private static String logPath = "";

	private static String locale = "en";

	private static boolean mock = false;

	private boolean quietMode = false;

	private boolean helpActivate = false;

	Stage stage;
	/**
	 * These are read only when both errorFlag and mock are true.
	 */
	private static String errorCode = "A14";
	private static String errLocation = "SA_1";
	private static boolean errorFlag = false;

	@Override
	public void init() {
		Application.Parameters p = getParameters();
		if(p != null){
			Map<String, String> named = p.getNamed();
			try {
				// "/qn" is unnamed, so it appears only in the raw list, not in the named map.
				if (p.getRaw().contains("/qn")) {
					quietMode = true;
				}

				// A missing or non-numeric productId throws NumberFormatException here. Because
				// this is the first named read, every later field then keeps its default.
				productId = Integer.valueOf(named.get("productId"));
				logPath = named.get("logPath");
				locale = named.get("locale");
				mock = Boolean.valueOf(named.get("mock"));
				helpActivate = Boolean.valueOf(named.get("helpActivate"));

				// errorFlag needs both keys, but the two assignments below always run, so a key
				// that was not passed sets its field to null.
				if(named.get("errorCode")!= null && named.get("errLocation")!= null){
					errorFlag = true;
				}

				errorCode = named.get("errorCode");
				errLocation = named.get("errLocation");

			} catch (NumberFormatException e) {
				TILogger.logInfo( ActivationFxTest.class.getSimpleName(), "Incorrect parameter format, write: "
						+ "--productId=number "
						+ "--logPath=\"Path\" "
						+ "--helpActivate=true "
						+ "--locale=locale --errorCode=A01--errLocation=SA_1"
						+ "--mock=true /qn --for silent activation");
			}


		}
	}

	public static void main(final String args[]) throws Exception {
		launch(args);
	}

	@Override
	public void start(Stage stage) throws Exception {
		// A null locale, meaning no locale was passed while productId parsed, leaves the JVM
		// default in place.
		if(locale != null){
		    Locale.setDefault(new Locale(locale));
		}
		this.stage = stage;

		final String logFile;
		if(logPath != null){
			// For example, a logPath of "logs" on a system using "/" gives "logs/SDA_mockApp.log",
			// while "logs/" gives the same result without doubling the separator.
			if(logPath.endsWith(File.separator)){
				logFile = logPath + "SDA_mockApp.log";
			}else{
				logFile = logPath + File.separator + "SDA_mockApp.log";
			}

		}else{
			logFile = "SDA_mockApp.log";
		}
		
		TILogger.init(TILogger.determineLogLevel(), logFile, true);

		stage.setTitle("SDA Mock Application");

		// This captures the instance so that the anonymous Runnable below can reach its stage,
		// labels and flags.
		final  ActivationFxTest atfxt = this;
		
		if(errorFlag && mock){
			SDAErrorMock.getInstance().initializeErrorMock(errorCode, errLocation);
		}
		
		// The product name is fixed here, unlike the Swing variant, which derives it from
		// ProductFeatureNames.
		MockLicenseManager.initController(new MockProductInfo("SDA Fx Activator", "1.0", productId, atfxt.quietMode),
				new SDAFXWindow(atfxt.stage), mock);

		MockLicenseManager.getController().setLaunchedFromApp(atfxt.helpActivate);
		// The scene is built only inside this callback, so the stage appears only if startLicense
		// runs it.
		MockLicenseManager.startLicense(new Runnable() {

			@Override
			public void run() {
				FXMLLoader fxmlLoader = new FXMLLoader(atfxt.getClass().getResource("mockApp.fxml"));
				// Setting this instance as controller lets FXMLLoader inject labelActiveLicense
				// and labelCurrentApplication, which updateLabels needs to be non-null.
				fxmlLoader.setController(atfxt);

				Parent root = null;
				try {
					root = fxmlLoader.load();
				} catch (IOException e) {
					TILogger.logError("ActivationFxTest", "Error during fxml loading", e);
				}
				atfxt.stage.setScene(new Scene(root));

				atfxt.updateLabels();
				atfxt.stage.show();

			}
		});

	}

	@FXML
	Label labelActiveLicense;
	@FXML
	Label labelCurrentApplication;

	/**
	 * Appends the product title and the license description to the labels.
	 */
	final void updateLabels() {
		// The text from the FXML acts as a prefix, and each call appends to it again.
		String activeLicenseStr = labelActiveLicense.getText();
		String applicationStr = labelCurrentApplication.getText();

		applicationStr = applicationStr + ProductFeatureNames.getProductTitleNameWithTM();
		activeLicenseStr = activeLicenseStr + LicenseAPI.getLicenseDescription();


		labelCurrentApplication.setText(applicationStr);
		labelActiveLicense.setText(activeLicenseStr);


	}
}
