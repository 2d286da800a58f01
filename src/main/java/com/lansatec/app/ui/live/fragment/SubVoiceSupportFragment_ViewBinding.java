/*
 * Binds the open and close voice-support ElementView buttons from the fragment's layout into its
 * fields and sends clicks on both to one onClickVoiceSupport handler through ButterKnife
 * debouncing listeners. The constructor must get the root view containing both ids, or
 * findRequiredView throws. unbind nulls the fragment's fields, removes both listeners and releases
 * the stored views, and it may be called only once per binding.
 */
package com.lansatec.app.ui.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansatec.app.ui.widget.ElementView;
import com.lansatec.tordavio.R;

public class SubVoiceSupportFragment_ViewBinding implements Unbinder {
    private SubVoiceSupportFragment target;

    /**
     * Kept so unbind can remove the click listeners without going back through the fragment's
     * fields.
     */
    private View btnVoiceSupportOpenView;
    private View btnVoiceSupportCloseView;

    @UiThread
    public SubVoiceSupportFragment_ViewBinding(final SubVoiceSupportFragment target, View source) {
        this.target = target;

        View view;
        // The description text is used only in the error raised when the id is absent from source.
        view = Utils.findRequiredView(source, R.id.btn_voice_support_open, "field 'mBtnVoiceSupportOpen' and method 'onClickVoiceSupport'");
        target.mBtnVoiceSupportOpen = Utils.castView(view, R.id.btn_voice_support_open, "field 'mBtnVoiceSupportOpen'", ElementView.class);
        btnVoiceSupportOpenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                // Open and close share this handler, so it must branch on which view p0 is.
                target.onClickVoiceSupport(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_voice_support_close, "field 'mBtnVoiceSupportClose' and method 'onClickVoiceSupport'");
        target.mBtnVoiceSupportClose = Utils.castView(view, R.id.btn_voice_support_close, "field 'mBtnVoiceSupportClose'", ElementView.class);
        btnVoiceSupportCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onClickVoiceSupport(p0);
            }
        });
    }

    @Override
    @CallSuper
    public final void unbind() {
        SubVoiceSupportFragment target = this.target;
        // A second unbind finds target already null and throws here, because the line below clears
        // it on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnVoiceSupportOpen = null;
        target.mBtnVoiceSupportClose = null;

        // Listeners are removed before the references are dropped so the views stop calling into
        // the released fragment.
        btnVoiceSupportOpenView.setOnClickListener(null);
        btnVoiceSupportOpenView = null;
        btnVoiceSupportCloseView.setOnClickListener(null);
        btnVoiceSupportCloseView = null;
    }
}
