/*
 * Fills the two view fields of a home menu grid cell holder from its inflated item view and clears
 * them again on unbind, throwing if either view is missing or has the wrong type.
 */
package com.lansatec.app.ui.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansatec.tordavio.R;

public class HomeMenuAdapter$ViewHolder_ViewBinding implements Unbinder {
    private HomeMenuAdapter.ViewHolder target;

    @UiThread
    public HomeMenuAdapter$ViewHolder_ViewBinding(HomeMenuAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
        target.mImage = Utils.findRequiredViewAsType(source, android.support.v4.R.id.icon, "field 'mImage'", ImageView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        HomeMenuAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        
        // The target is cleared first, so a second unbind call fails at the null check instead of
        // running twice.
        this.target = null;

        target.mName = null;
        target.mImage = null;
    }
}
