/*
 * Binds two ElementView buttons from the fragment's inflated layout into the fragment's
 * mBtnReversal and mBtnDefault fields, and sends clicks on both to the fragment's single
 * onClickUpAndDown handler through ButterKnife debouncing listeners. The constructor needs the
 * root view that holds both ids; findRequiredView throws if either is missing. unbind clears the
 * fields and listeners, and it may run only once.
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

public class SubUpAndDownSettingFragment_ViewBinding implements Unbinder {
    private SubUpAndDownSettingFragment target;

    /**
     * The bound views are kept here so unbind can still detach their listeners after the
     * fragment's fields are nulled.
     */
    private View btnReversalView;
    private View btnDefaultView;

    @UiThread
    public SubUpAndDownSettingFragment_ViewBinding(final SubUpAndDownSettingFragment target, View source) {
        this.target = target;

        View view;
        // The description string only ends up in the exception message when the id is not found
        // under source.
        view = Utils.findRequiredView(source, R.id.btn_reversal, "field 'mBtnReversal' and method 'onClickUpAndDown'");
        target.mBtnReversal = Utils.castView(view, R.id.btn_reversal, "field 'mBtnReversal'", ElementView.class);
        btnReversalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                // Both buttons call the same handler, so the handler has to tell them apart by the
                // view it is passed.
                target.onClickUpAndDown(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_default, "field 'mBtnDefault' and method 'onClickUpAndDown'");
        target.mBtnDefault = Utils.castView(view, R.id.btn_default, "field 'mBtnDefault'", ElementView.class);
        btnDefaultView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onClickUpAndDown(p0);
            }
        });
    }

    @Override
    @CallSuper
    public final void unbind() {
        SubUpAndDownSettingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before anything else makes any later unbind call fail at the check above
        // instead of clearing twice.
        this.target = null;

        target.mBtnReversal = null;
        target.mBtnDefault = null;

        btnReversalView.setOnClickListener(null);
        btnReversalView = null;
        btnDefaultView.setOnClickListener(null);
        btnDefaultView = null;
    }
}
