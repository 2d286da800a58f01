/*
 * Builds each request manager Glide asks for as a GlideRequestManager, passing Glide's four
 * arguments through unchanged.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.lansatec.app.utils.GlideRequestManager;

/**
 * Written by hand as Glide's annotation processor would generate it: every request manager Glide
 * makes is the app's GlideRequestManager.
 */
final class GeneratedRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {
    @NonNull
    @Override
    public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
            @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        // A new manager on every call, bound to the lifecycle and tree node it is given.
        return new GlideRequestManager(glide, lifecycle, treeNode, context);
    }
}
