// Stand-in for OnBannerListener of the Banner library (com.youth.banner:banner, not on Maven
// Central): the type of the listener told of banner page taps. The banner is never given pages
// here, so no tap is ever reported and the stand-in declares no callback.
package com.youth.banner.listener;

/**
 * The library's interface declares OnBannerClick(int position).
 */
public interface OnBannerListener {
}
