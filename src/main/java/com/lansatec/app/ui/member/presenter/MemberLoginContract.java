/*
 * Callbacks the login flow drives: first the QR code to display, then the signal that login has
 * finished.
 */
package com.lansatec.app.ui.member.presenter;

import com.lansatec.app.frame.BaseView;

public interface MemberLoginContract {
    interface View extends BaseView {
        /** Shows the login QR code of this content. */
        void showQrCode(String qrCode);

        /** The member service says logged in. */
        void onLoginSuccess();
    }
}
