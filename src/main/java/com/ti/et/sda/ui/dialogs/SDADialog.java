package com.ti.et.sda.ui.dialogs;

import com.ti.et.utils.SDACoreResourceBundle;
import com.ti.et.utils.TILogger;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.function.Supplier;

import javafx.application.Platform;
import javafx.scene.Parent;
import javafx.scene.text.Font;

/**
 * What the SDA dialogs share: their font, and showing them on the JavaFX thread.
 */
public final class SDADialog
{
	private static final String FONT_FAMILY = "System";
	private static final double FONT_SIZE = 13;
	private static Font font;

	public static void loadFonts()
	{
		if (font == null)
		{
			font = Font.font(FONT_FAMILY, FONT_SIZE);
			TILogger.logInfo(SDADialog.class.getSimpleName(), "Dialog font loaded: " + font.getName());
		}
	}

	public static String text(String key)
	{
		return SDACoreResourceBundle.BUNDLE.getString(key);
	}

	public static void style(Parent root)
	{
		loadFonts();
		root.setStyle("-fx-font-family: '" + font.getFamily() + "'; -fx-font-size: " + font.getSize() + "px;");
	}

	/** Runs a dialog on the JavaFX thread and waits for its result, from any thread. */
	public static <T> T runAndWait(Supplier<T> dialog)
	{
		if (Platform.isFxApplicationThread())
		{
			return dialog.get();
		}
		FutureTask<T> task = new FutureTask<>(dialog::get);
		Platform.runLater(task);
		try
		{
			return task.get();
		} catch (InterruptedException | ExecutionException e)
		{
			throw new IllegalStateException("Dialog failed", e);
		}
	}
}
