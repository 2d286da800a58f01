/*
 * Shows a two-choice setting for the up/down direction, default or reversed, and keeps the mode
 * stored in AppPreferences in step with the checked state of the two buttons. onViewCreated shows
 * the stored choice. Each click writes 0 or 1, updates both buttons and broadcasts operating code
 * 23. settings must be assigned before the view is created, because the first refresh reads it.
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

public class SubUpAndDownSettingFragment extends SettingFragment {

    @BindView(R.id.btn_reversal)
    ElementView mBtnReversal;
    @BindView(R.id.btn_default)
    ElementView mBtnDefault;

    public AppPreferences settings;

    public static SubUpAndDownSettingFragment newInstance() {
        return new SubUpAndDownSettingFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshSelection();
    }

    // Mode 0 is the default direction, anything else is reversed
    private void refreshSelection() {
        if (settings.getUpDownMode() == 0) {
            mBtnDefault.setChecked(true);
            mBtnReversal.setChecked(false);
        } else {
            mBtnReversal.setChecked(true);
            mBtnDefault.setChecked(false);
        }
    }

    @Override
    public final Object getContentLayout() {
        return R.layout.fragment_sub_up_and_down;
    }

    @OnClick({R.id.btn_default, R.id.btn_reversal})
    void onClickUpAndDown(View view) {
        // An id outside the two cases leaves the mode unchanged, but the view is still refreshed
        // and the code still broadcast. For example, a tap on btn_reversal stores 1, and the
        // refresh then checks mBtnReversal and unchecks mBtnDefault.
        switch (view.getId()) {
            case R.id.btn_default:
                settings.setUpDownMode(0);
                break;

            case R.id.btn_reversal:
                settings.setUpDownMode(1);
                break;
        }
        refreshSelection();
        broadcastOperatingCode(23);
    }
}
