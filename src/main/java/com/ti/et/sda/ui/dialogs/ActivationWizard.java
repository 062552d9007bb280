/*
 * Runs an activation silently or through a modal JavaFX wizard and reports the outcome as an int.
 * Silent online activation sends the deployment's licence number and returns 0 on
 * ACTIVATION_FINISHED, else 2; silent offline activation always returns 2. Otherwise show runs the
 * wizard on the JavaFX thread through SDADialog.runAndWait and blocks the caller until it closes.
 * The wizard's actions share the result field, and its closing event goes to the listener before
 * show returns 0 or 1.
 */
package com.ti.et.sda.ui.dialogs;

import com.ti.et.sda.Activator;
import com.ti.et.sda.WizardFactory.Implementation;
import com.ti.et.sda.activation.ActivationAPI;
import com.ti.et.sda.activation.ActivationListener;
import com.ti.et.sda.activation.ActivationResultEvent;
import com.ti.et.sda.activation.ActivationResultEvent.StatusCode;
import com.ti.et.sda.license.LicenseAPI;
import com.ti.et.sda.properties.DeploymentPreferences;
import com.ti.et.sda.ui.utils.SDAPromptDialog;
import com.ti.et.utils.TILogger;

import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.stage.Modality;
import javafx.stage.Stage;

/**
 * The activation wizard: silent with the deployment's licence number, else a modal JavaFX window.
 */
public class ActivationWizard implements Activator
{
	private final ActivationListener listener;
	private final Implementation implementation;
	/**
	 * The open wizard's closing event, on the JavaFX thread only: showWizard resets it, close
	 * replaces it, and showWizard reads it once showAndWait returns.
	 */
	private ActivationResultEvent result;

	public ActivationWizard(ActivationListener listener, Implementation implementation)
	{
		this.listener = listener;
		this.implementation = implementation;
	}

	@Override
	public int onlineActivation(boolean showRegistration)
	{
		if (implementation != Implementation.SILENT)
		{
			return show(true, showRegistration);
		}
		// No email is sent, and any status other than ACTIVATION_FINISHED, including
		// ACTIVATION_ERROR, becomes 2 rather than 1.
		ActivationResultEvent event = ActivationAPI.activate(DeploymentPreferences.getInstance().getLicenseNumber(), null);
		TILogger.logInfo(ActivationWizard.class.getSimpleName(), "Silent activation: " + event.getStatusCode() + " " + event.getResultCode());
		return event.getStatusCode() == StatusCode.ACTIVATION_FINISHED ? 0 : 2;
	}

	@Override
	public int offlineActivation()
	{
		if (implementation != Implementation.SILENT)
		{
			return show(false, false);
		}
		TILogger.logInfo(ActivationWizard.class.getSimpleName(), "Offline activation needs the UI");
		return 2;
	}

	private int show(boolean online, boolean registration)
	{
		// The closing event goes to the listener once no wizard loop runs, so that the listener may end JavaFX
		ActivationResultEvent closing = SDADialog.runAndWait(() -> showWizard(online, registration));
		TILogger.logInfo(ActivationWizard.class.getSimpleName(), "Wizard closed: " + closing.getStatusCode());
		listener.validateLicenseResult(closing);
		// TRIAL_CONTINUE, CANCEL, IGNORE and ACTIVATION_ERROR all give 1.
		return closing.getStatusCode() == StatusCode.ACTIVATION_FINISHED ? 0 : 1;
	}

	private ActivationResultEvent showWizard(boolean online, boolean registration)
	{
		// Default outcome for closing without a decision, kept by the Cancel button and by closing
		// the window: IGNORE when launched from the app, else CANCEL.
		result = new ActivationResultEvent("", ActivationAPI.isActivatorLaunchedFromApp() ? StatusCode.IGNORE : StatusCode.CANCEL);
		Stage stage = new Stage();
		stage.initModality(Modality.APPLICATION_MODAL);
		// Only a JavaFX Stage can own the wizard; a Swing frame or a null window leaves it unowned
		// but still application-modal.
		if (listener.getParentWindow().getWindow() instanceof Stage owner)
		{
			stage.initOwner(owner);
		}
		stage.setTitle(SDADialog.text("wizard.title"));
		GridPane grid = new GridPane();
		grid.setHgap(8);
		grid.setVgap(8);
		grid.setPadding(new Insets(16));
		// Rows follow grid.getRowCount(): offline puts the locking code in row 0 and the
		// authorization code in row 1, while online puts the licence number in row 0 and the
		// email, when asked, in row 1.
		if (!online)
		{
			TextField lockingCode = field(grid, "wizard.lockingCode", "lockingCode");
			lockingCode.setText(LicenseAPI.getLockingCode());
			lockingCode.setEditable(false);
		}
		TextField code = online ? field(grid, "wizard.licenseNumber", "licenseNumber")
				: field(grid, "wizard.authorizationCode", "authorizationCode");
		TextField email = registration ? field(grid, "wizard.email", "email") : null;
		HBox buttons = new HBox(8, button("wizard.activate", "activate", () -> activate(stage, online, code, email)));
		// Continue-trial is offered only while a trial licence is loaded.
		if (LicenseAPI.isTrialLicense())
		{
			buttons.getChildren().add(button("wizard.continueTrial", "continueTrial",
					() -> close(stage, new ActivationResultEvent("", StatusCode.TRIAL_CONTINUE))));
		}
		buttons.getChildren().add(button("wizard.cancel", "cancel", stage::close));
		// Buttons take the next free row and span both the label and field columns.
		grid.add(buttons, 0, grid.getRowCount(), 2, 1);
		SDADialog.style(grid);
		stage.setScene(new Scene(grid));
		// Blocks in a nested event loop until close or Cancel closes the stage.
		stage.showAndWait();
		return result;
	}

	private void activate(Stage stage, boolean online, TextField code, TextField email)
	{
		String value = code.getText().trim();
		// A blank entry shows error E101 and leaves the wizard open without calling the server.
		if (value.isEmpty())
		{
			SDAPromptDialog.showUserError(SDADialog.text("wizard.title"), "E101");
			return;
		}
		ActivationResultEvent event = online ? ActivationAPI.activate(value, email == null ? null : email.getText().trim())
				: LicenseAPI.addLicense(value);
		// An activation error ends the activation: the wizard closes with it
		if (event.getStatusCode() == StatusCode.ACTIVATION_FINISHED || event.getStatusCode() == StatusCode.ACTIVATION_ERROR)
		{
			close(stage, event);
		} else
		{
			// Other outcomes, such as LICENSE_ERROR for a refused number, reach the listener at
			// once while the wizard stays open for another try, so the listener sees them before
			// the closing event.
			listener.validateLicenseResult(event);
		}
	}

	private void close(Stage stage, ActivationResultEvent closing)
	{
		result = closing;
		stage.close();
	}

	private static TextField field(GridPane grid, String labelKey, String id)
	{
		TextField field = new TextField();
		// Tests find the field by this id, looked up as "#" plus the id.
		field.setId(id);
		grid.addRow(grid.getRowCount(), new Label(SDADialog.text(labelKey)), field);
		return field;
	}

	private static Button button(String textKey, String id, Runnable action)
	{
		Button button = new Button(SDADialog.text(textKey));
		button.setId(id);
		button.setOnAction(e -> action.run());
		return button;
	}
}
