/*
 * Static setters that fill the pager channel activity's presenter field and its five image-adapter
 * fields, one per channel group, by direct assignment to package-visible fields.
 */
package com.lansatec.app.ui.channellist;

import com.lansatec.app.ui.channellist.adapter.ChannelListImgAdapter;
import com.lansatec.app.ui.channellist.presenter.PagerChannelListPresenter;

public final class PagerChannelListActivityInjector {

    public static void injectPresenter(PagerChannelListActivity instance, PagerChannelListPresenter presenter) {
        instance.presenter = presenter;
    }

    /**
     * Each adapter setter writes a distinct field; passing one adapter instance to several setters
     * makes those groups share it, with the same rows and the same EPG cache.
     */
    public static void injectCctvAdapter(PagerChannelListActivity instance, ChannelListImgAdapter adapter) {
        instance.cctvAdapter = adapter;
    }

    public static void injectSatelliteAdapter(PagerChannelListActivity instance, ChannelListImgAdapter adapter) {
        instance.satelliteAdapter = adapter;
    }

    public static void injectHdAdapter(PagerChannelListActivity instance, ChannelListImgAdapter adapter) {
        instance.hdAdapter = adapter;
    }

    public static void injectSportsAdapter(PagerChannelListActivity instance, ChannelListImgAdapter adapter) {
        instance.sportsAdapter = adapter;
    }

    public static void injectChildrenAdapter(PagerChannelListActivity instance, ChannelListImgAdapter adapter) {
        instance.childrenAdapter = adapter;
    }
}
