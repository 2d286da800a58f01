/*
 * Shows a two-choice setting for what left/right does and keeps the stored mode in AppPreferences
 * in step with the checked state of the volume and source buttons. onViewCreated shows the current
 * choice. A click writes the new mode, updates both buttons and broadcasts operating code 22. The
 * settings field must be set before the view is created, because the first refresh reads it.
 */
package com.lansatec.app.ui.live.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lansatec.app.data.preferences.AppPreferences;
import com.lansatec.app.ui.widget.ElementView;
import com.lansatec.tordavio.R;

public class SubLeftAndRightSettingFragment extends SettingFragment {

    @BindView(R.id.btn_volume)
    ElementView mBtnVolume;
    @BindView(R.id.btn_source)
    ElementView mBtnSource;

    public AppPreferences settings;

    public static SubLeftAndRightSettingFragment newInstance() {
        return new SubLeftAndRightSettingFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshSelection();
    }

    // Mode 0 means left/right switches source, anything else means volume
    private void refreshSelection() {
        // Exactly one button ends up checked. For example, mode 1 or any other non-zero value
        // checks volume and unchecks source.
        if (settings.getLeftRightMode() == 0) {
            mBtnSource.setChecked(true);
            mBtnVolume.setChecked(false);
        } else {
            mBtnVolume.setChecked(true);
            mBtnSource.setChecked(false);
        }
    }

    @Override
    public final Object getContentLayout() {
        return R.layout.fragment_sub_left_and_right;
    }

    @OnClick({R.id.btn_volume, R.id.btn_source})
    void onClickLeftAndRight(View view) {
        switch (view.getId()) {
            case R.id.btn_volume:
                settings.setLeftRightMode(1);
                break;

            case R.id.btn_source:
                settings.setLeftRightMode(0);
                break;
        }
        refreshSelection();
        broadcastOperatingCode(22);
    }
}
