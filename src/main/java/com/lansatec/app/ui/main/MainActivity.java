/*
 * Launcher screen that reacts to the presenter through the MainView callbacks. The loading layout,
 * the launch image and the error text share the screen, and each callback hides or shows them. An
 * update dialog is either forced or skippable, and a download progress dialog lives from the first
 * progress report until it is hidden. Every path that does not install ends in showMainPage, which
 * replaces this screen with the home screen.
 */
package com.lansatec.app.ui.main;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.lansatec.app.frame.FrameActivity;
import com.lansatec.app.frame.InjectField;
import com.lansatec.app.model.event.DownloadEvent;
import com.lansatec.app.ui.home.HomeActivity;
import com.lansatec.app.ui.main.presenter.MainContract;
import com.lansatec.app.ui.main.presenter.MainPresenter;
import com.lansatec.tordavio.R;

/**
 * Launcher: shows the loading (or the stored launch image), has the presenter check for an
 * update (config, plug-ins, channel database), offers and downloads a new APK, then opens the
 * home screen. The presenter is set by MainActivityInjector, the views by MainActivity_ViewBinding.
 */
public class MainActivity extends FrameActivity implements MainContract.MainView {

    @InjectField
    MainPresenter mMainPresenter;

    @BindView(R.id.img_launch)
    ImageView mImgLaunch;

    @BindView(R.id.layout_third_loading)
    ViewGroup mLayoutThirdLoading;

    /**
     * Found by id in onCreate rather than bound; only showLoadError makes it visible.
     */
    private View mLoadError;

    /**
     * Created on the first progress report and cleared by hideDownloadProgress, so null means no
     * dialog is showing.
     */
    private ProgressDialog progressDialog;

    /**
     * Guards checkUpdate so that coming back to this screen does not start a second check. It is
     * not saved, so a recreated activity checks again.
     */
    private boolean updateChecked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mLoadError = findViewById(R.id.txt_load_error);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // The presenter shows the loading at ON_RESUME; the check runs once after that, so its
        // hiding of the loading (HIDE_LOADING_DEFAULT) or its launch image stays on screen.
        if (!updateChecked) {
            updateChecked = true;
            mMainPresenter.checkUpdate();
        }
    }

    @Override
    public void showLaunchLoading() {
        mLayoutThirdLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLaunchImage(String image, int showTimes) {
        // A showTimes of 0 or less keeps the loading layout and loads no image. For example,
        // showTimes 2 hides the loading layout and loads the image into mImgLaunch.
        if (showTimes > 0) {
            mLayoutThirdLoading.setVisibility(View.GONE);
            Glide.with(this).load(image).into(mImgLaunch);
        }
    }

    @Override
    public void hideLaunchLoading() {
        mLayoutThirdLoading.setVisibility(View.GONE);
    }

    @Override
    public void showUpdateDialog(String title, String msg, boolean forceUpdate) {
        // With forceUpdate, setCancelable(false) blocks back and outside touches, leaving only the
        // update button.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(!forceUpdate)
                .setPositiveButton(R.string.txt_update, (dialog, which) -> mMainPresenter.downloadApk());
        // Only an optional update gets a way past the dialog. A button press dismisses rather than
        // cancels, so the cancel button and a back press each reach showMainPage once.
        if (!forceUpdate) {
            builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> showMainPage())
                    .setOnCancelListener(dialog -> showMainPage());
        }
        builder.show();
    }

    @Override
    public void showDownloadProgress(int totalSize, int downloadSize, String percent) {
        // The first report creates and shows the dialog, and later reports only update it. It
        // cannot be cancelled, so it stays until hideDownloadProgress.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(false);
            progressDialog.setTitle("正在下载更新");
            progressDialog.show();
        }
        // Max is set on every call, so a changing total is followed. For example, total 2000 and
        // downloaded 500 fill a quarter of the bar, and percent is shown as the message as given.
        progressDialog.setMax(totalSize);
        progressDialog.setProgress(downloadSize);
        progressDialog.setMessage(percent);
    }

    @Override
    public void installApk(DownloadEvent apk) {
        onInstallApkEvent(apk);
    }

    @Override
    public void hideDownloadProgress() {
        // The null check makes repeated calls harmless, and clearing the field lets a later
        // download create a fresh dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void showLoadError() {
        // Hides the loading layout so the error text is not covered; nothing in this class retries
        // the check.
        mLayoutThirdLoading.setVisibility(View.GONE);
        mLoadError.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMainPage() {
        startActivity(HomeActivity.newIntent(this));
        // Finishing removes this launcher from the back stack, so pressing back on the home screen
        // does not return here.
        finish();
    }
}
