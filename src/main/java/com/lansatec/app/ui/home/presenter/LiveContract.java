/*
 * Defines the live-channel view callbacks, with one method per category list; each receives the
 * channels the presenter found for that category name.
 */
package com.lansatec.app.ui.home.presenter;

import com.lansatec.app.frame.BaseView;
import com.lansatec.app.model.entity.ChannelModel;

import java.util.List;

public interface LiveContract {

    interface LiveView extends BaseView {
        void showCentralChannels(List<ChannelModel> channels);

        void showProvincialChannels(List<ChannelModel> channels);

        void showHdChannels(List<ChannelModel> channels);

        void showSportsChannels(List<ChannelModel> channels);

        void showChildrenChannels(List<ChannelModel> channels);
    }

}
