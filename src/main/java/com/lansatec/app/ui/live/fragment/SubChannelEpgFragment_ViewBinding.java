/*
 * Connects the EPG fragment's two ElementView buttons to its fields and sends clicks on both to
 * one handler, onClickBootModel, which gets the clicked View so it can tell them apart. The
 * constructor finds and casts each view, stores it on the target and in a private field, then
 * attaches a debouncing click listener. unbind reverses these steps and may run only once.
 */
package com.lansatec.app.ui.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansatec.app.ui.widget.ElementView;
import com.lansatec.tordavio.R;

public class SubChannelEpgFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null so that a second unbind call can be detected.
   */
  private SubChannelEpgFragment target;

  private View viewEpgOpen;

  private View viewEpgClose;

  @UiThread
  public SubChannelEpgFragment_ViewBinding(final SubChannelEpgFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the layout lacks this id, and the message
    // names this field and method.
    view = Utils.findRequiredView(source, R.id.btn_epg_open, "field 'mBtnEpgOpen' and method 'onClickBootModel'");
    target.mBtnEpgOpen = Utils.castView(view, R.id.btn_epg_open, "field 'mBtnEpgOpen'", ElementView.class);
    viewEpgOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onClickBootModel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_epg_close, "field 'mBtnEpgClose' and method 'onClickBootModel'");
    target.mBtnEpgClose = Utils.castView(view, R.id.btn_epg_close, "field 'mBtnEpgClose'", ElementView.class);
    viewEpgClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onClickBootModel(p0);
      }
    });
  }

  @Override
  @CallSuper
  public final void unbind() {
    SubChannelEpgFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnEpgOpen = null;
    target.mBtnEpgClose = null;

    viewEpgOpen.setOnClickListener(null);
    viewEpgOpen = null;
    viewEpgClose.setOnClickListener(null);
    viewEpgClose = null;
  }
}
