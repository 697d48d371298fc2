/*
 * Exposes the ISettingService registered with SledogSystem through one shared instance. It
 * forwards every read, write, existence check, deletion and clear to that service unchanged,
 * adding no caching or key handling.
 */
package com.veltelio.app.util;

import com.veltelio.core.setting.ISettingService;
import com.veltelio.core.sys.SledogSystem;

public final class Setting implements ISettingService {
	private static Setting instance;
	/**
	 * Static, and assigned only by the constructor, so it is set once when getInst first runs.
	 */
	private static ISettingService mSettingService;
	private Setting()
	{
		mSettingService = (ISettingService) SledogSystem.getCurrent().getService(ISettingService.class);
	}
	/**
	 * The service is looked up only on the first call, so SledogSystem must have ISettingService
	 * registered by then. A service registered later is not picked up.
	 */
	public static Setting getInst()
	{
		if (instance == null)
		{
			instance = new Setting();
		}
		return instance;
	}
	public long getLong(String key, long defaultVal)
	{
		return mSettingService.getLong(key, defaultVal);
	}

	public void setLong(String key, long value)
	{
		mSettingService.setLong(key, value);
	}

	public boolean getBoolean(String key, boolean defValue)
	{
		return mSettingService.getBoolean(key, defValue);
	}
	public void setBoolean(String key, boolean value)
	{
		mSettingService.setBoolean(key, value);
	}
	public float getFloat(String key, float defValue)
	{
		return mSettingService.getFloat(key, defValue);
	}
	public void setFloat(String key, float value)
	{
		mSettingService.setFloat(key, value);
	}
	public int getInt(String key, int defValue)
	{
		return mSettingService.getInt(key, defValue);
	}
	public void setInt(String key, int value)
	{
		mSettingService.setInt(key, value);
	}
	public String getString(String key, String defValue)
	{
		return mSettingService.getString(key, defValue);
	}
	public void setString(String key, String value)
	{
		mSettingService.setString(key, value);
	}
	public boolean contains(String key)
	{
		return mSettingService.contains(key);
	}
	public boolean del(String key)
	{
		return mSettingService.del(key);
	}
	public void clearAll()
	{
		mSettingService.clearAll();
	}
}
