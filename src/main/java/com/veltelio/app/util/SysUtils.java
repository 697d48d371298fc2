/*
 * Static helpers that compare the current channel and open another app's page in the device's app
 * store.
 */
package com.veltelio.app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.veltelio.app.sys.SysConst;
import com.veltelio.core.sys.SledogSystem;

public class SysUtils {
	
	public static boolean isXiaomiChannel() {
		// TextUtils.equals treats a null channel as unequal, so it returns false, not a crash.
		if (TextUtils.equals(SysConst.Channel_XiaoMi_Market, getChannelID())) {
			return true;
		} else {
			return false;
		}
	}
	
	public static String getChannelID() {
		return SledogSystem.getCurrent().getSysInfo().getChannelID();
	}
	
	public static void jumpMarketPage(Context context, String packageName) {
		
		try {
			// FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the page. If no app handles
			// the market: scheme, startActivity throws and a short toast is shown.
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?" + "id=" + packageName));
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		} catch (Exception e) {
			Toast.makeText(context, "本机未安装应用市场", Toast.LENGTH_SHORT).show();
		}
	}
}
