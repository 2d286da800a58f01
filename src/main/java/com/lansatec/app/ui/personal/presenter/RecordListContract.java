/*
 * Defines the view contract for the play-record list: show wrapped channels, switch checkbox mode,
 * and report the result of an edit.
 */
package com.lansatec.app.ui.personal.presenter;

import com.lansatec.app.frame.BaseView;
import com.lansatec.app.model.entity.ChannelModel;
import com.lansatec.app.model.entity.CheckModel;

import java.util.List;

public interface RecordListContract {

    interface RecordListView extends BaseView {

        void showChannels(List<CheckModel<ChannelModel>> items);

        void setCheckable(boolean checkable);

        void finishEdit(boolean success);
    }
}
