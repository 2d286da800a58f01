/*
 * Attaches the channel source list activity's RecyclerView, TimeShiftLineView and time-shift
 * container to views found by id under a root view, then detaches them in unbind(). The stored
 * activity reference is what unbind() clears, so each binding object can be unbound only once.
 */
package com.lansatec.app.ui.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansatec.app.ui.widget.TimeShiftLineView;
import com.lansatec.tordavio.R;

public class ChannelSourceListActivity_ViewBinding implements Unbinder {
    private ChannelSourceListActivity boundActivity;

    @UiThread
    public ChannelSourceListActivity_ViewBinding(ChannelSourceListActivity activity, View view) {
        this.boundActivity = activity;
        activity.mRecyclerChannelSourceList = Utils.findRequiredViewAsType(view, R.id.recycler_channel_source_list, "field 'mRecyclerChannelSourceList'", RecyclerView.class);
        // The lookup is typed to the custom TimeShiftLineView class, so the view at this id must
        // be that widget or binding throws.
        activity.mViewTimeShift = Utils.findRequiredViewAsType(view, R.id.view_time_shift, "field 'mViewTimeShift'", TimeShiftLineView.class);
        activity.mLayoutTimeShift = Utils.findRequiredViewAsType(view, R.id.layout_time_shift, "field 'mLayoutTimeShift'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        ChannelSourceListActivity channelSourceListActivity = this.boundActivity;
        if (channelSourceListActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing this reference marks the binding as used, and the local copy still reaches the
        // fields below.
        this.boundActivity = null;
        channelSourceListActivity.mRecyclerChannelSourceList = null;
        channelSourceListActivity.mViewTimeShift = null;
        channelSourceListActivity.mLayoutTimeShift = null;
    }
}
