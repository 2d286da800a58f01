/*
 * Links the help activity's question list and content text fields to views found by id under a
 * root view, and nulls them in unbind(). A second unbind() throws because the stored activity is
 * already null.
 */
package com.lansatec.app.ui.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansatec.tordavio.R;

public class HelpActivity_ViewBinding implements Unbinder {

    private HelpActivity boundActivity;

    @UiThread
    public HelpActivity_ViewBinding(HelpActivity activity, View view) {
        boundActivity = activity;
        // Each lookup throws, naming the quoted field, if the id is missing or the view has a
        // different type.
        activity.mRecyclerQAQ = Utils.findRequiredViewAsType(view, R.id.recycler_qaq_list, "field 'mRecyclerQAQ'", RecyclerView.class);
        activity.mTxtQAQContent = Utils.findRequiredViewAsType(view, R.id.txt_qaq_content, "field 'mTxtQAQContent'", TextView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        HelpActivity activity = boundActivity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        boundActivity = null;
        activity.mRecyclerQAQ = null;
        activity.mTxtQAQContent = null;
    }
}
