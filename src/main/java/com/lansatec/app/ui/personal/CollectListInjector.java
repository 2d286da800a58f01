/*
 * Sets the presenter on a CollectListActivity by writing its package-private presenter field
 * directly.
 */
package com.lansatec.app.ui.personal;

import com.lansatec.app.ui.personal.presenter.CollectListPresenter;

public final class CollectListInjector {
    public static void injectPresenter(CollectListActivity instance, CollectListPresenter presenter) {
        instance.presenter = presenter;
    }
}
