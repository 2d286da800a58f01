/*
 * Plays a stream through IjkMediaPlayer after asking a proxy server for its play URL. startPlay
 * builds a geturl request from the token, cid and work type and fetches it on a worker thread. The
 * worker posts the reply to msgHandler, which either attaches the SurfaceView and prepares, or
 * prepares with no display. StandardPlayerListener moves mCurrentStatus along and forwards events
 * to the VolMediaPlayerListener; onPrepared starts playback, mutes VIDEO mode and resizes the
 * view. stopPlay releases the player and tells the native transfer layer to stop, and the next
 * prepare rebuilds the player. mMediaPlayer, mSurfaceHolder, playUrl and mCurrentStatus are shared
 * by the handler, the surface callbacks and the player callbacks.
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

import com.vo.symelin.sdk0.proxy.ProxyManager;
import com.vo.symelin.sdk0.util.DeviceUtil;
import com.vo.symelin.sdk0.util.NetworkUtil;
import com.mirono.livesdk.util.HttpHelp;
import com.mirono.livesdk.util.LiveNative;
import com.mirono.livesdk.util.LogUtils;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 播放器
 *
 */
public class VolSurfaceViewPlayer implements IPlayer {

	// 播放流程的状态
	private static final int GET_URL_SUCCESS = 0;
	/**
	 * Message codes that the startPlay worker posts to msgHandler. A GET_URL_SUCCESS message
	 * carries the play URL as a String in obj; a GET_URL_ERROR message carries nothing.
	 */
	private static final int GET_URL_ERROR = 1;

	private Context mContext;
	/**
	 * Built by the constructor and set to null by release(). bindSurface and doPrepare rebuild it
	 * on demand. It also stays null if the native libraries fail to load.
	 */
	private IjkMediaPlayer mMediaPlayer;
	/**
	 * Null when the one-argument constructor is used or after reset(). While it is null, no
	 * display is attached and no view is resized.
	 */
	private SurfaceView surfaceView;

	private String url;
	/**
	 * Set by bindSurface and rebindSurfaceOnResume. resizeSet calls setFixedSize on it after
	 * changing the layout.
	 */
	private SurfaceHolder mSurfaceHolder = null;
	// 播放器状态
	protected Status mCurrentStatus = Status.IDLE;
	/**
	 * Optional. Every callback checks it for null, and onError and onInfo return false, leaving
	 * the event unhandled, when it is absent.
	 */
	private VolMediaPlayerListener volMediaPlayerListener = null;

	// 音视频点播资源类型
	private PlayMode playMode;
	private WorkType workType;
	/**
	 * Becomes true once initMediaPlayer has loaded the native libraries, and nothing sets it back
	 * to false.
	 */
	private boolean playerSupport;

	// 是否使用Android自带的MediaPlayer
	private boolean usingAndroidPlayer = false;
	// 设置是否使用MediaCodec硬解码
	private boolean usingMediaCodec = false;
	// MediaCodec硬解码时是否自动旋转
	private boolean usingMediaCodecAutoRotate = false;
	// 设置是否使用OpenSL ES
	private boolean usingOpenSLES = false;
	// 设置像素格式，为空时使用RV32
	private String pixelFormat = "";
	// 缩放和裁剪标志 0:完整显示 1:铺满裁剪 其它:同0
	private int scaleMode = 0;
	/**
	 * token and cid are recorded by startPlay and read by stopPullSteam and getStopUrl;
	 * stopPullSteam does nothing until both are set.
	 */
	private String token;
	private String cid;
	/**
	 * The last play URL delivered to msgHandler; refreshStream prepares it again.
	 */
	private String playUrl;

	/**
	 * Without a SurfaceView, every stream is prepared with no display.
	 */
	public VolSurfaceViewPlayer(Context context) {
		this(context, null);
	}
	
	/**
	 * False means the native libraries failed to load, so no player was built.
	 */
	public boolean isPlayerSupport() {
		return playerSupport;
	}

	/**
	 * Loads the native libraries and builds the player immediately, with no display attached.
	 */
	public VolSurfaceViewPlayer(Context context, SurfaceView surfaceView) {
		this.mContext = context;
		this.surfaceView = surfaceView;
		// msgHandler is a field initializer, so it already exists here and is bound to the thread
		// running this constructor.
		initMediaPlayer();
	}


	/**
	 * Stores the request fields and returns at once. The fetch runs on its own new thread for each
	 * call, and the result reaches msgHandler later, so playback always starts asynchronously. A
	 * null workType makes the switch in getRawUrl throw NullPointerException on the calling
	 * thread.
	 */
	@Override
	public void startPlay(final String token, final String cid, final WorkType workType, final PlayMode playMode) {
		LogUtils.i("VolPlayer--->startPlay");
		this.playMode = playMode;
		this.token = token;
		this.cid = cid;
		this.workType = workType;
		final String requrl = getRawUrl(token, cid, workType);
		LogUtils.i("VolPlayer--->startPlay--->RawUrl::" + requrl);
		new Thread() {
			public void run() {
				// The blocking network request runs here, off the calling thread.
				String response = new HttpHelp().Get(requrl, 1, 5000, 5000);
				// A failed or empty reply gives no play URL (the suffix alone is none).
				String playUrl = TextUtils.isEmpty(response) ? null : getPlayUrl(response);
				if (!TextUtils.isEmpty(playUrl)) {
					LogUtils.i("VolPlayer--->startPlay--->playUrl::" + playUrl);
					// sendMessage may be called from this worker thread; handleMessage then runs
					// on the thread msgHandler is bound to.
					Message message = msgHandler.obtainMessage();
					message.obj = playUrl;
					message.what = GET_URL_SUCCESS;
					msgHandler.sendMessage(message);
				} else {
					msgHandler.sendEmptyMessage(GET_URL_ERROR);
				}
			};
		}.start();

	}

	/**
	 * Appends the network type as zq and the IMEI as zr to the response body, e.g. "R" becomes
	 * "R&zq=<netype>&zr=<imei>".
	 */
	private String getPlayUrl(String rawPlayUrl) {
		String playUrl = "";
		playUrl += rawPlayUrl;
		StringBuffer netypeSb = new StringBuffer();
		netypeSb.append("&zq=");
		// The network type and IMEI are appended as returned, with no URL encoding.
		netypeSb.append(NetworkUtil.getNetype(mContext));
		playUrl += netypeSb.toString();
		StringBuffer imeiSb = new StringBuffer();
		imeiSb.append("&zr=");
		imeiSb.append(DeviceUtil.getIMEI(mContext));
		playUrl += imeiSb.toString();
		return playUrl;
	}

	/**
	 * A Handler built with no Looper argument is tied to the thread that constructs this player,
	 * so the worker thread in startPlay hands its result back to that thread. Construct it
	 * on a thread that has a Looper, normally the main thread.
	 */
	private Handler msgHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case GET_URL_SUCCESS:
				LogUtils.i("VolPlayer--->msgHandler--->GET_URL_SUCCESS");
				playUrl = (String) msg.obj;
				// A display is attached only when a SurfaceView exists and the mode carries video;
				// otherwise the stream is prepared with no surface.
				if (surfaceView != null && (PlayMode.VIDEO == playMode || PlayMode.AV == playMode)) {
					bindSurface(surfaceView, playUrl);
				} else {
					doPrepare(playUrl);
				}
				break;
			case GET_URL_ERROR:
				LogUtils.i("VolPlayer--->msgHandler--->GET_URL_ERROR");
				if (volMediaPlayerListener != null) {
					// 33002 is reported when fetching the play URL fails; 33001 is used by
					// doPrepare for a rejected URL.
					volMediaPlayerListener.onError(33002, "获取播放串出错");
				}
				break;
			}
		}
	};

	/**
	 * reset() returns the player to idle and drops its data source, so only the display is
	 * reattached here; playback needs a new prepare, for example through refreshStream.
	 */
	public void rebindSurfaceOnResume() {
		LogUtils.i("VolPlayer--->rebindSurfaceOnResume");
		if (mMediaPlayer != null) {
			mMediaPlayer.reset();
			if (surfaceView != null) {
				mSurfaceHolder = surfaceView.getHolder();
				mMediaPlayer.setDisplay(mSurfaceHolder);
			}
		}
	}

	/**
	 * 绑定surface，设置surface监听，然后开始准备播放
	 * 
	 * @param sv
	 * @param url
	 */
	private void bindSurface(SurfaceView sv, String url) {
		LogUtils.d("VolPlayer-->bindSurfac");
		// Each call adds another callback to the same holder, so after several startPlay calls
		// with a surface, every registered callback runs on each surface event.
		mSurfaceHolder = sv.getHolder();
		// Keeps mSurfaceHolder in step with the surface's lifecycle; it is null between
		// surfaceDestroyed and the next surfaceCreated.
		mSurfaceHolder.addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				LogUtils.d("VolPlayer--->surfaceDestroyed");
				mSurfaceHolder = null;
			}

			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				LogUtils.d("VolPlayer--->surfaceCreated");
				mSurfaceHolder = holder;
				// stopPlay released the player: the next prepare builds one.
				if (mMediaPlayer != null) {
					mMediaPlayer.setDisplay(mSurfaceHolder);
				}
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
				LogUtils.d("VolPlayer--->surfaceChanged");
				// Uses the field rather than the holder parameter; surfaceCreated has already set
				// the field to the same holder.
				if (mMediaPlayer != null) {
					mMediaPlayer.setDisplay(mSurfaceHolder);
				}
			}
		});
		// release() from stopPlay sets the player to null, so it is rebuilt before setDisplay.
		if(mMediaPlayer == null){
			initMediaPlayer();
		}
		
		mMediaPlayer.setDisplay(mSurfaceHolder);
		doPrepare(url);
	}

	/**
	 * 
	 * Description: 获取播放串
	 * 
	 * @param token
	 * @param cid
	 * @param workType
	 *            -- 返回getUrl链接
	 */
	private String getRawUrl(String token, String cid, WorkType workType) {
		StringBuilder sb = new StringBuilder();
		sb.append(ProxyManager.GetInstance().getProxyServer());
		// token, the app name and cid are appended as given, with no URL encoding.
		sb.append("/geturl?token=" + token);
		sb.append("&packname=" + DeviceUtil.getAppName(mContext));
		sb.append("&cid=" + cid);
		// Maps WorkType to its worktype code: PRIVATE_LIVE 1, NORMAL_LIVE 2, CDN_LIVE 3, LIVE_BAKC
		// 4, VOD 5.
		switch (workType) {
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
		}
		return sb.toString();
	}

	/**
	 * The codec, audio and pixel-format fields are read only here, when the player is built. If
	 * the native libraries fail to load, the error is logged, playerSupport stays false and no
	 * player is built.
	 */
	private void initMediaPlayer() {
		try {
			IjkMediaPlayer.loadLibrariesOnce(null);
			IjkMediaPlayer.native_profileBegin("libijkplayer.so");
			playerSupport = true;
		} catch (Throwable e) {
			Log.e("GiraffePlayer", "loadLibraries error", e);
			return;
		}
		IjkMediaPlayer ijkMediaPlayer = new IjkMediaPlayer();
		IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_DEBUG);
		// These flags are private and set only where they are declared, so every player built here
		// gets mediacodec 0, opensles 0 and the RV32 overlay format.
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
		// Playback is not started by the player itself; onPrepared starts it after applying mute
		// and scaling.
		ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);

		ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);
		// ffmpeg's timeout option is in microseconds, so this is 10 seconds.
		ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "timeout", 10000000);
		ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect", 1);

		ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 0);

		ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);

		ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);
		ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_frame", 0);
		// Short probing, a small probe size and no packet buffering cut startup delay for live
		// streams.
		ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzemaxduration", 100L);
		ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 10240L);
		ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1L);
		ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0L);
		ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);
		ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max_cached_duration", 2000L);
		ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "infbuf", 1);
		this.mMediaPlayer = ijkMediaPlayer;
		// Playback volume follows the device's media (music) volume stream.
		this.mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		this.mMediaPlayer.setScreenOnWhilePlaying(true);
		// A single listener instance receives every player callback.
		StandardPlayerListener standardPlayerListener = new StandardPlayerListener();
		this.mMediaPlayer.setOnPreparedListener(standardPlayerListener);
		this.mMediaPlayer.setOnCompletionListener(standardPlayerListener);
		this.mMediaPlayer.setOnSeekCompleteListener(standardPlayerListener);
		this.mMediaPlayer.setOnBufferingUpdateListener(standardPlayerListener);
		this.mMediaPlayer.setOnErrorListener(standardPlayerListener);
		this.mMediaPlayer.setOnInfoListener(standardPlayerListener);
		this.mMediaPlayer.setOnVideoSizeChangedListener(standardPlayerListener);
	}

	/**
	 * Turns player events into mCurrentStatus changes and VolMediaPlayerListener calls. Buffering
	 * and video-size events are only logged. initMediaPlayer creates a new instance for each
	 * player it builds.
	 */
	public class StandardPlayerListener implements IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnCompletionListener,
			IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener,
			IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnVideoSizeChangedListener {
		@Override
		public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
			LogUtils.i("VolPlayer--->onBufferingUpdate");

		}

		@Override
		public void onCompletion(IMediaPlayer iMediaPlayer) {
			LogUtils.d("VolPlayer-->onCompletion, mCurrentStatus = " + mCurrentStatus);
			mCurrentStatus = Status.Completed;
			if (volMediaPlayerListener != null) {
				volMediaPlayerListener.onCompletion();
			}
		}

		@Override
		public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
			LogUtils.d("VolPlayer-->onError-->what-->" + what + "-->extra-->" + extra);
			// Errors while IDLE are reported as handled without changing the status or telling the
			// listener; stop, reset and release all set IDLE first.
			if (mCurrentStatus == Status.IDLE) {
				return true;
			}
			mCurrentStatus = Status.Error;
			// With a listener set, the error is reported, start() is called again and the error is
			// marked handled; with no listener, false leaves it unhandled.
			if (volMediaPlayerListener != null) {
				volMediaPlayerListener.onError(what, "播放器出错");
				mMediaPlayer.start();
				return true;
			}
			
			return false;
		}

		@Override
		public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
			if (volMediaPlayerListener != null) {
				// what and extra are passed through unchanged; returning true marks the info event
				// as handled.
				volMediaPlayerListener.onInfo(what, extra);
				return true;
			}
			return false;
		}

		@Override
		public void onSeekComplete(IMediaPlayer iMediaPlayer) {
			LogUtils.d("VolPlayer-->onSeekComplete");
			if (volMediaPlayerListener != null) {
				volMediaPlayerListener.onSeekComplete();
			}
		}

		@Override
		public void onPrepared(IMediaPlayer iMediaPlayer) {
			LogUtils.d("VolPlayer-->onPrepared");
			// The status moves from Prepared to Playing within this one callback, so callers
			// polling getCurrentStatus almost never see Prepared.
			mCurrentStatus = Status.Prepared;
			// Only VIDEO mode is muted; AV keeps its sound.
			if (PlayMode.VIDEO == playMode) {
				voiceOff();
			}
			mMediaPlayer.start();
			mCurrentStatus = Status.Playing;
			// Runs after start() so the size comes from the prepared stream. If both video
			// dimensions are still 0, resizeSet leaves the layout unchanged.
			setVideoScalingMode(iMediaPlayer);
		}

		@Override
		public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sar_num, int sar_den) {
			LogUtils.i("onVideoSizeChanged--->视频宽高发生了变化--->videoWidth:" + iMediaPlayer.getVideoWidth() + ",videoHeight:" + iMediaPlayer.getVideoHeight());
		}
	}

	/**
	 * Preparing is set only after prepareAsync returns. Any exception from setDataSource or
	 * prepareAsync sets Error and reports 33001.
	 */
	private void doPrepare(String url) {
		// Rebuilds a player that stopPlay released, so refreshStream or a new startPlay still work
		// after stopping.
		if(mMediaPlayer == null){
			initMediaPlayer();
		}
		try {
			LogUtils.d("VolPlayer-->setDataSource-->url-->" + url);
			// setDataSource needs a player in the idle state. Calling it on one that already has a
			// source throws, and that lands in the catch below as error 33001.
			mMediaPlayer.setDataSource(url);
			mMediaPlayer.prepareAsync();
			mCurrentStatus = Status.Preparing;
		} catch (Exception e) {
			LogUtils.d("VolPlayer-->setDataSource-->exception-->" + e.toString());
			mCurrentStatus = Status.Error;
			if (volMediaPlayerListener != null) {
				volMediaPlayerListener.onError(33001, "非法的播放串");
			}
		}
	}

	/**
	 * 继续播放
	 */
	@Override
	public void resume() {
		LogUtils.i("VolPlayer--->resume");
		if (mMediaPlayer != null) {
			mCurrentStatus = Status.Playing;
			mMediaPlayer.start();
		}
	}

	/**
	 * 跳到某处时间播放
	 * 
	 * @param timeMS
	 */
	@Override
	public void seekTo(int timeMS) {
		LogUtils.i("VolPlayer--->seekTo");
		if (mMediaPlayer != null) {
			// The seek finishes later; its end is reported through onSeekComplete.
			mMediaPlayer.seekTo(timeMS);
		}
	}

	/**
	 * 暂停，但播放器不重置
	 */
	@Override
	public void pause() {
		LogUtils.i("VolPlayer--->pause");
		if (mMediaPlayer != null) {
			// Without a player, mCurrentStatus is left unchanged.
			mMediaPlayer.pause();
			mCurrentStatus = Status.Pause;
		}
	}

	/**
	 * 停止播放
	 */
	@Override
	public void stop() {
		LogUtils.i("VolPlayer--->stop");
		// The status is set before stop() so that onError ignores anything the player raises
		// during the stop.
		mCurrentStatus = Status.IDLE;
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
		}
	}

	/**
	 * Unlike stop and reset, this destroys the native player and nulls the field. The next
	 * bindSurface or doPrepare builds a fresh player with a new listener and default options.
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

	/**
	 * 设置是否重复
	 * @param looping
	 */
	@Override
	public void setLooping(boolean looping){
		LogUtils.i("VolPlayer--->setLooping::" + looping);
		// Applies only to the current player; a player rebuilt by initMediaPlayer does not keep
		// the looping setting.
		if(mMediaPlayer != null){
			mMediaPlayer.setLooping(looping);
		}
	}
	
	@Override
	public int getCurrentPosition() {
		LogUtils.i("VolPlayer--->getCurrentPosition");
		// Returns 0 when there is no player or after playback has completed.
		int currentPosition = 0, duration = 0;

		if (mMediaPlayer != null) {
			if (mCurrentStatus != Status.Completed) {
				// The duration read here only feeds the log line below and does not change the
				// result. The long-to-int casts hold milliseconds up to Integer.MAX_VALUE, about
				// 24.8 days.
				duration = (int) mMediaPlayer.getDuration();
				currentPosition = (int) mMediaPlayer.getCurrentPosition();
			}
		}

		LogUtils.d("VolPlayer->getCurrentPosition, currentPosition = " + currentPosition + ", duration = " + duration + ", status = " + mCurrentStatus);
		return currentPosition;
	}

	@Override
	public int getDuration() {
		LogUtils.i("VolPlayer--->getDuration");
		int duration = 0;

		if (mMediaPlayer != null) {
			if (mCurrentStatus != Status.Completed) {
				// Returns 0 once playback has completed, not the stream length.
				duration = (int) mMediaPlayer.getDuration();
			}
		}
		return duration;
	}

	@Override
	public void reset() {
		LogUtils.i("VolPlayer--->reset");
		// Unlike release, the native player survives here and doPrepare can give it a new source.
		mCurrentStatus = Status.IDLE;
		if (mMediaPlayer != null) {
			mMediaPlayer.reset();
		}

		// With surfaceView cleared, a later startPlay takes the no-display branch in msgHandler.
		surfaceView = null;
	}

	@Override
	public Status getCurrentStatus() {
		return mCurrentStatus;
	}

	@Override
	public void setVolume(float leftVolume, float rightVolume) {
		// The volume is not remembered: a rebuilt player starts at full volume, and onPrepared in
		// VIDEO mode sets it to 0 again.
		if (mMediaPlayer != null) {
			mMediaPlayer.setVolume(leftVolume, rightVolume);
		}
	}

	/**
	 * @param volMediaPlayerListener
	 *            the volMediaPlayerListener to set
	 */
	public void setVolMediaPlayerListener(VolMediaPlayerListener volMediaPlayerListener) {
		this.volMediaPlayerListener = volMediaPlayerListener;
	}

	/**
	 * 关闭声音，纯视频模式时调用
	 */
	public void voiceOff() {
		if (mMediaPlayer != null) {
			// Stays muted until setVolume is called on this same player.
			mMediaPlayer.setVolume(0, 0);
		}
	}

	/**
	 * 停止播放器
	 */
	public void stopPlay() {
		// The player is released first, then the transfer is stopped on a background thread.
		release();
		stopPullSteam();
	}

	private void stopPullSteam() {
		// The transfer is stopped only after startPlay has recorded both cid and token.
		if (cid != null && token != null) {
			// The proxy port is read on the calling thread; only the parsing and the native call
			// run on the worker.
			final String agent_port = ProxyManager.GetInstance().getProxyPort();
			LogUtils.e("VolPlayer--->stopPlay---> agent_port =" + agent_port+"| token =" + token+"| packname = "+DeviceUtil.getAppName(mContext));
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The proxy port and cid must be numeric strings; otherwise parseInt throws
					// inside this thread.
					LiveNative.stopTransfer(Integer.parseInt(agent_port), token, DeviceUtil.getAppName(mContext), Integer.parseInt(cid), 2);
				}
			}).start();
		}
	}

	/**
	 * Builds a p2p_logout request from the same token, app name and cid as getRawUrl. The worktype
	 * is always 2, whatever workType startPlay received.
	 */
	private String getStopUrl() {
		StringBuilder sb = new StringBuilder();
		sb.append(ProxyManager.GetInstance().getProxyServer());
		sb.append("/p2p_logout?token=" + token);
		sb.append("&packname=" + DeviceUtil.getAppName(mContext));
		sb.append("&cid=" + cid);
		sb.append("&worktype=2");

		return sb.toString();
	}

	/**
	 * Lets callers rescale after the SurfaceView changes size, using the current player's video
	 * dimensions.
	 */
	public void setVideoScalingMode() {
		setVideoScalingMode(mMediaPlayer);
	}

	/**
	 * Reads surfaceView's size; onPrepared calls this on every prepare. Without a surfaceView (the
	 * one-argument constructor, or after reset) there is nothing to scale.
	 */
	public void setVideoScalingMode(IMediaPlayer mp) {
		if (surfaceView == null) {
			return;
		}
		resizeSet(mp.getVideoWidth(), mp.getVideoHeight(), surfaceView.getWidth(), surfaceView.getHeight());
	}
	
	/**
	 * Resizes the SurfaceView to keep the video's aspect ratio. For example, a 1920x1080 video
	 * (1.78) on a 1280x1024 surface (1.25): fit gives 1280x720, fill gives 1820x1024 and the
	 * overflow is cropped.
	 */
	private void resizeSet(int videoWidth, int videoHeight, int surfaceWidth, int surfaceHeight){
		ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
		if (videoWidth != 0 || videoHeight != 0) {
			float videoAspectRatio = (float) videoWidth / (float) videoHeight;
			float surfaceAspectRatio = (float) surfaceWidth / (float) surfaceHeight;
			LogUtils.i("setVideoScalingMode--->" + "videoWidth:" + videoWidth + ",videoHeight:" + videoHeight + ",aspectRatio:" + videoAspectRatio);
			LogUtils.i("setVideoScalingMode--->" + "surfaceWidth:" + surfaceWidth + ",surfaceHeight:" + surfaceHeight + ",surfaceRatio:" + surfaceAspectRatio);
			// scaleMode 0 and any unknown value fit the whole frame; only 1 fills and crops.
			if (scaleMode == 0) { // fit inside
				// Fit mode: when the surface is narrower than the video, the width is the limit
				// and the height shrinks; otherwise the height is the limit.
				if (surfaceAspectRatio < videoAspectRatio) {
					params.width = surfaceWidth;
					params.height = (int) ((float) surfaceWidth / videoAspectRatio);
				} else {
					params.width = (int) ((float) surfaceHeight * videoAspectRatio);
					params.height = surfaceHeight;
				}
			} else if (scaleMode == 1) { // fill and crop
				// Fill mode swaps the two cases: a narrower surface keeps its full height and lets
				// the width overflow, which is then cropped.
				if (surfaceAspectRatio < videoAspectRatio) {
					params.width = (int) ((float) surfaceHeight * videoAspectRatio);
					params.height = surfaceHeight;
				} else {
					params.width = surfaceWidth;
					params.height = (int) ((float) surfaceWidth / videoAspectRatio);
				}
			} else { // same as fit inside
				if (surfaceAspectRatio < videoAspectRatio) {
					params.width = surfaceWidth;
					params.height = (int) ((float) surfaceWidth / videoAspectRatio);
				} else {
					params.width = (int) ((float) surfaceHeight * videoAspectRatio);
					params.height = surfaceHeight;
				}
			}

			LogUtils.i("setVideoScalingMode--->change surfaceWidth:" + params.width + ",surfaceHeight:" + params.height);
			surfaceView.setLayoutParams(params);
			// Keeps the surface buffer the same size as the new layout so frames are not stretched
			// back to the old size.
			mSurfaceHolder.setFixedSize(params.width, params.height);
		}else{
			LogUtils.i("setVideoScalingMode--->获取不到surfaceview宽高不做设置");
		}		
	}

	/**
	 * The given view supplies only the target width and height; the layout change and setFixedSize
	 * still go to surfaceView and mSurfaceHolder.
	 */
	public void resizeView(View view) {
		resizeSet(mMediaPlayer.getVideoWidth(), mMediaPlayer.getVideoHeight(), view.getWidth(), view.getHeight());
	}

	/**
	 * Restarts the same stream: stops the transfer, resets the player and prepares the last play
	 * URL again.
	 */
	public void refreshStream() {
		stopPullSteam();
		// reset returns the player to idle so that setDataSource in doPrepare accepts the URL
		// again. A player released by stopPlay is rebuilt inside doPrepare instead.
		if (mMediaPlayer != null) {
			mMediaPlayer.reset();
		}
		doPrepare(playUrl);

	}

}
