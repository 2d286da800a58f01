/*
 * A RequestManager whose requests are GlideRequestBuilders. as() builds one for any resource
 * class, and load(String) narrows the builder the superclass returns to that type.
 */
package com.lansatec.app.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * The app's request manager, made by the factory that GeneratedAppGlideModuleImpl gives Glide, so
 * {@code Glide.with(...)} returns one: its requests are GlideRequestBuilders.
 */
public class GlideRequestManager extends RequestManager {

    public GlideRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
            @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    @CheckResult
    @NonNull
    public <ResourceType> GlideRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // glide and context are protected fields of RequestManager, passed on so the builder is
        // set up like a standard RequestBuilder.
        return new GlideRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    @CheckResult
    @NonNull
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<Drawable> load(@Nullable String string) {
        // The cast holds because RequestManager builds its string request through
        // as(Drawable.class), which this class overrides.
        return (GlideRequestBuilder<Drawable>) super.load(string);
    }
}
