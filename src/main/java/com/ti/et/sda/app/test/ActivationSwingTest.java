/*
 * A Swing test application does the same work as the FX variant, but it parses raw command-line
 * arguments itself. It then initialises logging, product names, the optional error mock and the
 * mock license controller, in that order. The window is built, labelled and shown only inside the
 * Runnable passed to MockLicenseManager.startLicense. Everything is held in static fields shared
 * by main and the three window helpers.
 */
package com.ti.et.sda.app.test;

import com.ti.et.sda.activation.ActivationException;
import com.ti.et.sda.app.mock.MockLicenseManager;
import com.ti.et.sda.components.SDASwingWindow;
import com.ti.et.sda.license.LicenseAPI;
import com.ti.et.sda.mock.MockProductInfo;
import com.ti.et.sda.mock.SDAErrorMock;
import com.ti.et.sda.product.ProductFeatureNames;
import com.ti.et.utils.TILogger;

import java.io.File;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 *  Swing mock application
 */
public final class ActivationSwingTest {
	
	/**
	 * These defaults apply to any option that is not passed.
	 */
	private static int productId = 54;
	private static String logPath = "";
	private static boolean mock = false;
	private static boolean quietMode = false;
	private static String locale = "en";
	private static JFrame frame;
	private static JLabel labelActiveLicense;
	private static JLabel labelCurrentApplication;
	
	private static boolean helpActivate = false;

	private static String errorCode = "A14";
	private static String errLocation = "SA_1";
	private static boolean errorFlag = false;

	/**
	 * Private constructor to prevent instantiation.
	 */
	private ActivationSwingTest() {
	}

	/**
	 * Activation code start-up function
	 * 
	 * @param args
	 *            The arguments to set the logger instance and operating mode
	 * @throws ActivationException
	 *             The activation exception
	 */
	public static void main(final String[] args) throws ActivationException {
		if (args != null) {
			try {
				// Every argument is tested against every key, so a single argument can set several
				// fields.
				for (int i = 0; i < args.length; i++) {
					if( args[i].contains("productId")){
						// The substring offsets match the prefix lengths, so "--productId=54" has
						// 12 prefix characters and yields 54. The same holds for "--logPath="
						// (10), "--locale=" (9), "--errorCode=" (12) and "--errLocation=" (14).
						productId = Integer.parseInt(args[i].substring(12));
					}
					if( args[i].contains("logPath")){
						logPath = args[i].substring(10);
					}
					if( args[i].contains("locale")){
						locale = args[i].substring(9);
					}
					// Mock and helpActivate are flags: their presence alone sets true, and any
					// value after them is ignored.
					if( args[i].contains("mock")){
						mock = true;
					}
					if( args[i].contains("helpActivate")){
						helpActivate = true;
					}
					if( args[i].contains("/qn")){
						quietMode = true;
					}
					//error code and location for the error mock
					if( args[i].contains("errorCode")){
						errorCode = args[i].substring(12);
						errorFlag = true;
					}
					if( args[i].contains("errLocation")){
						errLocation = args[i].substring(14);
						errorFlag = true;
					}
				}
			} catch (RuntimeException e) {
				// A parse failure ends the loop, so later arguments are skipped, and values
				// already set are kept.
				TILogger.logInfo(ActivationSwingTest.class.getSimpleName(), "Incorrect parameter format, write: "
						+ "--productId=number "
						+ "--logPath=\"Path\" "
						+ "--locale=en --mock" 
						+ " --errorCode=A01--errLocation=SA_1"
						+ "/qn --for silent activation");
			}

		}
		
		// An empty locale, such as from "--locale=", leaves the JVM default unchanged.
		if(locale != null && locale.length() > 0){
		    Locale.setDefault(new Locale(locale));
		}
		

		final String logFile;
		// With the default empty logPath, this branch yields the separator followed by
		// "SDA_mockApp.log", for example "/SDA_mockApp.log".
		if(logPath.endsWith(File.separator)){
			logFile = logPath + "SDA_mockApp.log";
		}else{
			logFile = logPath + File.separator + "SDA_mockApp.log";
		}

		TILogger.init(TILogger.determineLogLevel(), logFile, true);
		
		frame = new JFrame();
		
		// This must run before getProductTitleNameWithoutTM below, so that the title matches the
		// parsed productId.
		ProductFeatureNames.initForProductId(productId);
		
		if(errorFlag && mock){
			//initialize the mock with the error code and error location
			SDAErrorMock.getInstance().initializeErrorMock(errorCode, errLocation);
		}


		// quietMode from "/qn" reaches the controller through MockProductInfo.
		MockLicenseManager.initController(new MockProductInfo(ProductFeatureNames.getProductTitleNameWithoutTM(), "1.0", productId, quietMode),
				new SDASwingWindow(frame), mock);

		MockLicenseManager.getController().setLaunchedFromApp(helpActivate);
		// The callback runs its three steps in a required order: labels must exist before
		// updateLabels reads them, and the window is shown last.
		MockLicenseManager.startLicense(new Runnable() {

			@Override
			public void run() {
				initWindow();
				updateLabels();
				showWindow();
			}
		});
	}


	static void initWindow(){
		final JPanel panel = new JPanel();
		// The labels start empty, so after updateLabels they hold only the title and the license
		// description.
		labelActiveLicense = new JLabel();
		labelCurrentApplication = new JLabel();
		panel.add(labelActiveLicense);
		panel.add(labelCurrentApplication);
		frame.add(panel);
		frame.setTitle("Texas Instruments Activation Wizard");
		frame.setSize(400, 400);
		// Closing the frame ends the JVM.
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}

	static void updateLabels(){
		String activeLicenseStr = labelActiveLicense.getText();
		String applicationStr = labelCurrentApplication.getText();

		applicationStr = applicationStr + ProductFeatureNames.getProductTitleNameWithTM();
		activeLicenseStr = activeLicenseStr + LicenseAPI.getLicenseDescription();


		labelCurrentApplication.setText(applicationStr);
		labelActiveLicense.setText(activeLicenseStr);
	}

	static void showWindow(){
		frame.setVisible(true);
	}
}
