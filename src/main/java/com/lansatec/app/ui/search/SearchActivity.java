/*
 * Channel search screen. Every edit of the keyword box asks SearchPresenter for matches of the
 * trimmed text. The presenter answers through showChannels, which replaces the list and switches
 * the empty-state label between a hint and a no-result message. The presenter arrives in the
 * @InjectField field, and a tap on a row opens LivePlayDetailActivity for that channel.
 */
package com.lansatec.app.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansatec.app.frame.FrameActivity;
import com.lansatec.app.frame.InjectField;
import com.lansatec.app.model.entity.ChannelModel;
import com.lansatec.app.ui.live.LivePlayDetailActivity;
import com.lansatec.app.ui.search.presenter.SearchContract;
import com.lansatec.app.ui.search.presenter.SearchPresenter;
import com.lansatec.tordavio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches channels by name as the keyword is typed; a tap plays the channel.
 */
public class SearchActivity extends FrameActivity implements SearchContract.SearchView {

    /**
     * Filled from outside (SearchActivityInjector assigns it). It must be set before the first
     * edit, since afterTextChanged calls it with no null check.
     */
    @InjectField
    SearchPresenter presenter;

    /**
     * Shown only while the list is empty; its text tells "no keyword yet" apart from "no match".
     */
    private TextView mEmpty;
    /**
     * One adapter for the activity's whole life; each result replaces its data instead of adding
     * to it.
     */
    private final BaseQuickAdapter<ChannelModel, BaseViewHolder> channelAdapter =
            new BaseQuickAdapter<ChannelModel, BaseViewHolder>(R.layout.item_app_channel_list_text) {
                @Override
                protected void convert(BaseViewHolder helper, ChannelModel item) {
                    helper.setText(R.id.name, item.getName());
                }
            };

    public static Intent createIntent(Context ctx) {
        return new Intent(ctx, SearchActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        mEmpty = findViewById(R.id.empty);
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(channelAdapter);
        // The position indexes the adapter's current data, which is the last list passed to
        // showChannels.
        channelAdapter.setOnItemClickListener((adapter, view, position) ->
                startActivity(LivePlayDetailActivity.newIntent(this, channelAdapter.getData().get(position))));
        EditText searchEdit = findViewById(R.id.search_edit);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming sends a keyword made only of spaces as empty, so the list is cleared
                // instead of searched.
                presenter.search(s.toString().trim());
            }
        });
        // Starts in the no-keyword state, so the hint text shows until something is typed.
        showChannels("", new ArrayList<>());
    }

    @Override
    public void showChannels(String keyword, List<ChannelModel> channels) {
        channelAdapter.setNewData(channels);
        // For example, keyword "" gives the edit hint, while keyword "abc" with no matches gives
        // the empty-result text.
        mEmpty.setText(TextUtils.isEmpty(keyword) ? R.string.search_edit_hint : R.string.search_empty);
        // Visibility depends only on the list, so any result hides the label whatever its text.
        mEmpty.setVisibility(channels.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
