/*
 * Stores string values by key in a private file named plugin_preferences, separate from
 * app_preferences, so AppPreferences.clear leaves these values in place.
 */
package com.lansatec.app.data.local;

import android.content.Context;
import android.content.SharedPreferences;

/** Remembers a string per key; ChannelRepository keeps each plug-in's update time here. */
public class PluginPreferences {

    private final SharedPreferences preferences;

    public PluginPreferences(Context context) {
        preferences = context.getSharedPreferences("plugin_preferences", Context.MODE_PRIVATE);
    }

    public void putValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getValue(String key) {
        // Null when the key was never written.
        return preferences.getString(key, null);
    }
}
