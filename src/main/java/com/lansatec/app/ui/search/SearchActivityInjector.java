/*
 * Sets the activity's package-private presenter field, which code outside the package cannot
 * reach.
 */
package com.lansatec.app.ui.search;

import com.lansatec.app.ui.search.presenter.SearchPresenter;

public final class SearchActivityInjector {
  public static void injectPresenter(SearchActivity instance, SearchPresenter presenter) {
    instance.presenter = presenter;
  }
}
