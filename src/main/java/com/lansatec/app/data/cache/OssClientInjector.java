/*
 * Fills a new OssUrlSigner's client field; OssUrlSignerFactory calls it right after construction.
 */
package com.lansatec.app.data.cache;

import com.alibaba.sdk.android.oss.OSSClient;

public final class OssClientInjector {

  public static void injectOssClient(OssUrlSigner ossUrlSigner, OSSClient ossClient) {
    ossUrlSigner.ossClient = ossClient;
  }
}
