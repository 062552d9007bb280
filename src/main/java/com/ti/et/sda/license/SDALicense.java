/*
 * Keeps the loaded licence as a type and an optional expiry date, which subclasses fill through
 * setLicense from load or addLicense. All status queries are answered from those two fields, and a
 * null type means no licence. Subclasses supply only initialization, loading and adding an
 * authorization code.
 */
package com.ti.et.sda.license;

import com.ti.et.sda.activation.ActivationResultEvent;
import com.ti.et.utils.TILogger;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.time.LocalDate;

/**
 * A licence source: holds the licence loaded (its type and expiry) and answers every query from it.
 */
public abstract class SDALicense
{
	public enum Type
	{
		TRIAL, PERPETUAL, SUBSCRIPTION, GRACE, BORROWED
	}

	private Type type;
	private LocalDate expiry;

	public abstract boolean initialize();

	public abstract void load();

	public abstract ActivationResultEvent addLicense(String authorizationCode);

	/** Keeps a loaded licence; expiry null: none. */
	protected void setLicense(Type licenseType, LocalDate expiryDate)
	{
		type = licenseType;
		expiry = expiryDate;
	}

	public void release()
	{
		// Clears both fields, so isActive becomes false and the description reads "No license".
		setLicense(null, null);
	}

	public boolean isActive()
	{
		return type != null;
	}

	public boolean isType(Type licenseType)
	{
		return type == licenseType;
	}

	public boolean isExpired()
	{
		// Strictly before today, so a licence whose expiry is today is not yet expired; a licence
		// with no expiry never expires.
		return expiry != null && expiry.isBefore(LocalDate.now());
	}

	public boolean isExpiring(int days)
	{
		// Inclusive window: with days 30, an expiry 30 days from today counts and 31 days does
		// not; an expiry already passed also counts.
		return type == Type.SUBSCRIPTION && expiry != null && !expiry.isAfter(LocalDate.now().plusDays(days));
	}

	public String getDescription()
	{
		if (type == null)
		{
			return "No license";
		}
		// Example: TRIAL with an expiry gives "trial license, expires " followed by the ISO date,
		// and PERPETUAL without one gives "perpetual license".
		return type.name().toLowerCase() + " license" + (expiry == null ? "" : ", expires " + expiry);
	}

	public String getLockingCode()
	{
		String host;
		try
		{
			host = InetAddress.getLocalHost().getHostName();
		} catch (UnknownHostException e)
		{
			TILogger.logError(SDALicense.class.getSimpleName(), "Unknown host name", e);
			// Falls back to a fixed name, so a code is still produced, the same on every machine
			// whose host cannot be resolved.
			host = "localhost";
		}
		// Eight uppercase hex digits of the host name's hash; a negative hash prints as its
		// unsigned 32-bit value, so -1 becomes FFFFFFFF.
		return String.format("%08X", host.hashCode());
	}
}
