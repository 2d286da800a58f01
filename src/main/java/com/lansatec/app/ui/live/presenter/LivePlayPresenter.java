/*
 * Drives live TV playback for a view. Every entry point (intent extras, a given channel or id,
 * next or previous in a group, a source switch, digit entry) builds a Single of a ChannelModel and
 * pushes it through prepareChannelStream, which updates the current and last channel, rejects
 * blocked channels, parses and filters source URLs, checks the failure count and resolves the
 * chosen source to a URL with headers for PlaySubscriber. Two sparse arrays keyed by channel
 * number hold the shared per-channel state: the selected source index and the failure count.
 * Source switching, manual selection, the failure check and URL resolution all read or write these
 * arrays. hdpApi, cntvApi and the region code are only filled once the ON_CREATE handler has run.
 */
package com.lansatec.app.ui.live.presenter;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;
import android.util.Pair;

import com.lansatec.api.CntvApi;
import com.lansatec.api.HdpApi;
import com.lansatec.api.StatisticsApi;
import com.lansatec.app.core.ActivityManager;
import com.lansatec.app.data.local.AppPreferences;
import com.lansatec.app.data.local.PlayerSetup;
import com.lansatec.app.data.repository.ChannelRepository;
import com.lansatec.app.data.repository.DataRepository;
import com.lansatec.app.data.repository.EpgRepository;
import com.lansatec.app.data.repository.SourceConfig;
import com.lansatec.app.exception.ChannelBlockedException;
import com.lansatec.app.exception.SourceExhaustedException;
import com.lansatec.app.frame.BasePresenter;
import com.lansatec.app.model.entity.ChannelModel;
import com.lansatec.app.model.entity.ShopReproductionModel;
import com.lansatec.app.rx.SimpleObserver;
import com.lansatec.app.utils.ChannelGuard;
import com.lansatec.app.utils.DelayUtils;
import com.lansatec.app.utils.LogUtils;
import com.lansatec.app.utils.OptionalValue;
import com.lansatec.app.utils.SchedulerUtils;
import com.lansatec.app.utils.service.ServiceLocator;
import com.lansatec.tordavio.R;
import com.hdplive.jni.UrlDecode;
import com.vo.symelin.sdk0.VolManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * view, context and intent are used here without being declared, so they come from BasePresenter;
 * the OnLifecycleEvent methods run when this presenter observes a lifecycle.
 */
public class LivePlayPresenter extends BasePresenter<LivePlayContract.LivePlayView> {
    private static final String TAG = LivePlayPresenter.class.getSimpleName();

    //存放当前频道的线路 key是频道号num
    private LongSparseArray<Integer> sourceIndices;
    //存放当前频道播放失败的次数
    private LongSparseArray<Integer> failCounts;
    /**
     * Time-shift timestamp, where 0 means live. prepareChannelStream resets it on every channel
     * start, and a successful playback request sets it; it is saved with the history.
     */
    public long playbackPosition;
    /*当前播放频道*/
    public ChannelModel currentChannel;
    /*上一个播放的频道*/
    public ChannelModel lastChannel;
    /**
     * Digits typed so far for number search. It is replaced when it already holds 7 digits before
     * a new one arrives, and after a jump.
     */
    private StringBuilder digitBuffer;
    /**
     * Two-digit suffix added to alias channel numbers. It stays "00" unless hdpApi reports a
     * region.
     */
    private String regionCode;
    /**
     * Pending EPG popup timer, disposed whenever the info tips are hidden.
     */
    private Disposable infoTipsDisposable;
    /**
     * Pending delayed number search. Each new digit disposes the previous one, so only the last
     * input jumps.
     */
    private Disposable numberSearchDisposable;

    /**
     * These dependencies are public and not set by the constructor, so they must be assigned
     * before the ON_CREATE handler runs.
     */
    public DataRepository dataRepository;
    public ChannelGuard channelGuard;
    public ChannelRepository channelRepository;
    public AppPreferences prefRepository;
    public SourceConfig sourceConfig;
    public EpgRepository epgRepository;
    public ServiceLocator serviceLocator;

    /**
     * May be null; every use in this class checks for null first.
     */
    public HdpApi hdpApi;
    private CntvApi cntvApi;

    public LivePlayPresenter() {
        sourceIndices = new LongSparseArray<>();
        failCounts = new LongSparseArray<>();
        regionCode = "00";
        digitBuffer = new StringBuilder();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void loadIjkPlayer() {
        // Both APIs are looked up here, so any call before ON_CREATE sees them as null.
        hdpApi = serviceLocator.getService(HdpApi.class);
        cntvApi = serviceLocator.getService(CntvApi.class);
        if (null != hdpApi) {
            if (null != hdpApi.getRegion()) {
                String[] regions = context.getResources().getStringArray(R.array.regions);
                // The region's position in the resource array becomes the code. For example, index
                // 3 formats as "03".
                int index = Arrays.asList(regions).indexOf(hdpApi.getRegion());
                DecimalFormat decimalFormat = new DecimalFormat("00");// 格式化成2位
                regionCode = decimalFormat.format(index);
            }
        }

        //统计接口预加载
        serviceLocator.getService(StatisticsApi.class);

        epgRepository.init();

        // Starts the first playback from the intent inherited from BasePresenter.
        playFromIntent(intent);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)//隐藏底部信息栏
    void disableChannelInfoTips() {
        LogUtils.event("event", this + "ON_PAUSE");
        // Clears both overlays and cancels their pending timers, so a popup or delayed jump cannot
        // fire while paused. PlaySubscriber also calls this before each new playback.
        view.hideChannelInfo();
        if (null != infoTipsDisposable && !infoTipsDisposable.isDisposed()) {
            infoTipsDisposable.dispose();
            infoTipsDisposable = null;
        }
        view.hideNumberSearch();
        if (null != numberSearchDisposable && !numberSearchDisposable.isDisposed()) {
            numberSearchDisposable.dispose();
            numberSearchDisposable = null;
        }
    }

    /**
     * Extras are checked in a fixed order: a channel name wins, then a URL, then previous/next
     * remote keys, and finally the channel number, where -1 means none given.
     */
    public final void playFromIntent(Intent intent) {
        //直接送进来的参数
        int chNum = intent.getIntExtra("ChannelNum", -1);
        String chName = intent.getStringExtra("ChannelName");
        String chUrl = intent.getStringExtra("ChannelUrl");
        boolean isLastChannel = intent.getBooleanExtra("INTENT_API_LAST_CHANNEL", false);
        boolean isNextChannel = intent.getBooleanExtra("INTENT_API_NEXT_CHANNEL", false);
        if (!TextUtils.isEmpty(chName)) {//从频道名搜索频道
            channelRepository
                    .findChannelByName(chName)
                    .a(view.rxSchedulers().mainThread())
                    .compose(this::prepareChannelStream).subscribe(new PlaySubscriber());
        } else if (!TextUtils.isEmpty(chUrl)) {//从请求地址找频道并播放
            // This lookup is synchronous; if it yields null, playChannel returns without playing.
            ChannelModel channel = channelRepository.findChannelByUrl(chUrl);
            playChannel(channel);
        } else {
            //频道遥控 上一个频道 下一个频道
            if (null != currentChannel && (isLastChannel || isNextChannel)) {
                if (isLastChannel) {//调台
                    playPreviousChannel();
                } else {
                    playNextChannel();
                }
                return;
            }

            //播放代码中的频道
            Single.just(chNum)
                    .flatMap(this::loadChannelNumber)//查找合适的频道号
                    .flatMap(this::loadChannelOrDefault)//按频道号加载频道
                    .doOnSuccess(this::markFirstUseDone)//标记已经使用
                    .a(view.rxSchedulers().mainThread())
                    .compose(this::prepareChannelStream).subscribe(new PlaySubscriber());
        }
    }

    /**
     * -1 is the "no number" sentinel. On first use it maps to channel 1, otherwise to the
     * repository's default channel.
     */
    private SingleSource<Integer> loadChannelNumber(Integer chNum) throws Exception {
        if (chNum == -1) {//没有设置频道号
            if (prefRepository.isFirstUse()) {//是否第一次安装应用
                return Single.just(1);//频道1
            }
            return channelRepository.getDefaultChannel();//默认频道
        }
        return Single.just(chNum);
    }

    /**
     * A number of 0 or less gives the empty channel, and special numbers give defaultChannel
     * without a lookup. Only other numbers query the repository.
     */
    private SingleSource<ChannelModel> loadChannelOrDefault(Integer num) throws Exception {
        if (num <= 0) {
            return channelRepository.getEmptyChannel();
        }
        if (ChannelRepository.isSpecialNum(num)) {//特殊频道号
            return Single.just(channelRepository.defaultChannel);
        }
        return channelRepository.findChannelByNum(num)
                .flatMap(this::unwrapChannel);
    }

    /**
     * A number with no stored channel falls back to the empty channel instead of an error, so
     * playback still proceeds.
     */
    private SingleSource<ChannelModel> unwrapChannel(OptionalValue<ChannelModel> optional) throws Exception {
        if (optional.isPresent()) {//频道存在
            return Single.just(optional.get());
        }
        return channelRepository.getEmptyChannel();
    }

    /**
     * 标记已经使用
     */
    private void markFirstUseDone(ChannelModel channel) throws Exception {
        // Runs as doOnSuccess, so the flag is cleared only after a channel actually loaded. A
        // failed lookup leaves it set for the next start.
        if (prefRepository.isFirstUse()) {
            prefRepository.prefs.edit().putBoolean("pref_first_use_hdp", false).apply();
        }
    }

    /**
     * 调转到channel
     */
    public final void playChannel(ChannelModel channel) {
        // A null channel is ignored silently.
        if (null == channel) return;
        Single.just(channel)
                .a(view.rxSchedulers().mainThread())
                .compose(this::prepareChannelStream).subscribe(new PlaySubscriber());
    }

    /**
     * 调转到channelId
     */
    public final void playChannelById(int channelId) {
        // Ids of 0 or less do nothing; special ids go to defaultChannel rather than a repository
        // lookup.
        if (channelId <= 0) return;
        if (ChannelRepository.isSpecialNum(channelId)) {
            playChannel(channelRepository.defaultChannel);
        } else {
            channelRepository.findChannelById(channelId).a(view.rxSchedulers().mainThread())
                    .compose(this::prepareChannelStream).subscribe(new PlaySubscriber());
        }
    }

    /**
     * 频道失败
     */
    public final void onSourceFailed() {
        // Passes true, so this switch counts as a failure, unlike a plain source change.
        switchToNextSource(true);
    }

    /**
     * 切换频道线路
     */
    public final void switchToNextSource(boolean error) {
        // Reads currentChannel directly, so a channel must already be current. It returns early
        // while that channel's URLs have not been parsed yet.
        if (null == currentChannel.getUrls()) return;
        //从sourceIndices找到index 是线路索引的key
        Integer index = sourceIndices.get(currentChannel.getNum(), 0);
        // The index wraps to 0 after the last URL. With 3 URLs it goes 0→1→2→0.
        index = index + 1 >= currentChannel.getUrls().size() ? 0 : index + 1;
        // The new index is stored before the stream runs, so resolveSourceUrl picks the next URL.
        sourceIndices.put(currentChannel.getNum(), index);

        // The failure is counted inside the stream, before prepareChannelStream, so
        // checkSourceIndex sees the new count. With 3 URLs the fourth consecutive error makes the
        // count 4, which exceeds 3, and the source is reported exhausted.
        Single.just(currentChannel)
                .doOnSuccess(channel -> countSourceFailure(error, channel))
                .a(view.rxSchedulers().mainThread())
                .compose(this::prepareChannelStream).subscribe(new PlaySubscriber());
    }

    /**
     * Unboxes the stored count, so an entry for this number must exist. checkSourceIndex stores 0
     * for a number the first time it sees it.
     */
    private void countSourceFailure(boolean error, ChannelModel channel) throws Exception {
        //如果是错误的就自增加1
        if (error) {
            failCounts.put(channel.getNum(), failCounts.get(channel.getNum()) + 1);
        }
    }

    /**
     * 跳转下一个频道
     */
    public final void playNextChannel() {
        if (null == currentChannel) return;
        // Offset 0 requests the channel list of the current channel's group, keyed by its item id.
        channelRepository.getGroupChannels(currentChannel.getItemId(), 0)
                .flatMap(this::findNextChannel)
                .doOnSuccess(this::resetFailCountNext)
                .a(view.rxSchedulers().mainThread())
                .compose(this::prepareChannelStream).subscribe(new PlaySubscriber());
    }

    private SingleSource<ChannelModel> findNextChannel(List<ChannelModel> channelModels) throws Exception {
        // If the current channel is not in the list, index stays 0 and the second channel is
        // chosen.
        int index = 0;
        for (int i = 0, count = channelModels.size(); i < count; i++) {
            if (channelModels.get(i).getId() == currentChannel.getId()) {
                index = i;
                break;
            }
        }
        // From the last channel it moves to the first element of the offset 1 list. An empty list
        // makes toSingle emit NoSuchElementException, which ends in PlaySubscriber.onError.
        if (index == channelModels.size() - 1) {
            return channelRepository.getGroupChannels(currentChannel.getItemId(), 1).toObservable().flatMap(Observable::fromIterable, false).elementAt(0L).toSingle();
        }
        // Only in-group neighbours get the current item id; channels from the offset 1 list keep
        // their own.
        return Single.just(channelModels.get(index + 1)).map(this::applyItemIdNext);
    }

    private ChannelModel applyItemIdNext(ChannelModel channel) throws Exception {
        // This mutates the model so that, once it becomes currentChannel, later next/previous
        // calls query the same item id.
        channel.setItemId(currentChannel.getItemId());
        return channel;
    }

    private void resetFailCountNext(ChannelModel channel) throws Exception {
        // The target channel starts with zero failures; this runs before prepareChannelStream
        // checks the count.
        failCounts.put(channel.getNum(), 0);
    }

    /**
     * 上一个频道
     */
    public final void playPreviousChannel() {
        if (null == currentChannel) return;
        channelRepository.getGroupChannels(currentChannel.getItemId(), 0)
                .flatMap(this::findPrevChannel)
                .doOnSuccess(this::resetFailCountPrev)
                .a(view.rxSchedulers().mainThread())
                .compose(this::prepareChannelStream).subscribe(new PlaySubscriber());
    }

    private SingleSource<ChannelModel> findPrevChannel(List<ChannelModel> channelModels) throws Exception {
        // As in findNextChannel, a channel that is not found leaves index at 0. Here that means
        // moving to the neighbouring list rather than staying in the group.
        int index = 0;
        for (int i = 0, count = channelModels.size(); i < count; i++) {
            if (channelModels.get(i).getId() == currentChannel.getId()) {
                index = i;
                break;
            }
        }
        if (index == 0) {
            // Offset -1 is requested and its last element taken, mirroring the wrap in
            // findNextChannel; an empty list also ends in NoSuchElementException.
            Observable<ChannelModel> channels = channelRepository.getGroupChannels(currentChannel.getItemId(), -1).toObservable()
                    .flatMap(Observable::fromIterable, false);
            return channels.lastElement().toSingle();
        }
        return Single.just(channelModels.get(index - 1)).map(this::applyItemIdPrev);
    }

    private ChannelModel applyItemIdPrev(ChannelModel channel) throws Exception {
        channel.setItemId(currentChannel.getItemId());
        return channel;
    }

    private void resetFailCountPrev(ChannelModel channel) throws Exception {
        failCounts.put(channel.getNum(), 0);
    }

    /**
     * 保存频道历史
     */
    public final void saveHistory() {
        // Blocked channels are never written to history. A channel with no stored source index is
        // saved with index 0.
        if (null != currentChannel && !channelGuard.isChannelBlocked(currentChannel.getNum())) {
            Integer sourceIndex = sourceIndices.get(currentChannel.getNum(), 0);//当前线路索引
            view.saveChannelHistory(currentChannel, sourceIndex, playbackPosition);
        }
    }

    public final void setSourceIndex(int sourceIndex) {
        // The index is stored as given; resolveSourceUrl takes it modulo the URL count, so 5 with
        // 3 URLs plays URL 2.
        sourceIndices.put(currentChannel.getNum(), sourceIndex);//把选择的线路放进去
        failCounts.put(currentChannel.getNum(), 0);

        Single.just(currentChannel)
                .doOnSuccess(this::resetFailCountSelected)
                .a(view.rxSchedulers().mainThread())
                .compose(this::prepareChannelStream).subscribe(new PlaySubscriber());//准备资源
    }

    private void resetFailCountSelected(ChannelModel channelModel) throws Exception {
        failCounts.put(channelModel.getNum(), 0);
    }

    /**
     * 重新播放
     */
    public final void replayCurrentChannel() {
        // Goes through the full pipeline again, so playbackPosition is reset to 0 and the source
        // index is kept.
        playChannel(currentChannel);
    }

    public final void onDigitInput(int digit) {
        // The length is checked before appending, so the buffer holds at most 7 digits; an eighth
        // digit starts a new number.
        if (digitBuffer.length() > 6) {
            digitBuffer = new StringBuilder();
        }
        //如果digitBuffer长度等于0  而且数字为0 跳转到上一个频道
        if (digitBuffer.length() == 0 && digit == 0) {
            if (null != lastChannel)
                playChannel(lastChannel);
        } else {
            digitBuffer.append(digit);
            if (null != numberSearchDisposable && !numberSearchDisposable.isDisposed()) {
                numberSearchDisposable.dispose();
            }

            // Search results are capped by name; 16 is only a capacity hint for toList. The
            // suggestions are shown immediately through doOnSuccess, before the delay.
            Single<List<ChannelModel>> suggestions = channelRepository.searchService.search(digitBuffer.toString())
                    .a(SchedulerUtils.ioScheduler())
                    .toObservable().flatMap(Observable::fromIterable, false)
                    .e(ChannelModel::getName)
                    .toList(16)
                    .a(SchedulerUtils.ioScheduler())
                    .doOnSuccess(this::showNumberSuggestions);
            // 输入停止2秒后跳转到匹配的频道
            numberSearchDisposable = suggestions.delay(2L, TimeUnit.SECONDS)
                    .a(SchedulerUtils.ioScheduler())
                    .subscribe(this::jumpToMatchedChannel);
        }

    }

    private void showNumberSuggestions(List<ChannelModel> channelModels) throws Exception {
        if (!channelModels.isEmpty()) {
            view.showNumberList(digitBuffer.toString(), channelModels);
        } else {
            view.hideNumberSearch();
        }
    }

    /**
     * Always closes the list and clears the buffer, then plays the first match if there is one.
     */
    private void jumpToMatchedChannel(List<ChannelModel> channelModels) throws Exception {
        view.hideNumberSearch();
        digitBuffer = new StringBuilder();
        if (!channelModels.isEmpty()) {
            playChannel(channelModels.get(0));
        }
    }

    private boolean isExitDialogHidden() {
        // If either extra is set, the back key restarts the app instead of showing the exit
        // dialog.
        return intent.getBooleanExtra("HIDE_EXIT_DIAG", false) || intent.getBooleanExtra("HIDE_LOADING_DEFAULT", false);
    }

    public final void refreshEpgState() {
        // With no EPG data a placeholder is shown; otherwise the EPG panel is hidden.
        if (null == epgRepository.getEpgInfo()) {
            view.showNoEpgInfo();
        } else {
            view.setEpgVisible(false);
        }
    }

    /**
     * 播放回看内容
     *
     * @param playbackPosition 时间戳
     */
    public final void playPlayback(ChannelModel channel, long playbackPosition) {
        // 0返回直播
        if (playbackPosition == 0 && hasPlaybackPosition()) {
            // A position of 0 only returns to live while time-shifted. A 0 request while already
            // live falls through and asks for a playback URL at position 0.
            view.showToast("返回直播");
            this.playbackPosition = 0;
            replayCurrentChannel();
            return;
        }

        // Without hdpApi, a channel or its playback id, the request is dropped without any
        // message.
        if (null != hdpApi && null != channel && !TextUtils.isEmpty(channel.getPlayback())) {
            Single.<Pair<String, Map<String, String>>>create(emitter -> {
                // getPlaybackUrl is a direct call, wrapped in Single.create so it runs off the
                // main thread.
                emitter.onSuccess(hdpApi.getPlaybackUrl(channel.getNum(),
                        channel.getPlayback(), playbackPosition));
            })
                    .a(SchedulerUtils.ioScheduler())
                    .a(view.rxSchedulers().mainThread())
                    .subscribe(new SimpleObserver<Pair<String, Map<String, String>>>() {
                        @Override
                        public void onSuccess(Pair<String, Map<String, String>> urlHeaderPair) {
                            super.onSuccess(urlHeaderPair);
                            // This bypasses prepareChannelStream, so currentChannel and the source
                            // state stay unchanged. A null guard is passed.
                            playUrl(urlHeaderPair.first, urlHeaderPair.second, null);
                            // The position is stored only after the URL is handed over, so
                            // hasPlaybackPosition is true only for a time-shift that started.
                            LivePlayPresenter.this.playbackPosition = playbackPosition;
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            view.showToast("时移异常，返回直播");
                            // On failure the position is cleared first, so the replay starts the
                            // live stream and not the time-shift.
                            LivePlayPresenter.this.playbackPosition = 0;
                            replayCurrentChannel();
                        }
                    });
        }
    }

    private void playUrl(String url, Map<String, String> headers, ChannelGuard guard) {
        // Both branches select player type 4. They differ only in whether the headers or the cntv
        // DRM info for the URL go to the view.
        PlayerSetup playerSetup = new PlayerSetup(context);

        //判断是否是央视酷开
        if (null != cntvApi && cntvApi.isCntvKooUrl(url)) {
            playerSetup.setPlayerType(4);
            view.playStream(url, cntvApi.getKooDrmInfo(url), guard);
        } else {
            playerSetup.setPlayerType(4);
            view.playStream(url, headers, guard);
        }
    }

    public final void handleBackKey(boolean fromBottomBack) {
        if (isExitDialogHidden()) {
            // The context is copied to a local before all activities are cleared, and then passed
            // to the restart.
            Context context = this.context;

            ActivityManager.getManager().clearAll();//取消所有activity
            ActivityManager.getManager().onExitApp();

            DelayUtils.restart(context);
        } else {
            view.showExitDialog();
        }
    }

    /**
     * Steps run in this order for a reason. The position is reset and any running resolve is
     * stopped first. currentChannel is updated before the blocked check, so a blocked channel
     * still becomes current. URLs are parsed and filtered before the failure check so it counts
     * the remaining URLs. Resolution comes last. An error from the blocked or exhausted checks
     * skips all later steps.
     */
    private SingleSource<Pair<String, Map<String, String>>> prepareChannelStream(Single<ChannelModel> stream) {
        return stream.a(view.rxSchedulers().mainThread())
                .doOnSuccess(model -> resetPlaybackPosition(model))
                .doOnSuccess(model -> stopResolvingUrl(model))
                .doOnSuccess(model -> updateCurrentChannel(model))
                .flatMap(model -> skipBlockedChannel(model))
                .map(model -> parseSourceUrls(model))
                .map(model -> filterBlockedUrls(model))
                .flatMap(model -> checkSourceIndex(model))
                .map(model -> applyNumAlias(model))
                .flatMap(model -> resolveSource(model));
    }

    /*停止解析链接*/
    private void stopResolvingUrl(ChannelModel model) throws Exception {
        if (null != hdpApi) {
            // Stops a resolve still in progress for the previous channel before a new one starts.
            hdpApi.stopResolveUrl();
        }
    }

    private void updateCurrentChannel(ChannelModel model) throws Exception {
        // Compares lastChannel with the outgoing currentChannel, not the incoming model. Trace: A
        // then B sets lastChannel to A, then C sets it to B. On the very first call both are null.
        if (null == lastChannel || lastChannel.getNum() != currentChannel.getNum()) {
            lastChannel = currentChannel;
        }
        currentChannel = model;
    }

    private void resetPlaybackPosition(ChannelModel channel) throws Exception {
        playbackPosition = 0;
    }

    private SingleSource<ChannelModel> skipBlockedChannel(ChannelModel model) throws Exception {
        // A blocked channel ends the stream with ChannelBlockedException, which
        // PlaySubscriber.onError shows as a blocked message.
        if (channelGuard.isChannelBlocked(model.getNum())) {
            return Single.error(new ChannelBlockedException());
        }
        return Single.just(model);
    }

    /**
     * 解析线路
     */
    private ChannelModel parseSourceUrls(ChannelModel model) throws Exception {
        // Parsing runs only while getUrls is null; the result is cached on the model. tmpUrls is
        // split on "#", so "a#b#c" gives three sources.
        if (null == model.getUrls()) {
            String[] split = model.getTmpUrls().split("#");
            List<String> sourceUrls = new ArrayList<>(split.length);
            for (String s : split) {
                // Each part is passed through UrlDecode.decode only when needsUrlDecode returns
                // false for the item id; otherwise it is kept as is.
                if (!DataRepository.needsUrlDecode(model.getItemId())) {
                    sourceUrls.add(UrlDecode.decode(context, s));
                } else {
                    sourceUrls.add(s);
                }
            }

            // hdpApi, when present, may return a different list for this channel number; that list
            // is what gets cached.
            List<String> filteredUrls = hdpApi != null
                    ? hdpApi.parseChannelSourceList(model.getNum(), sourceUrls)
                    : sourceUrls;
            model.setUrls(filteredUrls);
        }
        return model;
    }

    private ChannelModel filterBlockedUrls(ChannelModel model) throws Exception {
        List<String> blockedUrls = channelGuard.getBlockedUrls(model);
        if (null != blockedUrls) {
            // Removes blocked URLs from the cached list itself, so the removal persists across
            // later passes.
            model.getUrls().removeAll(blockedUrls);
        }
        return model;
    }

    private SingleSource<ChannelModel> checkSourceIndex(ChannelModel model) throws Exception {
        Integer failCount = failCounts.get(model.getNum());
        System.out.println(model.getNum() + "-->" + failCount);
        // The first pass for a channel number stores 0, which countSourceFailure later relies on.
        if (failCount == null) {
            failCount = 0;
            failCounts.put(model.getNum(), failCount);
        }
        //提示已经切换到最后一个源了
        if (failCount > model.getUrls().size()) {
            failCounts.put(model.getNum(), 0);
            sourceIndices.put(model.getNum(), 0);
            return Single.error(new SourceExhaustedException());
        } else {
            return Single.just(model);
        }
    }

    private ChannelModel applyNumAlias(ChannelModel model) throws Exception {
        List<Integer> alias = channelRepository.getAliasNumbers();
        // Alias numbers get the region code appended: channel 5 with region "03" becomes "503".
        // Others use the plain number.
        if (null != alias && alias.contains(model.getNum()))
            model.setNumAlias(String.format(Locale.getDefault(), "%d%s", model.getNum(), regionCode));
        else
            model.setNumAlias(String.valueOf(model.getNum()));
        return model;
    }

    private SingleSource<Pair<String, Map<String, String>>> resolveSource(ChannelModel channelModel) throws Exception {
        // The lambda passes the same model twice, and resolveSourceUrl reads only the first
        // argument.
        return Single.just(channelModel)
                .map(c -> resolveSourceUrl(channelModel, c))
                .a(SchedulerUtils.ioScheduler());
    }

    private Pair<String, Map<String, String>> resolveSourceUrl(ChannelModel parent, ChannelModel channel) throws Exception {
        Integer index = sourceIndices.get(parent.getNum());//获取线路index
        // A channel with no stored index starts at source 0, and that is recorded.
        if (index == null) {
            index = 0;
            sourceIndices.put(parent.getNum(), 0);
        }
        // Modulo keeps a stale or manual index in range: index 4 with 3 URLs picks URL 1.
        String currentSource = parent.getUrls().get(index % parent.getUrls().size());
        LogUtils.info(TAG, "currentSource:" + currentSource);

        if (null != hdpApi) {
            // There are three cases. A source that is not yun returns hdpApi's URL and headers. A
            // yun source with yunEnabled gets its URL from VolManager using the resolved URL and
            // its "token" header, and loses the headers. Anything else plays the raw source
            // without headers.
            if (!hdpApi.isYunChannel(currentSource)) {
                return hdpApi.getOriginalUrl(parent.getNum(), currentSource);
            } else if (sourceConfig.yunEnabled) {
                Pair<String, Map<String, String>> urlHeadersPair = hdpApi.getOriginalUrl(parent.getNum(),
                        currentSource);
                String playUrl = VolManager.getInstance().getLiveUrl(urlHeadersPair.first,
                        urlHeadersPair.second.get("token"));
                return new Pair<String, Map<String, String>>(playUrl, null);
            }
        }

        return new Pair<String, Map<String, String>>(currentSource, null);
    }

    public boolean hasPlaybackPosition() {
        // Any nonzero position means a time-shift is active.
        return this.playbackPosition != 0;
    }

    /**
     * playChannel 的订阅者
     */
    private final class PlaySubscriber extends SimpleObserver<Pair<String, Map<String, String>>> {

        /**
         * Receives the resolved URL and headers for currentChannel, already set by
         * prepareChannelStream.
         */
        @Override
        public final void onSuccess(Pair<String, Map<String, String>> urlHeadersPair) {
            super.onSuccess(urlHeadersPair);
            LogUtils.info(TAG, "getView onSuccess " + view);
            // Overlays are cleared first. An empty URL counts as a source failure and tries the
            // next source, so repeated empties end in SourceExhaustedException.
            disableChannelInfoTips();
            if (TextUtils.isEmpty(urlHeadersPair.first)) {
                onSourceFailed();
                return;
            }

            // Play time, play record and the last channel id are stored only once a usable URL
            // exists.
            currentChannel.setLastPlayTime(System.currentTimeMillis());
            channelRepository.recordPlay(currentChannel);
            prefRepository.saveLastChannelId(currentChannel.getId());

            // The guard is tagged with the channel number before being handed to the player.
            channelGuard.channelNum = currentChannel.getNum();
            playUrl(urlHeadersPair.first, urlHeadersPair.second, channelGuard);

            String shopUrl = null;
            // shopUrl stays null when there is no entry for this channel id, and the view receives
            // that null.
            if (channelRepository.shopReproductionOptional.isPresent()) {
                ShopReproductionModel shopModel = channelRepository.shopReproductions.get().get(currentChannel.getId());
                if (shopModel != null) {
                    shopUrl = shopModel.getUrl();
                }
            }
            view.showShopUrl(shopUrl);

            //显示当前节目单
            if (null == lastChannel || lastChannel.getNum() != currentChannel.getNum()) {
                // The earlier timer was already disposed by disableChannelInfoTips above, so only
                // this one can fire.
                infoTipsDisposable = Single.timer(2, TimeUnit.SECONDS)
                        .flatMap(this::fetchCurrentEpg)
                        .a(SchedulerUtils.ioScheduler())
                        .subscribe(this::showEpgInfo);
            }
        }

        private SingleSource<OptionalValue> fetchCurrentEpg(Long aLong) throws Exception {
            // Yields an empty optional when hdpApi is missing or EPG is disabled; showEpg is still
            // called with it.
            return hdpApi != null && prefRepository.isEpgEnabled()
                    ? Single.just(OptionalValue.of(hdpApi.getCurrentEpgWithNext(currentChannel.getEpgId())))
                    : Single.just(OptionalValue.empty());
        }

        private void showEpgInfo(OptionalValue optional) throws Exception {
            view.showEpg(currentChannel, optional);
        }

        @Override
        public final void onError(Throwable error) {
            LogUtils.info(TAG, "getView onError " + view);
            disableChannelInfoTips();
            // Exhausted sources and blocked channels get their own messages; every other error
            // goes to SimpleObserver's default handling.
            if (error instanceof SourceExhaustedException) {
                view.showSourceExhausted();
            } else if (error instanceof ChannelBlockedException) {
                view.showChannelBlocked();
            } else {
                super.onError(error);
            }
        }

    }
}
