/*
 * Methods a presenter uses to reach its screen: show a toast, or get AutoDispose converters tied
 * to the screen's lifecycle.
 */
package com.lansatec.app.frame;

import android.arch.lifecycle.Lifecycle;

import com.uber.autodispose.AutoDisposeConverter;

public interface BaseView {

    void showToast(CharSequence text);

    <T> AutoDisposeConverter<T> bindUntilEvent(Lifecycle.Event event);

    <T> AutoDisposeConverter<T> bindLifecycle();
}
