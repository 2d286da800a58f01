/*
 * Runs a singleton that loads a native library, starts a local proxy through ProxyManager, and
 * turns caller URLs into proxy URLs that carry statistics parameters. doInit runs once per init
 * cycle under the instance lock. It sets up the config, storage and logging helpers, then starts a
 * "notifyp2p" HandlerThread whose handler serialises network-change notices, the periodic upgrade
 * check and the check made after an upgrade or rollback. Upgrade and rollback progress is kept in
 * LocalUtil keys such as is_upgrade, is_rollback, upgrade_version and sign. The callbacks in
 * checkProxy write these keys, and isReInit and the GET_P2PINFO case read them back, reporting
 * each outcome through reportUpgradeInfo. release tears down the proxy, the receiver and the
 * handler thread and clears isInit, so a later initSDK runs doInit again.
 */
package com.vo.symelin.sdk0;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.vo.symelin.sdk0.log.YunLogUtil;
import com.vo.symelin.sdk0.log.upload.UpLoadLogManger;
import com.vo.symelin.sdk0.model.InputMutiPlayList;
import com.vo.symelin.sdk0.model.LogPolicy;
import com.vo.symelin.sdk0.model.OutputMutiPlayList;
import com.vo.symelin.sdk0.model.PlayModel;
import com.vo.symelin.sdk0.model.PlayUrlModel;
import com.vo.symelin.sdk0.model.QCModel;
import com.vo.symelin.sdk0.proxy.ProxyError;
import com.vo.symelin.sdk0.proxy.ProxyInfo;
import com.vo.symelin.sdk0.proxy.ProxyManager;
import com.vo.symelin.sdk0.proxy.VStandardProxy;
import com.vo.symelin.sdk0.upgrade.UpgradeManager;
import com.vo.symelin.sdk0.util.DeviceUtil;
import com.vo.symelin.sdk0.util.LocalUtil;
import com.vo.symelin.sdk0.util.NetUtil;
import com.vo.symelin.sdk0.util.NetworkUtil;
import com.vo.symelin.sdk0.util.SdkUtils;
import com.vo.symelin.sdk0.util.SharedPreferencesHelper;
import com.vo.symelin.sdk0.util.StringUtil;
import com.mirono.livesdk.util.LogUtils;
import com.yunglib.YunGLib;
import com.symelin.upgradelibrary.upgrade.DataCleanManager;
import com.symelin.upgradelibrary.upgrade.FileDownLoaderListener;
import com.symelin.upgradelibrary.upgrade.SDKUpgradeManager;
import com.symelin.upgradelibrary.upgrade.UpdateInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class VolManager {

    /**
     * Fallback appid for reportUpgradeInfo, used when no "appid" has been stored yet by an upgrade
     * or rollback callback.
     */
    public static final String APPID = "-1";

    /**
     * Eager singleton: the instance is built when the class loads and the constructor is private,
     * so every caller shares the fields below.
     */
    private static VolManager instance = new VolManager();

    public static VolManager getInstance() {
        return instance;
    }

    /**
     * Package tag passed both to SDKUpgradeManager and to every upgrade report.
     */
    private String PACKAGENAME = "mfsdk";

    /**
     * Device id taken from DeviceUtil.getMac during doInit; initQCModel replaces an empty value
     * with a twelve-character default before using it, and it is also sent with upgrade checks and
     * reports.
     */
    private String HID = "";

    /**
     * Static and shared by all callers. doInit sets it when the proxy fails to start, and
     * getErrorCode treats the text before its first '-' as a numeric timestamp when deciding
     * whether a newer proxy error should replace it.
     */
    public static String lastErrorCode = null;

    /**
     * Registered in doInit once the handler exists; set back to null only after a successful
     * unregister.
     */
    private BroadcastReceiver receiver;

    /**
     * The four message codes below are the `what` values handled by the switch in the handler
     * built in doInit; each code has exactly one case.
     */
    private final int NOTITY_P2P = 1000;

    private final int CHECK_UPGRADE = 2000;

    private final int DETECT_UPGRADE = 3000;

    private final int GET_P2PINFO = 4000;

    /**
     * Delay before a network-change notice reaches the proxy. notifyP2p removes any pending notice
     * first, so a burst of connectivity broadcasts produces a single notice 60 seconds after the
     * last one.
     */
    private final int delayMillis = 60 * 1000;// 1分钟

    /**
     * Wait between retries when the p2p info is not yet available, in both the CHECK_UPGRADE and
     * GET_P2PINFO cases.
     */
    private final int getMillis = 5 * 1000;// 5秒

    /**
     * Interval between upgrade checks. doInit replaces this default with the configured minutes
     * times 60,000; for example a configured "30" gives 1,800,000 ms, and a non-numeric value
     * makes Integer.parseInt throw out of doInit.
     */
    private int detect_time = 60 * 60 * 1000;// 60分钟

    private Context mContext;

    /**
     * Volatile because the URL methods read it on caller threads while doInit and release write it
     * under the instance lock.
     */
    private volatile boolean isInit = false;

    /**
     * Created in doInit and set back to null when the proxy fails to start or on release;
     * notifyP2p and checkProxy check handler for null before posting to it.
     */
    private HandlerThread handlerThread = null;

    private Handler handler = null;

    /**
     * Retry counter shared by the CHECK_UPGRADE and GET_P2PINFO cases. Only checkProxy resets it
     * to zero, so the GET_P2PINFO case continues counting from whatever value is already there.
     */
    int tryTimes = 0;

    private VolManager() {
    }

    /**
     * Synchronous init. A non-empty libName loads that native library and copies the bundled
     * config and binary files into the app's files directory before the proxy is started.
     */
    public boolean initSDK(final Context context, String libName) {
        YunLogUtil.d("VolManager--->initSDK");
        mContext = context;
        isInit = doInit(libName);
        return isInit;
    }

    /**
     * Synchronous init without a library name: the native library is loaded with null and no asset
     * files are copied at this point.
     */
    public boolean initSDK(final Context context) {
        YunLogUtil.d("VolManager--->initSDK");
        mContext = context;
        isInit = doInit(null);
        return isInit;
    }

    /**
     * Runs doInit on a new thread and returns at once; the callback, which may be null, is invoked
     * on that worker thread and not on the caller's thread.
     */
    public void initSDK(final Context context,
                        final VolInitCallBack callback) {
        YunLogUtil.d("VolManager--->initSDK");
        mContext = context;
        new Thread() {
            @Override
            public void run() {
                isInit = doInit(null);
                if (callback != null) {
                    callback.onInitCompleted(isInit);
                }
            }
        }.start();
    }

    private static final int Limit = 10;

    /**
     * Synchronized with release, so init and teardown never overlap. When isInit is already true,
     * it returns true without doing anything. Otherwise it initialises Config first, because the
     * steps after it read the log flag, detect_time and the SDK version from Config. The proxy
     * must start for the handler thread to survive, and the result is false when the proxy starts
     * but reports no info.
     */
    private synchronized boolean doInit(String libName) {
        if (!isInit) {
            // The library is loaded before copyConfig so the files written by copyConfig are in
            // place before startProxy runs further down.
            if (!TextUtils.isEmpty(libName)) {
                YunGLib.loadLibrary(libName);
                copyConfig();
            } else {
                YunGLib.loadLibrary(null);
            }
            Config.GetInstance().init(mContext);
            ProxyManager.GetInstance().init(new VStandardProxy(mContext),
                    mContext);
            LocalUtil.GetInstance().init(mContext);
            YunLogUtil.setDisplayLog(Config.GetInstance().getIsWrite_log());
            // Read before the new SDK version is saved, so the comparison further down detects a
            // version change of the SDK itself.
            String lastSdkVersion = LocalUtil.GetInstance().getLocal(
                    "SDK_VERSION", "");
            HID = DeviceUtil.getMac(mContext);
            // proxy_oemid is seeded from SdkUtils here and is overwritten later with the oemid
            // reported by the running proxy.
            proxy_oemid = SdkUtils.getOemid(mContext);
            UpLoadLogManger.getInstance().init(HID, proxy_oemid, mContext);
            SharedPreferencesHelper.getInstance().init(mContext);
            // Worked example: a configured detect time of "60" becomes 60 * 60 * 1000 = 3,600,000
            // ms between DETECT_UPGRADE runs.
            detect_time = Integer.parseInt(Config.GetInstance()
                    .getDetect_time()) * 60 * 1000;
            handlerThread = new HandlerThread("notifyp2p");
            handlerThread.start();
            // The handler runs on the "notifyp2p" looper, so all four cases run one at a time off
            // the caller's thread, and the tryTimes and version fields are updated in a single
            // sequence.
            handler = new Handler(handlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    YunLogUtil.i("收到通知handler消息---》" + msg);
                    ProxyInfo info = null;
                    switch (msg.what) {
                        case NOTITY_P2P:
                            YunLogUtil.i("收到通知p2p网络状态变更请求");
                            // obj is the network type boxed by notifyP2p, and it is passed on to
                            // both the p2p side and the proxy side.
                            Integer value = (Integer) msg.obj;
                            ProxyManager.GetInstance()
                                    .notifyP2PNetState(mContext, value);
                            ProxyManager.GetInstance().notifyProxyNetState(value);
                            break;
                        case CHECK_UPGRADE:
                            // Periodic upgrade path. When the p2p info is present, the versions
                            // are cached and checkProxy runs. When it is absent, the case retries
                            // up to three times, 5 s apart, before continuing without it.
                            info = ProxyManager.GetInstance().getP2pInfo();
                            YunLogUtil.i("VolManager--->CHECK_UPGRADE--->times:"
                                    + tryTimes + ",p2pInfo::" + info);
                            if (info != null) {
                                String p2pVersion = info.getVersion();
                                p2p_version = p2pVersion;
                                p2p_oemid = info.getOemid();
                                // 检测代理并且进行升级
                                checkProxy(mContext, p2pVersion);
                            } else {
                                // Trace: tryTimes goes 0→1, 1→2 and 2→3, and each of these
                                // re-posts the message; on the fourth miss it is 4, so the case
                                // falls through to the fixed version below. That gives at most
                                // four attempts.
                                tryTimes++;
                                if (tryTimes <= 3) {
                                    sendEmptyMessageDelayed(CHECK_UPGRADE,
                                            getMillis);
                                    return;
                                }
                                String version = "1.3.3";
                                // 检测代理并且进行升级
                                checkProxy(mContext, version);
                            }
                            break;
                        case DETECT_UPGRADE:
                            YunLogUtil.i("VolManager--->DETECT_UPGRADE");
                            info = ProxyManager.GetInstance().getProxyInfo();
                            if (info != null) {
                                proxy_version = info.getVersion();
                                // Keeps only the first space-separated token, e.g. "2.1.0 build5"
                                // becomes "2.1.0"; a null or empty version is kept as it is.
                                proxy_version = TextUtils
                                        .isEmpty(proxy_version) ? proxy_version
                                        : proxy_version.split(" ")[0];
                                proxy_oemid = info.getOemid();
                            }
                            // Refreshes the proxy values, when there are any, before CHECK_UPGRADE.
                            // That message calls checkProxy, which schedules the next DETECT_UPGRADE,
                            // so the upgrade check repeats every detect_time.
                            sendEmptyMessage(CHECK_UPGRADE);
                            break;
                        case GET_P2PINFO:
                            // Posted by isReInit after the proxy restarts following an upgrade or
                            // rollback. is_upgrade holds "0" in the rollback case and the target
                            // version in the upgrade case. The stored sign and versions go into
                            // the 20001, 20002, 30001 or 30002 report.
                            info = ProxyManager.GetInstance().getP2pInfo();
                            String is_upgrade = LocalUtil.GetInstance()
                                    .getLocal("is_upgrade", "0");
                            String sign = LocalUtil.GetInstance().getLocal(
                                    "sign", null);
                            YunLogUtil.i("VolManager--->GET_P2PINFO--->times:"
                                    + tryTimes + ",p2pInfo::" + info);
                            if (info != null) {
                                String p2pVersion = info.getVersion();
                                p2p_version = p2pVersion;
                                p2p_oemid = info.getOemid();
                                String upgradeVersion = LocalUtil
                                        .GetInstance().getLocal(
                                                "upgrade_version", null);
                                // Rollback verified: the result is reported, the rollback flag is
                                // cleared, and upgrade_version goes back to the version saved
                                // before the upgrade.
                                if ("0".equals(is_upgrade)) {// 回滚 场景
                                    String preVersion = LocalUtil.GetInstance()
                                            .getLocal(
                                                    "rollback_upgrade_version",
                                                    null);
                                    // 回滚成功
                                    reportUpgradeInfo("30001", sign,
                                            upgradeVersion, preVersion);
                                    LocalUtil.GetInstance().saveLocal(
                                            "is_rollback", "0");
                                    LocalUtil.GetInstance().saveLocal(
                                            "upgrade_version", preVersion);
                                } else {// 升级场景
                                    String proxyV = LocalUtil.GetInstance()
                                            .getLocal("upgrade_proxyversion",
                                                    null);
                                    String p2pV = LocalUtil.GetInstance()
                                            .getLocal("upgrade_p2pversion",
                                                    null);
                                    // Success needs an exact match with the stored agent version
                                    // and a p2p version at least the stored one. compareTo is a
                                    // plain string comparison, so for example
                                    // "1.10".compareTo("1.9") is negative.
                                    if (proxy_version.equals(proxyV)
                                            && p2p_version.compareTo(p2pV) >= 0) {
                                        // 升级成功
                                        reportUpgradeInfo("20001", sign,
                                                upgradeVersion, is_upgrade);
                                        // Clearing is_upgrade stops isReInit from restarting the
                                        // proxy again, and the version it held becomes the current
                                        // upgrade_version.
                                        LocalUtil.GetInstance().saveLocal(
                                                "is_upgrade", "0");
                                        LocalUtil.GetInstance().saveLocal(
                                                "upgrade_version", is_upgrade);
                                    } else {
                                        // 升级失败
                                        reportUpgradeInfo("20002", sign,
                                                upgradeVersion, is_upgrade);
                                        LocalUtil.GetInstance().saveLocal(
                                                "is_upgrade", "0");
                                    }
                                }
                            } else {
                                // Same retry scheme as CHECK_UPGRADE: up to three re-posts 5 s
                                // apart, then the pending upgrade or rollback is reported as
                                // failed and its flag is cleared.
                                tryTimes++;
                                if (tryTimes <= 3) {
                                    sendEmptyMessageDelayed(GET_P2PINFO,
                                            getMillis);
                                    return;
                                }
                                String upgradeVersion = LocalUtil
                                        .GetInstance().getLocal(
                                                "upgrade_version", null);
                                if ("0".equals(is_upgrade)) {// 回滚场景
                                    String preVersion = LocalUtil.GetInstance()
                                            .getLocal(
                                                    "rollback_upgrade_version",
                                                    null);
                                    // 回滚失败
                                    reportUpgradeInfo("30002", sign,
                                            upgradeVersion, preVersion);
                                    LocalUtil.GetInstance().saveLocal(
                                            "is_rollback", "0");
                                } else {// 升级场景
                                    // 升级失败
                                    reportUpgradeInfo("20002", sign,
                                            upgradeVersion, is_upgrade);
                                    LocalUtil.GetInstance().saveLocal(
                                            "is_upgrade", "0");
                                }
                            }
                            break;
                    }
                }
            };
            // Registered only after the handler exists, because the receiver's notifyP2p posts to
            // it.
            registerBroadrecevicer();
            // 检测sdk是否被升级
            if (!lastSdkVersion.equalsIgnoreCase(Config.GetInstance()
                    .getSdk_version())) {
                YunLogUtil.d("VolManager--->SDK_VERSION--->SDK_VERSION--->"
                        + Config.GetInstance().getSdk_version());
                YunLogUtil.d("VolManager--->SDK_VERSIONTWO--->SDK_VERSIONTWO--->"
                        + lastSdkVersion);
                YunLogUtil.d("VolManager--->deleteProxyFiles");
                // 删除代理
                ProxyManager.GetInstance().exitProxy();
                ProxyManager.GetInstance().deleteProxyFiles();
                LocalUtil.GetInstance().saveLocal("SDK_VERSION",
                        Config.GetInstance().getSdk_version());
                if(!TextUtils.isEmpty(libName)){
                    copyConfig();
                }
            }
            // Must follow the HID assignment above, because initQCModel copies HID into the model.
            initQCModel();
            // 上报终端信息
            UpLoadLogManger.getInstance().reportTerminalInfo();
            // A stored report is kept as one underscore-joined string of code, sign,
            // before-version and after-version, e.g. "20001_s_1.0_1.1"; it is replayed only when
            // the split gives more than three parts.
            String local = LocalUtil.GetInstance().getLocal("has_report_info",
                    null);
            boolean initResult = true;
            if (!TextUtils.isEmpty(local)) {
                String[] parts = local.split("_");
                if (parts.length > 3) {
                    reportUpgradeInfo(parts[0], parts[1], parts[2], parts[3]);
                }
            }
            isBeginLog();
            YunLogUtil.d("VolManager--->startProxy--->startProxy--->");
            // The argument is false on this path and on the restart path in isReInit. On failure,
            // the error code is kept in lastErrorCode for getErrorCode, and the report includes
            // both the proxy and the p2p start results.
            if (!ProxyManager.GetInstance().startProxy(false)) {
                String errorCode = SdkUtils.createErrorCode("SDKA0I02001F");
                lastErrorCode = errorCode;
                UpLoadLogManger.getInstance().sendErrorMessage("启动代理失败");
                UpLoadLogManger.getInstance().reportErrorCode(errorCode, "启动代理失败,代理状态：" + ProxyManager.GetInstance().getProxyResult() + ",p2p状态：" + ProxyManager.GetInstance().getP2pResult());
                // release skips a failed init, so the receiver and handler thread go here.
                unRegisterListener();
                handlerThread.quit();
                handler = null;
                handlerThread = null;
                return false;
            }
            // The proxy check timer starts only when the proxy reports its info; without the info,
            // init still returns false even though the proxy process was started.
            ProxyInfo proxyInfo = ProxyManager.GetInstance().getProxyInfo();
            if (proxyInfo != null) {
                String proxyV = proxyInfo.getVersion();
                proxy_version = TextUtils.isEmpty(proxyV) ? proxyV : proxyV
                        .split(" ")[0];
                proxy_oemid = proxyInfo.getOemid();
                UpLoadLogManger.getInstance().setU_oemid(proxy_oemid);
                ProxyManager.GetInstance().startProxyCheckTimer();
            } else {
                initResult = false;
            }
            YunLogUtil.d("VolManager--->initSDKInfo-->proxyVersion-->proxyVersion-->"
                    + proxy_version);
            // First upgrade check. From here on, each checkProxy schedules the next
            // DETECT_UPGRADE, which keeps the cycle going.
            handler.sendEmptyMessage(CHECK_UPGRADE);
            return initResult;
        }
        return isInit;
    }

    /**
     * Reads the files from the class loader under "assets/" and copies each one into the app's
     * files directory. The binaries are chosen by API level: below 21 the plain builds are used,
     * otherwise the "_50" builds, and both are written under the same target names. A missing
     * resource gives a null stream; the exception it raises leaves compareAndSwap, is caught here,
     * and the files after it in this method are not copied.
     */
    private void copyConfig() {
        YunLogUtil.d("VolManager--->copyConfig");
        InputStream vodacIs;
        try {
            vodacIs = getClass().getClassLoader().getResourceAsStream(
                    "assets/vodac.conf");
            InputStream daomonIs = getClass().getClassLoader()
                    .getResourceAsStream("assets/saasagent.conf");
            compareAndSwap(vodacIs, "vodac.conf");
            compareAndSwap(daomonIs, "saasagent.conf");
            if (Build.VERSION.SDK_INT < 21) {
                InputStream vodacIs1 = getClass().getClassLoader()
                        .getResourceAsStream("assets/vodac");
                InputStream daomonIs1 = getClass().getClassLoader()
                        .getResourceAsStream("assets/vcdaemon");
                compareAndSwap(vodacIs1, "vodac");
                compareAndSwap(daomonIs1, "vcdaemon");
            } else {
                InputStream vodacIs1 = getClass().getClassLoader()
                        .getResourceAsStream("assets/vodac_50");
                InputStream daomonIs1 = getClass().getClassLoader()
                        .getResourceAsStream("assets/vcdaemon_50");
                compareAndSwap(vodacIs1, "vodac");
                compareAndSwap(daomonIs1, "vcdaemon");
            }
        } catch (Exception e) {
            YunLogUtil.e("VolManager--->copyConfig--->Exception", e);
        }
    }

    /**
     * Writes the stream to filesDir/filename only when that file is absent or zero bytes long, so
     * an existing non-empty file is never replaced. The data is first written to filename + "_tmp"
     * and then renamed onto the final name. IOExceptions are logged and reported rather than
     * thrown.
     */
    private void compareAndSwap(InputStream in, String filename) {
        YunLogUtil.d("VolManager-->compareAndSwap");
        String filePath = getDir(mContext) + "/" + filename;
        File file = new File(filePath);
        if (file.exists() && file.length() == 0) {
            file.delete();
        }
        if (!file.exists()) {
            YunLogUtil.d("VolManager-->compareAndSwap-->start copy file");
            try {
                byte[] buffer = new byte[8 * 1024];
                FileOutputStream fos = new FileOutputStream(filePath + "_tmp");
                int len = 0;
                // read returns -1 at end of stream, which ends the loop; each pass writes only the
                // len bytes actually read into the 8 KB buffer.
                while ((len = in.read(buffer)) > 0) {
                    fos.write(buffer, 0, len);
                }
                new File(filePath + "_tmp").renameTo(new File(filePath));
                fos.close();
                in.close();
                YunLogUtil.d("VolManager-->compareAndSwap-->end copy file");
            } catch (IOException e) {
                e.printStackTrace();
                YunLogUtil.e("VolManager-->compareAndSwap-->copy rtconfig file--->" + e, e);
                UpLoadLogManger.getInstance().sendErrorMessage("复制代理配置文件失败--->" + e);
            }
        }
    }

    /**
     * Protected so a subclass can redirect where compareAndSwap writes the files; by default this
     * is the app's internal files directory.
     */
    protected String getDir(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * Restores the log-upload policy saved in SharedPreferencesHelper. A log_switch of 0, the
     * default, means nothing starts. The casts expect the stored values to be of exactly these
     * types, with int for the switch and period and long for the two timestamps.
     */
    private void isBeginLog() {
        // 是否需要上传日志
        int log_switch = (int) SharedPreferencesHelper.getInstance().get(
                "log_switch", 0);
        if (log_switch != 0) {
            LogPolicy logPolicy = new LogPolicy();
            long server_stamp = (long) SharedPreferencesHelper.getInstance()
                    .get("server_stamp", 0L);
            String error_code = (String) SharedPreferencesHelper.getInstance()
                    .get("error_code", null);
            long log_open_time = (long) SharedPreferencesHelper.getInstance()
                    .get("log_open_time", 0L);
            int period_validity = (int) SharedPreferencesHelper.getInstance()
                    .get("period_validity", 0);
            String access_url = (String) SharedPreferencesHelper.getInstance()
                    .get("access_url", null);
            logPolicy.setLog_switch(log_switch);
            logPolicy.setServer_stamp(server_stamp);
            logPolicy.setError_code(error_code);
            logPolicy.setLog_open_time(log_open_time);
            logPolicy.setPeriod_validity(period_validity);
            logPolicy.setAccess_url(access_url);
            // 开启日志
            UpLoadLogManger.getInstance().startGetLog(logPolicy);
        }
    }

    /**
     * Fills the shared QCModel singleton once per init. The hid field is 20 bytes pre-filled with
     * 0x30, with the HID characters copied in right-aligned: a 12-character HID occupies indices 8
     * to 19 and leaves 0 to 7 unchanged. Each char is narrowed to a byte, which keeps its low 8
     * bits.
     */
    private void initQCModel() {
        QCModel model = QCModel.getInstance();
        model.setMsgtype((byte) 3);
        byte[] module = new byte[]{(byte) 0x30, (byte) 0x34, (byte) 0x30,
                (byte) 0x31};
        model.setModule(module);
        if (TextUtils.isEmpty(HID)) {
            HID = "000000000000";
        }
        char[] hidChars = HID.toCharArray();
        byte[] hidBytes = new byte[20];
        for (int i = 0; i < 20; i++) {
            hidBytes[i] = 0x30;
        }
        for (int i = hidChars.length - 1, j = 1; i >= 0; i--, j++) {
            hidBytes[20 - j] = (byte) hidChars[i];
        }
        model.setHid(hidBytes);
        // The sid is 26 bytes: the four module bytes followed by 22 characters from get22UUID, so
        // that string must have at least 22 characters.
        char[] sids = SdkUtils.get22UUID().toCharArray();
        byte[] sid = new byte[26];
        for (int i = 0; i < 4; i++) {
            sid[i] = module[i];
        }
        for (int i = 4; i < 26; i++) {
            sid[i] = (byte) sids[i - 4];
        }
        model.setSid(sid);
        model.setCompress_mode((byte) 0x00);
        model.setToken_len((byte) 0x00);
        model.setAcv((short) 0);
        model.setCount((byte) 0x01);
    }

    /**
     * Runs on the handler thread from CHECK_UPGRADE. It resets the retry counter and makes sure
     * upgrade_version is stored, falling back to the config value. It then schedules the next
     * DETECT_UPGRADE before anything else, so the cycle continues even when the check below is
     * skipped because proxy_version is empty. Each call builds a new SDKUpgradeManager whose
     * callbacks write the LocalUtil keys later read by isReInit and the GET_P2PINFO case.
     */
    private void checkProxy(final Context context, String p2pVersion) {
        tryTimes = 0;
        String version = LocalUtil.GetInstance().getLocal("upgrade_version",
                null);
        if (TextUtils.isEmpty(version)) {
            version = Config.GetInstance().getUpgrade_version();
            LocalUtil.GetInstance().saveLocal("upgrade_version", version);
        }
        String upgradeVersion = version;
        if (handler != null) {
            handler.sendEmptyMessageDelayed(DETECT_UPGRADE, detect_time);
        }
        if (!TextUtils.isEmpty(proxy_version)) {
            SdkUtils.subVersion(proxy_version);
            YunLogUtil.d("VolManager--->checkProxy>>>>>>>>>>>>>upgradeVersion:"
                    + upgradeVersion + ",proxyVersion:" + proxy_version
                    + ",p2pVersion:" + p2p_version);
            String daemon_upgrade = Config.GetInstance().getDaemon_upgrade(
                    mContext);
            // Both p2pVersion, the argument, and p2p_version, the field, are passed; they differ
            // when CHECK_UPGRADE gave up waiting for the p2p info and passed a fixed version.
            upgradeManager = new SDKUpgradeManager(mContext, daemon_upgrade,
                    HID, proxy_oemid, proxy_version, p2pVersion,
                    upgradeVersion, p2p_version, PACKAGENAME,
                    new SDKUpgradeManager.SDKUpgradeVersionCheckCallBack() {
                        @Override
                        public void onNoneUpgrade(UpdateInfo info) {
                            YunLogUtil
                                    .d("VolManager--->onNoneUpgrade>>>>>>>>>>>>>");
                        }

                        @Override
                        public void onHasUpgrade(UpdateInfo info) {
                            // The sign and appid saved here identify this upgrade in every later
                            // reportUpgradeInfo call, including the ones made after a restart.
                            YunLogUtil
                                    .d("VolManager--->onHasUpgrade>>>>>>>>>>>>>");
                            LocalUtil.GetInstance().saveLocal("sign",
                                    info.getSign());
                            LocalUtil.GetInstance().saveLocal("appid",
                                    info.getAppid());
                        }

                        /**
                         * 升级出错
                         */
                        @Override
                        public void onError(String error) {
                            // Upgrade check errors are only logged and reported with a fixed error
                            // code; no LocalUtil flag changes.
                            YunLogUtil
                                    .d("VolManager--->upgradeManager--->onError>>"
                                            + error);
                            String errorCode = SdkUtils
                                    .createErrorCode("SDKA0I01002E");
                            UpLoadLogManger.getInstance().reportErrorCode(
                                    errorCode, "升级代理文件出错");
                        }

                        /**
                         * 回滚
                         */
                        @Override
                        public void onRollback(UpdateInfo info) {
                            // On a successful rollback, is_rollback is set to "1", which makes the
                            // next isReInit stop the old process and restart the proxy. On failure
                            // it reports 30002 at once, using the current upgrade_version as the
                            // before-version when no rollback version was saved.
                            YunLogUtil.d("VolManager--->onRollback>>>>>>>>>>>>>");
                            LocalUtil.GetInstance().saveLocal("appid",
                                    info.getAppid());
                            LocalUtil.GetInstance().saveLocal("sign",
                                    info.getSign());
                            boolean rollbackSuccess = SDKUpgradeManager
                                    .execRollback(context);
                            if (rollbackSuccess) {
                                LocalUtil.GetInstance().saveLocal(
                                        "is_rollback", "1");
                            } else {
                                String rollbackV = LocalUtil.GetInstance()
                                        .getLocal("upgrade_version", null);
                                String preVersion = LocalUtil.GetInstance()
                                        .getLocal(
                                                "rollback_upgrade_version",
                                                null);
                                if(TextUtils.isEmpty(preVersion)){
                                    preVersion = rollbackV;
                                }
                                // 回滚失败
                                reportUpgradeInfo("30002", info.getSign(),
                                        rollbackV, preVersion);
                            }
                        }
                    },
                    new FileDownLoaderListener() {

                        @Override
                        public void onFileDownLoadError(String error,
                                                        UpdateInfo info) {
                            // Reports the failed download as 10002, from the stored
                            // upgrade_version to the version the update offered; no flag changes,
                            // so the next detect cycle can try again.
                            YunLogUtil
                                    .d("VolManager--->onFileDownLoadError>>>>>>>>>>>>>");
                            String preVersion = LocalUtil.GetInstance()
                                    .getLocal("upgrade_version", null);
                            String rollbackV = info.getCurrentVersion();
                            // 升级失败
                            reportUpgradeInfo("10002", info.getSign(),
                                    preVersion, rollbackV);
                        }

                        @Override
                        public void onFileDownLoadBegin(int contentLenght) {
                            YunLogUtil
                                    .d("VolManager--->onFileDownLoadBegin>>>>>>>>>>>>>");
                        }

                        @Override
                        public void onFileDownLoadProgress(int progress) {
                            YunLogUtil
                                    .d("VolManager--->onFileDownLoadProgress>>>>>>>>>>>>>");
                        }

                        @Override
                        public void onFileDownLoadEnd(UpdateInfo info) {
                            // Acts only when no upgrade is pending (is_upgrade is "0"). It reports
                            // 10001, backs up the current files when issave is "1", and unpacks
                            // the download. If unpacking succeeds, it stores the target version in
                            // is_upgrade along with the expected agent and p2p versions, which the
                            // next isReInit and the GET_P2PINFO case use to verify the upgrade.
                            YunLogUtil
                                    .d("VolManager--->onFileDownLoadEnd>>>>>>>>>>>>>");
                            // 升级
                            String isUpgrade = LocalUtil.GetInstance()
                                    .getLocal("is_upgrade", "0");
                            if ("0".equals(isUpgrade)) {
                                String preVersion = LocalUtil.GetInstance()
                                        .getLocal("upgrade_version", null);
                                String rollbackV = info.getCurrentVersion();
                                // 升级
                                reportUpgradeInfo("10001", info.getSign(),
                                        preVersion, rollbackV);
                                String issave = info.getIssave();
                                if ("1".equals(issave)) {
                                    // 保存备份文件-----回滚用
                                    SDKUpgradeManager.execSave(mContext);
                                    LocalUtil.GetInstance().saveLocal(
                                            "rollback_upgrade_version",
                                            preVersion);
                                }
                                // upgradeManager is the instance built in this same checkProxy
                                // call, because the field is assigned before checkVersion starts
                                // the check.
                                boolean decompression = upgradeManager
                                        .decompression();
                                if (!decompression) {
                                    String sign = LocalUtil.GetInstance()
                                            .getLocal("sign", null);
                                    // 升级失败
                                    reportUpgradeInfo("20002", sign,
                                            preVersion, rollbackV);
                                    LocalUtil.GetInstance().saveLocal(
                                            "is_upgrade", "0");
                                } else {
                                    LocalUtil.GetInstance().saveLocal(
                                            "is_upgrade", rollbackV);
                                    LocalUtil.GetInstance().saveLocal(
                                            "upgrade_proxyversion",
                                            info.getAgentVersion());
                                    LocalUtil.GetInstance().saveLocal(
                                            "upgrade_p2pversion",
                                            info.getP2pVersion());
                                }
                            } else {
                                YunLogUtil
                                        .d("VolManager--->onFileDownLoadEnd--->本次已存在最新的升级文件，不进行下载");
                            }
                        }
                    });
            upgradeManager.checkVersion();
        }
    }

    /**
     * 升级或回滚后重新启动代理并上报结果
     */
    private void isReInit() {
        // Runs on the caller's thread, from the live URL methods and from predownMutiplay. It acts
        // only when an unpacked upgrade is pending or a rollback has been executed. After a
        // rollback, the old process is stopped first through the exit ports. The proxy is
        // restarted and the internal cache is cleared in either case. If the restart gives proxy
        // info, verification moves to GET_P2PINFO; otherwise the failure (20002 or 30002) is
        // reported here and the flag is cleared.
        String is_upgrade = LocalUtil.GetInstance().getLocal("is_upgrade", "0");
        String is_rollback = LocalUtil.GetInstance().getLocal("is_rollback",
                "0");
        if (!"0".equals(is_upgrade) || "1".equals(is_rollback)) {
            String sign = LocalUtil.GetInstance().getLocal("sign", null);
            if ("1".equals(is_rollback)) {
                exitVodDirect();
            }
            boolean proxyStarted = ProxyManager.GetInstance().startProxy(false);
            // 清除数据
            DataCleanManager.cleanInternalCache(mContext);
            if (proxyStarted) {
                ProxyInfo proxyInfo = ProxyManager.GetInstance().getProxyInfo();
                if (proxyInfo != null) {
                    String proxyV = proxyInfo.getVersion();
                    proxy_version = TextUtils.isEmpty(proxyV) ? proxyV
                            : proxyV.split(" ")[0];
                    proxy_oemid = proxyInfo.getOemid();
                    UpLoadLogManger.getInstance().setU_oemid(proxy_oemid);
                    // Hands the version check to the handler thread, which compares the restarted
                    // proxy's versions with the values stored by onFileDownLoadEnd.
                    handler.sendEmptyMessage(GET_P2PINFO);
                    return;
                }
            }
            String upgradeVersion = LocalUtil.GetInstance().getLocal(
                    "upgrade_version", null);
            if ("0".equals(is_upgrade)) {// 回滚场景
                String rollbackV = LocalUtil.GetInstance().getLocal(
                        "rollback_upgrade_version", null);
                // 回滚升级失败
                reportUpgradeInfo("30002", sign, upgradeVersion, rollbackV);
                LocalUtil.GetInstance().saveLocal("is_rollback", "0");
            } else {// 升级场景
                // 升级失败
                reportUpgradeInfo("20002", sign, upgradeVersion, is_upgrade);
                LocalUtil.GetInstance().saveLocal("is_upgrade", "0");
            }
        }
    }

    /**
     * 升级或回滚后在子线程中重新启动代理并上报结果
     */
    private void isReInitWithThread() {
        // The flags are read on the calling thread, and the restart runs on a new thread with
        // those values, so this method returns immediately. A URL built right after it may
        // therefore be built before the restart has finished. The branches are the same as in
        // isReInit.
        final String is_upgrade = LocalUtil.GetInstance()
                .getLocal("is_upgrade", "0");
        final String is_rollback = LocalUtil.GetInstance().getLocal(
                "is_rollback", "0");
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!"0".equals(is_upgrade) || "1".equals(is_rollback)) {
                    String sign = LocalUtil.GetInstance().getLocal("sign", null);
                    if ("1".equals(is_rollback)) {
                        exitVodDirect();
                    }
                    boolean proxyStarted = ProxyManager.GetInstance().startProxy(false);
                    // 清除数据
                    DataCleanManager.cleanInternalCache(mContext);
                    if (proxyStarted) {
                        ProxyInfo proxyInfo = ProxyManager.GetInstance()
                                .getProxyInfo();
                        if (proxyInfo != null) {
                            String proxyV = proxyInfo.getVersion();
                            proxy_version = TextUtils.isEmpty(proxyV) ? proxyV : proxyV
                                    .split(" ")[0];
                            proxy_oemid = proxyInfo.getOemid();
                            UpLoadLogManger.getInstance().setU_oemid(
                                    proxy_oemid);
                            handler.sendEmptyMessage(GET_P2PINFO);
                            return;
                        }
                    }
                    String upgradeVersion = LocalUtil.GetInstance().getLocal(
                            "upgrade_version", null);
                    if ("0".equals(is_upgrade)) {// 回滚场景
                        String rollbackV = LocalUtil.GetInstance().getLocal(
                                "rollback_upgrade_version", null);
                        // 回滚升级失败
                        reportUpgradeInfo("30002", sign, upgradeVersion, rollbackV);
                        LocalUtil.GetInstance().saveLocal("is_rollback", "0");
                    } else {// 升级场景
                        // 升级失败
                        reportUpgradeInfo("20002", sign, upgradeVersion,
                                is_upgrade);
                        LocalUtil.GetInstance().saveLocal("is_upgrade", "0");
                    }
                }
            }
        }).start();
    }

    /**
     * Sends one upgrade-state report to the configured upgrade_report URL with the device,
     * package, oemid and stored appid. The codes used in this file are 10001 and 10002 for
     * download end and download failure, 20001 and 20002 for upgrade success and failure, and
     * 30001 and 30002 for rollback success and failure.
     */
    private void reportUpgradeInfo(String errorcode, String sign, String beforeVersion, String afterVersion) {
        String uploadurl = Config.GetInstance().getUpgrade_report();
        String appid = LocalUtil.GetInstance().getLocal("appid", APPID);
        UpLoadLogManger.getInstance().reportUpgradeState(uploadurl, proxy_oemid,
                PACKAGENAME, HID, appid, errorcode, sign, beforeVersion, afterVersion);
    }

    /**
     * Replaced on every checkProxy call that reaches the upgrade check; the download-end callback
     * unpacks through this field.
     */
    private SDKUpgradeManager upgradeManager = null;

    /**
     * Callback for the package's own UpgradeManager: both upgrade outcomes are only logged, and an
     * error is logged, sent as an error message and reported with the same code checkProxy uses
     * for upgrade errors.
     */
    class MyUpgradeVersionCheckCallBack implements
            UpgradeManager.UpgradeVersionCheckCallBack {

        private MyUpgradeVersionCheckCallBack() {
        }

        @Override
        public void onNOUpgrade(com.vo.symelin.sdk0.upgrade.UpdateInfo info) {
            YunLogUtil.d("VolManager--->onNOUpgrade>>>>>>>>>>>>>"
                    + info.getAppname());
        }

        @Override
        public void onHasUpgrade(com.vo.symelin.sdk0.upgrade.UpdateInfo info) {
            YunLogUtil.d("VolManager--->onHasUpgrade>>>>>>>>>>>>>");
        }

        @Override
        public void onError(String error) {
            YunLogUtil.d("VolManager--->errorMsg>>>>>>>>>>>>>" + error);
            UpLoadLogManger.getInstance().sendErrorMessage(
                    "VolManager--->errorMsg>>>>>>>>>>>>>" + error);
            String errorCode = SdkUtils.createErrorCode("SDKA0I01002E");
            UpLoadLogManger.getInstance().reportErrorCode(errorCode,
                    "升级代理文件出错");
        }
    }

    /**
     * 获取url-->拼接统计参数
     */
    private String getPlayUrl(String url, boolean isNeedCountTime) {
        // Stats type "1" with counting switchable off, so getMutiPlayUrl can start the play timer
        // once for the whole list instead of once per item.
        return getYunUrl(url, "1", isNeedCountTime);
    }

    /**
     * 获取url-->拼接统计参数
     */
    public String getPlayUrl(String url) {
        // Wraps one URL in a one-item playlist marked seekable and not an ad, serialises it and
        // starts a background pre-download of it. The timer is started by getYunUrl. Before init,
        // getYunUrl returns null and that null is returned.
        String playUrl = getYunUrl(url, "1", true);
        OutputMutiPlayList list = new OutputMutiPlayList();
        list.setPlaylistId(SdkUtils.createPlaylistId());
        List<PlayModel> contentModels = new ArrayList<PlayModel>();
        PlayModel model = new PlayModel();
        model.setCanSeek(PlayModel.ALLOW_SEEK);
        model.setIsAd(PlayModel.NOT_AD);
        model.setUrl(playUrl);
        contentModels.add(model);
        list.setPlaylist(contentModels);
        YunLogUtil.d("VolManager--->getPlayUrl-->goto json");
        predownMutiplay(formatJson(list));
        return playUrl;
    }

    /**
     * Runs only after a successful init and shares the instance lock with doInit. It stops the
     * check timer and resets the proxy's restart counters before exiting the proxy, clears isInit,
     * unregisters the receiver, quits the handler thread and drops its queued messages, then asks
     * the p2p process to exit. Any exception is only logged, so a failure part-way leaves the
     * later steps undone.
     */
    public synchronized void release() {
        YunLogUtil.d("VolManager--->release");
        if (isInit) {
            try {
                ProxyManager.GetInstance().stopProxyCheckTimer();
                ProxyManager.GetInstance().rebootTimes = 0;
                ProxyManager.GetInstance().lastTime = 0;
                ProxyManager.GetInstance().exitProxy();
                UpLoadLogManger.getInstance().release();
                isInit = false;
                unRegisterListener();
                if (handlerThread != null) {
                    handlerThread.quit();
                    handler.removeCallbacksAndMessages(null);
                    handler = null;
                    handlerThread = null;
                }
                exitVod();
            } catch (Exception e) {
                YunLogUtil.e("VolManager--->release--->" + e.toString(), e);
            }
        } else {
            YunLogUtil.d("VolManager--->没有初始化不做释放处理");
        }
    }

    public void finishPlay() {
        YunLogUtil.i("VolManager--->finishPlay");
        // Forwards to ProxyManager; the init state is not checked here.
        ProxyManager.GetInstance().finishPlay();
    }

    private void exitVod() {
        // Runs only when the p2p-exit toggle is on. It sends the exit request to the shared port,
        // then the local port, then port 5658, and stops at the first one that succeeds.
        boolean p2pExitSysWitch = SdkUtils.getP2pExitToogle(mContext);
        if (p2pExitSysWitch) {
            YunLogUtil.d("Vodac--->exitVod");
            if (!exitVodDirect(getP2pSharePort())) {
                if (!exitVodDirect(getP2pLocalPort())) {
                    exitVodDirect("5658");
                }
            }
        }
    }

    private void exitVodDirect() {
        // The same port sequence as exitVod, but without the toggle check; isReInit uses it before
        // restarting after a rollback.
        YunLogUtil.d("Vodac--->exitVodDirect");
        if (!exitVodDirect(getP2pSharePort())) {
            if (!exitVodDirect(getP2pLocalPort())) {
                exitVodDirect("5658");
            }
        }
    }

    private boolean exitVodDirect(String port) {
        // Sends the exit action to the local service on the given port and returns whether NetUtil
        // reported the request as successful.
        return NetUtil.connectServer("http://127.0.0.1:" + port
                + "/Service.do?Action=exit", new StringBuffer(), 1, 3);
    }

    private String getP2pSharePort() {
        return SdkUtils.getP2pPort();
    }

    private String getP2pLocalPort() {
        return SdkUtils.getP2pLocalPort(mContext);
    }

    public String getProxyPort() {
        return ProxyManager.GetInstance().getProxyPort();
    }

    /**
     * True only between a successful doInit and release; a failed proxy start leaves it false.
     */
    public boolean isInitSuccess() {
        return isInit;
    }

    /**
     * 视频类型
     */
    enum WorkType {
        /**
         * getRawUrl maps these, in order, to worktype 1 to 5; only LIVE_BAKC also adds start and
         * end times.
         */
        PRIVATE_LIVE, NORMAL_LIVE, CDN_LIVE, LIVE_BAKC, VOD
    }

    /**
     * MessageFormat pattern for live URLs: {0} is the channel id, {1} the app package name and {2}
     * the token, filled in by the live URL methods.
     */
    String temp_url = "http://127.0.0.1:5656/vlive?va=2.0&vb=1&vc=1&za={0}&zb=AEFcDAadef&zd=50062&zc=AEFcDAadefaCEcdeDeAB&ze=1511927160&zf=&zg=&zh=&zi=&zj=&zk=&zl=1&zm=&zn=&pack_name={1}&zs={2}";

    public void initSDKWithAuthInfo(Context context) {
        // Both variants call the synchronous initSDK without a library name; no auth data is used.
        initSDK(context);
    }

    public void initSDKNoAuthInfo(Context context) {
        initSDK(context);
    }

    /**
     * Static and shared across threads. doInit, the DETECT_UPGRADE and CHECK_UPGRADE cases and the
     * restart paths write them, and the URL builders and upgrade code read them.
     */
    public static String p2p_version;
    public static String proxy_version;
    public static String p2p_oemid;
    public static String proxy_oemid;

    /**
     * 开启日志
     */
    public void startDebug(UpLoadLogManger.UpLoadLogListener listener) {
        // Does nothing until some initSDK call has set mContext.
        if (mContext != null) {
            UpLoadLogManger.getInstance().start(mContext, listener);
        }
    }

    public void pushErrorCode() {
    }

    /**
     * 获取错误码
     */
    public String getErrorCode() {
        // Keeps the newest known error. When the proxy reports status "1", its timestamp is
        // compared with the numeric prefix of lastErrorCode, which counts as Long.MIN_VALUE when
        // lastErrorCode is empty. For example, with "1000-A-r" stored and a proxy timestamp of
        // 1500, the stored code becomes "1500-<code>-<random>". A parse failure is logged and
        // leaves the stored code unchanged. A default code is created when nothing is stored, and
        // the log is uploaded before returning.
        YunLogUtil.i("VolManager--->getErrorCode--->lastErrorCode::" + lastErrorCode);

        ProxyError pError = ProxyManager.GetInstance().getProxyError();
        YunLogUtil.i("VolManager--->getErrorCode--->ProxyError::" + pError);
        long curcode = Long.MIN_VALUE;
        if (pError != null && "1".equals(pError.getStatus())) {
            try {
                String lastTimestampcode = !TextUtils
                        .isEmpty(lastErrorCode) ? lastErrorCode
                        .split("-")[0] : "" + Long.MIN_VALUE;
                curcode = Long.parseLong(lastTimestampcode);
                String proxyTimeStr = pError.getTimestamp();
                long proxyTime = Long.parseLong(proxyTimeStr);
                if (proxyTime > curcode) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(pError.getTimestamp());
                    sb.append("-");
                    sb.append(pError.getErrorCode());
                    sb.append("-");
                    sb.append(pError.getErrorrandom());
                    YunLogUtil.i("getErrorCode--->"+sb.toString());
                    lastErrorCode = sb.toString();
                }
            } catch (Exception e) {
                YunLogUtil.i("VolManager--->Exception--->" + e);
            }
        }
        if (TextUtils.isEmpty(lastErrorCode)) {
            lastErrorCode = SdkUtils.createErrorCode("SDKA0I01005E");
        }
        UpLoadLogManger.getInstance().uploadLog();
        return lastErrorCode;
    }

    /**
     * 获取多分段url
     */
    public OutputMutiPlayList getMutiPlayUrl(InputMutiPlayList mutiPlayList) {
        // Rewrites each item's URL in place on the caller's objects and returns those same items
        // in a new list with a new playlist id. It starts a background pre-download of the JSON
        // and starts the play timer once for type "1". A null or empty playlist returns null;
        // mutiPlayList itself must not be null.
        YunLogUtil.i("VolManager--->getMutiPlayUrl--->" + mutiPlayList);
        List<PlayModel> list = mutiPlayList.getPlaylist();
        if (list != null && list.size() > 0) {
            final OutputMutiPlayList mutiPlay = new OutputMutiPlayList();
            mutiPlay.setPlaylistId(SdkUtils.createPlaylistId());
            List<PlayModel> contentModels = new ArrayList<PlayModel>();
            for (PlayModel item : list) {
                String url = item.getUrl();
                String playUrl = getPlayUrl(url, false);
                item.setUrl(playUrl);
                contentModels.add(item);
            }
            mutiPlay.setPlaylist(contentModels);
            YunLogUtil.i("VolManager--->getMutiPlayUrl--->goto json");
            predownMutiplay(formatJson(mutiPlay));
            ProxyManager.GetInstance().startCountTime("1");
            return mutiPlay;
        }
        return null;
    }

    private String formatJson(OutputMutiPlayList mutiPlay) {
        // Builds the JSON by hand with every value written as a quoted string, e.g.
        // {"playlist":[{"canSeek":"1","endtime":"0","isAd":"0","starttime":"0","url":"u"}],"playlistId":"p"}.
        // Values are inserted between the quotes as they are, without any escaping.
        StringBuilder builder = new StringBuilder();
        builder.append("{\"playlist\":[");
        List<PlayModel> contents = mutiPlay.getPlaylist();
        for (int i = 0; i < contents.size(); i++) {
            if (i > 0) {
                builder.append(",");
            }
            PlayModel item = contents.get(i);
            builder.append("{");
            builder.append("\"canSeek\":");
            builder.append("\"" + item.getCanSeek() + "\"");
            builder.append(",");
            builder.append("\"endtime\":");
            builder.append("\"" + item.getEndtime() + "\"");
            builder.append(",");
            builder.append("\"isAd\":");
            builder.append("\"" + item.getIsAd() + "\"");
            builder.append(",");
            builder.append("\"starttime\":");
            builder.append("\"" + item.getStarttime() + "\"");
            builder.append(",");
            builder.append("\"url\":");
            builder.append("\"" + item.getUrl() + "\"");
            builder.append("}");
        }
        builder.append("]");
        builder.append(",");
        builder.append("\"playlistId\":");
        builder.append("\"" + mutiPlay.getPlaylistId() + "\"");
        builder.append("}");
        return builder.toString();
    }

    public void finishPlayList() {
        YunLogUtil.i("VolManager--->finishPlayList");
        // Forwards to ProxyManager; the init state is not checked here.
        ProxyManager.GetInstance().finishPlaylist();
    }

    private void registerBroadrecevicer() {
        // Listens only for connectivity changes; the receiver stays registered on mContext until
        // unRegisterListener.
        receiver = new IntenterBoradCastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mContext.registerReceiver(receiver, filter);
    }

    private void unRegisterListener() {
        // The field is cleared only when the unregister succeeds; an exception is logged and the
        // receiver reference is kept.
        if (receiver != null) {
            try {
                mContext.unregisterReceiver(receiver);
                receiver = null;
            } catch (Exception e) {
                e.printStackTrace();
                YunLogUtil.e("unRegisterListener--->" + e);
            }
        }
    }

    public class IntenterBoradCastReceiver extends BroadcastReceiver {

        private NetworkInfo netInfo;
        private ConnectivityManager mConnectivityManager;

        /**
         * 网络变化时通知p2p
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores any other action; notifyP2p does the debouncing and the work runs on the
            // handler thread.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                notifyP2p();
            }
        }
    }

    private void notifyP2p() {
        // Debounces network changes: the pending notice is removed and replaced with one carrying
        // the latest network type, delayed 60 s. Nothing is sent when the handler is gone, that is
        // before init, after release or after a failed proxy start.
        int networkType = NetworkUtil.getNetype(mContext);
        YunLogUtil.i("当前网络状态：---》" + networkType + ",handler::" + handler);
        if (handler != null) {
            YunLogUtil.i("发送通知p2p网络状态变更请求");
            handler.removeMessages(NOTITY_P2P);
            Message message = handler.obtainMessage();
            message.what = NOTITY_P2P;
            message.obj = networkType;
            handler.sendMessageDelayed(message, delayMillis);
        }
    }

    private void predownMutiplay(final String json) {
        // Runs on a new thread: first any pending restart after an upgrade or rollback, then the
        // playlist pre-download, so the pre-download goes to the restarted proxy.
        YunLogUtil.i("VolManager--->predownMutiplay");
        new Thread(new Runnable() {
            @Override
            public void run() {
                isReInit();
                ProxyManager.GetInstance().preDownloadUrlList(json);
            }
        }).start();
    }

    /**
     * 获取url-->拼接统计参数
     */
    private String getYunUrl(String url, String type, boolean isNeedCountTime) {
        if (!isInit) {
            YunLogUtil.d("VolManager--->getYunUrl-->isInit-->" + isInit);
            return null;
        }
        String sessionId = SdkUtils.createSessionId();
        long curTime = System.currentTimeMillis();
        YunLogUtil.d("VolManager--->getYunUrl-->curTime-->" + curTime);
        String ud = null;
        try {
            ud = YunGLib.yunGetPackNameStamp();
        } catch (Exception e) {
            String errorCode = SdkUtils.createErrorCode("SDKA0I01001E");
            UpLoadLogManger.getInstance().reportErrorCode(errorCode, "获取ud参数失败");
            YunLogUtil.d("VolManager--->getYunUrl-->yunGetPackNameStamp-->" + e);
        }
        YunLogUtil.d("VolManager--->getYunUrl-->ud-->" + ud);
        String yunUrl = "";
        if (SdkUtils.checkStr(url, ProxyManager.GetInstance().getProxyPort())) {
            yunUrl = url + "&up='ua=" + curTime + "&ub=" + type + "&ud=" + ud
                    + "&ug=" + sessionId + "&um=" + proxy_oemid + "'";
            YunLogUtil.d("ACPlayer-->原有串加参数-->" + yunUrl);
        } else {
            yunUrl = ProxyManager.GetInstance().getProxyServer()
                    + "/play?url='" + url + "'&up='ua=" + curTime + "&ub="
                    + type + "&ud=" + ud + "&ug=" + sessionId + "&um="
                    + proxy_oemid + "'";
        }
        if (isNeedCountTime) {
            ProxyManager.GetInstance().startCountTime(type);
        }
        YunLogUtil.d("VolManager--->getPlayUrl-->return-->" + yunUrl);
        return yunUrl;
    }

    /**
     * 预下载直播url
     */
    @Deprecated
    private void preDownloadUrl(String cid, String token) {
        // Fills the live template, appends network and device parameters, and uses the inner url
        // parameter instead when checkLiveStr accepts the URL for the proxy port. It then builds
        // an /apkpredown request with stats type 3 and sends it on a new thread. Before init it
        // returns without doing anything.
        if (!isInit) {
            YunLogUtil.d("VolManager--->preDownloadUrl-->isInit-->" + isInit);
            return;
        }
        String packName = mContext.getPackageName();
        LogUtils.i("VolManager--->getLiveUrl--->cid::" + cid + ",token::"
                + token + ",packageName::" + packName);
        String url = MessageFormat.format(temp_url, cid, packName, token);
        YunLogUtil.d("VolManager--->preDownloadUrl-->原有串-->" + url);
        url = appendStatisticsUrl(url);
        if (SdkUtils.checkLiveStr(url,
                ProxyManager.GetInstance().getProxyPort())) {
            String yuanUrl = StringUtil.getUrlParamValue(url, "url");
            if (!TextUtils.isEmpty(yuanUrl)) {
                url = yuanUrl;
            }
        }
        YunLogUtil.d("VolManager--->preDownloadUrl-->新串-->" + url);
        String sessionId = SdkUtils.createSessionId();
        long curTime = System.currentTimeMillis();
        YunLogUtil.d("VolManager--->preDownloadUrl-->curTime-->" + curTime);
        String ud = null;
        try {
            ud = YunGLib.yunGetPackNameStamp();
        } catch (Exception e) {
            String errorCode = SdkUtils.createErrorCode("SDKA0I01001E");
            UpLoadLogManger.getInstance().reportErrorCode(errorCode, "获取ud参数失败");
            YunLogUtil.d("VolManager--->preDownloadUrl-->yunGetPackNameStamp-->"
                    + e);
        }
        YunLogUtil.d("VolManager--->preDownloadUrl-->ud-->" + ud);
        final String downurl = ProxyManager.GetInstance().getProxyServer()
                + "/apkpredown?url='" + url + "'&up='ua=" + curTime
                + "&ub=3&ud=" + ud + "&ug=" + sessionId + "&um=" + proxy_oemid
                + "'";
        YunLogUtil.d("VolManager--->preDownloadUrl-->return-->" + downurl);
        new Thread(new Runnable() {
            @Override
            public void run() {
                ProxyManager.GetInstance().preDownloadUrl(downurl);
            }
        }).start();
    }

    private void preDownloadUrl(String url) {
        // The same request as the deprecated overload, but built from a ready URL and sent on the
        // caller's thread, so the live URL methods that call it wait for
        // ProxyManager.preDownloadUrl.
        if (!isInit) {
            YunLogUtil.d("VolManager--->preDownloadUrl-->isInit-->" + isInit);
            return;
        }
        YunLogUtil.d("VolManager--->preDownloadUrl-->原有串-->" + url);
        if (SdkUtils.checkLiveStr(url,
                ProxyManager.GetInstance().getProxyPort())) {
            String yuanUrl = StringUtil.getUrlParamValue(url, "url");
            if (!TextUtils.isEmpty(yuanUrl)) {
                url = yuanUrl;
            }
        }
        YunLogUtil.d("VolManager--->preDownloadUrl-->新串-->" + url);
        String sessionId = SdkUtils.createSessionId();
        long curTime = System.currentTimeMillis();
        YunLogUtil.d("VolManager--->preDownloadUrl-->curTime-->" + curTime);
        String ud = null;
        try {
            ud = YunGLib.yunGetPackNameStamp();
        } catch (Exception e) {
            String errorCode = SdkUtils.createErrorCode("SDKA0I01001E");
            UpLoadLogManger.getInstance().reportErrorCode(errorCode, "获取ud参数失败");
            YunLogUtil.d("VolManager--->preDownloadUrl-->yunGetPackNameStamp-->"
                    + e);
        }
        YunLogUtil.d("VolManager--->preDownloadUrl-->ud-->" + ud);
        String downurl = ProxyManager.GetInstance().getProxyServer()
                + "/apkpredown?url='" + url + "'&up='ua=" + curTime
                + "&ub=3&ud=" + ud + "&ug=" + sessionId + "&um=" + proxy_oemid
                + "'";
        YunLogUtil.d("VolManager--->preDownloadUrl-->return-->" + downurl);
        ProxyManager.GetInstance().preDownloadUrl(downurl);
    }

    /**
     * 获取直播url拼接统计参数
     */
    private PlayUrlModel getLiveUrl(String url, boolean isAppended) {
        // Live variant of getYunUrl: it uses the /play.ts endpoint and stats type 3, always starts
        // the type "3" timer, and returns the URL together with its session id. Before init it
        // returns null. isAppended decides whether network and device parameters are added first.
        if (!isInit) {
            YunLogUtil.d("VolManager--->getLiveUrl-->isInit-->" + isInit);
            return null;
        }
        if (isAppended) {
            url = appendStatisticsUrl(url);
        }
        String sessionId = SdkUtils.createSessionId();
        long curTime = System.currentTimeMillis();
        YunLogUtil.d("VolManager--->getPlayUrl-->curTime-->" + curTime);
        String ud = null;
        try {
            ud = YunGLib.yunGetPackNameStamp();
        } catch (Exception e) {
            String errorCode = SdkUtils.createErrorCode("SDKA0I01001E");
            UpLoadLogManger.getInstance().reportErrorCode(errorCode, "获取ud参数失败");
            YunLogUtil
                    .d("VolManager--->getPlayUrl-->yunGetPackNameStamp-->" + e);
        }
        YunLogUtil.d("VolManager--->getPlayUrl-->ud-->" + ud);
        String yunUrl = "";
        if (SdkUtils.checkStr(url, ProxyManager.GetInstance().getProxyPort())) {
            yunUrl = url + "&up='ua=" + curTime + "&ub=3&ud=" + ud + "&ug="
                    + sessionId + "&um=" + proxy_oemid + "'";
            YunLogUtil.d("ACPlayer-->原有串加参数-->" + yunUrl);
        } else {
            yunUrl = ProxyManager.GetInstance().getProxyServer()
                    + "/play.ts?url='" + url + "'&up='ua=" + curTime + "&ub=3"
                    + "&ud=" + ud + "&ug=" + sessionId + "&um=" + proxy_oemid
                    + "'";
        }
        YunLogUtil.d("VolManager--->getPlayUrl-->return-->" + yunUrl);
        ProxyManager.GetInstance().startCountTime("3");
        PlayUrlModel model = new PlayUrlModel();
        model.setPlayUrl(yunUrl);
        model.setSessionId(sessionId);
        return model;
    }

    private String getLiveUrl(String url) {
        // Always appends the network and device parameters; the model is null before init, so
        // getPlayUrl needs init to have succeeded.
        PlayUrlModel model = getLiveUrl(url, true);
        return model.getPlayUrl();
    }

    /**
     * 回看url拼接统计参数
     */
    public String getLiveRecUrl(String url) {
        // The restart runs in the background, so the URL of type "5" is built without waiting for
        // it.
        isReInitWithThread();
        return getYunUrl(url, "5", true);
    }

    public String getTimeShiftUrl(String url) {
        // The same as getLiveRecUrl(String) but with stats type "6".
        isReInitWithThread();
        return getYunUrl(url, "6", true);
    }

    /**
     * 获取直播url拼接统计参数：预解析，预缓存
     */
    @Deprecated
    public String getLiveUrl(final String cid, final String token) {
        // Kept only as a delegate: the call and its result are exactly those of
        // getLiveUrlWithPredownload.
        return getLiveUrlWithPredownload(cid, token);
    }

    /**
     * 获取直播url拼接统计参数：预解析，预缓存
     */
    public String getLiveUrlWithPredownload(final String cid, final String token) {
        // Restarts the proxy first on the caller's thread if an upgrade or rollback is pending.
        // The template is filled and the parameters are appended once; the pre-download request is
        // sent synchronously, and the URL is built with isAppended false so the parameters are not
        // added a second time. The result is null before init.
        isReInit();
        String packName = mContext.getPackageName();
        LogUtils.i("VolManager--->getLiveUrl--->cid::" + cid + ",token::"
                + token + ",packageName::" + packName);
        String url = MessageFormat.format(temp_url, cid, packName, token);
        LogUtils.i("VolManager--->startPlay--->playUrl::" + url);
        url = appendStatisticsUrl(url);
        preDownloadUrl(url);
        PlayUrlModel playUrlModel = getLiveUrl(url, false);
        return playUrlModel == null ? null : playUrlModel.getPlayUrl();
    }

    /**
     * 获取直播url拼接统计参数：预解析，预缓存
     */
    public PlayUrlModel getLivePlayUrlModelUrl(final String cid, final String token) {
        // The same steps as getLiveUrlWithPredownload, but returns the whole model so the caller
        // also gets the session id; null before init.
        isReInit();
        String packName = mContext.getPackageName();
        LogUtils.i("VolManager--->getLivePlayUrlModelUrl--->cid::" + cid + ",token::"
                + token + ",packageName::" + packName);
        String url = MessageFormat.format(temp_url, cid, packName, token);
        LogUtils.i("VolManager--->getLivePlayUrlModelUrl--->playUrl::" + url);
        url = appendStatisticsUrl(url);
        preDownloadUrl(url);
        PlayUrlModel playUrlModel = getLiveUrl(url, false);
        LogUtils.i("VolManager--->getLivePlayUrlModelUrl--->playUrlModel::" + playUrlModel);
        return playUrlModel;
    }

    /**
     * 获取直播回看url
     */
    public String getLiveRecUrl(String cid, String token, long startTime,
                                long endTime) {
        // Asks the proxy's /geturl endpoint to resolve a worktype 4 URL for the time range, and
        // returns null when it gives nothing. Otherwise it appends the parameters and hands the
        // URL to the one-argument overload, which starts a second background restart check and
        // wraps it as type "5".
        isReInit();
        LogUtils.i("VolManager--->getLiveRecUrl--->cid::" + cid + ",token::"
                + token);
        String url = getRawUrl(token, cid, WorkType.LIVE_BAKC, startTime,
                endTime);
        LogUtils.i("VolManager--->startPlay--->RawUrl::" + url);
        String playUrl = ProxyManager.GetInstance().getPlayUrl(url);
        if (TextUtils.isEmpty(playUrl)) {
            return null;
        }
        playUrl = appendStatisticsUrl(playUrl);
        playUrl = getLiveRecUrl(playUrl);
        return playUrl;
    }

    /**
     * 获取时移url
     */
    public String getTimeShiftUrl(String cid, String token, long startTime) {
        // Time-shift is requested as worktype 4 with an end time of 0, then wrapped as stats type
        // "6"; an empty resolution returns null.
        isReInit();
        LogUtils.i("VolManager--->getLiveRecUrl--->cid::" + cid + ",token::"
                + token);
        String url = getRawUrl(token, cid, WorkType.LIVE_BAKC, startTime, 0);
        LogUtils.i("VolManager--->startPlay--->RawUrl::" + url);
        String playUrl = ProxyManager.GetInstance().getPlayUrl(url);
        if (TextUtils.isEmpty(playUrl)) {
            return null;
        }
        playUrl = appendStatisticsUrl(playUrl);
        playUrl = getTimeShiftUrl(playUrl);
        return playUrl;
    }

    private String appendStatisticsUrl(String url) {
        // Always appends "&zq=<network type>&zr=<mac>" without checking whether the URL already
        // has a query, so it expects a URL that already contains '?'.
        String networkType = "&zq=" + NetworkUtil.getNetype(mContext);
        String mac = "&zr=" + DeviceUtil.getMac(mContext);
        StringBuilder sb = new StringBuilder(url);
        sb.append(networkType);
        sb.append(mac);
        return sb.toString();
    }

    private String getRawUrl(String token, String cid, WorkType workType,
                             long startTime, long endTime) {
        StringBuilder sb = new StringBuilder();
        sb.append(ProxyManager.GetInstance().getProxyServer());
        sb.append("/geturl?token=" + token);
        sb.append("&packname=" + DeviceUtil.getAppName(mContext));
        sb.append("&cid=" + cid);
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
                sb.append("&worktype=4" + "&starttime=" + startTime + "&endtime="
                        + endTime);
                break;
            case VOD:
                sb.append("&worktype=5");
                break;
            default:
                break;
        }
        return sb.toString();
    }

    public String getSDK_Version() {
        // Returns an empty string until a successful init, even though Config may already hold the
        // version.
        if (isInitSuccess()) {
            return Config.GetInstance().getSdk_version();
        } else {
            return "";
        }
    }

    /**
     * 获取直播分享数据
     */
    public String getLiveShareData() {
        // Both share-data getters go straight to ProxyManager without checking init.
        return ProxyManager.GetInstance().getLiveShareData();
    }

    public String getVodShareData() {
        return ProxyManager.GetInstance().getVodShareData();
    }

    /**
     * Called once per asynchronous initSDK, on the worker thread, with the final isInit value.
     */
    public interface VolInitCallBack {
        void onInitCompleted(boolean isInitSuccess);
    }

}
