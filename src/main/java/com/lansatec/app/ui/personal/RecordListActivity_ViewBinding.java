/*
 * Connects RecordListActivity's fields to the views in its layout and sends clicks on the
 * select-all and delete views to onClickMultipleChiceTool. The constructor looks up each view by
 * id in the source view and assigns it to the activity, so every id must exist in that layout or
 * the lookup throws. The two clickable views are also kept here, so that unbind can remove their
 * listeners after it has nulled the activity's fields.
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

public class RecordListActivity_ViewBinding implements Unbinder {
  private RecordListActivity target;

  private View viewAllChoose;

  private View viewDelete;

  @UiThread
  public RecordListActivity_ViewBinding(final RecordListActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleBar.class);
    target.record = Utils.findRequiredViewAsType(source, R.id.record, "field 'record'", RecyclerView.class);
    target.multipleChoice = Utils.findRequiredView(source, R.id.multiple_choice, "field 'multipleChoice'");
    target.multipleChoiceNum = Utils.findRequiredViewAsType(source, R.id.num, "field 'multipleChoiceNum'", TextView.class);
    // This view is both a field and a click source, so it is found once, cast to TextView for the
    // field, and stored for unbind.
    view = Utils.findRequiredView(source, R.id.all_choose, "field 'multipleChoiceAllChoice' and method 'onClickMultipleChiceTool'");
    target.multipleChoiceAllChoice = Utils.castView(view, R.id.all_choose, "field 'multipleChoiceAllChoice'", TextView.class);
    viewAllChoose = view;
    // The debouncing listener drops taps that come in quick succession. The same handler serves
    // both buttons, so it is given the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMultipleChiceTool(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "field 'multipleChoiceDelete' and method 'onClickMultipleChiceTool'");
    target.multipleChoiceDelete = Utils.castView(view, R.id.delete, "field 'multipleChoiceDelete'", TextView.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMultipleChiceTool(p0);
      }
    });
    target.noRecord = Utils.findRequiredViewAsType(source, R.id.no_record, "field 'noRecord'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordListActivity target = this.target;
    // Clearing target first makes a second unbind call fail here instead of touching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.record = null;
    target.multipleChoice = null;
    target.multipleChoiceNum = null;
    target.multipleChoiceAllChoice = null;
    target.multipleChoiceDelete = null;
    target.noRecord = null;

    viewAllChoose.setOnClickListener(null);
    viewAllChoose = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
