/*
 * Connects Glide's startup to the app's module. The constructor builds one HdpAppGlideModule, and
 * the option, component and manifest-parsing calls pass straight to it. getRequestManagerFactory
 * hands Glide a GeneratedRequestManagerFactory, so its request managers are the app's own type.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lansatec.app.utils.HdpAppGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * Written by hand as Glide's annotation processor would generate it (no processor runs here):
 * Glide finds this class by name, applies the app's HdpAppGlideModule through it and takes its
 * request manager factory.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * Created once in the constructor; every delegated call goes to this same module instance.
     */
    private final HdpAppGlideModule appGlideModule;

    GeneratedAppGlideModuleImpl() {
        appGlideModule = new HdpAppGlideModule();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        // An empty set excludes nothing, so every module Glide discovers is kept.
        return Collections.emptySet();
    }

    @NonNull
    @Override
    GeneratedRequestManagerFactory getRequestManagerFactory() {
        return new GeneratedRequestManagerFactory();
    }
}
