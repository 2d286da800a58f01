/*
 * Butter Knife binding for SubBootChannelFragment's three boot-channel buttons: default, collect
 * and last watch. Each is found, cast to ElementView, stored in its fragment field and wired to
 * the shared onClickBootMode, which receives the clicked view. unbind clears the fields and then
 * the listeners.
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

public class SubBootChannelFragment_ViewBinding implements Unbinder {
    private SubBootChannelFragment target;

    /**
     * Held apart from the fragment's fields so the listeners can be removed once those fields are
     * nulled.
     */
    private View bootDefaultView;
    private View bootCollectView;
    private View bootLastWatchView;

    @UiThread
    public SubBootChannelFragment_ViewBinding(final SubBootChannelFragment target, View source) {
        this.target = target;

        View view;
        // Throws, naming mBtnBootDefault and onClickBootMode, if btn_boot_default is missing from
        // the layout.
        view = Utils.findRequiredView(source, R.id.btn_boot_default, "field 'mBtnBootDefault' and method 'onClickBootMode'");
        target.mBtnBootDefault = Utils.castView(view, R.id.btn_boot_default, "field 'mBtnBootDefault'", ElementView.class);
        bootDefaultView = view;
        // The debouncing listener collapses rapid repeat taps before they reach onClickBootMode.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                // Passing p0 lets one handler serve all three buttons.
                target.onClickBootMode(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_boot_collect, "field 'mBtnBootCollect' and method 'onClickBootMode'");
        target.mBtnBootCollect = Utils.castView(view, R.id.btn_boot_collect, "field 'mBtnBootCollect'", ElementView.class);
        bootCollectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onClickBootMode(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_boot_last_watch, "field 'mBtnBootLastWatch' and method 'onClickBootMode'");
        // castView throws if btn_boot_last_watch is not an ElementView.
        target.mBtnBootLastWatch = Utils.castView(view, R.id.btn_boot_last_watch, "field 'mBtnBootLastWatch'", ElementView.class);
        bootLastWatchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onClickBootMode(p0);
            }
        });
    }

    @Override
    @CallSuper
    public final void unbind() {
        SubBootChannelFragment boundTarget = target;
        // Guards against a double unbind. target is copied to a local before it is nulled, so the
        // field resets below still work.
        if (boundTarget == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;



        boundTarget.mBtnBootDefault = null;
        boundTarget.mBtnBootCollect = null;
        boundTarget.mBtnBootLastWatch = null;


        // Removing each listener breaks the reference from the view to the fragment that the
        // anonymous class holds.
        bootDefaultView.setOnClickListener(null);
        bootDefaultView = null;
        bootCollectView.setOnClickListener(null);
        bootCollectView = null;
        bootLastWatchView.setOnClickListener(null);
        bootLastWatchView = null;
    }
}
