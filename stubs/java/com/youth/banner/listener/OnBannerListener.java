// Stand-in for OnBannerListener of the Banner library (com.youth.banner:banner, not on Maven
// Central): told the position of a tapped banner page.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
