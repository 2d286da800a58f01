package com.tordavio.player.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

/**
 * This class contains some animation helper functions for View objects.
 * 
 */
public final class ViewAnimations {

	// ========== Methods ==========

	/**
	 * Apply a slide and fade in effect to the target x position.
	 * 
	 * @param view
	 *            the View to apply the effect to
	 * @param fromX
	 *            the x starting position
	 * @param toX
	 *            the x ending position
	 * @param duration
	 *            the animation duration
	 */
	public static void animateSlideFadeIn(final View view, int fromX, int toX, int duration) {
		// Property names are resolved to the setTranslationX and setAlpha setters by name at
		// runtime, so a misspelled name fails only when run.
		ObjectAnimator slideIn = ObjectAnimator.ofFloat(view, "translationX", fromX, toX);
		// Alpha always restarts from 0, whatever the view's current alpha.
		ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);

		AnimatorSet set = new AnimatorSet();
		// The set's duration overrides the durations of both child animators.
		set.setDuration(duration);
		set.playTogether(slideIn, fadeIn);
		set.start();
	}

	/**
	 * Animate the view's height and let it collapse or grow.
	 * 
	 * @param view
	 *            the View to apply the effect to
	 * @param fromHeight
	 *            the starting animation height in pixel
	 * @param toHeight
	 *            the ending animation height in pixel
	 * @param duration
	 *            the animation duration
	 */
	public static void animateHeight(final View view, int fromHeight, int toHeight, int duration) {
		ValueAnimator animator = ValueAnimator.ofInt(fromHeight, toHeight).setDuration(duration);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int value = (Integer) animation.getAnimatedValue();
				// The existing LayoutParams are reused and set again so that a new layout pass
				// happens; a view without LayoutParams throws NullPointerException here.
				ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
				layoutParams.height = value;
				view.setLayoutParams(layoutParams);
			}
		});
		// The height changes slowly at first and fastest at the end.
		animator.setInterpolator(new AccelerateInterpolator());
		animator.start();
	}
}
