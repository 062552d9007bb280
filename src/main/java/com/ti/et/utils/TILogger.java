/*
 * Wraps a java.util.logging logger named com.ti.et.sda. Until init runs, records go to the parent
 * handlers, the console by default; init moves output to a file at the chosen level. Callers pass
 * their class name as the source and record no method name.
 */
package com.ti.et.utils;

import java.io.File;
import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

/**
 * Static logger of the SDA client: the console until {@link #init} names a log file.
 */
public final class TILogger
{
	private static final Logger LOGGER = Logger.getLogger("com.ti.et.sda");

	public static Level determineLogLevel()
	{
		// Accepts level names such as FINE or numbers such as 500; an unknown value throws
		// IllegalArgumentException.
		return Level.parse(System.getProperty("sda.log.level", "INFO"));
	}

	public static void init(Level level, String logFile, boolean append)
	{
		// Set before the file is opened, so the level applies even if opening fails.
		LOGGER.setLevel(level);
		try
		{
			// getAbsoluteFile ensures a bare file name still has a parent folder, so getParentFile
			// is not null.
			new File(logFile).getAbsoluteFile().getParentFile().mkdirs();
			// Opened before the old handlers are removed, so a failure leaves logging as it was.
			FileHandler handler = new FileHandler(logFile, append);
			handler.setFormatter(new SimpleFormatter());
			for (Handler old : LOGGER.getHandlers())
			{
				LOGGER.removeHandler(old);
				old.close();
			}
			LOGGER.addHandler(handler);
			// Keeps records from also reaching the console through the parent handlers.
			LOGGER.setUseParentHandlers(false);
		} catch (IOException e)
		{
			logError(TILogger.class.getSimpleName(), "Cannot open the log file " + logFile, e);
		}
	}

	public static void logInfo(String source, String message)
	{
		LOGGER.logp(Level.INFO, source, null, message);
	}

	public static void logError(String source, String message)
	{
		LOGGER.logp(Level.SEVERE, source, null, message);
	}

	public static void logError(String source, String message, Throwable thrown)
	{
		LOGGER.logp(Level.SEVERE, source, null, message, thrown);
	}
}
