/*
 * Connects a BottomNaviView to its four tab views and routes their clicks into onClick. For each
 * tab id the constructor finds the view, casts it to BottomNaviItemView, stores it in the matching
 * field, keeps its own reference to it and installs a debouncing click listener that forwards to
 * target.onClick. unbind reverses all of this: it nulls the target's fields, detaches each
 * listener, drops its own references, and throws if called a second time.
 */
package com.lansatec.app.ui.widget.navigation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansatec.tordavio.R;

public class BottomNaviView_ViewBinding implements Unbinder {
  private BottomNaviView target;

  /**
   * These are kept apart from the target's fields so that unbind can still reach the views and
   * detach their listeners after those fields are nulled.
   */
  private View homeItemClickView;
  private View liveItemClickView;
  private View loopItemClickView;
  private View personalItemClickView;

  @UiThread
  public BottomNaviView_ViewBinding(BottomNaviView target, View source) {
    this.target = target;

    View view;
    // Looked up as a plain View first because the same view serves both the field and the click
    // listener; the error text names both uses.
    view = Utils.findRequiredView(source, R.id.home_item_view, "field 'homeItemView' and method 'onClick'");
    target.homeItemView = Utils.castView(view, R.id.home_item_view, "field 'homeItemView'", BottomNaviItemView.class);
    homeItemClickView = view;
    // ButterKnife's DebouncingOnClickListener filters rapid repeat clicks before calling doClick,
    // so a fast double tap should reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This target is the constructor parameter captured by the listener, not the field that
        // unbind clears, so only removing the listener in unbind cuts this link.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_item_view, "field 'liveItemView' and method 'onClick'");
    target.liveItemView = Utils.castView(view, R.id.live_item_view, "field 'liveItemView'", BottomNaviItemView.class);
    liveItemClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loop_item_view, "field 'loopItemView' and method 'onClick'");
    target.loopItemView = Utils.castView(view, R.id.loop_item_view, "field 'loopItemView'", BottomNaviItemView.class);
    loopItemClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_item_view, "field 'personalItemView' and method 'onClick'");
    target.personalItemView = Utils.castView(view, R.id.personal_item_view, "field 'personalItemView'", BottomNaviItemView.class);
    personalItemClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomNaviView target = this.target;
    // A second unbind fails here, before it reaches the view references that were already nulled
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeItemView = null;
    target.liveItemView = null;
    target.loopItemView = null;
    target.personalItemView = null;

    // Detaching each listener releases the anonymous listener and, with it, the target it
    // captured.
    homeItemClickView.setOnClickListener(null);
    homeItemClickView = null;
    liveItemClickView.setOnClickListener(null);
    liveItemClickView = null;
    loopItemClickView.setOnClickListener(null);
    loopItemClickView = null;
    personalItemClickView.setOnClickListener(null);
    personalItemClickView = null;
  }
}
