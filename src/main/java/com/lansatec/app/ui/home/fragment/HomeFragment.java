/*
 * Home tab: a title bar leading to search and the record list, a live player that previews the
 * presenter's current channel, and shortcut buttons that switch tabs or open the local channel
 * list. When the fragment becomes visible and nothing is playing, checkNetworkAndPlay either shows
 * a hint with a play button (off Wi-Fi) or calls presenter.notifyViewReady at once. The HomeView
 * callback onDataReady passes the channel id to the live presenter, and the LiveCommonView
 * callback showPlayUrl loads and starts the stream. Shortcuts reach HomeActivity and other screens
 * through EventBus posts, and the player is stopped whenever the fragment is hidden.
 */
package com.lansatec.app.ui.home.fragment;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lansatec.app.frame.FrameFragment;
import com.lansatec.app.frame.InjectField;
import com.lansatec.app.model.entity.ChannelModel;
import com.lansatec.app.model.event.HomeEvent;
import com.lansatec.app.model.event.LiveEvent;
import com.lansatec.app.ui.channellist.TwoChannelListActivity;
import com.lansatec.app.ui.home.HomeActivity;
import com.lansatec.app.ui.home.presenter.HomeContract;
import com.lansatec.app.ui.home.presenter.HomePresenter;
import com.lansatec.app.ui.live.LivePlayDetailActivity;
import com.lansatec.app.ui.live.presenter.LiveCommonContract;
import com.lansatec.app.ui.live.presenter.LiveCommonPresenter;
import com.lansatec.app.ui.personal.RecordListActivity;
import com.lansatec.app.ui.search.SearchActivity;
import com.lansatec.app.ui.widget.BannerImageLoader;
import com.lansatec.app.utils.CommonUtils;
import com.lansatec.app.utils.InjectionTarget;
import com.lansatec.app.utils.LogUtils;
import com.lansatec.tordavio.R;
import com.zalreto.TitleBar;
import com.tordavio.player.media.IjkPlayerView;
import com.youth.banner.Banner;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页Fragment
 */
public class HomeFragment extends FrameFragment implements HomeContract.HomeView,
        LiveCommonContract.LiveCommonView {

    @BindView(R.id.view_video_play)
    TextView viewVideoPlay;

    @BindView(R.id.view_video_hint)
    LinearLayout viewVideoHint;

    @BindView(R.id.header_view)
    TitleBar mHeaderView;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.view_video)
    IjkPlayerView mPlayerView;

    /**
     * presenter supplies the channel id and model; livePresenter issues the playback requests for
     * that channel.
     */
    @InjectField
    HomePresenter presenter;
    @InjectField
    LiveCommonPresenter livePresenter;

    public static final String[] TYPES = {"央视卫视", "地方台", "高清体验", "体育", "少儿", "轮播"};

    InjectionTarget playbackSource;

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_home;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupHeader();
    }

    private void setupHeader() {
        // The right icon opens the record list; the inflated search hint replaces the title and,
        // stretched to full width at 30dp tall, opens search when tapped.
        mHeaderView.getRightImg1().setOnClickListener(v -> startActivity(RecordListActivity.newIntent(getActivity())));
        View searchHintView = View.inflate(getActivity(), R.layout.view_home_search_hint, null);
        mHeaderView.setCustomTitle(searchHintView);
        mHeaderView.getCustomCenterView().setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dp2px(getActivity(), 30)));
        mHeaderView.getCustomCenterView().setOnClickListener(view -> startActivity(SearchActivity.createIntent(getActivity())));

        // The banner is configured but starts hidden; the player takes its place and the
        // mobile-data hint starts hidden until checkNetworkAndPlay needs it.
        mBanner.setImageLoader(new BannerImageLoader());
        mBanner.setOnBannerListener(new HomeBannerListener(this));
        mBanner.setVisibility(View.GONE);
        mPlayerView.setVisibility(View.VISIBLE);
        viewVideoHint.setVisibility(View.GONE);
        setupPlayer();
    }

    private void setupPlayer() {
        // The player runs in live mode and its controls route back to the presenters: start reruns
        // notifyViewReady, full screen opens the detail activity with the current channel model,
        // switch source moves to the next source, and replay plays the same channel id again.
        mPlayerView.init()
                .setLiveMode(true)
                .setOnPlayControlListener(new IjkPlayerView.OnPlayControlListener() {
                    @Override
                    public void onStart() {
                        presenter.notifyViewReady();
                    }

                    @Override
                    public void onStop() {
                        mPlayerView.stop();
                    }
                })
                .setOnFullScreenClickListener(() -> {
                    ChannelModel model = presenter.getCurrentChannel();
                    startActivity(LivePlayDetailActivity.newIntent(getActivity(), model, true));
                })
                .setOnSwitchSourceListener(() -> livePresenter.switchChannelNextSource())
                .setOnReplayListener(media -> livePresenter.playChannel(presenter.getChannelId()));
        mPlayerView.requestFocus();
    }

    @OnClick({R.id.cntv, R.id.local, R.id.hd, R.id.loop, R.id.sport, R.id.child})
    public void onClick(View view) {
        // The four channel shortcuts post a LiveEvent with the channel type before the HomeEvent
        // that switches to the live tab, so the type goes out first; local opens its own activity
        // and loop only switches tab.
        switch (view.getId()) {
            case R.id.child:
                EventBus.getDefault().post(new LiveEvent(LiveFragment.LiveChannelType.CHILD));
                EventBus.getDefault().post(new HomeEvent(HomeActivity.HomeTab.LIVE));
                break;
            case R.id.cntv:
                EventBus.getDefault().post(new LiveEvent(LiveFragment.LiveChannelType.CNTV));
                EventBus.getDefault().post(new HomeEvent(HomeActivity.HomeTab.LIVE));
                break;
            case R.id.hd:
                EventBus.getDefault().post(new LiveEvent(LiveFragment.LiveChannelType.HD));
                EventBus.getDefault().post(new HomeEvent(HomeActivity.HomeTab.LIVE));
                break;
            case R.id.local:
                startActivity(TwoChannelListActivity.createIntent(getContext(), TwoChannelListActivity.ChannelGroup.LOCAL));
                break;
            case R.id.loop:
                EventBus.getDefault().post(new HomeEvent(HomeActivity.HomeTab.LOOP));
                break;
            case R.id.sport:
                EventBus.getDefault().post(new LiveEvent(LiveFragment.LiveChannelType.SPORT));
                EventBus.getDefault().post(new HomeEvent(HomeActivity.HomeTab.LIVE));
                break;

        }
    }

    public void checkNetworkAndPlay() {
        // Example: on mobile data with canPlay true, the hint is shown and playback waits for the
        // tap; on Wi-Fi, or when canPlay is false, notifyViewReady runs straight away.
        if (!CommonUtils.isWifiConnected(getContext()) && presenter.canPlay()) {
            viewVideoHint.setVisibility(View.VISIBLE);
            // Each call replaces the listener, so only one pending start exists; the tap requests
            // playback and hides the hint.
            viewVideoPlay.setOnClickListener(view -> {
                presenter.notifyViewReady();
                viewVideoHint.setVisibility(View.GONE);
            });
        } else {
            presenter.notifyViewReady();
        }
    }

    @Override
    public void showPlayUrl(String url, Map<String, String> headers, InjectionTarget playbackSource) {
        mPlayerView.setVisibility(View.VISIBLE);
        mBanner.setVisibility(View.GONE);
        // The stream is loaded only while the fragment is showing; otherwise the URL is dropped
        // and a later onVisible starts over through checkNetworkAndPlay.
        if (mPlayerView != null && isShowing()) {
            mPlayerView.setVideoUri(Uri.parse(url), headers);
            mPlayerView.start();
        }
    }


    @Override
    public void onDataReady() {
        // Connects the two presenters: the home presenter's channel id is handed to the live
        // presenter.
        livePresenter.playChannel(presenter.getChannelId());
    }

    @Override
    public void showNoSource() {
        mPlayerView.showNoSource();
    }

    @Override
    public void showPlayFailed() {

    }

    @Override
    public void showDropScreenFailed() {
        mPlayerView.showDropScreenFailed();
    }

    @Override
    public void showPlaying() {

    }

    @Override
    public void showLiveMode() {

    }

    @Override
    public void onDestroy() {
        // The player is released before the fragment's own teardown runs.
        mPlayerView.onDestroy();
        super.onDestroy();
        LogUtils.log("event", " homeFragment   onDestroy");
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Restarts only when idle, so returning to a tab whose stream is still playing does not
        // reload it.
        if (!mPlayerView.isPlaying()) {
            checkNetworkAndPlay();
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Because the player stops on every hide, each return goes through onVisible and
        // checkNetworkAndPlay again.
        mPlayerView.stop();
        LogUtils.log("event", "onInvisible");
    }

    @Override
    public void showBuffering() {
        mPlayerView.showBuffering();
    }

    @Override
    public void showLoading(String source) {
        mPlayerView.showLoading(source);
    }

    @Override
    public void hideTimeShift() {
        mPlayerView.hideTimeShift();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes the new configuration on to the player so it can adjust its own layout.
        mPlayerView.configurationChanged(newConfig);
    }

}
