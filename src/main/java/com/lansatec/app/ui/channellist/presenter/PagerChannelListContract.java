/*
 * Declares the five callbacks the pager presenter uses, one per channel group, each receiving the
 * channels found for that group's search keyword.
 */
package com.lansatec.app.ui.channellist.presenter;

import com.lansatec.app.frame.BaseView;
import com.lansatec.app.model.entity.ChannelModel;

import java.util.List;

public interface PagerChannelListContract {
    interface PagerChannelListView extends BaseView {
        void showCctvChannels(List<ChannelModel> channels);

        void showProvinceChannels(List<ChannelModel> channels);

        void showHdChannels(List<ChannelModel> channels);

        void showSportsChannels(List<ChannelModel> channels);

        void showKidsChannels(List<ChannelModel> channels);
    }
}
