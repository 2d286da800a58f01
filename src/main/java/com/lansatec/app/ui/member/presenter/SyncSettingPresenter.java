/*
 * Runs the two cloud sync actions of the settings screen, each as one request bound to the view's
 * lifecycle. upload shows the message the service returns, and download shows a fixed completion
 * toast once a MemberConfigModel arrives.
 */
package com.lansatec.app.ui.member.presenter;

import com.lansatec.app.data.member.MemberDataManager;
import com.lansatec.app.frame.BasePresenter;
import com.lansatec.app.model.entity.MemberConfigModel;
import com.lansatec.app.rx.ErrorReportingSubscriber;

/** Cloud sync of what the switches allow: upload sends it, download brings it into the app. */
public class SyncSettingPresenter extends BasePresenter<SyncSettingContract.SyncSettingView> {

    /**
     * Set by SyncSettingPresenterFactory after construction; upload and download both need it.
     */
    public MemberDataManager dataManager;

    public void upload() {
        dataManager.upload()
                .as(getView().bindLifecycle())
                .subscribe(new ErrorReportingSubscriber<String>() {
                    @Override
                    public void onNext(String message) {
                        getView().showToast(message);
                    }
                });
    }

    public void download() {
        dataManager.syncCloudData()
                .as(getView().bindLifecycle())
                .subscribe(new ErrorReportingSubscriber<MemberConfigModel>() {
                    @Override
                    public void onNext(MemberConfigModel cloud) {
                        // The downloaded config is not read here; the toast only confirms that the
                        // request delivered a value.
                        getView().showToast("下载完成");
                    }
                });
    }
}
