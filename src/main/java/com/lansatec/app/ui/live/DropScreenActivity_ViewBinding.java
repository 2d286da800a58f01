/*
 * Binds the header TitleBar and the RecyclerView of a DropScreenActivity from a source view at
 * construction, and fails if either id is missing or has the wrong type. unbind clears those
 * fields and drops the target. It may run only once, because a second call finds target null and
 * throws.
 */
package com.lansatec.app.ui.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansatec.tordavio.R;
import com.zalreto.TitleBar;

public class DropScreenActivity_ViewBinding implements Unbinder {
  private DropScreenActivity target;

  @UiThread
  public DropScreenActivity_ViewBinding(DropScreenActivity target, View source) {
    this.target = target;

    target.mHeadview = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeadview'", TitleBar.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DropScreenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadview = null;
    target.mRecycler = null;
  }
}
