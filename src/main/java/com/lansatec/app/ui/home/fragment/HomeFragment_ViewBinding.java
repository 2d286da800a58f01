/*
 * Connects HomeFragment to its layout: five view fields are looked up by id and assigned, and six
 * shortcut views get click listeners that forward to onClick. The shortcut views are stored only
 * so unbind can remove their listeners and drop the references. unbind also nulls the view fields,
 * and a second call throws.
 */
package com.lansatec.app.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansatec.tordavio.R;
import com.zalreto.TitleBar;
import com.tordavio.player.media.IjkPlayerView;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept so unbind can detach this view's listener; the other five shortcut fields serve the same
   * purpose.
   */
  private View cntvView;

  private View localView;

  private View hdView;

  private View loopView;

  private View sportView;

  private View childView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is absent or the type differs, so fragment_home must
    // contain all of these views.
    target.viewVideoPlay = Utils.findRequiredViewAsType(source, R.id.view_video_play, "field 'viewVideoPlay'", TextView.class);
    target.viewVideoHint = Utils.findRequiredViewAsType(source, R.id.view_video_hint, "field 'viewVideoHint'", LinearLayout.class);
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeaderView'", TitleBar.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.view_video, "field 'mPlayerView'", IjkPlayerView.class);
    // The description string names the target method in the error thrown if the view is missing.
    view = Utils.findRequiredView(source, R.id.cntv, "method 'onClick'");
    cntvView = view;
    // DebouncingOnClickListener ignores clicks until a re-enable runnable posted on the view has
    // run, so a quick double tap calls onClick once; the flag is shared by all such listeners, so
    // a tap on another shortcut in that window is dropped as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Every shortcut forwards to the same onClick, which branches on the view id.
    view = Utils.findRequiredView(source, R.id.local, "method 'onClick'");
    localView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hd, "method 'onClick'");
    hdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.loop, "method 'onClick'");
    loopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sport, "method 'onClick'");
    sportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.child, "method 'onClick'");
    childView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Only one unbind is allowed; clearing target first makes any later call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewVideoPlay = null;
    target.viewVideoHint = null;
    target.mHeaderView = null;
    target.mBanner = null;
    target.mPlayerView = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // fragment through these anonymous listeners.
    cntvView.setOnClickListener(null);
    cntvView = null;
    localView.setOnClickListener(null);
    localView = null;
    hdView.setOnClickListener(null);
    hdView = null;
    loopView.setOnClickListener(null);
    loopView = null;
    sportView.setOnClickListener(null);
    sportView = null;
    childView.setOnClickListener(null);
    childView = null;
  }
}
