/*
 * Attaches PointRulesActivity's RecyclerView field to the view with id recycler_point_rule and
 * clears it on unbind.
 */
package com.lansatec.app.ui.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansatec.tordavio.R;

public class PointRulesActivity_ViewBinding implements Unbinder {
  private PointRulesActivity target;

  @UiThread
  public PointRulesActivity_ViewBinding(PointRulesActivity target, View source) {
    this.target = target;

    // Fails with an error naming the field if the view is absent or is not a RecyclerView.
    target.mRecyclerPointRule = Utils.findRequiredViewAsType(source, R.id.recycler_point_rule, "field 'mRecyclerPointRule'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    PointRulesActivity target = this.target;
    // A second unbind throws here, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerPointRule = null;
  }
}
