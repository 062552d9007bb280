/*
 * Looks up product texts in the SDA resource bundle by keys built from a product id. Titles use
 * the id that ProductInfo.init stores, while hasRegistrationPane takes its id as an argument.
 */
package com.ti.et.sda.product;

import com.ti.et.utils.SDACoreResourceBundle;

/**
 * Titles and features of the products, read from the SDA texts by product id.
 */
public final class ProductFeatureNames
{
	private static final String TRADE_MARK = "\u2122";
	/**
	 * Stays 0 until initForProductId runs, so an earlier title lookup uses the key
	 * "product.0.title".
	 */
	private static int productId;

	public static void initForProductId(int id)
	{
		productId = id;
	}

	public static String getProductTitleNameWithTM()
	{
		return SDACoreResourceBundle.BUNDLE.getString("product." + productId + ".title");
	}

	public static String getProductTitleNameWithoutTM()
	{
		return getProductTitleNameWithTM().replace(TRADE_MARK, "");
	}

	public static boolean hasRegistrationPane(int id)
	{
		// Only "true" in any letter case gives true; a missing key throws
		// MissingResourceException.
		return Boolean.parseBoolean(SDACoreResourceBundle.BUNDLE.getString("product." + id + ".registration"));
	}
}
