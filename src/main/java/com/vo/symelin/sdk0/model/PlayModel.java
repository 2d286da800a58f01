/*
 * Holds the options of a video address: the resource URL, the start and end positions of the ts
 * cut, whether it is an advertisement and whether that advertisement may be seeked, all kept as
 * strings.
 */
package com.vo.symelin.sdk0.model;

/**
 * 视频地址的opts参数
 */
public class PlayModel {
	
	/**
	 * Values for isAd; a new model starts as NOT_AD.
	 */
	public static String NOT_AD = "0";
	public static String IS_AD = "1";
	
	/**
	 * Values for canSeek; a new model starts as ALLOW_SEEK.
	 */
	public static String ALLOW_SEEK  = "1";
	public static String NOT_ALLOW_SEEK = "0";
	/**
	 * 网络资源地址
	 */
	private String url;
	/**
	 * ts切割的开始位置
	 */
	private String starttime = "0";
	/**
	 * ts切割的结束位置
	 */
	private String endtime = "-1";
	/**
	 * 是否是广告
	 */
	private String isAd = NOT_AD;
	/**
	 * 广告是否可以seek
	 */
	private String canSeek = ALLOW_SEEK;
	
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getStarttime() {
		return starttime;
	}
	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}
	public String getEndtime() {
		return endtime;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	public String getIsAd() {
		return isAd;
	}
	public void setIsAd(String isAd) {
		this.isAd = isAd;
	}
	public String getCanSeek() {
		return canSeek;
	}
	public void setCanSeek(String canSeek) {
		this.canSeek = canSeek;
	}
	@Override
	public String toString() {
		// Lists all five fields, including the default start "0" and end "-1" when unset.
		return "PlayModel [url=" + url + ", starttime=" + starttime + ", endtime=" + endtime + ", isAd=" + isAd
				+ ", canSeek=" + canSeek + "]";
	}
	
}
