/*
 * Builds the GET URL for the version check by appending device, package and version parameters to
 * a base address in a fixed order.
 */
package com.symelin.upgradelibrary.upgrade;

import android.content.Context;
import android.text.TextUtils;

import com.vo.symelin.sdk0.util.SdkUtils;

public class UrlListUtil {

	/**
	 * Static, so a non-empty base passed to checkUrl replaces it for every later call in the
	 * process.
	 */
	private static String versionCheckUrl = "https://appinterface.upgrade-host.example/interface/aappplatform_IncrementInfo_update_new.htm";


	public static String checkUrl(Context context, String baseVersionCheckUrl, String hid, String oemid,
			String packagename, String version, String agentversion, String p2pversion, String p2prunversion) {
		if (!TextUtils.isEmpty(baseVersionCheckUrl)) {
			versionCheckUrl = baseVersionCheckUrl;
		}
		String apkpackagename = context.getPackageName();
		// uid, appId and systype are fixed; only sysversion comes from the device, through
		// SdkUtils.
		String uid = "1";
		String appId = "-1";
		String systype = "android";
		String sysversion = SdkUtils.subVersion();

		return getVersionCheckUrl(hid, oemid, packagename, version, uid, appId, agentversion, p2pversion,
				p2prunversion, apkpackagename, systype, sysversion);
	}

	public static String getVersionCheckUrl(String hid, String oemid, String packagename, String version, String uid,
			String appId, String agentversion, String p2pversion, String p2prunversion, String apkpackagename,
			String systype, String sysversion) {

		// Values are appended as given, and null becomes empty, so hid "A1" with a null oemid
		// yields "?hid=A1&oemid=&packagename=...".
		StringBuffer sb = new StringBuffer();
		sb.append(versionCheckUrl);
		sb.append("?");
		sb.append("hid=" + null2Space(hid));
		sb.append("&oemid=" + null2Space(oemid));
		sb.append("&packagename=" + null2Space(packagename));
		sb.append("&version=" + null2Space(version));
		sb.append("&uid=" + null2Space(uid));
		sb.append("&appId=" + null2Space(appId));
		sb.append("&agentversion=" + null2Space(agentversion));
		sb.append("&p2pversion=" + null2Space(p2pversion));
		sb.append("&p2prunversion=" + null2Space(p2prunversion));
		sb.append("&apkpackagename=" + null2Space(apkpackagename));
		sb.append("&systype=" + null2Space(systype));
		sb.append("&sysversion=" + null2Space(sysversion));

		return sb.toString();
	}

	private static String null2Space(String str) {
		return str == null ? "" : str;
	}

}
