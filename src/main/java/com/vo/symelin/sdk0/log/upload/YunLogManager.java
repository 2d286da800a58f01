/*
 * Captures the device log into rotating files for a set number of seconds, then stops the capture
 * and runs a task supplied by the caller; it can also gzip the captured files. start clears the
 * log directory and checks free space, then on a background thread kills running logcat processes
 * and launches a new logcat. A one-second timer counts ticks and, once the count reaches the
 * allowed seconds, calls release and then the task. release stops the timer, calls logoff on
 * ProxyUtil and kills logcat processes found through ps. zipLog releases, then gzips each log file
 * into a sibling directory and reports that directory, or reports that no log exists.
 */
package com.vo.symelin.sdk0.log.upload;

import android.content.Context;
import android.text.TextUtils;

import com.vo.symelin.sdk0.log.YunLogUtil;
import com.vo.symelin.sdk0.util.DeviceUtil;
import com.vo.symelin.sdk0.util.ProxyUtil;
import com.vo.symelin.sdk0.util.ShellUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class YunLogManager {

	/**
	 * Set true by a successful start and false by release; while it is true, start only restarts
	 * the countdown.
	 */
	private boolean isStartLog = false;

	private static final int BUFF_SIZE = 1024 * 1024;
	/**
	 * Passed to logcat -r, which takes kilobytes, so each log file rotates at 10240 KB.
	 */
	private static final int EACH_SIZE = 10 * 1024;
	/**
	 * Passed to logcat -n as the number of rotated files kept, so at most about ten files of
	 * EACH_SIZE exist at once.
	 */
	private static final int LOG_COUNT = 10;

	private static YunLogManager mInstance;

	private File logDirFile;
	private String logDirPath;

	private Runnable uploadTask;

	// 按设定时长停止抓取日志
	private Timer stopLogTimer = null;
	private TimerTask stopLogTimerTask = null;

	/**
	 * count is incremented on each one-second timer tick and reset by cancelGetLog; totalSeconds
	 * is the allowed capture time and is set to 0 by release.
	 */
	private int count = 0;
	private int totalSeconds = -1;

	private Context mContext;

	private OnZipSuccessListener listener = null;

	private int logcatPid = 0;

	private boolean isTaskRunning = false;

	private YunLogManager() {
	}

	public boolean isStartLog() {
		return isStartLog;
	}

	/**
	 * The null check is repeated inside the lock so that two threads arriving together still
	 * create only one instance.
	 */
	public static YunLogManager getInstance() {
		if (mInstance == null) {
			synchronized (YunLogManager.class) {
				if (mInstance == null) {
					mInstance = new YunLogManager();
				}
			}
		}
		return mInstance;
	}

	public int getCount() {
		return count;
	}

	/**
	 * 打印cpu信息
	 */
	private void printCpuInfo() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				YunLogUtil.i("YunLogManager--->printCpuInfo--->"
						+ ShellUtil.getInstance().exec(new String[] { "top -n 1" }));
			}
		}).start();
	}

	public void release() {
		YunLogUtil.e("YunLogManager--->release");
		// Clearing the flag lets the next start set up a fresh capture instead of only restarting
		// the timer.
		isStartLog = false;
		totalSeconds = 0;
		cancelGetLog();
		ProxyUtil.getInstance().logoff();
		// Kills logcat on a new thread, so release returns before the processes are gone.
		new Thread() {
			@Override
			public void run() {
				killLogcats();
			};
		}.start();
	}

	/**
	 * 关闭所有logcat进程
	 *
	 * @param pids
	 */
	private void killLogcat(final List<Integer> pids) {
		YunLogUtil.d("killLogcat, pids size = " + pids.size());
		for (Integer pid : pids) {
			android.os.Process.killProcess(pid);
		}
	}

	private void killLogcats() {
		YunLogUtil.i("YunLogManager--->killLogcats");
		// The lines of the ps output are parsed by getPidsByCommand to find each logcat process
		// id.
		ShellUtil.ShellResult result = ShellUtil.getInstance().exec(new String[] { "ps logcat" });
		YunLogUtil.i("YunLogManager--->killLogcats--->" + result);
		killLogcat(getPidsByCommand(result.getSuccessMsg()));
	}

	private void beginLog() {
		logDirFile = new File(logDirPath);
		try {
			// mkdir creates only the last path level and reports failure by returning false, so
			// the catch sees only thrown errors.
			logDirFile.mkdir();
		} catch (Exception e) {
			e.printStackTrace();
			YunLogUtil.e("YunLogManager--->beginLog--->Exception = " + e.toString(), e);
		}
		printCpuInfo();
		// The file name is the device MAC, a dash, the time in yyyyMMdd_HHmmss.SSS form, and
		// ".log".
		final String logFilePath = logDirPath + File.separator + DeviceUtil.getMac(mContext) + "-" + getCurrentTime()
				+ ".log";
		YunLogUtil.d("YunLogManager--->beginLog--->logFilePath = " + logFilePath);
		// The countdown starts before logcat is launched, so the stop time runs from this point
		// even if the launch fails.
		startGetLog();
		ShellUtil.getInstance()
				.exec(new String[] { "logcat -v time -f " + logFilePath + " -r" + EACH_SIZE + " -n " + LOG_COUNT + " &" });
	}

	private String getCurrentTime() {
		String currentTime = new SimpleDateFormat("yyyyMMdd_HHmmss.SSS").format(new Date());
		YunLogUtil.d("YunLogManager--->getCurrentTime, " + currentTime);
		return currentTime;
	}

	public interface OnZipSuccessListener {
		void getZipAbsolutePath(String path);

		void onNoneLogReport();
	}

	public void zipLog(final OnZipSuccessListener listener) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Stops the timer and logcat first, so the files are no longer being written while
				// they are compressed. release kills logcat on a thread of its own, so the kill runs
				// here too, before the compression.
				release();
				killLogcats();
				if (logDirFile != null && logDirFile.exists()) {
					// The output directory is created beside the log directory, not inside it, so
					// it is not itself compressed.
					File md = new File(logDirFile.getParent() + "/gzip_morefuntech_sdk");
					try {
						if (!md.exists()) {
							md.mkdir();
						}
						fileToZip(logDirFile, md);
						YunLogUtil.d("压缩成功！");
						if (listener != null) {
							listener.getZipAbsolutePath(md.getAbsolutePath());
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (listener != null) {
							listener.getZipAbsolutePath(md.getAbsolutePath());
						}
						YunLogUtil.e("zip file exception, e = " + e.toString(), e);
					}
				} else {
					if (listener != null) {
						listener.onNoneLogReport();
					}
				}
			}
		}).start();
	}

	/**
	 * Keeps each line whose last column is exactly "logcat" and parses its second column as the
	 * pid; for example "root 512 1 9000 2000 S logcat" gives 512.
	 */
	private List<Integer> getPidsByCommand(final String result) {
		YunLogUtil.d("getPidsByCommand, result = " + result);
		final List<Integer> pids = new ArrayList<Integer>();

		String[] lines = result.split("\n");
		YunLogUtil.d("getPidsByCommand, line = " + lines.length);
		for (String line : lines) {
			if (line.contains("logcat")) {
				String[] temp = line.trim().split("\\s+");
				if ("logcat".equals(temp[temp.length - 1])) {
					YunLogUtil.d("add pid " + temp[1]);
					pids.add(Integer.parseInt(temp[1]));
				}
			}
		}
		return pids;
	}

	private void zipFile(File resFile, File zipout, String rootpath) throws FileNotFoundException, IOException {
		ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipout), BUFF_SIZE));
		// The entry name is the file name, prefixed by rootpath and a separator when rootpath is
		// not blank.
		rootpath = rootpath + (rootpath.trim().length() == 0 ? "" : File.separator) + resFile.getName();
		rootpath = new String(rootpath.getBytes("8859_1"), "GB2312");
		// A directory gives an archive with no entries; only a plain file is copied in, one buffer
		// at a time.
		if (resFile.isFile()) {
			ZipEntry zipEntry = new ZipEntry(rootpath);
			BufferedInputStream buffer = new BufferedInputStream(new FileInputStream(resFile), BUFF_SIZE);
			int read = 0;
			byte[] buffBytes = new byte[BUFF_SIZE];
			out.putNextEntry(zipEntry);

			while ((read = buffer.read(buffBytes)) != -1) {
				out.write(buffBytes, 0, read);
			}
			buffer.close();
			out.flush();
			out.closeEntry();
		}
		out.close();
	}

	/**
	 * 压缩文件
	 * 
	 * @param sourceFilePath
	 *            待压缩的文件目录
	 * @param zipFilePath
	 *            压缩文件存放目录
	 */
	private synchronized void fileToZip(File sourceFilePath, File zipFilePath) {
		if (!sourceFilePath.exists()) {
			YunLogUtil.i("待压缩的文件目录不存在.");
		} else {
			// listFiles returns null when the path is not a readable directory, and that case is
			// treated like an empty directory.
			File[] sourceFiles = sourceFilePath.listFiles();
			if (null != sourceFiles && sourceFiles.length > 0) {
				// Clears the output directory first, so it holds only the .gz files of this run.
				FileUtil.delAllFile(zipFilePath);
				for (File sourceFile : sourceFiles) {
					try {
						// Each file is compressed on its own, so a failure on one is printed and
						// the loop moves on to the next.
						compress(sourceFile,zipFilePath.getAbsolutePath());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				YunLogUtil.i("待压缩的文件目录里面不存在文件，无需压缩.");
			}
		}
	}

	/**
	 * Writes the file as file name plus ".gz" in outpath, reading characters with FileReader and
	 * writing them as UTF-8 into the gzip stream.
	 */
	private static void compress(File file, String outpath) throws Exception {
		BufferedReader in = new BufferedReader(new FileReader(file));
		String outFile = outpath + File.separator + file.getName() + ".gz";
		YunLogUtil.i("YunLogManager--->compress--->outFile:"+outFile);
		OutputStreamWriter out = new OutputStreamWriter(new GZIPOutputStream(new FileOutputStream(outFile)), "utf-8");
		BufferedWriter writer = new BufferedWriter(out);
		for (int c; (c = in.read()) != -1;) {
			writer.write(c);
		}
		in.close();
		writer.close();
	}

	class StopLogTask extends TimerTask {

		@Override
		public void run() {
			YunLogUtil.d("GetLogTask->run, count = " + count + ", totalCount = " + totalSeconds);
			// Post-increment means, with totalSeconds 5, ticks see 0 through 5 and stop on the
			// sixth, about five seconds after the first tick, which runs at once; the task then
			// runs on the timer thread.
			if (count++ >= totalSeconds) {
				release();
				if (uploadTask != null) {
					uploadTask.run();
				}
			}
		}
	}
	
	/**
	 * 开始抓取日志
	 * 
	 * @param ctx
	 * @param allowTime
	 *            日志抓取时长（S）
	 * @param task
	 */
	public void start(Context ctx, int allowTime, Runnable task) {
		// The context and task are stored even when start returns early below.
		mContext = ctx;
		uploadTask = task;
		if (ctx != null) {
			String sdCardPath = SDCardHelper.getSDCardPrivateFilesDir(ctx, null);
			if (TextUtils.isEmpty(sdCardPath)) {
				YunLogUtil.d("获取不到日志存放路径，请重启设备再试试");
				return;
			}
			if (isStartLog) {
				// Restarts the countdown from zero with the earlier totalSeconds; allowTime is not
				// applied here.
				startGetLog();
				YunLogUtil.i("YunLogManager--->start--->日志抓取已经启动");
			} else {
				logDirPath = sdCardPath + File.separator + "morefuntech_sdk";
				File logFolder = new File(logDirPath);
				if (logFolder.exists()) {
					// Removes files of an earlier capture so that zipLog only sees this run.
					FileUtil.delAllFile(logDirPath);
				}
				long availableSize = SDCardHelper.getSDCardAvailableSize();
				this.totalSeconds = allowTime;
				// Capture is refused when the reported free size is 100 or less; isStartLog then
				// stays false.
				if (availableSize <= 100) {
					// 提示存储空间不足
					YunLogUtil.d("磁盘空间不足，请清理后再抓取日志");
					return;
				}
				isStartLog = true;
				new Thread(new Runnable() {

					@Override
					public void run() {
						// Killing earlier logcat processes first keeps only the one started by
						// beginLog writing to the log directory.
						killLogcats();
						beginLog();
					}
				}).start();

			}
		} else {
			YunLogUtil.e("YunLogManager--->start--->context is null");
		}
	}
	
	/**
	 * 每秒计数，到达设定时长后停止抓日志任务
	 */
	private synchronized void startGetLog() {
		YunLogUtil.i("YunLogManager--->startGetLog");
		// Cancelling first leaves both fields null, so a new Timer and task are always created; a
		// cancelled TimerTask cannot be scheduled again.
		cancelGetLog();
		if (stopLogTimer == null) {
			stopLogTimer = new Timer();
		}
		if (stopLogTimerTask == null) {
			stopLogTimerTask = new StopLogTask();
		}
		// First tick runs at once, then one every 1000 ms.
		stopLogTimer.schedule(stopLogTimerTask, 0, 1000);
	}
	
	private synchronized void cancelGetLog() {
		YunLogUtil.i("YunLogManager--->cancelGetLog");
		// Resetting count here means every restart of the countdown begins again from zero.
		count = 0;
		if (stopLogTimerTask != null) {
			stopLogTimerTask.cancel();
			stopLogTimerTask = null;
		}
		if (stopLogTimer != null) {
			stopLogTimer.cancel();
			stopLogTimer = null;
		}
	}

}
