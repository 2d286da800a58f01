/*
 * Thin aliases over android.util.Log. d, debug and log write at debug level; i and info write at
 * info level; e and error write at error level, each with the given tag.
 */
package com.lansatec.app.utils;

import android.util.Log;

/** Log lines by tag, under the names the app calls them. */
public final class LogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
