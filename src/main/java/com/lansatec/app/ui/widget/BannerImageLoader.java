package com.lansatec.app.ui.widget;

import com.youth.banner.loader.ImageLoader;

/**
 * The home banner's image loader. The banner is never given images (HomeFragment keeps it
 * hidden), so it draws none.
 */
public class BannerImageLoader extends ImageLoader {
}
