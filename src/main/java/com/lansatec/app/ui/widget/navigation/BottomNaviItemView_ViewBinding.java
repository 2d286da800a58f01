/*
 * Binds the three child views of a BottomNaviItemView by id and later clears them. The constructor
 * looks up each id under the source view and fails at once if a view is missing or has the wrong
 * type. unbind nulls the same fields and can run only once.
 */
package com.lansatec.app.ui.widget.navigation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansatec.tordavio.R;

public class BottomNaviItemView_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind runs, and the null value is what marks the bindings as cleared.
   */
  private BottomNaviItemView target;

  @UiThread
  public BottomNaviItemView_ViewBinding(BottomNaviItemView target, View source) {
    this.target = target;

    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.icon_image_view, "field 'iconImageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'textView'", TextView.class);
    target.rightTopText = Utils.findRequiredViewAsType(source, R.id.right_top_text, "field 'rightTopText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomNaviItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconImageView = null;
    target.textView = null;
    target.rightTopText = null;
  }
}
