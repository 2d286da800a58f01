/*
 * On start, reads a channel, a source index and a playback timestamp from the intent and shows the
 * channel's source URLs with one selected. When the channel has an EPG id and a playback value,
 * and the HdpApi service exists with playback enabled, it builds one yyyyMMdd string per supported
 * day and fetches EPG entries for those days. It then formats each entry into a label and passes
 * the list, the timestamp and the day count to the view.
 */
package com.lansatec.app.ui.live.presenter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;
import android.text.TextUtils;
import android.util.Pair;

import com.lansatec.api.HdpApi;
import com.lansatec.app.frame.BasePresenter;
import com.lansatec.app.model.entity.ChannelModel;
import com.lansatec.app.utils.TimeUtils;
import com.lansatec.app.utils.service.ServiceLocator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ChannelSourceListPresenter extends BasePresenter<SourceListContract.View> {
    public ServiceLocator serviceLocator;
    public ChannelModel channel;

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void getChannelInfo() {
        channel = intent.getParcelableExtra("intent_params_channel"); // get the channel
        final int playingIndex = intent.getIntExtra("intent_params_index", 0); // get the playing channel index
        final long playbackTime = intent.getLongExtra("intent_params_playback_time", 0); // get the playback time stamp
        // With no channel in the intent, neither sources nor playback are shown.
        if (channel != null) {
            if (channel.getUrls() != null) {
                // An index past the last url falls back to the first source.
                final int tempIndex = (playingIndex >= channel.getUrls().size() ? 0 : playingIndex);
                view.showSources(channel.getUrls(), tempIndex);
            }
            HdpApi api = serviceLocator.getService(HdpApi.class);
            if (!TextUtils.isEmpty(channel.getEpgId())
                    && !TextUtils.isEmpty(channel.getPlayback())
                    && api != null
                    && api.enablePlayback()) {
                // if the channel supports the playback,then rending a list of the playback
                List<String> dayList = new ArrayList<>();
                final Date now = new Date();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                // Day offsets run from 0 to getPlaybackSupportDayNumber() - 1 from the current
                // time, so a count of 3 gives three date strings.
                for (int i = 0; i < api.getPlaybackSupportDayNumber(); i ++) {
                    dayList.add(dateFormat.format(TimeUtils.offsetDays(now, i)));
                }
                final List<Pair<Long, String>> tempList = api.getChannelEpgWithTimeList(channel.getEpgId(),
                        dayList.toArray(new String[]{}));
                List<Pair<Long, String>> formattedList = new ArrayList<>();
                if (tempList != null && !tempList.isEmpty()) {
                    for (Pair<Long, String> pair : tempList) {
                        // pair.first is in seconds and is multiplied by 1000 for milliseconds.
                        // Titles longer than 8 characters keep 7 plus "..", so "ABCDEFGHIJ"
                        // becomes "ABCDEFG..". An empty title gives a null label but the entry is
                        // still kept.
                        final String itemName = TextUtils.isEmpty(pair.second) ? null :
                                String.format(Locale.getDefault(), "%s%s %s", TimeUtils.formatDayLabel(pair.first * 1000L),
                                        new SimpleDateFormat("HH:mm", Locale.getDefault())
                                                .format(new Date(pair.first * 1000L)),
                                        pair.second.length() > 8 ? pair.second.substring(0, 7) + ".." : pair.second);
                        formattedList.add(new Pair<>(pair.first, itemName));
                    }
                }
                // A null or empty EPG result still reaches the view, as an empty list.
                view.showPlayback(formattedList, playbackTime, api.getPlaybackSupportDayNumber());
            }
        }
    }
}
