/*
 * Binds the channel manager activity's three RecyclerView fields and its collect-info TextView to
 * views found by id under a root view, and clears them later. The constructor stores the activity
 * and fills each field; unbind() nulls the same fields and refuses a second call.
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

public class ChannelManagerActivity_ViewBinding implements Unbinder {
    private ChannelManagerActivity boundActivity;

    @UiThread
    public ChannelManagerActivity_ViewBinding(ChannelManagerActivity activity, View view) {
        this.boundActivity = activity;
        // If the id is missing or the view has another type, the lookup raises an exception that
        // quotes the field description, so a layout mismatch fails at binding time instead of
        // showing up later as a null field.
        activity.mRecyclerChannelType = Utils.findRequiredViewAsType(view, R.id.recycler_channel_type, "field 'mRecyclerChannelType'", RecyclerView.class);
        activity.mRecyclerChannelList = Utils.findRequiredViewAsType(view, R.id.recycler_channel_list, "field 'mRecyclerChannelList'", RecyclerView.class);
        activity.mRecyclerCollectList = Utils.findRequiredViewAsType(view, R.id.recycler_collect_channel_list, "field 'mRecyclerCollectList'", RecyclerView.class);
        activity.mTxtCollectInfo = Utils.findRequiredViewAsType(view, R.id.txt_collect_info, "field 'mTxtCollectInfo'", TextView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        ChannelManagerActivity channelManagerActivity = this.boundActivity;
        // A null here means unbind() already ran, so a double unbind throws instead of passing
        // silently.
        if (channelManagerActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.boundActivity = null;
        channelManagerActivity.mRecyclerChannelType = null;
        channelManagerActivity.mRecyclerChannelList = null;
        channelManagerActivity.mRecyclerCollectList = null;
        channelManagerActivity.mTxtCollectInfo = null;
    }
}
