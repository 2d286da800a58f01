/*
 * Loads the point configuration when an observed lifecycle emits ON_CREATE, and hands its rule
 * list to the attached view. The request is bound to the view's lifecycle through bindLifecycle,
 * and failures go to ErrorReportingSubscriber rather than to the view.
 */
package com.lansatec.app.ui.member.presenter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;

import com.lansatec.app.data.member.MemberDataManager;
import com.lansatec.app.frame.BasePresenter;
import com.lansatec.app.model.entity.PointConfModel;
import com.lansatec.app.rx.ErrorReportingSubscriber;

public class PointRulesPresenter extends BasePresenter<PointRulesContract.View> {

    /**
     * Assigned from outside after construction (PointRulesPresenterFactory fills it), so it must
     * be set before loadRules runs.
     */
    public MemberDataManager dataManager;

    /**
     * getView() must already return the attached view here, because both the lifecycle binding and
     * the result use it.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void loadRules() {
        dataManager.getPointConf()
                .as(getView().bindLifecycle())
                .subscribe(new ErrorReportingSubscriber<PointConfModel>() {
                    @Override
                    public void onNext(PointConfModel conf) {
                        getView().showPointRules(conf.getPointRules());
                    }
                });
    }
}
