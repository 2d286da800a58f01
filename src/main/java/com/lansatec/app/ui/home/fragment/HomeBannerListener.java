package com.lansatec.app.ui.home.fragment;

import com.youth.banner.a.a_2;

/**
 * Keeps a reference to the HomeFragment it was created for.
 */
final class HomeBannerListener implements a_2 {
  private final HomeFragment homeFragment;

  HomeBannerListener(HomeFragment homeFragment) {
    this.homeFragment = homeFragment;
  }

}
