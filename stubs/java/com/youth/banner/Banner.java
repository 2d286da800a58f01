// Stand-in for Banner of the Banner library (com.youth.banner:banner, not on Maven Central): the
// members the app calls. A view placed from a layout that keeps the image loader its pages would
// be drawn with and the listener told of page taps; the app sets both and never gives it images.
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

public class Banner extends FrameLayout {
    private ImageLoader imageLoader;
    private OnBannerListener listener;

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }
}
