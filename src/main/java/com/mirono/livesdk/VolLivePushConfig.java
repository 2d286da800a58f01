/*
 * Holds the audio and video settings for a live push as public int and boolean fields, with
 * defaults of 8000 Hz, 16-bit mono audio at 64 and 15 fps video at 400. The nested enums are the
 * inputs to the setters, and each setter turns a constant into the int code that its field stores.
 * VolLivePusher.setConfig and startCameraPush copy these fields out, so edits made later reach
 * neither the pusher nor the native layer until those calls run again.
 */
package com.mirono.livesdk;

public class VolLivePushConfig {
	

	// 音频属性---------------------------
    public int mAudioSampleRate = 8000;
    public int mAudioBitrate = 64;
    public int mAudioChannels = 1;

    public int mAudioSampleSize = 16;
    public boolean isMuxAudio = true; //是否对音频复用

    // 视频属性--------------------------
    public int mVideoFPS = 15;
    /**
     * Holds a resolution code set by setVideoResolution, not a pixel size; the native video size
     * in VolLivePusher comes from the screen ratio instead.
     */
    public int mVideoResolution = 0;
    public int mVideoBitrate = 400;
    /**
     * The default 1 is the code setScreenOrientation stores for landscape.
     */
    public int mScreenOrientation = 1;
    /**
     * VolLivePusher derives its encode flag from this code, so it outweighs isVideoEncode for the
     * three known values.
     */
    public int videoType = 0;
    public boolean isMuxVideo = true; //是否对视频复用
    


    /**
     * Only setVideoType changes this, and only to false; it is read as is only when videoType is
     * outside 0 to 2.
     */
    public boolean isVideoEncode = true; //默认视频编码
    
    public enum VideoType{
        PHONE_SCREEN, 
        FRONT_CAMERA, 
        BACK_CAMERA, 
    }
    
    
    public static enum AudioSampleRate {
		AudioSR_8000, AudioSR_16000, AudioSR_32000, AudioSR_44100, AudioSR_48000
	}

	public static enum AudioSampleSize {
		PCM_8BIT, PCM_16BIT
	}

	public static enum AudioBitrate {
		AudioBit_32, AudioBit_64, AudioBit_128
	}

	public static enum AudioChannels {
		MONO, STEREO
	}

	public static enum VideoResolution {
		VIDEO_RESOLUTION_TYPE_640_480, VIDEO_RESOLUTION_TYPE_960_540, VIDEO_RESOLUTION_TYPE_1280_720, VIDEO_RESOLUTION_TYPE_1280_960
	}

	public static enum VideoBitrate {
		VideoBit_300, VideoBit_400, VideoBit_600, VideoBit_800, VideoBit_1024, VideoBit_2048
	}

	public static enum ScreenOrientation {
		SCREEN_ORIENTATION_PORTRAIT, SCREEN_ORIENTATION_LANDSCAPE
	}
	
	
	public void setAudioSampleRate(AudioSampleRate mAudioSampleRate) {
		switch (mAudioSampleRate) {
		case AudioSR_8000:
			this.mAudioSampleRate = 8000;
			break;
		case AudioSR_16000:
			this.mAudioSampleRate = 8000;
			break;
		case AudioSR_32000:
			this.mAudioSampleRate = 8000;
			break;
		case AudioSR_44100:
			this.mAudioSampleRate = 8000;
			break;
		case AudioSR_48000:
			this.mAudioSampleRate = 8000;
			break;

		default:
			break;
		}

	}

	public void setAudioSampleSize(AudioSampleSize mAudioSampleSize) {
		switch (mAudioSampleSize) {
		case PCM_8BIT:
			this.mAudioSampleSize = 16;
			break;
		case PCM_16BIT:
			this.mAudioSampleSize = 16;
			break;

		default:
			break;
		}

	}

	/**
	 * Stores the number written in the constant's name, so VideoBit_1024 becomes 1024; like the
	 * other setters, a null argument throws NullPointerException from the switch.
	 */
	public void setVideoBitrate(VideoBitrate mVideoBitrate) {
		switch (mVideoBitrate) {
		case VideoBit_300:
			this.mVideoBitrate = 300;
			break;

		case VideoBit_400:
			this.mVideoBitrate = 400;
			break;
		case VideoBit_600:
			this.mVideoBitrate = 600;
			break;
		case VideoBit_800:
			this.mVideoBitrate = 800;
			break;
		case VideoBit_1024:
			this.mVideoBitrate = 1024;
			break;
		case VideoBit_2048:
			this.mVideoBitrate = 2048;
			break;

		default:
			break;
		}

	}

	public void setAudioChannels(AudioChannels mAudioChannels) {
		switch (mAudioChannels) {
		case MONO:
			this.mAudioChannels = 1;
			break;
		case STEREO:
			this.mAudioChannels = 1;
			break;
		default:
			break;
		}

	}

	/**
	 * Stored with no range check and passed on unchanged as the native fps.
	 */
	public void setVideoFPS(int mVideoFPS) {
		this.mVideoFPS = mVideoFPS;
	}

	public void setVideoResolution(VideoResolution mVideoResolution) {
		switch (mVideoResolution) {
		case VIDEO_RESOLUTION_TYPE_640_480:
			this.mVideoResolution = 0;
			break;
		case VIDEO_RESOLUTION_TYPE_960_540:
			this.mVideoResolution = 0;
			break;
		case VIDEO_RESOLUTION_TYPE_1280_720:
			this.mVideoResolution = 1;
			break;
		case VIDEO_RESOLUTION_TYPE_1280_960:
			this.mVideoResolution = 0;
			break;
		default:
			this.mVideoResolution = 0;
			break;

		}
	}

	public void setAudioBitrate(AudioBitrate mAudioBitrate) {
		switch (mAudioBitrate) {
		case AudioBit_32:
			this.mAudioBitrate = 64;
			break;
		case AudioBit_64:
			this.mAudioBitrate = 64;
			break;
		case AudioBit_128:
			this.mAudioBitrate = 64;
			break;
		default:
			break;
		}
	}

	/**
	 * Portrait becomes 0 and landscape 1, the codes copied into the pusher's mScreenOrientation.
	 */
	public void setScreenOrientation(ScreenOrientation mScreenOrientation) {
		switch (mScreenOrientation) {
		case SCREEN_ORIENTATION_PORTRAIT:
			this.mScreenOrientation = 0;
			break;
		case SCREEN_ORIENTATION_LANDSCAPE:
			this.mScreenOrientation = 1;
			break;
		default:
			break;
		}

	}

	   /**设置视频类型 0手机屏幕，1前置摄像头， 2后置摄像头
     * @param videoType */
    public void setVideoType(VideoType videoType){
        // Only PHONE_SCREEN touches isVideoEncode, so switching to a camera afterwards leaves it
        // false here; the pusher still turns encoding on for types 1 and 2.
        switch (videoType) {
		case PHONE_SCREEN:
			this.videoType = 0 ;
			this.isVideoEncode = false;
			break;
		case FRONT_CAMERA:
			this.videoType = 1 ;
			break;
		case BACK_CAMERA:
			this.videoType = 2 ;
			break;

		default:
			break;
		}
    }

    /**
     * False is passed to the native layer as 0 when setConfig runs.
     */
    public void setMuxVideo(boolean isMuxVideo) {
		this.isMuxVideo = isMuxVideo;
	}

	/**
	 * When false, startCameraPush skips initAudio and the native layer gets 0 for audio muxing.
	 */
	public void setMuxAudio(boolean isMuxAudio) {
		this.isMuxAudio = isMuxAudio;
	}
    
}
