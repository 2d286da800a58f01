package com.tordavio.player.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This class implements several time formatting helper functions.
 * 
 */
public final class TimeFormats {

	// ========== Methods ==========

	/**
	 * Converts a duration to a string of the form: mm:ss
	 * 
	 * <pre>
	 * ==========
	 * 5000 => "00:05"
	 * 65000 => "01:05"
	 * 3605000 => "60:05"
	 * 6005000 => "100:05"
	 * ==========
	 * </pre>
	 * 
	 * @param timeInMillis
	 *            the time to convert in milliseconds
	 * @return string containing the formatted time string.
	 */
	public static String formatDuration(long timeInMillis) {
		String formattedString;
		// Truncates to whole seconds; for example, 5999 ms gives "00:05".
		int duration = (int) (timeInMillis / 1000);
		int remainingSeconds = duration % 60;
		int minutes = duration / 60;

		// Minutes are never split into hours. Above 99 the padding is dropped, so three or more
		// digits print.
		if (minutes > 99) {
			formattedString = String.format("%d:%02d", minutes, remainingSeconds);
		} else {
			formattedString = String.format("%02d:%02d", minutes, remainingSeconds);
		}
		return formattedString;
	}

	/**
	 * Converts the current system time to a readable time string.
	 * 
	 * @return time string containing the hours and minutes
	 */
	public static String getCurrentTime() {
		// Uses the default locale and time zone on a 24-hour clock. A new formatter per call
		// avoids sharing SimpleDateFormat, which is not thread-safe, across threads.
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		return formatter.format(new Date(System.currentTimeMillis()));
	}
}
