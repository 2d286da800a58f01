/*
 * Extends AppGlideModule without overriding anything, so Glide keeps its defaults.
 */
package com.lansatec.app.utils;

import com.bumptech.glide.module.AppGlideModule;

public class HdpAppGlideModule extends AppGlideModule {
}
