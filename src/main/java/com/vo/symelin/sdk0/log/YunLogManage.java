/*
 * Records one logcat session into a cache file and hands back a zipped copy. start runs "ps l" on
 * a background task, and the first result keeps the PIDs of any logcat already running as a
 * baseline. It then starts YunLogService with the log path and polls every second. Once the file
 * exists, ps runs again, and a logcat PID missing from the baseline is taken as the new one. That
 * starts a countdown of the requested seconds, after which release stops the timers, kills that
 * logcat, zips the file, reports the zip path to the listener and stops the service.
 */
package com.vo.symelin.sdk0.log;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;

import com.vo.symelin.sdk0.util.DeviceUtil;
import com.vo.symelin.sdk0.util.ShellUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class YunLogManage {
	/**
	 * One megabyte, used both as the stream buffer size and as the read chunk size in zipFile.
	 */
	private static final int BUFF_SIZE = 1024 * 1024;

	/**
	 * Lazily created single instance, so the timers, PIDs and flags below are shared by every
	 * caller.
	 */
	private static YunLogManage mInstance = null;
	private Timer getLogcatTimer = null;
	private GetLogcatPidTimerTask getLogcatPidTimerTask = null;
	private Timer getLogTimer = null;
	private TimerTask getLogTimerTask = null;

	private Context mContext;
	private PsTask mPsTask;
	private Intent logIntent;
	private File logFile;
	/**
	 * Length of the capture in seconds; -1 means no countdown is running.
	 */
	private int totalSeconds = -1;
	/**
	 * Number of one-second countdown ticks seen so far; cancelGetLog resets it to 0.
	 */
	private int count = 0;
	private OnZipSuccessListener listener = null;

	private boolean isServiceStart = false;
	private int logcatPid = 0;
	/**
	 * PIDs of logcat processes that were already running before the service started; these are
	 * excluded when the new logcat is picked.
	 */
	private List<Integer> pids = new ArrayList<>();
	/**
	 * Set from onPreExecute until the end of onPostExecute, so a poll that fires while ps is still
	 * running does not start a second one.
	 */
	private boolean isTaskRunning = false;

	private YunLogManage() {
	}

	public static YunLogManage getInstance() {
		if (mInstance == null) {
			synchronized (YunLogManage.class) {
				if (mInstance == null) {
					mInstance = new YunLogManage();
				}
			}
		}
		return mInstance;
	}

	public void start(Context context, OnZipSuccessListener l) {
		// Uses a 60-second capture by default.
		start(context, l, 60);
	}

	public void start(Context context, OnZipSuccessListener l, int seconds) {
		mContext = context;
		listener = l;
		totalSeconds = seconds;

		// The first ps result, taken while isServiceStart is false, is what starts the service;
		// see PsTask.onPostExecute.
		execPsTask();
	}

	public void release() {
		// 关闭查询logcat任务
		cancelGetLogcatPid();
		// 关闭抓日志任务
		cancelGetLog();

		// This runs before zipLog so the logcat process stops writing before the file is
		// compressed and deleted.
		killLogcat();

		zipLog();

		if (mPsTask != null) {
			mPsTask.cancel(true);
		}

		YunLogUtil.d("release, before, isServiceStart = " + isServiceStart);
		if (isServiceStart) {
			if (mContext != null) {
				// stopService returns true only if a running service was stopped, so the flag is
				// cleared only in that case.
				isServiceStart = !mContext.stopService(logIntent);
			}
		}
		YunLogUtil.d("release, after, isServiceStart = " + isServiceStart);
	}

	private void execPsTask() {
		YunLogUtil.d("execPsTask, isTaskRunning = " + isTaskRunning);
		if (!isTaskRunning) {
			mPsTask = new PsTask();
			mPsTask.execute("ps l");
		}
	}

	private void startService() {
		logIntent = new Intent(mContext, YunLogService.class);
		// The name is the device MAC, a dash and a timestamp, so each run gets its own file in the
		// app cache directory.
		logFile = new File(mContext.getCacheDir() + File.separator + DeviceUtil.getMac(mContext) + "-" + getCurrentTime() + ".log");
		// The service reads this extra to know where to redirect logcat; the manager later polls
		// for the same path.
		logIntent.putExtra("autolog", logFile.getAbsolutePath());

		mContext.startService(logIntent);
		isServiceStart = true;

		// 启动定时任务，查询logcat的pid，开始抓取日志
		startGetLogcatPid();
	}

	private void killLogcat() {
		YunLogUtil.d("killLogcat, logcatPid = " + logcatPid);
		if (logcatPid > 0) {
			android.os.Process.killProcess(logcatPid);
			// Cleared so that a second release does not try to kill a PID that may have been
			// reused.
			logcatPid = 0;
		}
	}

	@TargetApi(Build.VERSION_CODES.N)
	private String getCurrentTime() {
		String time = "yyyyMMdd_HHmmss.SSS";
		SimpleDateFormat sdf = new SimpleDateFormat(time);
		String currentTime = sdf.format(new Date());
		YunLogUtil.d("getCurrentTime, " + currentTime);
		return currentTime;
	}

	/**
	 * Every second, checks whether the service has created the log file and, if so, runs ps again
	 * to find the new logcat.
	 */
	private void startGetLogcatPid() {
		// A cancelled Timer or TimerTask cannot be scheduled again, so both are discarded and
		// rebuilt here.
		cancelGetLogcatPid();

		if (getLogcatTimer == null) {
			getLogcatTimer = new Timer();
		}
		if (getLogcatPidTimerTask == null) {
			getLogcatPidTimerTask = new GetLogcatPidTimerTask();
		}
		getLogcatTimer.schedule(getLogcatPidTimerTask, 0, 1000);
	}

	private void cancelGetLogcatPid() {
		if (getLogcatPidTimerTask != null) {
			getLogcatPidTimerTask.cancel();
			getLogcatPidTimerTask = null;
		}

		if (getLogcatTimer != null) {
			getLogcatTimer.cancel();
			getLogcatTimer = null;
		}
	}

	private void zipLog() {
		if (logFile != null && logFile.exists()) {
			// Only the text after the last dot is replaced, so "m-t.123.log" becomes "m-t.123.zip"
			// in the same folder.
			File file = new File(logFile.getParent() + "/" + logFile.getName().substring(0, logFile.getName()
				.lastIndexOf(".")) + ".zip");
			try {
				zipFile(logFile, file, "");

				YunLogUtil.d("压缩成功！");

				if (logFile.exists()) {
					// The plain log is removed only after zipFile returns without an exception; on
					// failure it stays in the cache.
					logFile.delete();
				}

				if (listener != null) {
					listener.getZipAbsolutePath(file.getAbsolutePath());
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				YunLogUtil.d("zip file exception, e = " + e.toString());
			} catch (IOException e) {
				e.printStackTrace();
				YunLogUtil.d("zip file exception, e = " + e.toString());
			}
		}
	}

	private void startGetLog(int duration) {
		YunLogUtil.d("startGetLog, duration = " + duration);

		// The value 0 or less means no countdown; this also covers a release that left
		// totalSeconds at -1.
		if (duration <= 0) {
			YunLogUtil.d("duration 应大于1");
			return;
		}

		cancelGetLog();
		// cancelGetLog has just reset totalSeconds to -1, so the duration passed in must be stored
		// again here.
		totalSeconds = duration;

		if (getLogTimer == null) {
			getLogTimer = new Timer();
		}
		if (getLogTimerTask == null) {
			getLogTimerTask = new GetLogTask();
		}
		getLogTimer.schedule(getLogTimerTask, 0, 1000);
	}

	private void cancelGetLog() {
		count = 0;
		totalSeconds = -1;
		if (getLogTimerTask != null) {
			getLogTimerTask.cancel();
			getLogTimerTask = null;
		}

		if (getLogTimer != null) {
			getLogTimer.cancel();
			getLogTimer = null;
		}
	}

	/**
	 * 通过执行ps l后的返回结果获取logcat的pid
	 */
	private List<Integer> getPidsByCommand(String ps) {
		YunLogUtil.d("getPidsByCommand, result = " + ps);

		List<Integer> pidList = new ArrayList<>();
		String[] lines = ps.split("\n");
		YunLogUtil.d("getPidsByCommand, line = " + lines.length);
		for (String line : lines) {
			if (line.contains("logcat")) {
				// Splits the line on runs of whitespace, so the second field is the PID and the
				// last field is the command name; lines that merely mention logcat elsewhere are
				// skipped.
				String[] arr = line.trim().split("\\s+");
				if ("logcat".equals(arr[arr.length - 1])) {
					YunLogUtil.d("add pid " + arr[1]);
					// 注意：按空白分割后arr[1]即为logcat的pid
					pidList.add(Integer.parseInt(arr[1]));
				}
			}
		}
		return pidList;
	}

	/**
	 * Returns the last PID in the list that is not in the baseline, or 0 if every PID was already
	 * known, in which case polling goes on.
	 */
	private int getLogPid(List<Integer> pidList) {
		int pid = 0;
		for (int i : pidList) {
			if (!pids.contains(i)) {
				YunLogUtil.d("getLogPid, i = " + i);
				pid = i;
			}
		}
		YunLogUtil.d("getLogPid, pid = " + pid);
		return pid;
	}

	private void zipFile(File inputFile, File zipFile, String basePath) throws FileNotFoundException, IOException {
		ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile), BUFF_SIZE));
		// With an empty basePath the entry is just the file name, with no leading separator.
		String entryName = basePath + (basePath.trim().length() == 0 ? "" : File.separator) + inputFile.getName();
		entryName = new String(entryName.getBytes("8859_1"), "GB2312");// 防止中文目录，乱码

		// If the input is not a regular file, no entry is written and an empty archive is closed.
		if (inputFile.isFile()) {
			// 文件
			int count;
			byte[] buff = new byte[BUFF_SIZE];
			BufferedInputStream bis = new BufferedInputStream(new FileInputStream(inputFile), BUFF_SIZE);
			ZipEntry entry = new ZipEntry(entryName);
			zos.putNextEntry(entry);

			while ((count = bis.read(buff)) != -1) {
				zos.write(buff, 0, count);
			}

			bis.close();
			zos.flush();
			zos.closeEntry();
		}
		zos.close();
	}

	public interface OnZipSuccessListener {
		void getZipAbsolutePath(String absolutePath);
	}

	class GetLogcatPidTimerTask extends TimerTask {
		private GetLogcatPidTimerTask() {
		}

		@Override
		public void run() {

			YunLogUtil.d("GetLogcatPidTimerTask->run, " + logFile.getName() + (logFile.exists() ? "" : " not") +
				" exist. isServiceStart = " + isServiceStart);

			if (logFile.exists()) {
				execPsTask();
			}
		}
	}

	class GetLogTask extends TimerTask {
		private GetLogTask() {
		}

		@Override
		public void run() {
			YunLogUtil.d("GetLogTask->run, count = " + count + ", totalCount = " + totalSeconds);
			// With totalSeconds 60 the first run, right away, compares 0 to 60, and the run about
			// 60 seconds later compares 60 to 60 and releases.
			if (count++ >= totalSeconds) {
				release();
			}
		}
	}

	class PsTask extends AsyncTask<String, Void, ShellUtil.ShellResult> {
		private PsTask() {
		}

		@Override
		protected void onPreExecute() {
			isTaskRunning = true;
			YunLogUtil.d("onPreExecute");
			super.onPreExecute();
		}

		@Override
		protected ShellUtil.ShellResult doInBackground(String... params) {
			YunLogUtil.d("doInBackground, command is " + params[0]);
			return ShellUtil.getInstance().exec(new String[]{params[0]});
		}

		@Override
		protected void onPostExecute(ShellUtil.ShellResult shellResult) {
			YunLogUtil.d("onPostExecute, isServiceStart = " + isServiceStart);

			super.onPostExecute(shellResult);
			if (shellResult != null && shellResult.getReturnCode() == 0) {
				if (isServiceStart) {
					// This branch is the poll after the service started: it picks the new logcat
					// PID, then swaps the PID polling for the countdown.
					logcatPid = getLogPid(getPidsByCommand(shellResult.getSuccessMsg()));
					if (logcatPid > 0) {
						startGetLog(totalSeconds);
						cancelGetLogcatPid();
					}
				} else {
					if (pids.size() > 0) {
						pids.clear();
					}
					// This branch is the first ps result: it stores the logcat PIDs that already
					// exist, then starts the service.
					pids = getPidsByCommand(shellResult.getSuccessMsg());
					startService();
				}
			} else {
				YunLogUtil.d("onPostExecute, failed " + shellResult);
			}
			isTaskRunning = false;
			YunLogUtil.d("onPostExecute, isServiceStart = " + isServiceStart + ", isTaskRunning = " + isTaskRunning);
		}
	}
}
