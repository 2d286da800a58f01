/*
 * Writes the presenter and the question adapter directly into HelpActivity's fields; both calls
 * must run before the activity uses them, and neither checks for null.
 */
package com.lansatec.app.ui.live;

import com.lansatec.app.ui.live.adapter.HelpQuestionAdapter;
import com.lansatec.app.ui.live.presenter.HelpPresenter;

public final class HelpActivityInjector {
  public static void injectPresenter(HelpActivity instance, HelpPresenter presenter) {
    instance.mHelpPresenter = presenter;
  }

  public static void injectQuestionAdapter(HelpActivity instance, HelpQuestionAdapter adapter) {
    instance.questionAdapter = adapter;
  }
}
