/*
 * Binds the views of an ExitActivity layout to the activity's fields and routes clicks on two
 * buttons to its exit and showMenu methods, and unbind undoes all of it. The constructor looks up
 * each view by id in source and fails if any is missing or has the wrong type. It keeps the two
 * clickable views in fields so unbind can later detach their listeners. unbind works only once,
 * because it clears target first and a second call then throws.
 */
package com.lansatec.app.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansatec.tordavio.R;

public class ExitActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is the marker checked against a repeated unbind.
   */
  private ExitActivity target;

  private View exitView;

  private View showMenuView;

  @UiThread
  public ExitActivity_ViewBinding(ExitActivity target, View source) {
    this.target = target;

    target.mTxtVersionTips = Utils.findRequiredViewAsType(source, R.id.txt_version_tips, "field 'mTxtVersionTips'", TextView.class);
    target.mTxtPluginInfo = Utils.findRequiredViewAsType(source, R.id.txt_plugin_info, "field 'mTxtPluginInfo'", TextView.class);
    target.mImgRecommend = Utils.findRequiredViewAsType(source, R.id.img_recommend, "field 'mImgRecommend'", ImageView.class);
    target.mBtnGuide = Utils.findRequiredViewAsType(source, R.id.btn_guide, "field 'mBtnGuide'", Button.class);
    View view;
    // btn_exit is both a field and a click target, so it is found untyped and then cast, and the
    // raw view is kept for the listener.
    view = Utils.findRequiredView(source, R.id.btn_exit, "field 'mBtnExit' and method 'exit'");
    target.mBtnExit = Utils.castView(view, R.id.btn_exit, "field 'mBtnExit'", Button.class);
    exitView = view;
    // The debouncing listener drops further clicks until the current one has been handled, so a
    // quick double tap calls exit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.exit();
      }
    });
    target.mProgressDownload = Utils.findRequiredViewAsType(source, R.id.progress_download, "field 'mProgressDownload'", ProgressBar.class);
    target.mLayoutRecommend = Utils.findRequiredViewAsType(source, R.id.layout_recommend, "field 'mLayoutRecommend'", ViewGroup.class);
    target.mImgRecommendGuide = Utils.findRequiredViewAsType(source, R.id.img_recommend_guide, "field 'mImgRecommendGuide'", ImageView.class);
    // btn_show_menu only gets a click handler; no field on the activity holds it.
    view = Utils.findRequiredView(source, R.id.btn_show_menu, "method 'showMenu'");
    showMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.showMenu();
      }
    });
  }

  @Override
  @CallSuper
  public final void unbind() {
    ExitActivity target = this.target;
    // Reading target into a local before nulling the field lets the clearing below still reach the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtVersionTips = null;
    target.mTxtPluginInfo = null;
    target.mImgRecommend = null;
    target.mBtnGuide = null;
    target.mBtnExit = null;
    target.mProgressDownload = null;
    target.mLayoutRecommend = null;
    target.mImgRecommendGuide = null;

    // Removing the listeners matters because the anonymous listeners capture target and would
    // otherwise keep the activity reachable through the views.
    exitView.setOnClickListener(null);
    exitView = null;
    showMenuView.setOnClickListener(null);
    showMenuView = null;
  }
}
