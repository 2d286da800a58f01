/*
 * Static setters that assign the presenter, the type-list adapter and the text channel adapter to
 * the two-list channel activity's package-visible fields.
 */
package com.lansatec.app.ui.channellist;

import com.lansatec.app.ui.channellist.adapter.ChannelListTextAdapter;
import com.lansatec.app.ui.channellist.adapter.ChannelTypeListAdapter;
import com.lansatec.app.ui.channellist.presenter.TwoChannelListPresenter;

public final class TwoChannelListActivityInjector {

    public static void injectPresenter(TwoChannelListActivity instance, TwoChannelListPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectTypeAdapter(TwoChannelListActivity instance, ChannelTypeListAdapter typeAdapter) {
        instance.typeAdapter = typeAdapter;
    }

    /**
     * The text adapter goes into the field named channelAdapter, not a field named after text.
     */
    public static void injectTextAdapter(TwoChannelListActivity instance, ChannelListTextAdapter adapter) {
        instance.channelAdapter = adapter;
    }
}
