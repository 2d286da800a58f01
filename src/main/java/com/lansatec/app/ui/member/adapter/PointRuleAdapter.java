/*
 * Shows a list of point rules in a RecyclerView, one row per rule. onCreateViewHolder inflates the
 * row layout, and its ViewHolder binds the text views through ButterKnife; onBindViewHolder then
 * fills them from the rule at that position. The rule list is a public field that callers set
 * directly, and a null list counts as empty.
 */
package com.lansatec.app.ui.member.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lansatec.app.model.entity.PointRuleModel;
import com.lansatec.tordavio.R;

import java.util.List;

public class PointRuleAdapter extends RecyclerView.Adapter {
    public List<PointRuleModel> pointRules;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // This lookup sits outside the try, so a position beyond the list still throws.
        PointRuleModel model = pointRules.get(position);
        try {
            // The rule's name goes to the operation view and its description to the rule view,
            // crossed relative to the field names.
            viewHolder.mTxtOperation.setText(model.getName());
            viewHolder.mTxtRule.setText(model.getDesc());
        } catch (Exception ignore) {
            // a rule that cannot be shown leaves the row as it is
        }
    }

    @Override
    public int getItemCount() {
        if (pointRules == null) {
            return 0;
        }
        return pointRules.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_point_rule, parent, false));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_rule)
        TextView mTxtRule;
        @BindView(R.id.txt_operation)
        TextView mTxtOperation;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
