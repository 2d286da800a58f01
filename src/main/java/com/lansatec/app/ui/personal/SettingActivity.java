/*
 * Shows the settings screen: a mobile-network hint switch, the size of the app's data directory,
 * links to the decode-mode and source-timeout screens, a clear-cache action and an update check.
 * The presenter and storage objects arrive through package-private fields set from outside.
 * onCreate binds the views before initViews reads them. showUpdateDialog, showProgress,
 * hideProgress and openFile implement SettingContract.SettingView for the update flow.
 */
package com.lansatec.app.ui.personal;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lansatec.app.App;
import com.lansatec.app.data.local.AppPreferences;
import com.lansatec.app.data.local.PluginManager;
import com.lansatec.app.data.dao.AppDatabase;
import com.lansatec.app.data.dao.ChannelDao;
import com.lansatec.app.frame.FrameActivity;
import com.lansatec.app.frame.InjectField;
import com.lansatec.app.model.event.DownloadEvent;
import com.lansatec.app.ui.personal.presenter.SettingPresenter;
import com.lansatec.app.ui.personal.presenter.SettingContract;
import com.lansatec.app.utils.CommonUtils;
import com.lansatec.app.utils.RxSchedulers;
import com.lansatec.tordavio.R;
import com.zalreto.TitleBar;
import com.tordavio.player.PlayerPreferences;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

public class SettingActivity extends FrameActivity implements SettingContract.SettingView {
    @BindView(R.id.toolbar)
    TitleBar toolbar;
    @BindView(R.id.decord_model)
    LinearLayout decordModel;
    @BindView(R.id.change_source)
    LinearLayout changeSource;
    @BindView(R.id.mobile_network_hint)
    Switch mobileNetworkHint;
    @BindView(R.id.cache_size)
    TextView cacheSize;
    @BindView(R.id.clear_cache)
    LinearLayout clearCache;
    @BindView(R.id.version)
    TextView version;
    @BindView(R.id.check_version)
    LinearLayout checkVersion;

    @InjectField
    SettingPresenter presenter;
    /**
     * These are set from outside by SettingInjector, not created here. The clear-cache action uses
     * pluginManager, appPreferences and database, and fails if they were never set.
     */
    PluginManager pluginManager;
    AppPreferences appPreferences;
    ChannelDao localDataDao;
    AppDatabase database;

    /**
     * Created by the first showProgress call and reused afterwards.
     */
    ProgressDialog progressDialog;

    private PlayerPreferences playerSettings;

    public static Intent newIntent(Context context) {
        return new Intent(context, SettingActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        // Must exist before initViews, which reads and writes the hint setting through it.
        playerSettings = new PlayerPreferences(this);
        initViews();
    }

    private void initViews() {
        toolbar.getLeftLayout().setOnClickListener(v -> finish());

        version.setText("V 1.2.0");

        cacheSize.setText(getCacheSize());
        // The switch gets the stored value before its listener is attached, so restoring it does
        // not write the setting back. Every later toggle is saved at once.
        mobileNetworkHint.setChecked(playerSettings.isMobileNetworkHintEnabled());
        mobileNetworkHint.setOnCheckedChangeListener((buttonView, isChecked) -> playerSettings.setMobileNetworkHintEnabled(isChecked));
    }

    @OnClick({R.id.decord_model, R.id.change_source, R.id.clear_cache, R.id.check_version})
    public void onViewClicked(View view) {
        // All four rows named in the click annotation arrive here and are told apart by view id.
        switch (view.getId()) {
            case R.id.decord_model:
                startActivity(DecodeModelActivity.newIntent(this));
                break;
            case R.id.change_source:
                startActivity(ChangeSourceTimeoutActivity.newIntent(this));
                break;
            case R.id.clear_cache:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(R.string.clear_cache);
                builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    try {
                        showToast("清理后系统会自动重启");
                        dialog.dismiss();
                        // Preferences are cleared on the main thread, before the database work
                        // starts.
                        appPreferences.clear();
                        // Room asserts clearAllTables is not called on the main thread: the
                        // subscription (and with it doOnSubscribe) runs on io.
                        Completable.complete().doOnSubscribe(it -> database.clearAllTables())
                                .subscribeOn(Schedulers.io())
                                .compose(RxSchedulers.mainThread())
                                .subscribe(() -> {
                                    // Runs on the main thread after the tables are cleared. It
                                    // deletes under the parent of the cache directory, which is
                                    // the app's data directory, then calls delay with 500 ms and
                                    // exits through the App instance.
                                    pluginManager.deleteRecursive(getCacheDir().getParent(), false);
                                    CommonUtils.delay(this, 500L);
                                    ((App)getApplicationContext()).exit();
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
                builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss());
                builder.create().show();

                break;
            case R.id.check_version:
                presenter.checkUpdate();
                break;
        }
    }

    /**
     * Measures the whole data directory, the parent of the cache directory, and converts bytes to
     * megabytes with two decimals: for example, 3,145,728 bytes gives "3.00 M". Any exception
     * leaves the default value.
     */
    public String getCacheSize() {
        String size = "0 M";
        try {
            size = String.format("%.2f M", PluginManager.calculateSize(getCacheDir().getParentFile()) / 1024.0D / 1024.0D);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return size;
    }

    @Override
    public void showUpdateDialog(String versionNum, String message, boolean forceUpdate) {
        // The offered version is the title and its message the body. The positive button either
        // opens the market or starts an in-app download, and both cancel paths just dismiss the
        // dialog.
        new AlertDialog.Builder(this)
                .setTitle(versionNum)
                .setMessage(message)
                .setPositiveButton(R.string.txt_update, (dialog, which) -> {
                    // Build channel check: only the "chuangwei" channel updates through the app market
                    if ("other".equals("chuangwei")) {
                        openMarket();
                    } else {
                        presenter.downloadApk();
                    }
                    dialog.dismiss();
                })
                .setOnCancelListener(dialog -> dialog.dismiss())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss())
                .create()
                .show();
    }

    /**
     * Opens the store page for this package through a market URI in a new task, then finishes the
     * settings screen.
     */
    private void openMarket() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse("market://details?id=" + getPackageName()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void showProgress(int max, int progress, String message) {
        // The dialog is created only on the first call, and the user cannot cancel it. Each call
        // shows it (again after a hide) and updates max, progress and message.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(false);
            progressDialog.setTitle("正在下载更新");
        }
        progressDialog.show();
        // Max is set before progress, so the progress is not clamped to an older total: with an
        // old max of 100, a new max of 2048 and progress 500, setting progress first would cap it
        // at 100.
        progressDialog.setMax(max);
        progressDialog.setProgress(progress);
        progressDialog.setMessage(message);
    }

    @Override
    public void hideProgress() {
        // Does nothing if no dialog was created or it is already hidden. The dialog is kept, so
        // the next showProgress reuses it.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void openFile(DownloadEvent event) {
        // Hands the finished download event to onInstallApkEvent, which is inherited from
        // FrameActivity.
        onInstallApkEvent(event);
    }

}
