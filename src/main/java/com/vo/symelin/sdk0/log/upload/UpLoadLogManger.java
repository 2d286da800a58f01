/*
 * Collects device and playback diagnostics and sends them to report servers from one background
 * queue. Zipped log folders go out as HTTP form uploads or as framed TCP messages, and error
 * codes, playback results and terminal details go out as framed TCP messages built in the shared
 * QCModel singleton. Upgrade state goes out as an HTTP POST. Play-info and terminal-info replies
 * can carry a LogPolicy, which is persisted and passed to startGetLog; that schedules a log
 * capture whose end, like an error-code match or an explicit uploadLog call, leads into
 * reportLogFile. Throttle settings returned by the servers persist in SharedPreferencesHelper, and
 * init must run before any path that reads the context.
 */
package com.vo.symelin.sdk0.log.upload;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.vo.symelin.sdk0.Config;
import com.vo.symelin.sdk0.VolManager;
import com.vo.symelin.sdk0.log.YunLogManage;
import com.vo.symelin.sdk0.log.YunLogUtil;
import com.vo.symelin.sdk0.model.ErrorModel;
import com.vo.symelin.sdk0.model.LogPolicy;
import com.vo.symelin.sdk0.model.PlayInfo;
import com.vo.symelin.sdk0.model.QCBody;
import com.vo.symelin.sdk0.model.QCModel;
import com.vo.symelin.sdk0.model.QCPolicy;
import com.vo.symelin.sdk0.model.QCResponse;
import com.vo.symelin.sdk0.model.TerminalInfo;
import com.vo.symelin.sdk0.proxy.ProxyInfo;
import com.vo.symelin.sdk0.proxy.ProxyManager;
import com.vo.symelin.sdk0.util.ByteConvert;
import com.vo.symelin.sdk0.util.DeviceUtil;
import com.vo.symelin.sdk0.util.LocalUtil;
import com.vo.symelin.sdk0.util.NetUtil;
import com.vo.symelin.sdk0.util.ProxyUtil;
import com.vo.symelin.sdk0.util.SdkUtils;
import com.vo.symelin.sdk0.util.SharedPreferencesHelper;
import com.vo.symelin.sdk0.util.ShellUtil;
import com.mirono.livesdk.util.LogUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Lazily created singleton holding the report queue, the endpoint settings read from Config and
 * the current log policy; release() tears it down so the next getInstance builds a new one.
 */
public class UpLoadLogManger {
    /**
     * Preference keys for error-code reports; the matching LOG_ keys below hold the same settings
     * for log-file reports, so the two channels keep separate last-report times and separate
     * server policies.
     */
    private final String ERRCODE_ACV = "ERRCODE_ACV";
    private final String ERRCODE_ACCESS_SWITCH = "ERRCODE_ACCESS_SWITCH";
    private final String ERRCODE_NO_ACCESS_VP = "ERRCODE_NO_ACCESS_VP";
    private final String ERRCODE_NEW_DOMAIN = "ERRCODE_NEW_DOMAIN";
    private final String ERRCODE_IS_TIME_OUT = "ERRCODE_IS_TIME_OUT";
    private final String ERRCODE_TIME_OUT = "ERRCODE_TIME_OUT";
    private final String ERRCODE_LASTREPORTTIME = "ERRCODE_LASTREPORTTIME";
    private final String LOG_ACV = "LOG_ACV";
    private final String LOG_ACCESS_SWITCH = "LOG_ACCESS_SWITCH";
    private final String LOG_NO_ACCESS_VP = "LOG_NO_ACCESS_VP";
    private final String LOG_NEW_DOMAIN = "LOG_NEW_DOMAIN";
    private final String LOG_IS_TIME_OUT = "LOG_IS_TIME_OUT";
    private final String LOG_TIME_OUT = "LOG_TIME_OUT";
    private final String LOG_LASTREPORTTIME = "LOG_LASTREPORTTIME";
    /**
     * Written at byte offset 4 of every framed body; nothing in this class assigns it again, so
     * every body carries 0.
     */
    private byte VERSION = 0;
    //采集日志开始时间戳
    public static final String LOG_OPEN_TIME = "log_open_time";
    //校本地时间戳
    public static final String SERVER_STAMP = "server_stamp";
    //错误码列表
    public static final String ERROR_CODE = "error_code";
    //有效期
    public static final String PERIOD_VALIDITY = "period_validity";
    //日志开关
    public static final String LOG_SWITCH = "log_switch";
    //接入地址
    public static final String ACCESS_URL = "access_url";

    /**
     * Core size 1, maximum 3, unbounded queue: a ThreadPoolExecutor only adds threads beyond the
     * core when its queue refuses a task, so one worker runs the tasks one at a time in submission
     * order. In this class QCModel is only filled inside these tasks, so each message is built and
     * sent before the next task starts changing it.
     */
    private ThreadPoolExecutor executorService;

    /**
     * u_hid starts as an empty string and u_oemid as null. The report tasks fill u_oemid from
     * SdkUtils.getOemid when it is still empty, and they read the context set by init to do so.
     */
    private String u_hid = "";
    private String u_oemid;
    private Context context;

    /**
     * Built in the constructor by appending a suffix to Config's log_report value with no
     * separator added, so the configured base must already end with one for the paths to join.
     */
    private String log_report_url;
    private String error_report_url;
    private String errorcode_report_url;
    /**
     * play_ip/play_port address the play-info and terminal-info reports, which are skipped when
     * either is empty. errorcode_ip/errorcode_port are the default target for error-code reports,
     * replaced by a stored new domain when one is present.
     */
    private String play_ip = null;
    private String play_port = null;
    private String errorcode_ip = null;
    private String errorcode_port = null;
    /**
     * Speed-test targets in the order testSpeed tries them: Config's test-speed URL first, then
     * the fixed public sites. reportPlayInfo also records entry 0 when startup was fast.
     */
    private ArrayList<String> urlList;

    /**
     * release() sets this back to null, so a later getInstance builds a new instance with a new
     * pool and rereads Config.
     */
    private volatile static UpLoadLogManger upLoadLogManger; //将自己的实例对象设置为volatile,防止指令重排序
    private File zipfile;
    /**
     * Set by startGetLog and read by the three uploadLog paths through its log_switch.
     * reportLogFile clears it once a send passes the throttle, so a policy leads to at most one
     * log report that passes.
     */
    private LogPolicy g_logPolicy = null; // 日志策略
    /**
     * Run through scheduledExecutorService as a plain Runnable. TimerTask.cancel only affects
     * java.util.Timer, so for this executor it is the shutdownNow in cancelGetLog that drops a
     * pending run.
     */
    private TimerTask logTimerTask;
    private ScheduledExecutorService scheduledExecutorService = null;

    /**
     * Reads every Config value once. A later change to Config is not seen until release() and a
     * new getInstance.
     */
    private UpLoadLogManger() {
        String log_report = Config.GetInstance().getLog_report(null);
        log_report_url = log_report + "log/debug";
        error_report_url = log_report + "log/error";
        errorcode_report_url = log_report + "errcode";
        play_ip = Config.GetInstance().getQc_play_ip();
        play_port = Config.GetInstance().getQc_play_port();
        errorcode_ip = Config.GetInstance().getQc_errorcode_ip();
        errorcode_port = Config.GetInstance().getQc_errorcode_port();

        // Rejection only happens once the pool is shut down; DiscardPolicy then drops the task
        // silently instead of throwing.
        executorService = new ThreadPoolExecutor(1, 3, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
        executorService.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardPolicy());

        // The configured URL goes first, so testSpeed tries it before the fixed fallbacks.
        String testspeed_url = Config.GetInstance().getTestspeed_url();
        urlList = new ArrayList<String>();
        urlList.add(testspeed_url);
        urlList.add("http://m.baidu.com/");
        urlList.add("http://xw.qq.com/");
        urlList.add("http://m.taobao.com/");
        urlList.add("http://sina.cn/");
        urlList.add("http://www.163.com/");
        urlList.add("http://www.apple.com/");
    }

    /**
     * Must be called before any report that reads the context: reportLogFile, sendErrorMessage and
     * reportErrorCode use it to find the oemid, reportPlayInfo reads the package name,
     * reportTerminalInfo queries system services, and openLog passes it to capture.
     */
    public void init(String u_hid, String u_oemid, Context context) {
        this.u_hid = u_hid;
        this.u_oemid = u_oemid;
        this.context = context;
    }

    /**
     * Double-checked locking: the unsynchronized first check skips the lock once an instance
     * exists, and the second check inside the lock stops two threads that both saw null from each
     * building one.
     */
    public static UpLoadLogManger getInstance() {
        if (upLoadLogManger == null) {
            synchronized (UpLoadLogManger.class) {
                if (upLoadLogManger == null) {
                    upLoadLogManger = new UpLoadLogManger();
                }
            }
        }
        return upLoadLogManger;
    }

    public void setU_oemid(String u_oemid) {
        this.u_oemid = u_oemid;
    }

    public void setU_hid(String u_hid) {
        this.u_hid = u_hid;
    }

    /**
     * doInBackground runs on a worker thread and onPostExecute on the main thread, so the listener
     * is always called on the main thread. textParams holds the form fields, fileParams the file part,
     * sent as "application/zip".
     */
    private void retrofitUpload(final String fileName) {
        // The upload runs in doInBackground, off the main thread. onPostExecute reports the result
        // to the listener last stored by start(), so a second start() before this finishes
        // redirects the status message.
        AsyncTask<String, String, String> task = new AsyncTask<String, String, String>() {
            @Override
            protected String doInBackground(String... params) {
                // The millisecond time of the request, sent as the stamp field alongside the fixed
                // fid, module and log values.
                String stamp = String.valueOf(System.currentTimeMillis());
                HashMap<String, String> textParams = new HashMap<String, String>();
                textParams.put("fid", "fid");
                textParams.put("hid", UpLoadLogManger.this.u_hid);
                textParams.put("oemid", UpLoadLogManger.this.u_oemid);
                textParams.put("stamp", stamp);
                textParams.put("module", "0401");
                textParams.put("log", "LogMsg");
                HashMap<String, String> fileParams = new HashMap<String, String>();
                // params[0] is the zip path handed to task.execute below.
                fileParams.put("file", params[0]);

                // A null or empty reply from formUpload is treated as failure in onPostExecute;
                // any other text counts as success.
                return NetUtil.formUpload(error_report_url, textParams, fileParams, "application/zip");
            }

            @Override
            protected void onPostExecute(String result) {
                if (TextUtils.isEmpty(result)) {
                    YunLogUtil.d("UpLoadLogManger--->retrofitUpload--->上传日志失败");
                    if (listener != null) {
                        listener.onResponseStatus("上传日志失败");
                    }
                    return;
                }
                YunLogUtil.d("上传压缩文件成功  =============> ");
                if (listener != null) {
                    listener.onResponseStatus("上传日志成功");
                }
            }
        };
        task.execute(fileName);
    }

    protected void deleteZipFile() {
        if (zipfile.exists()) {
            zipfile.delete();
            YunLogUtil.d("删除压缩文件成功  =============>  ");
        }
    }

    /**
     * A time of zero or less falls back to Config's log_time parsed as an int; for example, a
     * policy period of 0 uses the configured value, and a period of 300 is used as is. Before
     * capture starts it turns on display logging and logs on to the proxy at VolManager's port.
     * finish is passed through to the capture, and startGetLog uses it to call uploadLogTimeOut.
     */
    private void openLog(int time, Runnable finish) {
        YunLogUtil.d("UpLoadLogManger--->openLog--->开始抓取日志");
        int logtime;
        if (time <= 0) {
            logtime = Integer.parseInt(Config.GetInstance().getLog_time());
        } else {
            logtime = time;
        }
        YunLogUtil.setDisplayLog(true);
        ProxyUtil.getInstance().setDuankou(VolManager.getInstance().getProxyPort());
        ProxyUtil.getInstance().logon();
        YunLogManager.getInstance().start(context, logtime, finish);
    }

    /**
     * Acts only while the policy's log_switch is 3, the mode where logs are sent when capture
     * ends. The zipped folder goes to reportLogFile with no completion callback.
     */
    private void uploadLogTimeOut() {
        if (g_logPolicy != null && g_logPolicy.getLog_switch() == 3) {
            YunLogUtil.i("UpLoadLogManger--->uploadLogTimeOut--->终止时间到进行日志上报");
            YunLogManager.getInstance().zipLog(new YunLogManager.OnZipSuccessListener() {

                @Override
                public void getZipAbsolutePath(String zipAbsolutePath) {
                    reportLogFile(zipAbsolutePath, null);
                }

                @Override
                public void onNoneLogReport() {
                    YunLogUtil.i("UpLoadLogManger--->uploadLog--->目录下没有要上报的日志");
                }
            });
        }
    }

    /**
     * The on-demand path: only a policy with log_switch 2 zips and reports the logs. Any other
     * switch value or no policy does nothing.
     */
    public void uploadLog() {
        if (g_logPolicy != null && g_logPolicy.getLog_switch() == 2) {
            YunLogUtil.i("UpLoadLogManger--->uploadLog--->调用错误码获取接口进行日志上报");
            YunLogManager.getInstance().zipLog(new YunLogManager.OnZipSuccessListener() {

                @Override
                public void getZipAbsolutePath(String zipAbsolutePath) {
                    reportLogFile(zipAbsolutePath, null);
                }

                @Override
                public void onNoneLogReport() {
                    YunLogUtil.i("UpLoadLogManger--->uploadLog--->目录下没有要上报的日志");
                }
            });
        }
    }

    /**
     * log_switch 1 reports logs only when the policy's error_code text contains code. This is a
     * substring test, so with error_code "1001,2002" the code "100" also matches.
     */
    public void uploadLog(String code, UploadResult uploadResult) {
        if (g_logPolicy != null && g_logPolicy.getLog_switch() == 1) {
            String error_code = g_logPolicy.getError_code();
            if (error_code != null && error_code.contains(code)) {
                YunLogUtil.i("UpLoadLogManger--->uploadLog--->遇到相同的错误码，进行日志上报");
                YunLogManager.getInstance().zipLog(new YunLogManager.OnZipSuccessListener() {

                    @Override
                    public void getZipAbsolutePath(String zipAbsolutePath) {
                        reportLogFile(zipAbsolutePath, uploadResult);
                    }

                    @Override
                    public void onNoneLogReport() {
                        YunLogUtil.i("UpLoadLogManger--->uploadLog--->目录下没有要上报的日志");
                        // uploadResult is called here when there is nothing to zip. In
                        // reportLogFile it is called only once the throttle passes, so an empty
                        // folder, a throttled send or an exception there leaves it uncalled.
                        if (uploadResult != null) {
                            uploadResult.onComplete();
                        }
                    }
                });
            }
        }
    }

    /**
     * Callback that lets a caller continue once a log report is either skipped for having no logs
     * or about to be sent.
     */
    public interface UploadResult {
        public void onComplete();
    }

    /**
     * On the report worker, turns each file in zipDir into a QCBody, fills QCModel with the policy
     * token and log message settings, and applies the LOG_ throttle. If the send is allowed, it
     * tries the policy's access_url entries over TCP until one answers, then stores any new
     * throttle policy the server returns.
     */
    private void reportLogFile(final String zipDir, final UploadResult uploadResult) {
        if (executorService != null) {
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (TextUtils.isEmpty(u_oemid)) {
                            u_oemid = SdkUtils.getOemid(context);
                        }
                        // zipDir is expected to be a directory. listFiles gives null when it is
                        // not one or cannot be read, and that case returns the same way as an
                        // empty folder.
                        File dir = new File(zipDir);
                        File[] list = dir.listFiles();
                        if (list == null || list.length == 0) {
                            YunLogUtil.i("UpLoadLogManger--->reportLogFile--->" + zipDir + "下没有日志文件");
                            return;
                        }
                        long time = System.currentTimeMillis();
                        int count = list.length;
                        ArrayList<QCBody> listBodys = new ArrayList<QCBody>();
                        for (File file : list) {
                            QCBody qcBody = new QCBody();
                            qcBody.setVersion(VERSION);
                            // Milliseconds since this loop began, so it stays near zero; it is not
                            // a wall-clock time.
                            qcBody.setStamp((int) (System.currentTimeMillis() - time));
                            // The 9 added bytes are the frame header used for every body in this
                            // class: 4 bytes of length, 1 version byte and 4 bytes of stamp. For
                            // example, a 1000-byte file gets length 1009.
                            qcBody.setLength((int) file.length() + 9);
                            qcBody.setFile(file);
                            listBodys.add(qcBody);
                            YunLogUtil.i("UpLoadLogManger--->reportLogFile--->QCBody::" + qcBody);
                        }
                        // Reset first, so a message sent without a task id carries token length 0
                        // whatever an earlier message set.
                        QCModel.getInstance().setToken_len((byte) 0);
                        if (null != g_logPolicy) {
                            String task_id = g_logPolicy.getTask_id();
                            if (!TextUtils.isEmpty(task_id)) {
                                // The token is the byte 0x80, then the id length, then each char
                                // cast to one byte. For example, id "ab" gives token_len 4 and
                                // bytes {0x80, 2, 'a', 'b'}. The casts keep only the low 8 bits,
                                // so ids longer than 253 chars wrap token_len and non-ASCII chars
                                // lose their high bits.
                                char[] chars = task_id.toCharArray();
                                int task_id_len = chars.length;
                                QCModel.getInstance().setToken_len((byte) (task_id_len + 2));
                                byte[] token_value = new byte[task_id_len + 2];
                                token_value[0] = (byte) (128 & 0xFF);
                                token_value[1] = (byte) (task_id_len & 0xFF);
                                for (int i = 0; i < task_id_len; i++) {
                                    token_value[i + 2] = (byte) chars[i];
                                }
                                QCModel.getInstance().setExt(token_value);
                            }
                        }
                        // Message type 2 marks a log-file report; the other paths use 1 for error
                        // codes, 3 for play info and 4 for terminal info. The count is cast to a
                        // byte, so more than 127 files wraps.
                        QCModel.getInstance().setCompress_mode((byte) 1);
                        QCModel.getInstance().setCompress_type((byte) 1);
                        QCModel.getInstance().setMsgtype((byte) 2);
                        QCModel.getInstance().setCount((byte) count);
                        QCModel.getInstance().setListBodys(listBodys);
                        // Integer.valueOf throws NumberFormatException for a non-numeric
                        // proxy_oemid; the outer catch logs it and nothing is sent.
                        QCModel.getInstance().setOemid(Integer.valueOf(VolManager.proxy_oemid));
                        // Throttle: with no stored time the report goes out. access_switch 1 sends
                        // when is_time_out is not 1, or when more than time_out seconds have
                        // passed. access_switch 0 needs more than no_access_vp seconds. With no
                        // stored switch, more than Config's interval_time seconds are needed. For
                        // example, last report 100000 ms ago with access_switch 0 and no_access_vp
                        // 120: 100000 > 120000 is false, so nothing is sent.
                        long lreportTime = (long) SharedPreferencesHelper.getInstance().get(LOG_LASTREPORTTIME, 0L);
                        YunLogUtil.i("UpLoadLogManger--->reportLogFile--->lreportTime::" + lreportTime);
                        long ctime = System.currentTimeMillis();
                        long interval_lreport = ctime - lreportTime;
                        YunLogUtil.i("UpLoadLogManger--->reportLogFile--->距离上次上报::" + interval_lreport + "ms");
                        boolean isReport = false;
                        if (lreportTime > 0) {
                            //需要判断条件进行上报
                            int access_switch = (int) SharedPreferencesHelper.getInstance().get(LOG_ACCESS_SWITCH, -1);
                            YunLogUtil.i("UpLoadLogManger--->reportLogFile--->access_switch：：" + access_switch);
                            if (access_switch == 1) {
                                int isTimeOut = (int) SharedPreferencesHelper.getInstance().get(LOG_IS_TIME_OUT, -1);
                                YunLogUtil.i("UpLoadLogManger--->reportLogFile--->isTimeOut：：" + isTimeOut);
                                if (isTimeOut == 1) {
                                    int time_out = (int) SharedPreferencesHelper.getInstance().get(LOG_TIME_OUT, 0);
                                    if (interval_lreport > time_out * 1000) {
                                        YunLogUtil.i("UpLoadLogManger--->reportLogFile--->时间间隔超过暂停时间上报");
                                        isReport = true;
                                    }
                                } else {
                                    isReport = true;
                                    YunLogUtil.i("UpLoadLogManger--->reportLogFile--->没有暂停直接上报");
                                }
                            } else if (access_switch == 0) {
                                int no_access_vp = (int) SharedPreferencesHelper.getInstance().get(LOG_NO_ACCESS_VP, 0);
                                if (interval_lreport > no_access_vp * 1000) {
                                    YunLogUtil.i("UpLoadLogManger--->reportLogFile--->时间间隔超过禁止时间上报");
                                    isReport = true;
                                }
                            } else {
                                int interval = Integer.parseInt(Config.GetInstance().getInterval_time());
                                YunLogUtil.i("UpLoadLogManger--->reportLogFile--->上报间隔interval::" + interval + "s");
                                if (interval_lreport > interval * 1000) {
                                    YunLogUtil.i("UpLoadLogManger--->reportLogFile--->时间差大于interval上报");
                                    isReport = true;
                                }
                            }
                        } else {
                            isReport = true;
                            YunLogUtil.i("UpLoadLogManger--->reportLogFile--->第一次访问直接上报");
                        }
                        if (!isReport) {
                            YunLogUtil.i("UpLoadLogManger--->reportLogFile--->上报条件不成立，本次不上报");
                            return;
                        }
                        // A stored acv of 0 or more is applied. Otherwise QCModel keeps whatever
                        // acv the previous message left, which is 0 after a play-info or
                        // terminal-info report.
                        int spacing_acv = (int) SharedPreferencesHelper.getInstance().get(LOG_ACV, -1);
                        if (spacing_acv >= 0) {
                            QCModel.getInstance().setAcv((short) spacing_acv);
                        }

                        String[] sIps = null;
                        if (g_logPolicy != null) {
                            sIps = g_logPolicy.getAccess_url().split(",");
                        }
                        // The report time is recorded and the policy cleared before sending, so a
                        // failed send still starts a new throttle window. The put only reaches
                        // storage with the commit that follows the send.
                        SharedPreferencesHelper.getInstance().put(LOG_LASTREPORTTIME, ctime);
                        g_logPolicy = null;

                        // Called before the network attempt, so the caller continues without
                        // waiting for the TCP result.
                        if (uploadResult != null) {
                            uploadResult.onComplete();
                        }

                        QCResponse qcResponse = null;
                        if (sIps != null && sIps.length > 0) {
                            for (String sIp : sIps) {
                                // Each entry is expected as host:port. An entry with no colon
                                // leaves ip null and port 0 but is still tried. The loop stops at
                                // the first non-null response, so "a:1,b:2" tries b only if a
                                // returns nothing.
                                String[] sIpPort = sIp.split(":");
                                String ip = null;
                                String port = "0";
                                if (sIpPort.length > 1) {
                                    ip = sIpPort[0];
                                    port = sIpPort[1];
                                }
                                qcResponse = new NetUtil().doLogTcp(ip, Integer.parseInt(port), 3, QCModel.getInstance());
                                if (qcResponse != null) {
                                    break;
                                }
                            }
                        }
                        YunLogUtil.i("UpLoadLogManger--->reportLogFile--->QCResponse::" + qcResponse + (qcResponse == null ? "上报失败" : "上报成功"));

                        // The stored log switch goes back to 0 whether or not the send succeeded.
                        SharedPreferencesHelper.getInstance().put(LOG_SWITCH, 0);
                        SharedPreferencesHelper.getInstance().commit();
                        // Only a reply flagging a policy change replaces the stored LOG_ throttle
                        // settings; new_domain is taken from the reply only when its length field
                        // is positive.
                        if (qcResponse != null && 1 == qcResponse.getPolicy_change()) {
                            YunLogUtil.i("UpLoadLogManger--->reportLogFile--->有策略更新，存储策略");
                            QCPolicy qcPolicy = new QCPolicy();
                            qcPolicy.setAcv(qcResponse.getAcv());
                            qcPolicy.setAccess_switch(qcResponse.getAccess_switch());
                            qcPolicy.setNo_access_vp(qcResponse.getNo_access_vp());
                            qcPolicy.setMats(qcResponse.getMats());
                            qcPolicy.setMat(qcResponse.getMat());
                            if (qcResponse.getDomain_len_vd() > 0) {
                                qcPolicy.setNew_domain(new String(qcResponse.getNew_domain()));
                            }
                            qcPolicy.setIs_time_out(qcResponse.getIs_time_out());
                            qcPolicy.setTime_out(qcResponse.getTime_out());
                            YunLogUtil.i("UpLoadLogManger--->reportLogFile--->QCPolicy::" + qcPolicy);

                            SharedPreferencesHelper.getInstance().put(LOG_ACV, qcPolicy.getAcv());
                            SharedPreferencesHelper.getInstance().put(LOG_ACCESS_SWITCH, qcPolicy.getAccess_switch());
                            SharedPreferencesHelper.getInstance().put(LOG_NO_ACCESS_VP, qcPolicy.getNo_access_vp());
                            SharedPreferencesHelper.getInstance().put(LOG_NEW_DOMAIN, qcPolicy.getNew_domain());
                            SharedPreferencesHelper.getInstance().put(LOG_IS_TIME_OUT, qcPolicy.getIs_time_out());
                            SharedPreferencesHelper.getInstance().put(LOG_TIME_OUT, qcPolicy.getTime_out());
                            SharedPreferencesHelper.getInstance().commit();
                        }
                    } catch (Exception e) {
                        YunLogUtil.e("UpLoadLogManger--->reportLogFile--->Exception::" + e, e);
                    }

                }
            });
        } else {
            YunLogUtil.i("UpLoadLogManger--->reportLogFile 为 null");
        }
    }


    /**
     * Manual upload flow: stores listener, fills u_oemid from the given context if empty, and logs
     * on to the proxy before starting YunLogManage with 60. When zipping finishes it logs off
     * first and then posts the zip through retrofitUpload, so the status reaches listener on the
     * main thread.
     */
    public void start(final Context context, final UpLoadLogListener listener) {
        this.listener = listener;
        if (TextUtils.isEmpty(u_oemid)) {
            u_oemid = SdkUtils.getOemid(context);
        }
        ProxyUtil.getInstance().setDuankou(VolManager.getInstance().getProxyPort());
        ProxyUtil.getInstance().logon();
        YunLogManage.getInstance().start(context, new YunLogManage.OnZipSuccessListener() {

            @Override
            public void getZipAbsolutePath(String zipAbsolutePath) {
                YunLogUtil.d("压缩成功  =============> 压缩文件路径为 = " + zipAbsolutePath);
                ProxyUtil.getInstance().logoff();
                retrofitUpload(zipAbsolutePath);
            }
        }, 60);

    }


    private UpLoadLogListener listener;

    public interface UpLoadLogListener {
        void onResponseStatus(String status);
    }

    /**
     * On the report worker, posts a form body to error_report_url with the log text URL-encoded as
     * UTF-8; the result is only logged. UTF-8 is a charset every Java platform must support, so
     * the unencoded fallback in the catch does not run in practice. hid and oemid are inserted
     * without encoding.
     */
    public void sendErrorMessage(final String errorSqe) {
        if (executorService != null) {
            executorService.execute(new Runnable() {
                public void run() {
                    String stamp = String.valueOf(System.currentTimeMillis());
                    if (TextUtils.isEmpty(UpLoadLogManger.this.u_oemid)) {
                        UpLoadLogManger.this.u_oemid = SdkUtils.getOemid(UpLoadLogManger.this.context);
                    }
                    String param = null;
                    try {
                        param = "hid=" + UpLoadLogManger.this.u_hid + "&oemid=" + UpLoadLogManger.this.u_oemid
                                + "&stamp=" + stamp + "&module=0401&fid=fid&log=" + URLEncoder.encode(errorSqe, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        param = "hid=" + UpLoadLogManger.this.u_hid + "&oemid=" + UpLoadLogManger.this.u_oemid
                                + "&stamp=" + stamp + "&module=0401&fid=fid&log=" + errorSqe;
                        e.printStackTrace();
                        YunLogUtil.i("sendErrorMessage--->" + e);
                    }
                    StringBuffer message = new StringBuffer();
                    boolean result = NetUtil.doPost(error_report_url, param, message, 1, 5, 5);
                    LogUtils.i("sendErrorMessage--->" + ((result) ? "上传信息成功：" : "上传信息失败：") + message);
                }
            });
        } else {
            YunLogUtil.i("UpLoadLogManger--->executorService 为 null");
        }
    }

    /**
     * 错误上报
     */
    public void reportErrorCode(final String errorSqe, final String desc) {
        if (executorService != null) {
            executorService.execute(new Runnable() {
                public void run() {
                    try {
                        if (TextUtils.isEmpty(UpLoadLogManger.this.u_oemid)) {
                            UpLoadLogManger.this.u_oemid = SdkUtils.getOemid(UpLoadLogManger.this.context);
                        }
                        long time = System.currentTimeMillis();

                        String[] sts = errorSqe.split("-");
                        UpLoadLogManger.this.uploadLog(sts[1], null);
                        ErrorModel errorModel = new ErrorModel();
                        errorModel.setErrid(sts[2]);
                        // Integer.parseInt throws if u_oemid is still empty or not numeric; the
                        // catch logs it and the report is dropped.
                        errorModel.setOemid(Integer.parseInt(UpLoadLogManger.this.u_oemid));
                        errorModel.setHid(UpLoadLogManger.this.u_hid);
                        errorModel.setFid("fid");
                        errorModel.setErrcode(sts[1]);
                        errorModel.setDesc(desc);
                        errorModel.setModule("SDKA");
                        errorModel.setModule_ver(Config.GetInstance().getSdk_version());
                        String jsonStr = new Gson().toJson(errorModel);
                        YunLogUtil.i("UpLoadLogManger--->reportErrorCode--->jsonStr::" + jsonStr);
                        QCBody qcBody = new QCBody();
                        qcBody.setVersion(VERSION);
                        try {
                            qcBody.setJsons(jsonStr.getBytes("utf-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        qcBody.setStamp((int) (System.currentTimeMillis() - time));
                        qcBody.setLength(qcBody.getJsons().length + 9);
                        YunLogUtil.i("UpLoadLogManger--->reportErrorCode--->QCBody::" + qcBody);

                        // Frame layout: 4 bytes from _Int2Bytes_BE of the total length, then the
                        // version byte at offset 4, then 4 bytes of stamp at 5 to 8, then the JSON
                        // from offset 9. For example, 41 bytes of JSON gives length 50 and a
                        // 50-byte array.
                        byte[] data = new byte[qcBody.getLength()];
                        byte[] length = ByteConvert._Int2Bytes_BE(qcBody.getLength());
                        byte[] stamp = ByteConvert._Int2Bytes_BE(qcBody.getStamp());
                        System.arraycopy(length, 0, data, 0, 4);
                        data[4] = qcBody.getVersion();
                        System.arraycopy(stamp, 0, data, 5, 4);
                        System.arraycopy(qcBody.getJsons(), 0, data, 9, qcBody.getJsons().length);

                        // Message type 1, uncompressed, one body and no token; the token length is
                        // reset so a task id from an earlier log report is not sent.
                        QCModel.getInstance().setBodys(data);
                        QCModel.getInstance().setMsgtype((byte) 1);
                        QCModel.getInstance().setCompress_mode((byte) 0);
                        QCModel.getInstance().setCount((byte) 1);
                        QCModel.getInstance().setToken_len((byte) 0);
                        QCModel.getInstance().setOemid(Integer.valueOf(VolManager.proxy_oemid));

                        // Same throttle rules as reportLogFile, but read from the ERRCODE_ keys,
                        // so a log report never delays an error-code report.
                        long lreportTime = (long) SharedPreferencesHelper.getInstance().get(ERRCODE_LASTREPORTTIME, 0L);
                        YunLogUtil.i("UpLoadLogManger--->reportErrorCode--->lreportTime::" + lreportTime);
                        long ctime = System.currentTimeMillis();
                        long interval_lreport = ctime - lreportTime;
                        YunLogUtil.i("UpLoadLogManger--->reportErrorCode--->距离上次上报::" + interval_lreport + "ms");
                        boolean isReport = false;
                        if (lreportTime > 0) {
                            //需要判断条件进行上报
                            int access_switch = (int) SharedPreferencesHelper.getInstance().get(ERRCODE_ACCESS_SWITCH, -1);
                            YunLogUtil.i("UpLoadLogManger--->reportErrorCode--->access_switch：：" + access_switch);
                            if (access_switch == 1) {
                                int isTimeOut = (int) SharedPreferencesHelper.getInstance().get(ERRCODE_IS_TIME_OUT, -1);
                                YunLogUtil.i("UpLoadLogManger--->reportErrorCode--->isTimeOut：：" + isTimeOut);
                                if (isTimeOut == 1) {
                                    int time_out = (int) SharedPreferencesHelper.getInstance().get(ERRCODE_TIME_OUT, 0);
                                    if (interval_lreport > time_out * 1000) {
                                        YunLogUtil.i("UpLoadLogManger--->reportErrorCode--->时间间隔超过暂停时间上报");
                                        isReport = true;
                                    }
                                } else {
                                    isReport = true;
                                    YunLogUtil.i("UpLoadLogManger--->reportErrorCode--->没有暂停直接上报");
                                }
                            } else if (access_switch == 0) {
                                int no_access_vp = (int) SharedPreferencesHelper.getInstance().get(ERRCODE_NO_ACCESS_VP, 0);
                                if (interval_lreport > no_access_vp * 1000) {
                                    YunLogUtil.i("UpLoadLogManger--->reportErrorCode--->时间间隔超过禁止时间上报");
                                    isReport = true;
                                }
                            } else {
                                int interval = Integer.parseInt(Config.GetInstance().getInterval_time());
                                YunLogUtil.i("UpLoadLogManger--->reportErrorCode--->上报间隔interval::" + interval + "s");
                                if (interval_lreport > interval * 1000) {
                                    YunLogUtil.i("UpLoadLogManger--->reportErrorCode--->时间差大于interval上报");
                                    isReport = true;
                                }
                            }
                        } else {
                            isReport = true;
                            YunLogUtil.i("UpLoadLogManger--->reportErrorCode--->第一次访问直接上报");
                        }
                        if (!isReport) {
                            YunLogUtil.i("UpLoadLogManger--->reportErrorCode--->上报条件不成立，本次不上报");
                            return;
                        }

                        int spacing_acv = (int) SharedPreferencesHelper.getInstance().get(ERRCODE_ACV, -1);
                        if (spacing_acv >= 0) {
                            QCModel.getInstance().setAcv((short) spacing_acv);
                        }

                        // A stored new domain of the form host:port replaces both default host and
                        // port, but only when errorcode_ip is non-empty. An empty or colon-free
                        // value splits into one part and keeps the defaults.
                        String new_domain = (String) SharedPreferencesHelper.getInstance().get(ERRCODE_NEW_DOMAIN, "");
                        String sIp = errorcode_ip;
                        String sPort = errorcode_port;
                        if (!TextUtils.isEmpty(sIp)) {
                            String[] sIpPort = new_domain.split(":");
                            if (sIpPort.length > 1) {
                                sIp = sIpPort[0];
                                sPort = sIpPort[1];
                            }
                        }
                        // Committed before the TCP send, so the throttle window starts even when
                        // the send fails.
                        SharedPreferencesHelper.getInstance().put(ERRCODE_LASTREPORTTIME, ctime);
                        SharedPreferencesHelper.getInstance().commit();
                        // Integer.parseInt throws on a null or non-numeric port; the catch logs it
                        // and nothing is sent.
                        QCResponse qcResponse = new NetUtil().doTcp(sIp, Integer.parseInt(sPort), 3, QCModel.getInstance());
                        YunLogUtil.i("UpLoadLogManger--->reportErrorCode--->QCResponse::" + qcResponse + (qcResponse == null ? "上报失败" : "上报成功"));
                        // A reply flagging a policy change rewrites all six ERRCODE_ settings that
                        // the throttle above reads on the next call.
                        if (qcResponse != null && 1 == qcResponse.getPolicy_change()) {
                            YunLogUtil.i("UpLoadLogManger--->reportErrorCode--->有策略更新，存储策略");
                            QCPolicy qcPolicy = new QCPolicy();
                            qcPolicy.setAcv(qcResponse.getAcv());
                            qcPolicy.setAccess_switch(qcResponse.getAccess_switch());
                            qcPolicy.setNo_access_vp(qcResponse.getNo_access_vp());
                            qcPolicy.setMats(qcResponse.getMats());
                            qcPolicy.setMat(qcResponse.getMat());
                            if (qcResponse.getDomain_len_vd() > 0) {
                                qcPolicy.setNew_domain(new String(qcResponse.getNew_domain()));
                            }
                            qcPolicy.setIs_time_out(qcResponse.getIs_time_out());
                            qcPolicy.setTime_out(qcResponse.getTime_out());
                            YunLogUtil.i("UpLoadLogManger--->reportErrorCode--->QCPolicy::" + qcPolicy);

                            SharedPreferencesHelper.getInstance().put(ERRCODE_ACV, qcPolicy.getAcv());
                            SharedPreferencesHelper.getInstance().put(ERRCODE_ACCESS_SWITCH, qcPolicy.getAccess_switch());
                            SharedPreferencesHelper.getInstance().put(ERRCODE_NO_ACCESS_VP, qcPolicy.getNo_access_vp());
                            SharedPreferencesHelper.getInstance().put(ERRCODE_NEW_DOMAIN, qcPolicy.getNew_domain());
                            SharedPreferencesHelper.getInstance().put(ERRCODE_IS_TIME_OUT, qcPolicy.getIs_time_out());
                            SharedPreferencesHelper.getInstance().put(ERRCODE_TIME_OUT, qcPolicy.getTime_out());
                            SharedPreferencesHelper.getInstance().commit();
                        }
                    } catch (Exception e) {
                        YunLogUtil.e("UpLoadLogManger--->reportErrorCode--->Exception::" + e, e);
                    }
                }
            });
        } else {
            YunLogUtil.i("UpLoadLogManger--->executorService 为 null");
        }
    }

    /**
     * 错误上报
     */
    public void reportErrorCodeTest(final String errorSqe, final String desc) {
        if (executorService != null) {
            executorService.execute(new Runnable() {
                public void run() {
                    if (TextUtils.isEmpty(UpLoadLogManger.this.u_oemid)) {
                        UpLoadLogManger.this.u_oemid = SdkUtils.getOemid(UpLoadLogManger.this.context);
                    }
                    long time = System.currentTimeMillis();

                    String[] sts = errorSqe.split("-");
                    UpLoadLogManger.this.uploadLog(sts[1], null);
                    ErrorModel errorModel = new ErrorModel();
                    errorModel.setErrid(sts[2]);
                    errorModel.setOemid(Integer.parseInt(UpLoadLogManger.this.u_oemid));
                    errorModel.setHid(UpLoadLogManger.this.u_hid);
                    errorModel.setFid("fid");
                    errorModel.setErrcode(sts[1]);
                    errorModel.setDesc(desc);
                    errorModel.setModule("SDKA");
                    errorModel.setModule_ver(Config.GetInstance().getSdk_version());
                    String jsonStr = new Gson().toJson(errorModel);
                    YunLogUtil.i("UpLoadLogManger--->reportErrorCode--->jsonStr::" + jsonStr);
                    QCBody qcBody = new QCBody();
                    qcBody.setVersion(VERSION);
                    try {
                        qcBody.setJsons(jsonStr.getBytes("utf-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    qcBody.setStamp((int) (System.currentTimeMillis() - time));
                    qcBody.setLength(qcBody.getJsons().length + 9);
                    YunLogUtil.i("UpLoadLogManger--->reportErrorCode--->QCBody::" + qcBody);

                    byte[] data = new byte[qcBody.getLength()];
                    byte[] length = ByteConvert._Int2Bytes_BE(qcBody.getLength());
                    byte[] stamp = ByteConvert._Int2Bytes_BE(qcBody.getStamp());
                    System.arraycopy(length, 0, data, 0, 4);
                    data[4] = qcBody.getVersion();
                    System.arraycopy(stamp, 0, data, 5, 4);
                    System.arraycopy(qcBody.getJsons(), 0, data, 9, qcBody.getJsons().length);

                    QCModel.getInstance().setBodys(data);
                    QCModel.getInstance().setMsgtype((byte) 1);
                    QCModel.getInstance().setCompress_mode((byte) 0);
                    QCModel.getInstance().setCount((byte) 1);
                    QCModel.getInstance().setToken_len((byte) 0);
                    QCModel.getInstance().setOemid(Integer.valueOf(VolManager.proxy_oemid));

                    long lreportTime = (long) SharedPreferencesHelper.getInstance().get(ERRCODE_LASTREPORTTIME, 0L);
                    YunLogUtil.i("UpLoadLogManger--->reportErrorCode--->lreportTime::" + lreportTime);
                    long ctime = System.currentTimeMillis();
                    long interval_lreport = ctime - lreportTime;
                    YunLogUtil.i("UpLoadLogManger--->reportErrorCode--->距离上次上报::" + interval_lreport + "ms");
                    // 仅输出判断结果，不影响是否上报
                    if (lreportTime > 0) {
                        int access_switch = (int) SharedPreferencesHelper.getInstance().get(ERRCODE_ACCESS_SWITCH, -1);
                        YunLogUtil.i("UpLoadLogManger--->reportErrorCode--->access_switch：：" + access_switch);
                        if (access_switch == 1) {
                            int isTimeOut = (int) SharedPreferencesHelper.getInstance().get(ERRCODE_IS_TIME_OUT, -1);
                            YunLogUtil.i("UpLoadLogManger--->reportErrorCode--->isTimeOut：：" + isTimeOut);
                            if (isTimeOut == 1) {
                                int time_out = (int) SharedPreferencesHelper.getInstance().get(ERRCODE_TIME_OUT, 0);
                                if (interval_lreport > time_out * 1000) {
                                    YunLogUtil.i("UpLoadLogManger--->reportErrorCode--->时间间隔超过暂停时间上报");
                                }
                            } else {
                                YunLogUtil.i("UpLoadLogManger--->reportErrorCode--->没有暂停直接上报");
                            }
                        } else if (access_switch == 0) {
                            int no_access_vp = (int) SharedPreferencesHelper.getInstance().get(ERRCODE_NO_ACCESS_VP, 0);
                            if (interval_lreport > no_access_vp * 1000) {
                                YunLogUtil.i("UpLoadLogManger--->reportErrorCode--->时间间隔超过禁止时间上报");
                            }
                        } else {
                            int interval = Integer.parseInt(Config.GetInstance().getInterval_time());
                            YunLogUtil.i("UpLoadLogManger--->reportErrorCode--->上报间隔interval::" + interval + "s");
                            if (interval_lreport > interval * 1000) {
                                YunLogUtil.i("UpLoadLogManger--->reportErrorCode--->时间差大于interval上报");
                            }
                        }
                    } else {
                        YunLogUtil.i("UpLoadLogManger--->reportErrorCode--->第一次访问直接上报");
                    }

                    int spacing_acv = (int) SharedPreferencesHelper.getInstance().get(ERRCODE_ACV, -1);
                    if (spacing_acv >= 0) {
                        QCModel.getInstance().setAcv((short) spacing_acv);
                    }

                    String new_domain = (String) SharedPreferencesHelper.getInstance().get(ERRCODE_NEW_DOMAIN, "");
                    String sIp = errorcode_ip;
                    String sPort = errorcode_port;
                    if (!TextUtils.isEmpty(sIp)) {
                        String[] sIpPort = new_domain.split(":");
                        if (sIpPort.length > 1) {
                            sIp = sIpPort[0];
                            sPort = sIpPort[1];
                        }
                    }
                    SharedPreferencesHelper.getInstance().put(ERRCODE_LASTREPORTTIME, ctime);
                    SharedPreferencesHelper.getInstance().commit();
                    QCResponse qcResponse = new NetUtil().doTcp(sIp, Integer.parseInt(sPort), 3, QCModel.getInstance());
                    YunLogUtil.i("UpLoadLogManger--->reportErrorCode--->QCResponse::" + qcResponse + (qcResponse == null ? "上报失败" : "上报成功"));
                    if (qcResponse != null && 1 == qcResponse.getPolicy_change()) {
                        YunLogUtil.i("UpLoadLogManger--->reportErrorCode--->有策略更新，存储策略");
                        QCPolicy qcPolicy = new QCPolicy();
                        qcPolicy.setAcv(qcResponse.getAcv());
                        qcPolicy.setAccess_switch(qcResponse.getAccess_switch());
                        qcPolicy.setNo_access_vp(qcResponse.getNo_access_vp());
                        qcPolicy.setMats(qcResponse.getMats());
                        qcPolicy.setMat(qcResponse.getMat());
                        if (qcResponse.getDomain_len_vd() > 0) {
                            qcPolicy.setNew_domain(new String(qcResponse.getNew_domain()));
                        }
                        qcPolicy.setIs_time_out(qcResponse.getIs_time_out());
                        qcPolicy.setTime_out(qcResponse.getTime_out());
                        YunLogUtil.i("UpLoadLogManger--->reportErrorCode--->QCPolicy::" + qcPolicy);

                        SharedPreferencesHelper.getInstance().put(ERRCODE_ACV, qcPolicy.getAcv());
                        SharedPreferencesHelper.getInstance().put(ERRCODE_ACCESS_SWITCH, qcPolicy.getAccess_switch());
                        SharedPreferencesHelper.getInstance().put(ERRCODE_NO_ACCESS_VP, qcPolicy.getNo_access_vp());
                        SharedPreferencesHelper.getInstance().put(ERRCODE_NEW_DOMAIN, qcPolicy.getNew_domain());
                        SharedPreferencesHelper.getInstance().put(ERRCODE_IS_TIME_OUT, qcPolicy.getIs_time_out());
                        SharedPreferencesHelper.getInstance().put(ERRCODE_TIME_OUT, qcPolicy.getTime_out());
                        SharedPreferencesHelper.getInstance().commit();
                    }
                }
            });
        } else {
            YunLogUtil.i("UpLoadLogManger--->executorService 为 null");
        }
    }


    /**
     * 播放信息上报
     */
    public void reportPlayInfo(final PlayInfo playInfo, final long subTime) {
        if (executorService != null) {
            if (TextUtils.isEmpty(play_ip) || TextUtils.isEmpty(play_port)) {
                YunLogUtil.i("UpLoadLogManger--->reportPlayInfo--->ip或者端口 为 null");
                return;
            }
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        long time = System.currentTimeMillis();
                        // Size divided by seconds. For example, a size of 1048576 with subTime
                        // 2000 gives 524288. The divisor is a float, so a subTime of 0 gives
                        // Infinity rather than an exception, while a non-numeric size throws and
                        // is caught below.
                        double playSpeed = Long.parseLong(playInfo.getSize()) / (subTime / 1000f); //单位b/s
                        double sTime512 = Double.parseDouble(playInfo.getFirst_data_dl_time());
                        YunLogUtil.i("UpLoadLogManger--->reportPlayInfo--->512kb时间：" + sTime512);
                        // Threshold 1024*100 is 102400. With a first-data time of 0, status is set
                        // here only when the speed test beats the threshold; otherwise testSpeed
                        // has already set "2". A time of 10 or less, including negative values,
                        // counts as a normal start with no test. Above 10, testSpeed alone sets
                        // "1" or "2".
                        if (sTime512 == 0) {
                            //时间太短了，直接使用总大小和总时间计算播放速率判断
                            YunLogUtil.i("UpLoadLogManger--->reportPlayInfo--->512kb时间为0s，启播速率：" + playSpeed + "b/s");
                            double testSpeed = testSpeed(playInfo);
                            if (testSpeed > 1024 * 100) {
                                if (playSpeed <= 1024 * 100) {
                                    YunLogUtil.i("UpLoadLogManger--->reportPlayInfo--->启播速率小于等于" + 1024 * 100 + " b/s标记为异常");
                                    playInfo.setPlay_status("1");//标记为异常
                                } else {
                                    YunLogUtil.i("UpLoadLogManger--->reportPlayInfo--->启播速率>" + 1024 * 100 + " b/s，标记为正常");
                                    playInfo.setPlay_status("0");//启播速率大于阈值，正常
                                }
                            }
                        } else if (sTime512 <= 10) {
                            //标记为正常启播
                            YunLogUtil.i("UpLoadLogManger--->reportPlayInfo--->512kb时间小于等于10s，标记为正常");
                            playInfo.setPlay_status("0");
                            playInfo.setAccess_3rd_url(urlList.get(0));
                            playInfo.setAccess_3rd_speed("0");
                        } else {
                            //测试地址速度
                            YunLogUtil.i("UpLoadLogManger--->reportPlayInfo--->512kb时间>10s，进行测速");
                            testSpeed(playInfo);

                        }
                        // Always formats with two decimals, so 524288 becomes "524288.00".
                        DecimalFormat df = new DecimalFormat("0.00");
                        playInfo.setStart_play_speed(String.valueOf(df.format(playSpeed))); //单位b/s,两位小数
                        playInfo.setPlayer_status("0");
                        playInfo.setAgent_version(VolManager.proxy_version);
                        //p2pvoole和voole p2p版本
                        ProxyInfo p2pInfo = ProxyManager.GetInstance().getP2pInfo();
                        if (p2pInfo != null) {
                            playInfo.setP2pclient_version(p2pInfo.getVersion());
                            playInfo.setP2pclient_oemid(p2pInfo.getOemid());
                        } else {
                            playInfo.setP2pclient_oemid(VolManager.p2p_oemid);
                            playInfo.setP2pclient_version(VolManager.p2p_version);
                        }
                        playInfo.setApp_package(context.getPackageName());
                        playInfo.setSystem_mfrs(Build.MANUFACTURER);
                        playInfo.setSystem_version(String.valueOf(Build.VERSION.SDK_INT));
                        playInfo.setSdk_version(Config.GetInstance().getSdk_version());
                        // Process and socket listings from the shell are attached only when
                        // non-empty, so a failed command leaves those fields as they were.
                        ShellUtil.ShellResult prsResult = ShellUtil.getInstance().exec(new String[]{"ps |grep -E 'vodac|vcdaemon|media'"});
                        ShellUtil.ShellResult netResult = ShellUtil.getInstance().exec(new String[]{" netstat -i|grep -E 'LISTEN|ESTABLISHED'"});
                        String processStat = prsResult.getSuccessMsg();
                        String netStat = netResult.getSuccessMsg();
                        if (!TextUtils.isEmpty(processStat)) {
                            playInfo.setProcess_stat(processStat);
                        }
                        if (!TextUtils.isEmpty(netStat)) {
                            playInfo.setNetstat(netStat);
                        }
                        String tid = SdkUtils.getUniquePsuedoID();
                        playInfo.setTid(tid);
                        YunLogUtil.i("UpLoadLogManger--->reportPlayInfo--->playInfo::" + String.valueOf(playInfo));

                        // Gson escapes characters such as < > & = by default; disableHtmlEscaping
                        // keeps them literal, so shell output stays readable in the JSON.
                        String jsonStr = new GsonBuilder().disableHtmlEscaping().create().toJson(playInfo);
                        int stamp = (int) (System.currentTimeMillis() - time);
                        QCBody qcBody = new QCBody();
                        qcBody.setVersion(VERSION);
                        qcBody.setJsons(jsonStr.getBytes());
                        qcBody.setStamp(stamp);
                        qcBody.setLength(qcBody.getJsons().length + 9);
                        YunLogUtil.i("UpLoadLogManger--->reportPlayInfo--->QCBody::" + qcBody);

                        byte[] data = new byte[qcBody.getLength()];
                        byte[] length = ByteConvert._Int2Bytes_BE(qcBody.getLength());
                        byte[] bytesStamp = ByteConvert._Int2Bytes_BE(qcBody.getStamp());
                        System.arraycopy(length, 0, data, 0, 4);
                        data[4] = qcBody.getVersion();
                        System.arraycopy(bytesStamp, 0, data, 5, 4);
                        System.arraycopy(qcBody.getJsons(), 0, data, 9, qcBody.getJsons().length);

                        QCModel.getInstance().setBodys(data);
                        // Message type 3 with acv forced to 0 and no token; the target is the
                        // fixed play address, not a stored new domain.
                        QCModel.getInstance().setMsgtype((byte) 3);
                        QCModel.getInstance().setCompress_mode((byte) 0);
                        QCModel.getInstance().setCount((byte) 1);
                        QCModel.getInstance().setAcv((short) 0);
                        QCModel.getInstance().setToken_len((byte) 0);
                        QCModel.getInstance().setOemid(Integer.valueOf(VolManager.proxy_oemid));
                        QCResponse qcResponse = new NetUtil().doTcp(play_ip, Integer.parseInt(play_port), 3, QCModel.getInstance());
                        if (qcResponse != null) {
                            byte[] body = qcResponse.getBody();
                            if (body != null) {
                                String rjson = new String(body);
                                YunLogUtil.i("UpLoadLogManger--->reportPlayInfo--->rjson::" + rjson);
                                // A policy whose log_switch is not 0 is persisted and scheduled
                                // through parseLogPolicy; a reply with an empty body or a
                                // log_switch of 0 leaves the current schedule alone.
                                LogPolicy lp = new Gson().fromJson(rjson, LogPolicy.class);
                                YunLogUtil.i("UpLoadLogManger--->reportPlayInfo--->LogPolicy::" + lp);
                                if (lp != null && lp.getLog_switch() != 0) {
                                    parseLogPolicy(lp);
                                }
                            }
                        }
                        YunLogUtil.i("UpLoadLogManger--->reportPlayInfo--->QCResponse::" + qcResponse);
                    } catch (Exception e) {
                        YunLogUtil.e("UpLoadLogManger--->reportPlayInfo--->NumberFormatException::" + e, e);
                    }
                }
            });
        } else {
            YunLogUtil.i("UpLoadLogManger--->reportPlayInfo--->executorService 为 null");
        }
    }


    /**
     * 终端信息上报
     */
    public void reportTerminalInfo() {
        if (executorService != null) {
            if (TextUtils.isEmpty(play_ip) || TextUtils.isEmpty(play_port)) {
                YunLogUtil.i("UpLoadLogManger--->reportTerminalInfo--->ip或者端口 为 null");
                return;
            }
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        long time = System.currentTimeMillis();
                        TerminalInfo terminalInfo = new TerminalInfo();
                        terminalInfo.setBuild_version("android");
                        terminalInfo.setBuild_sdk(Build.VERSION.SDK);//android.os.Build.VERSION.SDK;
                        terminalInfo.setBuild_brand(Build.BRAND);//android.os.Build.BRAND;
                        terminalInfo.setBuild_model(Build.MODEL);//android.os.Build.MODEL;
                        terminalInfo.setBuild_id(Build.ID);//android.os.Build.ID;
                        terminalInfo.setBuild_display(Build.DISPLAY);//android.os.Build.DISPLAY;
                        terminalInfo.setBuild_product(Build.PRODUCT);//android.os.Build.PRODUCT;
                        terminalInfo.setBuild_manufacturer(Build.MANUFACTURER);//android.os.Build.MANUFACTURER;
                        terminalInfo.setBuild_serial(Build.SERIAL);//>=api9.android.os.Build.SERIAL;
                        terminalInfo.setBuild_device(Build.DEVICE);//android.os.Build.DEVICE;
                        terminalInfo.setBuild_hardware(Build.HARDWARE);//android.os.Build.HARDWARE;
                        terminalInfo.setBuild_type(Build.TYPE);//android.os.Build.TYPE;
                        terminalInfo.setBuild_tags(Build.TAGS);//android.os.Build.TAGS;
                        terminalInfo.setBuild_host(Build.HOST);//android.os.Build.HOST;
                        terminalInfo.setBuild_user(Build.USER);//android.os.Build.USER;
                        terminalInfo.setBuild_codename(Build.VERSION.CODENAME);//android.os.Build.VERSION.CODENAME;
                        terminalInfo.setBuild_incremental(Build.VERSION.INCREMENTAL);//android.os.Build.VERSION.INCREMENTAL;
                        terminalInfo.setBuild_board(Build.BOARD);//android.os.Build.BOARD;
                        terminalInfo.setBuild_time(String.valueOf(Build.TIME));//android.os.Build.TIME;
                        terminalInfo.setBuild_sdk_int(String.valueOf(Build.VERSION.SDK_INT));//android.os.Build.VERSION.SDK_INT;

                        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        String imei = tm.getDeviceId();
                        String imsi = tm.getSubscriberId();

                        if (!TextUtils.isEmpty(imei)) {//需要权限：android.permission.READ_PHONE_STATE
                            terminalInfo.setIMEI(imei);
                        }

                        // SIM and network operator fields are filled only when a subscriber id was
                        // returned; otherwise they stay unset.
                        if (!TextUtils.isEmpty(imsi)) {//需要权限：android.permission.READ_PHONE_STATE
                            terminalInfo.setIMSI(imsi);

                            String sim_country_iso = tm.getSimCountryIso();
                            String sim_operator = tm.getSimOperator();
                            String sim_operator_name = tm.getSimOperatorName();
                            String network_countri_iso = tm.getNetworkCountryIso();
                            String network_operator = tm.getNetworkOperator();
                            String network_operator_name = tm.getNetworkOperatorName();
                            String network_type = String.valueOf(tm.getNetworkType());

                            terminalInfo.setSim_country_iso(sim_country_iso);
                            terminalInfo.setSim_operator(sim_operator);
                            terminalInfo.setSim_operator_name(sim_operator_name);
                            terminalInfo.setNetwork_country_iso(network_countri_iso);
                            terminalInfo.setNetwork_operator(network_operator);
                            terminalInfo.setNetwork_operator_name(network_operator_name);
                            terminalInfo.setNetwork_type(network_type);
                        }

                        String mac = DeviceUtil.getMac(context);//android.permission.ACCESS_WIFI_STATE
                        String cpuInfo = DeviceUtil.getCPUInfo();
                        String btAddress = DeviceUtil.getBtAddressByReflection();//android.permission.BLUETOOTH

                        terminalInfo.setMac(mac);
                        terminalInfo.setCpu_info(cpuInfo);
                        terminalInfo.setBluetooth_addr(btAddress);

                        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                        int wifi_state = wm.getWifiState();// WifiManager.WIFI_STATE_ENABLED
                        terminalInfo.setWifi_state(String.valueOf(wifi_state));

                        // ipAddress is sent as the decimal form of the raw int, not as dotted
                        // notation.
                        WifiInfo wifiInfo = wm.getConnectionInfo();
                        if (null != wifiInfo) {//android.permission.ACCESS_WIFI_STATE android.permission.ACCESS_COARSE_LOCATION
                            String ssid = wifiInfo.getSSID();
                            String bssid = wifiInfo.getBSSID();
                            int ipAddress = wifiInfo.getIpAddress();
                            String macAddress = wifiInfo.getMacAddress();
                            int rssi = wifiInfo.getRssi();

                            terminalInfo.setSSID(ssid);
                            terminalInfo.setBSSID(bssid);
                            terminalInfo.setIp_addr(String.valueOf(ipAddress));
                            terminalInfo.setWifi_mac_addr(macAddress);
                            terminalInfo.setRSSI(String.valueOf(rssi));
                        }

                        DisplayMetrics dm = context.getResources().getDisplayMetrics();
                        String density = String.valueOf(dm.density);
                        String densityDpi = String.valueOf(dm.densityDpi);
                        String xdpi = String.valueOf(dm.xdpi);
                        String ydpi = String.valueOf(dm.ydpi);
                        terminalInfo.setDisplay_density(density);
                        terminalInfo.setDisplay_densityDpi(densityDpi);
                        terminalInfo.setDisplay_xdpi(xdpi);
                        terminalInfo.setDisplay_ydpi(ydpi);

                        //APP 信息
                        PackageManager pm = context.getPackageManager();
                        // Reads this app's own package; the package name is sent as app_name and
                        // versionCode as app_version.
                        PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
                        String packageName = pi.packageName;
                        String versionCode = String.valueOf(pi.versionCode);
                        String versionName = pi.versionName;
                        terminalInfo.setApp_name(packageName);
                        terminalInfo.setApp_version(versionCode);
                        terminalInfo.setApp_version_name(versionName);

                        YunLogUtil.i("UpLoadLogManger--->reportTerminalInfo--->terminalInfo::" + terminalInfo);

                        String jsonStr = new GsonBuilder().disableHtmlEscaping().create().toJson(terminalInfo);
                        int stamp = (int) (System.currentTimeMillis() - time);
                        QCBody qcBody = new QCBody();
                        qcBody.setVersion(VERSION);
                        qcBody.setJsons(jsonStr.getBytes());
                        qcBody.setStamp(stamp);
                        qcBody.setLength(qcBody.getJsons().length + 9);
                        YunLogUtil.i("UpLoadLogManger--->reportTerminalInfo--->QCBody::" + qcBody);

                        byte[] data = new byte[qcBody.getLength()];
                        byte[] length = ByteConvert._Int2Bytes_BE(qcBody.getLength());
                        byte[] bytesStamp = ByteConvert._Int2Bytes_BE(qcBody.getStamp());
                        System.arraycopy(length, 0, data, 0, 4);
                        data[4] = qcBody.getVersion();
                        System.arraycopy(bytesStamp, 0, data, 5, 4);
                        System.arraycopy(qcBody.getJsons(), 0, data, 9, qcBody.getJsons().length);

                        QCModel.getInstance().setBodys(data);
                        QCModel.getInstance().setMsgtype((byte) 4);
                        QCModel.getInstance().setCompress_mode((byte) 0);
                        QCModel.getInstance().setCount((byte) 1);
                        QCModel.getInstance().setAcv((short) 0);
                        QCModel.getInstance().setToken_len((byte) 0);
                        QCModel.getInstance().setOemid(Integer.valueOf(VolManager.proxy_oemid));
                        QCResponse qcResponse = new NetUtil().doTcp(play_ip, Integer.parseInt(play_port), 3, QCModel.getInstance());
                        if (qcResponse != null) {
                            byte[] body = qcResponse.getBody();
                            if (body != null) {
                                String rjson = new String(body);
                                YunLogUtil.i("UpLoadLogManger--->reportTerminalInfo--->rjson::" + rjson);
                                // Handled the same way as in reportPlayInfo: only a nonzero
                                // log_switch reaches parseLogPolicy.
                                LogPolicy lp = new Gson().fromJson(rjson, LogPolicy.class);
                                YunLogUtil.i("UpLoadLogManger--->reportTerminalInfo--->LogPolicy::" + lp);
                                if (lp != null && lp.getLog_switch() != 0) {
                                    //创建定时器任务根据条件采集日志
                                    parseLogPolicy(lp);
                                }
                            }
                        }
                        YunLogUtil.i("UpLoadLogManger--->reportTerminalInfo--->QCResponse::" + qcResponse);
                    } catch (Exception e) {
                        YunLogUtil.e("UpLoadLogManger--->reportTerminalInfo--->Exception::" + e, e);
                    }
                }
            });
        } else {
            YunLogUtil.i("UpLoadLogManger--->reportTerminalInfo--->executorService 为 null");
        }
    }

    /**
     * 开始获取指令接口要传的日志
     */
    public void startGetLog(final LogPolicy logPolicy) {
        YunLogUtil.i("UpLoadLogManger--->startGetLog");
        g_logPolicy = logPolicy;
        cancelGetLog();
        // A new executor is made for each policy because cancelGetLog shuts the old one down, and
        // a shut-down executor cannot accept tasks.
        scheduledExecutorService = Executors.newScheduledThreadPool(1);
        logTimerTask = new TimerTask() {
            @Override
            public void run() {
                // The capture runs for period_validity, or Config's log_time when that is 0 or
                // less, and its finish runnable sends the logs when log_switch is 3.
                openLog(logPolicy.getPeriod_validity(), new Runnable() {

                    @Override
                    public void run() {
                        uploadLogTimeOut();
                    }
                });
            }
        };
        long begTime = logPolicy.getLog_open_time() - logPolicy.getServer_stamp();
        if (begTime > 0) {
            scheduledExecutorService.schedule(logTimerTask, begTime, TimeUnit.MILLISECONDS);
        } else {
            YunLogUtil.i("UpLoadLogManger--->startGetLog 下发时间不正确不抓日志 beginTime：" + begTime);
        }
    }

    /**
     * 取消定时器任务停止采集日志
     */
    private void cancelGetLog() {
        // shutdownNow interrupts a capture already running on the scheduler thread and discards a
        // pending one.
        if (logTimerTask != null) {
            logTimerTask.cancel();
            logTimerTask = null;
        }
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
            scheduledExecutorService = null;
        }
    }

    /**
     * Persists the policy fields and commits before scheduling, so the stored copy matches the
     * schedule that startGetLog sets up. It runs on the report worker thread.
     */
    private void parseLogPolicy(LogPolicy logPolicy) {
        SharedPreferencesHelper.getInstance().put(LOG_SWITCH, logPolicy.getLog_switch());
        SharedPreferencesHelper.getInstance().put(SERVER_STAMP, logPolicy.getServer_stamp());
        SharedPreferencesHelper.getInstance().put(ERROR_CODE, logPolicy.getError_code());
        SharedPreferencesHelper.getInstance().put(LOG_OPEN_TIME, logPolicy.getLog_open_time());
        SharedPreferencesHelper.getInstance().put(PERIOD_VALIDITY, logPolicy.getPeriod_validity());
        SharedPreferencesHelper.getInstance().put(ACCESS_URL, logPolicy.getAccess_url());
        SharedPreferencesHelper.getInstance().commit();
        startGetLog(logPolicy);
    }

    /**
     * Tries each URL in order until connectServer succeeds, timing each attempt. useTime keeps
     * only the last attempt, and access_3rd_url ends up as the last URL tried. The received text
     * in message gives the byte count: with 25600 bytes in 1000 ms the rate is 25600×8/1.0 =
     * 204800, above 102400, so status becomes "1". A useTime of 0 gives Infinity. Empty text marks
     * status "2" and returns 0.
     */
    private double testSpeed(PlayInfo playInfo) {
        long useTime = 0;
        long size = 0;
        StringBuffer message = new StringBuffer();
        for (String url : urlList) {
            long start = System.currentTimeMillis();
            boolean result = NetUtil.connectServer(url, message, 1, 5, 5);
            useTime = System.currentTimeMillis() - start;
            playInfo.setAccess_3rd_url(url);
            if (result) {
                break;
            }
        }
        if (message.length() > 0) {
            size = message.toString().getBytes().length;
            DecimalFormat df = new DecimalFormat("0.00");
            // size << 3 multiplies the byte count by 8, giving bits per second.
            double testSpeed = (size << 3) / (useTime / 1000f);
            YunLogUtil.i("UpLoadLogManger--->testSpeed--->测速速率为：" + testSpeed + "b/s");
            if (testSpeed <= 1024 * 100) {
                YunLogUtil.i("UpLoadLogManger--->testSpeed--->测速速率小于等于" + 1024 * 100 + "b/s,直接标记为网络异常");
                playInfo.setPlay_status("2");//标记为网络异常
                playInfo.setAccess_3rd_speed(String.valueOf(df.format(testSpeed)));
            } else {
                YunLogUtil.i("UpLoadLogManger--->testSpeed--->测速速率>" + 1024 * 100 + "b/s,暂时标记为播放异常");
                playInfo.setPlay_status("1");//测试地址速率正常，暂时标记为播放异常
                playInfo.setAccess_3rd_speed(String.valueOf(df.format(testSpeed)));
            }
            return testSpeed;
        } else {
            YunLogUtil.i("UpLoadLogManger--->testSpeed--->测速过程中异常，直接标记为网络异常");
            playInfo.setPlay_status("2");//标记为网络异常
            playInfo.setAccess_3rd_speed("0");
        }
        return 0;
    }

    /**
     * shutdown lets queued reports finish but refuses new ones. Clearing the static instance means
     * the next getInstance starts over and needs init again. cancelGetLog runs even when the pool
     * was already released.
     */
    public void release() {
        if (executorService != null) {
            executorService.shutdown();
            executorService = null;
            upLoadLogManger = null;
            if (YunLogManager.getInstance().isStartLog()) {
                YunLogManager.getInstance().release();
            }
        }
        cancelGetLog();
    }

    /**
     * Formats a transfer as speed(size, time) using integer division at each step. For example,
     * time 2500 and size 3000000 give 1200000 B/s, then 1171 KB/s, then "1MB/s"; the size becomes
     * 2929 KB and then "2MB", and the time "2sec". The result is "1MB/s(2MB, 2sec)". A time of 0
     * or less returns "".
     */
    private String speed(long time, long size) {
        String log = "";
        if (time > 0) {
            long speed = ((1000 * size) / time);
            String speedString = speed + "B/s";
            if (speed > 1024) {
                speed = speed / 1024;
                speedString = speed + "KB/s";
            }
            if (speed > 1024) {
                speed = speed / 1024;
                speedString = speed + "MB/s";
            }
            if (speed > 1024) {
                speed = speed / 1024;
                speedString = speed + "GB/s";
            }
            String sizeString = size + "B";
            if (size > 1024) {
                size = size / 1024;
                sizeString = size + "KB";
            }
            if (size > 1024) {
                size = size / 1024;
                sizeString = size + "MB";
            }
            String timeString = time + "ms";
            if (time > 1000) {
                time = time / 1000;
                timeString = time + "sec";
                if (time > 60) {
                    time = time / 60;
                    timeString = time + "min";
                }
            }
            log = speedString + "(" + sizeString + ", " + timeString + ")";
        }
        return log;
    }

    /**
     * Returns the policy set by startGetLog, or null once reportLogFile has cleared it or before
     * any policy arrives.
     */
    public LogPolicy getLogPolicy() {
        return g_logPolicy;
    }

    /**
     * An empty url returns before queuing. Parameters are joined without URL encoding, with uid
     * fixed to "1" and nulls sent as empty values. The outcome goes to local storage under
     * has_report_info: an empty string on success, or state_sign_beforeversion_afterversion on
     * failure. That failure string does not map nulls, so a null state is written as "null".
     */
    public void reportUpgradeState(final String url,
                                   final String oemid,
                                   final String packagename,
                                   final String hid,
                                   final String appId,
                                   final String state,
                                   final String sign,
                                   final String beforeversion,
                                   final String afterversion) {
        if (executorService != null) {
            if (TextUtils.isEmpty(url)) {
                YunLogUtil.i("UpLoadLogManger--->reportUpgradeState--->url 为空");
                return;
            }
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        StringBuffer sb = new StringBuffer();
                        sb.append("hid=" + null2Space(hid));
                        sb.append("&oemid=" + null2Space(oemid));
                        sb.append("&packagename=" + null2Space(packagename));
                        sb.append("&uid=" + null2Space("1"));
                        sb.append("&appId=" + null2Space(appId));
                        sb.append("&state=" + null2Space(state));
                        sb.append("&sign=" + null2Space(sign));
                        sb.append("&beforeversion=" + null2Space(beforeversion));
                        sb.append("&afterversion=" + null2Space(afterversion));
                        sb.append("&postXml=xml");

                        StringBuffer message = new StringBuffer();
                        YunLogUtil.i("UpLoadLogManger--->reportUpgradeState--->url::" + url + ",params::" + sb.toString());
                        boolean result = NetUtil.doPost(url, sb.toString(), message, 2, 5, 5);
                        YunLogUtil.i("UpLoadLogManger--->reportUpgradeState--->message::" + message + ",result:" + result);

                        if (result) {
                            LocalUtil.GetInstance().saveLocal("has_report_info", "");
                        } else {
                            sb = new StringBuffer();
                            sb.append(state + "_");
                            sb.append(sign + "_");
                            sb.append(beforeversion + "_");
                            sb.append(afterversion);
                            LocalUtil.GetInstance().saveLocal("has_report_info", sb.toString());
                        }
                    } catch (Exception e) {
                        YunLogUtil.e("UpLoadLogManger--->reportUpgradeState--->Exception::" + e, e);
                    }
                }
            });
        } else {
            YunLogUtil.i("UpLoadLogManger--->reportUpgradeState--->executorService 为 null");
        }
    }

    /**
     * Maps null to an empty string so a missing value is sent as an empty form value rather than
     * the text "null".
     */
    private String null2Space(String str) {
        return (str == null) ? "" : str;
    }
}
