/*
 * Shows a two-pane channel browser: types on the left and the channels of the selected type on the
 * right, for the group named in the intent. onCreate tells the presenter the group, builds both
 * lists, then asks it to fetch data; the presenter answers through showTypes and showChannels. A
 * CollectChangedEvent only sets a flag, and the next onResume turns it into one presenter refresh.
 */
package com.lansatec.app.ui.channellist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.lansatec.app.frame.FrameActivity;
import com.lansatec.app.frame.InjectField;
import com.lansatec.app.model.entity.ChannelModel;
import com.lansatec.app.model.entity.TypeSelectModel;
import com.lansatec.app.model.event.CollectChangedEvent;
import com.lansatec.app.ui.channellist.adapter.ChannelListTextAdapter;
import com.lansatec.app.ui.channellist.adapter.ChannelTypeListAdapter;
import com.lansatec.app.ui.channellist.presenter.TwoChannelListContract;
import com.lansatec.app.ui.channellist.presenter.TwoChannelListPresenter;
import com.lansatec.app.ui.live.LivePlayDetailActivity;
import com.lansatec.app.ui.widget.CustomDividerItemDecoration;
import com.lansatec.tordavio.R;
import com.zalreto.TitleBar;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TwoChannelListActivity extends FrameActivity implements TwoChannelListContract.TwoChannelListView {

    @BindView(R.id.header_view) TitleBar mHeadview;
    @BindView(R.id.left_recycler) RecyclerView mLeftRecycler;
    @BindView(R.id.right_recycler) RecyclerView mRightRecycler;

    ChannelTypeListAdapter typeAdapter;
    ChannelListTextAdapter channelAdapter;

    @InjectField TwoChannelListPresenter presenter;

    /**
     * Set by onRefresh and cleared in onResume just before it refreshes.
     */
    private boolean refreshPending;

    /**
     * Passes the group as its ordinal under intent_key_type, which initHeader reads back; e.g.
     * LOOP is sent as 1.
     */
    public static Intent createIntent(Context context, ChannelGroup type) {
        Intent intent = new Intent(context, TwoChannelListActivity.class);
        intent.putExtra("intent_key_type", type.ordinal());
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_channel_list);

        initHeader();
        // Runs after initHeader so the presenter already knows its channel source when fetching.
        loadData();
    }

    private void initHeader() {
        // The default -1 makes values()[-1] throw when the extra is missing, so launch through
        // createIntent.
        int typeOrdinal = this.getIntent().getIntExtra("intent_key_type", -1);
        presenter.setChannelSource(ChannelGroup.values()[typeOrdinal]);
        switch (ChannelGroup.values()[typeOrdinal]) {
            case LOCAL:
                mHeadview.getCenterText().setText("地方台");
                break;
            case LOOP:
                mHeadview.getCenterText().setText("轮播");
                break;
        }
        mHeadview.getLeftImg().setOnClickListener(v -> finish());

        initLeftList();
        initRightList();
    }

    private void loadData() {
        presenter.fetchData();
    }

    private void initLeftList() {
        mLeftRecycler.setLayoutManager(new LinearLayoutManager(this));

        typeAdapter = new ChannelTypeListAdapter();
        mLeftRecycler.setAdapter(typeAdapter);

        typeAdapter.setOnItemClickListener((adapter, view, position) -> {
            String type = typeAdapter.getData().get(position).getType();
            // Marks only the clicked row selected, then the whole list is redrawn so the previous
            // highlight clears.
            for (int i = 0;i < typeAdapter.getData().size();i ++) {
                if (i == position) {
                    typeAdapter.getData().get(i).setSelected(true);
                } else {
                    typeAdapter.getData().get(i).setSelected(false);
                }
            }
            typeAdapter.notifyDataSetChanged();
            // The type string chosen on the left decides which channels the presenter sends to
            // showChannels.
            presenter.loadChannels(type);
        });
    }

    private void initRightList() {
        mRightRecycler.addItemDecoration(new CustomDividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mRightRecycler.setLayoutManager(new LinearLayoutManager(this));

        mRightRecycler.setAdapter(channelAdapter);
        channelAdapter.setOnItemClickListener((adapter, view, position) -> {
            startActivity(LivePlayDetailActivity.newIntent(TwoChannelListActivity.this, channelAdapter.getData().get(position)));
        });

        channelAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            presenter.toggleCollect(channelAdapter.getItem(position));
            // Redraws the pressed row; returning true marks the long press as handled.
            channelAdapter.notifyItemChanged(position);
            return true;
        });
    }

    @Override
    public void showChannels(List<ChannelModel> channels) {
        channelAdapter.setNewData(channels);
    }

    @Override
    public void showTypes(List<TypeSelectModel> types) {
        // A null or empty list leaves the left pane untouched; otherwise the first type starts
        // selected, though no channels are requested here.
        if (types != null && types.size() > 0) {
            types.get(0).setSelected(true);
            typeAdapter.setNewData(types);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag before refreshing gives one refresh per batch of events; e.g. two
        // collect changes while paused cause a single refresh.
        if (refreshPending) {
            refreshPending = false;
            presenter.refresh();
        }
    }

    /**
     * Delivered on the main thread, so the flag is only touched there, as in onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(CollectChangedEvent event) {
        refreshPending = true;
    }

    public enum ChannelGroup {
        LOCAL, LOOP;
    }
}
