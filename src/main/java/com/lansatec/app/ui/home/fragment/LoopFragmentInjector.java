/*
 * Static setters that place the two-list presenter, the type adapter and the channel adapter into
 * a LoopFragment's package-visible fields, each by simple assignment.
 */
package com.lansatec.app.ui.home.fragment;

import com.lansatec.app.ui.channellist.adapter.ChannelListTextAdapter;
import com.lansatec.app.ui.channellist.adapter.ChannelTypeListAdapter;
import com.lansatec.app.ui.channellist.presenter.TwoChannelListPresenter;

public final class LoopFragmentInjector {
  public static void injectPresenter(LoopFragment instance, TwoChannelListPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectTypeAdapter(LoopFragment instance, ChannelTypeListAdapter adapter) {
    instance.typeAdapter = adapter;
  }

  /**
   * Must run before onViewCreated, because setupRightList attaches this adapter and its listeners.
   */
  public static void injectChannelAdapter(LoopFragment instance, ChannelListTextAdapter adapter) {
    instance.channelAdapter = adapter;
  }
}
