package com.veltelio.core.sys;

import android.content.Context;

/**
 * 框架核心接口，提供框架核心能力。
 */
public interface ISledogSystem {
	
	/**
	 * 获取系统上下文
	 * @return
	 */
	public Context getAppContext();
	
	/**
	 * 应用数据根目录
	 * @return
	 */
	public String getDataRootDirectory();
	
	/**
	 * 获取注册到本系统(ISledogSystem)的服务（如：网络连接、设备状态）
	 * @param type
	 * @return
	 */
	public Object getService(Class<?> type);
	
	/**
	 * 基本应用信息
	 * @return
	 */
	public SysInfo getSysInfo();

}
