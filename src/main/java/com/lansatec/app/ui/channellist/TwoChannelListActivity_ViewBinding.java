/*
 * Binds the header and both recycler views of TwoChannelListActivity by id into its fields, and
 * nulls them again on unbind.
 */
package com.lansatec.app.ui.channellist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansatec.tordavio.R;
import com.zalreto.TitleBar;

public class TwoChannelListActivity_ViewBinding implements Unbinder {
  private TwoChannelListActivity target;

  /**
   * Meant for the UI thread; each required lookup throws IllegalStateException naming the field if
   * the id is missing or of another type.
   */
  @UiThread
  public TwoChannelListActivity_ViewBinding(TwoChannelListActivity target, View source) {
    this.target = target;

    target.mHeadview = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeadview'", TitleBar.class);
    target.mLeftRecycler = Utils.findRequiredViewAsType(source, R.id.left_recycler, "field 'mLeftRecycler'", RecyclerView.class);
    target.mRightRecycler = Utils.findRequiredViewAsType(source, R.id.right_recycler, "field 'mRightRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TwoChannelListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a repeated unbind throw Bindings already cleared rather than
    // run again.
    this.target = null;

    target.mHeadview = null;
    target.mLeftRecycler = null;
    target.mRightRecycler = null;
  }
}
