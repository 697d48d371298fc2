/*
 * Sixteen abstract getters, thirteen giving strings and three giving booleans, that a concrete
 * subclass must all implement; nothing is computed, cached or defaulted here.
 */
package com.veltelio.core.sys;

/**
 * 基本应用信息
 */
public abstract class SysInfo {

	public abstract String getFullVersionString();

	public abstract String getHID();

	public abstract String getProtocolVersion();

	public abstract String getChannelID();

	public abstract String getIMSI();

	public abstract String getPlatform();

	public abstract String getRomInfo();

	public abstract boolean isDualCard();

	public abstract boolean isHigherVersion();

	public abstract String getVersionDecor();

	public abstract boolean higherThanKirKat();

	public abstract String getAndroidID();

	public abstract String getPushID();

	public abstract String getCellNumber();

	public abstract String getCellInfo();

	public abstract String getChannelIDWithOrigin();
}
