/*
 * Static helpers for console logging, shared timeouts in milliseconds, a shared date format, and a
 * sleep that prints its exception instead of throwing on interruption.
 */
package com.symelin.upgradelibrary.upgrade;

import java.text.SimpleDateFormat;

public class Utility {

	public static SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	public static void log(String logtxt) {
		System.out.println("YP -->>-"+"-"+logtxt);
	}
	
	public static void log(int logtxt) {
		System.out.println(logtxt);
	}

	public static final int connectTimeout = 10 * 1000;
	public static final int readTimeout = 10 * 1000;
	
	public static void sleep(int milsecond) {
		try {
			Thread.sleep(milsecond);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
