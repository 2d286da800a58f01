/*
 * Assigns the name text and icon image of a PersonalMenuAdapter row holder from views found by id
 * in the row, and nulls both on unbind.
 */
package com.lansatec.app.ui.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansatec.tordavio.R;

public class PersonalMenuAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PersonalMenuAdapter.ViewHolder target;

  @UiThread
  public PersonalMenuAdapter$ViewHolder_ViewBinding(PersonalMenuAdapter.ViewHolder target, View source) {
    this.target = target;

    // Required lookups throw when the id is absent or the type differs, so item_personal_menu must
    // contain both views.
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    PersonalMenuAdapter.ViewHolder target = this.target;
    // A repeated unbind throws because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.img = null;
  }
}
