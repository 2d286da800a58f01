/*
 * Base observer for one-shot RxJava results: a subclass overrides onNext to handle the value, and
 * errors go only to the log.
 */
package com.lansatec.app.rx;

import android.util.Log;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * A SingleObserver that logs errors; the value arrives in onSuccess and is handed on to onNext.
 */
public class ErrorReportingSubscriber<T> implements SingleObserver<T> {
    private static final String TAG = "ErrorReportingSubscriber";

    /**
     * Keeps no Disposable, so this class offers no way to cancel the request.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(T t) {
        onNext(t);
    }

    /**
     * Does nothing by default, so a subclass that does not override it drops the value.
     */
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable throwable) {
        Log.e(TAG, "onError", throwable);
    }
}
