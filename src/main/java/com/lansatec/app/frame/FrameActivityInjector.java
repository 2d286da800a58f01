/*
 * Static setters that write Dagger's dispatching injectors for support and framework fragments,
 * and an ActivityFragmentInjector, into a FrameActivity's fields. They can reach those fields only
 * because they sit in the same package.
 */
package com.lansatec.app.frame;

import android.support.v4.app.Fragment;

import com.lansatec.app.ui.ActivityFragmentInjector;

import dagger.android.DispatchingAndroidInjector;

/**
 * @desc 注入器
 */
public final class FrameActivityInjector {

    public static void injectSupportFragments(FrameActivity target, DispatchingAndroidInjector<Fragment> supportFragmentInjector) {
        target.supportFragmentInjector = supportFragmentInjector;
    }

    public static void injectFragments(FrameActivity target, DispatchingAndroidInjector<android.app.Fragment> frameworkFragmentInjector) {
        target.frameworkFragmentInjector = frameworkFragmentInjector;
    }

    public static void injectFragmentAccessor(FrameActivity target, ActivityFragmentInjector activityFragmentInjector) {
        target.activityFragmentInjector = activityFragmentInjector;
    }
}
