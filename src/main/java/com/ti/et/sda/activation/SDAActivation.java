/*
 * Talks to the activation server over HTTP: isInternetEnabled probes the configured address with a
 * HEAD request, and activate posts a URL-encoded form with the licence number, email, locking
 * code, product id and version. Both go through send, which reads the server address from the
 * settings on each call and turns every failure into null. activate then maps null to a server
 * error, a 200 answer to a licence added through LicenseAPI, and any other status to an activation
 * error.
 */
package com.ti.et.sda.activation;

import com.ti.et.sda.activation.ActivationResultEvent.StatusCode;
import com.ti.et.sda.license.LicenseAPI;
import com.ti.et.sda.product.ProductInfo;
import com.ti.et.sda.properties.SettingPreferences;
import com.ti.et.utils.TILogger;

import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpRequest.BodyPublishers;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * Client of TI's activation server, at the address in the settings (activationServer).
 */
public class SDAActivation implements Activation
{
	/**
	 * Used both as the client's connect timeout and as the per-request timeout in send, so a
	 * silent server makes send fail with an IOException after five seconds.
	 */
	private static final Duration TIMEOUT = Duration.ofSeconds(5);
	private final HttpClient client = HttpClient.newBuilder().connectTimeout(TIMEOUT).build();

	public SDAActivation(ActivationListener listener)
	{
		super();
	}

	@Override
	public boolean isInternetEnabled()
	{
		// Any HTTP answer counts, even an error status; only a missing server setting or a failed
		// request gives false.
		return send("HEAD", "") != null;
	}

	@Override
	public ActivationResultEvent activate(String licenseNumber, String email)
	{
		// A null email is sent as an empty field, and productId is an int, so it needs no
		// encoding; LicenseAPI and ProductInfo must be initialized before this call.
		HttpResponse<String> response = send("POST", "licenseNumber=" + encode(licenseNumber) + "&email="
				+ encode(email == null ? "" : email) + "&lockingCode=" + encode(LicenseAPI.getLockingCode()) + "&productId="
				+ ProductInfo.getProductId() + "&version=" + encode(ProductInfo.getProductVersion()));
		// No configured server, an unreadable settings file, no answer and an interrupt all arrive
		// here as null.
		if (response == null)
		{
			return new ActivationResultEvent("", StatusCode.SERVER_ERROR);
		}
		// 200: the body is the authorization code, else TI's error code
		String body = response.body().trim();
		// Example: status 200 with body " ABC " adds the licence "ABC", while status 500 with the
		// same body gives ACTIVATION_ERROR with result code "ABC".
		return response.statusCode() == 200 ? LicenseAPI.addLicense(body) : new ActivationResultEvent(body, StatusCode.ACTIVATION_ERROR);
	}

	/** Sends a form to the activation server: null when no server is set or it does not answer. */
	private HttpResponse<String> send(String method, String form)
	{
		try
		{
			String server = SettingPreferences.getInstance().getActivationServer();
			// An unset activationServer ends the request quietly, without logging.
			if (server == null)
			{
				return null;
			}
			return client.send(HttpRequest.newBuilder(URI.create(server)).timeout(TIMEOUT)
					.header("Content-Type", "application/x-www-form-urlencoded").method(method, BodyPublishers.ofString(form)).build(),
					HttpResponse.BodyHandlers.ofString());
		} catch (ActivationException | IOException | IllegalArgumentException e)
		{
			// ActivationException comes from reading the settings, IOException from connecting or
			// timing out, IllegalArgumentException from a malformed server address.
			TILogger.logError(SDAActivation.class.getSimpleName(), "No answer from the activation server", e);
		} catch (InterruptedException e)
		{
			// Restores the interrupt flag that catching cleared, so callers still see the
			// interrupt; the method then returns null.
			Thread.currentThread().interrupt();
		}
		return null;
	}

	private static String encode(String value)
	{
		// Form encoding turns "a b&c" into "a+b%26c".
		return URLEncoder.encode(value, StandardCharsets.UTF_8);
	}
}
