/*
 * Holds process-wide mutable static settings (identifiers, host, addresses, counters) and builds
 * request URLs by appending fixed query templates to a base address. The uppercase tokens such as
 * APPID or UID are written as literal text, and no method here replaces them. Only the no-argument
 * getVersionCheckUrl reads shared state. It takes Host and VersionConstants.currentVersion at call
 * time, so Host must be set before it is called.
 */
package com.vo.symelin.sdk0.upgrade;

public class AuxiliaryConstants {

	public static String appId;
	public static String oemId;
	public static String apkCurrentVersion = "";
	/**
	 * Starts as an empty string rather than null, so before it is set the version-check URL begins
	 * with "/interface/..." instead of "null/interface/...".
	 */
	public static String Host = "";
	public static String sendtime;
	public static String uid;
	public static String hid;
	public static String mironoVersion;
	public static String packagename;
	public static String localIp;
	public static String downLoadIp;
	public static String sn;

	public static String downLoadUrl;
	public static String checkVersionUrl;
	public static String checkVersionUrlReRequest;

	/**
	 * 升级数据广播接收器的action
	 */
	public static final String BROADCAST_APP_UPDATE = "com.mirono.android.client.AppUpdateBroadcastReceiver";

	public static int DLcount = 0;

	public static boolean isCheckProxySpeed =true;
	
	public static String getVersionCheckUrl(String url) {
		StringBuffer sb = new StringBuffer();
		sb.append(url).append("?appId=APPID").append("&oemid=OEMID&packagename=PACKAGENAME").
				append("&version=VERSION&dependpackagename=DEPENDPN").
				append("&dependpackegeversion=DEPENDPV&uid=UID").
				append("&hid=HID");
		return sb.toString();
	}

	// 异常报告地址
	public static String getExceptionReportUrl(String url) {
		StringBuffer sb = new StringBuffer();
		sb.append(url).append("?operation=SaveExceptionLog").
				append("&oemid=OEMID&packagename=PACKAGENAME").
				append("&version=VERSION&uid=UID").
				append("&hid=HID&appId=APPID");
		return sb.toString();
	}

	// 意见反馈报告地址
	public static String getAdviceFeedBackReportUrl(String url) {
		StringBuffer sb = new StringBuffer();
		sb.append(url).append("?operation=SaveFeedBackInfo").
				append("&oemid=OEMID&packagename=PACKAGENAME").
				append("&version=VERSION&uid=UID").
				append("&hid=HID&optionCode=OPTIONCODE").
				append("&appId=APPID");
		return sb.toString();
	}

	// 获取可反馈选项
	public static String getFeedBackOptionsUrl(String url) {
		StringBuffer sb = new StringBuffer();
		sb.append(url).append("?operation=GetFeedBackType").
				append("&oemid=OEMID&packagename=PACKAGENAME").
				append("&version=VERSION&uid=UID").
				append("&hid=HID&appId=APPID");
		return sb.toString();
	}

	// 获取关于页面
	public static String getAboutUrl(String url) {
		StringBuffer sb = new StringBuffer();
		// Builds exactly the same string as getHelpUrl, so only the base address passed in tells
		// the two apart.
		sb.append(url).append("?type=TYPE").
				append("&oemid=OEMID&packagename=PACKAGENAME").
				append("&version=VERSION&uid=UID").
				append("&hid=HID&appId=APPID");
		return sb.toString();
	}

	// 获取帮助页面
	public static String getHelpUrl(String url) {
		StringBuffer sb = new StringBuffer();
		sb.append(url).append("?type=TYPE").
				append("&oemid=OEMID&packagename=PACKAGENAME").
				append("&version=VERSION&uid=UID").
				append("&hid=HID&appId=APPID");
		return sb.toString();
	}
	// 举报
	public static String getReportUrl(String url) {
		StringBuffer sb = new StringBuffer();
		// Unlike the other templates, this one has no version parameter.
		sb.append(url).
				append("?oemid=OEMID").append("&packagename=PACKAGENAME&uid=UID").
				append("&hid=HID&appId=APPID");
		return sb.toString();
	}

	public static String getVersionCheckUrl() {

		StringBuffer sb = new StringBuffer();
		sb.append(Host + "/interface/appplatform_UpdateCheck_updateCheck.htm?").
				append("oemid=OEMID&packagename=PACKAGENAME").
				append("&appId=APPID&version=VERSION").
				append("&hid=HID&sn=SN").
				append("&ip=IP&uid=UID").
				append("&upgradeModelVn=").append(VersionConstants.currentVersion);
		return sb.toString();
	}

}
