/*
 * Attaches MemberLoginActivity's three view fields to views found by id under the given source
 * view, and clears them on unbind.
 */
package com.lansatec.app.ui.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansatec.tordavio.R;

public class MemberLoginActivity_ViewBinding implements Unbinder {
  private MemberLoginActivity target;

  @UiThread
  public MemberLoginActivity_ViewBinding(MemberLoginActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is missing or the view has
    // another type.
    target.mImgQrLogin = Utils.findRequiredViewAsType(source, R.id.img_qr_login, "field 'mImgQrLogin'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mLayoutQrLogin = Utils.findRequiredViewAsType(source, R.id.layout_qr_login, "field 'mLayoutQrLogin'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    MemberLoginActivity target = this.target;
    // Because target is nulled just after this check, unbind works once and a second call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgQrLogin = null;
    target.mProgressBar = null;
    target.mLayoutQrLogin = null;
  }
}
