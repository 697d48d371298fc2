/*
 * Answers connectivity questions from the Android connectivity and telephony services taken at
 * construction. The wifi and mobile checks require the CONNECTED state. The general check accepts
 * either one, then falls back to the active network. Errors are printed and read as offline.
 */
package com.veltelio.core.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

final class NetworkStatusImp implements INetworkStatus {
	
	TelephonyManager telephonyManager;
	private ConnectivityManager mConnManager;
	
	public NetworkStatusImp(Context context) {
		this.mConnManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		this.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	@Override
	public boolean wifiAvailable() {
		boolean onLine = false;
		try {
			if (mConnManager != null) {
				NetworkInfo wifi = mConnManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				// Missing wifi info reads as offline, as does any state other than CONNECTED, such
				// as CONNECTING.
				onLine = (wifi != null) ? 
						(wifi.getState() == NetworkInfo.State.CONNECTED) : (false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return onLine;
	}

	@Override
	public boolean wwanAvailable() {
		boolean onLine = false;
		try {
			if (mConnManager != null) {
				NetworkInfo wwan = mConnManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				onLine = (wwan != null && wwan.getState() == NetworkInfo.State.CONNECTED);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return onLine;
	}

	@Override
	public boolean isNetworkConnected() {
		boolean onLine = false;
		try {
			// For example, a CONNECTED wifi returns true without consulting the active network.
			if (wifiAvailable() || wwanAvailable())
				return true;
			if (mConnManager != null) {
				NetworkInfo info = mConnManager.getActiveNetworkInfo();
				// Reaches active networks of other types, which the two typed checks miss.
				onLine = (info == null) ? false : info.isConnected();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return onLine;
	}

	@Override
	public boolean isNetwork2G() {
		// Only EDGE, GPRS and CDMA count as 2G; every other type, including unknown, returns
		// false.
		int networkType = telephonyManager.getNetworkType();
		if (networkType == TelephonyManager.NETWORK_TYPE_EDGE
				|| networkType == TelephonyManager.NETWORK_TYPE_GPRS
				|| networkType == TelephonyManager.NETWORK_TYPE_CDMA) {
			return true;
		}else {
			return false;
		}
	}

}
