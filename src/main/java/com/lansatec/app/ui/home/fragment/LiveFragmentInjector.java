/*
 * Static setters that fill a LiveFragment's package-visible presenter and its five per-tab
 * adapters, each by simple assignment.
 */
package com.lansatec.app.ui.home.fragment;

import com.lansatec.app.ui.channellist.adapter.ChannelListImgAdapter;
import com.lansatec.app.ui.home.presenter.LivePresenter;

public final class LiveFragmentInjector {
  public static void injectPresenter(LiveFragment instance, LivePresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Every adapter setter must run before onViewCreated, because setupViewPager uses all five.
   * Passing one adapter to two setters would make two tabs show the same list.
   */
  public static void injectCntvAdapter(LiveFragment instance, ChannelListImgAdapter adapter) {
    instance.cntvAdapter = adapter;
  }

  public static void injectSatelliteAdapter(LiveFragment instance, ChannelListImgAdapter adapter) {
    instance.satelliteAdapter = adapter;
  }

  public static void injectHdAdapter(LiveFragment instance, ChannelListImgAdapter adapter) {
    instance.hdAdapter = adapter;
  }

  public static void injectSportAdapter(LiveFragment instance, ChannelListImgAdapter adapter) {
    instance.sportAdapter = adapter;
  }

  public static void injectChildAdapter(LiveFragment instance, ChannelListImgAdapter adapter) {
    instance.childAdapter = adapter;
  }
}
