/*
 * Supplies the OSS client from AppModule.provideOssClient and rejects the null that the method
 * returns when client creation fails.
 */
package com.lansatec.app.di.provider;

import com.alibaba.sdk.android.oss.OSSClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OssClientFactory implements Factory<OSSClient> {
  private final AppModule module;

  public OssClientFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public OSSClient get() {
    return provideOssClient(module);
  }

  public static OssClientFactory create(AppModule module) {
    return new OssClientFactory(module);
  }

  public static OSSClient provideOssClient(AppModule module) {
    // Because creation failures surface as null, they reach the injection site here as a
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.provideOssClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
