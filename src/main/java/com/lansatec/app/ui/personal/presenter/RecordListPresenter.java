/*
 * Loads the played channels from the repository, wraps each with the current checkbox mode and
 * passes the list to the view. On create the view first learns whether rows are checkable, then
 * data loads. deleteChannels leaves edit mode, posts RefreshEvent and then writes play times back.
 * The repository must be set before the create event.
 */
package com.lansatec.app.ui.personal.presenter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;

import com.lansatec.app.data.cache.ChannelRepository;
import com.lansatec.app.frame.BasePresenter;
import com.lansatec.app.model.entity.ChannelModel;
import com.lansatec.app.model.entity.CheckModel;
import com.lansatec.app.model.event.RefreshEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class RecordListPresenter extends BasePresenter<RecordListContract.RecordListView> {

    ChannelRepository dataRepository;
    /**
     * Edit-mode flag: starts false and is cleared after every delete.
     */
    boolean showCheckBox = false;

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void fetchData() {
        getView().setCheckable(isShowCheckBox());
        loadData();
    }

    public boolean isShowCheckBox() {
        return showCheckBox;
    }

    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }

    public void loadData() {
        dataRepository.getPlayedChannelNames()
                .subscribe(channelModels -> {
                    List<CheckModel<ChannelModel>> items = new ArrayList<>();
                    for (ChannelModel model : channelModels) {
                        // Rows take the checkbox mode current when the result arrives.
                        items.add(new CheckModel<>(isShowCheckBox(), model));
                    }
                    getView().showChannels(items);
                });
    }

    public void deleteChannels(List<ChannelModel> items) {
        // Edit mode is cleared and RefreshEvent is posted before the repository update runs;
        // finishEdit(true) comes last.
        setShowCheckBox(false);
        EventBus.getDefault().post(new RefreshEvent());
        dataRepository.updatePlayTimes(items);
        getView().finishEdit(true);
    }

}
