/*
 * Turns a typed keyword into a channel list for the search view. An empty keyword answers at once
 * with an empty list; anything else goes to the channel repository, and the matches come back
 * through showChannels with the same keyword.
 */
package com.lansatec.app.ui.search.presenter;

import android.text.TextUtils;

import com.lansatec.app.frame.BasePresenter;
import com.lansatec.app.model.entity.ChannelModel;
import com.lansatec.app.rx.ErrorReportingSubscriber;

import java.util.ArrayList;
import java.util.List;

public class SearchPresenter extends BasePresenter<SearchContract.SearchView> {

    /**
     * Searches channel names in the database. An empty keyword lists nothing (the SQL would
     * match every channel).
     */
    public void search(String keyword) {
        // Also catches null, which TextUtils.isEmpty treats as empty.
        if (TextUtils.isEmpty(keyword)) {
            getView().showChannels(keyword, new ArrayList<>());
            return;
        }
        // repository is not declared in this class; SearchPresenterFactory binds it through
        // PresenterDataBinder before the presenter is handed out.
        repository.searchChannelsByKeyword(keyword)
                .as(getView().bindLifecycle())
                .subscribe(new ErrorReportingSubscriber<List<ChannelModel>>() {
                    @Override
                    public void onSuccess(List<ChannelModel> channels) {
                        getView().showChannels(keyword, channels);
                    }
                });
    }
}
