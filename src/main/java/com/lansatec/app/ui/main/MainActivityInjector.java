/*
 * Stores the supplied MainPresenter directly in the activity's package-private mMainPresenter
 * field, with no checks.
 */
package com.lansatec.app.ui.main;

import com.lansatec.app.ui.main.presenter.MainPresenter;

public final class MainActivityInjector {
    public static void injectMainPresenter(MainActivity instance, MainPresenter mainPresenter) {
        instance.mMainPresenter = mainPresenter;
    }
}
