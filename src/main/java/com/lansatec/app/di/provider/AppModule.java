/*
 * Builds the app-wide objects that the provider factories hand out: Gson, an OkHttp client with a
 * disk cache and interceptors, an OSS client and the AppDatabase. Every method that needs a
 * Context uses the Application given to the constructor.
 */
package com.lansatec.app.di.provider;

import android.app.Application;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lansatec.app.data.dao.AppDatabase;
import com.lansatec.app.data.sign.SignInterceptor;
import com.lansatec.app.utils.BooleanTypeAdapter;
import com.hdplive.jni.UrlDecode;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class AppModule {

    private Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }


    public HttpLoggingInterceptor provideHttpLoggingInterceptor() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return loggingInterceptor;
    }

    public Gson provideGson() {
        // Gson matches boolean.class and Boolean.class separately, so the adapter is registered
        // for both primitive and boxed fields.
        return new GsonBuilder()
                .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                .registerTypeAdapter(Boolean.class, new BooleanTypeAdapter()).create();
    }

    public Cache provideCache() {
        // 10 * 1024 * 1024 = 10,485,760 bytes, stored under the application's cache directory.
        int cacheSize = 10 * 1024 * 1024;
        return new Cache(application.getCacheDir(), cacheSize);
    }


    public OkHttpClient provideOkHttpClient(Cache cache, HttpLoggingInterceptor loggingInterceptor) {

        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder.cache(cache);
        // Application interceptors run in the order they are added, so the logger sees each
        // request after SignInterceptor has handled it.
        builder.addInterceptor(new SignInterceptor());
        builder.addInterceptor(loggingInterceptor);

        return builder.build();
    }

    public OSSClient provideOssClient() {
        try {
            // The client is built on a single-thread executor, and the caller blocks in get()
            // until that work finishes.
            return Executors.newSingleThreadExecutor()
                    .submit(() -> {
                        OSSPlainTextAKSKCredentialProvider credentialProvider =
                                new OSSPlainTextAKSKCredentialProvider(
                                        UrlDecode.decode(application, "NvAIhGURezYWyALT"),
                                        UrlDecode.decode(application, "X7hjuWO6jVzx14PGREZgt4r0NTCeYX")
                                );
                        ClientConfiguration clientConfiguration = new ClientConfiguration();
                        // Both timeouts are 15 * 1000 = 15000 milliseconds.
                        clientConfiguration.setConnectionTimeout(15 * 1000);
                        clientConfiguration.setSocketTimeout(15 * 1000);
                        return new OSSClient(application, "http://update.tvapp.example", credentialProvider, clientConfiguration);
                    }).get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // This is reached only after an execution failure or an interruption; OssClientFactory's
        // null check then throws instead of passing null on.
        return null;
    }

    public AppDatabase provideAppDatabase() {
        return AppDatabase.create(application);
    }

}
