/*
 * Shows one channel list picked by an enum ordinal passed in the launching intent. onCreate sets
 * the title from that ordinal, wires the list, then asks the presenter for channels by that title;
 * the presenter answers through showChannels, which replaces the list contents. Taps open a
 * channel's playback page and long presses toggle its collected state.
 */
package com.lansatec.app.ui.channellist;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.lansatec.app.frame.FrameActivity;
import com.lansatec.app.frame.InjectField;
import com.lansatec.app.model.entity.ChannelModel;
import com.lansatec.app.ui.channellist.adapter.ChannelListImgAdapter;
import com.lansatec.app.ui.channellist.presenter.OneChannelListContract;
import com.lansatec.app.ui.channellist.presenter.OneChannelListPresenter;
import com.lansatec.app.ui.live.LivePlayDetailActivity;
import com.lansatec.app.ui.widget.CustomDividerItemDecoration;
import com.lansatec.tordavio.R;
import com.zalreto.TitleBar;

import java.util.List;

public class OneChannelListActivity extends FrameActivity implements OneChannelListContract.OneChannelListView {

    @BindView(R.id.header_view)
    TitleBar mHeadview;

    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    ChannelListImgAdapter channelAdapter;

    @InjectField OneChannelListPresenter presenter;

    /**
     * Serves both as the header text and as the query sent to the presenter, so the two always
     * match.
     */
    private String title = "高清体验";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_channel_list);

        initHeader();

        // Must run after initHeader, because the title it sends is set there.
        loadChannels();
    }

    private void initHeader() {
        // The default -1 makes values()[-1] throw when the extra is missing; callers must pass 0
        // to 2, e.g. 1 selects SPORT and the title 体育频道.
        int typeOrdinal = this.getIntent().getIntExtra("intent_key_type", -1);
        switch (ChannelKind.values()[typeOrdinal]) {
            case HD:
                title = "高清体验";
                break;
            case SPORT:
                title = "体育频道";
                break;
            case CHILD:
                title = "少儿频道";
                break;
        }
        mHeadview.getCenterText().setText(title);
        mHeadview.getLeftImg().setOnClickListener(v -> finish());

        initRecyclerView();
    }

    private void loadChannels() {
        presenter.loadChannels(title);
    }

    private void initRecyclerView() {
        mRecycler.addItemDecoration(new CustomDividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mRecycler.setLayoutManager(new LinearLayoutManager(this));

        mRecycler.setAdapter(channelAdapter);
        channelAdapter.setOnItemClickListener((adapter, view, position) -> {
            startActivity(LivePlayDetailActivity.newIntent(OneChannelListActivity.this, channelAdapter.getData().get(position)));
        });

        channelAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            // Redraws only that row so its collected state shows; returning true marks the long
            // press as handled.
            presenter.toggleCollect(channelAdapter.getItem(position));
            channelAdapter.notifyItemChanged(position);
            return true;
        });
    }

    @Override
    public void showChannels(List<ChannelModel> channels) {
        channelAdapter.setNewData(channels);
    }

    /**
     * Ordinals are the values carried in the intent extra, so constant order must match what
     * launchers send.
     */
    public enum ChannelKind {
        HD,
        SPORT,
        CHILD
    }
}
