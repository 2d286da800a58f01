/*
 * Drives the exit screen. On the view's creation it shows version and connection tips and either
 * shows or hides an exit recommendation. On request it downloads the recommended file, reports
 * progress to the view, and posts the saved path on the EventBus. downloadDisposable is the shared
 * state that tells whether a download is running, and every terminal status resets it so
 * startDownload can run again. The dependency fields are public and must be set before the
 * ON_CREATE event fires.
 */
package com.lansatec.app.ui.main.presenter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;
import android.os.Environment;
import android.util.Base64;
import android.webkit.URLUtil;

import com.lansatec.app.aspect.AspectDispatcher;
import com.lansatec.app.data.local.AppPreferences;
import com.lansatec.app.data.repository.ChannelRepository;
import com.lansatec.app.data.repository.RemoteConfigRepository;
import com.lansatec.app.data.repository.UploadRepository;
import com.lansatec.app.frame.BasePresenter;
import com.lansatec.app.model.entity.Recommend;
import com.lansatec.app.model.event.FileDownloadedEvent;
import com.lansatec.app.rx.SimpleObserver;
import com.lansatec.app.utils.DelayUtils;
import com.lansatec.app.utils.LogUtils;
import com.lansatec.app.utils.service.ServiceLocator;
import com.lansatec.tordavio.R;

import java.io.File;

import zlc.season.rxdownload3.RxDownload;
import zlc.season.rxdownload3.core.Downloading;
import zlc.season.rxdownload3.core.Failed;
import zlc.season.rxdownload3.core.Mission;
import zlc.season.rxdownload3.core.Status;
import zlc.season.rxdownload3.core.Succeed;

public class ExitPresenter extends BasePresenter<ExitContract.ExitView> {

    public ServiceLocator serviceLocator;

    public RemoteConfigRepository serverConfig;

    public UploadRepository uploadRepository;
    public AppPreferences appPreferences;

    public ChannelRepository recommendRepository;
    /**
     * Stays null when there is no channel config or none was picked; startDownload reads its
     * download URL.
     */
    public Recommend recommend;
    /**
     * Non-null and not disposed exactly while a download subscription is active.
     */
    private io.reactivex.disposables.Disposable downloadDisposable;

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void initializeExitInformation() {
        // The tips string is formatted with a fixed version, the unpadded Base64 of a constant,
        // the device IP address and the remote port.
        view.showVersionTips(context.getString(R.string.txt_version_tips, "1.0.0" ,Base64.encodeToString("other".getBytes(), Base64.NO_PADDING), DelayUtils.getIpAddress(context), serverConfig.getRemotePort()));
        // The config is optional, and when it is absent no recommendation is picked and the
        // recommend area is hidden.
        recommend = recommendRepository.config.isPresent() ? recommendRepository.pickRecommend(recommendRepository.config.get().getExitRecommends()) : null;
        if (recommend != null) {
            view.showRecommend(recommend);
        } else {
            view.hideRecommend();
        }
    }

    public void startDownload() {
        try {
            // This guard makes repeated calls during a running download do nothing, so only one
            // subscription exists at a time.
            if (downloadDisposable == null || downloadDisposable.isDisposed()) {
                // The file goes to the public Downloads directory under a name guessed from the
                // URL.
                final Mission mission = new Mission(recommend.getDownloadUrl(), URLUtil.guessFileName(recommend.getDownloadUrl(), null, null),
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
                // Statuses are observed on the main thread because onDownloadStatus updates the
                // view directly.
                downloadDisposable = RxDownload.INSTANCE.create(mission, true).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(status -> onDownloadStatus(mission, status));
            }
        } finally {
            // The finally block notifies AspectDispatcher on every exit, including when building
            // the mission throws.
            AspectDispatcher.aspectOf().onMethodExit();
        }
    }


    private void onDownloadStatus(Mission mission, Status status) throws Exception {
        if (status instanceof Downloading) {
            // The view receives the total size first and then the downloaded size, both narrowed
            // to int.
            view.updateDownloadProgress(((int) status.getTotalSize()), ((int) status.getDownloadSize()));
        } else if (status instanceof Succeed) {
            view.hideDownloadProgress();
            // The path is rebuilt from save path, separator and save name, giving for example
            // Downloads/app.apk.
            final File downloadFile = new File(mission.getSavePath() + File.separator + mission.getSaveName());
            if (!downloadFile.exists()) {
                // The download reported success but the file is missing: reset the mission and retry
                RxDownload.INSTANCE.clear(mission);
                RxDownload.INSTANCE.delete(mission, false);
                // Clearing the field before startDownload lets the retry pass the guard.
                downloadDisposable = null;
                startDownload();
            } else {
                // Listeners elsewhere receive the absolute path of the finished file.
                org.greenrobot.eventbus.EventBus.getDefault().post(new FileDownloadedEvent(downloadFile.getAbsolutePath()));
                downloadDisposable = null;
            }
        } else if (status instanceof Failed) {
            view.hideDownloadProgress();
            downloadDisposable = null;
            view.showMessage("文件下载失败，请检查权限或网络并重新下载");
            // Whatever file remains at the target path is removed after a failure.
            File file = new File(mission.getSavePath(), mission.getSaveName());
            if (file.exists()) {
                file.delete();
            }
        }
    }

    public final void uploadLog() {
        // Uploads happen only when preferences enable them, and each emitted value is logged under
        // the tag "upload".
        if (appPreferences.isUploadEnabled()) {
            uploadRepository.upload().subscribe(new SimpleObserver<Object>() {
                @Override
                public final void onNext(Object value) {
                    super.onNext(value);
                    LogUtils.debug("upload", value.toString());
                }
            });
        }
    }

}
