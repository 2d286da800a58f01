/*
 * Drives live playback for a channel screen. It looks a channel up by number, falling back to the
 * last played one, and turns its '#'-separated source string into decoded addresses. It then
 * resolves one of them through HdpApi off the main thread and hands the result to the view. For
 * each channel number it keeps the current source and a failure count, so failures rotate through
 * the sources until the count passes the source total and the view shows no source. A separate
 * cast path picks addresses by urlIndex, and time-shift playback replaces live until it ends or
 * fails. onCreate must run first, since it fetches hdpApi and the intent channel.
 */
package com.lansatec.app.ui.live.presenter;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleTransformer;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Intent;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;
import android.util.Pair;

import com.lansatec.api.HdpApi;
import com.lansatec.app.data.cache.ChannelRepository;
import com.lansatec.app.data.local.AppPreferences;
import com.lansatec.app.error.ApiException;
import com.lansatec.app.error.DataException;
import com.lansatec.app.frame.BasePresenter;
import com.lansatec.app.model.entity.ChannelModel;
import com.lansatec.app.model.event.RefreshEvent;
import com.lansatec.app.rx.ErrorReportingSubscriber;
import com.lansatec.app.ui.live.LivePlayDetailActivity;
import com.lansatec.app.utils.LogUtils;
import com.lansatec.app.utils.RxSchedulers;
import com.lansatec.app.utils.service.ServiceLocator;
import com.hdplive.jni.UrlDecode;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LiveCommonPresenter extends BasePresenter<LiveCommonContract.LiveCommonView> {

    private static final String TAG = LiveCommonPresenter.class.getSimpleName();
    /**
     * Looked up in onCreate and may be null; every use below checks it, and the code falls back to
     * the raw address or an empty result.
     */
    HdpApi hdpApi;
    AppPreferences historyRepository;
    ChannelRepository channelRepository;
    ServiceLocator serviceLocator;
    private long switchStartTime;
    /**
     * Its number is what playCurrentChannel replays. It starts as an empty model and keeps that
     * value unless onCreate finds an Activity view with an intent.
     */
    private ChannelModel intentChannel = new ChannelModel();
    /**
     * Appended to the number alias of channels listed by getShowAreaNums, e.g. channel 12 shows
     * as "1200".
     */
    private String suffix = "00";
    /**
     * For each channel number, the index of the source to try. getCurrentUrl reads it modulo the
     * source count, and playNextSource advances it.
     */
    private LongSparseArray<Integer> sourceIndexMap = new LongSparseArray<>();
    /**
     * For each channel number, the failures counted by playNextSource. Once the count exceeds the
     * source count, the resolve chain resets this entry and the index to 0 and fails with
     * ApiException.
     */
    private LongSparseArray<Integer> failureCountMap = new LongSparseArray<>();
    /**
     * Set by the resolve chain as soon as a channel is found. resolvePlayUrl, the source switches
     * and onPlaybackCompleted all read it, so they need an earlier playChannel.
     */
    ChannelModel channel;
    private String playUrl;

    /**
     * Cast source index, shared by all channels and kept apart from sourceIndexMap.
     */
    private int urlIndex = 0;

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        hdpApi = serviceLocator.getService(HdpApi.class);
        Intent intent = getIntent();
        // When the view is not an Activity or there is no intent, the empty default ChannelModel
        // stays.
        if (getView() instanceof Activity) {
            if (intent != null) {
                intentChannel = intent.getParcelableExtra("intent_key_data");
            }
        }
    }

    public void playCurrentChannel() {
        LogUtils.d(LivePlayDetailActivity.class.getSimpleName(), "presenter player ");
        playChannel(intentChannel.getNum());
    }

    public String getPlayUrl() {
        return playUrl;
    }

    /**
     * Advances the drop-screen source, wrapping to 0 after the last one, and resolves again.
     * sourceRetryCount counts every switch and bounds the retries of one cast.
     */
    public void switchToNextUrl() {
        LogUtils.d(LivePlayDetailActivity.class.getSimpleName(), "换源");
        // Example with 3 sources: urlIndex 2 becomes 3, which is not below 3, so it wraps to 0.
        urlIndex = urlIndex + 1;
        sourceRetryCount++;
        if (urlIndex >= channel.getUrls().size()) {
            urlIndex = 0;
        }
        resolvePlayUrl();
    }

    /**
     * 开始投屏
     */
    public void resolvePlayUrl() {
        // Re-reads the channel from the repository by the number of the current channel, falling
        // back to the last played channel. The chain is dropped at ON_DESTROY rather than at
        // ON_PAUSE.
        Single.just(channel.getNum())
                .flatMap(channelNum -> channelRepository.findChannelByNum(channelNum)
                        .flatMap(optional -> optional.isPresent() ? Single.just(optional.get()) : channelRepository.getLastPlayedChannel()))
                .compose(createDropScreenTransformer())
                .as(getView().bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                .subscribe(new ErrorReportingSubscriber<String>() {
                    @Override
                    public void onSuccess(String url) {
                        super.onSuccess(url);
                        // An empty address moves to the next source while sourceRetryCount is
                        // below the source count. Empty comes from onError and is also what the
                        // cast transformer returns without hdpApi. With 3 sources the counts 0, 1
                        // and 2 each switch, and at 3 the cast fails.
                        if (TextUtils.isEmpty(url)) {
                            LogUtils.d(LivePlayDetailActivity.class.getSimpleName(), "url null" );
                            if (sourceRetryCount < channel.getUrls().size()) {
                                switchToNextUrl();
                            } else {
                                // The next cast starts its count again.
                                sourceRetryCount = 0;
                                getView().showToast("投屏失败，无可投屏地址");
                                getView().showPlayFailed();
                            }
                        } else {
                            playUrl = url;
                            LogUtils.d(LivePlayDetailActivity.class.getSimpleName(), "播放 url:" + playUrl);
                            getView().showPlaying();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // An error counts as a source with no address: the same bound applies.
                        onSuccess("");
                    }
                });
    }

    /**
     * 播放频道
     */
    public void playChannel(int channelNum) {
        // Start of the switch, logged as a duration in startPlayback.
        switchStartTime = System.currentTimeMillis();
        getView().showBuffering();
        // Unlike the cast path, this chain is cancelled at ON_PAUSE.
        Single.just(channelNum)
                .flatMap(channelNum1 -> channelRepository.findChannelByNum(channelNum1)
                        .flatMap(optional -> optional.isPresent() ? Single.just(optional.get()) : channelRepository.getLastPlayedChannel()))
                .compose(createResolveTransformer())
                .as(getView().bindUntilEvent(Lifecycle.Event.ON_PAUSE))
                .subscribe(new PlayVideoObserver());
    }

    /**
     * Shared result handler for playChannel and playNextSource. An empty address counts a failure
     * and moves to the next source, while a non-empty one marks the channel as played and starts
     * playback.
     */
    private class PlayVideoObserver extends ErrorReportingSubscriber<Pair<String, Map<String, String>>> {
        @Override
        public void onSuccess(Pair<String, Map<String, String>> pair) {
            super.onSuccess(pair);
            LogUtils.i("event", " PlayVideoSingleObserver   onsuccess");
            String url = pair.first;
            if (TextUtils.isEmpty(url)) {
                switchChannelNextSource();
            } else {
                // The channel is stamped and saved, RefreshEvent is posted to EventBus
                // subscribers, and its id becomes the recently played one, all before the view
                // gets the address.
                channel.setLastPlayTime(System.currentTimeMillis());
                channelRepository.saveChannel(channel);
                EventBus.getDefault().post(new RefreshEvent());
                historyRepository.setRecentlyPlayedChannelId(channel.getId());
                startPlayback(url, pair.second);
            }
        }

        @Override
        public void onError(Throwable e) {
            LogUtils.i("event", " PlayVideoSingleObserver   onError");
            // ApiException comes from the failure cap in the resolve chain and shows as no source.
            // DataException shows as a cast failure, and anything else goes to the base reporter.
            if (e instanceof ApiException) {
                getView().showNoSource();
            } else if (e instanceof DataException) {
                getView().showDropScreenFailed();
            } else {
                super.onError(e);
            }
        }

    }

    /**
     * 直播解析地址
     */
    private SingleTransformer<ChannelModel, Pair<String, Map<String, String>>> createResolveTransformer() {
        return channelModelObservable -> channelModelObservable
                .doOnSuccess(channelModel -> {
                            // Stops any resolution still running in HdpApi before this one goes
                            // on.
                            if (hdpApi != null) {
                                hdpApi.stopResolveUrl();
                            }
                        }
                ).doOnSuccess(channelModel -> {
                    // Stored before the later steps, so a failure further down still leaves the
                    // source switches acting on this channel.
                    channel = channelModel;
                })
                .map(channelModel -> {
                    // Decoded sources are cached on the model, so only a model without urls splits
                    // tmpUrls on '#'. Each part is decoded, and the list then goes through
                    // parseChannelSourceList. Example: "a#b" gives two decoded entries.
                    if (channelModel.getUrls() == null) {
                        String[] sourceList = channelModel.getTmpUrls().split("#");
                        List<String> urls = new ArrayList<>(sourceList.length);
                        for (String str : sourceList) {
                            urls.add(UrlDecode.decode(getApplicationContext(), str));
                        }
                        if (hdpApi != null) {
                            urls = hdpApi.parseChannelSourceList(channelModel.getNum(), urls);
                        }
                        channelModel.setUrls(urls);
                    }
                    return channelModel;
                })
                .flatMap(channelModel -> {
                    // Channels that HdpApi reports as shop channels, judged by their first source,
                    // skip the failure cap.
                    boolean shopChannel = hdpApi != null && channelModel.getUrls() != null
                            && !channelModel.getUrls().isEmpty()
                            && hdpApi.isShopChannel(channelModel.getNum(), channelModel.getUrls().get(0));
                    if (shopChannel) {
                        return Single.just(channelModel);
                    } else {
                        // The cap lets counts up to the source count pass. With 3 sources, counts
                        // 0 to 3 go on. A count of 4 resets the count and the index to 0 and fails
                        // with ApiException.
                        Integer failureCount = failureCountMap.get(channelModel.getNum());
                        if (failureCount == null) {
                            failureCount = 0;
                            failureCountMap.put(channelModel.getNum(), failureCount);
                        }
                        if (failureCount > channelModel.getUrls().size()) {
                            failureCountMap.put(channelModel.getNum(), 0);
                            sourceIndexMap.put(channelModel.getNum(), 0);
                            return Single.error(new ApiException());
                        } else {
                            return Single.just(channelModel);
                        }
                    }
                })
                .map(channelModel -> {
                    List<Integer> showAreaNums = channelRepository.getShowAreaNums();
                    // Channels listed by the repository get suffix appended to their alias, and
                    // all others show the plain number.
                    if (showAreaNums != null && showAreaNums.contains(channelModel.getNum())) {
                        channelModel.setNumAlias(String.format(Locale.getDefault(), "%d%s", channelModel.getNum(), suffix));
                    } else {
                        channelModel.setNumAlias(String.valueOf(channelModel.getNum()));
                    }
                    return channelModel;
                })
                .flatMap(channelModel -> {
                    // The address lookup runs in an inner Single composed with ioToMain, so
                    // getOriginalUrl works off the main thread and the result returns on it.
                    return Single.just(channelModel)
                            .map(channelModel2 -> {
                                // The source is chosen by sourceIndexMap. Without hdpApi that
                                // address is returned as is, with null headers.
                                String url = getCurrentUrl(channelModel);
                                Pair<String, Map<String, String>> result;
                                if (hdpApi != null) {
                                    originalUrlTime = System.currentTimeMillis();
                                    result = hdpApi.getOriginalUrl(channelModel.getNum(), url);
                                    LogUtils.i(TAG, "diff time original: " + (System.currentTimeMillis() - originalUrlTime));
                                } else {
                                    result = new Pair<>(url, null);
                                }
                                return result;
                            }).compose(RxSchedulers.ioToMain());
                });
    }

    /**
     * 投屏地址
     */
    private SingleTransformer<ChannelModel, String> createDropScreenTransformer() {
        // Uses the same decoding as the live chain, but has no failure cap and no alias. The
        // address is picked by urlIndex and is empty when hdpApi is absent.
        return channelModelObservable -> channelModelObservable
                .map(channelModel -> {
                    if (channelModel.getUrls() == null) {
                        String[] sourceList = channelModel.getTmpUrls().split("#");
                        List<String> urls = new ArrayList<>(sourceList.length);
                        for (String str : sourceList) {
                            urls.add(UrlDecode.decode(getApplicationContext(), str));
                        }
                        if (hdpApi != null) {
                            urls = hdpApi.parseChannelSourceList(channelModel.getNum(), urls);
                        }
                        channelModel.setUrls(urls);
                    }
                    return channelModel;
                })
                .flatMap(channelModel -> {
                    return Single.just(channelModel)
                            .map(channelModel2 -> {
                                String ts = "";
                                if (null != hdpApi) {
                                    ts = hdpApi.getDropScreenUrl(channelModel.getUrls(), channelModel.getNum(), urlIndex);
                                }
                                return ts;
                            }).compose(RxSchedulers.ioToMain());
                });
    }

    private String getCurrentUrl(ChannelModel channelModel) {
        // A missing entry is stored as 0. The modulo keeps a larger index in range: index 5 over 3
        // sources picks source 2.
        Integer index = sourceIndexMap.get(channelModel.getNum());
        if (index == null) {
            index = 0;
            sourceIndexMap.put(channelModel.getNum(), 0);
        }
        return channelModel.getUrls().get(index % channelModel.getUrls().size());
    }

    /**
     * Zero means live, and any other position means time-shift playback is on.
     */
    public boolean isTimeShifting() {
        return timeShiftPosition != 0;
    }

    private void startPlayback(String url, Map<String, String> headers) {
        // The time is measured from the last playChannel, so time-shift starts log the time since
        // that call.
        long diffTime = (System.currentTimeMillis() - switchStartTime);
        LogUtils.i(TAG, "diff time:" + diffTime);
        getView().showPlayUrl(url, headers, null);
    }

    //换源次数
    private int sourceRetryCount;
    //开始请求播放地址的时间
    private long originalUrlTime;

    /**
     * Called by the play observer on an empty address, and by onTimeShiftError during live
     * playback; it always counts a failure.
     */
    public void switchChannelNextSource() {
        getView().showBuffering();
        LogUtils.d(LivePlayDetailActivity.class.getSimpleName(), "presenter switchChannelNextSource ");
        playNextSource(true);
    }

    /**
     * With reportFailure false the source advances without counting toward the cap.
     */
    public void playNextSource(boolean reportFailure) {
        // Nothing to rotate until a resolve has decoded the channel's sources.
        if (channel.getUrls() == null) {
            return;
        }
        // Example with 3 sources: index 1 becomes 2, and index 2 becomes 0.
        Integer index = sourceIndexMap.get(channel.getNum(), 0);
        // The stored index wraps to 0 after the last source, so each source comes once per round.
        if (index + 1 >= channel.getUrls().size()) {
            index = 0;
        } else {
            index = index + 1;
        }
        sourceIndexMap.put(channel.getNum(), index);
        // The failure is counted inside the chain, before the transformer reads failureCountMap,
        // so the cap check already sees it.
        Single.just(channel).doOnSuccess(channel -> {
            if (reportFailure) {
                Integer count = failureCountMap.get(channel.getNum(), 0);
                failureCountMap.put(channel.getNum(), count + 1);
            }
        })
                .compose(createResolveTransformer())
                .as(getView().bindUntilEvent(Lifecycle.Event.ON_PAUSE))
                .subscribe(new PlayVideoObserver());
    }

    /**
     * Position of the time-shift segment being played, passed to HdpApi as is.
     */
    private long timeShiftPosition;

    /**
     * timeShiftPosition == 0，返回直播
     */
    public void playTimeShift(ChannelModel channelModel, final long timeShiftPosition) {
        // A 0 while shifting returns to live at once. A 0 while already live falls through to the
        // playback request below.
        if (timeShiftPosition == 0 && isTimeShifting()) {
            getView().showToast("返回直播");
            this.timeShiftPosition = 0;
            getView().hideTimeShift();
            getView().showLiveMode();
            playCurrentChannel();
            return;
        }
        // Without HdpApi, a channel or a playback value nothing is requested, and the view is left
        // as it was.
        if (hdpApi == null || channelModel == null) {
            return;
        }
        if (TextUtils.isEmpty(channelModel.getPlayback())) {
            return;
        }
        getView().showLoading("正在进入回放，请稍等...");
        // getPlaybackUrl runs inside Single.create under ioToMain, so it works off the main thread
        // and any exception it throws reaches onError.
        Single.create((SingleOnSubscribe<Pair<String, Map<String, String>>>) emitter -> {
            Pair<String, Map<String, String>> pair = hdpApi.getPlaybackUrl(channelModel.getNum(), channelModel.getPlayback(), timeShiftPosition);
            emitter.onSuccess(pair);
        })
                .compose(RxSchedulers.ioToMain())
                .as(getView().bindUntilEvent(Lifecycle.Event.ON_PAUSE))
                .subscribe(new ErrorReportingSubscriber<Pair<String, Map<String, String>>>() {
                    @Override
                    public void onSuccess(Pair<String, Map<String, String>> stringMapPair) {
                        super.onSuccess(stringMapPair);
                        LiveCommonPresenter.this.startPlayback(stringMapPair.first, stringMapPair.second);
                        // The position is stored only after playback starts; a failed resolution
                        // returns to live below.
                        LiveCommonPresenter.this.timeShiftPosition = timeShiftPosition;
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        getView().showToast("时移异常，返回直播");
                        LiveCommonPresenter.this.timeShiftPosition = 0;
                        getView().hideTimeShift();
                        getView().showLiveMode();
                        playCurrentChannel();
                    }
                });
    }

    /**
     * 时移播放结束，后台查看当前台有没有下一段
     */
    public void onPlaybackCompleted() {
        if (isTimeShifting()) {
            // When HdpApi reports a following segment, playTimeShift is called again with the same
            // position; otherwise playback returns to live.
            if (hdpApi != null && hdpApi.hasNextTimeShiftOnCompletion(channel.getNum(), channel.getPlayback(), timeShiftPosition)) {
                playTimeShift(channel, timeShiftPosition);
            } else {
                getView().showLiveMode();
                timeShiftPosition = 0;
                getView().showToast("时移结束，返回直播");
                playCurrentChannel();
            }
        } else {
            // During live playback, completion replays the current channel.
            playCurrentChannel();
        }
    }

    /**
     * A playback error ends time shift and returns to live. During live playback it counts a
     * failure and tries the next source.
     */
    public void onTimeShiftError() {
        if (isTimeShifting()) {
            getView().showToast("时移异常，返回直播");
            timeShiftPosition = 0;
            getView().showLiveMode();
            playCurrentChannel();
        } else {
            switchChannelNextSource();
        }
    }
}
