/*
 * Read-only view of connectivity: wifi, mobile, any connection and 2G.
 */
package com.veltelio.core.network;

public interface INetworkStatus {
	/**
	 * wifi是否可用
	 */
	boolean wifiAvailable();
	/**
	 * 移动网络是否可用
	 */
	boolean wwanAvailable();
	/**
	 * 是否已连接网络
	 */
	boolean isNetworkConnected();
	/**
	 * 是否连接在2G网络上
	 */
	boolean isNetwork2G();
}
