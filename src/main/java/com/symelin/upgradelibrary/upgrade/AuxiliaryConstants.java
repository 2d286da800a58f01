/*
 * Holds shared mutable settings (host, device and app identifiers, download address) as static
 * fields, plus builders for request URLs. Each builder appends a query string with uppercase
 * placeholders such as OEMID, UID and HID to a host. The builders never fill those placeholders,
 * so callers must replace them before sending. Most builders take the host as an argument. The
 * no-argument version check instead reads the static Host field, so Host must be set before that
 * call.
 */
package com.symelin.upgradelibrary.upgrade;

public class AuxiliaryConstants {

    public static final String BROADCAST_APP_UPDATE = "com.mirono.android.client.AppUpdateBroadcastReceiver";

    /**
     * Defaults to an empty string rather than null, so getVersionCheckUrl() yields a bare path
     * until Host is assigned. A null host would be appended as the text "null".
     */
    public static String Host = "";
    public static String localIp;


    public static int DLcount = 0;

    public static String hid;
    public static String sn;

    public static String appId;
    public static String uid;
    public static boolean isCheckProxySpeed = true;

    public static String oemId;
    public static String packagename;

    public static String sendtime;


    public static String mironoVersion;

    public static String downLoadUrl;//下载的包地址
    public static String downLoadIp;

    /**
     * Starts empty rather than null, so it can be compared or concatenated before any version is
     * known.
     */
    public static String apkCurrentVersion = "";

    /*以下为所有接口的拼接方式*/
    /**版本检测接口地址
     */
    public static String checkVersionUrl;
    public static String checkVersionUrlReRequest;

    /**
     * The query is appended straight after useHost, so useHost must be the full endpoint without
     * its own "?". The keys, including dependpackegeversion, are sent exactly as spelled here.
     */
    public static String getVersionCheckUrl(String useHost){
        return new StringBuffer().append(useHost).append("?appId=APPID")
                .append("&oemid=OEMID&packagename=PACKAGENAME")
                .append("&version=VERSION&dependpackagename=DEPENDPN")
                .append("&dependpackegeversion=DEPENDPV&uid=UID")
                .append("&hid=HID")
                .toString();
    }

    /**版本检测接口
     */
    public static String getVersionCheckUrl(){
        // The endpoint path is fixed here. upgradeModelVn is the only parameter filled in, read
        // from VersionConstants.currentVersion at call time. All other values stay as
        // placeholders, including IP and SN, which the overload lacks.
        return new StringBuffer().append(Host).append("/interface/appplatform_UpdateCheck_updateCheck.htm?")
                .append("oemid=OEMID&packagename=PACKAGENAME")
                .append("&appId=APPID&version=VERSION")
                .append("&hid=HID&sn=SN")
                .append("&ip=IP&uid=UID")
                .append("&upgradeModelVn=").append(VersionConstants.currentVersion)
                .toString();
    }

    /**异常上报接口
     */
    public static String getExceptionReportUrl(String useHost){
        // The operation value is fixed, so the same host endpoint can serve exception logs and
        // feedback calls, selected only by this parameter.
        return new StringBuffer().append(useHost).append("?operation=SaveExceptionLog")
                .append("&oemid=OEMID&packagename=PACKAGENAME&version=VERSION")
                .append("&uid=UID&hid=HID")
                .append("&appId=APPID")
                .toString();
    }
    /**意见反馈上报接口
     * @param useHost:请求的域名
     */
    public static String getAdviceFeedBackReportUrl(String useHost){
        // OPTIONCODE is an extra placeholder for the chosen feedback option, to be filled in along
        // with the shared identifiers.
        return new StringBuffer().append(useHost).append("?operation=SaveFeedBackInfo")
                .append("&oemid=OEMID&packagename=PACKAGENAME&version=VERSION")
                .append("&uid=UID&hid=HID&optionCode=OPTIONCODE")
                .append("&appId=APPID")
                .toString();
    }
    /**意见反馈选项接口
     * @param useHost:请求的域名
     */
    public static String getFeedBackOptionsUrl(String useHost){
        return new StringBuffer().append(useHost).append("?operation=GetFeedBackType")
                .append("&oemid=OEMID&packagename=PACKAGENAME&version=VERSION")
                .append("&uid=UID&hid=HID")
                .append("&appId=APPID")
                .toString();
    }
    /**获取关于接口
     * @param useHost:请求的域名
     */
    public static String getAboutUrl(String useHost){
        // Builds the same query as getHelpUrl, so the two differ only in the host and in the value
        // the caller puts in place of TYPE.
        return new StringBuffer().append(useHost).append("?type=TYPE")
                .append("&oemid=OEMID&packagename=PACKAGENAME&version=VERSION")
                .append("&uid=UID&hid=HID")
                .append("&appId=APPID")
                .toString();
    }

    /**获取帮助接口
     * @param useHost:请求的域名
     */
    public static String getHelpUrl(String useHost){
         return new StringBuffer().append(useHost).append("?type=TYPE")
                 .append("&oemid=OEMID&packagename=PACKAGENAME&version=VERSION")
                 .append("&uid=UID&hid=HID")
                 .append("&appId=APPID")
                 .toString();
    }

    /**BI上报接口
     * @param useHost:请求的域名
     */
    public static String getReportUrl(String useHost){
        // Unlike the other report URLs, this one carries no version or operation parameter.
        return new StringBuffer().append(useHost).append("?oemid=OEMID")
                .append("&packagename=PACKAGENAME&uid=UID")
                .append("&hid=HID&appId=APPID")
                .toString();

    }

}
