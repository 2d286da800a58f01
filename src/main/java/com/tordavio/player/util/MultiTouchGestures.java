package com.tordavio.player.util;

import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * This class contains some multi-touch related helper code.
 * 
 */
public final class MultiTouchGestures {

	// ========== Methods ==========

	/**
	 * Computes the distance between the given two event pointers.
	 * 
	 * @param event
	 *            the MotionEvent that contains both pointer indexes
	 * @param pointer1
	 *            the index of the first pointer
	 * @param pointer2
	 *            the index of the second pointer
	 * @return the distance in pixel between the two pointers
	 */
	public static float getPointerDistance(MotionEvent event, int pointer1, int pointer2) {
		// Euclidean distance; for example, points (0,0) and (3,4) give 5.
		float x = event.getX(pointer1) - event.getX(pointer2);
		float y = event.getY(pointer1) - event.getY(pointer2);
		return (float) Math.sqrt((x * x) + (y * y));
	}

	// ========== Triangle related functions ==========

	/**
	 * Computes the distance between the mean point of the pointer pair given
	 * by the pivot and the remaining third pointer. For any other pivot value
	 * the distance between the pointers 0 and 1 is returned.
	 * 
	 * @param event
	 *            the MotionEvent that contains the pointer data
	 * @param gesturePivot
	 *            one of the GESTURE_PIVOT_* constants
	 * @return the distance in pixel
	 */
	public static float getPivotDistance(MotionEvent event, int gesturePivot) {
		// The pivot cases need pointer indexes 0, 1 and 2 in the event; only the fallback works
		// with two pointers.
		float x;
		float y;

		if (GESTURE_PIVOT_ABC == gesturePivot) {
			// mean point of pointers 0 and 1 against pointer 2
			x = ((event.getX(0) + event.getX(1)) / 2) - event.getX(2);
			y = ((event.getY(0) + event.getY(1)) / 2) - event.getY(2);
		} else if (GESTURE_PIVOT_ACB == gesturePivot) {
			// mean point of pointers 0 and 2 against pointer 1
			x = ((event.getX(0) + event.getX(2)) / 2) - event.getX(1);
			y = ((event.getY(0) + event.getY(2)) / 2) - event.getY(1);
		} else if (GESTURE_PIVOT_CBA == gesturePivot) {
			// mean point of pointers 2 and 1 against pointer 0
			x = ((event.getX(2) + event.getX(1)) / 2) - event.getX(0);
			y = ((event.getY(2) + event.getY(1)) / 2) - event.getY(0);
		} else {
			// Fallback for any other pivot, including -1: the plain distance between pointers 0
			// and 1.
			x = event.getX(0) - event.getX(1);
			y = event.getY(0) - event.getY(1);
		}

		return (float) Math.sqrt((y * y) + (x * x));
	}

	/**
	 * Computes the triangles centroid that is formed with the 3-pointers.
	 * 
	 * @param center
	 *            the PointF object where the centroid should be set to
	 * @param event
	 *            the MotionEvent object that contains the event's data
	 */
	public static void computeCentroid(PointF center, MotionEvent event) {
		// Mean of the three pointers; for example, (0,0), (6,0) and (0,3) give (2,1).
		float centroidX = (event.getX(0) + event.getX(1) + event.getX(2)) / 3;
		float centroidY = (event.getY(0) + event.getY(1) + event.getY(2)) / 3;
		center.set(centroidX, centroidY);
	}

	/**
	 * Returns the pair pointer index that has the closest distance.
	 * 
	 * @param event
	 *            the MotionEvent object that contains the distance data
	 * @return the pivot as used by
	 *         {@link #getPivotDistance(MotionEvent, int)}, otherwise -1
	 */
	public static int getClosestPointerPair(MotionEvent event) {
		final float ab = getPointerDistance(event, 0, 1);
		final float ac = getPointerDistance(event, 0, 2);
		// The order 2, 1 gives the same distance as 1, 2.
		final float bc = getPointerDistance(event, 2, 1);

		// On ties the first equal check wins, in the order AB, AC, BC. The -1 branch is reached
		// only when a distance is NaN, because Math.min then returns NaN and no comparison
		// matches.
		float min = Math.min(ab, Math.min(ac, bc));
		if (min == ab) {
			return GESTURE_PIVOT_ABC;
		} else if (min == ac) {
			return GESTURE_PIVOT_ACB;
		} else if (min == bc) {
			return GESTURE_PIVOT_CBA;
		} else {
			return -1;
		}
	}

	/**
	 * Computes the angle in degrees of the vector from the remaining third
	 * pointer to the mean point of the pointer pair given by the pivot.
	 * 
	 * @param event
	 *            the MotionEvent that contains the pointer data
	 * @param gesturePivot
	 *            one of the GESTURE_PIVOT_* constants
	 * @return the angle in degrees
	 */
	public static float getPivotAngle(MotionEvent event, int gesturePivot) {
		// The pointer choice per pivot matches getPivotDistance, so a pivot names the same pair in
		// both methods.
		double x, y;

		if (GESTURE_PIVOT_ABC == gesturePivot) {
			// mean point of pointers 0 and 1 against pointer 2
			x = ((event.getX(0) + event.getX(1)) / 2) - event.getX(2);
			y = ((event.getY(0) + event.getY(1)) / 2) - event.getY(2);
		} else if (GESTURE_PIVOT_ACB == gesturePivot) {
			// mean point of pointers 0 and 2 against pointer 1
			x = ((event.getX(0) + event.getX(2)) / 2) - event.getX(1);
			y = ((event.getY(0) + event.getY(2)) / 2) - event.getY(1);
		} else if (GESTURE_PIVOT_CBA == gesturePivot) {
			// mean point of pointers 2 and 1 against pointer 0
			x = ((event.getX(2) + event.getX(1)) / 2) - event.getX(0);
			y = ((event.getY(2) + event.getY(1)) / 2) - event.getY(0);
		} else {
			x = event.getX(0) - event.getX(1);
			y = event.getY(0) - event.getY(1);
		}

		// Calculate the angle between the two points
		double angle = Math.atan2(y, x);
		// atan2 takes y first and measures from the positive x axis, giving -180 to 180 degrees.
		// Screen y grows downward, so positive angles turn clockwise on screen.
		return (float) Math.toDegrees(angle);
	}

	/**
	 * Pointers 2 and 1 are the closest pair.
	 */
	public static final int GESTURE_PIVOT_CBA = 603;

	/**
	 * Pointers 0 and 2 are the closest pair.
	 */
	public static final int GESTURE_PIVOT_ACB = 602;

	/**
	 * Pointers 0 and 1 are the closest pair.
	 */
	public static final int GESTURE_PIVOT_ABC = 601;
}
