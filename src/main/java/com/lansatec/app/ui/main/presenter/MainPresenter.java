/*
 * Runs the launch flow. On resume it shows the loading state. checkUpdate then fetches update
 * info, downloads plugins and refreshes channels, and finally offers an update or opens the main
 * page. downloadApk fetches the APK chosen by checkUpdate and reports progress, install or failure
 * back to the view. The two methods share apkDownloadUrl and forceUpdate, so downloadApk depends
 * on checkUpdate having found a newer version first.
 */
package com.lansatec.app.ui.main.presenter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.lansatec.app.data.cache.ChannelRepository;
import com.lansatec.app.data.local.AppPreferences;
import com.lansatec.app.frame.BasePresenter;
import com.lansatec.app.model.entity.ApkInfoModel;
import com.lansatec.app.model.entity.ApkSpecialFlavor;
import com.lansatec.app.model.entity.UpdateInfoModel;
import com.lansatec.app.model.event.DownloadEvent;
import com.lansatec.app.rx.ErrorReportingSubscriber;
import com.lansatec.app.utils.LogUtils;
import com.lansatec.app.utils.RxSchedulers;
import com.lansatec.app.utils.RxUtils;
import com.lansatec.app.utils.service.ServiceLocator;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.List;
import java.util.Locale;

import zlc.season.rxdownload3.RxDownload;
import zlc.season.rxdownload3.core.Downloading;
import zlc.season.rxdownload3.core.Failed;
import zlc.season.rxdownload3.core.Mission;
import zlc.season.rxdownload3.core.Succeed;

public class MainPresenter extends BasePresenter<MainContract.MainView> {

    ChannelRepository remoteDataSource;

    AppPreferences launchDataSource;

    ServiceLocator serviceLocator;


    /**
     * Set only in onNext when the target version exceeds 120; until then it is null, so
     * downloadApk must not run before an update is found.
     */
    private String apkDownloadUrl;

    /**
     * Only ever set to true and never reset, so once a forced version matches it stays forced for
     * this presenter's lifetime.
     */
    private boolean forceUpdate;

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void prepareLaunchData() {
        getView().showLaunchLoading();
    }

    public void checkUpdate() {
        // A launch-image is shown only when the intent does not ask to hide loading and a
        // non-empty image is stored; otherwise the loading state is left unchanged.
        final boolean hideLoading = getIntent().getBooleanExtra("HIDE_LOADING_DEFAULT", false);
        if (hideLoading) {
            getView().hideLaunchLoading();
        } else if (!TextUtils.isEmpty(launchDataSource.getLaunchImage())) {
            getView().showLaunchImage(launchDataSource.getLaunchImage(), launchDataSource.getLaunchImageShowTimes());
        }

        // The fetched model is passed through: plugin download and channel update run as two
        // Completables turned into Singles and zipped, so onNext fires only after both succeed,
        // and any failure in the three calls reaches onError.
        remoteDataSource.fetchUpdateInfo().flatMap(
                updateInfoModel -> Single.zip(
                        remoteDataSource.downloadPlugins(updateInfoModel.getPlugins()).toSingleDefault(RxUtils.empty()),
                        remoteDataSource.updateChannels(updateInfoModel.getChannelInfo()).toSingleDefault(RxUtils.empty()),
                        (pluginsResult, channelsResult) -> updateInfoModel)

        ).compose(RxSchedulers.ioToMain())
                .as(getView().bindLifecycle()).subscribe(new ErrorReportingSubscriber<UpdateInfoModel>() {
            @Override
            public void onNext(final UpdateInfoModel updateInfoModel) {
                super.onNext(updateInfoModel);
                // The view can be gone by the time the network chain finishes, so every callback
                // checks for it before touching the UI.
                if (getView() == null) {
                    return;
                }
                final ApkInfoModel apkInfoModel = updateInfoModel.getApkInfo();
                // The installed version is fixed at 120. For example, a target of 125 builds
                // apkUrl followed by "OTHER/TORDAVIO_OTHER_125.apk"; a target of 120 or lower goes
                // straight to the main page.
                if (getTargetVersion(apkInfoModel) > 120) {
                    apkDownloadUrl = String.format(Locale.getDefault(), "%s%s/TORDAVIO_%s_%d.apk",
                            apkInfoModel.getApkUrl(), "other".toUpperCase(), "other".toUpperCase(),
                            getTargetVersion(apkInfoModel));
                    // The update is forced when the installed version matches one of the listed versions
                    if (apkInfoModel.getForceVersions() != null && apkInfoModel.getForceVersions().size() > 0) {
                        for (String targetVersion : apkInfoModel.getForceVersions()) {
                            // Version 120 is parsed as semver 120.0.0 and tested against each
                            // listed expression; the first match forces the update and ends the
                            // loop.
                            if (com.github.zafarkhaja.semver.Version.forIntegers(120).satisfies(targetVersion)) {
                                forceUpdate = true;
                                break;
                            }
                        }
                    }
                    getView().showUpdateDialog("发现新版本", apkInfoModel.getUpdateInfo(), forceUpdate);
                } else {
                    getView().showMainPage();
                }
            }

            // Any failure in fetching, plugin download or channel update lands here and shows the
            // error screen instead of the main page.
            @Override
            public void onError(final Throwable throwable) {
                super.onError(throwable);
                if (getView() != null) {
                    getView().showLoadError();
                }
            }
        });
    }

    /**
     * Picks the version to compare against 120. A null model returns 120, which never triggers an
     * update. Otherwise the first special flavor whose name contains "other" supplies its max
     * version, and without one the model's own max version is used.
     */
    private int getTargetVersion(ApkInfoModel apkInfoModel) {
        if (apkInfoModel == null) {
            return 120;
        }

        final List<ApkSpecialFlavor> specialFlavorList = apkInfoModel.getSpecialFlavor();
        if (specialFlavorList != null && !specialFlavorList.isEmpty()) {
            for (ApkSpecialFlavor specialFlavor : specialFlavorList) {
                if (specialFlavor.getName().contains("other")) {
                    return specialFlavor.getMaxVersion();
                }
            }
        }

        return apkInfoModel.getMaxVersion();
    }

    public void downloadApk() {
        // The file name is guessed from the URL and the file is saved under the shared public
        // Downloads directory.
        final Mission mission = new Mission(apkDownloadUrl, URLUtil.guessFileName(apkDownloadUrl, null, null),
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());

        getView().showDownloadProgress(0, 0, "正在获取...");

        RxDownload.INSTANCE.create(mission, true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(status -> {
                    if (status instanceof Downloading) {
                        getView().showDownloadProgress((int) status.getTotalSize(), (int) status.getDownloadSize(), status.percent());
                    } else if (status instanceof Succeed) {
                        getView().hideDownloadProgress();
                        // A success status is trusted only if the file is really on disk;
                        // otherwise the mission record and its data are cleared and the download
                        // restarts from the beginning by calling this method again.
                        final File file = new File(mission.getSavePath() + File.separator + mission.getSaveName());
                        if (file.exists()) {
                            getView().installApk(new DownloadEvent(file.getAbsolutePath(), true));
                        } else {
                            RxDownload.INSTANCE.clear(mission);
                            RxDownload.INSTANCE.delete(mission, false);
                            downloadApk();
                        }
                    } else if (status instanceof Failed) {
                        final Throwable throwable = ((Failed) status).getThrowable();
                        LogUtils.log("download:", throwable.getMessage());
                        getView().hideDownloadProgress();
                        // A failed optional update falls back to the main page after a toast. A
                        // forced one shows the error screen, so the user cannot continue past it.
                        if (!forceUpdate) {
                            getView().showToast("文件下载失败，请检查权限或网络并重新下载");
                            getView().showMainPage();
                        } else {
                            getView().showLoadError();
                        }
                        // Removes any partial file so that a later attempt starts clean.
                        final File file = new File(mission.getSavePath(), mission.getSaveName());
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                });
    }
}
