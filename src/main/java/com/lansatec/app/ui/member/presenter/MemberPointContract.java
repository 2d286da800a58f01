/*
 * Callbacks MemberPointPresenter drives. Member info and points arrive from separate requests in
 * either order, and the sync question may come after them.
 */
package com.lansatec.app.ui.member.presenter;

import com.lansatec.app.frame.BaseView;
import com.lansatec.app.model.entity.MemberModel;

public interface MemberPointContract {
    interface View extends BaseView {
        void showMemberInfo(MemberModel user);

        void showPoint(String point);

        /** The cloud holds data of this member: ask whether to bring it into the app. */
        void showSyncPrompt();
    }
}
