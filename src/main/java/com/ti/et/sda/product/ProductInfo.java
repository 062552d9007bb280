/*
 * Exposes the host's ProductInfoHandler statically and derives the product and logs folders from
 * its product name. init must run first, since every getter but getAppIconPath goes through the
 * stored handler; init also passes the product id to ProductFeatureNames.
 */
package com.ti.et.sda.product;

import java.io.File;

/**
 * The product being activated and its folder, ${user.home}/TI/&lt;product name&gt;.
 */
public final class ProductInfo
{
	private static ProductInfoHandler handler;

	public static void init(ProductInfoHandler productInfoHandler)
	{
		handler = productInfoHandler;
		ProductFeatureNames.initForProductId(productInfoHandler.getProductId());
	}

	public static int getProductId()
	{
		return handler.getProductId();
	}

	public static String getProductVersion()
	{
		return handler.getProductVersion();
	}

	public static String getAppIconPath()
	{
		return "/com/ti/et/sda/images/appIcon.png";
	}

	public static File getProductFolder()
	{
		// Example: user.home "/home/u" and product name "P" give /home/u/TI/P, and getLogsFolder
		// gives /home/u/TI/P/logs.
		return new File(new File(System.getProperty("user.home"), "TI"), handler.getProductName());
	}

	public static String getLogsFolder()
	{
		return new File(getProductFolder(), "logs").getPath();
	}
}
