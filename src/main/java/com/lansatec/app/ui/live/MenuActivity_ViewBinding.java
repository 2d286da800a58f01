/*
 * Binds the menu activity's settings container and its FocusKeepRecyclerView list to views found
 * by id, and nulls both in unbind(), which throws if run twice.
 */
package com.lansatec.app.ui.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansatec.app.ui.widget.media.FocusKeepRecyclerView;
import com.lansatec.tordavio.R;

public class MenuActivity_ViewBinding implements Unbinder {
    private MenuActivity boundActivity;

    @UiThread
    public MenuActivity_ViewBinding(MenuActivity activity, View view) {
        this.boundActivity = activity;
        activity.mLayoutSettingContainer = Utils.findRequiredViewAsType(view, R.id.layout_setting_container, "field 'mLayoutSettingContainer'", ViewGroup.class);
        // The lookup is typed to the custom FocusKeepRecyclerView, so the view at list_menu must
        // be that class or binding throws.
        activity.recyclerView = Utils.findRequiredViewAsType(view, R.id.list_menu, "field 'recyclerView'", FocusKeepRecyclerView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        MenuActivity menuActivity = this.boundActivity;
        // A null activity means this binding was already cleared.
        if (menuActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.boundActivity = null;
        menuActivity.mLayoutSettingContainer = null;
        menuActivity.recyclerView = null;
    }
}
