/*
 * Declares the single call the single-list presenter makes on its view: handing over the channels
 * found for a search.
 */
package com.lansatec.app.ui.channellist.presenter;

import com.lansatec.app.frame.BaseView;
import com.lansatec.app.model.entity.ChannelModel;

import java.util.List;

public interface OneChannelListContract {
    interface OneChannelListView extends BaseView {
        void showChannels(List<ChannelModel> channels);
    }
}
