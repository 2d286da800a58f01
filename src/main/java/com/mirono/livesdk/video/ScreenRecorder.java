/*
 * Captures the screen through a MediaProjection, encodes it as H.264 with MediaCodec and hands the
 * encoded data to the LiveNative layer. The constructor reads the push config, picks the output
 * size from ratio, orientation and resolution, and starts a GL HandlerThread whose VideoGLHandler
 * does the EGL work. start() asks that handler to create a hardware encoder, mirror the screen
 * into a SurfaceTexture and redraw it onto the encoder's input surface at a fixed interval, while
 * a VideoEncoder thread drains the encoder and pushes every buffer natively. A separate
 * ImageReader path converts RGBA images to YUV, and a framerate_control thread feeds buffered
 * frames into encoder input buffers. quit() sets mQuit, which the draining and feeding loops poll.
 */
package com.mirono.livesdk.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.projection.MediaProjection;
import android.opengl.EGL14;
import android.opengl.EGLExt;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Surface;

import com.vo.symelin.sdk0.log.YunLogUtil;
import com.mirono.livesdk.VolLivePushConfig;
import com.mirono.livesdk.VolLivePusher;
import com.mirono.livesdk.model.MediaCodecGLWapper;
import com.mirono.livesdk.model.OffScreenGLWapper;
import com.mirono.livesdk.service.ScreenRecordService;
import com.mirono.livesdk.util.ByteDealUtil;
import com.mirono.livesdk.util.LiveNative;
import com.mirono.livesdk.util.LogUtils;
import com.mirono.livesdk.video.opengles.glutils.EGLBase;
import com.mirono.livesdk.video.opengles.glutils.GLDrawer2D;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * NewApi lint is silenced for the whole class because it calls MediaProjection, MediaCodec surface
 * input and EGL extension methods directly.
 */
@SuppressLint("NewApi") 
public class ScreenRecorder extends Thread {  
    private static final String TAG = "ScreenRecorder";  
    /**
     * FRAME_RATE is not read in this class; the draw interval comes from the configured fps
     * instead.
     */
    private static final int FRAME_RATE = 20;
    private static final int IFRAME_INTERVAL = 1;
    /**
     * Ten milliseconds, in microseconds: the longest dequeueOutputBuffer waits before the draining
     * loop re-checks mQuit.
     */
    private static final int TIMEOUT_US = 10000;  
    private static String path = Environment.getExternalStorageDirectory()  
            + "/test32" + ".h264";  
    /**
     * These statics are shared by every instance and are written from the image-reader callback
     * and the GL thread; data_packets counts frames within the wall-clock second held in
     * pre_system_time.
     */
    static long videoframe_pushtime = 0 ;
    static long data_packets = 0;
    static long pre_system_time = 0;

    private MediaCodec mEncoder;  
    private Surface mSurface;  
    private final boolean isDebug= false;

    private MediaProjection mMediaProjection;  
    private int mDpi;  
    private VirtualDisplay mVirtualDisplay;  
    private MediaMuxer mMuxer;
    private boolean mMuxerStarted = false;  
    private int mVideoTrackIndex = -1;  
    /**
     * Atomic because quit() sets it from the caller's thread while the encoder-draining and
     * frame-feeding loops read it on their own threads.
     */
    private AtomicBoolean mQuit = new AtomicBoolean(false);  
    @SuppressLint("NewApi")
	private MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();  
    private int VideoType;
    private Handler mHandler;  
    private Context mContext;  
    private int mWidth;  
    private int mHeight;  
    private int mEncodeWidth ;  
    private int mEncodeHeight;  
    private VolLivePusher mlivePusher;  
    private int bitrate;  
    private int mVideoResolution;  
    private int fps;  
    private int mScreenOrientation;  
    private ImageReader mImgReader;  
    private boolean isMuxVideo;  
    private boolean isEncode;  
  
    InetAddress address;  
    DatagramSocket socket;  
    
    ServerSocket tcp_serverSocket;
    Socket tcp_socket;
	OutputStream tcp_outputStream;
	
	private HandlerThread videoGLHandlerThread;
    private VideoGLHandler videoGLHander;
    private Surface mSurfaceA;
    private VideoEncoder videoSenderThread;
	
	private BufferedOutputStream outputStream1;
	/**
	 * Filled by onEncodedSample with the buffer it treats as codec configuration, then prepended
	 * to later key frames.
	 */
	public byte[] configbyte;
	private byte[] mFrameByte;
	private Thread mWorker;
	private RESCoreParameters resCoreParameters;
	private MediaFormat dstVideoFormat;
	private MediaCodec dstVideoEncoder; 
	private long loopingInterval;
	/**
	 * Receives SPS, PPS and frame byte arrays from prepareOffer; offer drops an item without
	 * blocking when the queue is full.
	 */
	private ArrayBlockingQueue<byte[]> frameQueue;
	private byte[] SPS = null;
	private byte[] PPS = null;
	private boolean hasFirstI = false;
	private boolean canStartOffer = false;
	private final byte[] START_CODE = {0, 0, 0, 1};
	long pre_timeStamp = System.currentTimeMillis();
	SurfaceDecoder SDecoder = new SurfaceDecoder();
	ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
	byte[] spsPpsInfo = null;
	
	
    /**
     * Construction order matters: initPushConfig must run before the size selection reads
     * orientation and resolution, and the size must be set before initParams copies it into the
     * codec parameters. The Handler is bound to the constructing thread's looper and later
     * receives ImageReader callbacks.
     */
    public ScreenRecorder(int width, int height, int density,MediaProjection mp,VolLivePusher livePusher) {  
        mlivePusher = livePusher;  
        mContext = livePusher.mContext;  
        mDpi = density;  
        mHandler = new Handler();  
        mMediaProjection = mp;  
        initPushConfig();  
        selectScreenOrientationAndVideoResolution();  
        initParams();
        
    }  
  
    /**
     * Chooses mWidth and mHeight from three config values. Ratio 2 gives 3:4 sizes; ratio 1 and
     * any other ratio give 9:16 sizes. Orientation 0 puts the short side first, orientation 1 the
     * long side. Resolution 1 picks the larger size and every other value the smaller one.
     * Example: ratio 1, orientation 1, resolution 1 gives 1280x720. An orientation other than 0 or
     * 1 leaves both at zero.
     */
    private void selectScreenOrientationAndVideoResolution() {  
        switch (mlivePusher.getVideoWidthHeightRatio()) {  
        case 1:  
            LogUtils.d("ScreenRecorder ==> mScreenOrientation = "  
                    + mScreenOrientation);  
            if (mScreenOrientation == 0) {  
            	if (mVideoResolution == 0) {  
                    mWidth = 360;  
                    mHeight =640;  
                } else if (mVideoResolution == 1) {  
                    mWidth = 720;  
                    mHeight = 1280;  
                } else {  
                    mWidth = 360;  
                    mHeight = 640;  
                }  
            } else if (mScreenOrientation == 1) {  
                if (mVideoResolution == 0) {  
                    mWidth =  640;  
                    mHeight = 360;  
                } else if (mVideoResolution == 1) {  
                    mWidth = 1280;  
                    mHeight = 720;  
                } else {  
                    mWidth = 640;  
                    mHeight = 360;  
                }  
            }  
            break;  
        // Same pattern as ratio 1 but with 3:4 proportions, for example 480x640 in portrait at the
        // low resolution.
        case 2:  
            if (mScreenOrientation == 0) {  
                if (mVideoResolution == 0) {  
                    mWidth = 480;  
                    mHeight = 640;  
                } else if (mVideoResolution == 1) {  
                    mWidth = 960;  
                    mHeight = 1280;  
                } else {  
                    mWidth = 480;  
                    mHeight = 640;  
                }  
            } else if (mScreenOrientation == 1) {  
                if (mVideoResolution == 0) {  
                    mWidth = 640;  
                    mHeight = 480;  
                } else if (mVideoResolution == 1) {  
                    mWidth = 1280;  
                    mHeight = 960;  
                } else {  
                    mWidth = 640;  
                    mHeight = 480;  
                }  
            }  
            break;  
        // Any unrecognized ratio falls back to exactly the ratio 1 table.
        default:  
        	if (mScreenOrientation == 0) {  
                if (mVideoResolution == 0) {  
                    mWidth = 360;  
                    mHeight = 640;  
                } else if (mVideoResolution == 1) {  
                    mWidth = 720;  
                    mHeight = 1280;  
                } else {  
                    mWidth = 360;  
                    mHeight = 640;  
                }  
            } else if (mScreenOrientation == 1) {  
                if (mVideoResolution == 0) {  
                    mWidth =640;  
                    mHeight = 360;  
                } else if (mVideoResolution == 1) {  
                    mWidth = 1280;  
                    mHeight = 720;  
                } else {  
                    mWidth = 640;  
                    mHeight = 360;  
                }  
            }  
            break;  
        }  
        // The encoder size always equals the capture size here; no scaling step sits between them.
        mEncodeWidth = mWidth;  
        mEncodeHeight = mHeight;  
       
        LogUtils.d("ScreenRecorder ==> mEncodeWidth = " + mEncodeWidth +"&mEncodeHeight ="+mEncodeHeight);
    }  
  
    
    /**
     * Builds the encoder parameters and starts the GL thread; it has no failure path and always
     * returns true.
     */
    private boolean initParams()
    {
    	boolean ret = false;
		resCoreParameters = new RESCoreParameters();
		// The config bitrate is multiplied by 1000, so a config value of 800 becomes 800000 in the
		// codec parameters.
		resCoreParameters.mediacdoecAVCBitRate = bitrate*1000;
		resCoreParameters.mediacodecAVCIFrameInterval = IFRAME_INTERVAL;
		resCoreParameters.mediacodecAVCFrameRate = fps;
		resCoreParameters.videoWidth = mEncodeWidth;
		resCoreParameters.videoHeight = mEncodeHeight;
		// interval between two draw messages, in nanoseconds
		loopingInterval = 1000000000l/ fps;
		// Starts empty; the same object is later passed to MediaCodecHelper when the encoder is
		// created and then to configure.
		dstVideoFormat = new MediaFormat();
		
        //########glthread initialization#################
        videoGLHandlerThread = new HandlerThread("GLThread");
        // The HandlerThread must be started before getLooper, otherwise the handler has no looper
        // to bind to.
        videoGLHandlerThread.start();
        // From here on every GL and EGL call goes through messages to this handler so that the EGL
        // context stays on one thread.
        videoGLHander = new VideoGLHandler(videoGLHandlerThread.getLooper());  
		
		ret = true;
		return ret;
    }
    
    /**
     * Overrides Thread.start without calling super.start, so no thread runs this object's body;
     * the work happens on the GL HandlerThread and the VideoEncoder thread. Nothing happens unless
     * the config selected video type 0.
     */
    @Override  
    public void start() {  
    	LogUtils.d("ScreenRecorder ===>isMuxVideo "+isMuxVideo);
        if (isMuxVideo) {  
        	startStreaming();
            // Native transfer is started on the loopback address at the pusher's transPort, which
            // must parse as an integer or this throws NumberFormatException.
            LiveNative.startTransfer("127.0.0.1", Integer.parseInt(mlivePusher.transPort));  
            startScreenRecordService();  
        }  
    }  
    
    /**
     * Posts the start request, then kicks off the periodic WHAT_DRAW loop only on the first call,
     * while neither flag is set; any stale draw message is removed first so only one draw chain
     * exists. Because messages run in order, the encoder and EGL setup finish before the first
     * draw is handled.
     */
    public boolean startStreaming() 
    {
		videoGLHander.sendMessage(videoGLHander.obtainMessage(VideoGLHandler.WHAT_START_STREAMING));
		if(!isPreviewing && !isStreaming){
			videoGLHander.removeMessages(VideoGLHandler.WHAT_DRAW);	
			videoGLHander.sendMessage(videoGLHander.obtainMessage(VideoGLHandler.WHAT_DRAW, System.nanoTime()));
		}
		isStreaming = true;
		return true;
	} 
    
    /**
     * Copies the push settings into fields. Video type 0 forces muxing on and raw encoding off;
     * any other type forces muxing off, which makes start() a no-op.
     */
    private void initPushConfig() {  
        VolLivePushConfig config = mlivePusher.getConfig();
        VideoType = config.videoType;  
        mVideoResolution = config.mVideoResolution;  
        fps = config.mVideoFPS;  
        bitrate = config.mVideoBitrate;  
        mScreenOrientation = config.mScreenOrientation;  
        isMuxVideo = config.isMuxVideo;  
        isEncode = config.isVideoEncode;  
        if (VideoType == 0) { 
            isMuxVideo = true;  
            isEncode = false;  
        } else { 
            isMuxVideo = false;  
        }  
    }  
  
    /**
     * The service is started only while mQuit is still false, so a recorder that was quit does not
     * restart it.
     */
    private void startScreenRecordService() { 
        if (getStatus()) {  
            Intent intent = new Intent(mContext, ScreenRecordService.class);  
            mContext.startService(intent);  
        }  
    }  
  
    /**
     * The service is stopped before the flag is raised; the loops that poll mQuit finish their
     * current iteration before exiting.
     */
    public void quit() {  
        stopScreenRecordService();  
        mQuit.set(true);
    }  
  
    private void stopScreenRecordService() {  
        Intent intent = new Intent(mContext, ScreenRecordService.class);  
        mContext.stopService(intent);  
    }  

   /**
    * Runs on the VideoEncoder thread and drains mEncoder until quit. Buffers whose fifth byte
    * marks NAL type 7 or 8 after a four-byte start code are kept as the configuration block; type
    * 5 frames are pushed with that block in front; everything else is pushed unchanged with the
    * codec's presentation time.
    */
   private void encoderAndTransfer(){
	   
	   int index = 0;  
	   byte[] spsPpsInfo = new byte[0];  
	   
       while (!mQuit.get()) {  
    	   
    	   // A negative index (no buffer yet or a format or buffer change notice) skips the inner
    	   // loop and the outer loop polls again.
    	   index = mEncoder.dequeueOutputBuffer(mBufferInfo, TIMEOUT_US);  
           // Drains every buffer that is ready before returning to the timed wait, so a burst of
           // output is forwarded without extra delay.
           while (index >= 0 ) {  
        	   ByteBuffer buffer = mEncoder.getOutputBuffer(index);  
        	     
        	   byte[] outData = new byte[mBufferInfo.size];  
        	   buffer.get(outData);
	    		
               // The NAL type is read from the byte right after a four-byte start code; the
               // start-code test below decides whether that reading is used.
               int nalType = outData[4] & 0x1F;  
               if ((outData[0] == 0 && outData[1] == 0 && outData[2] == 0 && outData[3] == 1)  
                       && (nalType == 7 || nalType == 8)) {  
                   // Only the latest configuration buffer is kept; a key frame seen before any
                   // configuration is prefixed with the empty initial array.
                   spsPpsInfo = outData;  
               } else if ((outData[0] == 0)  
                       && (outData[1] == 0) && (outData[2] == 0)  
                       && (outData[3] == 1) && (nalType == 5)) {  
                   // prepend SPS/PPS to every IDR frame
            	   byte[] keyframe = new byte[spsPpsInfo.length+outData.length];
            	   // Example: a 30-byte SPS/PPS block and a 5000-byte IDR frame give a 5030-byte
            	   // buffer with the configuration first.
            	   System.arraycopy(spsPpsInfo, 0, keyframe, 0, spsPpsInfo.length);
            	   System.arraycopy(outData, 0, keyframe, spsPpsInfo.length, outData.length);
            	   LiveNative.PushEncodeData(keyframe, keyframe.length, mBufferInfo.presentationTimeUs);
            	   // On the first key frame the previous timestamp is seeded with the current one,
            	   // so the logged spacing starts at zero.
            	   if(0==pre_iframe_timeStamp)
            		   pre_iframe_timeStamp=mBufferInfo.presentationTimeUs;
            	   long iframe_time_spen = mBufferInfo.presentationTimeUs-pre_iframe_timeStamp;
            	   Log.i(TAG,"LiveNative ====>PushYUVData(i_frame) " +
            			   		"length="+keyframe.length +
            			   		" time= "+mBufferInfo.presentationTimeUs +
            			   		" iframe_time_spen= "+iframe_time_spen);
            	   pre_iframe_timeStamp = mBufferInfo.presentationTimeUs;
               } else {  
            	   LiveNative.PushEncodeData(outData, outData.length, mBufferInfo.presentationTimeUs);  
            	   if(0==pre_pframe_timeStamp)
            		   pre_pframe_timeStamp=mBufferInfo.presentationTimeUs;
            	   long pframe_time_spen = mBufferInfo.presentationTimeUs-pre_pframe_timeStamp;
            	   Log.i(TAG,"LiveNative ====>PushYUVData(p_frame) " +
            			   		"length="+outData.length +
            			   		" time= "+mBufferInfo.presentationTimeUs +
            			   		" pframe_time_spen= "+pframe_time_spen);
            	   pre_pframe_timeStamp = mBufferInfo.presentationTimeUs;
               }  
               // The buffer is returned to the codec only after its bytes were copied out, because
               // the ByteBuffer is invalid after release.
               mEncoder.releaseOutputBuffer(index, false);  
               index = mEncoder.dequeueOutputBuffer(mBufferInfo, TIMEOUT_US);  
           }  
           
       }  
   } 

    /**
     * Each resource is checked for null so a recorder that was only partly set up can still be
     * released; the encoder and muxer fields are cleared afterwards.
     */
    private void release() {
        if (mEncoder != null) {
            mEncoder.stop();
            mEncoder.release();
            mEncoder = null;
        }
        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
        }
        if (mMediaProjection != null) {
            mMediaProjection.stop();
        }
        if (mMuxer != null) {
            mMuxer.stop();
            mMuxer.release();
            mMuxer = null;
        }
        if (mImgReader != null) {
            mImgReader.close();
        }
    }

    private final boolean getStatus() {
        return !mQuit.get();
    }

    /**
     * Copies each encoded sample into a reusable array that only grows. A sample whose flags equal
     * exactly 1 is stored as configbyte; one whose flags equal exactly 2 is written to
     * outputStream1 with configbyte in front. Any other flag value is ignored.
     */
    protected void onEncodedSample(MediaCodec.BufferInfo info, ByteBuffer buffer) {
        if (mFrameByte == null || mFrameByte.length < info.size) {
            mFrameByte = new byte[info.size];
        }
        buffer.get(mFrameByte, 0, info.size);
        // The comparison is on the whole flags value, so a buffer carrying a combination of flags
        // matches neither branch.
        if (info.flags == 1) {
            configbyte = new byte[info.size];
            configbyte = mFrameByte;
            return;
        }
        if (info.flags == 2) {
            byte[] keyframe = new byte[info.size + configbyte.length];
            System.arraycopy(configbyte, 0, keyframe, 0, configbyte.length);
            System.arraycopy(mFrameByte, 0, keyframe, configbyte.length, mFrameByte.length);
            try {
                outputStream1.write(keyframe, 0, keyframe.length);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
   
	/**
	 * Frame history filled by the ImageReader callback: third holds the newest YUV frame, second
	 * the one before and first the oldest. last_framedata_inserting becomes 1 once all three slots
	 * are full.
	 */
	private byte[] last_framedata_buffer;
	private int last_framedata_inserting;
	private int last_framedata_length;
	private long last_framedata_timestamp;
	private byte[] first_framedata_buffer; 
	private byte[] second_framedata_buffer;
	private byte[] third_framedata_buffer;
	private long first_framedata_timestamp;
	private long second_framedata_timestamp;
	private long third_framedata_timestamp;
	
	/**
	 * Thread wrapper whose only job is to run the frame-feeding loop below.
	 */
	public class framerate_control extends Thread{

		@Override
		public void run() {
			framerate_control_thread_proc();
		}
		
	}
	
    long pre_iframe_timeStamp = 0L;
    long pre_pframe_timeStamp = 0L;
	/**
	 * Feeds the oldest buffered YUV frame into mEncoder's input buffers until quit. It idles in 1
	 * ms sleeps until the ImageReader path has filled three frames, then paces itself so that at
	 * least 40 ms separate two inputs.
	 */
	private void framerate_control_thread_proc() {
		long start_timestamp = 0;
		long pre_timestamp = 0;
		while (!mQuit.get()) {
			// The same first_framedata_buffer is queued repeatedly if no new image arrives, so
			// output keeps a steady rate even when the screen is static.
			if (1 == last_framedata_inserting) {
				long cb_framedata_input_timestamp = System.nanoTime();
				if (0 == start_timestamp) {
					start_timestamp = cb_framedata_input_timestamp;
				}
				if (0 == pre_timestamp) {
					pre_timestamp = cb_framedata_input_timestamp;
				}
				long timestamp_diff = cb_framedata_input_timestamp
						- pre_timestamp;
				// feed at most one frame every 40 ms
				if ((0 != timestamp_diff)&&(timestamp_diff < 40*1000*1000)) {
					LiveNative.waitNextTimestmp(1);  
					continue;
				} else {
					// dequeueInputBuffer with timeout 0 does not block; when no buffer is free the
					// frame is skipped but pre_timestamp still advances.
					ByteBuffer[] mBuffers_input = mEncoder.getInputBuffers();
					int cb_index = mEncoder.dequeueInputBuffer(0);
					if (cb_index >= 0) {
						ByteBuffer buffer = mBuffers_input[cb_index];
						buffer.clear();
						// The copy length is fixed at 640x480 YUV 4:2:0, 460800 bytes, regardless
						// of the capture size.
						last_framedata_length = 640*480*3/2;
						int cb_framedata_length = last_framedata_length;
						
						byte[] cb_framedata_buffer = new byte[cb_framedata_length];
						System.arraycopy(first_framedata_buffer, 0,
								cb_framedata_buffer, 0, cb_framedata_length);
						buffer.put(cb_framedata_buffer);
						// The input timestamp is the System.nanoTime difference from the first fed
						// frame, so the first input is stamped zero.
						mEncoder.queueInputBuffer(cb_index, 0, cb_framedata_length,
								cb_framedata_input_timestamp - start_timestamp, 0);
					}
					
					// Advancing the reference after each attempt is what spaces the next input 40
					// ms later.
					pre_timestamp = cb_framedata_input_timestamp;
				}
				
			} else {
				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}  
	} 
    
    @SuppressLint("NewApi")
	private void processScreenImage(Image image) { 
        int plateWidth = image.getWidth();  
        int plateHeight = image.getHeight();  
        final Image.Plane[] planes = image.getPlanes();  
        final ByteBuffer buffer = planes[0].getBuffer();  
        int rowStride = planes[0].getRowStride();  
        int pixelStride = planes[0].getPixelStride();  
    }
    
    /**
     * Points the virtual display at the ImageReader surface and replaces the reader's listener
     * with one that only takes the newest image and closes it. mImgReader must already exist. A
     * null handler makes callbacks arrive on the calling thread's looper.
     */
    @SuppressLint("NewApi")
	private void setupVirtualDisplay() {  
        mVirtualDisplay = mMediaProjection.createVirtualDisplay("ScreenRecorder-display", mWidth, mHeight, //  
                mDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC, //  
                mImgReader.getSurface(), null, null); 
  
        // acquireLatestImage discards older queued images, and the image is closed right after use
        // so the reader's small pool does not run out.
        mImgReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
			@Override
			public void onImageAvailable(ImageReader reader) { 
				Image img = mImgReader.acquireLatestImage(); 
				if(img!=null)
				{
					processScreenImage(img);  
					img.close();
				}
            }  
        }, null);  
    }  
    
    /**
     * Creates an RGBA reader with room for three images at capture size; the listener runs on
     * mHandler. Each callback converts the newest image to YUV natively and shifts it into the
     * three-slot frame history.
     */
    private void initImageReader() {
        // RGBA_8888 means four bytes per pixel, which the row-padding calculation below relies on
        // through pixelStride.
        mImgReader = ImageReader.newInstance(mWidth, mHeight, PixelFormat.RGBA_8888, 3);
		mImgReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {

			@SuppressLint("NewApi")
			@Override
			public void onImageAvailable(ImageReader reader)
			{
				try {
					Image img;
					int w;
					int h;
					int pixelStride;
					int rowPadding;
					ByteBuffer planeBuffer;
					// skip images whose row stride is smaller than the packed row
					do {
						// Returning on null is normal when the callback fires after the newest
						// image was already taken.
						img = mImgReader.acquireLatestImage();
						if (img == null) {
							LogUtils.d("********** into acquireLatestImage break ::"+System.currentTimeMillis());
							return;
						}
						final Image.Plane[] planes = img.getPlanes();
						if(planes[0].getBuffer() == null)
						{
							LogUtils.d("********** into getBuffer=null return ::"+System.currentTimeMillis()); 
							return;
						}
						// Per-second statistics: frames in the same wall-clock second increment
						// data_packets; when the second changes, the old count is logged and
						// counting restarts at 1.
						long current_system_time = System.currentTimeMillis()/1000;
						if(0==pre_system_time)
							pre_system_time = current_system_time;
						if(pre_system_time==current_system_time)
							data_packets++;
						else{
							LogUtils.d("[data_packets]pre_system_time="+pre_system_time+"|data_packets="+data_packets);
							data_packets = 1;
							pre_system_time = current_system_time;
						}
						w = img.getWidth();
						h = img.getHeight();
						pixelStride = planes[0].getPixelStride();  
				        // Row padding is the gap between rowStride and the packed row. Example:
				        // width 360, pixelStride 4, rowStride 1472 gives 1472 - 1440 = 32 padding
				        // bytes per row.
				        rowPadding = planes[0].getRowStride() - pixelStride*w;
						planeBuffer = planes[0].getBuffer();
					} while (rowPadding < 0);
						
					// Both work arrays are allocated once from the first image; the YUV array
					// holds w*h*3/2 bytes, for example 345600 bytes at 360x640.
					if(bufferData ==null)
						bufferData = new byte[planeBuffer.capacity()];
					if(bufferData_arraycopy==null)
						bufferData_arraycopy = new byte[w*h*3/2];
						
					planeBuffer.get(bufferData);
						 
					// The native converter receives stride and padding so it can skip the padded
					// bytes at the end of each row.
					byte[] yuv_data = LiveNative.ConvertABGRPToYUV(bufferData, bufferData_arraycopy, bufferData.length, w, h,pixelStride,rowPadding);
						
					// The counter only distinguishes the first image, the second, and all later
					// ones; later images shift every slot one step older before storing the new
					// frame.
					if(0==videoframe_pushtime){
						videoframe_pushtime ++;
						third_framedata_timestamp =img.getTimestamp();
						System.arraycopy(yuv_data, 0, third_framedata_buffer, 0, w*h*3/2);
					}
					else if(1==videoframe_pushtime){
						videoframe_pushtime ++;
							
						second_framedata_timestamp = third_framedata_timestamp;
						third_framedata_timestamp =img.getTimestamp();
						System.arraycopy(third_framedata_buffer, 0, second_framedata_buffer, 0, w*h*3/2);
						System.arraycopy(yuv_data, 0, third_framedata_buffer, 0, w*h*3/2);
					}
					else{
						// Slots are copied oldest-first, so each frame moves down before the newer
						// one overwrites its old slot.
						videoframe_pushtime ++;
						first_framedata_timestamp = second_framedata_timestamp;
						second_framedata_timestamp = third_framedata_timestamp;
						third_framedata_timestamp =img.getTimestamp();
						System.arraycopy(second_framedata_buffer, 0, first_framedata_buffer, 0, w*h*3/2);
						System.arraycopy(third_framedata_buffer, 0, second_framedata_buffer, 0, w*h*3/2);
						System.arraycopy(yuv_data, 0, third_framedata_buffer, 0, w*h*3/2);
						videoframe_pushtime ++;
						// Raising the flag lets framerate_control start reading
						// first_framedata_buffer.
						last_framedata_inserting = 1;
					}
							
					img.close();
				}catch (Exception e) {
					e.printStackTrace();
					LogUtils.d("********** into localException return ::"+System.currentTimeMillis()); 
				} 
			 
			}
		}, mHandler);
    }
    /**
     * Passes the transfer flag (1 when muxing), the video type, frame type 0, capture size, fps
     * and the unscaled config bitrate to the native layer.
     */
    private void initVideoParamSo() {  
        LogUtils.d("ScreenRecorder ===>initVideoParamSo ");  
        int isTransfer_bool = 0;  
        if (isMuxVideo) {  
            isTransfer_bool = 1;  
        }  
        int videoFrameType = 0; 
        int videoWidth = mWidth;
        int videoHeight = mHeight;
        LogUtils.d("ScreenRecorder ===>getTransPort " + mlivePusher.transPort);  
        LiveNative.InitVideoParam(isTransfer_bool, VideoType, videoFrameType  
                , videoWidth, videoHeight, fps, bitrate);  
        LogUtils.d("LiveNative ====>InitVideoParamt ");  
        LogUtils.d("LiveNative ====>startTransfer ");  
    }  
         
    /**
     * Same display parameters as setupVirtualDisplay, but the reader's existing listener is kept.
     */
    private void createVirtualDisplay() {  
        mVirtualDisplay = mMediaProjection.createVirtualDisplay(  
                "ScreenRecorder-display", mWidth, mHeight, mDpi,   
                DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC,   
                mImgReader.getSurface(), null, null);  
    }  
    private boolean isPreviewing;
	private boolean isStreaming;
    
    private final static String MIME_TYPE_AVC = "video/avc";
    private byte[] bufferData = null;
	private byte[] bufferData_arraycopy = null;  
	
    int OVERWATCH_TEXTURE_ID = 10;
    
    /**
     * Logs each color format the codec offers for the MIME type: three YUV 4:2:0 layouts by name,
     * anything else by its numeric value.
     */
    private static void printColorFormat(android.media.MediaCodecInfo codecInfo, String mime_type)  
    {  
        android.media.MediaCodecInfo.CodecCapabilities cc = codecInfo.getCapabilitiesForType(mime_type);  
        for (int i = 0; i < cc.colorFormats.length; i++) {  
            int c = cc.colorFormats[i];   
            switch (c){  
                case android.media.MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar:  
                    LogUtils.d("COLOR_FormatYUV420PackedPlanar");  
                    break;  
                case android.media.MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:  
                    LogUtils.d("COLOR_FormatYUV420SemiPlanar");  
                    break;  
                case android.media.MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar:  	
                    LogUtils.d("COLOR_FormatYUV420PackedSemiPlanar"); // OMX_COLOR_FormatYUV420PackedSemiPlanar  
                    break;  
                default:  
                    LogUtils.d("mediacodec["+mime_type+"] supported colorFormat == "+c);  
            }  
        }  
    }  
    
	/**
	 * Walks every codec on the device, skipping decoders. Later matches overwrite earlier ones, so
	 * the result is the last encoder whose supported types match the MIME type ignoring case, or
	 * null when none does.
	 */
	private static android.media.MediaCodecInfo getSelectCodec(String mimeType) {
		int numCodecs = android.media.MediaCodecList.getCodecCount();
		android.media.MediaCodecInfo selectCodecInfo = null;
		for (int i = 0; i < numCodecs; i++) {
			android.media.MediaCodecInfo codecInfo = android.media.MediaCodecList.getCodecInfoAt(i);
			LogUtils.d("codecInfo.toString == "+codecInfo.getName() + "[encoder=1,decoder=0] <==> "+ codecInfo.isEncoder());
			if (!codecInfo.isEncoder()) {
				continue;
			}
			String types[] = codecInfo.getSupportedTypes();
			for (int j = 0; j < types.length; j++) {
				LogUtils.d("codecInfo.getSupportedTypes == "+types[j]);
				if (types[j].equalsIgnoreCase(mimeType)) {
					LogUtils.d("get codecInfo.getSupportedTypes == "+types[j]);
					selectCodecInfo = codecInfo;
				}
			}
		}
		return selectCodecInfo;

	}
	
	/**
	 * Sets up the surface-input AVC encoder path: a 640x480 format at 1 Mbit/s and 15 fps, a
	 * virtual display for the capture, and a UDP socket with a 1 MiB send buffer.
	 */
	private void prepareEncoder() throws IOException {
		
		LogUtils.d("ScreenRecorder ====>prepareEncoder");
		// COLOR_FormatSurface tells MediaCodec that input arrives through a Surface rather than
		// through input byte buffers.
		MediaFormat format = android.media.MediaFormat.createVideoFormat(MIME_TYPE_AVC,640, 480);  
        format.setInteger(android.media.MediaFormat.KEY_COLOR_FORMAT, android.media.MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);  
        format.setInteger(android.media.MediaFormat.KEY_BIT_RATE, 1000000);  
        format.setInteger(android.media.MediaFormat.KEY_FRAME_RATE, 15);  
        format.setInteger(android.media.MediaFormat.KEY_I_FRAME_INTERVAL, IFRAME_INTERVAL);  
  
        LogUtils.d("created video format: " + format);  
        
        mEncoder = android.media.MediaCodec.createEncoderByType(MIME_TYPE_AVC);  
        printColorFormat(mEncoder.getCodecInfo(),MIME_TYPE_AVC);
        mEncoder.configure(format, null, null, android.media.MediaCodec.CONFIGURE_FLAG_ENCODE); 
  
        // MediaCodec only allows createInputSurface after configure and before start, which fixes
        // the order of these calls.
        mSurface = mEncoder.createInputSurface();  
        LogUtils.d("created input surface: " + mSurface);  
        mVirtualDisplay = mMediaProjection.createVirtualDisplay(  
                "ScreenRecorder-display", mWidth, mHeight, mDpi,   
                DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC,   
                mSurfaceA, null, null);  
        LogUtils.d("created virtual display: " + mVirtualDisplay);  
        android.media.MediaCodecInfo selectCodecInfo = getSelectCodec(MIME_TYPE_AVC);
        LogUtils.d("getSelectCodec:"+selectCodecInfo.getName());
		
        // Socket or host failures are only logged; the encoder is still started afterwards.
        try {
			socket = new DatagramSocket();
			address = InetAddress.getByName("10.9.5.126");
            LogUtils.d("socket sendbuffer_size: " + socket.getSendBufferSize());    
            socket.setSendBufferSize(1024 * 1024); 
            LogUtils.d("socket sendbuffer_size: " + socket.getSendBufferSize());
		} catch (SocketException e1) {
			e1.printStackTrace();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
        mEncoder.start();  
        LogUtils.d("getSelectCodec:"+selectCodecInfo.getName());
	}

	/**
	 * Until SPS, PPS and a first IDR are seen, scans the data for start codes and caches SPS and
	 * PPS with a four-byte start code in front. When the first IDR follows, it queues SPS+PPS as
	 * one item and then the frame, and switches to passthrough. From then on every type-5 frame is
	 * preceded by separate SPS and PPS items.
	 */
	public void prepareOffer(byte[] data) {
		if (canStartOffer) {
			if (ByteDealUtil.getTypeFromData(data) == 5) {
				frameQueue.offer(SPS);
				frameQueue.offer(PPS);
			}
			frameQueue.offer(data);
			return;
		}
		// Each returned offset is treated as the first byte after a start code, since the NAL type
		// is read at data[offset].
		List<Integer> offsets = ByteDealUtil.findStartCodeOffSet(data, 0);
		int size = offsets.size();
		for (int i = 0; i < size; i++) {
			int offset = offsets.get(i);
			if (SPS == null && (data[offset] & 0x1f) == 7) {
				int nalLength;
				// The length subtracts 4 for the next start code. Example: offsets 4, 20 and 28
				// give an SPS of 20 - 4 - 4 = 12 bytes and a PPS of 28 - 20 - 4 = 4 bytes; the
				// last NAL runs to the end of the data.
				if (i + 1 < size) {
					nalLength = offsets.get(i + 1) - offset - 4;
				} else {
					nalLength = data.length - offset;
				}
				SPS = new byte[START_CODE.length + nalLength];
				System.arraycopy(START_CODE, 0, SPS, 0, START_CODE.length);
				System.arraycopy(data, offset, SPS, START_CODE.length, nalLength);
				Log.i(TAG, "prepareOffer() SPS is prepare!");
			}
			if (PPS == null && (data[offset] & 0x1f) == 8) {
				int nalLength;
				if (i + 1 < size) {
					nalLength = offsets.get(i + 1) - offset - 4;
				} else {
					nalLength = data.length - offset;
				}
				PPS = new byte[START_CODE.length + nalLength];
				System.arraycopy(START_CODE, 0, PPS, 0, START_CODE.length);
				System.arraycopy(data, offset, PPS, START_CODE.length, nalLength);
				Log.i(TAG, "prepareOffer() PPS is prepare!");
			}
			// SPS and PPS are kept from the first time they are seen, so a later stream with
			// different parameters still uses the cached ones.
			if (SPS != null && PPS != null && !hasFirstI && (data[offset] & 0x1f) == 5) {
				hasFirstI = true;
				byte[] spsPps = new byte[SPS.length + PPS.length];
				System.arraycopy(SPS, 0, spsPps, 0, SPS.length);
				System.arraycopy(PPS, 0, spsPps, SPS.length, PPS.length);
				frameQueue.offer(spsPps);
				frameQueue.offer(data);
				canStartOffer = true;
				Log.i(TAG, "prepareOffer() offer prepare finish!");
			}
		}
	}

	/**
	 * Logs up to length bytes as two-digit uppercase hex after a fixed prefix; a length beyond the
	 * array is clamped. Example: bytes 0x0A and 0xFF log as "0A FF".
	 */
	public static void printHexString(byte[] data, int length) {
		if (length >= data.length) {
			length = data.length;
		}
		String text = "src_data:";
		for (int i = 0; i < length; i++) {
			String hex = Integer.toHexString(data[i] & 0xff);
			if (hex.length() == 1) {
				hex = "0" + hex;
			}
			text = text + " " + hex;
		}
		LogUtils.d(text.toUpperCase() + " ");
	}

	private boolean startVideo() {
		return true;
	}
	
	 /**
	  * Adds the encoder's current output format as the muxer's video track and starts the muxer;
	  * mMuxer must be created before this is called.
	  */
	 private void resetOutputFormat() {  
	        // should happen before receiving buffers, and should only happen once  
	        if (mMuxerStarted) {  
	            throw new IllegalStateException("output format already changed!");  
	        }  
	        MediaFormat newFormat = mEncoder.getOutputFormat();  
	  
	        Log.i(TAG, "output format changed.\n new format: " + newFormat.toString());  
	        mVideoTrackIndex = mMuxer.addTrack(newFormat);  
	        mMuxer.start();  
	        mMuxerStarted = true;  
	        Log.i(TAG, "started media muxer, videoIndex=" + mVideoTrackIndex);  
	    } 
    
	/**
	 * Runs on the GL HandlerThread. It owns the EGL context, the SurfaceTexture fed by the virtual
	 * display and the encoder input surface, and turns messages into setup and draw steps.
	 * currentframeNum, guarded by syncFrameNum, links the frame-available callback to the
	 * WHAT_DRAW and WHAT_FRAME handlers.
	 */
	@SuppressLint("NewApi")
	class VideoGLHandler extends Handler implements SurfaceTexture.OnFrameAvailableListener {

			static final int WHAT_INIT	= 0x01;	
			static final int WHAT_UNINIT	= 0x02;	
			static final int WHAT_FRAME	= 0x03;
			static final int WHAT_DRAW	= 0x04;
			static final int WHAT_RESET_VIDEO	= 0x05;
			static final int WHAT_START_PREVIEW	= 0x10;
			static final int WHAT_STOP_PREVIEW	= 0x20;
			static final int WHAT_START_STREAMING	= 0x100;
			static final int WHAT_STOP_STREAMING	= 0x200;
			static final int WHAT_RESET_BITRATE	= 0x300;
			
			
			public static final int EGL_FLAG_RECORDABLE = 0x02;
			public static final int EGL_FLAG_STENCIL_1BIT = 0x04;
			public static final int EGL_FLAG_STENCIL_8BIT = 0x20;
			public static final int EGL_FLAG_DEPTH_BUFFER = 0x01;
			
			/**
			 * Lock for currentframeNum, which is incremented by onFrameAvailable and addFrameNum
			 * and read and reset by WHAT_DRAW and WHAT_FRAME.
			 */
			private final Object syncFrameNum = new Object();
			private int currentframeNum = 0;
			public VideoGLHandler(final Looper looper) {
				super(looper);
			
			}

			private EGLBase.IEglSurface mEncoderSurface;

			private SurfaceTexture mSourceTexture;

			private Surface mSourceSurface;

			private EGLBase mEgl = null;

			private GLDrawer2D mDrawer;

			/**
			 * A 1x1 offscreen surface made current after every encoder swap, so the encoder
			 * surface does not stay current between draws.
			 */
			private EGLBase.IEglSurface mEglHolder;

			/**
			 * Placeholder until handleInitMessage replaces it with the texture from initTex.
			 */
			private int mDrawerTextureID = -12345;

			/**
			 * Holds the SurfaceTexture transform of the last latched frame; WHAT_DRAW reuses it
			 * when it re-sends that frame.
			 */
			private final float[] mTexMatrix = new float[16];
			
			private OffScreenGLWapper offScreenGLWapper;

			/**
			 * Fetches the vertex, texture-coordinate and index buffers used by the offscreen and
			 * codec drawing paths from GLHelper.
			 */
			private void initBuffer()
			{
				shapeVerticesBuffer = GLHelper.getShapeVerticesBuffer();
				mediaCodecTextureVerticesBuffer = GLHelper.getMediaCodecTextureVerticesBuffer();
				camera2dTextureVerticesBuffer = GLHelper.getCamera2DTextureVerticesBuffer(1,0);
				drawIndecesBuffer = GLHelper.getDrawIndecesBuffer();
				cameraTextureVerticesBuffer = GLHelper.getCameraTextureVerticesBuffer();
			}

			private FloatBuffer shapeVerticesBuffer;

			private FloatBuffer mediaCodecTextureVerticesBuffer;
                                                                                     
			private FloatBuffer camera2dTextureVerticesBuffer;

			private ShortBuffer drawIndecesBuffer;
			
			private FloatBuffer cameraTextureVerticesBuffer;
			
			private final Object syncCameraTex = new Object();
			private SurfaceTexture cameraTexture;

			private final Object syncCameraTextureVerticesBuffer = new Object();
			
			private int currCamera = 0;

			private int sample2DFrameBuffer;
			private int sample2DFrameBufferTexture;

			private int frameBuffer;
			private int frameBufferTexture;
			
			private MediaCodecGLWapper mediaCodecGLWapper = null;
			
			long pre_system_time_ns = 0;
			long pre_frame_available_time_ns = 0;
			
			/**
			 * Builds the capture pipeline on the GL thread: an EGL context kept current on a small
			 * offscreen surface, a texture wrapped in a SurfaceTexture at capture size, an EGL
			 * surface on the encoder's input surface, and a virtual display drawing into the
			 * SurfaceTexture. The context must be current before initTex creates the texture.
			 */
			public void handleInitMessage(Surface surface,MediaProjection mediaProjection) {
				 mEgl = EGLBase.createFrom(3, null, false, 0, false);
		         if (mEgl != null) {
		            mEglHolder = mEgl.createOffscreen(1, 1);
		            mEglHolder.makeCurrent();
		         }
		         mDrawer = new GLDrawer2D();
		         // The SurfaceTexture is created on this texture, so updateTexImage later latches
		         // screen frames into it for mDrawer.
		         mDrawerTextureID = mDrawer.initTex();
		         mSourceTexture = new SurfaceTexture(mDrawerTextureID);
		         mSourceTexture.setDefaultBufferSize(mWidth, mHeight);
		         mSourceSurface = new Surface(mSourceTexture);// 这个Surface就拿去创建VDis了
		         mSourceTexture.setOnFrameAvailableListener(this);
		         // Registering the listener before the virtual display exists means no early frame
		         // is missed by the counter.
		         mEncoderSurface = mEgl.createFromSurface(surface);
		         //create virtualdisplay
		         mVirtualDisplay = mediaProjection.createVirtualDisplay(
	        		        "ScreenRecorder-display", 
	        		        mWidth, 
	        		        mHeight, 
	        		        mDpi,   
	        		        DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, 
	        		        mSourceSurface, 
	        		        null, 
	        		        null);
			}

			/**
			 * Counts each new screen frame under the lock and logs gaps longer than 66 ms between
			 * consecutive frames; the frame itself is latched later by the draw handlers.
			 */
			@Override
			public void onFrameAvailable(SurfaceTexture surfaceTexture) {
				synchronized(syncFrameNum){
					currentframeNum++;
				}
				long current_frame_available_time_ns = System.nanoTime();
				if(0==pre_frame_available_time_ns)
					pre_frame_available_time_ns=current_frame_available_time_ns;
				long frame_available_span = current_frame_available_time_ns-pre_frame_available_time_ns;
				// Example: frames at 100 ms and 180 ms are 80 ms apart, above the 66 ms limit, so
				// the gap is logged.
				if(66*1000*1000<(frame_available_span)){
					Log.i(TAG,"[katimestamp]frame_available: " +
							"currentframeNum="+currentframeNum+
							"|pre_time="+pre_frame_available_time_ns+
							"|current_frame_available_time_ns="+current_frame_available_time_ns+
							"|frame_available_span="+frame_available_span);
				}
				
				pre_frame_available_time_ns = current_frame_available_time_ns;
			}

			/**
			 * Resets the frame counter only when a different SurfaceTexture instance is passed;
			 * passing the same one is a no-op.
			 */
			void updateCamTexture(SurfaceTexture cameraTexture) {
				synchronized (syncCameraTex) {
					if(cameraTexture != this.cameraTexture){
						this.cameraTexture = cameraTexture;
						currentframeNum = 0;
					}
				}
			}
			
			/**
			 * Maps a frame index to nanoseconds at 30 fps; the multiplication is done in long, so
			 * frame 45 gives 1,500,000,000 ns without overflow.
			 */
			private long computePresentationTimeNsec(int frameIndex)
			{
				final long ONE_BILLION = 1000000000;
				return frameIndex * ONE_BILLION / 30;
			}
			
			private int current_frame_number_first = 0;
			// reads back the current framebuffer and saves it as a PNG once
			private void checkScreenShot()throws FileNotFoundException {
				
				final File screenGalleryDir = Environment.getExternalStorageDirectory();
				final File screenShotFile = new File(screenGalleryDir, "zscreen_shot_test.png");
				String FILE_NAME = screenShotFile.toString();
				
				
				try {
					// Four bytes per RGBA pixel: a 360x640 frame needs 921600 bytes. The PNG is
					// written only while currCamera is 0 and the buffer exposes an array, and
					// currCamera is then set to 1 so later calls write nothing. Any exception is
					// swallowed.
					ByteBuffer mGLScreenBuffer = ByteBuffer.allocateDirect(resCoreParameters.videoWidth*resCoreParameters.videoHeight<<2);
					mGLScreenBuffer.order(ByteOrder.LITTLE_ENDIAN);
		  
					GLES20.glReadPixels(0, 0, resCoreParameters.videoWidth, resCoreParameters.videoHeight,GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE,mGLScreenBuffer);
		            
					((Buffer) mGLScreenBuffer).rewind();
					BufferedOutputStream mGLScreenstream = null;
					try {
						if (currCamera==0&&mGLScreenBuffer.hasArray()) {
		                    mGLScreenstream = new BufferedOutputStream(
		                            new FileOutputStream(FILE_NAME));
		                    final Bitmap bitmap = Bitmap.createBitmap(resCoreParameters.videoWidth
		                            , resCoreParameters.videoHeight
		                            , Bitmap.Config.ARGB_8888);
		                    bitmap.copyPixelsFromBuffer(mGLScreenBuffer);
		                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, mGLScreenstream);
		                    bitmap.recycle();
		                    currCamera = 1;
		                }
					} finally {
						if (mGLScreenstream != null) {
		                    try {
								mGLScreenstream.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
		                    mGLScreenstream = null;
		                }
					}
				
				} catch (final Exception e) {
					// ignore
				}
			}
			
			/**
			 * Renders the offscreen framebuffer texture onto the encoder's EGL surface, stamps it
			 * with the given time and swaps; a failed swap throws. Does nothing until
			 * mediaCodecGLWapper is set up.
			 */
			private void drawMediaCodec(long timestamp) {
				if (mediaCodecGLWapper != null) {
					GLHelper.makeCurrent(mediaCodecGLWapper);
					GLES20.glUseProgram(mediaCodecGLWapper.drawProgram);
					GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
					GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameBufferTexture);
					GLES20.glUniform1i(mediaCodecGLWapper.drawTextureLoc, 0);
					GLHelper.enableVertex(mediaCodecGLWapper.drawPostionLoc, mediaCodecGLWapper.drawTextureCoordLoc, shapeVerticesBuffer, mediaCodecTextureVerticesBuffer);
					doGLDraw();
					GLES20.glFinish();
					GLHelper.disableVertex(mediaCodecGLWapper.drawPostionLoc, mediaCodecGLWapper.drawTextureCoordLoc);
					GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
					GLES20.glUseProgram(0);
					// The presentation time must be set before the swap, because the swap is what
					// queues the frame to the encoder with that time.
					EGLExt.eglPresentationTimeANDROID(mediaCodecGLWapper.eglDisplay, mediaCodecGLWapper.eglSurface, timestamp);
					boolean swap = EGL14.eglSwapBuffers(mediaCodecGLWapper.eglDisplay, mediaCodecGLWapper.eglSurface);
					if(!swap){
						throw new RuntimeException("eglSwapBuffers,failed!");
					}
				}
			}
			
			/**
			 * Same sequence as drawMediaCodec, but it samples the external OES texture at
			 * OVERWATCH_TEXTURE_ID directly instead of the 2D framebuffer texture.
			 */
			private void drawMediaCodec_surfcae(long timestamp) {
				if (mediaCodecGLWapper != null) {
					
					GLHelper.makeCurrent(mediaCodecGLWapper);
					GLES20.glUseProgram(mediaCodecGLWapper.drawProgram);
					GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
					
					GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, OVERWATCH_TEXTURE_ID);
					
					GLES20.glUniform1i(mediaCodecGLWapper.drawTextureLoc, 0);
					GLHelper.enableVertex(mediaCodecGLWapper.drawPostionLoc, mediaCodecGLWapper.drawTextureCoordLoc, shapeVerticesBuffer, mediaCodecTextureVerticesBuffer);
					
					doGLDraw();
					
					GLES20.glFinish();
					
					GLHelper.disableVertex(mediaCodecGLWapper.drawPostionLoc, mediaCodecGLWapper.drawTextureCoordLoc);
					
					GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
					
					GLES20.glUseProgram(0);
					
					EGLExt.eglPresentationTimeANDROID(mediaCodecGLWapper.eglDisplay, mediaCodecGLWapper.eglSurface, timestamp);

					boolean swap = EGL14.eglSwapBuffers(mediaCodecGLWapper.eglDisplay, mediaCodecGLWapper.eglSurface);
					if(!swap){
						throw new RuntimeException("eglSwapBuffers,failed!");
					}
				}
			}
			
			/**
			 * Makes the offscreen context current and redraws the 2D sample texture into
			 * frameBuffer; the bind and unbind pair that follows leaves the default framebuffer
			 * bound.
			 */
			private void drawFrameBuffer() {
				GLHelper.makeCurrent(offScreenGLWapper);
				drawOriginFrameBuffer();
				
				GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer);
				GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
			}

			/**
			 * Second stage of the offscreen chain: draws sample2DFrameBufferTexture through the
			 * camera program into frameBuffer at video size, whose texture drawMediaCodec then
			 * sends to the encoder.
			 */
			private void drawOriginFrameBuffer() {
				GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer);
				
				GLES20.glUseProgram(offScreenGLWapper.camProgram);

				GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, sample2DFrameBufferTexture);
				GLES20.glUniform1i(offScreenGLWapper.camTextureLoc,0);

				synchronized (syncCameraTextureVerticesBuffer) {
					GLHelper.enableVertex(offScreenGLWapper.camPostionLoc, offScreenGLWapper.camTextureCoordLoc, shapeVerticesBuffer, cameraTextureVerticesBuffer);
				}
				
				GLES20.glViewport(0,0,resCoreParameters.videoWidth,resCoreParameters.videoHeight);
				doGLDraw();
				GLES20.glFinish();

				GLHelper.disableVertex(offScreenGLWapper.camPostionLoc, offScreenGLWapper.camTextureCoordLoc);

				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
				GLES20.glUseProgram(0);
				
				GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
			}

			/**
			 * First stage of the offscreen chain: draws the external OES texture through the
			 * 2D-camera program into sample2DFrameBuffer, applying the SurfaceTexture transform so
			 * orientation and cropping match the source.
			 */
			private void drawSample2DFrameBuffer(SurfaceTexture st) {
				GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, sample2DFrameBuffer);

				GLES20.glUseProgram(offScreenGLWapper.cam2dProgram);

				GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
				GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, OVERWATCH_TEXTURE_ID);
				
				GLES20.glUniform1i(offScreenGLWapper.cam2dTextureLoc,0);

				synchronized (syncCameraTextureVerticesBuffer) {
					GLHelper.enableVertex(offScreenGLWapper.cam2dPostionLoc, offScreenGLWapper.cam2dTextureCoordLoc, shapeVerticesBuffer, camera2dTextureVerticesBuffer);
				}

				// A fresh matrix is read each time because the SurfaceTexture transform can change
				// from frame to frame.
				float[] mtx = new float[16];
				st.getTransformMatrix(mtx);
				GLES20.glUniformMatrix4fv(offScreenGLWapper.cam2dTextureMatrix,1,false,mtx,0);
				
				GLES20.glViewport(0,0,resCoreParameters.videoWidth,resCoreParameters.videoHeight);
				doGLDraw();
				GLES20.glFinish();

				GLHelper.disableVertex(offScreenGLWapper.cam2dPostionLoc, offScreenGLWapper.cam2dTextureCoordLoc);

				GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
				GLES20.glUseProgram(0);
				
				GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

			}

			/**
			 * Clears to opaque green and draws the indexed triangles; the index count comes from
			 * the buffer's limit, and any area the quad does not cover stays green.
			 */
			private void doGLDraw() {
				GLES20.glClearColor(0.0f, 1.0f, 0.0f, 1.0f);
				GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
				
				GLES20.glDrawElements(GLES20.GL_TRIANGLES,drawIndecesBuffer.limit(),
								GLES20.GL_UNSIGNED_SHORT,drawIndecesBuffer);
				
			}
						
			/**
			 * Creates the shared offscreen context, both shader programs with their uniform and
			 * attribute locations, and two framebuffers at video size. Calling it again without
			 * tearing down first throws.
			 */
			private void initOffScreenGL() {
				if (offScreenGLWapper != null){
					throw new IllegalStateException("initOffScreenGL without uninitOffScreenGL");
				}

				offScreenGLWapper = new OffScreenGLWapper();
				GLHelper.initOffScreenGL(offScreenGLWapper);
				GLHelper.makeCurrent(offScreenGLWapper);
				offScreenGLWapper.camProgram = GLHelper.createCameraProgram();
				GLES20.glUseProgram(offScreenGLWapper.camProgram);
				offScreenGLWapper.camTextureLoc = GLES20.glGetUniformLocation(offScreenGLWapper.camProgram, "uTexture");
				offScreenGLWapper.camPostionLoc = GLES20.glGetAttribLocation(offScreenGLWapper.camProgram, "aPosition");
				offScreenGLWapper.camTextureCoordLoc = GLES20.glGetAttribLocation(offScreenGLWapper.camProgram, "aTextureCoord");
				
				offScreenGLWapper.cam2dProgram = GLHelper.createCamera2DProgram();
				GLES20.glUseProgram(offScreenGLWapper.cam2dProgram);
				offScreenGLWapper.cam2dTextureLoc = GLES20.glGetUniformLocation(offScreenGLWapper.cam2dProgram, "uTexture");
				offScreenGLWapper.cam2dPostionLoc = GLES20.glGetAttribLocation(offScreenGLWapper.cam2dProgram, "aPosition");
				offScreenGLWapper.cam2dTextureCoordLoc = GLES20.glGetAttribLocation(offScreenGLWapper.cam2dProgram, "aTextureCoord");
				offScreenGLWapper.cam2dTextureMatrix = GLES20.glGetUniformLocation(offScreenGLWapper.cam2dProgram, "uTextureMatrix");
				
				// One pair of arrays serves both framebuffer creations, so each result is copied
				// to its field before the second call overwrites the arrays.
				int[] frameBufferArray = new int[1];
				int[] frameBufferTextureArray = new int[1];
				GLHelper.createCamFrameBuff(frameBufferArray,frameBufferTextureArray,
						resCoreParameters.videoWidth,resCoreParameters.videoHeight);
				sample2DFrameBuffer = frameBufferArray[0];
				sample2DFrameBufferTexture = frameBufferTextureArray[0];
				
				GLHelper.createCamFrameBuff(frameBufferArray,frameBufferTextureArray,
						resCoreParameters.videoWidth,resCoreParameters.videoHeight);
				frameBuffer = frameBufferArray[0];
				frameBufferTexture = frameBufferTextureArray[0];
				
				LogUtils.d("createCamFrameBuff resCoreParameters.videoWidth="+resCoreParameters.videoWidth+"|resCoreParameters.videoHeight="+resCoreParameters.videoHeight);
			}
			
			/**
			 * Creates the EGL surface on the encoder input Surface sharing the offscreen context,
			 * so framebuffer textures made there can be sampled here. initOffScreenGL must run
			 * first.
			 */
			private void initMediaCodecGL(Surface surface) {
				if (mediaCodecGLWapper != null){
					throw new IllegalStateException("initMediaCodecGL without uninitMediaCodecGL");
				}
				
				mediaCodecGLWapper = new MediaCodecGLWapper();
				// Reads offScreenGLWapper.eglContext, so this throws NullPointerException if the
				// offscreen context was never created.
				GLHelper.initMediaCodecGL(mediaCodecGLWapper, offScreenGLWapper.eglContext, surface);

				GLHelper.makeCurrent(mediaCodecGLWapper);
				//________make OES external texture enable_____________
				GLES20.glEnable(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
				//______________________________________________________
				mediaCodecGLWapper.drawProgram = GLHelper.createMediaCodecProgram();
				GLES20.glUseProgram(mediaCodecGLWapper.drawProgram);
				mediaCodecGLWapper.drawTextureLoc = GLES20.glGetUniformLocation(mediaCodecGLWapper.drawProgram, "uTexture");
				mediaCodecGLWapper.drawPostionLoc = GLES20.glGetAttribLocation(mediaCodecGLWapper.drawProgram, "aPosition");
				mediaCodecGLWapper.drawTextureCoordLoc = GLES20.glGetAttribLocation(mediaCodecGLWapper.drawProgram, "aTextureCoord");
			}
			
			/**
			 * Counts a frame and replaces any pending WHAT_FRAME with one at the front of the
			 * queue, so at most one is waiting and it runs before queued draw messages.
			 */
			void addFrameNum() {
				synchronized(syncFrameNum){
					currentframeNum++;
					removeMessages(WHAT_FRAME);
					sendMessageAtFrontOfQueue(obtainMessage(WHAT_FRAME));
				}
			}

			/**
			 * Dispatches setup, bitrate and draw requests; all run on the GL thread, so the EGL
			 * state needs no extra locking here.
			 */
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what){
					case WHAT_START_STREAMING:
						LogUtils.d("case : WHAT_START_STREAMING [System.nanoTime="+System.nanoTime()+"]");
						// The encoder is created only once; a repeated start message reuses it and
						// configures it again.
						if(dstVideoEncoder == null){
							YunLogUtil.i("ScreenRecorder--->WHAT_START_STREAMING--->resCoreParameters::"+resCoreParameters);   
							dstVideoEncoder = MediaCodecHelper.createHardVideoMediaCodec(resCoreParameters, dstVideoFormat);
							if (dstVideoEncoder == null) {
								throw new RuntimeException("create Video MediaCodec failed");
							}					
						}
						// configure has to precede createInputSurface, and the surface must exist
						// before start, which is why handleInitMessage sits between them.
						dstVideoEncoder.configure(dstVideoFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
						handleInitMessage(dstVideoEncoder.createInputSurface(),mMediaProjection);
						dstVideoEncoder.start();
						// The VideoEncoder constructor stores this codec in mEncoder, so
						// encoderAndTransfer drains the encoder created here.
						videoSenderThread = new VideoEncoder("AvdioRecord",dstVideoEncoder);
				 		videoSenderThread.start();
						break;
					case WHAT_RESET_BITRATE:
						// The bitrate is applied only on SDK 19 or later and only when the codec
						// GL wrapper exists; otherwise the message is ignored.
						if (Build.VERSION.SDK_INT >= 19 && mediaCodecGLWapper != null) {
							Bundle params = new Bundle();
							params.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, msg.arg1);
							dstVideoEncoder.setParameters(params);
		                }
		                break;
		                
					case WHAT_DRAW:
						// schedule the next draw one looping interval after this one
						long next_draw_delay = (Long) msg.obj + loopingInterval - System.nanoTime();
						// Rescheduling comes first so drawing time does not shift the cadence.
						// Example with fps 20: a tick scheduled for T and handled at T+5 ms gets a
						// delay of 45 ms; if handling ran late past T+50 ms, the next tick is
						// posted at once.
						if (isPreviewing || isStreaming) {
							if (next_draw_delay > 0) {
								sendMessageDelayed(obtainMessage(WHAT_DRAW, System.nanoTime() + next_draw_delay),
										next_draw_delay / 1000000);
							} else {
								sendMessage(obtainMessage(WHAT_DRAW, System.nanoTime() + loopingInterval));
							}
						}
						// Shares the static per-second counter with the ImageReader callback, so
						// the logged count mixes both sources when both are active.
						long current_system_time = System.currentTimeMillis()/1000;
						if(0==pre_system_time)
							pre_system_time = current_system_time;
						// Taking and zeroing the counter under the lock makes every frame
						// signalled up to this point handled by exactly one tick.
						int current_frame_number = 0;
						synchronized(syncFrameNum){
							current_frame_number = currentframeNum;
							currentframeNum = 0;
						}
						// With no new frame the last texture is drawn again with the current time,
						// keeping the encoder fed at the draw rate while the screen is still;
						// before the first real frame nothing is drawn.
						if(0==current_frame_number)	{
							// no new frame: re-send the last texture
							if(0!=current_frame_number_first){
								// The encoder surface must be current for the draw, and the
								// offscreen holder is made current again after the swap.
								mEncoderSurface.makeCurrent();
								mDrawer.draw(mDrawerTextureID, mTexMatrix);
								long current_system_time_ns = System.nanoTime();
								mEncoderSurface.swap(current_system_time_ns);
								pre_system_time_ns = current_system_time_ns;
								mEglHolder.makeCurrent();
								GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
								GLES20.glFlush();
								if(pre_system_time==current_system_time)
									data_packets++;
								else{
									LogUtils.d("[data_packets]current_frame_number=0 pre_system_time="+pre_system_time+"|data_packets="+data_packets);
									data_packets = 1;
									pre_system_time = current_system_time;
								}
							}
							break;
						}
						else
							current_frame_number_first = 1;
						long current_system_time_ns = System.nanoTime();
						if(0==pre_system_time_ns)
							pre_system_time_ns = current_system_time_ns;
						// spread the pending frames evenly since the last swap
						long framestamp_span = (current_system_time_ns - pre_system_time_ns)/current_frame_number;
						// A zero span happens on the first tick, when the previous time is seeded
						// with now; 10 ms is used instead.
						if(0==framestamp_span)
							framestamp_span = 1000*1000*10;
						// Each pending frame is latched and swapped with its own timestamp.
						// Example: previous swap at 0, now 50 ms, 2 frames give a 25 ms span and
						// times 25 ms and 50 ms. On the first tick, 2 frames with the 10 ms
						// fallback give now-10 ms, which is below the previous time, moves to
						// now+10 ms, exceeds now and is clamped to now-1 ms; the last frame gets
						// now.
						while(0!=current_frame_number){
							mSourceTexture.updateTexImage();
							mSourceTexture.getTransformMatrix(mTexMatrix);
							mEncoderSurface.makeCurrent();
							mDrawer.draw(mDrawerTextureID, mTexMatrix);
							// The last frame (count 1) always gets exactly current_system_time_ns,
							// and earlier ones step back by the span.
							long tempTime = current_system_time_ns
									- (current_frame_number - 1) * framestamp_span;
							// The two clamps keep every timestamp inside the window since the
							// previous swap, so timestamps stay ordered across ticks.
							if(tempTime < pre_system_time_ns){
								tempTime = pre_system_time_ns + framestamp_span;
							}
							if(tempTime > current_system_time_ns){
								tempTime = current_system_time_ns - 1000*1000;
							}
							mEncoderSurface.swap(tempTime);
							mEglHolder.makeCurrent();
							GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
							GLES20.glFlush();
							if(pre_system_time==current_system_time)
								data_packets++;
							else{
								LogUtils.d("[data_packets]pre_system_time="+pre_system_time+"|data_packets="+data_packets);
								data_packets = 1;
								pre_system_time = current_system_time;
							}
							current_frame_number -- ;
						}
						// The next tick spreads its frames from this one's last swap.
						pre_system_time_ns = current_system_time_ns;
						break;
					// Latches every pending frame so the texture holds the newest one, then draws
					// and swaps once with the current time; intermediate frames are dropped
					// instead of encoded.
					case WHAT_FRAME:
						LogUtils.d("case : WHAT_FRAME[System.nanoTime="+System.nanoTime()+"]currentframeNum="+this.currentframeNum);
						synchronized (syncFrameNum) {
							if(mSourceTexture!=null)
							{
								// Each updateTexImage consumes one queued frame, so looping until
								// the counter is zero leaves the newest image in the texture.
								while (this.currentframeNum != 0) {
									LogUtils.d("case:WHAT_FRAME mSourceTexture.updateTexImage,currentframeNum="+this.currentframeNum);
									mSourceTexture.updateTexImage();
									this.currentframeNum--;
								}
							}
						}
						// Recording this time in pre_system_time_ns lets the next WHAT_DRAW spread
						// its frames from this swap onward.
						long frame_system_time_ns = System.nanoTime();
						mSourceTexture.getTransformMatrix(mTexMatrix);
						mEncoderSurface.makeCurrent();
						mDrawer.draw(mDrawerTextureID, mTexMatrix);
						mEncoderSurface.swap(frame_system_time_ns);
						
						mEglHolder.makeCurrent();
						
						GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
						GLES20.glFlush();
						
						long frame_system_time = System.currentTimeMillis()/1000;
						if(0==pre_system_time)
							pre_system_time = frame_system_time;
						if(pre_system_time==frame_system_time)
							data_packets++;
						else{
							LogUtils.d("[data_packets]pre_system_time="+pre_system_time+"|data_packets="+data_packets);
							data_packets = 1;
							pre_system_time = frame_system_time;
						}
						
						pre_system_time_ns = frame_system_time_ns;
						break;
					default:
						break;
				}
			}

		}
    
    /**
     * Thread that drains the encoder and forwards its output through encoderAndTransfer.
     */
    class VideoEncoder extends Thread {  
    	
    	public VideoEncoder() {
    		super();  
    		
    	}
    	
    	/**
    	 * Stores the given codec in the outer mEncoder field; the same field is read by
    	 * encoderAndTransfer and framerate_control.
    	 */
    	public VideoEncoder(String name, MediaCodec mEncoder) {
			super(name);
			ScreenRecorder.this.mEncoder = mEncoder;  
		}

		/**
		 * Any exception ends the draining loop; it is logged and, when a callback is registered,
		 * reported to the pusher with code 1 and a fixed message.
		 */
		@Override  
        public void run() {  
           
            try {  
            	encoderAndTransfer();	
            } catch (Exception e) {  
                LogUtils.d("encoderAndTransfer ==>exception " + e.toString());  
                if (mlivePusher.mReponseCallBack != null) {  
                    mlivePusher.mReponseCallBack.onLivePusherException(1, "\u5f53\u524d\u7cfb\u7edf\u8d44\u6e90\u5360\u7528\u8fc7\u591a\u5bfc\u81f4\u7f16\u7801\u5668\u521d\u59cb\u5316\u5931\u8d25\uff0c\u5efa\u8bae\u91cd\u542f\u540e\u63a8\u6d41");  
                }  
            }  
        }  
    }  
	
}
