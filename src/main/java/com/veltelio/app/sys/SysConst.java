/*
 * Holds string constants shared across the app: payment channel keys, distribution channel codes,
 * package names of other apps, and the remote locations of the question list, the media data and
 * the video background images.
 */
package com.veltelio.app.sys;

public class SysConst {
	
	/**
	 * Payment channel keys, with a separate key that covers every channel.
	 */
	public static final String Pay_Channel_WxPay = "WxPay";
	public static final String Pay_Channel_AliPay = "AliPay";
	public static final String Pay_Channel_All = "All";
	
	/**
	 * 标志渠道
	 */
	public static final String Channel_Code = "WanDouJiaMarketChanel2";
	
	// 小米市场渠道
	public static final String Channel_XiaoMi_Market = "XiaoMiMarketChanel2";
	
	public static final String Channel_Baidu_Market = "BaiduMarketChanel2";
	
	public static final String Channel_WanDoujia_Market = "WanDouJiaMarketChanel2";
	
	public static final String Channel_Tencent_Market = "TencentMarketChanel2";
	
	public static final String Channel_Sogou_Market = "SogouMarketChanel2";
	
	/**
	 * 第三方应用市场
	 */
	public static final String Channel_Other_Market = "3rdMarketChanel";
	
	/**
	 * GooglePlay
	 */
	public static final String Channel_GooglePlay = "GooglePlayChanel2";
	
	/**
	 * Package names of other apps, in the form SysUtils.jumpMarketPage takes as its packageName
	 * argument.
	 */
	public static final String Market_Package_Tencent= "com.tencent.qqlive";
	
	public static final String Market_Package_Youtube= "com.google.android.youtube";
	
	public static final String Market_Package_Youku= "com.youku.phone";
	public static final String Market_Package_Qiyi= "com.qiyi.video";
	
	/**
	 * 题目的获取地址
	 */
	public static final String Net_Url_Question = "http://203.0.113.10/VelteLio/youmingtaizi/1.1/Questions.txt";
	/**
	 * Uses the same base path as the question list.
	 */
	public static final String Net_Url_MediaData = "http://203.0.113.10/VelteLio/youmingtaizi/1.1/MediaData.txt";
	public static final String Net_Url_VideoImage = "http://203.0.113.10/VelteLio/youmingtaizi/1.1/ImageResource/VideoBackgroundImages/%s@2x.png";
	
}
