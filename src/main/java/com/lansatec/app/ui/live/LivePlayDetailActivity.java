/*
 * Plays the live TV channel passed in the launching Intent and lets the user browse its program
 * guide by date, replay past programs with time shift, mark the channel as a favorite, share it to
 * WeChat, or cast it to a TV on the network. Two injected presenters load the data and call back
 * into the show… methods here, which update the player view and the two lists. Casting first binds
 * the UPnP service and then opens the device picker. On an OK result, the player enters cast mode
 * and the presenter resolves the play URL. Device status arrives as broadcasts, which a receiver
 * turns into handler messages that update the player's cast overlay and dropScreen's state. A
 * failed cast makes the presenter try its next URL.
 */
package com.lansatec.app.ui.live;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lansatec.app.frame.FrameActivity;
import com.lansatec.app.frame.InjectField;
import com.lansatec.app.model.entity.ChannelModel;
import com.lansatec.app.model.entity.EpgModel;
import com.lansatec.app.model.entity.TypeSelectModel;
import com.lansatec.app.ui.channellist.adapter.ChannelTypeListAdapter;
import com.lansatec.app.ui.live.adapter.ChannelEpgTextAdapter;
import com.lansatec.app.ui.live.presenter.LiveCommonContract;
import com.lansatec.app.ui.live.presenter.LiveCommonPresenter;
import com.lansatec.app.ui.live.presenter.LivePlayDetailContract;
import com.lansatec.app.ui.live.presenter.LivePlayDetailPresenter;
import com.lansatec.app.ui.widget.CustomDividerItemDecoration;
import com.lansatec.app.utils.BitmapUtils;
import com.lansatec.app.utils.InjectionTarget;
import com.lansatec.app.utils.LogUtils;
import com.lansatec.tordavio.R;
import com.tordavio.dropscreen.control.DropScreenController;
import com.tordavio.dropscreen.control.callback.OperationCallback;
import com.tordavio.dropscreen.device.DropScreenDevice;
import com.tordavio.dropscreen.model.DeviceRegistry;
import com.tordavio.dropscreen.model.DropScreenItem;
import com.tordavio.dropscreen.service.ClingUpnpService;
import com.tordavio.dropscreen.service.device.DeviceSelectionService;
import com.tordavio.dropscreen.service.device.ServiceKeys;
import com.tordavio.player.media.IjkPlayerView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

/**
 * Serves as the view of both presenters, so their results arrive through the interface methods
 * below rather than through return values.
 */
public class LivePlayDetailActivity extends FrameActivity implements LiveCommonContract.LiveCommonView, LivePlayDetailContract.LivePlayDetailView {

    private static final String TAG = LivePlayDetailActivity.class.getSimpleName();
    /**
     * Request code for the device picker; onActivityResult starts casting only when the result has
     * this code and RESULT_OK.
     */
    private static final int REQ_SELECT_TV = 100;

    @InjectField
    LiveCommonPresenter livePresenter;
    @InjectField
    LivePlayDetailPresenter presenter;
    @BindView(R.id.view_video)
    IjkPlayerView mPlayerView;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.tab)
    TabLayout mTab;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    ChannelTypeListAdapter channelTypeAdapter;
    ChannelEpgTextAdapter epgAdapter;
    RecyclerView mLeftRecycler;
    RecyclerView mRightRecycler;
    private View mEmptyView;
    /**
     * Titles and page views are index-aligned: page 0 holds the date and guide lists, page 1 the
     * channel settings. tabViews takes its length from tabTitles, so the adapter reads both with
     * one index.
     */
    String[] tabTitles = new String[] { "节目单", "频道设置" };
    View[] tabViews = new View[tabTitles.length];
    private ImageView collectIcon;
    private TextView collectText;
    private PlaybackReceiver playbackReceiver;
    /**
     * Sends play, pause, stop and volume commands to the selected device and keeps a numeric
     * state. onDestroy nulls it, and the handler and the play callback check for null before using
     * it.
     */
    private DropScreenController dropScreen = new DropScreenController();
    /**
     * Created while the activity is constructed on the main thread, so broadcast and device
     * callbacks post here to change the overlay on the UI thread.
     */
    private Handler mHandler = new PlaybackHandler();
    /**
     * Cached device volume in percent, kept between 0 and 100. The volume buttons move it by
     * volumeStep, and the device's volume broadcast overwrites it.
     */
    private int mCurrentVolume = 50;
    private int volumeStep = 10;
    private ChannelModel channel;
    /**
     * Becomes true once the service binder arrives and decides whether a cast request binds first
     * or opens the picker straight away.
     */
    private boolean serviceConnected;
    /**
     * Set when the device reports playing and cleared on an error. A later stop report switches
     * URL only while this is false.
     */
    private boolean playStarted;
    /**
     * Records that bindService was called, so onDestroy unbinds only in that case.
     */
    private boolean serviceBound;
    private IWXAPI wxApi;

    /**
     * 启动本页面
     *
     * @param ctx     上下文
     * @param channel 频道数据
     * @param isFull  是否全屏
     * @return intent
     */
    public static Intent newIntent(Context ctx, ChannelModel channel, boolean isFull) {
        // Both factories store the channel under the key that initViews reads; this one also sets
        // the extra that makes initPlayer open full screen.
        Intent intent = new Intent(ctx, LivePlayDetailActivity.class);
        intent.putExtra("intent_key_data", channel);
        intent.putExtra("intent_key_first_full", isFull);
        return intent;
    }

    /**
     * 启动本页面
     *
     * @param ctx     上下文
     * @param channel 频道数据
     * @return intent
     */
    public static Intent newIntent(Context ctx, ChannelModel channel) {
        // Without the full-screen extra, initPlayer reads the default false and stays in the
        // normal layout.
        Intent intent = new Intent(ctx, LivePlayDetailActivity.class);
        intent.putExtra("intent_key_data", channel);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the display awake for as long as this page's window is shown; the flag is added
        // before super.onCreate sets up the window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_play_detail);
        initViews();
    }

    /**
     * Order matters here. The settings page must be inflated before the favorite icon and text are
     * set further down. The channel must be read before the title, the player and the favorite
     * state use it. The launching Intent must carry the channel extra, since it is used with no
     * null check.
     */
    private void initViews() {
        // Inflated without a parent, so the pager adapter can add each view to its container
        // itself.
        View tab1 = LayoutInflater.from(this).inflate(R.layout.view_two_list, null);
        View tab2 = LayoutInflater.from(this).inflate(R.layout.view_channel_setting, null);
        tabViews[0] = tab1;
        tabViews[1] = tab2;
        initTwoList(tab1);
        initSettingView(tab2);
        channel = getIntent().getParcelableExtra("intent_key_data");
        mName.setText(channel.getName());
        // The tab strip takes its labels from getPageTitle of the adapter that is set next.
        mTab.setupWithViewPager(mViewpager);
        mViewpager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Pages are the two prebuilt views and are never recreated. instantiateItem
                // attaches the stored view and returns it as the page key, which isViewFromObject
                // compares by identity, and destroyItem only detaches it.
                container.addView(tabViews[position]);
                return tabViews[position];
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        // The initial favorite state comes from the channel passed in. Later changes are shown by
        // the click handler in initSettingView, which asks the presenter instead.
        if (channel.isCollect()) {
            collectIcon.setImageResource(R.drawable.icon_collect_checked);
            collectText.setText("已收藏");
        } else {
            collectIcon.setImageResource(R.drawable.icon_collect_unchecked);
            collectText.setText("未收藏");
        }
        // Player listeners and the broadcast receiver are set up last, once the channel and all
        // views exist.
        initPlayer();
        registerPlaybackReceiver();
    }

    private void registerPlaybackReceiver() {
        // Listens for the five cast-status actions. PlaybackReceiver maps each one to a handler
        // message or a volume update, and onDestroy unregisters it.
        playbackReceiver = new PlaybackReceiver();
        IntentFilter filters = new IntentFilter();
        filters.addAction("com.tordavio.dropscreen.action.playing");
        filters.addAction("com.tordavio.dropscreen.action.paused_playback");
        filters.addAction("com.tordavio.dropscreen.action.stopped");
        filters.addAction("com.tordavio.dropscreen.action.transitioning");
        filters.addAction("com.tordavio.dropscreen.action.volume_callback");
        this.registerReceiver(playbackReceiver, filters);
    }

    private void initPlayer() {
        // Wires the local play and stop buttons, the completion and error events, and the cast
        // overlay's buttons. The overlay's buttons drive the remote device, not the local player.
        mPlayerView.getConfig().getBuilder()
                .setTitle(channel.getName())
                .setControlListener(new IjkPlayerView.PlayControlListener() {
                    @Override
                    public void onStart() {
                        // In replay the paused stream is resumed in place. In live mode, the
                        // presenter fetches the current channel again, because the live stop below
                        // discards the stream.
                        if (livePresenter.isTimeShifting()) {
                            mPlayerView.start();
                        } else {
                            livePresenter.playCurrentChannel();
                        }
                    }

                    @Override
                    public void onStop() {
                        // Replay is only paused so its position is kept; live playback is stopped
                        // fully.
                        if (livePresenter.isTimeShifting()) {
                            mPlayerView.pause();
                        } else {
                            mPlayerView.stop();
                        }
                    }
                })
                .setCompletionListener(player -> livePresenter.onPlaybackCompleted())
                .setErrorListener((player, what, extra) -> {
                    // Errors go to the presenter only when not casting; cast failures reach the
                    // page through the handler instead. The listener returns true in both cases.
                    if (!mPlayerView.isDropScreening()) {
                        livePresenter.onTimeShiftError();
                    }
                    return true;
                })
                .setDropScreenListener(new IjkPlayerView.DropScreenListener() {

                    @Override
                    public void onCastRequested() {
                        // Any earlier cast is released first, which stops it and clears the
                        // selected device, so each new request starts from a fresh selection.
                        releaseDropScreen();
                        castToDropScreen();
                    }

                    @Override
                    public void onDropScreenPlaying() {
                        showPlaying();
                    }

                    @Override
                    public void onVolumeUp() {
                        // Volume moves in steps of 10 and is clamped. From 95, up gives 105, which
                        // becomes 100; from 5, down gives -5, which becomes 0.
                        mCurrentVolume += volumeStep;
                        if (mCurrentVolume > 100) {
                            mCurrentVolume = 100;
                        }
                        setVolume(mCurrentVolume);
                    }

                    @Override
                    public void onVolumeDown() {
                        mCurrentVolume -= volumeStep;
                        if (mCurrentVolume < 0) {
                            mCurrentVolume = 0;
                        }
                        setVolume(mCurrentVolume);
                    }

                    @Override
                    public void onPause() {
                        pause();
                    }

                    @Override
                    public void onStart() {
                        play();
                    }

                    @Override
                    public void onDropScreenFailed() {
                        showPlayFailed();
                    }
                });
        // Only the three-argument factory sets this extra, so pages opened by the other factory
        // start inline.
        if (getIntent().getBooleanExtra("intent_key_first_full", false)) {
            mPlayerView.enterFullScreen();
        }
    }

    /**
     * Falls back from casting to local playback. It leaves cast mode, stops and deselects the
     * device, resets the player and asks the presenter for the current channel again. It is
     * reached from the presenter and from the overlay's cast-failed callback.
     */
    @Override
    public void showPlayFailed() {
        mPlayerView.setDropScreenMode(false);
        releaseDropScreen();
        mPlayerView.reset();
        livePresenter.playCurrentChannel();
    }

    private void initSettingView(View tab2) {
        View collectView = tab2.findViewById(R.id.collect);
        collectIcon = collectView.findViewById(R.id.ic_collect);
        collectText = collectView.findViewById(R.id.text_collect);
        // The presenter does the toggle. The shown state is then read back from the presenter
        // rather than flipped locally, so the label matches what the presenter holds.
        collectView.setOnClickListener(v -> {
            presenter.toggleCollect(channel);
            if (presenter.isCollected(channel)) {
                collectIcon.setImageResource(R.drawable.icon_collect_checked);
                collectText.setText("已收藏");
            } else {
                collectIcon.setImageResource(R.drawable.icon_collect_unchecked);
                collectText.setText("未收藏");
            }
        });
        tab2.findViewById(R.id.share).setOnClickListener(v -> shareToWeChat());
        // Uses the same cast path as the overlay button, but does not release an earlier cast
        // first.
        tab2.findViewById(R.id.airdrop).setOnClickListener(v -> castToDropScreen());
    }

    private void initTwoList(View tab1) {
        mLeftRecycler = tab1.findViewById(R.id.left_recycler);
        mEmptyView = tab1.findViewById(R.id.view_empty);
        mRightRecycler = tab1.findViewById(R.id.right_recycler);
        initLeftList();
        initRightList();
    }

    private void initLeftList() {
        mLeftRecycler.setLayoutManager(new LinearLayoutManager(this));
        channelTypeAdapter = new ChannelTypeListAdapter();
        mLeftRecycler.setAdapter(channelTypeAdapter);
        channelTypeAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Each date item's type string is the key passed to the presenter to load that day's
            // guide.
            String date = channelTypeAdapter.getData().get(position).getType();
            // Keeps a single selection. For example, tapping position 2 of 7 marks item 2 and
            // clears the other six, then the whole list is redrawn.
            for (int i = 0; i < channelTypeAdapter.getData().size(); i++) {
                if (i == position) {
                    channelTypeAdapter.getData().get(i).setSelected(true);
                } else {
                    channelTypeAdapter.getData().get(i).setSelected(false);
                }
            }
            channelTypeAdapter.notifyDataSetChanged();
            presenter.loadEpgForDate(date);
        });
    }

    private void initRightList() {
        mRightRecycler.addItemDecoration(new CustomDividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRightRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRightRecycler.setAdapter(epgAdapter);
        epgAdapter.setOnItemClickListener((adapter, view, position) -> {
            EpgModel epgModel = epgAdapter.getData().get(position);
            // A live entry starts time shift with offset 0, the current moment, and leaves the
            // selection marks as they are.
            if (epgModel.isLive()) {
                livePresenter.playTimeShift(channel, 0);
            } else {
                // Start times are in seconds, so the clock's milliseconds are divided by 1000. A
                // program starting at 1000 with the clock at 1600000 ms gives current 1600 and
                // offset 600, so replay starts 600 seconds back. A program starting later gives a
                // negative offset and only shows a toast.
                long start = epgModel.getStartTime();
                long current = System.currentTimeMillis() / 1000;
                long offset = current - start;
                if (offset >= 0) {
                    livePresenter.playTimeShift(channel, offset);
                    // Only past programs get marked. The choice is also handed to the presenter,
                    // and showEpgList later scrolls to whichever item arrives marked as selected.
                    for (EpgModel model : epgAdapter.getData()) {
                        model.setSelect(false);
                    }
                    epgModel.setSelect(true);
                    presenter.setSelectedEpg(epgModel);
                    epgAdapter.notifyDataSetChanged();
                } else {
                    showToast("节目未开始播放");
                }
            }
        });
    }

    @OnClick(R.id.name)
    public void onNameClick() {
    }

    /**
     * Casting is refused during replay. Without a connected service, the first request only binds
     * it, and onServiceConnected opens the picker, so both branches end at the same picker.
     */
    private void castToDropScreen() {
        if (livePresenter.isTimeShifting()) {
            showToast("回放不支持投屏，请切换为直播重试");
        } else {
            if (!serviceConnected) {
                //开启电视下发服务
                final Intent upnpServiceIntent = new Intent(this, ClingUpnpService.class);
                bindService(upnpServiceIntent, upnpConnection, Context.BIND_AUTO_CREATE);
                // Set as soon as bindService is called, before the connection arrives, so
                // onDestroy unbinds even if the service never connected.
                serviceBound = true;
            } else {
                Intent intent = DropScreenActivity.createIntent(LivePlayDetailActivity.this);
                startActivityForResult(intent, REQ_SELECT_TV);
            }
        }
    }

    @SuppressLint("CheckResult")
    private void shareToWeChat() {
        // Builds a webpage share with the channel name in the description and the app logo as
        // thumbnail, then hands it to the WeChat SDK.
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "http://share.example/index.html";
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "口袋电视 ";
        msg.description = "我正在用口袋电视观看"+channel.getName()+"，高清不卡，赶紧来一起体验吧！";
        final Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo);
        msg.thumbData = BitmapUtils.toPngBytes(bitmap, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // A new API object is created on each share and kept in wxApi, so onDestroy detaches the
        // last one.
        wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // Without WeChat (not installed, or the app id not registered) the request is refused: say so.
        if (!wxApi.sendReq(req)) {
            showToast("分享失败，请确认已安装微信");
        }
    }

    @Override
    public void showDates(List<TypeSelectModel> dates) {
        // Replaces the date list wholesale; selection marks come with the models from the
        // presenter.
        channelTypeAdapter.setNewData(dates);
    }

    @Override
    public void showEpgList(List<EpgModel> epgList) {
        // An empty guide swaps the list for the empty view. The old adapter data stays in place
        // but hidden.
        if (epgList.isEmpty()) {
            mEmptyView.setVisibility(View.VISIBLE);
            mRightRecycler.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mRightRecycler.setVisibility(View.VISIBLE);
            epgAdapter.setNewData(epgList);
            // Scrolls to every marked entry in turn, so when several are marked the last one wins.
            for (int i = 0; i < epgList.size(); i++) {
                if (epgList.get(i).isSelect()) {
                    mRightRecycler.scrollToPosition(i);
                }
            }
        }
    }

    @Override
    public void showPlayUrl(String playUrl, Map<String, String> headers, InjectionTarget target) {
        // While casting, the URL is not opened locally; the cast path reads the URL from the
        // presenter in play() instead.
        if (mPlayerView == null || mPlayerView.isDropScreening()) {
            return;
        }
        LogUtils.d(TAG, "playVideo url： " + playUrl);
        // The headers the plug-in gives with the URL go with the request.
        mPlayerView.setVideoUri(Uri.parse(playUrl), headers);
        mPlayerView.start();
    }

    @Override
    public void showNoSource() {
        mPlayerView.showNoSourceView();
    }

    @Override
    public void showDropScreenFailed() {
        mPlayerView.showDropScreenFailedView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Live playback is restarted unless casting or already playing, because onPause stopped
        // it; replay resumes from where onPause paused it.
        if (!mPlayerView.isDropScreening() && !livePresenter.isTimeShifting() && !mPlayerView.isPlaying()) {
            LogUtils.d(TAG, "onResume player");
            livePresenter.playCurrentChannel();
        } else if (livePresenter.isTimeShifting()) {
            mPlayerView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Nothing is stopped while casting, so the device keeps playing while the page is in the
        // background.
        if (!mPlayerView.isDropScreening() && !livePresenter.isTimeShifting()) {
            LogUtils.d(TAG, "onPause reset");
            mPlayerView.stop();
        } else if (livePresenter.isTimeShifting()) {
            mPlayerView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Order matters. The cast is stopped while dropScreen still exists; then dropScreen is
        // nulled so late handler messages and play callbacks are dropped; then pending messages
        // are cleared. The shared ServiceKeys and DeviceRegistry singletons are torn down with
        // this page.
        releaseDropScreen();
        mPlayerView.release();
        dropScreen = null;
        mHandler.removeCallbacksAndMessages(null);
        if (serviceBound) {
            unbindService(upnpConnection);
        }
        unregisterReceiver(playbackReceiver);
        ServiceKeys.getInstance().destroy();
        DeviceRegistry.getInstance().destroy();
        if (wxApi != null) {
            wxApi.detach();
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes the new configuration to the player view. Android calls this only for changes the
        // manifest says the activity handles itself.
        mPlayerView.onConfigChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The player view gets first chance at every key; keys it does not handle go to the
        // default handling.
        boolean handled = mPlayerView.onKeyDownEvent(keyCode);
        if (handled) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The player may consume the back press; only when it does not is the page closed.
        if (!mPlayerView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked device starts the cast: cast mode is switched on, the overlay shows the
        // connecting status at once, and the presenter is asked to resolve the play URL.
        if (requestCode == REQ_SELECT_TV && resultCode == RESULT_OK) {
            LogUtils.d(TAG, "onActivityResult startDropScreen");
            mPlayerView.setDropScreenMode(true);
            mHandler.sendEmptyMessage(164);
            livePresenter.resolvePlayUrl();
        }
    }

    /**
     * Removes the cast overlay, sends stop to the current device and clears the selected device.
     * stop goes through dropScreen, so this must run before onDestroy nulls it.
     */
    private void releaseDropScreen() {
        mPlayerView.releaseDropScreenView();
        stop();
        ServiceKeys.getInstance().clearSelection();
    }

    @Override
    public void showPlaying() {
        LogUtils.d(TAG, "startDropScreen");
        mPlayerView.setDropScreenMode(true);
        play();
    }

    @Override
    public void showLiveMode() {
        // Returning to live clears the selected guide entry and reloads the date list.
        presenter.setSelectedEpg((EpgModel) null);
        presenter.initDates();
    }

    @Override
    public void showBuffering() {
        mPlayerView.showBufferingView();
    }

    @Override
    public void showLoading(String loadingText) {
        mPlayerView.showLoadingView(loadingText);
    }

    @Override
    public void hideTimeShift() {
        mPlayerView.hideTimeShiftView();
    }

    /**
     * On connect, stores the bound service and a new device-selection service in the shared
     * ServiceKeys singleton, then opens the picker to finish the request that started the binding.
     */
    private ServiceConnection upnpConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.d(TAG, "mUpnpServiceConnection onServiceConnected");
            final ClingUpnpService upnpService = ((ClingUpnpService.LocalBinder) service).getService();
            ServiceKeys.getInstance().setUpnpService(upnpService);
            ServiceKeys.getInstance().setDeviceSelection(new DeviceSelectionService());
            serviceConnected = true;
            Intent intent = DropScreenActivity.createIntent(LivePlayDetailActivity.this);
            startActivityForResult(intent, REQ_SELECT_TV);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the service reference is cleared; because serviceConnected is false again, the
            // next cast request binds anew.
            serviceConnected = false;
            LogUtils.e(TAG, "mUpnpServiceConnection onServiceDisconnected");
            ServiceKeys.getInstance().setUpnpService(null);
        }
    };

    /**
     * Turns cast status codes into overlay text and play and restart button states, and sets
     * dropScreen's state. Messages come from PlaybackReceiver, play() and onActivityResult. play()
     * later checks the state that the stop message sets.
     */
    private final class PlaybackHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A device's answer can post a message after onDestroy cleared the queue.
            if (dropScreen == null) {
                return;
            }
            switch (msg.what) {
                case 161:
                    Log.i(TAG, "Execute PLAY_ACTION");
                    playStarted = true;
                    dropScreen.setState(1);
                    // Expects a selected device of type DropScreenItem and shows its UPnP friendly
                    // name.
                    mPlayerView.setDropScreenName(((DropScreenItem) ServiceKeys.getInstance().getSelected()).getDevice().getDetails().getFriendlyName());
                    mPlayerView.setDropScreenStatus("正在投放");
                    mPlayerView.setDropScrennPlayStatus(true);
                    mPlayerView.setDropScrennPlayRestartStatus(false);
                    break;

                case 162:
                    Log.i(TAG, "Execute PAUSE_ACTION");
                    dropScreen.setState(2);
                    mPlayerView.setDropScreenStatus("暂停投放");
                    mPlayerView.setDropScrennPlayStatus(false);
                    mPlayerView.setDropScrennPlayRestartStatus(false);
                    break;

                case 163:
                    Log.i(TAG, "Execute STOP_ACTION");
                    dropScreen.setState(3);
                    mPlayerView.setDropScreenStatus("停止投放");
                    mPlayerView.setDropScrennPlayStatus(false);
                    mPlayerView.setDropScrennPlayRestartStatus(true);
                    // A stop before any playing report counts as a failed start, so the presenter
                    // moves on to its next URL. A stop after playing only updates the overlay.
                    if (!playStarted) {
                        livePresenter.switchToNextUrl();
                    }
                    break;

                case 164:
                    Log.i(TAG, "Execute TRANSITIONING_ACTION");
                    mPlayerView.setDropScreenStatus("正在连接");
                    break;

                case 165:
                    LogUtils.e(TAG, "Execute ERROR_ACTION");
                    // An error clears playStarted, so a later stop also tries the next URL, and it
                    // asks the presenter for the next URL itself.
                    playStarted = false;
                    mPlayerView.setDropScreenStatus("投放失败");
                    mPlayerView.setDropScrennPlayStatus(false);
                    mPlayerView.setDropScrennPlayRestartStatus(true);
                    livePresenter.switchToNextUrl();
                    break;

                default:
                    break;
            }
        }
    }

    private class PlaybackReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            LogUtils.d(TAG, "Receive playback intent:" + action);
            if ("com.tordavio.dropscreen.action.playing".equals(action)) {
                mHandler.sendEmptyMessage(161);
            } else if ("com.tordavio.dropscreen.action.paused_playback".equals(action)) {
                mHandler.sendEmptyMessage(162);
            } else if ("com.tordavio.dropscreen.action.stopped".equals(action)) {
                mHandler.sendEmptyMessage(163);
            } else if ("com.tordavio.dropscreen.action.transitioning".equals(action)) {
                mHandler.sendEmptyMessage(164);
            } else if ("com.tordavio.dropscreen.action.volume_callback".equals(action)) {
                // A volume report only refreshes the cached level, so the next button step starts
                // from the device's value. If the extra is missing, the old value is kept.
                mCurrentVolume = intent.getIntExtra("com.tordavio.dropscreen.action.extra_volume", mCurrentVolume);
            }
        }
    }

    /**
     * Sent asynchronously; the outcome is only logged, and state changes reach the page later
     * through broadcasts.
     */
    private void stop() {
        dropScreen.stop(new OperationCallback() {

            @Override
            public void onSuccess(DropScreenDevice device) {
                LogUtils.d(TAG, "stop success");
            }

            @Override
            public void onFailure(DropScreenDevice device) {
                LogUtils.e(TAG, "stop fail");
            }
        });
    }

    private void pause() {
        dropScreen.pause(new OperationCallback() {

            @Override
            public void onSuccess(DropScreenDevice device) {
                LogUtils.d(TAG, "pause success");
            }

            @Override
            public void onFailure(DropScreenDevice device) {
                LogUtils.e(TAG, "pause fail");
            }
        });
    }

    private void play() {
        // When dropScreen's state is 3, as the stop message sets it, the URL is sent again with
        // the channel name. In any other state, a plain play command is sent.
        if (dropScreen.getState() == 3) {
            String url = livePresenter.getPlayUrl();
            // With no URL yet, an error is scheduled for one second later, which makes the
            // presenter switch URL. Removing any pending error first keeps at most one queued.
            if (TextUtils.isEmpty(url)) {
                mHandler.removeMessages(165);
                mHandler.sendEmptyMessageDelayed(165, 1000);
            } else {
                LogUtils.d(TAG, "drop url ：" + url);
                mHandler.sendEmptyMessage(164);
                dropScreen.play(url, channel.getName(), new OperationCallback() {
                    @Override
                    public void onSuccess(DropScreenDevice device) {
                        LogUtils.d(TAG, "play success");
                        // The device can answer after the page is gone: onDestroy released the cast.
                        if (dropScreen == null) {
                            return;
                        }
                        // Event subscriptions start only after the device has accepted the URL;
                        // the playing state is then posted straight away.
                        ServiceKeys.getInstance().subscribeTransport(getApplicationContext());
                        ServiceKeys.getInstance().subscribeVolume(getApplicationContext());
                        mHandler.sendEmptyMessage(161);
                    }

                    @Override
                    public void onFailure(DropScreenDevice device) {
                        LogUtils.e(TAG, "play fail");
                        mHandler.removeMessages(165);
                        mHandler.sendEmptyMessageDelayed(165, 1000);
                    }
                });
            }
        } else {
            mHandler.sendEmptyMessage(164);
            dropScreen.play(new OperationCallback() {
                @Override
                public void onSuccess(DropScreenDevice device) {
                    LogUtils.d(TAG, "play success");
                }

                @Override
                public void onFailure(DropScreenDevice device) {
                    LogUtils.e(TAG, "play fail");
                    // Both play paths treat a failure the same way: one delayed error message that
                    // leads to the next URL.
                    mHandler.removeMessages(165);
                    mHandler.sendEmptyMessageDelayed(165, 1000);
                }
            });
        }
    }

    /**
     * set volume by percentage
     *
     * @param percentage volume from 0 to 100
     */
    public void setVolume(int percentage) {
        // Sends the percentage to the device. The caller has already updated mCurrentVolume,
        // whether or not this succeeds.
        dropScreen.setVolume(percentage, new OperationCallback() {

            @Override
            public void onSuccess(DropScreenDevice device) {
                LogUtils.d(TAG, "volume success");
            }

            @Override
            public void onFailure(DropScreenDevice device) {
                LogUtils.e(TAG, "volume fail");
            }
        });
    }
}
