/*
 * A Glide RequestOptions whose setters return GlideRequestOptions, so chained calls keep this
 * type. Each overridden setter forwards to a final counterpart whose name starts with "with". That
 * counterpart calls the RequestOptions version through super and casts the result back. Splitting
 * the work this way keeps each override from calling itself, and any super call turned into an
 * unqualified call would recurse without end. The casts hold as long as the superclass returns
 * this instance or, for clone, a copy of this class.
 */
package com.lansatec.app.utils;

import android.graphics.Bitmap;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * 请求选项，各方法返回本类类型以便链式调用
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {
    /**
     * Takes a raw Class and passes it on unchanged; the typed counterpart accepts Class<?>, so any
     * resource class is allowed.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestOptions decode(@NonNull Class resourceClass) {
        return withDecodeClass(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        return withDownsample(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions transform(@NonNull Transformation transformation) {
        return withTransformation(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions placeholder(@DrawableRes int id) {
        return withPlaceholder(id);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions error(@DrawableRes int id) {
        return withError(id);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions priority(@NonNull Priority priority) {
        return withPriority(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return withDiskCacheStrategy(strategy);
    }

    /**
     * Takes a raw Option and an Object, so nothing here checks that the value suits the option;
     * withOption ties the two together through its type parameter.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestOptions set(@NonNull Option option, @NonNull Object value) {
        return withOption(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions apply(@NonNull BaseRequestOptions<?> options) {
        return withOptions(options);
    }

    /**
     * clone ends in copy, so callers get this class back.
     */
    @Override
    @CheckResult
    public RequestOptions clone() {
        return copy();
    }

    /**
     * centerCrop fills the target and crops what overflows, fitCenter scales the whole image to
     * fit inside, and centerInside does the same as fitCenter but never enlarges a smaller image.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestOptions centerCrop() {
        return withCenterCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions fitCenter() {
        return withFitCenter();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions centerInside() {
        return withCenterInside();
    }

    /**
     * lock and autoClone delegate to withLock and withAutoClone, in the same way as the
     * others.
     */
    @Override
    @NonNull
    public RequestOptions lock() {
        return withLock();
    }

    @Override
    @NonNull
    public RequestOptions autoClone() {
        return withAutoClone();
    }

    /**
     * With a 200 by 100 target, a multiplier of 0.5 loads the image at 100 by 50; the annotation
     * limits the value to 0 through 1.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float multiplier) {
        return withSizeMultiplier(multiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions signature(@NonNull Key signature) {
        return withSignature(signature);
    }

    /**
     * width and height are in pixels and replace the target's own size for this load.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestOptions override(int width, int height) {
        return withOverrideSize(width, height);
    }

    /**
     * Both flags choose executor pools inside Glide and are passed through unchanged.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
        return withUnlimitedSourceGeneratorsPool(flag);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions useAnimationPool(boolean flag) {
        return withAnimationPool(flag);
    }

    /**
     * The super qualifier is needed here and in every with method below; a plain sizeMultiplier
     * call would reach the override above and loop.
     */
    @CheckResult
    @NonNull
    public final GlideRequestOptions withSizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float multiplier) {
        return (GlideRequestOptions) super.sizeMultiplier(multiplier);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions withUnlimitedSourceGeneratorsPool(boolean flag) {
        return (GlideRequestOptions) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions withDiskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(strategy);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions withPriority(@NonNull Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions withPlaceholder(@DrawableRes int id) {
        return (GlideRequestOptions) super.placeholder(id);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions withError(@DrawableRes int id) {
        return (GlideRequestOptions) super.error(id);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions withAnimationPool(boolean flag) {
        return (GlideRequestOptions) super.useAnimationPool(flag);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions withOverrideSize(int width, int height) {
        return (GlideRequestOptions) super.override(width, height);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions withSignature(@NonNull Key signature) {
        return (GlideRequestOptions) super.signature(signature);
    }

    /**
     * copy goes through super.clone; the clone override ends here.
     */
    @CheckResult
    public final GlideRequestOptions copy() {
        return (GlideRequestOptions) super.clone();
    }

    /**
     * The shared type parameter T lets the compiler check that the value matches the option's
     * type, which the raw set override cannot do.
     */
    @CheckResult
    @NonNull
    public final <T> GlideRequestOptions withOption(@NonNull Option<T> option, @NonNull T value) {
        return (GlideRequestOptions) super.set(option, value);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions withDecodeClass(@NonNull Class<?> resourceClass) {
        return (GlideRequestOptions) super.decode(resourceClass);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions withDownsample(@NonNull DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions withCenterCrop() {
        return (GlideRequestOptions) super.centerCrop();
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions withFitCenter() {
        return (GlideRequestOptions) super.fitCenter();
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions withCenterInside() {
        return (GlideRequestOptions) super.centerInside();
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions withTransformation(@NonNull Transformation<Bitmap> transformation) {
        // Only Bitmap transformations are accepted here, while the override transform takes any
        // Transformation.
        return (GlideRequestOptions) super.transform(transformation);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions withOptions(@NonNull BaseRequestOptions<?> options) {
        return (GlideRequestOptions) super.apply(options);
    }

    /**
     * After lock, Glide throws on any further change to this object, which suits options shared by
     * many requests.
     */
    @NonNull
    public final GlideRequestOptions withLock() {
        return (GlideRequestOptions) super.lock();
    }

    /**
     * With autoClone, each later change is made on a clone rather than on this object, so a shared
     * locked instance can still serve as a starting point.
     */
    @NonNull
    public final GlideRequestOptions withAutoClone() {
        return (GlideRequestOptions) super.autoClone();
    }
}
