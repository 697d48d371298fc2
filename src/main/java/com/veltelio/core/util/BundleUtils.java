/*
 * Bundle readers that give the default for a null bundle as well as for a missing key.
 */
package com.veltelio.core.util;

import android.os.Bundle;

public final class BundleUtils {

	public static int getInt(Bundle b, String key, int defValue) {
		return b == null ? defValue : b.getInt(key, defValue);
	}

	public static String getStr(Bundle b, String key, String defValue) {
		return b == null ? defValue : b.getString(key, defValue);
	}
}
