/*
 * On the lifecycle's create event, runs five name searches on the channel repository, one fixed
 * keyword per group, and hands each result list to the matching view callback.
 */
package com.lansatec.app.ui.channellist.presenter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;

import com.lansatec.app.data.cache.ChannelRepository;
import com.lansatec.app.frame.BasePresenter;

public class PagerChannelListPresenter extends BasePresenter<PagerChannelListContract.PagerChannelListView> {

    ChannelRepository dataRepository;

    /**
     * Runs only when this presenter observes a lifecycle that reaches ON_CREATE; dataRepository
     * must already be injected by then.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void fetchData() {
        dataRepository.searchChannelsByName("中央频道")
                .subscribe(list -> getView().showCctvChannels(list));

        dataRepository.searchChannelsByName("各省卫视")
                .subscribe(list -> getView().showProvinceChannels(list));

        dataRepository.searchChannelsByName("高清体验")
                .subscribe(list -> getView().showHdChannels(list));

        dataRepository.searchChannelsByName("体育频道")
                .subscribe(list -> getView().showSportsChannels(list));

        dataRepository.searchChannelsByName("少儿频道")
                .subscribe(list -> getView().showKidsChannels(list));
    }
}
