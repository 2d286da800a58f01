/*
 * Binds the header, tab strip and pager of PagerChannelListActivity by id into its fields, and
 * nulls them on unbind.
 */
package com.lansatec.app.ui.channellist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansatec.tordavio.R;
import com.zalreto.TitleBar;

public class PagerChannelListActivity_ViewBinding implements Unbinder {
  private PagerChannelListActivity target;

  @UiThread
  public PagerChannelListActivity_ViewBinding(PagerChannelListActivity target, View source) {
    this.target = target;

    // Each lookup requires the id to exist with the given type, else it throws
    // IllegalStateException whose message names the field.
    target.mHeadview = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeadview'", TitleBar.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the target be cleared before its fields, so a second unbind throws instead
    // of running twice.
    PagerChannelListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadview = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
