/*
 * Binds the volume and source ElementView buttons of SubLeftAndRightSettingFragment to its
 * mBtnVolume and mBtnSource fields. Clicks on either button go to onClickLeftAndRight, which
 * stores the mode and broadcasts. The constructor runs the same find, cast, store and listen steps
 * for each button, and unbind undoes them once.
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

public class SubLeftAndRightSettingFragment_ViewBinding implements Unbinder {
  private SubLeftAndRightSettingFragment target;

  private View viewVolume;

  private View viewSource;

  @UiThread
  public SubLeftAndRightSettingFragment_ViewBinding(
      final SubLeftAndRightSettingFragment target, View source) {
    this.target = target;

    View view;
    // If an id is missing or the view is not an ElementView, the constructor throws
    // IllegalStateException before the fragment can use either button.
    view = Utils.findRequiredView(source, R.id.btn_volume, "field 'mBtnVolume' and method 'onClickLeftAndRight'");
    target.mBtnVolume = Utils.castView(view, R.id.btn_volume, "field 'mBtnVolume'", ElementView.class);
    viewVolume = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onClickLeftAndRight(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_source, "field 'mBtnSource' and method 'onClickLeftAndRight'");
    target.mBtnSource = Utils.castView(view, R.id.btn_source, "field 'mBtnSource'", ElementView.class);
    viewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onClickLeftAndRight(p0);
      }
    });
  }

  @Override
  @CallSuper
  public final void unbind() {
    SubLeftAndRightSettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnVolume = null;
    target.mBtnSource = null;

    // Detaching the listeners stops a late click from calling onClickLeftAndRight on a fragment
    // whose buttons are now null.
    viewVolume.setOnClickListener(null);
    viewVolume = null;
    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
