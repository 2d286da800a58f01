/*
 * Turns update-host URLs into time-limited signed OSS links and returns every other URL, including
 * null or empty input, unchanged.
 */
package com.lansatec.app.data.cache;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;

public class OssUrlSigner {
    /**
     * Set by OssClientInjector, and it must be set before signUrl receives a URL on the update
     * host.
     */
    OSSClient ossClient;

    public String signUrl(String originUrl) {
        if (!TextUtils.isEmpty(originUrl) && originUrl.startsWith("http://update.example")) {
            String objectKey = Uri.parse(originUrl).getPath().replaceFirst("/", "");
            // The signed link expires 1800 seconds, or 30 minutes, after signing.
            try {
                // Generate a presigned URL.
                return ossClient.presignConstrainedObjectURL("your-oss-bucket", objectKey, 1800);
            } catch (ClientException e) {
                // On a ClientException the method falls through and returns the unsigned URL.
                e.printStackTrace();
            }
        }
        return originUrl;
    }
}
