/*
 * Declares the sync settings view, which needs only what BaseView already offers.
 */
package com.lansatec.app.ui.member.presenter;

import com.lansatec.app.frame.BaseView;

public interface SyncSettingContract {
    interface SyncSettingView extends BaseView {
    }
}
