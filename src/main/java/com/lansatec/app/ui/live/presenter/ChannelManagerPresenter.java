/*
 * Drives a channel manager screen. On create it reads the playing channel from the intent and
 * shows the channel types. loadChannels shows one type's channels, then groups them by their
 * collect flag to report totals and favourites. toggleHidden flips a type's hidden flag, saves it
 * and reloads that type's channels. playingChannel is set on create and read by toggleHidden, so
 * toggling relies on creation having run first.
 */
package com.lansatec.app.ui.live.presenter;

import io.reactivex.Observable;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;

import com.lansatec.app.data.repository.ChannelRepository;
import com.lansatec.app.frame.BasePresenter;
import com.lansatec.app.model.entity.ChannelModel;
import com.lansatec.app.model.entity.ChannelTypeModel;
import com.lansatec.app.observer.SimpleObserver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class ChannelManagerPresenter extends BasePresenter<ChannelManagerContract.View> {
    public ChannelRepository channelRepository;
    public ChannelModel playingChannel;

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void loadChannelInfo() {
        // Stored for toggleHidden, which compares type ids against this channel's item id.
        playingChannel = intent.getParcelableExtra("intent_params_playing_channel");
        channelRepository.getChannelTypes(true)
                .a(view.getLifecycleProvider().kf())
                .subscribe(new SimpleObserver<List<ChannelTypeModel>>() {
                    @Override
                    public final void onSuccess(final List<ChannelTypeModel> channelTypes) {
                        super.onSuccess(channelTypes);
                        view.showChannelTypes(channelTypes);
                    }
                });
    }

    public final void loadChannels(ChannelTypeModel channelType) {
        // The full list is shown through renderChannels first. It is then flattened into single
        // channels and grouped by isCollect into a map keyed true and false. A key is missing when
        // no channel has that flag, which is why every lookup below checks for null.
        channelRepository.getChannels(channelType.getId(), true)
                .a(view.getLifecycleProvider().kf())
                .doOnSuccess(this::renderChannels)
                .toObservable()
                .flatMap(Observable::fromIterable, false)
                .toMultimap(ChannelModel::isCollect)
                .subscribe(new SimpleObserver<Map<Boolean, Collection<ChannelModel>>>() {
                    @Override
                    public final void onSuccess(final Map<Boolean, Collection<ChannelModel>> channels) {
                        super.onSuccess(channels);
                        final Collection<ChannelModel> collections = channels.get(true);
                        final Collection<ChannelModel> allCollections = channels.get(false);
                        // Example: 5 channels with 2 collected give true→2 and false→3, so
                        // channelCount is 5 and collectCount is 2.
                        final int channelCount = (collections == null ? 0 : collections.size())
                                + (allCollections == null ? 0 : allCollections.size());
                        final int collectCount = collections == null ? 0 : collections.size();
                        view.updateChannelCount(channelCount, collectCount); // update channel number and collect count
                        // For the collection type itself the favourites section is given null
                        // instead of a list.
                        if (channelRepository.isCollectionType(channelType.getId())) {
                            view.showCollectChannels(null);
                        } else {
                            final List<ChannelModel> favoriteChannels = collections == null ? null : new ArrayList<>(collections);
                            view.showCollectChannels(favoriteChannels);
                        }
                    }
                });
    }

    private void renderChannels(final List<ChannelModel> channels) throws Exception {
        view.showChannels(channels);
    }

    public final void toggleHidden(final ChannelTypeModel channelType) {
        // The repository's empty channel type is left as it is.
        if (channelType.getId() == channelRepository.emptyChannelType.getId()) {
            return;
        }
        // Only hiding is blocked here, with a message that the type of the channel now playing
        // cannot be hidden. Making a hidden type visible again still goes ahead.
        if (channelType.getId() == playingChannel.getItemId() && !channelType.isHidden()) {
            view.showMessage("不能隐藏当前正在播放节目的分类");
            return;
        }
        // The model's flag changes before the save, so the in-memory type shows the new state even
        // if updateChannelType fails.
        final boolean isHidden = !channelType.isHidden();
        channelType.setHidden(isHidden);
        channelRepository.updateChannelType(channelType)
                .subscribe(o -> reloadAfterToggle(channelType, o));
    }

    /**
     * The update result o is ignored, and the toggled type's channels are simply loaded again.
     */
    private void reloadAfterToggle(final ChannelTypeModel channelType, Object o) throws Exception {
        loadChannels(channelType);
    }
}
