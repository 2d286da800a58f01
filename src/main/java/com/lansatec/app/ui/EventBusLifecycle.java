/*
 * Ties a target's EventBus subscription to a lifecycle once added to it as an observer: the target
 * is registered on the default bus at ON_CREATE and unregistered at ON_DESTROY.
 */
package com.lansatec.app.ui;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.annotation.NonNull;

import org.greenrobot.eventbus.EventBus;

public class EventBusLifecycle implements LifecycleObserver {

    private Object target;

    public EventBusLifecycle(@NonNull Object target) {
        this.target = target;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void register() {
        // EventBus throws if the target declares no @Subscribe method or is already registered.
        EventBus.getDefault().register(target);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void unregister() {
        EventBus.getDefault().unregister(target);
    }
}
