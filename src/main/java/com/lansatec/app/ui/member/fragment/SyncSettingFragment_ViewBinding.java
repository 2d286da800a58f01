/*
 * Binds SyncSettingFragment to its layout. The constructor assigns the four toggle images and the
 * auto label. For each of six buttons it attaches a debounced click listener that calls the
 * matching fragment method and a focus listener that calls onCollectFocus. Each button is kept in
 * a field so that unbind can remove both listeners, clear the fragment's view fields and drop the
 * target.
 */
package com.lansatec.app.ui.member.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansatec.tordavio.R;

public class SyncSettingFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null to detect a second call.
   */
  private SyncSettingFragment target;

  /**
   * One field per bound button, each kept only so unbind can detach that button's listeners.
   */
  private View viewSyncCollect;

  private View viewSyncAuto;

  private View viewSyncDiy;

  private View viewUpload;

  private View viewSyncPersonalSetting;

  private View viewDown;

  @UiThread
  public SyncSettingFragment_ViewBinding(final SyncSettingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails the bind when the id is missing or the view is not of the given
    // class, naming the field in its message.
    target.mCollect = Utils.findRequiredViewAsType(source, R.id.cb_collect, "field 'mCollect'", ImageView.class);
    target.mAuto = Utils.findRequiredViewAsType(source, R.id.cb_auto, "field 'mAuto'", ImageView.class);
    target.mDiy = Utils.findRequiredViewAsType(source, R.id.cb_diy, "field 'mDiy'", ImageView.class);
    target.mPersonal = Utils.findRequiredViewAsType(source, R.id.cb_personal, "field 'mPersonal'", ImageView.class);
    target.mTvAuto = Utils.findRequiredViewAsType(source, R.id.tv_auto, "field 'mTvAuto'", TextView.class);
    // The description string names both handlers and appears in the error if btn_sync_collect is
    // not found.
    view = Utils.findRequiredView(source, R.id.btn_sync_collect, "method 'onCollectClick' and method 'onCollectFocus'");
    viewSyncCollect = view;
    // Debouncing drops rapid repeat clicks, so a fast double tap flips the preference once rather
    // than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onCollectClick();
      }
    });
    // Every button gets the same focus handler, so focus highlighting behaves alike across all
    // six.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public final void onFocusChange(View v, boolean hasFocus) {
        target.onCollectFocus(v, hasFocus);
      }
    });
    // The view local is reused for each button, so the field assignment after each lookup is what
    // keeps that button reachable for unbind.
    view = Utils.findRequiredView(source, R.id.btn_sync_auto, "method 'onAutoClick' and method 'onCollectFocus'");
    viewSyncAuto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onAutoClick();
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public final void onFocusChange(View v, boolean hasFocus) {
        target.onCollectFocus(v, hasFocus);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sync_diy, "method 'onDiyClick' and method 'onCollectFocus'");
    viewSyncDiy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onDiyClick();
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public final void onFocusChange(View v, boolean hasFocus) {
        target.onCollectFocus(v, hasFocus);
      }
    });
    // Upload and download get the same click and focus wiring as the toggles; only the method
    // called on click differs.
    view = Utils.findRequiredView(source, R.id.btn_upload, "method 'onuUploadClick' and method 'onCollectFocus'");
    viewUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onuUploadClick();
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public final void onFocusChange(View v, boolean hasFocus) {
        target.onCollectFocus(v, hasFocus);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sync_personal_setting, "method 'onPersonalClick' and method 'onCollectFocus'");
    viewSyncPersonalSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onPersonalClick();
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public final void onFocusChange(View v, boolean hasFocus) {
        target.onCollectFocus(v, hasFocus);
      }
    });
    // Last of the six buttons, in the same order as the fields and as the unbind teardown.
    view = Utils.findRequiredView(source, R.id.btn_down, "method 'onDownloadClick' and method 'onCollectFocus'");
    viewDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onDownloadClick();
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public final void onFocusChange(View v, boolean hasFocus) {
        target.onCollectFocus(v, hasFocus);
      }
    });
  }

  @Override
  @CallSuper
  public final void unbind() {
    final SyncSettingFragment target = this.target;
    // Clearing target first makes a second unbind throw before it touches any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are nulled so it holds no views after unbinding.
    target.mCollect = null;
    target.mAuto = null;
    target.mDiy = null;
    target.mPersonal = null;
    target.mTvAuto = null;

    // Each button loses both its click and its focus listener, so no anonymous listener keeps the
    // fragment reachable.
    viewSyncCollect.setOnClickListener(null);
    viewSyncCollect.setOnFocusChangeListener(null);
    viewSyncCollect = null;
    viewSyncAuto.setOnClickListener(null);
    viewSyncAuto.setOnFocusChangeListener(null);
    viewSyncAuto = null;
    viewSyncDiy.setOnClickListener(null);
    viewSyncDiy.setOnFocusChangeListener(null);
    viewSyncDiy = null;
    viewUpload.setOnClickListener(null);
    viewUpload.setOnFocusChangeListener(null);
    viewUpload = null;
    viewSyncPersonalSetting.setOnClickListener(null);
    viewSyncPersonalSetting.setOnFocusChangeListener(null);
    viewSyncPersonalSetting = null;
    viewDown.setOnClickListener(null);
    viewDown.setOnFocusChangeListener(null);
    viewDown = null;
  }
}
