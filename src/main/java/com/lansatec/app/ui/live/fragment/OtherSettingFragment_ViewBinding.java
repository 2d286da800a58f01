/*
 * Butter Knife binding for OtherSettingFragment that finds the clear-cache button in the inflated
 * view, routes its clicks to onClickClearCache, and undoes that in unbind.
 */
package com.lansatec.app.ui.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansatec.tordavio.R;

public class OtherSettingFragment_ViewBinding implements Unbinder {
    private OtherSettingFragment target;

    private View clearCacheView;

    @UiThread
    public OtherSettingFragment_ViewBinding(final OtherSettingFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout has no btn_clear_cache, and its error names the
        // method that needed it.
        view = Utils.findRequiredView(source, R.id.btn_clear_cache, "method 'onClickClearCache'");
        clearCacheView = view;
        // The debouncing listener turns taps that arrive before the main thread re-enables clicks
        // into one call, so a quick double tap opens one dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onClickClearCache();
            }
        });
    }

    @Override
    @CallSuper
    public final void unbind() {
        // unbind may run only once, because target is cleared here and the next call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        clearCacheView.setOnClickListener(null);
        clearCacheView = null;
    }
}
