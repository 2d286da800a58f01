/*
 * Shows the user's collected channels in a list. The user can open a channel, or switch into a
 * multiple-choice mode to select and delete entries. The presenter drives the screen through the
 * CollectListView contract: showChannels fills the adapter and toggles the empty placeholder,
 * setCheckable switches the title-bar text and the selection panel, and finishEdit schedules a
 * reload after an edit. Item clicks open LivePlayDetailActivity with the item's ChannelModel, and
 * a CollectChangedEvent marks the list stale so that onResume fetches it again.
 */
package com.lansatec.app.ui.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lansatec.app.frame.FrameActivity;
import com.lansatec.app.frame.InjectField;
import com.lansatec.app.model.entity.ChannelModel;
import com.lansatec.app.model.entity.CheckModel;
import com.lansatec.app.model.event.CollectChangedEvent;
import com.lansatec.app.ui.live.LivePlayDetailActivity;
import com.lansatec.app.ui.personal.adapter.CollectListAdapter;
import com.lansatec.app.ui.personal.presenter.CollectListContract;
import com.lansatec.app.ui.personal.presenter.CollectListPresenter;
import com.lansatec.tordavio.R;
import com.zalreto.TitleBar;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectListActivity extends FrameActivity implements CollectListContract.CollectListView {
    /**
     * Never assigned in this class, yet the title-bar listener, the contract callbacks and
     * onResume all call it, so it must be set before any of them fire.
     */
    @InjectField
    CollectListPresenter presenter;

    @BindView(R.id.toolbar)
    TitleBar titleBar;

    @BindView(R.id.collect)
    RecyclerView collectRecycle;
    @BindView(R.id.multiple_choice)
    View multipleChoice;
    @BindView(R.id.num)
    TextView multipleChoiceNum;
    @BindView(R.id.all_choose)
    TextView multipleChoiceAllChoice;
    @BindView(R.id.delete)
    TextView multipleChoiceDelete;
    @BindView(R.id.no_collect)
    LinearLayout noCollect;

    // Set by the refresh event; the list is reloaded on the next resume
    private boolean needRefresh;

    public static Intent newIntent(Context context) {
        return new Intent(context, CollectListActivity.class);
    }

    /**Lifecycle*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_list);
        ButterKnife.bind(this);

        setupViews();
    }

    /**
     * Created in setupViews and used by the selection buttons, which read its current selection
     * and ask it to select all, and by showChannels, which replaces its data.
     */
    CollectListAdapter adapter;

    private void setupViews() {
        titleBar.getLeftLayout().setOnClickListener(view -> finish());
        // The flag is flipped on the presenter first and then read back, so the title text and
        // panel match the new mode before loadData is requested.
        titleBar.getRightLayout().setOnClickListener(view -> {
            presenter.setShowCheckBox(!presenter.isShowCheckBox());
            setCheckable(presenter.isShowCheckBox());
            presenter.loadData();
        });
        collectRecycle.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CollectListAdapter(R.layout.item_collect_list);
        adapter.setItemClickListener(new CollectListAdapter.CollectItemClickListener() {
            @Override
            public void onItemClick(CheckModel<ChannelModel> channel) {
                startActivity(LivePlayDetailActivity.newIntent(CollectListActivity.this, channel.getData()));
            }
        });
        adapter.setCountListener(new CollectListAdapter.CollectCountListener() {
            @Override
            public void onCountChanged(int count) {
                // Concatenating with an empty string passes a String. Passing the int alone would
                // pick TextView.setText(int), which treats the value as a string resource ID. For
                // a count of 3 the panel shows 3.
                multipleChoiceNum.setText("" + count);
            }
        });

        collectRecycle.setAdapter(adapter);
        // The placeholder starts hidden and stays so until showChannels receives a null or empty
        // list.
        noCollect.setVisibility(View.GONE);
    }

    @Override
    public void setCheckable(boolean checkable) {
        // Two literal labels: the first is shown while selection mode is on, the second while it
        // is off.
        titleBar.getRightText().setText(checkable ? "取消" : "编辑");
        multipleChoice.setVisibility(checkable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showChannels(List<CheckModel<ChannelModel>> channels) {
        // A null list and a list of size 0 both show the placeholder. The list is still passed
        // unchanged to the adapter in either case.
        if (channels != null && channels.size() > 0) {
            noCollect.setVisibility(View.GONE);
        } else {
            noCollect.setVisibility(View.VISIBLE);
        }
        adapter.setNewData(channels);
    }

    @OnClick({R.id.all_choose, R.id.delete})
    public void onClickMultipleChiceTool(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.all_choose:
                adapter.selectAll();
                break;
            case R.id.delete:
                // Deletion goes through the presenter with the adapter's current selection; the
                // list is reloaded afterwards through finishEdit.
                presenter.deleteChannels(adapter.getSelectedChannels());
                break;
        }
    }

    @Override
    public void finishEdit(boolean hasData) {
        // hasData is not consulted. After every completed edit a full fetchData is scheduled 500
        // later on the activity's handler instead of being run at once.
        getHandler().postDelayed(() -> presenter.fetchData(), 500);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before fetching, so several events received since the last resume
        // lead to a single reload.
        if (needRefresh) {
            needRefresh = false;
            presenter.fetchData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(CollectChangedEvent event) {
        // Only marks the list stale. The fetch waits for the next onResume, even if the event
        // arrives while this screen is in front.
        needRefresh = true;
    }
}
