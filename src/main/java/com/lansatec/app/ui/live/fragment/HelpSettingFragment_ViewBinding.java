package com.lansatec.app.ui.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.lansatec.tordavio.R;

/**
 * Routes btn_show_help clicks to the fragment's onClickShowHelp until unbind is called.
 */
public class HelpSettingFragment_ViewBinding implements Unbinder {
  private HelpSettingFragment target;

  private View showHelpView;

  @UiThread
  public HelpSettingFragment_ViewBinding(final HelpSettingFragment target, View source) {
    this.target = target;

    View view;
    view = b_2.a(source, R.id.btn_show_help, "method 'onClickShowHelp'");
    showHelpView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public final void i(View v) {
        target.onClickShowHelp();
      }
    });
  }

  @Override
  @CallSuper
  public final void unbind() {
    // target doubles as the bound flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The listener captures the fragment, so it is detached before the view reference is dropped.
    showHelpView.setOnClickListener(null);
    showHelpView = null;
  }
}
