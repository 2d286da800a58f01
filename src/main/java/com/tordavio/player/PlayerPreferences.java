package com.tordavio.player;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.concurrent.TimeUnit;

/**
 * This class holds references to all stored user preferences.
 * 
 */
public class PlayerPreferences {

	// ========== Fields ==========
	/**
	 * The application Context
	 */
	private Context mAppContext;
	/**
	 * The default SharedPreferences
	 */
	private SharedPreferences preferences;

	// ========== Methods ==========

	/**
	 * Creates a new instance of PlayerPreferences.
	 * 
	 * @param context
	 *            any Context; its application Context is used
	 */
	public PlayerPreferences(Context context) {
		// The application Context is kept so that holding this object does not keep an Activity
		// alive.
		mAppContext = context.getApplicationContext();
		preferences = PreferenceManager.getDefaultSharedPreferences(mAppContext);
	}

	/**
	 * Returns which player to use.
	 * 
	 * @return the player
	 */
	public int getPlayer() {
		String player = mAppContext.getString(R.string.pref_key_player);
		// The player is stored as a string and parsed here; an empty or non-numeric value yields
		// 0.
		String who = preferences.getString(player, "");
		int ret = 0;
		try {
			ret = Integer.valueOf(who);
		} catch (NumberFormatException e) {
		}
		return ret;
	}

	/**
	 * Returns the stored MediaCodec setting.
	 * 
	 * @return the MediaCodec setting, 0 if unset
	 */
	public int getMediaCodec() {
		String mediaCodec = mAppContext.getString(R.string.pref_key_using_media_codec);
		// Unlike the player, this key is stored as an int; getInt throws ClassCastException if the
		// key holds a value of another type.
		return preferences.getInt(mediaCodec, 0);
	}

	/**
	 * Stores the MediaCodec setting.
	 * 
	 * @param mediaCodec
	 *            the MediaCodec setting
	 */
	public void setMediaCodec(int mediaCodec) {
		String pref = mAppContext.getString(R.string.pref_key_using_media_codec);
		// apply() writes to disk asynchronously, but the new value is visible to getMediaCodec at
		// once.
		preferences.edit().putInt(pref, mediaCodec).apply();
	}

	/**
	 * Returns whether we should use MediaCodec auto rotate.
	 * 
	 * @return true if auto rotate was enabled, otherwise false
	 */
	public boolean isMediaCodecAutoRotate() {
		String pref = mAppContext.getString(R.string.pref_key_using_media_codec_auto_rotate);
		return preferences.getBoolean(pref, false);
	}

	/**
	 * Returns whether we should handle media codec resolution change.
	 * 
	 * @return true if handling media codec resolution was enabled, otherwise
	 *         false
	 */
	public boolean isMediaCodecHandleResolutionChange() {
		String pref = mAppContext.getString(R.string.pref_key_media_codec_handle_resolution_change);
		return preferences.getBoolean(pref, false);
	}

	/**
	 * Returns whether we should use OpenSL ES.
	 * 
	 * @return true if OpenSL ES was enabled, otherwise false
	 */
	public boolean isUsingOpenSlEs() {
		String pref = mAppContext.getString(R.string.pref_key_using_opensl_es);
		return preferences.getBoolean(pref, false);
	}

	/**
	 * Returns which pixel format is requested.
	 * 
	 * @return the pixel format
	 */
	public String getPixelFormat() {
		String pref = mAppContext.getString(R.string.pref_key_pixel_format);
		// Empty string when the key is unset.
		return preferences.getString(pref, "");
	}

	/**
	 * Returns which aspect ratio is requested.
	 * 
	 * @return the aspect ratio
	 */
	public int getAspectRatio() {
		String pref = mAppContext.getString(R.string.pref_key_aspect_ratio);
		// Defaults to 4 when the key is unset.
		return preferences.getInt(pref, 4);
	}

	/**
	 * Returns whether we should use detached SurfaceTexture.
	 * 
	 * @return true if detached SurfaceTexture was enabled, otherwise false
	 */
	public boolean isDetachedSurfaceTextureEnabled() {
		String pref = mAppContext.getString(R.string.pref_key_enable_detached_surface_texture);
		return preferences.getBoolean(pref, false);
	}

	/**
	 * Returns whether we should use MediaDataSource.
	 * 
	 * @return true if MediaDataSource was enabled, otherwise false
	 */
	public boolean isUsingMediaDataSource() {
		String pref = mAppContext.getString(R.string.pref_key_using_mediadatasource);
		return preferences.getBoolean(pref, false);
	}

	/**
	 * Returns the timeout value, in milliseconds.
	 * 
	 * @return the timeout value
	 */
	public int getTimeout() {
		String timeout = mAppContext.getString(R.string.pref_key_timeout);
		// The default is 8 seconds, i.e. 8000 ms, which fits in an int.
		return preferences.getInt(timeout, (int) TimeUnit.SECONDS.toMillis(8));
	}

	/**
	 * Sets the timeout value, in milliseconds.
	 * 
	 * @param timeout
	 *            the timeout value
	 */
	public void setTimeout(int timeout) {
		String pref = mAppContext.getString(R.string.pref_key_timeout);
		preferences.edit().putInt(pref, timeout).apply();
	}

	/**
	 * Returns whether we should display the mobile network hint.
	 * 
	 * @return true if the mobile network hint was enabled, otherwise false.
	 */
	public boolean isMobileNetworkHintEnabled() {
		// This key is a literal rather than a string resource, so it must match
		// setMobileNetworkHintEnabled exactly; the hint is on by default.
		return this.preferences
				.getBoolean("pref_mobile_network_hint", true);
	}

	/**
	 * Set whether we should display the mobile network hint.
	 * 
	 * @param enable
	 *            boolean value to enable/display the hint
	 */
	public void setMobileNetworkHintEnabled(boolean enable) {
		this.preferences.edit()
				.putBoolean("pref_mobile_network_hint", enable).apply();
	}
}
