/*
 * Static setters that place the two presenters and the two list adapters into
 * LivePlayDetailActivity's fields, one method per field. Each method stores the given object
 * unchanged, so the caller decides which instances the activity holds. The fields must be
 * reachable from this package for these assignments to compile.
 */
package com.lansatec.app.ui.live;

import com.lansatec.app.ui.channellist.adapter.ChannelTypeListAdapter;
import com.lansatec.app.ui.live.adapter.ChannelEpgTextAdapter;
import com.lansatec.app.ui.live.presenter.LiveCommonPresenter;
import com.lansatec.app.ui.live.presenter.LivePlayDetailPresenter;

public final class LivePlayDetailActivityInjector {
  public static void injectPresenter(LivePlayDetailActivity instance,
      LivePlayDetailPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectLivePresenter(LivePlayDetailActivity instance,
      LiveCommonPresenter livePresenter) {
    instance.livePresenter = livePresenter;
  }

  public static void injectChannelTypeAdapter(LivePlayDetailActivity instance,
      ChannelTypeListAdapter channelTypeAdapter) {
    instance.channelTypeAdapter = channelTypeAdapter;
  }

  public static void injectEpgTextAdapter(LivePlayDetailActivity instance,
      ChannelEpgTextAdapter epgAdapter) {
    instance.epgAdapter = epgAdapter;
  }
}
