/*
 * Lets the user switch four sync options on and off, and start an upload or a download.
 * onViewCreated paints each toggle from AppPreferences. Each toggle click reads the current value,
 * writes its inverse to the preferences, and repaints from that inverse. Upload and download are
 * handed to the presenter. Six buttons share one focus handler that marks their content as
 * selected, so it is highlighted while focused.
 */
package com.lansatec.app.ui.member.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.lansatec.app.data.local.AppPreferences;
import com.lansatec.app.frame.FrameFragment;
import com.lansatec.app.frame.InjectField;
import com.lansatec.app.ui.member.presenter.SyncSettingContract;
import com.lansatec.app.ui.member.presenter.SyncSettingPresenter;
import com.lansatec.tordavio.R;

public class SyncSettingFragment extends FrameFragment implements SyncSettingContract.SyncSettingView{
    @BindView(R.id.cb_collect)
    ImageView mCollect;
    @BindView(R.id.cb_auto)
    ImageView mAuto;
    @BindView(R.id.tv_auto)
    TextView mTvAuto;
    @BindView(R.id.cb_diy)
    ImageView mDiy;
    @BindView(R.id.cb_personal)
    ImageView mPersonal;
    /**
     * Must be assigned before onViewCreated. The click handlers write raw keys and read through
     * the isSync getters, so each key must be the one its getter reads, or a toggle stops
     * alternating.
     */
    public AppPreferences settings;
    @InjectField
    public SyncSettingPresenter presenter;

    @Override
    public final Object getContentLayout() {
        return R.layout.fragment_sync_setting;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each toggle shows one of two drawables: checked when the stored value is true, unchecked
        // otherwise.
        mCollect.setImageResource(settings.isSyncCollect() ? R.drawable.bg_btn_check_checked : R.drawable.bg_btn_check_unchecked);
        mAuto.setImageResource(settings.isSyncAuto() ? R.drawable.bg_btn_check_checked : R.drawable.bg_btn_check_unchecked);
        // The auto toggle alone also has a text label, kept in step with its image here and in
        // onAutoClick.
        mTvAuto.setText(settings.isSyncAuto() ? "自动同步已开启" : "自动同步已关闭");
        mDiy.setImageResource(settings.isSyncDiy() ? R.drawable.bg_btn_check_checked : R.drawable.bg_btn_check_unchecked);
        mPersonal.setImageResource(settings.isSyncPersonalSetting() ? R.drawable.bg_btn_check_checked : R.drawable.bg_btn_check_unchecked);
    }

    @OnClick(R.id.btn_sync_collect)
    void onCollectClick() {
        boolean flag = settings.isSyncCollect();
        // apply updates the in-memory preferences at once, so the next isSyncCollect already sees
        // the new value even before the disk write ends.
        settings.preferences.edit().putBoolean("pref_sync_collect", !flag).apply();
        // Repaints from !flag rather than reading back; for example, a stored true becomes false
        // and the unchecked drawable is shown.
        mCollect.setImageResource(!flag ? R.drawable.bg_btn_check_checked : R.drawable.bg_btn_check_unchecked);
    }

    @OnClick(R.id.btn_sync_auto)
    void onAutoClick() {
        boolean flag = settings.isSyncAuto();
        settings.preferences.edit().putBoolean("pref_sync_auto", !flag).apply();
        mAuto.setImageResource(!flag ? R.drawable.bg_btn_check_checked : R.drawable.bg_btn_check_unchecked);
        // The label follows the same inverted value as the image.
        mTvAuto.setText(!flag ? "自动同步已开启" : "自动同步已关闭");

    }

    @OnClick(R.id.btn_sync_diy)
    void onDiyClick() {
        boolean flag = settings.isSyncDiy();
        settings.preferences.edit().putBoolean("pref_sync_diy", !flag).apply();
        mDiy.setImageResource(!flag ? R.drawable.bg_btn_check_checked : R.drawable.bg_btn_check_unchecked);
    }

    @OnClick(R.id.btn_upload)
    void onuUploadClick() {
        // Upload and download do not read the toggles here; the presenter does the work.
        presenter.upload();
    }

    @OnClick(R.id.btn_sync_personal_setting)
    void onPersonalClick() {
        boolean flag = settings.isSyncPersonalSetting();
        settings.preferences.edit().putBoolean("pref_sync_personal_setting", !flag).apply();
        mPersonal.setImageResource(!flag ? R.drawable.bg_btn_check_checked : R.drawable.bg_btn_check_unchecked);
    }

    @OnClick(R.id.btn_down)
    void onDownloadClick() {
        presenter.download();
    }

    /**
     * One handler serves all six buttons, both the toggles and the upload and download buttons.
     */
    @OnFocusChange({R.id.btn_sync_collect, R.id.btn_sync_auto, R.id.btn_sync_diy, R.id.btn_upload, R.id.btn_sync_personal_setting, R.id.btn_down})
    void onCollectFocus(View view, boolean hasFocus) {
        // For a container, the focus state is copied to each direct child, so its icon and text
        // change drawable state; a plain view gets it directly.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                group.getChildAt(i).setSelected(hasFocus);
            }
        } else {
            view.setSelected(hasFocus);
        }
    }

}
