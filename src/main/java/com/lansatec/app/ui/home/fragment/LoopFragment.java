/*
 * Shows looping channels as two lists, with channel types on the left and the channels of the
 * chosen type on the right. setupViews tells the two-list presenter to use the LOOP group before
 * loadData requests data, and the presenter replies through showTypes and showChannels. Tapping a
 * type marks only that row as selected and loads its channels. Tapping a channel opens playback,
 * and a long press toggles its collected state. A CollectChangedEvent sets needRefresh, and
 * onVisible turns that flag into one refresh call.
 */
package com.lansatec.app.ui.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.lansatec.app.frame.FrameFragment;
import com.lansatec.app.frame.InjectField;
import com.lansatec.app.model.entity.ChannelModel;
import com.lansatec.app.model.entity.TypeSelectModel;
import com.lansatec.app.model.event.CollectChangedEvent;
import com.lansatec.app.ui.channellist.TwoChannelListActivity;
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

public class LoopFragment extends FrameFragment implements TwoChannelListContract.TwoChannelListView {

    @BindView(R.id.header_view)
    TitleBar mHeadview;
    @BindView(R.id.left_recycler)
    RecyclerView mLeftRecycler;
    @BindView(R.id.right_recycler)
    RecyclerView mRightRecycler;

    @InjectField
    TwoChannelListPresenter presenter;
    ChannelTypeListAdapter typeAdapter;
    ChannelListTextAdapter channelAdapter;

    /**
     * Set by a collect change and cleared in onVisible, so several events before the fragment is
     * shown lead to one refresh.
     */
    private boolean needRefresh;

    public static LoopFragment newInstance() {
        return new LoopFragment();
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_two_channel_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
        loadData();
    }

    private void setupViews() {
        // The source must be set before loadData calls fetchData.
        presenter.setChannelSource(TwoChannelListActivity.ChannelGroup.LOOP);
        mHeadview.getCenterText().setText("轮播");
        mHeadview.getLeftImg().setVisibility(View.GONE);
        setupLeftList();
        setupRightList();
    }

    private void loadData() {
        presenter.fetchData();
    }

    private void setupLeftList() {
        mLeftRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        typeAdapter = new ChannelTypeListAdapter();
        mLeftRecycler.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener((adapter, v, position) -> {
            String selectedType = typeAdapter.getData().get(position).getType();
            // Clears every other row and selects the tapped one, so exactly one type is marked;
            // for example, tapping row 2 of 4 leaves rows 0, 1 and 3 unselected.
            for (int i = 0; i < typeAdapter.getData().size(); i++) {
                if (i == position) {
                    typeAdapter.getData().get(i).setSelected(true);
                } else {
                    typeAdapter.getData().get(i).setSelected(false);
                }
            }
            // A full redraw updates both the previously selected row and the newly selected one.
            typeAdapter.notifyDataSetChanged();
            presenter.loadChannels(selectedType);
        });
    }

    private void setupRightList() {
        mRightRecycler.addItemDecoration(new CustomDividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        mRightRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mRightRecycler.setAdapter(channelAdapter);
        channelAdapter.setOnItemClickListener((adapter, v, position) -> {
            ChannelModel selectedChannel = channelAdapter.getData().get(position);
            startActivity(LivePlayDetailActivity.newIntent(getContext(), selectedChannel));
        });
        channelAdapter.setOnItemLongClickListener((adapter, v, position) -> {
            // Toggles the collected state through the presenter, redraws only that row, and
            // returns true so the long press is consumed.
            presenter.toggleCollect(channelAdapter.getItem(position));
            channelAdapter.notifyItemChanged(position);
            return true;
        });
    }

    @Override
    public void showChannels(List<ChannelModel> channels) {
        // Replaces the right list as a whole with the presenter's result for the current type.
        channelAdapter.setNewData(channels);
    }

    @Override
    public void showTypes(List<TypeSelectModel> typeSelectModels) {
        // A null or empty list is ignored and leaves the previous types on screen; otherwise the
        // first type is marked selected before it is shown.
        if (typeSelectModels != null && typeSelectModels.size() > 0) {
            typeSelectModels.get(0).setSelected(true);
            typeAdapter.setNewData(typeSelectModels);
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (needRefresh) {
            needRefresh = false;
            // Reloads through presenter.refresh instead of the fetchData used for the first load.
            presenter.refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(CollectChangedEvent eventWrapper) {
        // Only marks the data as stale, and the reload happens the next time onVisible runs.
        needRefresh = true;
    }
}
