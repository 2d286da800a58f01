/*
 * Loads a channel for the home screen, by the number AppPreferences stores, when the lifecycle
 * reaches ON_CREATE, and keeps it for getCurrentChannel. It also reports whether both
 * mobile-network hint settings are enabled. The appPreferences field must be set before onCreate
 * runs, because getChannelId and canPlay both read it.
 */
package com.lansatec.app.ui.home.presenter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;

import com.lansatec.app.data.local.AppPreferences;
import com.lansatec.app.frame.BasePresenter;
import com.lansatec.app.model.entity.ChannelModel;
import com.lansatec.app.utils.LogUtils;
import com.tordavio.player.PlayerPreferences;

public class HomePresenter extends BasePresenter<HomeContract.HomeView> {
    AppPreferences appPreferences;

    /**
     * 按首页频道号加载的频道
     */
    ChannelModel currentChannel;

    /**
     * 生命周期事件：onCreate
     * 按首页随机频道号加载频道
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        // currentChannel stays null until this callback runs, so getCurrentChannel may return null
        // right after creation. A number with no channel leaves it null.
        repository.getChannel(getChannelId()).subscribe((channel) -> {
            currentChannel = channel;
        }, e -> LogUtils.e("event", "no home channel " + getChannelId()));
    }

    public ChannelModel getCurrentChannel() {
        return currentChannel;
    }

    /**
     * Returns true only when the player's hint flag and the app's hint-first flag are both true;
     * if either is false, the result is false.
     */
    public boolean canPlay() {
        return new PlayerPreferences(getApplicationContext()).isMobileNetworkHintEnabled() &&
                appPreferences.isMobileNetworkHintFirst();
    }

    /**
     * Reads the preference on every call, so the number in onCreate's error log is read again when
     * the failure is reported.
     */
    public int getChannelId(){
        return appPreferences.getHomeRandomChannelNum();
    }

    public void notifyViewReady(){
        getView().onDataReady();
    }
}
