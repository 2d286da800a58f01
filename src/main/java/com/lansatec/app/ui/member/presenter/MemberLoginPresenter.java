/*
 * Requests the QR code once, when the observed lifecycle reaches ON_CREATE, and ties the request
 * to the view's lifecycle through as(). A failure is only logged, which leaves the screen without
 * a code.
 */
package com.lansatec.app.ui.member.presenter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;

import com.lansatec.app.data.member.MemberDataManager;
import com.lansatec.app.frame.BasePresenter;
import com.lansatec.app.utils.LogUtils;

/**
 * Fetches the login QR code for the screen to show. The screen starts the login-state check once
 * the code is on it; LoginStateSubscriber takes its answer.
 */
public class MemberLoginPresenter extends BasePresenter<MemberLoginContract.View> {

    /**
     * Public so the factory can set it after construction; it is null until then, so loadQrCode
     * depends on the factory having run.
     */
    public MemberDataManager dataManager;

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void loadQrCode() {
        dataManager.getLoginQrCode()
                .as(getView().bindLifecycle())
                .subscribe(qrCode -> getView().showQrCode(qrCode),
                        error -> LogUtils.error("member", "login QR code: " + error));
    }
}
