/*
 * Lists the callbacks LiveCommonPresenter makes on its view: the resolved address, and the
 * buffering, loading, playing, failure, live and time-shift states.
 */
package com.lansatec.app.ui.live.presenter;

import com.lansatec.app.frame.BaseView;
import com.lansatec.app.utils.InjectionTarget;

import java.util.Map;

public interface LiveCommonContract {

    interface LiveCommonView extends BaseView {

        /**
         * headers is null when no HdpApi service was found, and the presenter always passes null
         * for injectionTarget.
         */
        void showPlayUrl(String url, Map<String, String> headers, InjectionTarget injectionTarget);

        void showNoSource();

        void showPlayFailed();

        void showDropScreenFailed();

        void showBuffering();

        void showLiveMode();

        void hideTimeShift();

        void showLoading(String msg);

        void showPlaying();

    }

}
