/*
 * Runs a repeating version check against a server, then downloads, unpacks and installs a
 * configuration archive when the server reports an update. startCheckVersion schedules a TimerTask
 * that starts CheckVersionThread; the thread fetches an UpdateInfo through MironoData, and
 * checkVersionSuccess either reports no upgrade or reports one and starts the chain startToUpdate,
 * Decompression, CopyFile, each on its own thread. The isChecking flag and currentCheckCount are
 * shared between the timer thread and the check threads and decide whether a tick starts another
 * attempt. The callback receives onHasUpgrade or onNOUpgrade, or onError once retries are used up.
 */
package com.vo.symelin.sdk0.upgrade;

import android.annotation.SuppressLint;
import android.content.Context;

import com.vo.symelin.sdk0.log.YunLogUtil;
import com.vo.symelin.sdk0.log.upload.UpLoadLogManger;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class UpgradeManager {

	
	private Context mContext;

	private UpgradeVersionCheckCallBack mUpgradeVersionCheckCallBack;

	private final String DOWN_FILE_NAME = "vcdeamon_config.zip"; // 下载文件名
	private String FILE_COPY_DIRECTORY;
	private String ZIP_DIRECTORY;
	private ArrayList<String> fileDirectoryList = new ArrayList<String>();

	/**
	 * Public static so UpdateInfoParser uses the same connect and read timeouts, 20 000 ms each.
	 */
	public static int httpConnTimeOut = 20 * 1000;
	public static int httpReadTimeOut = 20 * 1000;

	private String checkVersionUrl;

	private static final int END_UPGRADE = 100;
	private static final int ERROR_DOWNLOAD = 104;

	private static final int END_DECOMPRESSION = 105;
	private static final int ERROE_DECOMPRESSION = 106;
	private static final int END_COPYFILE = 107;
	private static final int ERROE_COPYFILE = 108;

	/**
	 * Set when a CheckVersionThread is constructed and cleared when a check fails or the timer is
	 * cancelled; a timer tick starts no new attempt while it is true.
	 */
	private boolean isChecking = false;
	Timer timer = new Timer();
	TimerTask task;
	boolean isFirstTime = true;
	int currentCheckCount = 0;
	private int checkUrlMaxCount = 2;
	int delayTime = 5000;
	int delayTime2 = 5 * 1000;

	/**
	 * 初始化
	 * 
	 * @param context
	 * @param hid
	 * @param oemid
	 * @param packagename
	 * @param version
	 * @param systype
	 * @param sysversion
	 * @param uid
	 * @param callback
	 */
	public UpgradeManager(Context context, String hid, String oemid,
			String packagename, String version, String systype,
			String sysversion, String uid,
			UpgradeVersionCheckCallBack callback) {
		// The check URL, query values included, is built once here, so every later check reuses
		// the same parameters.
		checkVersionUrl = UrlListUtil.checkUrl(context, hid, oemid,
				packagename, version, systype, sysversion, uid);

		this.mUpgradeVersionCheckCallBack = callback;
		this.mContext = context;

		FILE_COPY_DIRECTORY = this.mContext.getFilesDir().getAbsolutePath();
		ZIP_DIRECTORY = this.mContext.getCacheDir().getAbsolutePath();

		YunLogUtil.d("<-------------- checkVersionUrl -------------->"
				+ checkVersionUrl);

	}

	/**
	 * 开始检测版本
	 */

	public void checkVersion() {
		// Does nothing while a check thread is in flight.
		if (!isChecking) {
			this.startCheckVersion();
		}
	}

	/**
	 * 上报下载错误
	 * 
	 * @param errorMsg
	 */

	private void errorDownload(String errorMsg) {
		String msg = "下载文件时出现异常";
		if (errorMsg != null) {
			// Only the code "0001" selects the disk-space message; null or any other value keeps
			// the generic download-error text.
			if ("0001".equals(errorMsg))
				msg = "磁盘空间不足，无法下载";
		}
		UpLoadLogManger.getInstance().sendErrorMessage(
				"<-------------- 下载出现错误 -------------->" + msg);
		YunLogUtil.d("<-------------- 下载出现错误 -------------->" + msg);
	}

	/**
	 * 检测服务器返回数据
	 * 
	 * @param info
	 */
	private void checkVersionSuccess(UpdateInfo info) {
		// Null info or a missing DataResult clears isChecking so a later timer tick can retry;
		// onError only comes through responseError once the count limit is reached.
		if (info == null) {
			responseError("服务器接口异常");
			isChecking = false;
			return;
		}

		DataResult dataResult = info.getDataResult();
		if (dataResult != null) {
			String returnCode = dataResult.getResultCode();
			YunLogUtil.d("ResultCode :-------------->=" + returnCode);
			// A result code of "0" means an update is available; any other code, null included,
			// goes to onNOUpgrade.
			if ("0".equals(returnCode)) {
				YunLogUtil.d("AuxiliaryConstants.downLoadUrl is "
						+ info.getDownloadUrl());
				YunLogUtil
						.d("yun -->> server apk version :"
								+ info.getCurrentVersion());
				mUpgradeVersionCheckCallBack.onHasUpgrade(info);
				YunLogUtil.d("<---------------- 有版本更新开始准备下载 ------------->");
				YunLogUtil.d("downloadfileurl-------------->" + ZIP_DIRECTORY);
				// 下载配置表
				startToUpdate(info.getDownloadUrl(), ZIP_DIRECTORY,
						DOWN_FILE_NAME, info.getFid(), info.getCurrentVersion());

				// Cancelling also stops further ticks, so after a definite answer no more checks
				// run until startCheckVersion is called again.
				cancelTimerTask();

			} else {
				YunLogUtil
						.d("yun -->> server apk version :"
								+ info.getCurrentVersion());
				mUpgradeVersionCheckCallBack.onNOUpgrade(info);
				cancelTimerTask();
			}
		} else {
			responseError("服务器接口异常");
			isChecking = false;
		}
	}



	// 重试次数用尽后才停止检测并回调错误
	private void responseError(String err) {
		// Example with a failing server: attempt one runs at count 0, the next tick raises the
		// count to 1 for attempt two, the next to 2 for attempt three; when that fails, 2 >= 2, so
		// the timer is cancelled and onError fires. Earlier failures only clear isChecking so a
		// later tick retries.
		if (currentCheckCount >= checkUrlMaxCount) {
			cancelTimerTask();
			mUpgradeVersionCheckCallBack.onError(err);
		}
	}

	public void startCheckVersion() {
		// A cancelled Timer takes no new task, so each check starts on a new one with fresh counts.
		timer.cancel();
		timer = new Timer();
		isFirstTime = true;
		currentCheckCount = 0;

		task = new TimerTask() {

			@Override
			public void run() {

				// The first tick starts a check directly; the thread constructor sets isChecking,
				// so the block below sees it true and does not start a second check on the same
				// tick.
				if (isFirstTime) {
					isFirstTime = false;

					YunLogUtil
							.d("<-------------- voyun--CheckVersion..........................");

					new CheckVersionThread().start();
				}

				// This locks the TimerTask instance, not the manager.
				synchronized (this) {
					if (currentCheckCount < checkUrlMaxCount) {
						if (!isChecking) {
							currentCheckCount++;
							delayTime = delayTime2 * currentCheckCount;
							new CheckVersionThread().start();

							YunLogUtil
									.d("<-------------- voyun reCheckVersion..........................");
						}
					} else {
						// Once the count limit is reached, a tick cancels the timer and clears
						// isChecking, even if a check thread is still running.
						cancelTimerTask();
					}
				}

			}
		};

		// First run after 1 ms, then every delayTime ms, 5000 at the start.
		timer.schedule(task, 1, delayTime);
	}

	/**
	 * A cancelled Timer accepts no new tasks, which is why startCheckVersion builds a new one each
	 * time.
	 */
	private void cancelTimerTask() {
		timer.cancel();
		task.cancel();
		isChecking = false;

		YunLogUtil.d("restart count:" + currentCheckCount);
	}

	class CheckVersionThread extends Thread {
		public CheckVersionThread() {
			isChecking = true;
		}

		@Override
		public void run() {
			YunLogUtil.d("CheckVersionThread》-------》》--------DataAsyncTask");
			try {
				YunLogUtil
						.d("checkVersionUrl 》-------------》-------》》》is " + checkVersionUrl);

				// Exceptions here are caught below and handled like an empty response: isChecking
				// is cleared and responseError decides whether to report.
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

	// 开始解压，并拷贝
	private synchronized void Decompression() {
		new Thread(new Runnable() {
			public void run() {
				try {
					// Extracts the downloaded archive into the cache directory it sits in and
					// stores the extracted file paths in the shared field that CopyFile reads;
					// CopyFile is called only after this assignment.
					fileDirectoryList = EctractZip.Ectract(ZIP_DIRECTORY
							+ File.separator + DOWN_FILE_NAME, ZIP_DIRECTORY);
					YunLogUtil.d("<-------------- 解压完毕 -------------->");

					// 解压完进行复制
					CopyFile();
				} catch (Exception e) {
					YunLogUtil.d("解压异常信息---------->>>>>>>" + e.getMessage());
					UpLoadLogManger.getInstance().sendErrorMessage(
							"解压异常信息---------->>>>>>>" + e.getMessage());
				}

			}
		}).start();

	}

	private synchronized void CopyFile() {

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// An empty list skips copying but still reaches the cache cleanup.
					if (fileDirectoryList.size() > 0) {
						for (String filePath : fileDirectoryList) {
							YunLogUtil.d("解压后的文件" + filePath);
							EctractZip.copyfile(filePath, FILE_COPY_DIRECTORY);
						}
					}
					YunLogUtil.d("<-------------- 文件复制完毕 -------------->");
					// Reached only after every file has been copied to the files directory; an
					// exception during copying skips it.
					DataCleanManager.cleanInternalCache(mContext);
				} catch (Exception e) {
					YunLogUtil.d("复制文件异常信息---------->>>>>>>" + e.getMessage());
					UpLoadLogManger.getInstance().sendErrorMessage(
							"复制文件异常信息---------->>>>>>>" + e.getMessage());
				}

			}
		}).start();

	}

	/**
	 * 开始下载更新
	 * 
	 * @param downLoadUrl
	 *            下载链接
	 * @param saveFilePath
	 *            文件下载路径
	 * @param apkName
	 *            apk名称
	 */
	private synchronized void startToUpdate(final String downLoadUrl,
			final String saveFilePath, final String apkName, final String fid,
			final String currentversion) {
		new Thread(new Runnable() {
			public void run() {
				try {

					YunLogUtil
							.d("<-------------- UpgradeService -------------------> onClick synchronized startToUpdate");
					
					// The listener drives the rest of the chain: onFileDownLoadEnd starts
					// Decompression and onFileDownLoadError reports through errorDownload.
					FileDownloader downloader = new FileDownloader(downLoadUrl,saveFilePath, apkName, 1, fid, currentversion,
							new FileDownLoaderListener() {
								public void onFileDownLoadBegin(int fileSize) {
									YunLogUtil.d("<-------------- onFileDownLoadBegin开始下载------------>");
								}
								public void onFileDownLoadProgress(int length) {
									YunLogUtil.d("文件下载大小------------>="	+ length);
								}
								@SuppressLint("NewApi")
								public void onFileDownLoadEnd() {
									// Same path the download was saved to; setReadable(true,
									// false) grants read permission to all users, not just the
									// owner.
									File dest = new File(saveFilePath + "/"	+ apkName);
									dest.setReadable(true, false);
									YunLogUtil.d("<-------------- 下载完毕 -------------->");
									YunLogUtil.d("<-------------- 开始解压文件 ------------>");
									Decompression();

								}
								public void onFileDownLoadError(String errorMsg) {
									YunLogUtil.d("UpgradeService-->onFileDownLoadError errorMsg "+ errorMsg);
									errorDownload(errorMsg);
								}
							});
					YunLogUtil.d("UpgradeService startToUpdate--->downLoadUrl--->"+ downLoadUrl);
					downloader.download();
				} catch (Exception e) {
					YunLogUtil.d("UpgradeService-->Exception--->" + e.toString());
					// Exceptions from creating or running the downloader are reported with a
					// server-connection message instead of a listener error code.
					errorDownload("服务器连接异常");
				}
			}
		}).start();
	}

	public interface UpgradeVersionCheckCallBack {
		/**
		 * 版本检测中的错误处理
		 * 
		 * @param errorMsg
		 */
		public void onError(String errorMsg);

		/**
		 * 当前版本是最新的
		 * 
		 * @param info
		 */
		public void onNOUpgrade(UpdateInfo info);

		/**
		 * 当前版本不是最新的
		 * 
		 * @param info
		 */
		public void onHasUpgrade(UpdateInfo info);

	}
}
