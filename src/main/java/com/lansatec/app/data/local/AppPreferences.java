/*
 * Wraps one private preferences file named app_preferences. It gives typed getters and setters for
 * a handful of keys, stores the update info as Gson JSON, and has clear to wipe everything. Writes
 * use apply, so they take effect in memory at once and reach disk in the background.
 */
package com.lansatec.app.data.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lansatec.app.model.entity.UpdateInfoModel;

/**
 * The app's settings and state: the last update config, the channel set version, the launch
 * image, and the channel the home screen plays.
 */
public class AppPreferences {

    private static final String KEY_UPDATE_INFO = "update_info";
    private static final String KEY_CHANNEL_VERSION = "current_channel_version";
    private static final String KEY_LAUNCH_IMAGE = "launch_image";
    private static final String KEY_LAUNCH_IMAGE_SHOW_TIMES = "launch_image_show_times";
    private static final String KEY_RECENT_CHANNEL = "recently_played_channel_id";

    /**
     * Public, so other code can read and write its own keys in this same file.
     */
    public final SharedPreferences preferences;

    private final Gson gson = new Gson();

    public AppPreferences(Context context) {
        preferences = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    public UpdateInfoModel getUpdateInfo() {
        // With nothing stored, the string is null and Gson's fromJson gives null, so callers must
        // handle missing update info.
        return gson.fromJson(preferences.getString(KEY_UPDATE_INFO, null), UpdateInfoModel.class);
    }

    public void setUpdateInfo(UpdateInfoModel model) {
        // A null model is written as the JSON text null, which getUpdateInfo reads back as null.
        preferences.edit().putString(KEY_UPDATE_INFO, gson.toJson(model)).apply();
    }

    public int getCurrentChannelVersion() {
        // Zero until a channel set version has been saved.
        return preferences.getInt(KEY_CHANNEL_VERSION, 0);
    }

    public void setCurrentChannelVersion(int version) {
        preferences.edit().putInt(KEY_CHANNEL_VERSION, version).apply();
    }

    public String getLaunchImage() {
        return preferences.getString(KEY_LAUNCH_IMAGE, null);
    }

    public void setLaunchImage(String url) {
        preferences.edit().putString(KEY_LAUNCH_IMAGE, url).apply();
    }

    public int getLaunchImageShowTimes() {
        return preferences.getInt(KEY_LAUNCH_IMAGE_SHOW_TIMES, 0);
    }

    public void setLaunchImageShowTimes(int times) {
        preferences.edit().putInt(KEY_LAUNCH_IMAGE_SHOW_TIMES, times).apply();
    }

    public void setRecentlyPlayedChannelId(int id) {
        preferences.edit().putInt(KEY_RECENT_CHANNEL, id).apply();
    }

    /** The home screen plays the channel played last, else channel 1. */
    public int getHomeRandomChannelNum() {
        // Example: after setRecentlyPlayedChannelId(12) this gives 12; on a fresh install it gives
        // 1.
        return preferences.getInt(KEY_RECENT_CHANNEL, 1);
    }

    /**
     * Whether playing on a mobile network waits for the user's tap on the hint: always, as nothing
     * in the app turns the first-time hint off.
     */
    public boolean isMobileNetworkHintFirst() {
        return true;
    }

    /** The member sync page's switches (it writes these keys itself). */
    public boolean isSyncCollect() {
        return preferences.getBoolean("pref_sync_collect", false);
    }

    public boolean isSyncAuto() {
        return preferences.getBoolean("pref_sync_auto", false);
    }

    public boolean isSyncDiy() {
        return preferences.getBoolean("pref_sync_diy", false);
    }

    public boolean isSyncPersonalSetting() {
        return preferences.getBoolean("pref_sync_personal_setting", false);
    }

    public void clear() {
        // Removes every key in the file, including the sync switches written by the member page,
        // not only the keys named in this class.
        preferences.edit().clear().apply();
    }
}
