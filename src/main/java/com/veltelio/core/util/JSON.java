package com.veltelio.core.util;

import org.json.JSONObject;

/**
 * JSONObject readers that give the default value instead of throwing.
 */
public final class JSON {

	/**
	 * Returns null when the text is null or not a JSON object.
	 */
	public static JSONObject jsonFromString(String text) {
		try {
			return new JSONObject(text);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * json must not be null. Only a missing or unconvertible field falls back to the default.
	 */
	public static String getString(JSONObject json, String name, String defValue) {
		return json.optString(name, defValue);
	}

	public static double getDouble(JSONObject json, String name, double defValue) {
		return json.optDouble(name, defValue);
	}

	public static int getInt(JSONObject json, String name, int defValue) {
		// Numeric strings such as "12" are converted; other text gives the default.
		return json.optInt(name, defValue);
	}

	public static long getLong(JSONObject json, String name, long defValue) {
		return json.optLong(name, defValue);
	}

	public static JSONObject getObj(JSONObject json, String name, JSONObject defValue) {
		// A field that holds anything but an object also gives the default.
		JSONObject obj = json.optJSONObject(name);
		return obj == null ? defValue : obj;
	}
}
