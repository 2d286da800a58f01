/*
 * Binds SettingActivity's fields to the views of its layout and sends clicks on the four setting
 * rows (decode mode, change source, clear cache and check version) to onViewClicked. Each row is
 * looked up by id once, cast to LinearLayout for its field, and kept in a private field of its own
 * so that unbind can remove its listener. The switch, the two text views and the toolbar are only
 * assigned. A missing id or a view of the wrong type makes the constructor throw. The activity's
 * ButterKnife.bind call in onCreate creates this binding before any field is read.
 */
package com.lansatec.app.ui.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansatec.tordavio.R;
import com.zalreto.TitleBar;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View viewDecordModel;

  private View viewChangeSource;

  private View viewClearCache;

  private View viewCheckVersion;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.decord_model, "field 'decordModel' and method 'onViewClicked'");
    target.decordModel = Utils.castView(view, R.id.decord_model, "field 'decordModel'", LinearLayout.class);
    viewDecordModel = view;
    // Each row gets its own debouncing listener that forwards the clicked view, so onViewClicked
    // can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_source, "field 'changeSource' and method 'onViewClicked'");
    target.changeSource = Utils.castView(view, R.id.change_source, "field 'changeSource'", LinearLayout.class);
    viewChangeSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mobileNetworkHint = Utils.findRequiredViewAsType(source, R.id.mobile_network_hint, "field 'mobileNetworkHint'", Switch.class);
    target.cacheSize = Utils.findRequiredViewAsType(source, R.id.cache_size, "field 'cacheSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clear_cache, "field 'clearCache' and method 'onViewClicked'");
    target.clearCache = Utils.castView(view, R.id.clear_cache, "field 'clearCache'", LinearLayout.class);
    viewClearCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.check_version, "field 'checkVersion' and method 'onViewClicked'");
    target.checkVersion = Utils.castView(view, R.id.check_version, "field 'checkVersion'", LinearLayout.class);
    viewCheckVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind fails at once with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.decordModel = null;
    target.changeSource = null;
    target.mobileNetworkHint = null;
    target.cacheSize = null;
    target.clearCache = null;
    target.version = null;
    target.checkVersion = null;
    target.toolbar = null;

    // Listeners are removed through the row views kept here, because the activity's own fields are
    // already null at this point.
    viewDecordModel.setOnClickListener(null);
    viewDecordModel = null;
    viewChangeSource.setOnClickListener(null);
    viewChangeSource = null;
    viewClearCache.setOnClickListener(null);
    viewClearCache = null;
    viewCheckVersion.setOnClickListener(null);
    viewCheckVersion = null;
  }
}
