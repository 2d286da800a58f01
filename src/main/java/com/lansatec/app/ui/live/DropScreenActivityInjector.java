/*
 * Sets the activity's presenter field directly to the given DropScreenPresenter instance.
 */
package com.lansatec.app.ui.live;

import com.lansatec.app.ui.live.presenter.DropScreenPresenter;

public final class DropScreenActivityInjector {
  public static void injectPresenter(DropScreenActivity instance, DropScreenPresenter presenter) {
    instance.presenter = presenter;
  }
}
