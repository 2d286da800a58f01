/*
 * Connects DecodeModelActivity's fields to its layout views and routes clicks on the three mode
 * rows to onViewClicked. The constructor looks up each check box and row by ID in source and sets
 * a click listener on each row. It also keeps the rows here so that unbind can detach their
 * listeners after it clears the activity's fields. unbind may be called only once.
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

public class DecodeModelActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null signals that the bindings were cleared.
   */
  private DecodeModelActivity target;

  /**
   * Rows are held here because unbind nulls the matching activity fields first and still needs the
   * views to remove their listeners.
   */
  private View decodeModeSmartView;

  private View decodeModeHsView;

  private View decordModeSsView;

  @UiThread
  public DecodeModelActivity_ViewBinding(DecodeModelActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleBar.class);
    target.decordModeSmartCb = Utils.findRequiredViewAsType(source, R.id.decord_mode_smart_cb, "field 'decordModeSmartCb'", CheckBox.class);
    // The row is fetched once and then cast to LinearLayout for the field; the same view becomes
    // the click target. The description string appears in the error raised when the ID is missing.
    view = Utils.findRequiredView(source, R.id.decode_mode_smart, "field 'decodeModeSmart' and method 'onViewClicked'");
    target.decodeModeSmart = Utils.castView(view, R.id.decode_mode_smart, "field 'decodeModeSmart'", LinearLayout.class);
    decodeModeSmartView = view;
    // The debouncing listener ignores a click that comes in quick succession after another, so one
    // rapid double tap stores the mode once before it forwards to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.decordModeHsCb = Utils.findRequiredViewAsType(source, R.id.decord_mode_hs_cb, "field 'decordModeHsCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.decode_mode_hs, "field 'decodeModeHs' and method 'onViewClicked'");
    target.decodeModeHs = Utils.castView(view, R.id.decode_mode_hs, "field 'decodeModeHs'", LinearLayout.class);
    decodeModeHsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.decordModeSsCb = Utils.findRequiredViewAsType(source, R.id.decord_mode_ss_cb, "field 'decordModeSsCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.decord_mode_ss, "field 'decordModeSs' and method 'onViewClicked'");
    target.decordModeSs = Utils.castView(view, R.id.decord_mode_ss, "field 'decordModeSs'", LinearLayout.class);
    decordModeSsView = view;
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
    DecodeModelActivity target = this.target;
    // A repeated unbind throws here rather than failing on the view fields, which are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.decordModeSmartCb = null;
    target.decodeModeSmart = null;
    target.decordModeHsCb = null;
    target.decodeModeHs = null;
    target.decordModeSsCb = null;
    target.decordModeSs = null;

    // Detaching the listeners releases the anonymous instances that reference the activity through
    // target.
    decodeModeSmartView.setOnClickListener(null);
    decodeModeSmartView = null;
    decodeModeHsView.setOnClickListener(null);
    decodeModeHsView = null;
    decordModeSsView.setOnClickListener(null);
    decordModeSsView = null;
  }
}
