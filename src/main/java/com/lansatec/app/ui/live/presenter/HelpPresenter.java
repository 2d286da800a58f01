package com.lansatec.app.ui.live.presenter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;

import com.lansatec.app.data.repository.ChannelRepository;
import com.lansatec.app.frame.BasePresenter;
import com.lansatec.app.observer.SimpleObserver;

import java.util.List;

public class HelpPresenter extends BasePresenter<HelpContract.HelpView> {
    public ChannelRepository channelRepository;

    /**
     * Loads the help questions once on create and passes the raw, untyped list straight to the
     * view.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void loadHelpQAQ() {
        channelRepository.getHelpQuestions()
                .a(view.getLifecycleProvider().kf())
                .a(new SimpleObserver<List>() {
                    @Override
                    public final void C(final List helpQAQModels) {
                        super.C(helpQAQModels);
                        view.showHelpList(helpQAQModels);
                    }
                });
    }
}
