/*
 * Static helpers with no shared state: one converts dp to pixels, one checks the active network's
 * type, and one schedules an alarm that starts the launcher activity.
 */
package com.lansatec.app.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Screen units, network state and the app's timed restart.
 */
public final class CommonUtils {

    /**
     * Adding 0.5 before the int cast rounds to nearest: 3dp at density 1.5 is 4.5 + 0.5 = 5.0,
     * giving 5; 16dp at density 2.75 is 44.0 + 0.5, giving 44.
     */
    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** True when the active network is a connected Wi-Fi one. */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network it returns false instead of throwing; a connected mobile network
        // also gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Schedules the app's launcher screen to start after delayMillis, so the app comes back after
     * it exits (the cache clearing restarts it this way).
     */
    public static void delay(Context context, long delayMillis) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // FLAG_CANCEL_CURRENT cancels any earlier pending intent with request code 0, so a second
        // call replaces the earlier schedule.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC counts in wall-clock time and does not wake the device, so the start can wait until
        // the device is awake.
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + delayMillis, pendingIntent);
    }
}
