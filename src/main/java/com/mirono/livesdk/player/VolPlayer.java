/*
 * Plays a live channel or a direct media URL through an ijkplayer instance drawn on a TextureView
 * that sits at the back of an optional RelativeLayout. For a live start, startPlay builds a
 * request to the local proxy, fetches the play URL on a worker thread and posts it to msgHandler,
 * which binds the surface and prepares the player. Once prepareAsync runs, a Timer polls the
 * proxy's pull state and posts the outcome back to msgHandler, which turns it into listener errors
 * or buffering events; StandardPlayerListener does the same for the player's own callbacks.
 * mCurrentStatus is shared by the public controls, the handler, the timer thread and the player
 * callbacks, and it decides what each of them does. stopPlay marks the object stopped, releases
 * the player, cancels the timer and asks the native layer to stop the transfer.
 */
package com.mirono.livesdk.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.RelativeLayout;

import com.vo.symelin.sdk0.proxy.LiveState;
import com.vo.symelin.sdk0.proxy.ProxyManager;
import com.vo.symelin.sdk0.util.DeviceUtil;
import com.vo.symelin.sdk0.util.NetworkUtil;
import com.mirono.livesdk.util.HttpHelp;
import com.mirono.livesdk.util.LiveNative;
import com.mirono.livesdk.util.LogUtils;
import com.mirono.livesdk.util.ReschedulableTimerTask;

import java.util.Timer;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

@SuppressLint("NewApi")
public class VolPlayer implements IPlayer {

    /**
     * What codes for msgHandler: 0 and 1 come from the URL-fetch thread in startPlay, and 2 to 7
     * come from the pull-state timer task.
     */
    private static final int GET_URL_SUCCESS = 0;
    private static final int GET_URL_ERROR = 1;
    private static final int GET_DATA_SUCCESS = 2;
    private static final int GET_DATA_FAIL = 3;
    private static final int GET_DATA_TIMEOUT = 4;
    private static final int GET_NONE_CID = 5;
    private static final int GET_BUFFER_START = 6;
    private static final int GET_BUFFER_END = 7;

    private String url;
    /**
     * Set only when GET_URL_SUCCESS is handled; refreshStream binds to it again, so
     * startPlay(String) does not change what a refresh replays.
     */
    private String playUrl;

    /**
     * When null, no TextureView is added, no layout listener is set, resizing is skipped and a
     * fetched live URL is prepared without a surface.
     */
    private RelativeLayout parentView = null;

    /**
     * Read by the timer to choose its poll period and branch, by onError to decide whether to
     * report, and by getCurrentPosition/getDuration to return 0 after completion.
     */
    private IPlayer.Status mCurrentStatus = IPlayer.Status.IDLE;
    /**
     * VIDEO and AV get the surface bound when a parent view exists; VIDEO is also muted in
     * onPrepared.
     */
    private IPlayer.PlayMode playMode;

    private IMediaPlayer mMediaPlayer;
    private TextureView textureView;
    /**
     * Created once from the first SurfaceTexture, so the player keeps drawing into the same
     * Surface when the view is detached and attached again.
     */
    private Surface mSurface;
    /**
     * Kept so that a later onSurfaceTextureAvailable can put the first texture back on the view,
     * matching mSurface.
     */
    private SurfaceTexture mSurfaceTexture;

    private Context mContext;

    private VolMediaPlayerListener volMediaPlayerListener = null;

    /**
     * Set and cleared together; a non-null timer means polling is already running, so a later
     * doPrepare does not start a second one.
     */
    private Timer callBackTimer = null;
    private ReschedulableTimerTask callBackTask = null;

    private String token;
    private String cid;// 频道号
    private WorkType workType;
    private boolean isLive = true;

    /**
     * These options are read only when initMediaPlayer builds a player, so they have no effect on
     * a player that already exists.
     */
    private boolean usingMediaCodec = false;                //硬解码
    private boolean usingMediaCodecAutoRotate = false;
    private boolean usingOpenSLES = false;
    /**
     * Set true only after the native libraries load in initMediaPlayer.
     */
    private boolean playerSupport;
    private String pixelFormat = "";
    /**
     * Stops repeated buffering events: START goes out only when not buffering and END only when
     * buffering, so a steady "1" poll every 2 s sends no END until a START was reported before it.
     */
    private boolean isBuffering = false;
    // 起播时间显示测试
    long startTime;
    long endTime;
    /**
     * Startup time in ms, from just before setDataSource in doPrepare to onPrepared.
     */
    private long diffTime;

    /**
     * Without a parent view nothing is drawn on screen; this suits audio-only use.
     */
    public VolPlayer(Context context) {
        this(context, null);
    }

    /**
     * The player and texture view are built at once, before any play call, so the surface can be
     * ready by the time a URL arrives.
     */
    public VolPlayer(Context context, RelativeLayout parentView) {
        mContext = context;
        this.parentView = parentView;
        initMediaPlayer();
        initTextureView();
        if (this.parentView != null) {
            this.parentView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

                @Override
                public void onLayoutChange(View v, int left, int top,
                                           int right, int bottom, int oldLeft,
                                           int oldTop, int oldRight, int oldBottom) {
                    LogUtils.i("窗体大小发生了变化 left=" + left + ",top =" + top
                            + ",right=" + right + ",bottom=" + bottom
                            + ",oldLeft=" + oldLeft + ",oldTop="
                            + oldTop + ",oldRight=" + oldRight
                            + ",oldBottom=" + oldBottom);

                    // Any moved edge triggers a resize. For example, right going from 1080 to 720
                    // gives subRight = -360 and resizeView runs; a relayout with the same bounds
                    // does nothing.
                    int subLeft = left - oldLeft;
                    int subTop = top - oldTop;
                    int subRight = right - oldRight;
                    int subBottom = bottom - oldBottom;
                    LogUtils.i("窗体大小发生了变化 subLeft=" + subLeft + ",subTop="
                            + subTop + ",subRight=" + subRight + ",subBottom="
                            + subBottom);
                    boolean resetData = subLeft != 0 || subTop != 0
                            || subRight != 0 || subBottom != 0;
                    if (resetData) {
                        resizeView();
                    }
                }
            });
            addTextureView();
        }

    }

    private void addTextureView() {
        // Removing first lets this run more than once without adding the same view twice, since a
        // view with a parent cannot be added again.
        parentView.removeView(textureView);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // The view fills the parent at first; resizeSet later narrows it to the video's aspect and
        // keeps it centred.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // 添加到第0层
        parentView.addView(textureView, 0, params);
    }

    private void initTextureView() {
        if (textureView == null) {
            textureView = new TextureView(mContext);
        }

        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface,
                                                    int width, int height) {
                LogUtils.i("onSurfaceTextureSizeChanged   ");
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                LogUtils.i("onSurfaceTextureDestroyed   ");
                // Returning false keeps the SurfaceTexture alive after the view lets go of it,
                // which is what allows it to be reattached in onSurfaceTextureAvailable.
                return false;
            }

            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface,
                                                  int width, int height) {
                LogUtils.i("onSurfaceTextureAvailable   ");

                if (mSurface == null) {
                    mSurface = new Surface(surface);
                }

                if (mSurfaceTexture == null) {
                    mSurfaceTexture = surface;
                } else {
                    // On a later availability, such as the view being attached again, the saved
                    // texture replaces the new one so the existing Surface stays the one shown.
                    textureView.setSurfaceTexture(mSurfaceTexture);
                }
                // Covers a player built before the texture was ready; bindSurface may have set a
                // null surface earlier.
                if (mMediaPlayer != null) {
                    mMediaPlayer.setSurface(mSurface);
                }
            }
        });
    }

    @Override
    public void startPlay(String token, String cid, WorkType workType,
                          PlayMode playMode) {
        LogUtils.i("VolPlayer--->startPlay");
        this.playMode = playMode;
        this.token = token;
        this.isLive = true;
        this.cid = cid;
        this.workType = workType;
        stopped = false;
        none_times = 0;
        final String requrl = getRawUrl(token, cid, workType);
        LogUtils.i("VolPlayer--->startPlay--->RawUrl::" + requrl);
        new Thread() {
            @Override
            public void run() {
                String ret = new HttpHelp().Get(requrl, 1, 5000, 5000);
                // The response body is used as the base play URL; getPlayUrl appends the network
                // type and device id to it.
                if (!TextUtils.isEmpty(ret)) {
                    String playUrl = getPlayUrl(ret);
                    LogUtils.i("VolPlayer--->startPlay--->playUrl::" + playUrl);
                    Message msg = msgHandler.obtainMessage();
                    msg.obj = playUrl;
                    msg.what = GET_URL_SUCCESS;
                    msgHandler.sendMessage(msg);
                } else {
                    // A null or empty response ends as listener error 33002 with status Error.
                    msgHandler.sendEmptyMessage(GET_URL_ERROR);
                }
            }
        }.start();
    }


    /**
     * Skips the proxy and the timer-free URL fetch and prepares the given URL at once on the
     * calling thread; playUrl, token and cid are left as they were.
     */
    public void startPlay(String url) {
        this.isLive = false;
        bindSurface(url);

    }

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that built
     * this object; every listener call from the fetch thread and the timer goes through it.
     */
    private Handler msgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_URL_SUCCESS:
                    LogUtils.i("VolPlayer--->msgHandler--->GET_URL_SUCCESS");
                    // A url that comes after stopPlay starts nothing.
                    if (stopped) {
                        break;
                    }
                    playUrl = (String) msg.obj;
                    // With a parent view and a video mode the surface is attached before
                    // preparing; otherwise the player is prepared without a surface, which plays
                    // audio only.
                    if (parentView != null && (PlayMode.VIDEO == playMode||PlayMode.AV==playMode)) {
                        bindSurface(playUrl);
                    } else {
                        doPrepare(playUrl);
                    }

                    break;
                case GET_URL_ERROR:
                    LogUtils.i("VolPlayer--->msgHandler--->GET_URL_ERROR");
                    // Each error case sets Error, which also makes the timer stop polling the
                    // proxy and fall back to its 10 s idle branch.
                    mCurrentStatus = Status.Error;
                    if (volMediaPlayerListener != null) {
                        volMediaPlayerListener.onError(
                                33002, "获取播放串出错");
                    }
                    break;
                case GET_DATA_SUCCESS:
                    // Only logged; a successful pull needs no action because onPrepared starts
                    // playback.
                    LogUtils.i("VolPlayer--->msgHandler--->GET_DATA_SUCCESS");
                    break;
                case GET_DATA_FAIL:
                    LogUtils.i("VolPlayer--->msgHandler--->GET_DATA_FAIL");
                    mCurrentStatus = Status.Error;
                    if (volMediaPlayerListener != null) {
                        volMediaPlayerListener.onError(
                                33004, "拉流失败");
                    }
                    break;
                case GET_DATA_TIMEOUT:
                    LogUtils.i("VolPlayer--->msgHandler--->GET_DATA_TIMEOUT");
                    mCurrentStatus = Status.Error;
                    if (volMediaPlayerListener != null) {
                        volMediaPlayerListener.onError(
                                33005, "拉流超时");
                    }
                    break;
                case GET_NONE_CID:
                    LogUtils.i("VolPlayer--->msgHandler--->GET_NONE_CID");
                    mCurrentStatus = Status.Error;
                    if (volMediaPlayerListener != null) {
                        volMediaPlayerListener.onError(
                                33006, "拉流频道号不存在");
                    }
                    break;
                case GET_BUFFER_START:
                    LogUtils.i("VolPlayer--->msgHandler--->GET_BUFFER_START");
                    if (volMediaPlayerListener != null && !isBuffering) {
                        isBuffering = true;
                        volMediaPlayerListener.onInfo(
                                IMediaPlayer.MEDIA_INFO_BUFFERING_START,
                                GET_BUFFER_START);
                    }

                    break;
                case GET_BUFFER_END:
                    LogUtils.i("VolPlayer--->msgHandler--->GET_BUFFER_END");

                    if (volMediaPlayerListener != null && isBuffering) {
                        isBuffering = false;
                        volMediaPlayerListener
                                .onInfo(IMediaPlayer.MEDIA_INFO_BUFFERING_END,
                                        GET_BUFFER_END);
                    }
                    break;
            }
        }
    };

    /**
     * Current timer period in ms, shared by the schedule call and the task, which rewrites it on
     * each run.
     */
    private int pollPeriod = 5 * 1000;
    /**
     * Number of polls in Preparing that returned state "0"; startPlay sets it back to 0.
     */
    private int none_times = 0;
    /**
     * Set by stopPlay and cleared by the live startPlay; checked when a fetched URL arrives.
     */
    private boolean stopped;

    /**
     * Appends with "&", so the response is expected to carry a query already. Example: "base?a=1"
     * becomes "base?a=1&zq=<network type>&zr=<IMEI>".
     */
    private String getPlayUrl(String url) {
        String netType = "&zq=" + NetworkUtil.getNetype(mContext);
        String mIMEI = "&zr=" + DeviceUtil.getIMEI(mContext);
        url += netType + mIMEI;
        return url;
    }

    private void bindSurface(String url) {
        LogUtils.i("VolPlayer-->bindSurfac");
        // A player released by refreshStream or stopPlay is null here and is rebuilt before use.
        if (mMediaPlayer == null) {
            initMediaPlayer();
        }
        // mSurface may still be null if the texture is not yet available;
        // onSurfaceTextureAvailable then sets it on the player later.
        mMediaPlayer.setSurface(mSurface);
        doPrepare(url);
    }

    /**
     * Values are appended without escaping. Example: token "t", cid "12" and NORMAL_LIVE give
     * proxy + "/geturl?token=t&packname=<app name>&cid=12&worktype=2"; a work type outside the
     * five listed adds no worktype parameter.
     */
    private String getRawUrl(String token, String cid, WorkType workType) {
        StringBuilder builder = new StringBuilder();
        builder.append(ProxyManager.GetInstance().getProxyServer());
        builder.append("/geturl?token=" + token);
        builder.append("&packname=" + DeviceUtil.getAppName(mContext));
        builder.append("&cid=" + cid);
        switch (workType) {
            case PRIVATE_LIVE: // 私有直播
                builder.append("&worktype=1");
                break;
            case NORMAL_LIVE: // 通用直播
                builder.append("&worktype=2");
                break;
            case CDN_LIVE: // CDN HLS—直播
                builder.append("&worktype=3");
                break;
            case LIVE_BAKC: // 直播回看
                builder.append("&worktype=4");
                break;
            case VOD: // 点播
                builder.append("&worktype=5");
                break;
        }

        return builder.toString();
    }

    private void initMediaPlayer() {
        // A failure to load the native libraries is only logged and leaves playerSupport false;
        // then no player is built (isPlayerSupport tells the caller).
        try {
            IjkMediaPlayer.loadLibrariesOnce(null);
            IjkMediaPlayer.native_profileBegin("libijkplayer.so");
            playerSupport = true;
        } catch (Throwable e) {
            Log.e("GiraffePlayer", "loadLibraries error", e);
            return;
        }

        // Options are set before the player is stored or used, since they take effect only when a
        // data source is prepared.
        IjkMediaPlayer ijkMediaPlayer = new IjkMediaPlayer();
        IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_DEBUG);
        if (usingMediaCodec) {
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);
            if (usingMediaCodecAutoRotate) {
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 1);
            } else {
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 0);
            }
        } else {
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0);
        }

        if (usingOpenSLES) {
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 1);
        } else {
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0);
        }

        if (TextUtils.isEmpty(pixelFormat)) {
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format",
                    IjkMediaPlayer.SDL_FCC_RV32);
        } else {
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", pixelFormat);
        }

        // With start-on-prepared at 0, prepareAsync does not start playback on its own; onPrepared
        // calls start() itself, after muting in VIDEO mode.
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);

        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "timeout", 10000000);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect", 1);

        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 0);

        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_frame", 0);

        // A small probe size and analyze duration keep stream probing short, which shortens the
        // startup time reported through onPlayShowTime.
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzemaxduration", 100L);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 10240L);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1L);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0L);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1L);

        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max_cached_duration", 2000L);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "infbuf", 1L);  // 无限读

        // Stored only after every option is set, so no other method sees a half-configured player.
        mMediaPlayer = ijkMediaPlayer;

        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setScreenOnWhilePlaying(true);

        // One listener object serves all seven callback types and shares this object's state
        // through the inner class.
        StandardPlayerListener standardPlayerListenr = new StandardPlayerListener();
        mMediaPlayer.setOnPreparedListener(standardPlayerListenr);
        mMediaPlayer.setOnCompletionListener(standardPlayerListenr);
        mMediaPlayer.setOnSeekCompleteListener(standardPlayerListenr);
        mMediaPlayer.setOnBufferingUpdateListener(standardPlayerListenr);
        mMediaPlayer.setOnErrorListener(standardPlayerListenr);
        mMediaPlayer.setOnInfoListener(standardPlayerListenr);
        mMediaPlayer.setOnVideoSizeChangedListener(standardPlayerListenr);
     
    }

    /**
     * 开始播放音频、视频
     */
    private void doPrepare(final String url) {
        // If the native libraries failed to load, mMediaPlayer stays null, the calls below throw,
        // and the catch reports error 33001.
        if (null == mMediaPlayer) {
            initMediaPlayer();
        }
        try {
            LogUtils.i("VolPlayer-->setDataSource-->url-->" + url);
            // Taken before setDataSource so diffTime in onPrepared covers both opening the source
            // and preparing.
            startTime = System.currentTimeMillis();
            mMediaPlayer.setDataSource(url);
            mMediaPlayer.prepareAsync();
            // Status is set to Preparing before the timer starts, so its polls follow the
            // Preparing branch from the first run.
            mCurrentStatus = Status.Preparing;
            startCallBackTimer();
        } catch (Exception e) {
            LogUtils.i("VolPlayer-->setDataSource-->exception-->"
                    + e.toString());
            mCurrentStatus = Status.Error;
            if (volMediaPlayerListener != null) {
                volMediaPlayerListener.onError(33001, "非法的播放串");
            }
        }
    }

    @Override
    public void resume() {
        LogUtils.i("VolPlayer--->resume");
        if (mMediaPlayer != null) {
            // Status goes to Playing, which switches the timer to 2 s polling and buffering
            // events.
            mCurrentStatus = Status.Playing;
            mMediaPlayer.start();
        }

    }

    @Override
    public void seekTo(int position) {
        LogUtils.i("VolPlayer--->seekTo");
        if (mMediaPlayer != null) {
            mMediaPlayer.seekTo(position);
        }
    }

    @Override
    public void pause() {
        LogUtils.i("VolPlayer--->pause");
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
            mCurrentStatus = Status.Pause;
        }
    }

    @Override
    public void stop() {
        LogUtils.i("VolPlayer--->stop");
        mCurrentStatus = Status.IDLE;
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
        }
    }


    /**
     * Nulling the field makes the next bindSurface or doPrepare build a fresh player with the same
     * options.
     */
    private void release() {
        LogUtils.i("VolPlayer--->release");
        mCurrentStatus = Status.IDLE;
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public void setLooping(boolean looping) {
        LogUtils.i("VolPlayer--->setLooping::" + looping);
        if (mMediaPlayer != null) {
            mMediaPlayer.setLooping(looping);
        }
    }

    @Override
    public int getCurrentPosition() {
        LogUtils.i("VolPlayer--->getCurrentPosition");
        int currentPosition = 0;
        int duration = 0;
        if (mMediaPlayer != null && mCurrentStatus != Status.Completed) {
            duration = (int) mMediaPlayer.getDuration();
            currentPosition = (int) mMediaPlayer.getCurrentPosition();
        }
        LogUtils.i("VolPlayer->getCurrentPosition, currentPosition = "
                + currentPosition + ", duration = " + duration
                + ", status = " + mCurrentStatus);
        return currentPosition;
    }

    @Override
    public int getDuration() {
        LogUtils.i("VolPlayer--->getDuration");
        if (mMediaPlayer != null && mCurrentStatus != Status.Completed) {
            return (int) mMediaPlayer.getDuration();
        }
        return 0;
    }

    /**
     * IDLE status also makes onError ignore any error the reset player reports.
     */
    @Override
    public void reset() {
        LogUtils.i("VolPlayer--->reset");
        mCurrentStatus = Status.IDLE;
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
        }
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(leftVolume, rightVolume);
        }
    }

    public void setVolMediaPlayerListener(
            VolMediaPlayerListener volMediaPlayerListener) {
        this.volMediaPlayerListener = volMediaPlayerListener;
    }

    /**
     * Used by onPrepared in VIDEO mode; setVolume with non-zero values restores sound.
     */
    public void voiceOff() {

        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(0f, 0f);
        }
    }

    /**
     * stopped is set first so a URL still queued in msgHandler starts nothing after the release
     * below.
     */
    public void stopPlay() {
        stopped = true;
        release();
        cancelCallBackTimer();
        stopPullSteam();
    }

    /**
     * Runs only when a live startPlay has set both cid and token; the proxy port and cid are
     * parsed as integers and the native call runs on its own thread so the caller is not held.
     */
    private void stopPullSteam() {
        if (cid != null && token != null) {
            final String agentPort = ProxyManager.GetInstance().getProxyPort();
            LogUtils.e("VolPlayer--->stopPlay---> agent_port =" + agentPort
                    + "| packname = "
                    + DeviceUtil.getAppName(mContext));
            new Thread(new Runnable() {
                @Override
                public void run() {
                    LiveNative.stopTransfer(Integer.parseInt(agentPort),
                            token,
                            DeviceUtil.getAppName(mContext),
                            Integer.parseInt(cid), 2);
                }
            }).start();
        }
    }

    /**
     * 获取强制结束拉流的URL
     */
    private String getStopUrl() {
        String agentServer = ProxyManager.GetInstance().getProxyServer();
        String getUrl = "/p2p_logout?token=" + token;
        getUrl += "&packname=" + DeviceUtil.getAppName(mContext);
        getUrl += "&cid=" + cid;
        getUrl += "&worktype=2";
        return agentServer + getUrl;
    }

    /**
     * 窗体大小改变时候设置显示比例
     */
    private void setVideoScalingMode() {
        setVideoScalingMode(mMediaPlayer);
    }

    // 0-宽高比例在parentView内显示，1-按照视频比例全屏拉伸显示，2-按窗体大小进行拉伸显示
    private int scaleMode = 0;

    /**
     * Only acts when a parent view exists; the parent's current size is the target area.
     */
    private void setVideoScalingMode(IMediaPlayer mediaPlayer) {
        if (parentView != null) {
            resizeSet(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight(),
                    parentView.getWidth(), parentView.getHeight());
        }
    }

    /**
     * Fits the video into a target area by setting the view's layout size. Example: video
     * 1920x1080 (ratio 1.78) in a 1080x1920 parent (ratio 0.5625): mode 0 gives 1080x607 centred,
     * mode 1 gives 3413x1920 filling the height, mode 2 gives 1080x1920 stretched. A mode outside
     * 0 to 2 is handled like mode 0.
     */
    private void resizeSet(int vWidth, int vHeight, int parentViewWidth,
                           int parentViewHeight) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textureView
                .getLayoutParams();
        // Both zero means the video size is not known yet; only mode 2 can size without it, since
        // it ignores the video ratio.
        if (vWidth == 0 && vHeight == 0) {
            LogUtils.i("setVideoScalingMode--->获取不到surfaceview宽高不做设置");
            if (scaleMode == 2) {
                params.width = parentViewWidth;
                params.height = parentViewHeight;
                LogUtils.i("setVideoScalingMode--->change surfaceWidth:"
                        + params.width + ",surfaceHeight:"
                        + params.height);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                textureView.setLayoutParams(params);
            }
            return;
        }
        float aspectRatio = vWidth / (float) vHeight;
        float surfaceRatio = parentViewWidth
                / (float) parentViewHeight;
        LogUtils.i("setVideoScalingMode--->videoWidth:" + vWidth + ",videoHeight:"
                + vHeight + ",aspectRatio:" + aspectRatio);
        LogUtils.i("setVideoScalingMode--->surfaceWidth:" + parentViewWidth
                + ",surfaceHeight:" + parentViewHeight + ",surfaceRatio:"
                + surfaceRatio);
        if (scaleMode == 0) {
            // A narrower area than the video fits the width and shrinks the height; otherwise it
            // fits the height and shrinks the width.
            if (surfaceRatio < aspectRatio) {
                params.width = parentViewWidth;
                params.height = (int) (parentViewWidth / aspectRatio);
            } else {
                params.width = (int) (aspectRatio * parentViewHeight);
                params.height = parentViewHeight;
            }
        } else if (scaleMode == 1) {
            // The opposite choice to mode 0: the larger side fills the area, so one dimension
            // exceeds the parent and is centred.
            if (surfaceRatio < aspectRatio) {
                params.width = (int) (aspectRatio * parentViewHeight);
                params.height = parentViewHeight;
            } else {
                params.width = parentViewWidth;
                params.height = (int) (parentViewWidth / aspectRatio);
            }
        } else if (scaleMode == 2) {
            params.width = parentViewWidth;
            params.height = parentViewHeight;
        } else if (surfaceRatio < aspectRatio) {
            params.width = parentViewWidth;
            params.height = (int) (parentViewWidth / aspectRatio);
        } else {
            params.width = (int) (aspectRatio * parentViewHeight);
            params.height = parentViewHeight;
        }

        LogUtils.i("setVideoScalingMode--->change surfaceWidth:" + params.width
                + ",surfaceHeight:" + params.height);
        // Centring keeps the unused bands, or the overflow in mode 1, equal on both sides.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        textureView.setLayoutParams(params);
    }

    /**
     * Called from the parent's layout listener, after the parent has its new size.
     */
    private void resizeView() {
        if (parentView != null && mMediaPlayer != null) {
            resizeSet(mMediaPlayer.getVideoWidth(),
                    mMediaPlayer.getVideoHeight(), parentView.getWidth(),
                    parentView.getHeight());
        }
    }

    /**
     * 先停止拉流并释放播放器，然后重新播放当前播放串
     */
    public void refreshStream() {
        stopPullSteam();
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        bindSurface(playUrl);
    }

    /**
     * 返回当前播放器状态
     */
    @Override
    public Status getCurrentStatus() {
        return mCurrentStatus;
    }

    /**
     * 设置宽高
     */
    public void setSurfaceViewLayout(int width, int height) {
        if (textureView != null && parentView != null && mMediaPlayer != null) {
            int videoWidth = mMediaPlayer.getVideoWidth();
            int videoHeight = mMediaPlayer.getVideoHeight();
            if (width == 0 || height == 0) {
                int parentViewWidth = parentView.getWidth();
                int parentViewHeight = parentView.getHeight();
                scaleMode = 0;
                resizeSet(videoWidth, videoHeight, parentViewWidth,
                        parentViewHeight);
            } else {
                scaleMode = 2;
                resizeSet(videoWidth, videoHeight, width, height);
            }
        } else if (textureView == null) {
            throw new NullPointerException("textureView为空");
        } else if (parentView == null) {
            throw new NullPointerException("parentView为空");
        }
    }

    /**
     * 设置角度
     */
    public void setRotation(float rotationDegrees) {
        if (textureView != null) {
            textureView.setRotation(rotationDegrees);
        } else {
            throw new NullPointerException("textureView为空");
        }
    }

    /**
     * 获取当前角度
     */
    public float getRotation() {
        if (textureView != null) {
            return textureView.getRotation();
        } else {
            throw new NullPointerException("textureView为空");
        }
    }

    /**
     * 开始定时器
     */
    private void startCallBackTimer() {
        LogUtils.i("VolPlayer--->startCallBackTimer");
        if (callBackTimer == null) {
            callBackTimer = new Timer();
            // Runs on the Timer thread, so it never calls the listener itself; every result is
            // posted to msgHandler. The period follows the status: 5 s while Preparing, 2 s while
            // Playing, 10 s otherwise. The task sets its own period: stopPlay may clear
            // callBackTask meanwhile.
            callBackTask = new ReschedulableTimerTask() {
                @Override
                public void run() {
                    LogUtils.i("VolPlayer--->startCallBackTimer--->mCurrentStatus::"
                            + mCurrentStatus);
                    if (mCurrentStatus == Status.Preparing
                            || mCurrentStatus == Status.Playing) {
                        LiveState state = ProxyManager.GetInstance()
                                .getPullstate();
                        if (state != null) {
                            LogUtils.i("VolPlayer--->startCallBackTimer--->LiveState::"
                                    + state);
                            if (mCurrentStatus == Status.Preparing) {
                                pollPeriod = 5 * 1000;
                                setPeriod(pollPeriod);
                                // The error is sent from the fourth "0" poll on: none_times 0, 1
                                // and 2 pass, 3 sends GET_NONE_CID, about 20 s after prepare at a
                                // 5 s period. The resulting Error status then moves the task to
                                // its idle branch.
                                if ("0".equals(state.getStatecode())) {// 拉流状态为0说明还在初始化
                                    LogUtils.i("VolPlayer--->startCallBackTimer--->还在初始化中");
                                    if (none_times > 2) {
                                        msgHandler
                                                .sendEmptyMessage(GET_NONE_CID);
                                    }
                                    none_times++;
                                } else if ("1".equals(state.getStatecode())) {// 拉流成功
                                    msgHandler.sendEmptyMessage(GET_DATA_SUCCESS);
                                } else if ("2".equals(state.getStatecode())) {// 拉流失败
                                    msgHandler.sendEmptyMessage(GET_DATA_FAIL);
                                } else if ("3".equals(state.getStatecode())) {// 拉流超时
                                    msgHandler.sendEmptyMessage(GET_DATA_TIMEOUT);
                                }
                            } else {
                                // While Playing, polls every 2 s and maps "1" to buffering end and
                                // "4" to buffering start; isBuffering in the handler drops
                                // repeats.
                                pollPeriod = 2 * 1000;
                                setPeriod(pollPeriod);
                                if ("1".equals(state.getStatecode())) {// 拉流正常，缓冲结束
                                    msgHandler.sendEmptyMessage(GET_BUFFER_END);
                                } else if ("4".equals(state.getStatecode())) {// 无数据
                                    msgHandler.sendEmptyMessage(GET_BUFFER_START);
                                } else if ("2".equals(state.getStatecode())) {// 拉流失败
                                    msgHandler.sendEmptyMessage(GET_DATA_FAIL);
                                } else if ("3".equals(state.getStatecode())) {// 拉流超时
                                    msgHandler.sendEmptyMessage(GET_DATA_TIMEOUT);
                                }
                            }
                        } else {
                            LogUtils.i("VolPlayer--->startCallBackTimer--->获取拉流状态返回为空");
                        }
                    } else {
                        // 不在Preparing和Playing状态，
                        pollPeriod = 10 * 1000;
                        setPeriod(pollPeriod);
                        LogUtils.i("VolPlayer--->startCallBackTimer--->不在Preparing状态，不做监听处理");
                    }

                }
            };
            // Both the first delay and the period use the current pollPeriod, which is 5000 ms
            // on first use. So the first pull-state poll comes about 5 s after prepareAsync.
            callBackTimer.schedule(callBackTask, pollPeriod, pollPeriod);
        }
    }

    /**
     * 清除定时器
     */
    private void cancelCallBackTimer() {
        LogUtils.i("VolPlayer--->cancelCallBackTimer");
        if (callBackTimer != null) {
            callBackTask.cancel();
            callBackTimer.cancel();
            callBackTask = null;
            callBackTimer = null;
        }
    }

    /**
     * Turns ijkplayer callbacks into status changes and calls on volMediaPlayerListener; every
     * method checks the listener for null first.
     */
    public class StandardPlayerListener implements
            IMediaPlayer.OnBufferingUpdateListener,
            IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener,
            IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener,
            IMediaPlayer.OnSeekCompleteListener,
            IMediaPlayer.OnVideoSizeChangedListener {
        /**
         * Completed makes getCurrentPosition and getDuration return 0 from here on.
         */
        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            LogUtils.i("VolPlayer-->onCompletion, mCurrentStatus = "
                    + mCurrentStatus);
            mCurrentStatus = Status.Completed;
            if (volMediaPlayerListener != null) {
                volMediaPlayerListener.onCompletion();
            }
        }

        @Override
        public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
            LogUtils.i("VolPlayer--->onBufferingUpdate");
        }

        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            LogUtils.i("VolPlayer-->onError-->what-->" + what + "-->extra-->"
                    + extra);

            if (mCurrentStatus == Status.IDLE) {
                return true;
            }
            mCurrentStatus = Status.Error;
            if (volMediaPlayerListener != null) {
                volMediaPlayerListener.onError(
                        33003, what + "," + extra
                                + ",播放器出错");
                // Returning true marks the error handled; without a listener false is returned and
                // the player's default error handling applies.
                mMediaPlayer.start();
                return true;
            }
            return false;
        }

        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {


            LogUtils.i("VolPlayer-->onInfo--->what::" + what + ",extra::" + extra);
            if (volMediaPlayerListener != null) {
                volMediaPlayerListener.onInfo(what, extra);
                return true;
            }
            return false;
        }

        @Override
        public void onSeekComplete(IMediaPlayer iMediaPlayer) {
            LogUtils.i("VolPlayer-->onSeekComplete");
            if (volMediaPlayerListener != null) {
                volMediaPlayerListener.onSeekComplete();
            }
        }

        @Override
        public void onPrepared(IMediaPlayer mp) {
            LogUtils.i("VolPlayer-->onPrepared");
            mCurrentStatus = Status.Prepared;

            if (PlayMode.VIDEO == playMode) {
                voiceOff();
            }

            mMediaPlayer.start();
            mCurrentStatus = Status.Playing;
            // 播放速度测试
            endTime = System.currentTimeMillis();
            diffTime = endTime - startTime;
            if (volMediaPlayerListener != null) {
                volMediaPlayerListener.onPlayShowTime(diffTime);
                LogUtils.i("onVideoSizeChanged--->起播时长:" + diffTime);
            }
        }

        /**
         * Reads the size from the player rather than the arguments; scaling is redone only when
         * both sides are non-zero, but the listener is told even about a zero size.
         */
        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height,
                                       int sarNum, int sarDen) {
            int vWidth = mp.getVideoWidth();
            int vHeight = mp.getVideoHeight();
            LogUtils.i("onVideoSizeChanged--->视频宽高发生了变化--->videoWidth:" + vWidth
                    + ",videoHeight:" + vHeight);
            if (vWidth != 0 && vHeight != 0) {
                setVideoScalingMode(mp);
            }
            if (volMediaPlayerListener != null) {
                volMediaPlayerListener.onVideoSizeChanged(vWidth, vHeight);
            }
        }
    }

}
