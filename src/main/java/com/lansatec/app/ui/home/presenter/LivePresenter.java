/*
 * Fills the live screen by running five name searches on the injected ChannelRepository and
 * handing each result list to the matching LiveView method. The searches are subscribed one after
 * another without waiting on each other, so the order in which the view receives lists depends on
 * when each search emits. channelDataSource must be set before fetchData is called.
 */
package com.lansatec.app.ui.home.presenter;

import com.lansatec.app.data.cache.ChannelRepository;
import com.lansatec.app.frame.BasePresenter;

public class LivePresenter extends BasePresenter<LiveContract.LiveView> {

    ChannelRepository channelDataSource;

    public void fetchData() {
        channelDataSource.searchChannelsByName("中央频道")
                .subscribe(channels -> {
                    getView().showCentralChannels(channels);
                });
        channelDataSource.searchChannelsByName("各省卫视")
                .subscribe(channels -> {
                    getView().showProvincialChannels(channels);
                });

        channelDataSource.searchChannelsByName("高清体验")
                .subscribe(channels -> {
                    getView().showHdChannels(channels);
                });

        channelDataSource.searchChannelsByName("体育频道")
                .subscribe(channels -> {
                    getView().showSportsChannels(channels);
                });

        channelDataSource.searchChannelsByName("少儿频道")
                .subscribe(channels -> {
                    getView().showChildrenChannels(channels);
                });

    }
}
