/*
 * Backs the settings contract with one private SharedPreferences file. Every write opens an
 * editor, changes one key or clears them all, and commits synchronously, so the value is on disk
 * when the setter returns.
 */
package com.veltelio.core.setting;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * ISettingService kept in the app's SharedPreferences.
 */
public class SettingServiceImp implements ISettingService {

	/**
	 * Name of the preferences file; changing it leaves earlier saved settings behind in the old
	 * file.
	 */
	private static final String PREFS_NAME = "sledog_setting";

	private SharedPreferences mPrefs;

	public SettingServiceImp(Context context) {
		mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	@Override
	public long getLong(String key, long defaultVal) {
		// A key stored with another type makes SharedPreferences throw ClassCastException rather
		// than return the default, and the same holds for the other getters.
		return mPrefs.getLong(key, defaultVal);
	}

	@Override
	public void setLong(String key, long value) {
		mPrefs.edit().putLong(key, value).commit();
	}

	@Override
	public boolean getBoolean(String key, boolean defValue) {
		return mPrefs.getBoolean(key, defValue);
	}

	@Override
	public void setBoolean(String key, boolean value) {
		mPrefs.edit().putBoolean(key, value).commit();
	}

	@Override
	public float getFloat(String key, float defValue) {
		return mPrefs.getFloat(key, defValue);
	}

	@Override
	public void setFloat(String key, float value) {
		mPrefs.edit().putFloat(key, value).commit();
	}

	@Override
	public int getInt(String key, int defValue) {
		return mPrefs.getInt(key, defValue);
	}

	@Override
	public void setInt(String key, int value) {
		mPrefs.edit().putInt(key, value).commit();
	}

	@Override
	public String getString(String key, String defValue) {
		return mPrefs.getString(key, defValue);
	}

	@Override
	public void setString(String key, String value) {
		mPrefs.edit().putString(key, value).commit();
	}

	@Override
	public boolean contains(String key) {
		return mPrefs.contains(key);
	}

	@Override
	public boolean del(String key) {
		// Returns commit's result, so false means the removal was not written to storage.
		return mPrefs.edit().remove(key).commit();
	}

	@Override
	public void clearAll() {
		mPrefs.edit().clear().commit();
	}
}
