/*
 * Gates Android log output behind a global on/off switch and a bit mask with one bit per level,
 * from verbose at 32 down to assert at 1. The tag and the mask are static, so settings apply to
 * every caller.
 */
package com.vo.symelin.sdk0.log;

import android.util.Log;

public class YunLogUtil {

    private static final byte LV = 1 << 5;
    private static final byte LD = 1 << 4;
    private static final byte LI = 1 << 3;
    private static final byte LW = 1 << 2;
    private static final byte LE = 1 << 1;
    private static final byte LA = 1;

    /**
     * All six bits are set, which is 63, so every level is enabled by default.
     */
    private static int sLevel = LV | LD | LI | LW | LE | LA;
    private static boolean isDisplayLog = true;
    private static String TAG = "SymeLin";

    /**
     *
     * @param displayLog true:显示Log，false：不显示Log
     */
    public static void setDisplayLog(boolean displayLog) {
        isDisplayLog = displayLog;
    }

    public static void setTag(String tag) {
        if (tag != null && tag.length() > 0) {
            TAG = tag;
        }
    }

    public static void setLevel(String level) {
        // Parses the text as a decimal integer; text that is not a number throws
        // NumberFormatException.
        setLevel(Integer.valueOf(level));
    }

    public static void setLevel(int level) {
        // Values outside 0 to 63 are ignored; for example 48 (32 + 16) keeps only verbose and
        // debug.
        if (level >= 0 && level <= (LV | LD | LI | LW | LE | LA)) {
            sLevel = level;
        }
    }

    public static void v(String msg) {
        if ((sLevel & LV) > 0 && isDisplayLog) {
            Log.v(TAG, msg);
        }
    }

    public static void d(String msg) {
        if ((sLevel & LD) > 0 && isDisplayLog) {
            // Debug messages are gated by the debug bit but written at info priority.
            Log.i(TAG, msg);
        }
    }

    public static void d(String tag, String msg) {
        if ((sLevel & LD) > 0 && isDisplayLog) {
            Log.i(tag, msg);
        }
    }

    public static void i(String msg) {
        if ((sLevel & LI) > 0 && isDisplayLog) {
            Log.i(TAG, msg);
        }
    }

    public static void w(String msg) {
        if ((sLevel & LW) > 0 && isDisplayLog) {
            Log.w(TAG, msg);
        }
    }

    public static void e(String msg) {
        if ((sLevel & LE) > 0 && isDisplayLog) {
            Log.e(TAG, msg);
        }
    }

    public static void e(String msg, Throwable tr) {
        if ((sLevel & LE) > 0 && isDisplayLog) {
            Log.e(TAG, msg, tr);
        }
    }
}
