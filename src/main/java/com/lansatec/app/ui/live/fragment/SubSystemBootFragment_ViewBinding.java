/*
 * Binds the system-boot fragment's open and close ElementView buttons to its fields and sends
 * clicks on either button to onClickSystemBoot along with the clicked view. Each button goes
 * through the same steps: a required lookup, a cast to ElementView, storage on the target and in a
 * private field, and a debouncing listener. unbind reverses these steps and throws
 * IllegalStateException if called a second time.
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

public class SubSystemBootFragment_ViewBinding implements Unbinder {
  private SubSystemBootFragment target;

  private View viewSystemBootOpen;

  private View viewSystemBootClose;

  @UiThread
  public SubSystemBootFragment_ViewBinding(final SubSystemBootFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_system_boot_open, "field 'mBtnSystemBootOpen' and method 'onClickSystemBoot'");
    target.mBtnSystemBootOpen = Utils.castView(view, R.id.btn_system_boot_open, "field 'mBtnSystemBootOpen'", ElementView.class);
    viewSystemBootOpen = view;
    // The anonymous listener holds the final target parameter, so it keeps calling the fragment
    // until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onClickSystemBoot(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_system_boot_close, "field 'mBtnSystemBootClose' and method 'onClickSystemBoot'");
    target.mBtnSystemBootClose = Utils.castView(view, R.id.btn_system_boot_close, "field 'mBtnSystemBootClose'", ElementView.class);
    viewSystemBootClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onClickSystemBoot(p0);
      }
    });
  }

  @Override
  @CallSuper
  public final void unbind() {
    SubSystemBootFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting these fields to null lets the fragment drop its button references once the binding
    // is released.
    target.mBtnSystemBootOpen = null;
    target.mBtnSystemBootClose = null;

    viewSystemBootOpen.setOnClickListener(null);
    viewSystemBootOpen = null;
    viewSystemBootClose.setOnClickListener(null);
    viewSystemBootClose = null;
  }
}
