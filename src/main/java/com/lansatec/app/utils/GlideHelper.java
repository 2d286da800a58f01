/*
 * Gives typed access to the app's Glide request managers by casting what Glide.with returns.
 */
package com.lansatec.app.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.bumptech.glide.Glide;

/**
 * 获取本应用的Glide请求管理器
 */
public final class GlideHelper {
    @NonNull
    public static GlideRequestManager withContext(@NonNull Context context) {
        // The cast works only when Glide is set up to create GlideRequestManager instances;
        // otherwise it throws ClassCastException.
        return (GlideRequestManager) Glide.with(context);
    }

    @NonNull
    public static GlideRequestManager withActivity(@NonNull FragmentActivity activity) {
        return (GlideRequestManager) Glide.with(activity);
    }
}
