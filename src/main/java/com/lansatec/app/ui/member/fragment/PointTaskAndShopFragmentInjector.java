/*
 * Static setters that write into PointTaskAndShopFragment's fields with no checks, so whatever is
 * passed, null included, is stored. The three calls are independent, so their order does not
 * matter, but all of them must come before onViewCreated.
 */
package com.lansatec.app.ui.member.fragment;

import com.lansatec.app.ui.member.adapter.PointShopAdapter;
import com.lansatec.app.ui.member.adapter.PointTaskAdapter;
import com.lansatec.app.ui.member.presenter.PointTaskAndShopPresenter;

/** Sets the presenter and both list adapters, which onViewCreated uses directly. */
public final class PointTaskAndShopFragmentInjector {
  public static void injectPresenter(PointTaskAndShopFragment instance, PointTaskAndShopPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectTaskAdapter(PointTaskAndShopFragment instance, PointTaskAdapter adapter) {
    instance.taskAdapter = adapter;
  }

  public static void injectShopAdapter(PointTaskAndShopFragment instance, PointShopAdapter adapter) {
    instance.shopAdapter = adapter;
  }
}
