/*
 * Connects CollectListActivity's fields to its layout views and routes clicks on the select-all
 * and delete buttons to onClickMultipleChiceTool. The constructor looks up every view by ID in
 * source. The two clickable views are also kept here, so that unbind can detach their listeners
 * after it nulls the activity's fields. unbind may be called once.
 */
package com.lansatec.app.ui.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansatec.tordavio.R;
import com.zalreto.TitleBar;

public class CollectListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind runs; null marks the binding as cleared.
   */
  private CollectListActivity target;

  /**
   * Kept separately because unbind nulls the activity's multipleChoiceAllChoice field before it
   * removes this view's listener.
   */
  private View allChooseView;

  private View deleteView;

  @UiThread
  public CollectListActivity_ViewBinding(CollectListActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'titleBar'", TitleBar.class);
    target.collectRecycle = Utils.findRequiredViewAsType(source, R.id.collect, "field 'collectRecycle'", RecyclerView.class);
    // The activity declares multipleChoice as a plain View, so no type check or cast is needed.
    target.multipleChoice = Utils.findRequiredView(source, R.id.multiple_choice, "field 'multipleChoice'");
    target.multipleChoiceNum = Utils.findRequiredViewAsType(source, R.id.num, "field 'multipleChoiceNum'", TextView.class);
    // One lookup serves both the TextView field and the click handler; the description names both
    // and appears in the error raised when the ID is missing.
    view = Utils.findRequiredView(source, R.id.all_choose, "field 'multipleChoiceAllChoice' and method 'onClickMultipleChiceTool'");
    target.multipleChoiceAllChoice = Utils.castView(view, R.id.all_choose, "field 'multipleChoiceAllChoice'", TextView.class);
    allChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMultipleChiceTool(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "field 'multipleChoiceDelete' and method 'onClickMultipleChiceTool'");
    target.multipleChoiceDelete = Utils.castView(view, R.id.delete, "field 'multipleChoiceDelete'", TextView.class);
    deleteView = view;
    // Both buttons share a single handler, which tells them apart by view ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMultipleChiceTool(p0);
      }
    });
    target.noCollect = Utils.findRequiredViewAsType(source, R.id.no_collect, "field 'noCollect'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectListActivity target = this.target;
    // A second unbind stops here instead of failing on the view fields, which are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.collectRecycle = null;
    target.multipleChoice = null;
    target.multipleChoiceNum = null;
    target.multipleChoiceAllChoice = null;
    target.multipleChoiceDelete = null;
    target.noCollect = null;

    allChooseView.setOnClickListener(null);
    allChooseView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
