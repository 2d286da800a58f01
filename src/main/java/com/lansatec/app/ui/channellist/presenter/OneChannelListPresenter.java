/*
 * Runs a name search on the injected channel repository for the given keyword and passes each
 * emitted list to the view that getView returns when the result is delivered.
 */
package com.lansatec.app.ui.channellist.presenter;

import com.lansatec.app.data.cache.ChannelRepository;
import com.lansatec.app.frame.BasePresenter;

public class OneChannelListPresenter extends BasePresenter<OneChannelListContract.OneChannelListView> {

    ChannelRepository dataRepository;

    public void loadChannels(String keyword) {
        dataRepository.searchChannelsByName(keyword)
                .subscribe(list -> getView().showChannels(list));
    }
}
