package com.lansatec.app.ui.widget;

import android.content.Context;
import android.widget.ImageView;

import com.lansatec.app.utils.GlideHelper;
import com.youth.banner.loader.ImageLoader;

/**
 * Draws a home banner page's image through the app's Glide manager.
 */
public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        GlideHelper.withContext(context).load(path).into(imageView);
    }
}
