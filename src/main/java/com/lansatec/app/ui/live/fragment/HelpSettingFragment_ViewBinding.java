/*
 * Routes clicks on the btn_show_help view to the fragment's onClickShowHelp handler, filtering out
 * rapid repeat taps. The binding stays active until unbind, which clears the listener and the
 * references and throws IllegalStateException if it is called twice.
 */
package com.lansatec.app.ui.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansatec.tordavio.R;

public class HelpSettingFragment_ViewBinding implements Unbinder {
  private HelpSettingFragment target;

  private View showHelpView;

  @UiThread
  public HelpSettingFragment_ViewBinding(final HelpSettingFragment target, View source) {
    this.target = target;

    View view;
    // If source has no view with this id, the call throws instead of returning null.
    view = Utils.findRequiredView(source, R.id.btn_show_help, "method 'onClickShowHelp'");
    showHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClickShowHelp();
      }
    });
  }

  @Override
  @CallSuper
  public final void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The listener holds the fragment through the captured parameter, so clearing it is what lets
    // the fragment be released.
    showHelpView.setOnClickListener(null);
    showHelpView = null;
  }
}
