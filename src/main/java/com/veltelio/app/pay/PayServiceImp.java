/*
 * Reads the pay settings once, at construction, from a bundled JSON asset, and answers each query
 * from that object. A missing or unreadable file leaves an empty object, so the getters fall back
 * to empty strings and zeros.
 */
package com.veltelio.app.pay;

import android.content.Context;

import com.veltelio.app.sys.SysConst;
import com.veltelio.core.file.FileUtil;
import com.veltelio.core.util.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * iPayService read from the bundled asset PayConfig.json.
 */
public class PayServiceImp implements iPayService {

	private static final String CONFIG_FILE = "PayConfig.json";

	private JSONObject mConfig;

	public PayServiceImp(Context context) {
		try {
			mConfig = JSON.jsonFromString(FileUtil.readUTF8String(context.getAssets().open(CONFIG_FILE)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (mConfig == null) {
			mConfig = new JSONObject();
		}
	}

	@Override
	public String getBmobAppKey() {
		return mConfig.optString("BmobAppKey");
	}

	/**
	 * PayChannel names one channel (SysConst.Pay_Channel_WxPay / _AliPay) or both (_All).
	 */
	private boolean isChannelEnable(String channel) {
		String enabled = mConfig.optString("PayChannel");
		// The all-channels value enables each channel; otherwise only the named channel is
		// enabled.
		return SysConst.Pay_Channel_All.equals(enabled) || channel.equals(enabled);
	}

	@Override
	public boolean isWxPayEnable() {
		return isChannelEnable(SysConst.Pay_Channel_WxPay);
	}

	@Override
	public boolean isAliPayEnable() {
		return isChannelEnable(SysConst.Pay_Channel_AliPay);
	}

	private JSONObject getTier(int tier) {
		JSONArray tiers = mConfig.optJSONArray("Tiers");
		// Tiers are 1-based, so tier 1 reads index 0. A missing array or an out-of-range tier
		// gives an empty object, and count and price then come out as 0.
		JSONObject obj = tiers == null ? null : tiers.optJSONObject(tier - 1);
		return obj == null ? new JSONObject() : obj;
	}

	@Override
	public int getCount(int tier) {
		return getTier(tier).optInt("count");
	}

	@Override
	public float getPrice(int tier) {
		return (float) getTier(tier).optDouble("price", 0);
	}

	@Override
	public String getPayTips() {
		return mConfig.optString("PayTips");
	}
}
