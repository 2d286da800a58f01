/*
 * Builds the version-check URL: checkUrl picks the base address from Config's daemon upgrade
 * setting, falling back to the built-in default when that is empty or reading it throws, then
 * getVersionCheckUrl appends the device and app values as a query string.
 */
package com.vo.symelin.sdk0.upgrade;

import android.content.Context;
import android.text.TextUtils;

import com.vo.symelin.sdk0.Config;

public class UrlListUtil {


	/**
	 * Static and overwritten by every checkUrl call, so a direct getVersionCheckUrl call uses the
	 * last chosen base.
	 */
	private static String versionCheckUrl = "https://appinterface.vendor.example/interface/appplatform_IncrementInfo_update.htm";
	

	/**
	 * 初始化地址
	 */
	public static String checkUrl(Context context,String hid, String oemid,
			String packagename, String version, String systype,
			String sysversion, String uid) {

		try {
			String updateUrl = Config.GetInstance().getDaemon_upgrade(context);

			if (!TextUtils.isEmpty(updateUrl)) {
				versionCheckUrl = updateUrl;
			} else {
				versionCheckUrl = "https://appinterface.vendor.example/interface/appplatform_IncrementInfo_update.htm";
			}
		} catch (Exception e) {
			versionCheckUrl = "https://appinterface.vendor.example/interface/appplatform_IncrementInfo_update.htm";
		}

		return getVersionCheckUrl(hid, oemid, packagename, version, systype,
				sysversion, uid);
	}

	

	/**
	 * 拼接版本检测地址
	 * 
	 * @return
	 */

	public static String getVersionCheckUrl(String hid, String oemid,
			String packagename, String version, String systype,
			String sysversion, String uid) {
		// Values are appended as given, without URL encoding; null becomes empty, so a null hid
		// yields "?hid=&oemid=...".
		StringBuffer sb = new StringBuffer().append(versionCheckUrl).append("?").append("hid=" + null2Space(hid))
				.append("&oemid=" + null2Space(oemid))
				.append("&packagename=" + null2Space(packagename))
				.append("&version=" + null2Space(version))
				.append("&systype=" + null2Space(systype))
				.append("&sysversion=" + null2Space(sysversion))
				.append("&uid=" + null2Space(uid));

		return sb.toString();
	}
	

	
	private static String null2Space(String str) {
		return str == null ? "" : str;
	}
	
}
