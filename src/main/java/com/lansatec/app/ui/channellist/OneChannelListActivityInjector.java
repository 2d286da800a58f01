/*
 * Static setters that put a presenter and an image adapter into the package-visible fields of the
 * single-list channel activity, so both are in place before the activity uses them.
 */
package com.lansatec.app.ui.channellist;

import com.lansatec.app.ui.channellist.adapter.ChannelListImgAdapter;
import com.lansatec.app.ui.channellist.presenter.OneChannelListPresenter;

public final class OneChannelListActivityInjector {

    public static void injectPresenter(OneChannelListActivity instance, OneChannelListPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectAdapter(OneChannelListActivity instance, ChannelListImgAdapter adapter) {
        instance.channelAdapter = adapter;
    }
}
