/*
 * Lists the screen callbacks MainPresenter drives during launch: the loading and launch-image
 * states, the update dialog, download progress and install, the error screen, and the hand-off to
 * the main page.
 */
package com.lansatec.app.ui.main.presenter;

import com.lansatec.app.frame.BaseView;
import com.lansatec.app.model.event.DownloadEvent;

public interface MainContract {
    interface MainView extends BaseView {
        void showLaunchLoading();

        void showLaunchImage(String image, int showTimes);

        void hideLaunchLoading();

        void showUpdateDialog(String title, String msg, boolean forceUpdate);

        /**
         * Sizes come from the download status cast to int, and percent is shown as text, so before
         * any bytes arrive the presenter passes zeros with a placeholder message.
         */
        void showDownloadProgress(int totalSize, int downloadSize, String percent);

        void installApk(DownloadEvent apk);

        void hideDownloadProgress();

        void showLoadError();

        void showMainPage();
    }
}
