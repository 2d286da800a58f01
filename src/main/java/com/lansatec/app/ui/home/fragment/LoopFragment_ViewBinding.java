/*
 * Binds the title bar and the left and right recycler views of a LoopFragment from the root view,
 * and clears them on unbind. Each lookup is required, so a missing id or a view of another type
 * throws during construction.
 */
package com.lansatec.app.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansatec.tordavio.R;
import com.zalreto.TitleBar;

public class LoopFragment_ViewBinding implements Unbinder {
  private LoopFragment target;

  @UiThread
  public LoopFragment_ViewBinding(LoopFragment target, View source) {
    this.target = target;

    target.mHeadview = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeadview'", TitleBar.class);
    target.mLeftRecycler = Utils.findRequiredViewAsType(source, R.id.left_recycler, "field 'mLeftRecycler'", RecyclerView.class);
    target.mRightRecycler = Utils.findRequiredViewAsType(source, R.id.right_recycler, "field 'mRightRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoopFragment target = this.target;
    // A second unbind throws, since the first call drops the target before nulling its three
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadview = null;
    target.mLeftRecycler = null;
    target.mRightRecycler = null;
  }
}
