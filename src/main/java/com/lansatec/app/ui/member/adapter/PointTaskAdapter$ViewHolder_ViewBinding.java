/*
 * Connects the five views of a point-task row (icon, title, watched time, description and task
 * button) to its holder and later releases them. The constructor resolves each id in the row view;
 * unbind detaches the holder before nulling the fields, so it can run only once, and a second call
 * throws.
 */
package com.lansatec.app.ui.member.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansatec.tordavio.R;

public class PointTaskAdapter$ViewHolder_ViewBinding implements Unbinder {

    private PointTaskAdapter.ViewHolder target;

    @UiThread
    public PointTaskAdapter$ViewHolder_ViewBinding(PointTaskAdapter.ViewHolder target, View view) {
        this.target = target;

        target.mImgTaskIcon = Utils.findRequiredViewAsType(view, R.id.img_task_icon, "field 'mImgTaskIcon'", ImageView.class);
        target.mTxtPointTitle = Utils.findRequiredViewAsType(view, R.id.txt_point_title, "field 'mTxtPointTitle'", TextView.class);
        target.mTxtPointTime = Utils.findRequiredViewAsType(view, R.id.txt_point_time, "field 'mTxtPointTime'", TextView.class);
        target.mTxtTaskDesc = Utils.findRequiredViewAsType(view, R.id.txt_task_desc, "field 'mTxtTaskDesc'", TextView.class);
        // The button is looked up as a TextView, so btn_task may be a TextView or any subclass
        // such as Button.
        target.mBtnTask = Utils.findRequiredViewAsType(view, R.id.btn_task, "field 'mBtnTask'", TextView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        PointTaskAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mImgTaskIcon = null;
        target.mTxtPointTitle = null;
        target.mTxtPointTime = null;
        target.mTxtTaskDesc = null;
        target.mBtnTask = null;
    }
}
