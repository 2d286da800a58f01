// Stand-in for ImageLoader of the Banner library (com.youth.banner:banner, not on Maven Central):
// the base an app extends to draw one banner page's image (path: URL, file or resource) into a view.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
