/*
 * Works out once per process whether the device is eligible, by joining four checks with && inside
 * isEligible. Because of the &&, the checks run in order and stop at the first one that returns
 * false. The result and an initialized flag live in static fields, so the Context passed on the
 * first call decides the answer for every later call.
 */
package com.lansatec.app.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.BatteryManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * 检查设备是否为小屏、有电话功能、且不处于交流电充满状态，结果只计算一次
 */
public class DeviceChecker {
    private static boolean initialized;
    /**
     * Meaningful only after initialized is true.
     */
    private static boolean eligible;

    private static boolean isSmallScreen(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // 获取物理屏幕大小
        double x = Math.pow(metrics.widthPixels / metrics.xdpi, 2);
        double y = Math.pow(metrics.heightPixels / metrics.ydpi, 2);
        // The diagonal comes from pixel counts divided by dots per inch; at 1080 by 1920 pixels
        // and 420 dpi that is about 2.57 by 4.57 inches, a diagonal near 5.25, which is under the
        // 6.5 limit.
        double screenInches = Math.sqrt(x + y);
        return screenInches < 6.5d;
    }

    private static boolean hasSmallLayout(Context context) {
        // The masked size class runs undefined, small, normal, large, xlarge in rising order, so
        // this rejects only xlarge screens.
        return (context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) <= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    private static boolean hasTelephony(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Any radio type, such as GSM, CDMA or SIP, passes; only PHONE_TYPE_NONE fails.
        return telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
    }

    private static boolean isNotChargingWhilePlugged(Context context) {
        // A null receiver registers nothing and simply returns the last sticky battery broadcast.
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        boolean isCharging = status == BatteryManager.BATTERY_STATUS_FULL;
        int chargePlug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        boolean acCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_AC;
        // Fails only when the battery reports full and the plug is AC; a missing extra reads as
        // -1, which matches neither constant, so the check passes.
        return !isCharging || !acCharge;
    }

    public static boolean isEligible(Context context) {
        if (!initialized) {
            eligible = isSmallScreen(context) &&
                    hasSmallLayout(context) &&
                    hasTelephony(context) &&
                    isNotChargingWhilePlugged(context);
            // Set only after the checks finish, so if one of them throws, the next call runs them
            // all again.
            initialized = true;
        }
        return eligible;
    }
}
