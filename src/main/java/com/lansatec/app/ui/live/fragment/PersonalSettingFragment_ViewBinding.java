/*
 * Butter Knife binding for PersonalSettingFragment that wires the show-personal button's clicks to
 * onClickShowPersonal and removes that listener in unbind.
 */
package com.lansatec.app.ui.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansatec.tordavio.R;

public class PersonalSettingFragment_ViewBinding implements Unbinder {
    private PersonalSettingFragment target;

    private View showPersonalView;

    @UiThread
    public PersonalSettingFragment_ViewBinding(final PersonalSettingFragment target, View source) {
        this.target = target;

        View view;
        // Throws if btn_show_personal is absent from the inflated layout.
        view = Utils.findRequiredView(source, R.id.btn_show_personal, "method 'onClickShowPersonal'");
        showPersonalView = view;
        // Debounced, so a burst of taps in the same frame runs onClickShowPersonal, and so the
        // activity finish, only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onClickShowPersonal();
            }
        });
    }

    @Override
    @CallSuper
    public final void unbind() {
        // Guards against a second unbind. target is cleared right after, so the guard trips on the
        // next call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        showPersonalView.setOnClickListener(null);
        showPersonalView = null;
    }
}
