/*
 * Writes the given presenter straight into a RecordListActivity's package-private presenter field.
 */
package com.lansatec.app.ui.personal;

import com.lansatec.app.ui.personal.presenter.RecordListPresenter;

public final class RecordListInjector {
    public static void injectPresenter(RecordListActivity instance, RecordListPresenter presenter) {
        instance.presenter = presenter;
    }
}
