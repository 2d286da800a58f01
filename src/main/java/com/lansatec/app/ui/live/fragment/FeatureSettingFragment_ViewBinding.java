/*
 * Connects the btn_show_feature view in a fragment's layout to the fragment's onClickShowFeature
 * handler through a debouncing click listener. unbind removes the listener and clears the
 * references, and a second call throws IllegalStateException.
 */
package com.lansatec.app.ui.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansatec.tordavio.R;

public class FeatureSettingFragment_ViewBinding implements Unbinder {
  private FeatureSettingFragment target;

  private View showFeatureView;

  @UiThread
  public FeatureSettingFragment_ViewBinding(final FeatureSettingFragment target, View source) {
    this.target = target;

    View view;
    // Fails with an exception that names the handler if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.btn_show_feature, "method 'onClickShowFeature'");
    showFeatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        // This uses the captured constructor argument, so only removing the listener in unbind
        // ends these calls.
        target.onClickShowFeature();
      }
    });
  }

  @Override
  @CallSuper
  public final void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    showFeatureView.setOnClickListener(null);
    showFeatureView = null;
  }
}
