/*
 * Shows a confirm dialog for the clear-cache button and, on OK, broadcasts operating code 19, runs
 * the injected cacheManager on the app's data directory, then exits through App. Cancel only
 * closes the dialog, and the click arrives through the matching view binding.
 */
package com.lansatec.app.ui.live.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.constraintlayout.widget.b_2;

import butterknife.OnClick;

import com.lansatec.app.App;
import com.lansatec.app.utils.DelayUtils;
import com.lansatec.tordavio.R;

import javax.inject.Inject;

public class OtherSettingFragment extends SettingFragment {

    /**
     * Must be injected before the user confirms, because the confirm handler dereferences it with
     * no null check.
     */
    @Inject
    public b_2 cacheManager;

    public static OtherSettingFragment newInstance() {
        return new OtherSettingFragment();
    }

    @Override
    public final Object getContentLayout() {
        return R.layout.fragment_other_setting;
    }

    @OnClick
    void onClickClearCache() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(R.string.clear_cache);
        builder.setPositiveButton(android.R.string.ok, this::onConfirmClearCache);
        builder.setNegativeButton(android.R.string.cancel, OtherSettingFragment::onCancelClearCache);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private static void onCancelClearCache(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @SuppressWarnings("ConstantConditions")
    private void onConfirmClearCache(DialogInterface dialog, int which) {
        try {
            // The local broadcast goes out before any files are touched, so listeners hear code 19
            // even if a later step throws.
            broadcastOperatingCode(19);
            // 清除缓存
            cacheManager.b(getContext().getCacheDir().getParent(), false);
            dialog.dismiss();
            DelayUtils.delay(getContext(), 500L);
            App app = (App) (getActivity()).getApplicationContext();
            app.exit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
