/*
 * Fills the points task and shop screen at ON_CREATE with two independent requests. The point
 * configuration supplies the task categories, and a separate call supplies the shop items, so each
 * list reaches the view through its own subscriber. exchangePointItem spends points on one shop
 * item and shows the service's reply as a toast. All three requests are bound to the view's
 * lifecycle.
 */
package com.lansatec.app.ui.member.presenter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;

import com.lansatec.app.data.member.MemberDataManager;
import com.lansatec.app.frame.BasePresenter;
import com.lansatec.app.model.entity.PointConfModel;
import com.lansatec.app.model.entity.PointShopModel;
import com.lansatec.app.rx.ErrorReportingSubscriber;

import java.util.List;

public class PointTaskAndShopPresenter extends BasePresenter<PointTaskAndShopContract.PointTaskAndShopView> {

    /**
     * Assigned by PointTaskAndShopPresenterFactory after construction; it must be set before
     * loadData or exchangePointItem is called.
     */
    public MemberDataManager dataManager;

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void loadData() {
        dataManager.getPointConf()
                .as(getView().bindLifecycle())
                .subscribe(new ErrorReportingSubscriber<PointConfModel>() {
                    @Override
                    public void onNext(PointConfModel conf) {
                        getView().showPointTasks(conf.getPointTaskCategory());
                    }
                });
        // Subscribed right after the configuration request instead of being chained to it, so the
        // shop list never waits for the configuration.
        dataManager.getPointShops()
                .as(getView().bindLifecycle())
                .subscribe(new ErrorReportingSubscriber<List<PointShopModel>>() {
                    @Override
                    public void onNext(List<PointShopModel> shops) {
                        getView().showPointShops(shops);
                    }
                });
    }

    /** Exchanges points for the item and shows the service's answer. */
    public void exchangePointItem(PointShopModel model) {
        dataManager.exchangePointItem(model)
                .as(getView().bindLifecycle())
                .subscribe(new ErrorReportingSubscriber<String>() {
                    @Override
                    public void onNext(String message) {
                        // The service's reply string is shown exactly as received.
                        getView().showToast(message);
                    }
                });
    }
}
