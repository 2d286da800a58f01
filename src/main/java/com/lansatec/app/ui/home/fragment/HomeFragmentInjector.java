/*
 * Static setters that place a playback source, a home presenter and a live presenter into a
 * HomeFragment's package-visible fields.
 */
package com.lansatec.app.ui.home.fragment;

import com.lansatec.app.ui.home.presenter.HomePresenter;
import com.lansatec.app.ui.live.presenter.LiveCommonPresenter;
import com.lansatec.app.utils.InjectionTarget;

public final class HomeFragmentInjector {
  /**
   * Each setter only assigns its argument, so a repeated call replaces the earlier value.
   */
  public static void injectPlaybackSource(HomeFragment instance, InjectionTarget playbackSource) {
    instance.playbackSource = playbackSource;
  }

  public static void injectPresenter(HomeFragment instance, HomePresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectLivePresenter(HomeFragment instance, LiveCommonPresenter livePresenter) {
    instance.livePresenter = livePresenter;
  }
}
