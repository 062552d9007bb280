package com.ti.et.sda.sfnt;

import com.safenet.sentinel.SentinelRMS;
import com.ti.et.sda.product.ProductInfo;

import java.io.File;

/**
 * Standalone licensing: the licence store is in the product folder.
 */
public class ClientInitialization implements RMSInitialization
{
	@Override
	public SentinelRMS initialize()
	{
		return new SentinelRMS(new File(ProductInfo.getProductFolder(), "licenses").getPath());
	}
}
