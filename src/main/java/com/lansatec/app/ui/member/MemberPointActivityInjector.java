/*
 * Writes the presenter straight into MemberPointActivity's field; it must run before the activity
 * uses the presenter.
 */
package com.lansatec.app.ui.member;

import com.lansatec.app.ui.member.presenter.MemberPointPresenter;

public final class MemberPointActivityInjector {
  public static void injectPresenter(MemberPointActivity instance, MemberPointPresenter presenter) {
    instance.presenter = presenter;
  }
}
