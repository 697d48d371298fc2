/*
 * Supplies the core SysInfo contract from Android system services, with every lookup going through
 * the Context given at construction. Most overrides return a fixed null or false, and the channel
 * is a compile-time constant. The identifier getters query TelephonyManager. getHID runs getIMEI's
 * fallback chain, which stops at the first usable identifier and tags it with its source.
 */
package com.veltelio.app.sys;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.veltelio.core.coding.MD5;
import com.veltelio.core.sys.SysInfo;

public class SysInfoImp extends SysInfo {
	
	private Context mContext;
	
	public SysInfoImp(Context context) {
		
		mContext = context;
	}

	@Override
	public String getFullVersionString() {
		return null;
	}

	@Override
	public String getHID() {
		
		return getIMEI(mContext);
	}

	@Override
	public String getProtocolVersion() {
		return null;
	}

	@Override
	public String getChannelID() {
		
		// Returns the constant compiled into SysConst, not a value read from the installed
		// package.
		return SysConst.Channel_Code;
	}

	@Override
	public String getIMSI() {
		
		// Delegates to the private static overload that takes a Context.
		return getIMSI(mContext);
	}

	@Override
	public String getPlatform() {
		return null;
	}

	@Override
	public String getRomInfo() {
		return null;
	}

	@Override
	public boolean isDualCard() {
		return false;
	}

	@Override
	public boolean isHigherVersion() {
		return false;
	}

	@Override
	public String getVersionDecor() {
		return null;
	}
	
	@Override
	public boolean higherThanKirKat() {
		return false;
	}

	@Override
	public String getAndroidID() {
		return null;
	}

	@Override
	public String getPushID() {
		return null;
	}

	@Override
	public String getCellNumber() {
		TelephonyManager tm = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getLine1Number();
	}

	@Override
	public String getCellInfo() {
		return null;
	}

	@Override
	public String getChannelIDWithOrigin() {
		return null;
	}
	
	/**
	 * True only when s parses as an int equal to 0. For example "000000000000000" gives true,
	 * while "0a", null or a 15-digit non-zero id (too large for an int) throw
	 * NumberFormatException and give false.
	 */
	private boolean isZero(String s) {
		boolean ok = false;
		try {
			int i = Integer.parseInt(s);
			if (i == 0) {
				ok = true;
			}
		} catch (NumberFormatException e) {
			ok = false;
		}

		return ok;
	}
	
	private String getMacAddress(Context ctx) {
		String mac = null;
		try {
			WifiManager wifi = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			mac = info.getMacAddress();
		} catch (Exception e) {
		}
		return mac;
	}

	/**
	 * Tries each source in its own try block, so an exception or an empty value only moves on to
	 * the next source. The order is device id, subscriber id, SIM serial, Android ID, line number,
	 * hashed MAC, and the Installation id. A fixed sentinel is returned when every source fails.
	 */
	private String getIMEI(Context ctx) {
		TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);

		String id = null;

		// IMEI devId
		try {
			id = tm.getDeviceId();
			// An all-zero device id such as "000000000000000" parses to 0 and is skipped. A real
			// id overflows int, so isZero returns false and the id is kept.
			if (!TextUtils.isEmpty(id) && !isZero(id)) {
				return id;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// imsi
		try {
			// Calls the no-arg override, which reads from mContext rather than ctx. A subscriber
			// id of 46001 comes back as "imsi_46001".
			id = getIMSI();
			if (!TextUtils.isEmpty(id)) {
				id = "imsi_" + id;
				return id;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Sim Number
		try {
			id = tm.getSimSerialNumber();
			if (!TextUtils.isEmpty(id) && !isZero(id)) {
				id = "simNo_" + id;
				return id;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Android_ID
		try {
			id = formatAndroidID(ctx);
			// Besides an empty value, one fixed Android ID value is also rejected.
			if (!TextUtils.isEmpty(id) && !TextUtils.equals(id, "9774d56d682e549c")) {
				id = "androidId_" + id;
				return id;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Line number
		try {
			id = tm.getLine1Number();
			if (!TextUtils.isEmpty(id)) {
				id = "phone_" + id;
				return id;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// MacAddress
		try {
			id = getMacAddress(ctx);
			if (!TextUtils.isEmpty(id)) {
				// The MAC is hashed with MD5 before the prefix is added, so the raw address is
				// never returned.
				id = "mac_" + MD5.encode(id.getBytes());
				return id;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// UUID
		try {
			// This value is returned without a source prefix.
			id = Installation.id(ctx);
			if (!TextUtils.isEmpty(id)) {
				return id;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "INVALID_IMEI";

	}

	/**
	 * Returns an empty string if the lookup throws, and getIMEI treats that as unusable.
	 */
	private static String formatAndroidID(Context context) {
		String id;
		try {
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
			e.printStackTrace();
			id = "";
		}

		return id;
	}
	
	private static String getIMSI(Context ctx) {
		TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSubscriberId();
	}
	
}
