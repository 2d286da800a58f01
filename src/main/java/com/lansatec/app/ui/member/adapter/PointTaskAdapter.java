/*
 * Lists point tasks in a RecyclerView and emits each tapped task on clickSubject. Binding loads
 * the task icon with Glide, then sets a button label from the finished state and maximum points,
 * the description, the title, and a watched-time line. Unlike the shop list, every tap is
 * forwarded whatever the task's state. The task list is a public field set by callers; null counts
 * as empty.
 */
package com.lansatec.app.ui.member.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lansatec.app.model.entity.PointTaskCategoryModel;
import com.lansatec.app.utils.GlideRequestManager;
import com.lansatec.tordavio.R;

import io.reactivex.subjects.PublishSubject;

import java.util.List;
import java.util.Locale;

public class PointTaskAdapter extends RecyclerView.Adapter {
    public PublishSubject<PointTaskCategoryModel> clickSubject;
    public List<PointTaskCategoryModel> pointTasks;

    public PointTaskAdapter() {
        clickSubject = PublishSubject.create();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // After reading the task, Glide loads its icon and shows bg_default_task while loading and
        // on failure; the cast relies on Glide.with returning the app's GlideRequestManager.
        PointTaskCategoryModel model = pointTasks.get(position);
        ((GlideRequestManager) Glide.with(viewHolder.itemView.getContext()))
                .load(model.getIcon())
                .error(R.drawable.bg_default_task)
                .placeholder(R.drawable.bg_default_task)
                .into(viewHolder.mImgTaskIcon);
        if (model.isFinished()) {
            viewHolder.mBtnTask.setText("已完成");
        } else {
            // %d needs an integral value from getMaxPoint; for 20 points the label is the template
            // with 20 in place of %d.
            viewHolder.mBtnTask.setText(String.format(Locale.getDefault(), "立享%d积分", model.getMaxPoint()));
        }
        viewHolder.mTxtTaskDesc.setText(model.getDesc());
        viewHolder.mTxtPointTitle.setText(model.getTitle());
        // Zero watched minutes gets a fixed label; any other value, e.g. 15, is written into the
        // minutes template as 15, using the default locale's digits.
        if (model.getWatchedTime() == 0) {
            viewHolder.mTxtPointTime.setText("未观看");
        } else {
            viewHolder.mTxtPointTime.setText(String.format(Locale.getDefault(), "已观看%d分钟", model.getWatchedTime()));
        }
        // Reset on each bind so a recycled row reports the task it shows now.
        viewHolder.itemView.setOnClickListener(view -> onItemClick(model, view));
    }

    private void onItemClick(PointTaskCategoryModel model, View view) {
        clickSubject.onNext(model);
    }

    @Override
    public int getItemCount() {
        if (pointTasks == null) {
            return 0;
        }
        return pointTasks.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_point_task, parent, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_task_icon)
        ImageView mImgTaskIcon;
        @BindView(R.id.txt_point_title)
        TextView mTxtPointTitle;
        @BindView(R.id.txt_point_time)
        TextView mTxtPointTime;
        @BindView(R.id.txt_task_desc)
        TextView mTxtTaskDesc;
        @BindView(R.id.btn_task)
        TextView mBtnTask;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
