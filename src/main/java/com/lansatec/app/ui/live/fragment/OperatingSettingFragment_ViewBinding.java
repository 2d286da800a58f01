/*
 * Wires four menu views in a fragment's layout to click and focus handlers on the fragment: voice
 * support, system boot, left-and-right and up-and-down. For each view, the constructor finds it,
 * keeps it in a field, adds a debouncing click listener and a focus listener that passes hasFocus
 * on. unbind removes both listeners from each view and clears the fields, and it is allowed only
 * once.
 */
package com.lansatec.app.ui.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansatec.tordavio.R;

public class OperatingSettingFragment_ViewBinding implements Unbinder {
  private OperatingSettingFragment target;

  /**
   * The stored views let unbind detach the listeners, since the listeners are anonymous and not
   * kept anywhere else.
   */
  private View voiceSupportView;

  private View systemBootView;

  private View leftAndRightView;

  private View upAndDownView;

  @UiThread
  public OperatingSettingFragment_ViewBinding(final OperatingSettingFragment target, View source) {
    this.target = target;

    View view;
    // If the id is missing, this throws with an error naming both handlers, before any listener is
    // attached.
    view = Utils.findRequiredView(source, R.id.btn_menu_voice_support, "method 'onClickVoiceSupport' and method 'onFocusVoiceSupport'");
    voiceSupportView = view;
    // Repeated taps that arrive close together reach the click handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClickVoiceSupport();
      }
    });
    // This fires on both gaining and losing focus, so the handler must tell the two apart by
    // hasFocus.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public final void onFocusChange(View v, boolean hasFocus) {
        target.onFocusVoiceSupport(hasFocus);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_menu_system_boot, "method 'onClickSystemBoot' and method 'onFocusSystemBoot'");
    systemBootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClickSystemBoot();
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public final void onFocusChange(View v, boolean hasFocus) {
        target.onFocusSystemBoot(hasFocus);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_menu_left_and_right, "method 'onClickLeftAndRight' and method 'onFocusLeftAndRight'");
    leftAndRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClickLeftAndRight();
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public final void onFocusChange(View v, boolean hasFocus) {
        target.onFocusLeftAndRight(hasFocus);
      }
    });
    // This is the last lookup, so a missing id here leaves the first three views already wired
    // when the exception is thrown.
    view = Utils.findRequiredView(source, R.id.btn_menu_up_and_down, "method 'onClickUpAndDown' and method 'onFocusUpAndDown'");
    upAndDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClickUpAndDown();
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public final void onFocusChange(View v, boolean hasFocus) {
        target.onFocusUpAndDown(hasFocus);
      }
    });
  }

  @Override
  @CallSuper
  public final void unbind() {
    // The target field is the only guard, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Both listeners are cleared because either one alone would keep the fragment reachable from
    // the view.
    voiceSupportView.setOnClickListener(null);
    voiceSupportView.setOnFocusChangeListener(null);
    voiceSupportView = null;
    systemBootView.setOnClickListener(null);
    systemBootView.setOnFocusChangeListener(null);
    systemBootView = null;
    leftAndRightView.setOnClickListener(null);
    leftAndRightView.setOnFocusChangeListener(null);
    leftAndRightView = null;
    upAndDownView.setOnClickListener(null);
    upAndDownView.setOnFocusChangeListener(null);
    upAndDownView = null;
  }
}
