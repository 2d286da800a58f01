/*
 * Event carrying a LiveFragment channel type, fixed at construction and read back through
 * getLiveList.
 */
package com.lansatec.app.model.event;

import com.lansatec.app.ui.home.fragment.LiveFragment;

public class LiveEvent {

    LiveFragment.LiveChannelType liveList;

    public LiveEvent(LiveFragment.LiveChannelType liveList) {
        this.liveList = liveList;
    }

    public LiveFragment.LiveChannelType getLiveList() {
        return liveList;
    }
}
