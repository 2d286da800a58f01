/*
 * Assigns HomeActivity's two view fields from views found by id under the given root view, and
 * nulls them again on unbind.
 */
package com.lansatec.app.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansatec.app.ui.widget.navigation.BottomNaviView;
import com.lansatec.tordavio.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has a different type, so the
    // layout must contain both views.
    target.bottomNaviView = Utils.findRequiredViewAsType(source, R.id.bottom_navi_view, "field 'bottomNaviView'", BottomNaviView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // Only one unbind is allowed: target is cleared first, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomNaviView = null;
    target.viewPager = null;
  }
}
