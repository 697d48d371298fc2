package com.veltelio.core.util;

public final class ReflectUtils {

	/**
	 * Sets the named public field of target.
	 */
	public static void inject(Object target, String fieldName, Object value) throws Exception {
		// Only public fields, inherited ones included. A missing field throws
		// NoSuchFieldException; a value of the wrong type throws IllegalArgumentException.
		target.getClass().getField(fieldName).set(target, value);
	}
}
