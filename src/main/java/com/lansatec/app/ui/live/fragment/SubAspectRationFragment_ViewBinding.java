/*
 * Butter Knife binding for SubAspectRationFragment's four aspect-ratio buttons: fit parent, full
 * parent, 16:9 and 4:3. Each one is found in the inflated view, cast to ElementView and stored in
 * the fragment's field. It then gets a listener that passes the clicked view to the shared
 * onClickAspectRation. unbind reverses both steps.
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

public class SubAspectRationFragment_ViewBinding implements Unbinder {
    private SubAspectRationFragment target;

    /**
     * The binding keeps its own references so unbind can still remove the listeners after the
     * fragment's fields are nulled.
     */
    private View fitParentView;
    private View fullParentView;
    private View ratio16x9View;
    private View ratio4x3View;

    @UiThread
    public SubAspectRationFragment_ViewBinding(final SubAspectRationFragment target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the method, so a missing view reports what
        // needed it.
        view = Utils.findRequiredView(source, R.id.btn_menu_ar_fit_parent, "field 'mBntArFitParent' and method 'onClickAspectRation'");
        // castView throws if the found view is not an ElementView.
        target.mBntArFitParent = Utils.castView(view, R.id.btn_menu_ar_fit_parent, "field 'mBntArFitParent'", ElementView.class);
        fitParentView = view;
        // Debouncing drops taps that land before the main thread re-enables clicks, so a burst of
        // taps applies one ratio.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                // p0 is the clicked button itself, the same object stored in mBntArFitParent. This
                // lets one handler serve all four buttons.
                target.onClickAspectRation(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_menu_ar_full_parent, "field 'mBntArFullPrent' and method 'onClickAspectRation'");
        target.mBntArFullPrent = Utils.castView(view, R.id.btn_menu_ar_full_parent, "field 'mBntArFullPrent'", ElementView.class);
        fullParentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onClickAspectRation(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_menu_ar_16_9, "field 'mBtnAr16_9' and method 'onClickAspectRation'");
        target.mBtnAr16_9 = Utils.castView(view, R.id.btn_menu_ar_16_9, "field 'mBtnAr16_9'", ElementView.class);
        ratio16x9View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onClickAspectRation(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_menu_ar_4_3, "field 'mBtnAR4_3' and method 'onClickAspectRation'");
        target.mBtnAR4_3 = Utils.castView(view, R.id.btn_menu_ar_4_3, "field 'mBtnAR4_3'", ElementView.class);
        ratio4x3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onClickAspectRation(p0);
            }
        });
    }

    @Override
    @CallSuper
    public final void unbind() {
        SubAspectRationFragment boundTarget = target;
        // A second unbind throws. target is read into a local first, so the fields can still be
        // cleared after it is nulled.
        if (boundTarget == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;



        boundTarget.mBntArFitParent = null;
        boundTarget.mBntArFullPrent = null;
        boundTarget.mBtnAr16_9 = null;
        boundTarget.mBtnAR4_3 = null;


        // Listeners are removed so the views no longer hold the anonymous classes that reference
        // the fragment.
        fitParentView.setOnClickListener(null);
        fitParentView = null;
        fullParentView.setOnClickListener(null);
        fullParentView = null;
        ratio16x9View.setOnClickListener(null);
        ratio16x9View = null;
        ratio4x3View.setOnClickListener(null);
        ratio4x3View = null;
    }
}
