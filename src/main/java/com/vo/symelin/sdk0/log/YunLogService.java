/*
 * Starts service that runs logcat with time stamps and redirects the output to the path passed in
 * the "autolog" extra. The command runs on its own thread, because the shell call keeps going as
 * long as logcat runs. YunLogManage polls for that file to appear and later kills the logcat
 * process and stops this service. The other lifecycle callbacks only log and defer to the base
 * class.
 */
package com.vo.symelin.sdk0.log;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

import com.vo.symelin.sdk0.util.ShellUtil;

import java.io.File;

public class YunLogService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		YunLogUtil.d("YunLogService->onBind");
		return null;
	}

	@Override
	public void onCreate() {
		YunLogUtil.d("YunLogService->onCreate");
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		YunLogUtil.d("YunLogService->onStart");
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The extra holds the log path built by YunLogManage.startService.
		// A sticky restart after the process was killed brings a null intent: there is no path to log to.
		final String filePath = intent == null ? null : intent.getStringExtra("autolog");
		if (filePath == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		File file = new File(filePath);

		YunLogUtil.d("YunLogService->onStartCommand, filePath = " + filePath + ", " + (file.exists() ? "" : "not") +
			" exist.");
		// An existing file means logcat was already started for this path, so a repeated start
		// command does not launch a second writer.
		if (!file.exists()) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					ShellUtil.getInstance().exec(new String[]{"logcat -v time > " + quoteShellArg(filePath)});
				}
			}).start();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	private static String quoteShellArg(String arg) {
		// Wraps the path in single quotes and turns each inner quote into close-quote, escaped
		// quote, reopen, so a'b becomes 'a'\''b' and the shell sees one literal argument.
		return "'" + arg.replace("'", "'\\''") + "'";
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		YunLogUtil.d("YunLogService->onConfigurationChanged");
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onDestroy() {
		YunLogUtil.d("YunLogService->onDestroy");
		super.onDestroy();
	}

	@Override
	public void onLowMemory() {
		YunLogUtil.d("YunLogService->onLowMemory");
		super.onLowMemory();
	}

	@Override
	public void onRebind(Intent intent) {
		YunLogUtil.d("YunLogService->onRebind");
		super.onRebind(intent);
	}

	@SuppressLint("NewApi")
	@Override
	public void onTaskRemoved(Intent rootIntent) {
		YunLogUtil.d("YunLogService->onTaskRemoved");
		super.onTaskRemoved(rootIntent);
	}

	@SuppressLint("NewApi")
	@Override
	public void onTrimMemory(int level) {
		YunLogUtil.d("YunLogService->onTrimMemory");
		super.onTrimMemory(level);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		YunLogUtil.d("YunLogService->onUnbind");
		return super.onUnbind(intent);
	}
}
