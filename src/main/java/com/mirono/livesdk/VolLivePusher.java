/*
 * Runs a live push session on Android in two parts. startPusher asks the proxy server for a push
 * URL on a worker thread, then fetches a transport string from that URL; each result is posted to
 * msgHandler, which reports to the LivePusherCallBack and, once the transport arrives, reports the
 * channel from the URL's za parameter and starts a Timer that polls the proxy's push state.
 * setConfig and startCameraPush copy a VolLivePushConfig into private fields or the
 * CameraPushManager singleton and hand it to LiveNative or the camera. stopPusher cancels polling
 * and ends the native transfer.
 */
package com.mirono.livesdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceView;

import com.vo.symelin.sdk0.VolManager;
import com.vo.symelin.sdk0.proxy.LiveState;
import com.vo.symelin.sdk0.proxy.ProxyManager;
import com.vo.symelin.sdk0.util.DeviceUtil;
import com.vo.symelin.sdk0.util.NetworkUtil;
import com.mirono.livesdk.util.HttpHelp;
import com.mirono.livesdk.util.LiveNative;
import com.mirono.livesdk.util.LogUtils;
import com.mirono.livesdk.video.CameraView;

import push.camera.CameraPushManager;
import push.camera.CameraReadyCallback;

import java.util.Timer;
import java.util.TimerTask;

public class VolLivePusher {

    
    /**
     * Replaced by setConfig, where null becomes a default config; getConfig hands out this same
     * object.
     */
    private VolLivePushConfig livePusherConfig;
    public Context mContext;
    public String transPort;

    /**
     * The timer and its task are both non-null only while polling runs; startCallBackTimer creates
     * them together and cancelCallBackTimer clears them together.
     */
    private Timer callBackTimer = null;

    private TimerTask callBackTask = null;
    public LivePusherCallBack mReponseCallBack;
    /**
     * Holds the za query value of the push URL, written in GET_URL_SUCCESS and turned into a
     * number in GET_TRANSPORT_SUCCESS.
     */
    private String responsCid;
    

    /**
     * URL and transport codes are posted from worker threads, the push-data codes from the Timer
     * thread.
     */
    private static final int GET_URL_SUCCESS = 0;// 获取url成功

    private static final int GET_URL_ERROR = 1;// 获取url失败

    private final static int GET_TRANSPORT_SUCCESS = 3;// 获取Ip成功

    private final static int GET_TRANSPORT_ERROR = 4;// 获取Ip失败
    
    private final static int PUSH_DATA_SUCCESS = 5;// 推流成功
    
    private final static int PUSH_DATA_FAIL = 6;// 推流错误
    
    private final static int PUSH_DATA_TIMEOUT= 7;// 推流超时
    
    private final int REPEAT_TIMES = 5000, FIVE_SECONDS = 5000;//毫秒数为单位
    
    
    
    /**
     * A Handler built with no Looper binds to the thread that constructs this pusher, so every
     * callback below runs on that thread, which must have a Looper, such as the main thread.
     */
    private Handler msgHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                case GET_URL_SUCCESS:
                    LogUtils.i("VolLivePusher---->GET_URL_SUCCESS");
                   final String pushurl = (String) msg.obj;
                   Uri uri = Uri.parse(pushurl);
                  // A push URL ending in ?za=123&zq=... gives "123"; with no za the value is null
                  // and the transport step reports -1.
                  responsCid = uri.getQueryParameter("za");
                  LogUtils.i("VolLivePusher------>创建的频道号为：： "+responsCid);
                    
                    // The second blocking request runs off the handler thread, and its reply is
                    // posted back: a non-empty reply goes on as GET_TRANSPORT_SUCCESS, anything
                    // else as GET_TRANSPORT_ERROR.
                    new Thread() {
                        public void run() {
                            if (pushurl != null) {
                                String tranpost = new HttpHelp().Get(pushurl, 1, 5000, 5000);
                                LogUtils.i("VolLivePusher------>transPort：： " + tranpost);
                                if (!TextUtils.isEmpty(tranpost)) {
                                    Message msg = msgHandler.obtainMessage();
                                    msg.obj = tranpost;
                                    msg.what = GET_TRANSPORT_SUCCESS;
                                    msgHandler.sendMessage(msg);
                                } else {
                                    LogUtils.e("VolLivePusher--->startPusher--->gettransPort exception ");
                                    msgHandler.sendEmptyMessage(GET_TRANSPORT_ERROR);
                                }
                            }
                        };
                    }.start();

                    break;

                case GET_URL_ERROR:
                    LogUtils.i("VolLivePusher--->msgHandler--->GET_URL_ERROR");
                    if (mReponseCallBack != null) {
                        mReponseCallBack.onLivePusherResponse(-1);
                    }
                    break;

                case GET_TRANSPORT_ERROR:
                    LogUtils.i("VolLivePusher--->msgHandler--->GET_TRANSPORT_ERROR");
                    if (mReponseCallBack != null) {
                        mReponseCallBack.onLivePusherResponse(-1);
                    }
                    break;

                case GET_TRANSPORT_SUCCESS:
                    LogUtils.i("VolLivePusher--->msgHandler--->GET_TRANSPORT_SUCCESS");
                    // The transport string is kept for initCameraPushParamSo, which reads it when
                    // setConfig runs and only logs it.
                    transPort = (String) msg.obj;
                    if (transPort != null) {
                       
                        if (mReponseCallBack != null) {
                            // A push URL without a numeric za gives no channel: reported as -1.
                            int cid;
                            try {
                                cid = Integer.valueOf(responsCid);
                            } catch (NumberFormatException e) {
                                mReponseCallBack.onLivePusherResponse(-1);
                                break;
                            }
                            mReponseCallBack.onLivePusherResponse(cid);
                            // Polling starts only after the channel has been reported; a repeated
                            // transport reply starts no second timer, since startCallBackTimer
                            // keeps the one already running.
                            startCallBackTimer();
                         
                        }
                    } else {
                        if (mReponseCallBack != null) {
                            mReponseCallBack.onLivePusherResponse(-1);
                        }
                    }
                    break;
                // These three codes arrive from the poll every five seconds, so the same callback
                // repeats on each poll while the proxy state stays the same.
                case PUSH_DATA_SUCCESS:
                	LogUtils.i("VolLivePusher--->msgHandler--->PUSH_DATA_SUCCESS");
                	  if (mReponseCallBack != null) {
                          mReponseCallBack.onLivePusherSuccess();
                      }
                	break;
                case PUSH_DATA_FAIL:
                	LogUtils.i("VolLivePusher--->msgHandler--->PUSH_DATA_FAIL");
                	  if (mReponseCallBack != null) {
                          mReponseCallBack.onLivePusherError();
                      }
                	break;
                case PUSH_DATA_TIMEOUT:
                	LogUtils.i("VolLivePusher--->msgHandler--->PUSH_DATA_TIMEOUT");
                	  if (mReponseCallBack != null) {
                          mReponseCallBack.onLivePusherDelay();
                      }
                	break;
            }
        }

    };

    /**
     * Copies of the config fields made by initPushConfig; edits to the config object after
     * setConfig do not reach them.
     */
    private int VideoType;
    private int mAudioSampleRate;
    private int mAudioBitrate;
    private int mAudioChannels;

    private int mAudioSampleSize;
    private boolean isMuxAudio; //是否对音频复用

    private int fps;
    private int mVideoResolution;
    private int bitrate;
    private int mScreenOrientation;
    private boolean isMuxVideo;
    private boolean isEncode;
    
    /**
     * Picked once in the constructor from the screen ratio and passed to the native layer as the
     * video size.
     */
    private int mWidth;
	private int mHeight;

    public VolLivePusher(Context context) {
        // The application context is set first because getVideoWidthHeightRatio reads display
        // metrics through it.
        mContext = context.getApplicationContext();
        livePusherConfig = new VolLivePushConfig();
        // Each of the three values getVideoWidthHeightRatio returns sets both fields: 2 gives
        // 640x480, 1 gives 640x360, and 0 falls back to 1280x720.
        switch (getVideoWidthHeightRatio()) {
		case 0:
			//计算不出屏幕宽高比例 没有偏好设置会设置成默认宽高比为16：9的运算
			mWidth = 1280;
			mHeight = 720;
			break;
		case 1:
			// 16 ：9 
			mWidth = 640;
			mHeight = 360;
			break;

		case 2:
			// 4 ：3
			mWidth = 640;
			mHeight = 480;
			break;
		}
        
    }
    
    /**
	 * 获取宽高比例
	 * @return 0 计算不出屏幕宽高比例 没有偏好设置会设置成默认宽高比为16：9的运算
	 *        1  16 ：9 ； 
	 *        2  4 ：3
	 */
	public int getVideoWidthHeightRatio() {
		//得 到的xdpi和ydpi都是逻辑分辨率
		DisplayMetrics dm=mContext.getResources().getDisplayMetrics();
		float density=dm.density;
		int densityDPI=dm.densityDpi;
		Log.e("MIRONO  DisplayMetrics", "xdpi=" + dm.xdpi + "; ydpi=" + dm.ydpi); 
		Log.e("MIRONO  DisplayMetrics", "density=" + density + "; densityDPI=" + densityDPI); 
		
		int screenWidth=dm.widthPixels;
		int screenHeight=dm.heightPixels;
		Log.e("MIRONO  DisplayMetrics(111)", "screenWidth=" + screenWidth + "; screenHeight=" + screenHeight); 
		
		// Both sides are scaled by density and rounded, and the tests below need the ratio to hold
		// exactly: a 1080x1920 portrait screen at density 3 gives 3240x5760, and 5760*9 = 51840 =
		// 3240*16, so 1 is returned.
		screenWidth=(int) (dm.widthPixels * density+0.5f);
		screenHeight=(int) (dm.heightPixels * density+0.5f);
		Log.e("MIRONO  DisplayMetrics(111)", "screenWidth=" + screenHeight + "; screenHeight=" + screenWidth);
		
		if(screenHeight*9 == screenWidth*16)
		{
			//  16 ：9   
			Log.e("MIRONO  DisplayMetrics(111)", "9*screenWidth=" + screenHeight*9 + "|16*screenHeight="+screenWidth*16); 
			return 1;
		}
		else if(screenHeight*3 == screenWidth*4)
		{
			//  4 ：3     
			Log.e("MIRONO  DisplayMetrics(111)", "3*screenWidth=" + screenHeight*3 + "|4*screenHeight="+screenWidth*4);
			return 2;
		}
		return 0;
	}

    //--------------接口方法--------------------
    public void initSDK(Context context  , final InitSDKCallBack c) {
        // Keeps the given context as is, replacing the application context taken in the
        // constructor; VolManager's result flag is forwarded only when a callback was given.
        mContext = context;
       
        VolManager.getInstance().initSDK(context, new VolManager.VolInitCallBack() {
            @Override
            public void onInitCompleted(boolean succ) {
                if (c != null) {
                    c.onInitCompleted(succ);
                }
            }
        });

    }

    public void setConfig(VolLivePushConfig config) {
        // initPushConfig must run before initCameraPushParamSo, which reads the fields it fills.
        if (config == null) {
            config = new VolLivePushConfig();
        }
        this.livePusherConfig = config;
        initPushConfig();
        initCameraPushParamSo();
    }

    private void initPushConfig(){
        LogUtils.d("CameraHelper ====>initVdieoConfig ");
        VolLivePushConfig pushConfig = getConfig();
        
        VideoType = pushConfig.videoType;
        mVideoResolution = pushConfig.mVideoResolution;
        fps = pushConfig.mVideoFPS;
        bitrate = pushConfig.mVideoBitrate;
        mScreenOrientation = pushConfig.mScreenOrientation;
        isMuxVideo = pushConfig.isMuxVideo;
        isEncode = pushConfig.isVideoEncode;
        
        LogUtils.d("CameraHelper ====>initAudioConfig ");
        isMuxAudio = pushConfig.isMuxAudio;
        mAudioSampleSize = pushConfig.mAudioSampleSize;
        mAudioChannels = pushConfig.mAudioChannels;
        mAudioBitrate = pushConfig.mAudioBitrate;
        mAudioSampleRate = pushConfig.mAudioSampleRate;
        
        // The encode flag follows the type: 0 turns it off and 1 or 2 turn it on; any other type
        // keeps the config's isVideoEncode.
        if(VideoType == 0){
            isEncode = false;
        }else if(VideoType == 1){
            isEncode = true;
        }else if(VideoType == 2){
            isEncode = true;
        }
        
    }
    //Ready to push, initialization parameters
    private void initCameraPushParamSo() {
        LogUtils.d("CameraHelper initCameraPushParamSo ====> ");
  		// Booleans become 1 or 0 for the native calls.
  		int muxVideo = (isMuxVideo) ? 1 : 0;
  		int encode = (isEncode) ? 1 : 0;
  		
  		LogUtils.d("AudioRecorder ====>initAudioParamSo ");
		int muxAudio = (isMuxAudio) ? 1 : 0;
		int audioChannel = mAudioChannels;
		int sampleSize = mAudioSampleSize;
		int frequency = mAudioSampleRate;
		
		String strTransPort = transPort;
		int sp_width = mWidth;//分辨率
		int sp_height = mHeight;
		
		LogUtils.d("ScreenRecorder ===>getTransPort " + strTransPort);
		// The native video gets mWidth by mHeight; the resolution code, audio bitrate and
		// orientation copied earlier are not passed in either native call.
		LiveNative.InitVideoParam(muxVideo,VideoType, encode, sp_width, sp_height,fps, bitrate);
		LogUtils.d("LiveNative ====>InitVideoParam ");
		LogUtils.d("AudioRecorder ====>LiveNative==>InitAudioParam ");
		LiveNative.InitAudioParam(muxAudio, audioChannel, sampleSize, frequency);
		LogUtils.d("LiveNative ====>startTransfer ");

	}
    
    public VolLivePushConfig getConfig() {
        // Returns the live object, not a copy.
        return livePusherConfig;
    }

    /**
     * The callback is stored before the thread starts so that handler messages find it; the method
     * returns at once, and success or failure arrives later through onLivePusherResponse.
     */
    public void startPusher(String token, int cid, LivePusherCallBack livePusherCallBack) {
        mReponseCallBack = livePusherCallBack;
        final String requrl = getRawUrl(token, cid, 0);
        LogUtils.d("VolLivePusher--->startPusher--->原始请求串 ::" + requrl);
        new Thread() {

            @Override
            public void run() {
                String pushUrl = new HttpHelp().Get(requrl, 1, 5000, 5000);
                LogUtils.d("VolLivePusher--->pushUrl--->pushurl::" + pushUrl);
                LogUtils.d("VolLivePusher--->startPusher--->获取到推流串  pushUrl" + pushUrl);
                // An empty or null reply becomes GET_URL_ERROR, which reports -1.
                if (!TextUtils.isEmpty(pushUrl)) {
                    String StartUrl = getPushUrl(pushUrl);
                    LogUtils.i("VolLivePusher--->startPusher--->pushUrl::" + StartUrl);
                    Message msg = msgHandler.obtainMessage();
                    msg.obj = StartUrl;
                    msg.what = GET_URL_SUCCESS;
                    msgHandler.sendMessage(msg);
                } else {
                    LogUtils.e("VolLivePusher--->startPusher--->获取pushUrl出异常");
                    msgHandler.sendEmptyMessage(GET_URL_ERROR);
                }

            };
        }.start();

    }

    /**
     * Token T and cid 5 give the proxy server address followed by /geturl?token=T&packname=<app
     * name>&cid=5&worktype=0.
     */
    private String getRawUrl(String token, int cid, int worktype) {
        String path = "";
        String proxyServer = ProxyManager.GetInstance().getProxyServer();
        path = "/geturl?token=" + token;
        String strAppId = DeviceUtil.getAppName(mContext);
        String packname = "&packname=" + strAppId;
        String icid = "&cid=" + cid;
        String iworktype = "&worktype=" + worktype;//此参数为固定值
        path = proxyServer + path + packname + icid + iworktype;
        return path;
    }

    private String getPushUrl(String pushUrl) {

        // Both added parameters start with &, so the server's reply must already carry a query
        // part.
        String zqstr = "&zq=" + NetworkUtil.getNetype(mContext);

        String zrstr = "&zr=" + DeviceUtil.getIMEI(mContext);

        pushUrl = pushUrl + zqstr + zrstr;
        return pushUrl;
    }
    
    /**
     * 停止推流
     * 
     * @param cid
     *            频道号
     * @param token
     */
    public void stopPusher(final int cid , final String token) {
    	// The timer is cancelled first, so no status callbacks arrive after stop, even when token
    	// is null and the native stop is skipped. The callback goes too, so a transport reply still
    	// on its way starts no timer.
    	cancelCallBackTimer();
    	mReponseCallBack = null;
        if (token != null) {
            // The proxy port is parsed to an int on the worker thread, and the native stop gets
            // the port, token, app name, cid and 1.
            String agent_port = ProxyManager.GetInstance().getProxyPort();
            String packname = DeviceUtil.getAppName(mContext);
            LogUtils.e("VolLivePusher--->stopPlay---> agent_port =" + agent_port + "| token =" + token + "| packname = " + packname);
            new Thread(new Runnable() {
                public void run() {
                    LiveNative.stopTransfer(Integer.parseInt(agent_port), token, DeviceUtil.getAppName(mContext), cid, 1);
                };
            }).start();
        }
    }
    
    @Deprecated
    private String getStopUrl(String token, int cid) {
        String path = "";
        String proxyServer = ProxyManager.GetInstance().getProxyServer();
        path = "/p2p_logout?token=" + token;
        String packname = "&packname=" + DeviceUtil.getAppName(mContext);
        String icid = "&cid=" + cid;
        String worktype = "&worktype=1";
        path = proxyServer + path + packname + icid + worktype;
        return path;
    }
    
    //----------------------推流接口----------------------------------
    public void startCameraPush(SurfaceView view){
        // mContext and mlivePusher are set on the singleton before init(), and the copied settings
        // are in place before initVideo and initAudio run.
        final CameraPushManager pushManager           = CameraPushManager.getInstance();
        Context mContext = pushManager.mContext = this.mContext;
        pushManager.mlivePusher = this;
        CameraPushManager.init();
        
        
        LogUtils.d("CameraHelper ====>initVdieoConfig ");
        VolLivePushConfig pushConfig = pushManager.mlivePusher.getConfig();
        
        pushManager.VideoType = pushConfig.videoType;
        LogUtils.d("CameraHelper ====>VideoType  "+pushManager.VideoType);
        pushManager.mVideoResolution = pushConfig.mVideoResolution;
        pushManager.fps = pushConfig.mVideoFPS;
        pushManager.bitrate = pushConfig.mVideoBitrate;
        pushManager.mScreenOrientation = pushConfig.mScreenOrientation;
        pushManager.isMuxVideo = pushConfig.isMuxVideo;
        pushManager.isEncode = pushConfig.isVideoEncode;
        
        LogUtils.d("CameraHelper ====>initAudioConfig ");
        pushManager.isMuxAudio = pushConfig.isMuxAudio;
        pushManager.mAudioSampleSize = pushConfig.mAudioSampleSize;
        pushManager.mAudioChannels = pushConfig.mAudioChannels;
        pushManager.mAudioBitrate = pushConfig.mAudioBitrate;
        pushManager.mAudioSampleRate = pushConfig.mAudioSampleRate;
        
        // Same type-to-encode rule as initPushConfig, applied to the singleton's copy.
        if(pushManager.VideoType == 0){
            pushManager.isEncode = false;
        }else if(pushManager.VideoType == 1){
            pushManager.isEncode = true;
        }else if(pushManager.VideoType == 2){
            pushManager.isEncode = true;
        }
        
        pushManager.initVideo();

        // The audio recorder exists only when audio muxing is on; stopCameraPush checks
        // mAudioRecord for null to cover the other case.
        if(pushManager.isMuxAudio)
            pushManager.initAudio();

        // The private "setting" preferences supply the picture size, frame rate and voice rate,
        // with defaults of 640x480, 40 fps and 8000.
        SharedPreferences settings = mContext.getSharedPreferences("setting", Context.MODE_PRIVATE);

        pushManager.picWidth  = settings.getInt("pic_width",  640);
        pushManager.picHeight = settings.getInt("pic_height", 480);
        pushManager.frameRate = settings.getFloat("fps", 40f);
        pushManager.voiceRate = settings.getInt("voice_rate",8000);

        // The camera view is opened with the video type, and its ready callback gets the manager
        // that now holds all the settings.
        pushManager.cameraView = new CameraView(view,pushManager.VideoType);
        pushManager.cameraView.setCameraReadyCallback(
        		new CameraReadyCallback(pushManager));
        
    }
    
    public void stopCameraPush(){
        final CameraPushManager pushManager = CameraPushManager.getInstance();
        // Setting the recorder and the view to null after release makes a second stopCameraPush
        // skip both blocks.
        if(pushManager.mAudioRecord != null){
            pushManager.mAudioRecord.stop();
            pushManager.mAudioRecord.release();
            pushManager.mAudioRecord = null;
        }
        if(pushManager.cameraView != null){
            // Stop and release happen under cameraLock so that other holders of the lock never see
            // the camera half released.
            pushManager.cameraLock.lock();
            pushManager.cameraView.stopPreview();
            pushManager.cameraView.releaseCamera();
            pushManager.cameraLock.unlock();
            pushManager.cameraView = null;
        }
    }
    
    /**
     *音频开关
     * 
     * @param flag
     *            true 打开 false 关闭
     */
    public void setAudioToogle(boolean flag) {
        // The native layer takes 1 for on and 0 for off.
        if (flag) {
            LiveNative.setAudioToogle(1);
        } else {
            LiveNative.setAudioToogle(0);
        }
    }
    
    private void switchVideoType(int id, int type, VolLivePushConfig volLivePushConfig)
    {
    }

    /**
     * 切换摄像头
     */
        private void switchCamera() {
        // Needs startCameraPush to have run, since cameraView is used without a null check.
        final CameraPushManager pushManager = CameraPushManager
                .getInstance();
        pushManager.cameraView.switchCamera();
    }


    /**
     * 释放资源
     */
    public void release() {
        // Returns before VolManager has finished releasing.
        new Thread() { //new thread to release
            public void run() {
                VolManager.getInstance().release();
            }
        }.start();
    }
    
    //开启一个推流状态轮询定时器
    private void startCallBackTimer(){
        LogUtils.i("VolLivePusher--->startCallBackTimer");
        // Keeps at most one timer; later calls are ignored until cancelCallBackTimer clears it.
        if (callBackTimer == null) {
            callBackTimer = new Timer();
            
            callBackTask = new TimerTask() {
                
                @Override
                public void run() {
                    // Runs on the Timer's own thread and only posts messages, so callbacks still
                    // run on the handler's thread; code "0" is only logged, while a null state or
                    // an unknown code sends nothing.
                    LiveState pushstate = ProxyManager.GetInstance().getPushstate();
                    if (pushstate != null) {
                        LogUtils.i("VolLivePusher--->startCallBackTimer--->LiveState::" + pushstate);
                        if ("0".equals(pushstate.getStatecode())) {
                            LogUtils.i("VolLivePusher--->startCallBackTimer--->还在初始化中");
                        } else if ("1".equals(pushstate.getStatecode())) {                       
                            msgHandler.sendEmptyMessage(PUSH_DATA_SUCCESS);
                        } else if ("2".equals(pushstate.getStatecode())) {
                            msgHandler.sendEmptyMessage(PUSH_DATA_FAIL);
                        } else if ("3".equals(pushstate.getStatecode())) {
                            msgHandler.sendEmptyMessage(PUSH_DATA_TIMEOUT);
                        }
                    } else {
                        LogUtils.i("VolLivePusher--->startCallBackTimer--->获取推流状态返回为空");
                    }
                    
                }
            };
            // The first poll comes five seconds after the channel is reported, then one every five
            // seconds.
            callBackTimer.schedule(callBackTask, FIVE_SECONDS, FIVE_SECONDS);
        }
    }
    
    //取消这个定时器
    private void cancelCallBackTimer(){
        LogUtils.i("VolLivePusher--->cancelCallBackTimer");
        if (callBackTimer != null) {
            // A cancelled Timer cannot be scheduled again, so both are set to null and the next
            // start builds new ones.
            callBackTask.cancel();
            callBackTimer.cancel();
            callBackTask = null;
            callBackTimer = null;
        }
    }
  //----------------------------回调-------------------------------
    public interface LivePusherCallBack {
        /**
         * Receives the channel number, or -1 when the URL, transport or channel step fails.
         */
        public void onLivePusherResponse(int cid);

        public void onLivePusherError();

        public void onLivePusherDelay();

        public void onLivePusherSuccess();

        public void onLivePusherException(int code, String msg);
    }

    public interface InitSDKCallBack {
        /**
         * Receives VolManager's success flag from initSDK.
         */
        public void onInitCompleted(boolean succ);
    }
}
