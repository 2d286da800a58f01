/*
 * Hands an AppPreferences instance to a receiver by writing straight into its appPreferences
 * field.
 */
package com.lansatec.app.receiver;

import com.lansatec.app.data.local.AppPreferences;

public final class BootBroadcastReceiverInjector {
    public static void injectAppPreferences(BootBroadcastReceiver receiver, AppPreferences appPreferences) {
        receiver.appPreferences = appPreferences;
    }
}
