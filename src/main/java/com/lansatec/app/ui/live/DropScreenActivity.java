/*
 * Device chooser for casting. onCreate sets up the title bar, whose back icon only finishes the
 * screen, then builds a vertical list and fills it with the registry's devices. A tapped row is
 * handed to ServiceKeys as the chosen device, and the screen returns RESULT_OK. Leaving any other
 * way sets no result, so the caller gets RESULT_CANCELED.
 */
package com.lansatec.app.ui.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.lansatec.app.frame.FrameActivity;
import com.lansatec.app.frame.InjectField;
import com.lansatec.app.ui.live.adapter.DropScreenAdapter;
import com.lansatec.app.ui.live.presenter.DropScreenPresenter;
import com.lansatec.app.ui.live.presenter.DropScreenView;
import com.lansatec.tordavio.R;
import com.tordavio.dropscreen.model.DeviceRegistry;
import com.tordavio.dropscreen.service.device.ServiceKeys;
import com.zalreto.TitleBar;

import java.util.ArrayList;

/**
 * Lists the cast devices in the registry; a tap selects one and returns RESULT_OK.
 */
public class DropScreenActivity extends FrameActivity implements DropScreenView {

    @InjectField
    DropScreenPresenter presenter;
    @BindView(R.id.header_view)
    TitleBar mHeadview;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    /**
     * Built once with the row layout and attached in onCreate; its data list is what click
     * positions index into.
     */
    private final DropScreenAdapter adapter = new DropScreenAdapter(R.layout.item_drop_screen);

    /**
     * Adds no extras, and the activity reads nothing from its intent.
     */
    public static Intent createIntent(Context ctx) {
        return new Intent(ctx, DropScreenActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drop_screen);
        mHeadview.getCenterText().setText(R.string.title_drop_screen);
        mHeadview.getLeftImg().setOnClickListener(v -> finish());
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            // The position indexes the same list given to setNewData, so the device selected is
            // the one shown in that row.
            ServiceKeys.getInstance().select(adapter.getData().get(position));
            setResult(RESULT_OK);
            finish();
        });
        // Copies the registry's devices into a new list, so later changes to the registry do not
        // reach this screen while it is open. An empty registry gives an empty list.
        adapter.setNewData(new ArrayList<>(DeviceRegistry.getInstance().getDevices()));
    }
}
