/*
 * Connects ChangeSourceTimeoutActivity's fields to the views of its layout and routes clicks on
 * the three option rows to onViewClicked. The constructor looks up each view by ID in source,
 * assigns it to the activity's field, and also keeps the three clickable rows in private fields.
 * unbind later nulls the activity's fields and uses those private copies to detach the listeners.
 * The constructor must run first, and unbind may run only once.
 */
package com.lansatec.app.ui.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansatec.tordavio.R;
import com.zalreto.TitleBar;

public class ChangeSourceTimeoutActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect that it has already
   * run.
   */
  private ChangeSourceTimeoutActivity target;

  /**
   * The rows are kept here as plain View because unbind clears the activity's fields before it
   * removes the listeners, so it cannot reach the rows through the activity.
   */
  private View changeSourceTime8View;

  private View changeSourceTime12View;

  private View changeSourceTime15View;

  @UiThread
  public ChangeSourceTimeoutActivity_ViewBinding(ChangeSourceTimeoutActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleBar.class);
    target.changeSourceTime8Cb = Utils.findRequiredViewAsType(source, R.id.change_source_time_8_cb, "field 'changeSourceTime8Cb'", CheckBox.class);
    // The row is fetched once and used both as the LinearLayout field and as the click target. The
    // description string names both uses and appears in the error raised when the ID is absent
    // from source.
    view = Utils.findRequiredView(source, R.id.change_source_time_8, "field 'changeSourceTime8' and method 'onViewClicked'");
    target.changeSourceTime8 = Utils.castView(view, R.id.change_source_time_8, "field 'changeSourceTime8'", LinearLayout.class);
    changeSourceTime8View = view;
    // DebouncingOnClickListener ignores a click that arrives in quick succession after another
    // before forwarding to onViewClicked, so a rapid double tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.changeSourceTime12Cb = Utils.findRequiredViewAsType(source, R.id.change_source_time_12_cb, "field 'changeSourceTime12Cb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.change_source_time_12, "field 'changeSourceTime12' and method 'onViewClicked'");
    target.changeSourceTime12 = Utils.castView(view, R.id.change_source_time_12, "field 'changeSourceTime12'", LinearLayout.class);
    changeSourceTime12View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.changeSourceTime15Cb = Utils.findRequiredViewAsType(source, R.id.change_source_time_15_cb, "field 'changeSourceTime15Cb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.change_source_time_15, "field 'changeSourceTime15' and method 'onViewClicked'");
    target.changeSourceTime15 = Utils.castView(view, R.id.change_source_time_15, "field 'changeSourceTime15'", LinearLayout.class);
    changeSourceTime15View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeSourceTimeoutActivity target = this.target;
    // A second call stops here with an exception instead of failing on the view fields, which are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.changeSourceTime8Cb = null;
    target.changeSourceTime8 = null;
    target.changeSourceTime12Cb = null;
    target.changeSourceTime12 = null;
    target.changeSourceTime15Cb = null;
    target.changeSourceTime15 = null;

    // Removing the listeners drops the anonymous instances that still reference the activity
    // through target.
    changeSourceTime8View.setOnClickListener(null);
    changeSourceTime8View = null;
    changeSourceTime12View.setOnClickListener(null);
    changeSourceTime12View = null;
    changeSourceTime15View.setOnClickListener(null);
    changeSourceTime15View = null;
  }
}
