/*
 * Binds the activity's launch image and third-party loading container from an inflated view, and
 * clears them on unbind. Lookups use findRequiredViewAsType, which requires the id to be present
 * in the view and of the stated type. The activity reference is the only state and decides whether
 * unbind may run.
 */
package com.lansatec.app.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansatec.tordavio.R;

public class MainActivity_ViewBinding implements Unbinder {
   private MainActivity activity;

   @UiThread
   public MainActivity_ViewBinding(MainActivity activity, View view) {
      this.activity = activity;
      activity.mImgLaunch = Utils.findRequiredViewAsType(view, R.id.img_launch, "field 'mImgLaunch'", ImageView.class);
      activity.mLayoutThirdLoading = Utils.findRequiredViewAsType(view, R.id.layout_third_loading, "field 'mLayoutThirdLoading'", ViewGroup.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      // Unbind works once: it nulls the stored activity first, so a second call finds null and
      // throws instead of silently doing nothing.
      if (activity != null) {
         MainActivity activity = this.activity;
         this.activity = null;
         activity.mImgLaunch = null;
         activity.mLayoutThirdLoading = null;
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
