/*
 * Holds the application context, the app info and a map of services keyed by class.
 * registerService fills the map and getService looks an entry up, giving null for a type never
 * registered.
 */
package com.veltelio.core.sys;

import android.content.Context;

import java.util.HashMap;

/**
 * ISledogSystem over the application context; services are registered by type.
 */
public class SledogSystemImp implements ISledogSystem {

	private Context mContext;
	private SysInfo mSysInfo;
	/**
	 * A second registration under the same type replaces the first; the HashMap is not
	 * synchronized.
	 */
	private HashMap<Class<?>, Object> mServices = new HashMap<Class<?>, Object>();

	public SledogSystemImp(Context context, SysInfo sysInfo) {
		mContext = context;
		mSysInfo = sysInfo;
	}

	public void registerService(Class<?> type, Object service) {
		mServices.put(type, service);
	}

	@Override
	public Context getAppContext() {
		return mContext;
	}

	/**
	 * The app's files directory.
	 */
	@Override
	public String getDataRootDirectory() {
		return mContext.getFilesDir().getAbsolutePath();
	}

	@Override
	public Object getService(Class<?> type) {
		return mServices.get(type);
	}

	@Override
	public SysInfo getSysInfo() {
		return mSysInfo;
	}
}
