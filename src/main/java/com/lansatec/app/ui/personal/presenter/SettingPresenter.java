/*
 * Checks remote update info and downloads the new APK into the public Downloads directory with
 * RxDownload. checkUpdate resolves a target version, builds downloadUrl, sets forceUpdate and asks
 * the view to show a dialog. downloadApk later reads downloadUrl, so it must run only after a
 * check has set it. Download statuses drive the view's progress display, open-file call and
 * failure toast.
 */
package com.lansatec.app.ui.personal.presenter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;
import android.os.Environment;
import android.webkit.URLUtil;

import com.lansatec.app.data.cache.ChannelRepository;
import com.lansatec.app.frame.BasePresenter;
import com.lansatec.app.model.entity.ApkInfoModel;
import com.lansatec.app.model.entity.ApkSpecialFlavor;
import com.lansatec.app.model.entity.UpdateInfoModel;
import com.lansatec.app.model.event.DownloadEvent;
import com.lansatec.app.rx.ErrorReportingSubscriber;
import com.lansatec.app.utils.LogUtils;
import com.lansatec.app.utils.RxSchedulers;

import com.github.zafarkhaja.semver.Version;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.List;
import java.util.Locale;

import zlc.season.rxdownload3.RxDownload;
import zlc.season.rxdownload3.core.Downloading;
import zlc.season.rxdownload3.core.Failed;
import zlc.season.rxdownload3.core.Mission;
import zlc.season.rxdownload3.core.Succeed;

public class SettingPresenter extends BasePresenter<SettingContract.SettingView> {

    ChannelRepository dataRepository;

    /**
     * Written by checkUpdate and read by downloadApk; null until a target above 120 has been
     * found.
     */
    String downloadUrl;
    /**
     * Set to true when any force-version expression matches.
     */
    boolean forceUpdate = false;

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void fetchData() {
    }

    /**
     * Returns 120 when apkInfo is null, which checkUpdate treats as no update. Otherwise the first
     * special flavor whose name contains "other" wins, and the general max version is used only
     * when none matches. Example: flavors "a" with max version 130 and "x-other" with 140, and a
     * general max of 150, give 140.
     */
    private int resolveTargetVersion(ApkInfoModel apkInfo) {
        int version;
        if (apkInfo == null) {
            version = 120;
        } else {
            List<ApkSpecialFlavor> specialFlavorList = apkInfo.getSpecialFlavor();
            // A matching "other" flavor entry takes precedence over the general max version
            if (specialFlavorList != null && !specialFlavorList.isEmpty()) {
                for (ApkSpecialFlavor flavor : specialFlavorList) {
                    if (flavor.getName().contains("other")) {
                        return flavor.getMaxVersion();
                    }
                }
            }
            version = apkInfo.getMaxVersion();
        }
        return version;
    }

    public void checkUpdate() {
        // Results arrive as Object and are cast to UpdateInfoModel in onNext before handling.
        dataRepository.fetchUpdateInfo().compose(RxSchedulers.ioMainThread())
                .subscribe(new ErrorReportingSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleUpdate((UpdateInfoModel) o);
                    }

                    public void handleUpdate(UpdateInfoModel version) {
                        super.onNext(version);
                        ApkInfoModel apkInfo = version.getApkInfo();
                        int targetVersion = resolveTargetVersion(apkInfo);
                        // Only targets above 120 count as new. A null apkInfo resolves to exactly
                        // 120, so apkInfo is never dereferenced here when it is null.
                        if (targetVersion > 120) {
                            // Example: base URL B and target 125 give
                            // "BOTHER/TORDAVIO_OTHER_125.apk"; no separator is inserted after B,
                            // so the base must end with one. Locale.getDefault() decides the
                            // digits that %d prints.
                            downloadUrl = String.format(Locale.getDefault(), "%s%s/TORDAVIO_%s_%d.apk", apkInfo.getApkUrl(),
                                    "other".toUpperCase(),
                                    "other".toUpperCase(), targetVersion);
                            if (apkInfo.getForceVersions() != null && apkInfo.getForceVersions().size() > 0) {
                                List<String> versionLists = apkInfo.getForceVersions();
                                for (String s : versionLists) {
                                    // Version.forIntegers(120) is 120.0.0, and each entry is a
                                    // semver expression: "<=120.0.0" matches and forces the
                                    // update, while ">120.0.0" does not. The scan stops at the
                                    // first match.
                                    if (Version.forIntegers(120).satisfies(s)) {
                                        forceUpdate = true;
                                        break;
                                    }
                                }
                            }
                            // The third argument tells the view whether the update is required.
                            getView().showUpdateDialog("发现新版本", apkInfo.getUpdateInfo(), forceUpdate);
                        } else {
                            getView().showToast("当前最新已是最新版本！");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Any fetch error ends in a toast once the base handler has run.
                        getView().showToast("网络异常！");
                    }
                });
    }

    public void downloadApk() {
        // The file name is guessed from downloadUrl and the file is saved under the public
        // Downloads directory.
        Mission mission = new Mission(downloadUrl,
                URLUtil.guessFileName(downloadUrl, null, null),
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
        // Shows progress with zero sizes and a placeholder label before the first status arrives.
        getView().showProgress(0, 0, "正在获取...");
        RxDownload.INSTANCE.create(mission, true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(status -> {
                    // Statuses are handled on the main thread, so the view calls below run on it.
                    if (status instanceof Downloading) {
                        getView().showProgress((int) status.getTotalSize(),
                                (int) status.getDownloadSize(), status.percent());
                    } else if (status instanceof Succeed) {
                        getView().hideProgress();
                        // If success is reported but no file is at the saved path, the mission is
                        // cleared and deleted, and downloadApk runs again to restart the whole
                        // download.
                        File apkFile = new File(mission.getSavePath() + File.separator + mission.getSaveName());
                        if (apkFile.exists()) {
                            getView().openFile(new DownloadEvent(apkFile.getAbsolutePath(), true));
                        } else {
                            RxDownload.INSTANCE.clear(mission);
                            RxDownload.INSTANCE.delete(mission, false);
                            downloadApk();
                        }
                    } else if (status instanceof Failed) {
                        LogUtils.error("download:", ((Failed) status).getThrowable().getMessage());
                        getView().hideProgress();
                        getView().showToast("文件下载失败，请检查权限或网络并重新下载");
                        // On failure any file already at the target path is deleted.
                        File apkFile = new File(mission.getSavePath(), mission.getSaveName());
                        if (apkFile.exists()) {
                            apkFile.delete();
                        }
                    }
                });
    }

}
