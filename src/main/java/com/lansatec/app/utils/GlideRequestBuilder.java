/*
 * A Glide RequestBuilder whose option and load methods return GlideRequestBuilder, so chained
 * calls keep this type. Each overridden library method forwards to a typed method here. That typed
 * method calls the superclass version and casts the result. The casts rely on the superclass
 * returning this same builder, or, for clone, a copy of this class.
 */
package com.lansatec.app.utils;

import android.content.Context;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

/**
 * 请求构建器，选项方法作用于本构建器并返回本类类型
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder apply(@NonNull BaseRequestOptions<?> options) {
        // Forwards to withOptions, which has to call super.apply explicitly; a plain apply call
        // there would bounce between the two methods forever.
        return withOptions(options);
    }

    @Override
    @CheckResult
    public RequestBuilder clone() {
        return copy();
    }

    /**
     * load(Object) and load(String) map to separate typed methods, so a caller passing a String
     * still gets the String overload.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder load(@Nullable Object model) {
        return loadModel(model);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder load(@Nullable String string) {
        return loadString(string);
    }

    /**
     * Package-private, so only code in this package can create builders of this type.
     */
    GlideRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager,
            @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> withDiskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        // Glide 4.9 keeps the options on the builder itself, so this builder is returned.
        return (GlideRequestBuilder) super.diskCacheStrategy(strategy);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> withPlaceholder(@DrawableRes int id) {
        // The placeholder shown while loading.
        return (GlideRequestBuilder) super.placeholder(id);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> withError(@DrawableRes int id) {
        // The image shown when loading fails.
        return (GlideRequestBuilder) super.error(id);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> withOptions(@NonNull BaseRequestOptions<?> options) {
        return (GlideRequestBuilder) super.apply(options);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> loadModel(@Nullable Object model) {
        return (GlideRequestBuilder) super.load(model);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> loadString(@Nullable String string) {
        return (GlideRequestBuilder) super.load(string);
    }

    @CheckResult
    public GlideRequestBuilder<TranscodeType> copy() {
        // The cast assumes super.clone returns an instance of this class.
        return (GlideRequestBuilder) super.clone();
    }
}
