/*
 * Binds the text-size fragment's big, middle and small ElementView buttons to its fields and
 * routes clicks on all three to onClickTextSizeMode, which receives the clicked view. For each
 * button the constructor finds the view by id, casts it, stores it on the target and in a private
 * field, and installs a debouncing click listener. The private fields let unbind remove those
 * listeners later. unbind also sets the target's fields to null and refuses to run twice.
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

public class SubDisplayTextSizeFragment_ViewBinding implements Unbinder {
  private SubDisplayTextSizeFragment target;

  private View viewTxtSizeBig;

  private View viewTxtSizeMiddle;

  private View viewTxtSizeSmall;

  @UiThread
  public SubDisplayTextSizeFragment_ViewBinding(final SubDisplayTextSizeFragment target,
      View source) {
    this.target = target;

    // One local is reused for all three lookups, so its value is copied to a private field before
    // the next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_txt_size_big, "field 'mBtnTxtSizeBig' and method 'onClickTextSizeMode'");
    target.mBtnTxtSizeBig = Utils.castView(view, R.id.btn_txt_size_big, "field 'mBtnTxtSizeBig'", ElementView.class);
    viewTxtSizeBig = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onClickTextSizeMode(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_txt_size_middle, "field 'mBtnTxtSizeMiddle' and method 'onClickTextSizeMode'");
    target.mBtnTxtSizeMiddle = Utils.castView(view, R.id.btn_txt_size_middle, "field 'mBtnTxtSizeMiddle'", ElementView.class);
    viewTxtSizeMiddle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onClickTextSizeMode(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_txt_size_small, "field 'mBtnTxtSizeSmall' and method 'onClickTextSizeMode'");
    target.mBtnTxtSizeSmall = Utils.castView(view, R.id.btn_txt_size_small, "field 'mBtnTxtSizeSmall'", ElementView.class);
    viewTxtSizeSmall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onClickTextSizeMode(p0);
      }
    });
  }

  @Override
  @CallSuper
  public final void unbind() {
    SubDisplayTextSizeFragment target = this.target;
    // On a second unbind, target is already null, so the method throws instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnTxtSizeBig = null;
    target.mBtnTxtSizeMiddle = null;
    target.mBtnTxtSizeSmall = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the fragment.
    viewTxtSizeBig.setOnClickListener(null);
    viewTxtSizeBig = null;
    viewTxtSizeMiddle.setOnClickListener(null);
    viewTxtSizeMiddle = null;
    viewTxtSizeSmall.setOnClickListener(null);
    viewTxtSizeSmall = null;
  }
}
