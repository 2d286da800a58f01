/*
 * Connects the live playback activity's video view, HUD table, channel and EPG labels, loading
 * spinner, member check-in panel, back and lock icons and tip text to views found under a root
 * view. It also routes taps on the back and lock icons to onImgBack() and onImgLock() through
 * debounced listeners, and keeps those two views so that unbind() can remove the listeners.
 * unbind() nulls every bound field, detaches both listeners and throws if called a second time.
 */
package com.lansatec.app.ui.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansatec.app.ui.widget.media.IjkVideoView;
import com.lansatec.tordavio.R;

public class LivePlayActivity_ViewBinding implements Unbinder {
    private LivePlayActivity boundActivity;
    /**
     * Kept so that unbind() can still reach the clickable view after the activity's own fields are
     * cleared.
     */
    private View imageBackView;
    private View imageLockView;

    @UiThread
    public LivePlayActivity_ViewBinding(final LivePlayActivity activity, View view) {
        this.boundActivity = activity;
        activity.mVideoView = Utils.findRequiredViewAsType(view, R.id.view_video, "field 'mVideoView'", IjkVideoView.class);
        activity.mHudView = Utils.findRequiredViewAsType(view, R.id.hud_view, "field 'mHudView'", TableLayout.class);
        activity.mImgShopReproduction = Utils.findRequiredViewAsType(view, R.id.img_shop_reproduction, "field 'mImgShopReproduction'", ImageView.class);
        activity.mImgFail = Utils.findRequiredViewAsType(view, R.id.img_fail, "field 'mImgFail'", ImageView.class);
        activity.mLayoutChannelInfo = Utils.findRequiredViewAsType(view, R.id.layout_channel_info, "field 'mLayoutChannelInfo'", ViewGroup.class);
        activity.mTxtChannelName = Utils.findRequiredViewAsType(view, R.id.txt_channel_name, "field 'mTxtChannelName'", TextView.class);
        activity.mTxtChannelNum = Utils.findRequiredViewAsType(view, R.id.txt_channel_num, "field 'mTxtChannelNum'", TextView.class);
        activity.mTxtPlayingEpg = Utils.findRequiredViewAsType(view, R.id.txt_playing_epg, "field 'mTxtPlayingEpg'", TextView.class);
        activity.mTxtNextEpg = Utils.findRequiredViewAsType(view, R.id.txt_next_epg, "field 'mTxtNextEpg'", TextView.class);
        activity.mTxtOnKeyChannel = Utils.findRequiredViewAsType(view, R.id.txt_on_key_channel, "field 'mTxtOnKeyChannel'", TextView.class);
        activity.mProgressVideoLoading = Utils.findRequiredViewAsType(view, R.id.progress_video_loading, "field 'mProgressVideoLoading'", ProgressBar.class);
        // This lookup makes no type check, so any view class at this id is accepted.
        activity.mLayoutMemberCheckIn = Utils.findRequiredView(view, R.id.layout_member_check_in, "field 'mLayoutMemberCheckIn'");
        activity.mTxtAddedPoint = Utils.findRequiredViewAsType(view, R.id.txt_added_point, "field 'mTxtAddedPoint'", TextView.class);
        activity.mTxtMemberPoint = Utils.findRequiredViewAsType(view, R.id.txt_member_point, "field 'mTxtMemberPoint'", TextView.class);
        // One lookup serves both the field and the click listener, and the description names both
        // so that a missing id reports each dependent.
        View backView = Utils.findRequiredView(view, R.id.img_back, "field 'mImageBack' and method 'onImgBack'");
        // castView checks that the view already found is an ImageView, and throws with the field
        // description if it is not.
        activity.mImageBack = Utils.castView(backView, R.id.img_back, "field 'mImageBack'", ImageView.class);
        this.imageBackView = backView;
        // The debouncing listener ignores repeat taps that arrive before it re-enables, so a quick
        // double tap does not run onImgBack() twice.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                // The anonymous listener holds the activity until the listener is removed from the
                // view.
                activity.onImgBack();
            }
        });
        View lockView = Utils.findRequiredView(view, R.id.img_lock, "field 'mImageLock' and method 'onImgLock'");
        activity.mImageLock = Utils.castView(lockView, R.id.img_lock, "field 'mImageLock'", ImageView.class);
        this.imageLockView = lockView;
        // Same pattern as the back icon: one lookup feeds the field, the kept view and a debounced
        // listener that calls onImgLock().
        lockView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                activity.onImgLock();
            }
        });
        activity.mTip = Utils.findRequiredViewAsType(view, R.id.tip, "field 'mTip'", TextView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        LivePlayActivity livePlayActivity = this.boundActivity;
        if (livePlayActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling this reference first marks the binding as spent, and the local copy still
        // reaches the fields below.
        this.boundActivity = null;
        livePlayActivity.mVideoView = null;
        livePlayActivity.mHudView = null;
        livePlayActivity.mImgShopReproduction = null;
        livePlayActivity.mImgFail = null;
        livePlayActivity.mLayoutChannelInfo = null;
        livePlayActivity.mTxtChannelName = null;
        livePlayActivity.mTxtChannelNum = null;
        livePlayActivity.mTxtPlayingEpg = null;
        livePlayActivity.mTxtNextEpg = null;
        livePlayActivity.mTxtOnKeyChannel = null;
        livePlayActivity.mProgressVideoLoading = null;
        livePlayActivity.mLayoutMemberCheckIn = null;
        livePlayActivity.mTxtAddedPoint = null;
        livePlayActivity.mTxtMemberPoint = null;
        livePlayActivity.mImageBack = null;
        livePlayActivity.mImageLock = null;
        livePlayActivity.mTip = null;
        // Removing the listener drops the view's link to the anonymous listener and, through it,
        // to the activity, so the view cannot keep the activity reachable after unbinding.
        this.imageBackView.setOnClickListener(null);
        this.imageBackView = null;
        this.imageLockView.setOnClickListener(null);
        this.imageLockView = null;
    }
}
