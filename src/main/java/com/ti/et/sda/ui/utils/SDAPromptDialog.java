/*
 * Shows the SDA's alerts, with one private prompt method behind every public one. It logs and
 * returns 0 when prompts are suppressed; otherwise it builds a JavaFX Alert on the JavaFX thread
 * through SDADialog.runAndWait, blocks until the dialog closes and returns the chosen button's
 * 1-based position. The dialog icon and the suppression flag are static state shared by all
 * prompts.
 */
package com.ti.et.sda.ui.utils;

import com.ti.et.sda.license.LicenseAPI;
import com.ti.et.sda.ui.dialogs.SDADialog;
import com.ti.et.utils.TILogger;

import java.text.MessageFormat;

import javafx.scene.control.Alert;
import javafx.scene.control.ButtonBar.ButtonData;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import javafx.scene.image.Image;
import javafx.stage.Stage;

/**
 * The SDA prompts: modal JavaFX alerts shown from any thread, only logged while prompts are suppressed.
 */
public final class SDAPromptDialog
{
	private static Image dialogIcon;
	/**
	 * While true, every prompt only logs its message and shows nothing.
	 */
	private static boolean suppressPrompts = false;

	public static void setDialogIcon(Image icon)
	{
		dialogIcon = icon;
	}

	public static void setSuppressPrompts(boolean suppress)
	{
		suppressPrompts = suppress;
	}

	/** Returns 1 or 2 for the button chosen, 0 when suppressed. */
	public static int showTwoChoicePrompt(String title, String message, String dialogId, String first, String firstId,
			String second, String secondId)
	{
		// The YES and NO button data let the button bar place the buttons by platform convention,
		// but the return value still follows the order given here.
		return prompt(title, message, dialogId, new ButtonType(first, ButtonData.YES), firstId,
				new ButtonType(second, ButtonData.NO), secondId);
	}

	public static void showSubscriptionReminderDialog()
	{
		// The reminder text takes the licence description as its {0} argument.
		prompt(SDADialog.text("wizard.title"),
				MessageFormat.format(SDADialog.text("dialog.subscriptionReminder"), LicenseAPI.getLicenseDescription()),
				"dialogSubscriptionReminder", ButtonType.OK, "dialogSubscriptionReminderOk", null, null);
	}

	public static void showContactTIDialogAndWait(String resultCode, String dialogId)
	{
		// The result code fills {0} of the text, and the OK button's id is the dialog id with "Ok"
		// appended.
		prompt(SDADialog.text("wizard.title"), MessageFormat.format(SDADialog.text("dialog.contactTI"), resultCode), dialogId,
				ButtonType.OK, dialogId + "Ok", null, null);
	}

	public static void showUserError(String title, String errorCode)
	{
		// The message key is "error." plus the code, so an unknown code throws
		// MissingResourceException.
		prompt(title, SDADialog.text("error." + errorCode), "dialogUserError", ButtonType.OK, "dialogUserErrorOk", null, null);
	}

	private static int prompt(String title, String message, String dialogId, ButtonType first, String firstId,
			ButtonType second, String secondId)
	{
		if (suppressPrompts)
		{
			TILogger.logInfo(SDAPromptDialog.class.getSimpleName(), "Prompt suppressed in silent mode: " + message);
			return 0;
		}
		return SDADialog.runAndWait(() ->
		{
			// With AlertType.NONE and first passed in, first is the only button until second is
			// added.
			Alert alert = new Alert(Alert.AlertType.NONE, message, first);
			alert.setTitle(title);
			DialogPane pane = alert.getDialogPane();
			pane.setId(dialogId);
			// The ids make the pane and each button findable by lookup with an id selector.
			pane.lookupButton(first).setId(firstId);
			if (second != null)
			{
				pane.getButtonTypes().add(second);
				pane.lookupButton(second).setId(secondId);
			}
			// An Alert's window is a Stage, so the cast holds; without an icon the default stays.
			if (dialogIcon != null)
			{
				((Stage) pane.getScene().getWindow()).getIcons().add(dialogIcon);
			}
			SDADialog.style(pane);
			// Buttons keep insertion order, so first gives 1 and second 2; a dialog closed without
			// a result gives indexOf(null) = -1, hence 0.
			return pane.getButtonTypes().indexOf(alert.showAndWait().orElse(null)) + 1;
		});
	}
}
