/*
 * Turns a finished sync into a toast. The MemberConfigModel it receives is not used here, and
 * failures only reach the log through the base class.
 */
package com.lansatec.app.ui.member.presenter;

import com.lansatec.app.model.entity.MemberConfigModel;
import com.lansatec.app.rx.ErrorReportingSubscriber;

/** Takes the answer of the sync the member screen starts from its sync question (it names this class). */
public class CloudSyncSubscriber extends ErrorReportingSubscriber<MemberConfigModel> {

    private final MemberPointPresenter presenter;

    public CloudSyncSubscriber(MemberPointPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(MemberConfigModel cloud) {
        // The view may be gone by the time the answer arrives, so the toast is shown only while a
        // view is attached.
        if (presenter.getView() != null) {
            presenter.getView().showToast("同步完成");
        }
    }
}
