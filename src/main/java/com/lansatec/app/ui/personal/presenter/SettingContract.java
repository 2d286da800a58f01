/*
 * Defines the settings view contract for download progress, opening the file, the update dialog
 * and hiding progress.
 */
package com.lansatec.app.ui.personal.presenter;

import com.lansatec.app.frame.BaseView;
import com.lansatec.app.model.event.DownloadEvent;

public interface SettingContract {
    interface SettingView extends BaseView {

        void showProgress(int totalSize, int downloadSize, String percent);

        void openFile(DownloadEvent downloadEvent);

        void showUpdateDialog(String title, String content, boolean required);

        void hideProgress();
    }
}
