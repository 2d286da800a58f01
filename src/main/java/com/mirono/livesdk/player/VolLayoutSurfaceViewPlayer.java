/*
 * Plays a live or on-demand stream through ijkplayer. startPlay builds a geturl request to the
 * proxy from the token, cid and work type, fetches it on a worker thread, appends network and
 * device parameters, and posts the result to msgHandler. For the video modes, the handler adds a
 * SurfaceView to the parent layout, and prepare waits for its surface. onPrepared starts playback,
 * while the layout listener and the size callbacks keep the surface fitted to the video ratio.
 * stopPlay releases the player and tells the native proxy to stop the transfer. mCurrentStatus is
 * shared by every path and decides whether preparing happens and whether errors are reported.
 */
package com.mirono.livesdk.player;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.vo.symelin.sdk0.proxy.ProxyManager;
import com.vo.symelin.sdk0.util.DeviceUtil;
import com.vo.symelin.sdk0.util.NetworkUtil;
import com.mirono.livesdk.util.HttpHelp;
import com.mirono.livesdk.util.LiveNative;
import com.mirono.livesdk.util.LogUtils;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class VolLayoutSurfaceViewPlayer implements IPlayer {

    /**
     * Null after release(); doPrepare builds a new one when it finds null, and most public methods
     * skip their work while it is null.
     */
    private IjkMediaPlayer mMediaPlayer;
    /**
     * Taken from the SurfaceView when it is added, replaced in surfaceCreated and cleared in
     * surfaceDestroyed; doPrepare and resizeSet only use it when non-null.
     */
    private SurfaceHolder mSurfaceHolder = null;
    private Context mContext;
    /**
     * Holder of the SurfaceView. It is null for players built with the one-argument constructor,
     * and then the fetch handler never creates a surface.
     */
    private RelativeLayout parentView = null;
    /**
     * Protected so subclasses can read it. IDLE means nothing has been prepared, which both
     * surfaceCreated and onError test.
     */
    protected Status mCurrentStatus = Status.IDLE;
    /**
     * Optional, and every use checks it for null, so events that arrive before
     * setVolMediaPlayerListener reach no one.
     */
    private VolMediaPlayerListener volMediaPlayerListener = null;
    private boolean usingMediaCodec = false;
    private boolean usingMediaCodecAutoRotate = false;
    private boolean usingOpenSLES = false;
    private String pixelFormat = "";
    /**
     * Created once by bindSurface and cleared by reset. A non-null value means there is video
     * output, which setVideoScalingMode and resizeView check.
     */
    private SurfaceView surfaceView;
    /**
     * The URL last handed over by the fetch thread, with the network and device parameters already
     * appended.
     */
    private String playUrl;
    /**
     * Mode 1 covers the parent and overflows one side; for example, 1920x1080 in a 1000x1000
     * parent gives 1777x1000.
     */
    private int scaleMode = 0;
    /**
     * Set by startPlay. Only VIDEO is muted on prepare, and only VIDEO or AV gets a SurfaceView
     * from the fetch handler.
     */
    private PlayMode playMode;
    /**
     * Start-up time in milliseconds, measured by the latest onPrepared.
     */
    private long diffTime;
    /**
     * Kept from startPlay for stopPullSteam, which sends nothing while this or token is null.
     */
    private String cid;
    private String token;
    private IPlayer.WorkType workType;
    private String url;
    private boolean playerSupport;
    /**
     * Set just before setDataSource and on prepared; endTime - startTime becomes diffTime.
     */
    long startTime;
    long endTime;

    /**
     * what codes posted by the URL fetch thread to msgHandler.
     */
    private static final int GET_URL_SUCCESS = 0;
    private static final int GET_URL_ERROR = 1;
    /**
     * The handler is created without a Looper argument, so it runs on the thread that constructs
     * this player. The URL worker thread hands its result over here so that views are only touched
     * on that thread.
     */
    private Handler msgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_URL_SUCCESS:
                    LogUtils.i("VolPlayer--->msgHandler--->GET_URL_SUCCESS");
                    // Saved before preparing, so a later refreshStream prepares the same URL
                    // again.
                    playUrl = (String) msg.obj;
                    // A SurfaceView is created only once, and only for the video and audio-video
                    // modes. Audio-only play, or a surface that already exists, goes straight to
                    // prepare.
                    if (parentView != null && surfaceView == null
                            && (PlayMode.VIDEO == playMode || PlayMode.AV == playMode)) {
                        // bindSurface does not prepare here on the first call; preparing starts
                        // from surfaceCreated.
                        bindSurface(parentView, playUrl);
                    } else {
                        // Reached for audio-only play and when a SurfaceView already exists, and
                        // prepares at once on this thread.
                        doPrepare(playUrl);
                    }
                    break;
                case GET_URL_ERROR:
                    LogUtils.i("VolPlayer--->msgHandler--->GET_URL_ERROR");
                    // 33002 marks a failed URL fetch, kept apart from 33001, which doPrepare uses
                    // when the data source cannot be set.
                    if (volMediaPlayerListener != null)
                        volMediaPlayerListener.onError(33002, "获取播放串出错");
                    break;
                default:
                    break;
            }
        }
    };

    public VolLayoutSurfaceViewPlayer(Context context) {
        // With no parent, no layout listener is added and the fetch handler never creates a
        // SurfaceView.
        this(context, null);
    }

    public VolLayoutSurfaceViewPlayer(Context context, RelativeLayout parentView) {
        mContext = context;
        this.parentView = parentView;
        // Without a parent (audio only) there is no layout to follow.
        if (parentView != null) parentView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                LogUtils.i("窗体大小发生了变化 left=" + left + ",top =" + top
                        + ",right=" + right + ",bottom=" + bottom + ",oldLeft=" + oldLeft
                        + ",oldTop=" + oldTop + ",oldRight=" + oldRight + ",oldBottom=" + oldBottom);
                // Any edge delta counts, so a move at the same size also resizes; for example,
                // left 0→10 and right 500→510 give subLeft 10 and subRight 10.
                int subLeft = left - oldLeft;
                int subTop = top - oldTop;
                int subRight = right - oldRight;
                int subBottom = bottom - oldBottom;
                LogUtils.i("窗体大小发生了变化 subLeft=" + subLeft + ",subTop=" + subTop + ",subRight=" + subRight + ",subBottom=" + subBottom);
                // Only a real move or resize of an edge triggers a resize. Layout passes that
                // change nothing are ignored.
                if (subLeft != 0 || subTop != 0 || subRight != 0 || subBottom != 0) {
                    //窗口大小变化时surfaceview也跟着变化
                    resizeView();
                }
            }
        });

        // Built at construction, so isPlayerSupport can be answered before startPlay; the player
        // has no data source yet.
        initMediaPlayer();
    }

    /**
     * 返回播放器组件是否支持
     */
    public boolean isPlayerSupport() {
        // Reflects only whether the native libraries loaded; once true it is never set back to
        // false.
        return playerSupport;
    }

    /**
     * 启动播放器
     *
     * @param playMode 播放模式，传入video,audio,视频音频
     */
    @Override
    public void startPlay(String token, String cid, final WorkType workType, PlayMode playMode) {
        LogUtils.i("VolPlayer--->startPlay");

        // The arguments are stored first, so stopPullSteam has the token and cid even if the fetch
        // later fails.
        this.playMode = playMode;
        this.token = token;
        this.cid = cid;
        this.workType = workType;

        // getRawUrl runs on the calling thread; only the network request moves to the worker.
        String rawUrl = getRawUrl(token, cid, workType);
        LogUtils.i("VolPlayer--->startPlay--->RawUrl::" + rawUrl);
        // A new thread for each call, neither joined nor cancelled. It reads only the local rawUrl
        // and reports back only by posting to msgHandler.
        new Thread() {
            @Override
            public void run() {
                // The request runs on its own thread because it blocks. Its result only comes back
                // through msgHandler.
                final String response = new HttpHelp().Get(rawUrl, 1, 5000, 5000);


                // A failed or empty reply gives no play URL (the suffix alone is none).
                final String playUrl = TextUtils.isEmpty(response) ? null : getPlayUrl(response);
                if (!TextUtils.isEmpty(playUrl)) {
                    LogUtils.i("VolPlayer--->startPlay--->playUrl::" + playUrl);
                    //回调返回的播放串
                    Message message = msgHandler.obtainMessage();
                    message.obj = playUrl;
                    message.what = GET_URL_SUCCESS;
                    msgHandler.sendMessage(message);
                } else {
                    msgHandler.sendEmptyMessage(GET_URL_ERROR);
                }
            }
        }.start();
    }

    /**
     * Plays a ready URL with no fetch, going straight to bindSurface, so parentView must be
     * non-null. token and cid keep the values of the last startPlay, or stay null if there was
     * none.
     */
    public void startPlay(String url) {
        bindSurface(parentView, url);
    }

    /**
     * The reply body is used as the base URL and must already carry a query string, because the
     * network type (zq) and device id (zr) are appended starting with '&'.
     */
    private String getPlayUrl(String httpPlayUrl) {
        String zq_pram = "&zq=" + NetworkUtil.getNetype(mContext);
        String zr_pram = "&zr=" + DeviceUtil.getIMEI(mContext);
        String playurl = httpPlayUrl + zq_pram + zr_pram;
        return playurl;
    }


    /**
     * The first call builds a centred full-size SurfaceView, adds it to the parent and leaves
     * preparing to surfaceCreated. Later calls reuse that surface and prepare at once. The playUrl
     * parameter hides the field of the same name.
     */
    private void bindSurface(RelativeLayout parentView, final String playUrl) {
        LogUtils.d("VolPlayer-->bindSurfac");
        if (surfaceView == null) {
            surfaceView = new SurfaceView(mContext);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            surfaceView.setLayoutParams(params);
            // Adding the view to the parent is what lets its surface be created once it is laid
            // out.
            parentView.addView(surfaceView);
            mSurfaceHolder = surfaceView.getHolder();
            // Prepare is held back until surfaceCreated so that the display is attached before
            // prepareAsync. Creating the view does not give a surface right away.
            mSurfaceHolder.addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                    LogUtils.d("VolPlayer--->surfaceDestroyed");
                    // The holder is cleared so that resizeSet skips setFixedSize while no surface
                    // exists.
                    mSurfaceHolder = null;
                }

                @Override
                public void surfaceCreated(SurfaceHolder surfaceHolder) {
                    LogUtils.d("VolPlayer--->surfaceCreated");
                    // The holder passed in restores the field after surfaceDestroyed cleared it.
                    mSurfaceHolder = surfaceHolder;
                    // stopPlay released the player: doPrepare builds one and gives it the surface.
                    if (mMediaPlayer != null) {
                        mMediaPlayer.setDisplay(mSurfaceHolder);
                    }
                    // A surface made again (back from the background) finds the stream already
                    // prepared: only the first one prepares it.
                    if (mCurrentStatus == Status.IDLE) {
                        doPrepare(playUrl);
                    }
                }

                @Override
                public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
                    LogUtils.d("VolPlayer--->surfaceChanged");
                    // Attaching the display again on each change keeps the player drawing to the
                    // current surface after a change of format or size.
                    if (mMediaPlayer != null) {
                        mMediaPlayer.setDisplay(mSurfaceHolder);
                    }
                }
            });
        } else {
            // Path for an existing SurfaceView: the display is attached and preparing starts
            // without waiting for a callback.
            mMediaPlayer.setDisplay(mSurfaceHolder);
            doPrepare(playUrl);
        }
    }


    /**
     * Builds the proxy geturl request from the proxy server address, then token, app package name,
     * cid and worktype. For example, token T, cid 7 and NORMAL_LIVE give
     * <proxy>/geturl?token=T&packname=<app>&cid=7&worktype=2. Values are appended without URL
     * encoding, so they must already be safe in a query.
     */
    private String getRawUrl(String token, String url_cid, WorkType worktype) {
        String proxyServer = ProxyManager.GetInstance().getProxyServer();
        StringBuilder sb = new StringBuilder();
        sb.append(proxyServer);
        sb.append("/geturl?token=" + token);
        sb.append("&packname=" + DeviceUtil.getAppName(mContext));
        sb.append("&cid=" + url_cid);
        // The work type maps to query values 1 to 5. Any other value leaves worktype out of the
        // request.
        switch (worktype) {
            case PRIVATE_LIVE:
                sb.append("&worktype=1");
                break;
            case NORMAL_LIVE:
                sb.append("&worktype=2");
                break;
            case CDN_LIVE:
                sb.append("&worktype=3");
                break;
            case LIVE_BAKC:
                sb.append("&worktype=4");
                break;
            case VOD:
                sb.append("&worktype=5");
                break;
            default:
                break;
        }
        return sb.toString();
    }

    /**
     * Loads the native libraries, then builds and configures a new IjkMediaPlayer and registers
     * one StandardPlayerListener for all its events. It is called from the constructor, and again
     * by doPrepare whenever release has cleared the player.
     */
    private void initMediaPlayer() {
        // Catching Throwable also covers UnsatisfiedLinkError from native loading. If loading
        // fails, playerSupport stays false.
        try {
            IjkMediaPlayer.loadLibrariesOnce(null);
            IjkMediaPlayer.native_profileBegin("libijkplayer.so");
            playerSupport = true;
        } catch (Throwable e) {
            Log.e("GiraffePlayer", "loadLibraries error", e);
            // No player can be built: isPlayerSupport tells the caller.
            return;
        }
        // These private fields are never changed in this class. That means software decoding and
        // non-OpenSL audio are always chosen, and with the empty pixelFormat the overlay format
        // always falls back to RV32.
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
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        } else {
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", pixelFormat);
        }

        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);
        // Auto-start is off so that onPrepared can mute and size the surface before calling
        // start() itself.
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);

        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);
        // The FFmpeg timeout option is given in microseconds, so this is ten seconds.
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "timeout", 10000000);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect", 1);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 0L);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0L);

        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0L);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_frame", 0L);

        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzemaxduration", 100L);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 10240L);
// 立即刷新
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1L);
// 是否开启缓冲
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0L);
// 是否开启丢帧
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1L);
// 最大缓存时长
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max_cached_duration", 2000L);


        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "infbuf", 1L);
        // Only from here on do the public methods see a player; if the library load fails,
        // mMediaPlayer keeps its previous value.
        mMediaPlayer = ijkMediaPlayer;

        // STREAM_MUSIC routes the sound through the media volume.
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setScreenOnWhilePlaying(true);
        // One listener object serves all seven callbacks and reads and writes this player's
        // fields.
        StandardPlayerListener standardPlayerListener = new StandardPlayerListener();
        mMediaPlayer.setOnPreparedListener(standardPlayerListener);
        mMediaPlayer.setOnCompletionListener(standardPlayerListener);
        mMediaPlayer.setOnSeekCompleteListener(standardPlayerListener);
        mMediaPlayer.setOnBufferingUpdateListener(standardPlayerListener);
        mMediaPlayer.setOnErrorListener(standardPlayerListener);
        mMediaPlayer.setOnInfoListener(standardPlayerListener);
        mMediaPlayer.setOnVideoSizeChangedListener(standardPlayerListener);
    }

    /**
     * A released player is null here, so a new one is built before the data source is set.
     */
    private void doPrepare(String url) {
        if (mMediaPlayer == null) {
            initMediaPlayer();
        }
        try {
            LogUtils.d("VolPlayer-->setDataSource-->url-->" + url);
            // This is the start point for the start-up time that onPrepared reports.
            startTime = System.currentTimeMillis();
            // A player built again after stopPlay gets the surface that is already there.
            if (mSurfaceHolder != null) {
                mMediaPlayer.setDisplay(mSurfaceHolder);
            }
            // setDataSource is valid only on an idle player, such as a fresh or reset one; any
            // exception leads to status Error and error 33001.
            mMediaPlayer.setDataSource(url);
            // Asynchronous: the outcome comes back in onPrepared or onError, and the status stays
            // Preparing until then.
            mMediaPlayer.prepareAsync();
            mCurrentStatus = Status.Preparing;
        } catch (Exception e) {
            LogUtils.d("VolPlayer-->setDataSource-->exception-->" + e.toString());
            mCurrentStatus = Status.Error;
            if (volMediaPlayerListener != null)
                volMediaPlayerListener.onError(33001, "非法的播放串");
        }
    }

    @Override
    public void resume() {
        LogUtils.i("VolPlayer--->resume");
        if (mMediaPlayer != null) {
            // The status is set without checking the current one, so callers decide when resuming
            // makes sense.
            mCurrentStatus = Status.Playing;
            mMediaPlayer.start();
        }
    }

    @Override
    public void seekTo(int position) {
        LogUtils.i("VolPlayer--->seekTo");
        // The position is in milliseconds; completion is reported through onSeekComplete.
        if (mMediaPlayer != null)
            mMediaPlayer.seekTo(position);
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
        // The status is set before stopping so that errors raised during the stop are ignored by
        // onError.
        mCurrentStatus = Status.IDLE;
        if (mMediaPlayer != null)
            mMediaPlayer.stop();
    }

    private void release() {
        LogUtils.i("VolPlayer--->release");
        // Set before the player goes away, so errors raised during reset or release are swallowed
        // by onError.
        mCurrentStatus = Status.IDLE;
        // Used only by stopPlay. Afterwards the player has to be rebuilt, which doPrepare does.
        if (mMediaPlayer != null) {
            // The player is reset before it is released. Nulling it afterwards makes doPrepare
            // build a new one.
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public void setLooping(boolean looping) {
        LogUtils.i("VolPlayer--->setLooping::" + looping);
        if (mMediaPlayer != null)
            mMediaPlayer.setLooping(looping);
    }

    @Override
    public int getCurrentPosition() {
        LogUtils.i("VolPlayer--->getCurrentPosition");
        int currentPosition = 0;
        int duration = 0;
        // After completion, position and duration read as 0 instead of being queried from the
        // player.
        if (mMediaPlayer != null && mCurrentStatus != Status.Completed) {
            duration = (int) mMediaPlayer.getDuration();
            currentPosition = (int) mMediaPlayer.getCurrentPosition();
        }
        LogUtils.d("VolPlayer->getCurrentPosition, currentPosition = " + currentPosition + ", duration = " + duration + ", status = " + mCurrentStatus);
        return currentPosition;
    }

    @Override
    public int getDuration() {
        LogUtils.i("VolPlayer--->getDuration");
        // Same rule as getCurrentPosition: 0 after completion or when there is no player.
        if (mMediaPlayer != null && mCurrentStatus != Status.Completed) {
            return (int) mMediaPlayer.getDuration();
        }
        return 0;
    }

    @Override
    public void reset() {
        LogUtils.i("VolPlayer--->reset");
        // Clearing surfaceView means the next successful URL fetch creates a new SurfaceView; the
        // old one leaves the parent.
        mCurrentStatus = Status.IDLE;
        // reset returns the player to idle so a new data source can be set, and the player object
        // itself is kept.
        if (mMediaPlayer != null)
            mMediaPlayer.reset();
        if (surfaceView != null && parentView != null) {
            parentView.removeView(surfaceView);
        }
        surfaceView = null;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (mMediaPlayer != null) {
            // VIDEO mode is muted on prepare through voiceOff; calling this afterwards is the way
            // to bring the sound back.
            mMediaPlayer.setVolume(leftVolume, rightVolume);
        }
    }


    @Override
    public Status getCurrentStatus() {
        return mCurrentStatus;
    }

    /**
     * May be set or replaced at any time, since each callback reads the field when it fires.
     */
    public void setVolMediaPlayerListener(VolMediaPlayerListener volMediaPlayerListener) {
        this.volMediaPlayerListener = volMediaPlayerListener;
    }

    /**
     * A non-static inner class, so it can change this player's status and resize its surface.
     */
    public class StandardPlayerListener implements IMediaPlayer.OnPreparedListener,
            IMediaPlayer.OnCompletionListener,
            IMediaPlayer.OnBufferingUpdateListener,
            IMediaPlayer.OnSeekCompleteListener,
            IMediaPlayer.OnErrorListener,
            IMediaPlayer.OnVideoSizeChangedListener,
            IMediaPlayer.OnInfoListener {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            LogUtils.d("VolPlayer-->onPrepared");
            // Prepared lasts only until start() a few lines down sets Playing.
            mCurrentStatus = Status.Prepared;
            // Only VIDEO starts muted; AV and the other modes keep their sound.
            if (PlayMode.VIDEO == playMode) {
                voiceOff();
            }
            // The video size is known once prepared, so the surface is fitted here for the first
            // time.
            setVideoScalingMode();
            mMediaPlayer.start();
            mCurrentStatus = Status.Playing;

            // The start-up time runs from setDataSource to prepared. For example, a start at 1000
            // ms and prepared at 1850 ms gives 850 ms.
            endTime = System.currentTimeMillis();
            diffTime = endTime - startTime;
            // The start-up time is always computed, but only reported when a listener is set.
            if (volMediaPlayerListener != null) {
                volMediaPlayerListener.onPlayShowTime(diffTime);
                LogUtils.i("onVideoSizeChanged--->起播时长:" + diffTime);
            }
        }

        @Override
        public void onCompletion(IMediaPlayer mp) {
            LogUtils.d("VolPlayer-->onCompletion, mCurrentStatus = " + mCurrentStatus);
            // Completed stays until stop, reset, release or a new prepare changes it.
            mCurrentStatus = Status.Completed;
            if (volMediaPlayerListener != null)
                volMediaPlayerListener.onCompletion();
        }

        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            // The buffering percent is only logged.
            LogUtils.i("VolPlayer--->onBufferingUpdate");
        }

        @Override
        public void onSeekComplete(IMediaPlayer mp) {
            LogUtils.d("VolPlayer-->onSeekComplete");
            if (volMediaPlayerListener != null)
                volMediaPlayerListener.onSeekComplete();
        }

        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {

            LogUtils.d("VolPlayer-->onError-->what-->" + what + "-->extra-->" + extra);
            // Errors that arrive after stop, reset or release (status IDLE) are swallowed and
            // reported as handled.
            if (mCurrentStatus == Status.IDLE) {
                return true;
            }
            // Error stays until something else sets the status; a new prepare sets Preparing.
            mCurrentStatus = Status.Error;
            // Returning true marks the error as handled, so ijkplayer does not follow it with
            // onCompletion. Returning false lets completion fire.
            if (volMediaPlayerListener != null) {
                volMediaPlayerListener.onError(what, "播放器出错");
                // After telling the listener, playback is restarted on the same player.
                mMediaPlayer.start();
                return true;
            } else {
                return false;
            }
        }

        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            // Info events count as handled only when a listener receives them.
            if (volMediaPlayerListener != null) {
                // what and extra are passed on unchanged.
                volMediaPlayerListener.onInfo(what, extra);
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
            // The size is read from the player instead of from the callback arguments; sar_num and
            // sar_den are not used.
            int videoWidth = mp.getVideoWidth();
            int videoHeight = mp.getVideoHeight();
            LogUtils.i("onVideoSizeChanged--->视频宽高发生了变化--->videoWidth:" + videoWidth + ",videoHeight:" + videoHeight);
            //宽高为0时不需要处理
            if (videoWidth == 0 || videoHeight == 0) {
                return;
            }
            setVideoScalingMode(mp);
        }
    }


    /**
     * 关闭声音
     */
    public void voiceOff() {
        if (mMediaPlayer != null) {
            // 0, 0 mutes both channels, and nothing else in this class turns the sound back on.
            mMediaPlayer.setVolume(0, 0);
        }
    }

    public void setVideoScalingMode() {
        setVideoScalingMode(mMediaPlayer);
    }

    /**
     * Reads the video size from the given player and the parent's current size, then hands both to
     * resizeSet.
     */
    public void setVideoScalingMode(IMediaPlayer mp) {
        // Audio only: no SurfaceView to scale.
        if (surfaceView == null) {
            return;
        }

        int videoWidth = mp.getVideoWidth();
        int videoHeight = mp.getVideoHeight();

        int surfaceParentWidth = parentView.getWidth();
        int surfaceParentHeight = parentView.getHeight();

        resizeSet(videoWidth, videoHeight, surfaceParentWidth, surfaceParentHeight);
    }

    /**
     * Only when both video sizes are 0 is nothing changed. resizeView may call this before the
     * stream reports a size.
     */
    private void resizeSet(int videoWidth, int videoHeight, int surfaceParentWidth, int surfaceParentHeight) {
        // Changes the existing LayoutParams object in place; they are the RelativeLayout params
        // set in bindSurface, so the cast holds.
        RelativeLayout.LayoutParams surFaceViewLayoutParams = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();

        //两个都获取不到的时候，说明不是获取到参数的时候刷新的surfaceview宽高
        if (videoWidth == 0 && videoHeight == 0) {
            LogUtils.i("setVideoScalingMode--->获取不到surfaceview宽高不做设置");
            return;
        }

        // The * 1f forces float division; 1920/1080 in integers would give 1.
        float videoRatio = videoWidth / (videoHeight * 1f);
        float surfaceViewRatio = surfaceParentWidth / (surfaceParentHeight * 1f);
        LogUtils.i("setVideoScalingMode--->videoWidth:" + videoWidth + ",videoHeight:"
                + videoHeight + ",aspectRatio:" + videoRatio);
        LogUtils.i("setVideoScalingMode--->surfaceWidth:" + surfaceParentWidth + ",surfaceHeight:"
                + surfaceParentHeight + ",surfaceRatio:" + surfaceViewRatio);
        // scaleMode stays 0 in this class, so the fit branch is the one used. Mode 0 and any value
        // other than 1 fit the video inside the parent. For example, video 1920x1080 (ratio 1.778)
        // in a 1000x1000 parent gives 1000x562.
        if (scaleMode == 0) {
            // surfaceViewRatio < videoRatio means the video is wider than the parent, so the width
            // limits it: 1280x720 in 800x800 gives 800x450.
            if (surfaceViewRatio < videoRatio) {
                surFaceViewLayoutParams.width = surfaceParentWidth;
                surFaceViewLayoutParams.height = (int) (surfaceParentWidth / videoRatio);
            } else {
                // Here the height limits instead: portrait 720x1280 in 800x800 gives 450x800.
                surFaceViewLayoutParams.width = (int) (videoRatio * surfaceParentHeight);
                surFaceViewLayoutParams.height = surfaceParentHeight;
            }
        } else if (scaleMode == 1) {
            // Mode 1 swaps the limits, so the surface covers the whole parent and runs past the
            // other side.
            if (surfaceViewRatio < videoRatio) {
                surFaceViewLayoutParams.width = (int) (surfaceParentHeight * videoRatio);
                surFaceViewLayoutParams.height = surfaceParentHeight;
            } else {
                surFaceViewLayoutParams.width = surfaceParentWidth;
                surFaceViewLayoutParams.height = (int) (surfaceParentWidth / videoRatio);
            }
        } else {
            if (surfaceViewRatio < videoRatio) {
                surFaceViewLayoutParams.width = surfaceParentWidth;
                surFaceViewLayoutParams.height = (int) (surfaceParentWidth / videoRatio);
            } else {
                surFaceViewLayoutParams.width = (int) (videoRatio * surfaceParentHeight);
                surFaceViewLayoutParams.height = surfaceParentHeight;
            }
        }
        LogUtils.i("setVideoScalingMode--->change surfaceWidth:" + surFaceViewLayoutParams.width + ",surfaceHeight:" + surFaceViewLayoutParams.height);
        // Centring keeps the margins even when the surface is smaller or larger than the parent.
        surFaceViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Setting the params again makes the parent lay the surface out at the new size.
        surfaceView.setLayoutParams(surFaceViewLayoutParams);

        // The buffer size is set to match the view. This is skipped when there is no live surface.
        if (mSurfaceHolder != null)
            mSurfaceHolder.setFixedSize(surFaceViewLayoutParams.width, surFaceViewLayoutParams.height);
    }


    /**
     * 窗口大小变化时，mSurfaceHolder 调整大小
     */
    public void resizeView() {
        //只有初始化surfaceview之后才调整
        if (surfaceView != null && mMediaPlayer != null) {
            //这里的视频宽高有可能获取不到
            resizeSet(mMediaPlayer.getVideoWidth(), mMediaPlayer.getVideoHeight(), parentView.getWidth(), parentView.getHeight());
        }
    }

    /**
     * 刷新拉流
     */
    public void refreshStream() {
        // The player must be reset back to idle before setDataSource can be called again with the
        // same URL.
        stopPullSteam();
        // Reset returns the player to idle so the same URL can be set again; if stopPlay already
        // released it, doPrepare builds a new one.
        if (mMediaPlayer != null)
            mMediaPlayer.reset();
        // Prepares the last URL from msgHandler again, with no new geturl request.
        doPrepare(playUrl);
    }

    /**
     * 释放播放器，停止拉流
     */
    public void stopPlay() {
        // The player is released before the proxy transfer is stopped.
        release();
        // The stop request is sent even when there was no player to release.
        stopPullSteam();
    }

    /**
     * 停止拉流
     */
    private void stopPullSteam() {
        // Nothing is sent until a token and cid have been set by startPlay. cid and the proxy port
        // must parse as decimal integers. The stop call runs on its own thread.
        if (cid != null && token != null) {
            // The port is read on the calling thread; parsing and the native call happen on the
            // worker.
            final String agent_port = ProxyManager.GetInstance().getProxyPort();
            LogUtils.e("VolPlayer--->stopPlay---> agent_port =" + agent_port + "| token =" + token + "| packname = " + DeviceUtil.getAppName(mContext));
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Uses the same token, app name and cid as the geturl request from getRawUrl.
                    LiveNative.stopTransfer(Integer.parseInt(agent_port), token, DeviceUtil.getAppName(mContext), Integer.parseInt(cid), 2);
                }
            }).start();
        }
    }

    /**
     * Builds a p2p_logout request on the proxy from the stored token and cid, with worktype 2, in
     * the same query form as getRawUrl.
     */
    private String getStopUrl() {
        //拼装停止串
        String proxyServer = ProxyManager.GetInstance().getProxyServer();
        StringBuilder sb = new StringBuilder();
        sb.append(proxyServer);
        sb.append("/p2p_logout?token=" + token);
        sb.append("&packname=" + DeviceUtil.getAppName(mContext));
        sb.append("&cid=" + cid);
        sb.append("&worktype=" + "2");
        return sb.toString();
    }

    /**
     * Milliseconds from setDataSource to prepared for the latest prepare; the same value goes to
     * onPlayShowTime.
     */
    public long getPlayTimeDiff() {
        // This stays 0 until the first prepare completes.
        return diffTime;
    }
}
