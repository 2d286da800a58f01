/*
 * Binds the decode-mode fragment's three ElementView buttons to its fields and sends every click
 * on any of them to one handler, onClickDecodeModes. The handler receives the clicked view, so it
 * can branch on its id. The constructor repeats the same steps for each button: find and cast the
 * view, keep it in a private field, and attach a DebouncingOnClickListener. unbind must come after
 * construction and may run only once; it clears the fragment's fields and detaches the listeners.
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

public class SubDecodeModeFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value marks the binding as already released.
   */
  private SubDecodeModeFragment target;

  private View viewDecodeModeSs;

  private View viewDecodeModeHs;

  private View viewDecodeModeSmart;

  @UiThread
  public SubDecodeModeFragment_ViewBinding(final SubDecodeModeFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException at once if the id is missing, and castView likewise
    // throws if the view is not an ElementView.
    view = Utils.findRequiredView(source, R.id.btn_decode_mode_ss, "field 'mBntDecodeModeSS' and method 'onClickDecodeModes'");
    target.mBntDecodeModeSS = Utils.castView(view, R.id.btn_decode_mode_ss, "field 'mBntDecodeModeSS'", ElementView.class);
    viewDecodeModeSs = view;
    // The debouncing listener ignores a click that arrives before the library has re-enabled
    // clicks after the previous one, so the handler runs once for that burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onClickDecodeModes(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_decode_mode_hs, "field 'mBntDecodeModeHS' and method 'onClickDecodeModes'");
    target.mBntDecodeModeHS = Utils.castView(view, R.id.btn_decode_mode_hs, "field 'mBntDecodeModeHS'", ElementView.class);
    viewDecodeModeHs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onClickDecodeModes(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_decode_mode_smart, "field 'mBtnDecodeModeSmart' and method 'onClickDecodeModes'");
    target.mBtnDecodeModeSmart = Utils.castView(view, R.id.btn_decode_mode_smart, "field 'mBtnDecodeModeSmart'", ElementView.class);
    viewDecodeModeSmart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onClickDecodeModes(p0);
      }
    });
  }

  @Override
  @CallSuper
  public final void unbind() {
    SubDecodeModeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBntDecodeModeSS = null;
    target.mBntDecodeModeHS = null;
    target.mBtnDecodeModeSmart = null;

    viewDecodeModeSs.setOnClickListener(null);
    viewDecodeModeSs = null;
    viewDecodeModeHs.setOnClickListener(null);
    viewDecodeModeHs = null;
    viewDecodeModeSmart.setOnClickListener(null);
    viewDecodeModeSmart = null;
  }
}
