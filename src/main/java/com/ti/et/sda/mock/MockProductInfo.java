/*
 * Returns the name, version, id and silent-activation flag fixed at construction, so a test or
 * demo host can feed ProductInfo; quietMode is what isSilentActivation reports.
 */
package com.ti.et.sda.mock;

import com.ti.et.sda.product.ProductInfoHandler;

/**
 * Product information given by a mock host application.
 */
public class MockProductInfo implements ProductInfoHandler
{
	private final String name;
	private final String version;
	private final int id;
	private final boolean quietMode;

	public MockProductInfo(String name, String version, int id, boolean quietMode)
	{
		this.name = name;
		this.version = version;
		this.id = id;
		this.quietMode = quietMode;
	}

	@Override
	public String getProductName()
	{
		return name;
	}

	@Override
	public String getProductVersion()
	{
		return version;
	}

	@Override
	public int getProductId()
	{
		return id;
	}

	@Override
	public boolean isSilentActivation()
	{
		return quietMode;
	}
}
