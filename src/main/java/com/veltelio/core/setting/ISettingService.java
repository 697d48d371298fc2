/*
 * Typed get/set pairs over string keys, where each getter takes the value to return when the key
 * is absent, plus a presence check, single-key removal and a full wipe.
 */
package com.veltelio.core.setting;

/**
 * Persisted key/value settings.
 */
public interface ISettingService {

	long getLong(String key, long defaultVal);

	void setLong(String key, long value);

	boolean getBoolean(String key, boolean defValue);

	void setBoolean(String key, boolean value);

	float getFloat(String key, float defValue);

	void setFloat(String key, float value);

	int getInt(String key, int defValue);

	void setInt(String key, int value);

	String getString(String key, String defValue);

	void setString(String key, String value);

	boolean contains(String key);

	boolean del(String key);

	void clearAll();
}
