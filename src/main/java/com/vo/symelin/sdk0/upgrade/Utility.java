/*
 * Shared constants and helpers: 10-second read and connect timeouts, a shared timestamp format, a
 * sleep that prints instead of throwing on interruption, and stdout logging.
 */
package com.vo.symelin.sdk0.upgrade;

import java.text.SimpleDateFormat;

public class Utility {
	public static final int readTimeout = 10000;
	public static final int connectTimeout = 10000;
	public static SimpleDateFormat df = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	public static void sleep(int millis) {
		try {
			Thread.sleep(millis);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void log(String info) {
		System.out.println("YP -->>--" + info);
	}

	public static void log(int info) {
		System.out.println(info);
	}

}
