/*
 * Declares the home view contract; onDataReady is invoked from HomePresenter.notifyViewReady.
 */
package com.lansatec.app.ui.home.presenter;

import com.lansatec.app.frame.BaseView;

public interface HomeContract {

    interface HomeView extends BaseView {

        void onDataReady();

    }

}
