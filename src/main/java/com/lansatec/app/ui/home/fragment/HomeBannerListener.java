/*
 * Banner click listener that only holds a reference to the home fragment it was created for.
 */
package com.lansatec.app.ui.home.fragment;

import com.youth.banner.listener.OnBannerListener;

final class HomeBannerListener implements OnBannerListener {
  private final HomeFragment homeFragment;

  HomeBannerListener(HomeFragment homeFragment) {
    this.homeFragment = homeFragment;
  }

}
