/*
 * Links MemberPointActivity's phone, point and pager fields to views by id, and forwards clicks
 * and focus changes on the two page buttons to the activity's handlers. unbind clears the fields
 * and removes those listeners.
 */
package com.lansatec.app.ui.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansatec.tordavio.R;

public class MemberPointActivity_ViewBinding implements Unbinder {
  private MemberPointActivity target;

  /**
   * The button views are kept so that unbind can remove the listeners set on them.
   */
  private View personView;
  private View syncView;

  @UiThread
  public MemberPointActivity_ViewBinding(MemberPointActivity target, View source) {
    this.target = target;

    target.mTxtMemberPhone = Utils.findRequiredViewAsType(source, R.id.txt_member_phone, "field 'mTxtMemberPhone'", TextView.class);
    target.mTxtMemberPoint = Utils.findRequiredViewAsType(source, R.id.txt_member_point, "field 'mTxtMemberPoint'", TextView.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    View view;
    personView = view = Utils.findRequiredView(source, R.id.btn_personal, "method 'onPersonClick' and method 'onPersonFocus'");
    // DebouncingOnClickListener ignores further clicks until the main thread runs the re-enable it
    // posts after each click, so a rapid double press reaches onPersonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPersonClick(p0);
      }
    });
    // Only the new focus state p1 is passed on, and onPersonFocus acts only when it is true.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onPersonFocus(p1);
      }
    });
    syncView = view = Utils.findRequiredView(source, R.id.btn_sync_setting, "method 'onSyncClick' and method 'onSyncFocus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSyncClick(p0);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onSyncFocus(p1);
      }
    });
  }

  @Override
  @CallSuper
  public final void unbind() {
    MemberPointActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtMemberPhone = null;
    target.mTxtMemberPoint = null;
    target.mViewpager = null;

    // Removing both listeners from each button drops their references to the activity before the
    // views are forgotten.
    personView.setOnClickListener(null);
    personView.setOnFocusChangeListener(null);
    personView = null;
    syncView.setOnClickListener(null);
    syncView.setOnFocusChangeListener(null);
    syncView = null;
  }
}
