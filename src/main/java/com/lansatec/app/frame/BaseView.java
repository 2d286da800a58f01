package com.lansatec.app.frame;

import android.arch.lifecycle.Lifecycle;

/**
 * Presenters reach the view only through this contract. FrameFragment implements it.
 */
public interface BaseView {

    void showToast(CharSequence res);

    <T> com.uber.autodispose.d<T> bindUntilEvent(Lifecycle.Event event);

    <T> com.uber.autodispose.d<T> bindLifecycle();
}
