// Stand-in for ImageLoader of the Banner library (com.youth.banner:banner, not on Maven Central):
// the base of the loader that would draw the banner's page images. The banner is never given
// pages here, so nothing is drawn and the stand-in declares no drawing method.
package com.youth.banner.loader;

/**
 * The library's class implements ImageLoaderInterface, with displayImage to fill each page.
 */
public abstract class ImageLoader {
}
