/*
 * Small stream helpers: wrapping a byte array as an input stream, with null in giving null out,
 * and closing without throwing.
 */
package com.veltelio.core.util;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.InputStream;

public final class StreamUtil {

	public static InputStream bytesToInputStream(byte[] bytes) {
		return bytes == null ? null : new ByteArrayInputStream(bytes);
	}

	/**
	 * Closes quietly; null is ignored.
	 */
	public static void close(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (Exception e) {
			}
		}
	}
}
