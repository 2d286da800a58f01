/*
 * Declares the search view, which receives each result together with its keyword, so the view can
 * choose its empty-state message.
 */
package com.lansatec.app.ui.search.presenter;

import com.lansatec.app.frame.BaseView;
import com.lansatec.app.model.entity.ChannelModel;

import java.util.List;

public interface SearchContract {
    interface SearchView extends BaseView {
        /**
         * Receives the channels matching the keyword; an empty keyword gives an empty list.
         */
        void showChannels(String keyword, List<ChannelModel> channels);
    }
}
