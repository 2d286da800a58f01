/*
 * Assigns the img_tips view to HdpTipsActivity.mImgTips and clears that field again on unbind.
 */
package com.lansatec.app.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansatec.tordavio.R;

public class HdpTipsActivity_ViewBinding implements Unbinder {
  private HdpTipsActivity target;

  @UiThread
  public HdpTipsActivity_ViewBinding(HdpTipsActivity target, View source) {
    this.target = target;

    target.mImgTips = Utils.findRequiredViewAsType(source, R.id.img_tips, "field 'mImgTips'", ImageView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    HdpTipsActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgTips = null;
  }
}
