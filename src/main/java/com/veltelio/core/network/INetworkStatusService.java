package com.veltelio.core.network;

/**
 * Listeners are notified only through notifyNetworkStatusChange.
 */
public interface INetworkStatusService {
	/**
	 * 添加一个网络状态监听器
	 * @param listener
	 */
	void addNetworkStatusChangeListener(OnNetworkChangedListener listener);
	/**
	 * 移除一个监听器
	 * @param listener
	 */
	void removeNetworkStatusChangeListener(OnNetworkChangedListener listener);
	
	/**
	 * 当前的网络状态，如wifi,2g,on line or break .
	 * @return
	 */
	INetworkStatus currentNetworkStatus();
	
	/**
	 * 通知监听器网络状态发生变化
	 */
	void notifyNetworkStatusChange(boolean isBreak);
}
