/*
 * Wires the two text views of a point-rule row into its holder and releases them again. The
 * constructor looks up each id in the row view and assigns the holder's fields; unbind detaches
 * the holder and nulls those fields, and may run only once.
 */
package com.lansatec.app.ui.member.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansatec.tordavio.R;

public class PointRuleAdapter$ViewHolder_ViewBinding implements Unbinder {

    private PointRuleAdapter.ViewHolder target;

    @UiThread
    public PointRuleAdapter$ViewHolder_ViewBinding(PointRuleAdapter.ViewHolder target, View view) {
        this.target = target;

        // Each lookup throws if the inflated layout lacks the id or the view found there is not a
        // TextView.
        target.mTxtRule = Utils.findRequiredViewAsType(view, R.id.txt_rule, "field 'mTxtRule'", TextView.class);
        target.mTxtOperation = Utils.findRequiredViewAsType(view, R.id.txt_operation, "field 'mTxtOperation'", TextView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        PointRuleAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTxtRule = null;
        target.mTxtOperation = null;
    }
}
