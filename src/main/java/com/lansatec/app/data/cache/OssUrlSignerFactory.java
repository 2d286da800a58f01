/*
 * Supplies OssUrlSigner instances for dependency injection: each get() builds a new signer and
 * sets its client from the provider.
 */
package com.lansatec.app.data.cache;

import com.alibaba.sdk.android.oss.OSSClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OssUrlSignerFactory implements Factory<OssUrlSigner> {
    private final Provider<OSSClient> ossClientProvider;

    public OssUrlSignerFactory(Provider<OSSClient> ossClientProvider) {
        this.ossClientProvider = ossClientProvider;
    }

    @Override
    public OssUrlSigner get() {
        return createSigner();
    }

    /**
     * Asks the provider for a client on every call, so whether signers share one client depends on
     * how that provider is bound.
     */
    public OssUrlSigner createSigner() {
        OssUrlSigner signer = new OssUrlSigner();
        OssClientInjector.injectOssClient(signer, ossClientProvider.get());
        return signer;
    }

    public static OssUrlSignerFactory create(Provider<OSSClient> ossClientProvider) {
        return new OssUrlSignerFactory(ossClientProvider);
    }
}
