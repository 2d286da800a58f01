/*
 * Connects the live channel screen to its layout. It looks up each required view by id, stores it
 * in the activity's fields, and routes taps on the install-recommendation button and the two
 * channel switch buttons to the activity's handlers. The three clickable views are also kept here
 * so that unbind can detach their listeners after nulling the activity's view fields. A missing
 * view, or one of the wrong type, aborts construction with an exception whose message names the
 * field or method it was meant for.
 */
package com.lansatec.app.ui.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansatec.tordavio.R;

/**
 * Butter Knife 生成的直播界面 ViewBinding。
 * @see ChannelListActivity
 */
public class ChannelListActivity_ViewBinding implements Unbinder {
    private ChannelListActivity target;

    /**
     * Kept so that unbind can remove the click listener, which holds a reference to the activity.
     */
    private View recommendInstallView;

    private View switchLeftView;

    private View switchRightView;

    @UiThread
    public ChannelListActivity_ViewBinding(ChannelListActivity target, View source) {
        this.target = target;

        // If the id is absent from source, or the view is not of the given class, an
        // IllegalStateException is thrown before any later field is set.
        target.mTxtChannelType = Utils.findRequiredViewAsType(source, R.id.txt_channel_type, "field 'mTxtChannelType'", TextView.class);
        target.mRecyclerChannelList = Utils.findRequiredViewAsType(source, R.id.recycler_channel_list, "field 'mRecyclerChannelList'", RecyclerView.class);
        target.mLayoutChannelInfo = Utils.findRequiredViewAsType(source, R.id.layout_channel_info, "field 'mLayoutChannelInfo'", ViewGroup.class);
        target.mLayoutCopyrightRecommend = Utils.findRequiredViewAsType(source, R.id.layout_copyright_recommend, "field 'mLayoutCopyrightRecommend'", ViewGroup.class);
        target.mImgRecommendIcon = Utils.findRequiredViewAsType(source, R.id.img_recommend_icon, "field 'mImgRecommendIcon'", ImageView.class);
        target.mTxtRecommendTips = Utils.findRequiredViewAsType(source, R.id.txt_recommend_tips, "field 'mTxtRecommendTips'", TextView.class);
        target.mTxtTips = Utils.findRequiredViewAsType(source, R.id.txt_tips, "field 'mTxtTips'", TextView.class);

        // The description names both the field and the handler, so a missing view is reported
        // against both uses.
        View btnRecommendInstall = Utils.findRequiredView(source, R.id.btn_recommend_install, "field 'mBtnRecInstall' and method 'onClickDownloadRecommend'");
        target.mBtnRecInstall = Utils.castView(btnRecommendInstall, R.id.btn_recommend_install, "field 'mBtnRecInstall'", Button.class);
        this.recommendInstallView = btnRecommendInstall;
        // Butter Knife's debouncing listener ignores further taps until its posted re-enable runs,
        // so a fast double tap calls the handler once.
        btnRecommendInstall.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClickDownloadRecommend();
            }
        });
        
        target.mProgressDownload = Utils.findRequiredViewAsType(source, R.id.progress_download, "field 'mProgressDownload'", ProgressBar.class);
        target.mTxtPercent = Utils.findRequiredViewAsType(source, R.id.txt_percent, "field 'mTxtPercent'", TextView.class);
        target.mTxtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'mTxtTime'", TextView.class);
        target.mTxtVersionInfo = Utils.findRequiredViewAsType(source, R.id.txt_version_info, "field 'mTxtVersionInfo'", TextView.class);

        // Only the handler is bound here, and the activity gets no field for this button.
        View btnSwitchLeft = Utils.findRequiredView(source, R.id.btn_switch_left, "method 'onClickSwitchLeftChannel'");
        this.switchLeftView = btnSwitchLeft;
        btnSwitchLeft.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClickSwitchLeftChannel();
            }
        });

        // Same pattern for the right switch button: the handler is bound, and the view is kept
        // only for unbind.
        View btnSwitchRight = Utils.findRequiredView(source, R.id.btn_switch_right, "method 'onClickSwitchRightChannel'");
        this.switchRightView = btnSwitchRight;
        btnSwitchRight.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClickSwitchRightChannel();
            }
        });
    }

    @Override
    @CallSuper
    public final void unbind() {
        ChannelListActivity target = this.target;
        // Calling unbind twice is rejected, not ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        
        this.target = null;

        target.mTxtChannelType = null;
        target.mRecyclerChannelList = null;
        target.mLayoutChannelInfo = null;
        target.mLayoutCopyrightRecommend = null;
        target.mImgRecommendIcon = null;
        target.mTxtRecommendTips = null;
        target.mTxtTips = null;
        target.mBtnRecInstall = null;
        target.mProgressDownload = null;
        target.mTxtPercent = null;
        target.mTxtTime = null;
        target.mTxtVersionInfo = null;

        // Listeners are detached because each anonymous listener captures the activity, so leaving
        // them set would keep it reachable from these views.
        this.recommendInstallView.setOnClickListener(null);
        this.recommendInstallView = null;

        this.switchLeftView.setOnClickListener(null);
        this.switchLeftView = null;

        this.switchRightView.setOnClickListener(null);
        this.switchRightView = null;
    }
}
