package com.veltelio.core.coding;

/**
 * Base64 without line breaks, by the platform's android.util.Base64.
 */
public final class Base64 {

	public static String encode(byte[] data) {
		// NO_WRAP keeps the output on one line, with no newline every 76 characters.
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}

	public static byte[] decode(String str) {
		// Malformed input throws IllegalArgumentException rather than returning null.
		return android.util.Base64.decode(str, android.util.Base64.NO_WRAP);
	}
}
