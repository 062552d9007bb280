package com.ti.et.sda.product;

/**
 * What the host product tells the activation client about itself.
 */
public interface ProductInfoHandler
{
	String getProductName();

	String getProductVersion();

	int getProductId();

	boolean isSilentActivation();
}
