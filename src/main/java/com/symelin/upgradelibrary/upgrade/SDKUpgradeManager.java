/*
 * Polls an update server for a new version of a set of executables, downloads the package when the
 * server reports one, and installs it by unzipping into the app's files directory. The constructor
 * builds the check URL once; checkVersion or startCheckVersion starts a Timer whose ticks launch
 * CheckVersionThread, which parses the reply and passes it to checkVersionSuccess or
 * responseError. Those report through SDKUpgradeVersionCheckCallBack and stop the timer through
 * cancelTimerTask. isChecking and currentCheckCount are shared between the timer thread and the
 * check threads, while the static execSave and execRollback keep a zip backup of the installed
 * files.
 */
package com.symelin.upgradelibrary.upgrade;

import android.content.Context;

import com.vo.symelin.sdk0.log.YunLogUtil;
import com.vo.symelin.sdk0.log.upload.UpLoadLogManger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SDKUpgradeManager {

	/**
	 * 有更新
	 */
	private static final String HAS_UPGRADE = "100";
	/**
	 * 固件回滚
	 */
	private static final String ROLLBACK_UPGRADE = "200";
	/**
	 * Downloads are saved in the cache directory under this name, and decompression reads the same
	 * path, so the two must agree.
	 */
	private final String DOWN_FILE_NAME = "morefuntech_file.zip";
	private String ZIP_DIRECTORY;
	/**
	 * Set true as soon as a CheckVersionThread is built, and cleared on failure or by
	 * cancelTimerTask; checkVersion and the timer ticks start no new request while it is true.
	 */
	private boolean isChecking = false;
	/**
	 * UpdateInfoParser reads these as the connect and read timeouts of the check request, in
	 * milliseconds.
	 */
	public static int httpConnTimeOut = 20 * 1000;
	public static int httpReadTimeOut = 20 * 1000;

	Timer timer = new Timer();
	TimerTask task;
	FileDownLoaderListener mFileDownLoaderListener;
	/**
	 * 是否第一次检测
	 */
	boolean isFirstTime = true;
	/**
	 * 检查升级url
	 */
	private String checkVersionUrl;
	/**
	 * 当前检测的次数
	 */
	int currentCheckCount = 0;

	/**
	 * 版本检测回调函数
	 */
	private SDKUpgradeVersionCheckCallBack mUpgradeVersionCheckCallBack;
	/**
	 * 最大检查次数
	 */
	private int checkUrlMaxCount = 2;
	/**
	 * 延时检查的间隔与 间隔的时间倍数相关。
	 */
	int delayTime = 5 * 1000;
	/**
	 * Base step for delayTime: each retry sets delayTime to this value times currentCheckCount,
	 * e.g. 5000 * 2 = 10000 after the second retry. The timer period is read only when
	 * startCheckVersion schedules, so a changed value applies to the next check, not to the
	 * running one.
	 */
	int delayTime2 = 5 * 1000;
	private Context mContext;

	public SDKUpgradeManager(Context ctx, String baseCheckUrl, String hid, String oemid, String agentversion,
			String p2pversion, String version, String p2prunversion, String packagename,
			SDKUpgradeVersionCheckCallBack upgradeVersionCheckCallBack, FileDownLoaderListener mFileDownLoaderListener) {
		this.mFileDownLoaderListener = mFileDownLoaderListener;
		// The URL is fixed here with every version parameter, so changed installed versions need a
		// new manager.
		checkVersionUrl = UrlListUtil.checkUrl(ctx, baseCheckUrl, hid, oemid, packagename, version,
				agentversion, p2pversion, p2prunversion);
		this.mUpgradeVersionCheckCallBack = upgradeVersionCheckCallBack;
		mContext = ctx;
		// The cache directory, where the package is downloaded and later extracted.
		ZIP_DIRECTORY = mContext.getCacheDir().getAbsolutePath();
		YunLogUtil.d("<-------------- checkVersionUrl -------------->" + checkVersionUrl);

	}

	public void checkVersion() {
		// Skips the call while a request is in flight; startCheckVersion itself has no such guard.
		if (!isChecking) {
			startCheckVersion();
		}

	}

	/**
	 * 下载文件时出现异常，0001 表示磁盘空间不足，无法下载
	 */

	private void errorDownload(String text) {
		// Only the code "0001" gets the disk-space message; every other text, including the one
		// startToUpdate passes, logs the generic message.
		if (text != null && ("0001").equals(text)) {
			YunLogUtil.d("<-------------- 下载出现错误 -------------->" + "磁盘空间不足，无法下载");
		} else {
			YunLogUtil.d("<-------------- 下载出现错误 -------------->" + "下载文件时出现异常");
		}
	}

	/**
	 * 检查版本成功
	 */
	private void checkVersionSuccess(UpdateInfo updateInfo) {

		// A null reply also goes through the retry counter: below the maximum, the only effect is
		// that isChecking is cleared so the next timer tick can retry.
		if (updateInfo == null) {
			responseError("服务器接口异常");
			isChecking = false;
			return;
		}

		// "100" starts a download, "200" reports a rollback, and any other value, including null,
		// counts as no upgrade.
		String versionstate = updateInfo.getVersionstate();
		YunLogUtil.d("SDKUpgradeManager--->checkVersionSuccess--->UpdateInfo ::" + updateInfo);
		if (HAS_UPGRADE.equals(versionstate)) {
			mUpgradeVersionCheckCallBack.onHasUpgrade(updateInfo);
			YunLogUtil.d("<---------------- 有版本更新开始准备下载 ------------->");
			YunLogUtil.d("downloadfileurl" + "-------------->" + ZIP_DIRECTORY);
			// The download runs on its own thread, so the timer is cancelled right after it
			// starts, without waiting for it to finish.
			startToUpdate(updateInfo, ZIP_DIRECTORY, DOWN_FILE_NAME, updateInfo.getFid(),
					updateInfo.getCurrentVersion());// 开始更新
			cancelTimerTask();
		} else if (ROLLBACK_UPGRADE.equals(versionstate)) {
			cancelTimerTask();
			mUpgradeVersionCheckCallBack.onRollback(updateInfo);

		} else {
			YunLogUtil.d("yun -->> server apk version :" + updateInfo.getCurrentVersion());
			mUpgradeVersionCheckCallBack.onNoneUpgrade(updateInfo);
			cancelTimerTask();
		}
	}

	/**
	 * 检查版本失败
	 * 
	 * @param error
	 */
	private void responseError(String error) {
		// Failures before the retry limit are silent, and onError fires only when the last allowed
		// attempt fails. With checkUrlMaxCount 2, the first attempt fails at count 0, a tick
		// retries at count 1 and fails, and a tick retries at count 2, whose failure calls
		// onError.
		if (currentCheckCount >= checkUrlMaxCount) {
			cancelTimerTask();
			mUpgradeVersionCheckCallBack.onError(error);
		}
	}

	/** 网络请求回调函数列表 -------------------------------------------- */

	public interface SDKUpgradeVersionCheckCallBack {
		public void onHasUpgrade(UpdateInfo updateInfo);

		public void onRollback(UpdateInfo updateInfo);

		public void onNoneUpgrade(UpdateInfo updateInfo);

		public void onError(String errCode);
	}

	public void startCheckVersion() {
		// A cancelled Timer takes no new task, so each check starts on a new one with fresh counts.
		timer.cancel();
		timer = new Timer();
		isFirstTime = true;
		currentCheckCount = 0;
		task = new TimerTask() {
			public void run() {
				// The first tick, 1 ms after scheduling, starts the first request. Because that
				// thread's constructor sets isChecking, the retry branch in the same tick sees it
				// and starts no second request.
				if (isFirstTime) {
					isFirstTime = false;
					YunLogUtil.d("<-------------- voyun--CheckVersion..........................");
					new CheckVersionThread().start();
				}
				synchronized (this) {

					// Later ticks retry only when the previous request has ended without success;
					// once currentCheckCount reaches the limit, the next tick stops the timer.
					if (currentCheckCount < checkUrlMaxCount) {
						if (!isChecking) {
							currentCheckCount++;
							delayTime = delayTime2 * currentCheckCount;
							new CheckVersionThread().start();
							YunLogUtil.d("<-------------- voyun reCheckVersion..........................");
						}

					} else {
						cancelTimerTask();
					}

				}

			}
		};

		// Runs first after 1 ms and then every delayTime ms, which is 5000 on a fresh manager.
		timer.schedule(task, 1, delayTime);
	}

	private void cancelTimerTask() {
		// Cancelling the Timer stops future ticks, and clearing isChecking lets checkVersion start
		// again.
		timer.cancel();
		task.cancel();
		isChecking = false;
		YunLogUtil.d("restart count:" + currentCheckCount);
	}

	/**
	 * 开始下载
	 * 
	 * @param updateInfo
	 * @param saveFilePath
	 *            保存路径
	 * @param apkName
	 *            下载文件的名字
	 * @param fid
	 * @param currentversion
	 */
	private synchronized void startToUpdate(final UpdateInfo updateInfo, final String saveFilePath, final String apkName,
			final String fid, final String currentversion) {

		new Thread(new Runnable() {
			public void run() {
				// Any exception from building or running the downloader is only logged here
				// through errorDownload; progress and results go to mFileDownLoaderListener.
				try {
					YunLogUtil.d("<-------------- UpgradeService -------------------> onClick synchronized startToUpdate");

					FileDownloader downloader = new FileDownloader(updateInfo,
							updateInfo.getDownloadUrl(), saveFilePath, apkName, 1, fid, currentversion,
							mFileDownLoaderListener);
					YunLogUtil.d("UpgradeService startToUpdate--->downLoadUrl--->" + updateInfo.getDownloadUrl());
					downloader.download();
				} catch (Exception e) {
					YunLogUtil.d("UpgradeService-->Exception--->" + e.toString());
					errorDownload("服务器连接异常");
				}
			}
		}).start();
	}

	/**
	 * 从备份中恢复旧的执行文件，传入Apk安装Context
	 */
	public static boolean execRollback(Context context) {
		try {
			// The backup made by execSave lives in the files directory, not in the cache directory
			// where downloads go.
			String zipPath = context.getFilesDir().getAbsolutePath() + File.separator + "morefuntech_file.zip";
			String unZipPath = context.getCacheDir().getAbsolutePath();
			String destinationDirectory = context.getFilesDir().getAbsolutePath();
			File file = new File(zipPath);
			// Returns false when there is no backup or the archive yields no files; any exception
			// is logged and also gives false.
			if (file.exists()) {
				List<String> list = EctractZip.Ectract(zipPath, unZipPath);
				YunLogUtil.i("SDKUpgradeManager--->execRollback--->保活初始化，文件个数：" + list.size());
				if (list.size() > 0) {
					for (String path : list) {
						EctractZip.copyfile(path, destinationDirectory);
					}
					return true;
				}
			}
		} catch (Exception e) {
			YunLogUtil.e("SDKUpgradeManager--->execRollback--->" + e.toString(), e);
		}
		return false;

	}

	/**
	 * 保存旧的执行文件备份
	 */
	public static void execSave(Context context) {
		try {
			String destinationDirectory = context.getFilesDir().getAbsolutePath();
			String zipPath = context.getFilesDir().getAbsolutePath() + File.separator + "morefuntech_file.zip";
			// Zips these four files from the files directory into the backup archive that
			// execRollback restores.
			List<String> list = new ArrayList<String>();
			String vodacPath = destinationDirectory + File.separator + "vodac";
			String vodacConfPath = destinationDirectory + File.separator + "vodac.conf";
			String vcdaemonPath = destinationDirectory + File.separator + "vcdaemon";
			String saasagentConfPath = destinationDirectory + File.separator + "saasagent.conf";
			list.add(vodacPath);
			list.add(vodacConfPath);
			list.add(vcdaemonPath);
			list.add(saasagentConfPath);
			EctractZip.mutileFileToZip(zipPath, list);
		} catch (Exception e) {
			YunLogUtil.e("SDKUpgradeManager--->execSave--->" + e.toString(), e);
		}

	}

	/**
	 * 解压
	 * 
	 * @return
	 */
	public synchronized boolean decompression() {

		try {
			YunLogUtil.d("decompression--->开始解压");
			String destinationDirectory = mContext.getFilesDir().getAbsolutePath();
			// Extracts the downloaded package into the cache directory, then copies each extracted
			// file into the files directory; the result is true only if at least one file was
			// copied.
			List<String> list = EctractZip.Ectract(ZIP_DIRECTORY + File.separator + DOWN_FILE_NAME,
					ZIP_DIRECTORY);
			YunLogUtil.d("<-------------- 解压完毕 -------------->");
			YunLogUtil.d("decompression--->开始复制文件" + "------------>");
			if (list.size() > 0) {
				for (String path : list) {
					YunLogUtil.d("解压后的文件" + path);
					EctractZip.copyfile(path, destinationDirectory);
				}
				YunLogUtil.d("decompression--->文件复制完毕" + "-------------->");
				return true;
			} else {
				YunLogUtil.d("decompression--->压缩包异常 无数据" + "-------------->");
			}
		} catch (Exception e) {
			YunLogUtil.e("解压异常信息" + "---------->>>>>>>" + e.getMessage(), e);
			// Unlike the other failures in this class, this error is also sent through
			// UpLoadLogManger.
			UpLoadLogManger.getInstance().sendErrorMessage("解压异常信息" + "---------->>>>>>>" + e.getMessage());
		}
		return false;

	}

	/**
	 * Each check runs the blocking HTTP request and the parsing on its own thread; any exception
	 * clears isChecking and counts as a failed attempt.
	 */
	class CheckVersionThread extends Thread {

		public CheckVersionThread() {
			// Set in the constructor, on the creating thread, so the flag is already true when the
			// tick that started this thread checks it.
			isChecking = true;
		}

		@Override
		public void run() {
			YunLogUtil.d("CheckVersionThread》-------》》--------DataAsyncTask");
			try {
				YunLogUtil.d("checkVersionUrl 》-------------》-------》》》is " + checkVersionUrl);
				UpdateInfo info = MironoData.getInstance().parseUpdateInfo(checkVersionUrl);
				checkVersionSuccess(info);
			} catch (Exception e) {
				e.printStackTrace();
				YunLogUtil.d("Exception 》-------------》-------》" + e.getMessage());
				isChecking = false;
				responseError("服务器接口异常");
			}
		}
	}

}
