/*
 * Lists point rules in a vertical RecyclerView; showPointRules swaps in a new list on the adapter
 * and redraws it.
 */
package com.lansatec.app.ui.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.lansatec.app.frame.FrameActivity;
import com.lansatec.app.frame.InjectField;
import com.lansatec.app.model.entity.PointRuleModel;
import com.lansatec.app.ui.member.adapter.PointRuleAdapter;
import com.lansatec.app.ui.member.presenter.PointRulesContract;
import com.lansatec.app.ui.member.presenter.PointRulesPresenter;
import com.lansatec.tordavio.R;

import java.util.List;

public class PointRulesActivity extends FrameActivity implements PointRulesContract.View {

    @InjectField
    public PointRulesPresenter presenter;

    /**
     * onCreate attaches whatever adapter this field holds at that point, so it must be assigned
     * before onCreate runs.
     */
    public PointRuleAdapter adapter;

    @BindView(R.id.recycler_point_rule)
    RecyclerView mRecyclerPointRule;

    public static Intent createIntent(@NonNull Context context) {
        return new Intent(context, PointRulesActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_rules);
        // LinearLayoutManager defaults to a vertical layout, giving one rule per row.
        mRecyclerPointRule.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerPointRule.setAdapter(adapter);
    }

    @Override
    public final void showPointRules(List<PointRuleModel> pointRules) {
        // Replaces the list reference rather than copying it, and notifyDataSetChanged rebinds
        // every visible row because no finer change is reported.
        adapter.pointRules = pointRules;
        adapter.notifyDataSetChanged();
    }
}
