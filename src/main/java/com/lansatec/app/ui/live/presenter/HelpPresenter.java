/*
 * Fetches the help questions from the channel repository when the lifecycle reaches create. It
 * passes the result through the view's bindLifecycle and shows every list delivered to onNext.
 */
package com.lansatec.app.ui.live.presenter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;

import com.lansatec.app.data.cache.ChannelRepository;
import com.lansatec.app.frame.BasePresenter;
import com.lansatec.app.model.entity.QAQModel;
import com.lansatec.app.rx.ErrorReportingSubscriber;

import java.util.List;

public class HelpPresenter extends BasePresenter<HelpContract.HelpView> {
    public ChannelRepository channelRepository;

    /**
     * Loads the help questions once on create and passes the list straight to the
     * view.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void loadHelpQAQ() {
        channelRepository.getHelpQuestions()
                .as(getView().bindLifecycle())
                .subscribe(new ErrorReportingSubscriber<List<QAQModel>>() {
                    @Override
                    public final void onNext(final List<QAQModel> helpQAQModels) {
                        // The base subscriber's onNext runs before the view is updated.
                        super.onNext(helpQAQModels);
                        getView().showQuestions(helpQAQModels);
                    }
                });
    }
}
