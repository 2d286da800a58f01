/*
 * Relaunches the app's launcher screen whenever the boot broadcast arrives.
 */
package com.lansatec.app.receiver;

import android.content.Context;
import android.content.Intent;

import com.lansatec.app.data.local.AppPreferences;
import com.lansatec.app.ui.main.MainActivity;

import dagger.android.DaggerBroadcastReceiver;

/**
 * Registered for BOOT_COMPLETED: once injected, it starts the app from its launcher activity.
 */
public class BootBroadcastReceiver extends DaggerBroadcastReceiver {

    AppPreferences appPreferences;

    @Override
    public void onReceive(Context context, Intent intent) {
        // DaggerBroadcastReceiver.onReceive performs the injection, so this call must come first
        // in the method.
        super.onReceive(context, intent);
        // A receiver's context has no task of its own, so FLAG_ACTIVITY_NEW_TASK is needed to
        // start an activity from it.
        context.startActivity(new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
