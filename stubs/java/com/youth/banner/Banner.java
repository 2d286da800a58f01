// Stand-in for Banner of the Banner library (com.youth.banner:banner, not on Maven Central): the
// members the app calls. A view placed from a layout; the app hands it an image loader and a
// page-tap listener but never any images, so it has no pages to draw or report and keeps neither.
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

public class Banner extends FrameLayout {

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The loader is dropped; the library's Banner keeps it to draw its pages.
     */
    public Banner setImageLoader(ImageLoader imageLoader) {
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        return this;
    }
}
