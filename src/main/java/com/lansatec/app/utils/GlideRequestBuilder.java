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
import com.bumptech.glide.request.RequestOptions;

/**
 * 请求构建器，选项方法作用于 {@link GlideRequestOptions} 并返回本类类型
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * The overrides mirror GlideRequestOptions: each calls a typed method that uses super, so none
     * of them recurses.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder apply(@NonNull RequestOptions options) {
        return withOptions(options);
    }

    @Override
    @CheckResult
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    @Override
    @CheckResult
    public RequestBuilder cw() {
        return copy();
    }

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
     * Package-private, so only code in this package constructs a builder.
     */
    GlideRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager,
            @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> withDiskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        // If cv() already gives a GlideRequestOptions, its typed method is used. Otherwise mj is
        // first applied onto a new GlideRequestOptions so the typed setter exists. Either way this
        // builder is returned, not a copy.
        if (cv() instanceof GlideRequestOptions) {
            mj = ((GlideRequestOptions) cv()).withDiskCacheStrategy(strategy);
        } else {
            mj = new GlideRequestOptions().withOptions(mj).withDiskCacheStrategy(strategy);
        }
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> withDrawable(@DrawableRes int id) {
        // Same wrapping as in withDiskCacheStrategy.
        if (cv() instanceof GlideRequestOptions) {
            mj = ((GlideRequestOptions) cv()).withDrawable(id);
        } else {
            mj = new GlideRequestOptions().withOptions(mj).withDrawable(id);
        }
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> withOtherDrawable(@DrawableRes int id) {
        // Same wrapping as in withDiskCacheStrategy.
        if (cv() instanceof GlideRequestOptions) {
            mj = ((GlideRequestOptions) cv()).withOtherDrawable(id);
        } else {
            mj = new GlideRequestOptions().withOptions(mj).withOtherDrawable(id);
        }
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> withOptions(@NonNull RequestOptions options) {
        // The cast assumes super.apply returns this builder or another instance of this class.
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
        // The cast assumes super.cw returns an instance of this class.
        return (GlideRequestBuilder) super.cw();
    }
}
