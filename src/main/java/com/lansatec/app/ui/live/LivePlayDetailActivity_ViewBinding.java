package com.lansatec.app.ui.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansatec.tordavio.R;
import com.tordavio.player.media.IjkPlayerView;

public class LivePlayDetailActivity_ViewBinding implements Unbinder {
  private LivePlayDetailActivity target;

  private View nameView;

  @UiThread
  public LivePlayDetailActivity_ViewBinding(final LivePlayDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.view_video, "field 'mPlayerView'", IjkPlayerView.class);
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", TabLayout.class);
    // One view backs both the mName field and the onNameClick handler, so it is looked up once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.name, "field 'mName' and method 'onNameClick'");
    target.mName = Utils.castView(view, R.id.name, "field 'mName'", TextView.class);
    // Kept so unbind can detach the click listener after the target's fields are cleared.
    nameView = view;
    // Debouncing ignores further clicks until the first has been handled on the main thread, so
    // rapid taps run onNameClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNameClick();
      }
    });
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LivePlayDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayerView = null;
    target.mTab = null;
    target.mName = null;
    target.mViewpager = null;

    // Removing the listener releases the anonymous class that holds the activity.
    nameView.setOnClickListener(null);
    nameView = null;
  }
}
