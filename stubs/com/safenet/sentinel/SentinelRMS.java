package com.safenet.sentinel;

/**
 * STAND-IN for the SafeNet Sentinel RMS licensing library, which no registry serves. It has only what
 * SafenetLicense calls and holds no licence: like a licence server with no licence for this product,
 * it refuses every request and every authorization code.
 */
public final class SentinelRMS
{
	/** Connects to a licence store folder (standalone) or a licence server (network). */
	public SentinelRMS(String contact)
	{
		super();
	}

	/** Asks for the feature's licence: "TYPE" or "TYPE yyyy-MM-dd" (expiry), null when refused. */
	public String request(String feature, String version)
	{
		return null;
	}

	/** Installs an authorization code; false when refused. */
	public boolean addLicense(String authorizationCode)
	{
		return false;
	}
}
