/*
 * Binds PointTaskAndShopFragment to its layout. The constructor finds the two lists and the rules
 * button in the source view, assigns the lists to the fragment, and attaches a debounced click
 * listener that calls navigateToPointRule. unbind undoes this and drops the target, so it can run
 * once per binding.
 */
package com.lansatec.app.ui.member.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansatec.app.ui.widget.media.FocusKeepRecyclerView;
import com.lansatec.tordavio.R;

public class PointTaskAndShopFragment_ViewBinding implements Unbinder {
  private PointTaskAndShopFragment target;

  /**
   * Kept so unbind can detach the click listener from the rules button.
   */
  private View viewPointRule;

  @UiThread
  public PointTaskAndShopFragment_ViewBinding(final PointTaskAndShopFragment target,
      View source) {
    this.target = target;

    View view;
    target.mRecyclerPointTask = Utils.findRequiredViewAsType(source, R.id.recycler_point_task, "field 'mRecyclerPointTask'", FocusKeepRecyclerView.class);
    target.mRecyclerPointShop = Utils.findRequiredViewAsType(source, R.id.recycler_point_shop, "field 'mRecyclerPointShop'", FocusKeepRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_point_rule, "method 'navigateToPointRule'");
    viewPointRule = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so fast repeated
    // taps start one rules screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.navigateToPointRule();
      }
    });
  }

  @Override
  @CallSuper
  public final void unbind() {
    final PointTaskAndShopFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerPointTask = null;
    target.mRecyclerPointShop = null;

    // Removing the listener stops the button from keeping a reference to the fragment through the
    // anonymous class.
    viewPointRule.setOnClickListener(null);
    viewPointRule = null;
  }
}
