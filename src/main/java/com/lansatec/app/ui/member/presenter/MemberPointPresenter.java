/*
 * At ON_CREATE it starts up to three independent requests, each tied to the view's lifecycle:
 * member info, the point balance shown as text through String.valueOf, and, on a first login only,
 * the cloud data check. Their answers can arrive in any order. Every failure goes through report
 * and is only logged, so one failing request does not stop the others from showing.
 */
package com.lansatec.app.ui.member.presenter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;
import android.text.TextUtils;

import com.lansatec.app.data.member.MemberDataManager;
import com.lansatec.app.frame.BasePresenter;
import com.lansatec.app.utils.LogUtils;

/**
 * Member info and points; on the first login, the sync question when the cloud holds data. The
 * screen runs the sync itself, and CloudSyncSubscriber takes its answer.
 */
public class MemberPointPresenter extends BasePresenter<MemberPointContract.View> {

    public MemberDataManager dataManager;

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void loadMember() {
        dataManager.getMemberInfo()
                .as(getView().bindLifecycle())
                .subscribe(member -> getView().showMemberInfo(member), this::report);
        dataManager.getMemberPoint()
                .as(getView().bindLifecycle())
                .subscribe(point -> getView().showPoint(String.valueOf(point.getPoint())), this::report);
        // The flag comes from the launching intent and defaults to false, so the cloud check runs
        // only when the caller sets it.
        if (getIntent().getBooleanExtra("intent_params_first_login", false)) {
            dataManager.getCloudData()
                    .as(getView().bindLifecycle())
                    .subscribe(cloud -> {
                        // Either a non-empty channel collect string or a non-empty config is
                        // enough to ask; when both are null or empty, no prompt appears.
                        if (!TextUtils.isEmpty(cloud.getChannelCollect()) || !TextUtils.isEmpty(cloud.getConfig())) {
                            getView().showSyncPrompt();
                        }
                    }, this::report);
        }
    }

    /**
     * Shared error handler for all three requests; only the throwable's toString text reaches the
     * log.
     */
    private void report(Throwable error) {
        LogUtils.error("member", error.toString());
    }
}
