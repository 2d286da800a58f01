/*
 * Static field setters with no checks: a null argument is stored as is, so both need real values
 * before onCreate reads the adapter.
 */
package com.lansatec.app.ui.member;

import com.lansatec.app.ui.member.adapter.PointRuleAdapter;
import com.lansatec.app.ui.member.presenter.PointRulesPresenter;

/** Sets the presenter and the rule list's adapter; onCreate hands the adapter to the list. */
public final class PointRulesActivityInjector {
  public static void injectPresenter(PointRulesActivity instance, PointRulesPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAdapter(PointRulesActivity instance, PointRuleAdapter adapter) {
    instance.adapter = adapter;
  }
}
