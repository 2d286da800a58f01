/*
 * Base presenter that holds a screen view, the application context, an intent, arguments and a
 * channel repository, all set from outside through setters or PresenterDataBinder. FrameFragment
 * adds each presenter as an observer of its lifecycle, so detachView clears the view on
 * ON_DESTROY. toggleCollect flips a channel's collected state, saves it through the repository and
 * posts a CollectChangedEvent on the default EventBus.
 */
package com.lansatec.app.frame;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lansatec.app.data.cache.ChannelRepository;
import com.lansatec.app.model.entity.ChannelModel;
import com.lansatec.app.model.event.CollectChangedEvent;
import com.lansatec.app.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

public abstract class BasePresenter<V extends BaseView> implements LifecycleObserver {

    private V view;
    private Bundle arguments;
    private Context context;
    private Intent intent;

    /**
     * Set by PresenterDataBinder.bindRepository; it must be in place before toggleCollect is
     * called.
     */
    protected ChannelRepository repository;

    public void attachView(V view) {
        this.view = view;
        LogUtils.info("event", " attachView");
    }

    /**
     * Returns null before attachView and after the lifecycle reaches ON_DESTROY.
     */
    public final V getView() {
        LogUtils.info("event", " basepresenter: " + this);
        LogUtils.info("event", " getView" + " 是否为null:" + (view == null));
        return view;
    }

    public Context getApplicationContext() {
        return context;
    }

    public void attachContext(Context context) {
        // Keeps only the application context, so the presenter does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void detachView() {
        LogUtils.info("event", " ON_DESTROY" + " : " + this);
        view = null;
    }

    /**
     * An uncollected channel becomes collected with the current time in millis; a collected one
     * becomes uncollected with time 0.
     */
    public void toggleCollect(ChannelModel channelModel) {
        channelModel.setCollect(!channelModel.isCollect());
        if (channelModel.isCollect()) {
            channelModel.setCollectTime(System.currentTimeMillis());
        } else {
            channelModel.setCollectTime(0);
        }
        repository.updateCollectState(channelModel);
        EventBus.getDefault().post(new CollectChangedEvent());
    }

    public boolean isCollected(ChannelModel channelModel) {
        return channelModel.isCollect();
    }
}
