/*
 * Returns the chain's response for the request exactly as received; errors from the chain reach
 * the caller as IOException.
 */
package com.lansatec.app.data.sign;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Every request of the app's client passes here. URLs come already signed by OssUrlSigner, so the
 * request goes on unchanged.
 */
public class SignInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
