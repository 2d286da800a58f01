/*
 * Writes a DispatchingAndroidInjector for framework fragments into FrameFragment's package-visible
 * childFragmentInjector field.
 */
package com.lansatec.app.frame;

import android.app.Fragment;

import dagger.android.DispatchingAndroidInjector;

/**
 * @desc 注入器
 */
public final class FrameFragmentInjector {

    public static void injectChildFragments(FrameFragment target, DispatchingAndroidInjector<Fragment> childFragmentInjector) {
        target.childFragmentInjector = childFragmentInjector;
    }
}
