package com.tordavio.player.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.util.DisplayMetrics;
import android.view.Surface;

/**
 * This class determines the current screen orientation from the display
 * rotation and size.
 * 
 */
public final class ScreenOrientation {

	// ========== Methods ==========

	/**
	 * Returns the current screen orientation.
	 * 
	 * @param activity
	 *            the Activity to get the orientation from
	 * @return one of {@link ActivityInfo}.* screen orientation constants.
	 */
	public static int getOrientation(final Activity activity) {
		// Rotation is relative to the device's natural orientation, so it alone cannot tell
		// portrait from landscape.
		final int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
		final DisplayMetrics dm = new DisplayMetrics();
		// The metrics give the current, rotated size, so comparing width and height against the
		// rotation reveals the natural orientation.
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		final int width = dm.widthPixels;
		final int height = dm.heightPixels;

		final int orientation;

		/* The device's natural orientation is portrait. */
		if (((rotation == Surface.ROTATION_0) || (rotation == Surface.ROTATION_180)) && (height > width)
				|| ((rotation == Surface.ROTATION_90) || (rotation == Surface.ROTATION_270)) && (width > height)) {
			// Here the current shape agrees with a portrait natural orientation, so rotation 0
			// maps to portrait.
			switch (rotation) {
				case Surface.ROTATION_0:
					orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
					break;
				case Surface.ROTATION_90:
					orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
					break;
				case Surface.ROTATION_180:
					orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
					break;
				case Surface.ROTATION_270:
					orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
					break;
				default:
					orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
					break;
			}
		} else {
			// This covers a landscape natural orientation and also a square display, where neither
			// comparison holds: rotation 0 maps to landscape.
			switch (rotation) {
				case Surface.ROTATION_0:
					orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
					break;
				case Surface.ROTATION_90:
					orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
					break;
				case Surface.ROTATION_180:
					orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
					break;
				case Surface.ROTATION_270:
					orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
					break;
				default:
					orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
					break;
			}
		}

		return orientation;
	}
}
