/*
 * Binds the region-channel fragment's hide and show ElementView buttons to its fields and routes
 * clicks on both to onClickRegionChannelVisibility, which gets the clicked view so it can tell
 * them apart. The constructor finds, casts and stores each view, keeps it in a private field and
 * wraps the handler call in a debouncing listener. unbind is valid once per binding. It sets the
 * fragment's fields to null, removes both listeners and drops its own view references.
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

public class SubRegionChannelFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to mark the binding as already
   * cleared.
   */
  private SubRegionChannelFragment target;

  private View viewRegionChannelHide;

  private View viewRegionChannelShow;

  @UiThread
  public SubRegionChannelFragment_ViewBinding(final SubRegionChannelFragment target, View source) {
    this.target = target;

    View view;
    // The description string appears only in the exception thrown when the id is missing or the
    // view has the wrong type.
    view = Utils.findRequiredView(source, R.id.btn_region_channel_hide, "field 'mBtnRegionChannelHide' and method 'onClickRegionChannelVisibility'");
    target.mBtnRegionChannelHide = Utils.castView(view, R.id.btn_region_channel_hide, "field 'mBtnRegionChannelHide'", ElementView.class);
    viewRegionChannelHide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onClickRegionChannelVisibility(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_region_channel_show, "field 'mBtnRegionChannelShow' and method 'onClickRegionChannelVisibility'");
    target.mBtnRegionChannelShow = Utils.castView(view, R.id.btn_region_channel_show, "field 'mBtnRegionChannelShow'", ElementView.class);
    viewRegionChannelShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onClickRegionChannelVisibility(p0);
      }
    });
  }

  @Override
  @CallSuper
  public final void unbind() {
    SubRegionChannelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnRegionChannelHide = null;
    target.mBtnRegionChannelShow = null;

    viewRegionChannelHide.setOnClickListener(null);
    viewRegionChannelHide = null;
    viewRegionChannelShow.setOnClickListener(null);
    viewRegionChannelShow = null;
  }
}
