/*
 * Writes the presenter straight into MemberLoginActivity's field; it must run before the activity
 * uses the presenter.
 */
package com.lansatec.app.ui.member;

import com.lansatec.app.ui.member.presenter.MemberLoginPresenter;

public final class MemberLoginActivityInjector {
  public static void injectPresenter(MemberLoginActivity instance, MemberLoginPresenter presenter) {
    instance.presenter = presenter;
  }
}
