package com.veltelio.app.pay;

/**
 * Pay configuration: back end key, enabled channels and the five price tiers (1 to 5).
 */
public interface iPayService {

	String getBmobAppKey();

	boolean isWxPayEnable();

	boolean isAliPayEnable();

	/**
	 * Tiers count from 1. In PayServiceImp an unknown tier gives 0.
	 */
	int getCount(int tier);

	float getPrice(int tier);

	String getPayTips();
}
