/*
 * Declares the two view calls of the two-list presenter: one shows the type choices, the other
 * shows the channels for the chosen type.
 */
package com.lansatec.app.ui.channellist.presenter;

import com.lansatec.app.frame.BaseView;
import com.lansatec.app.model.entity.ChannelModel;
import com.lansatec.app.model.entity.TypeSelectModel;

import java.util.List;

public interface TwoChannelListContract {
    interface TwoChannelListView extends BaseView {
        void showChannels(List<ChannelModel> channels);

        void showTypes(List<TypeSelectModel> types);
    }
}
