/*
 * Lists channel categories as buttons, drawing hidden ones struck through in a fixed grey and the
 * rest with a colour selector. A check on the context picks one of two ways of wiring input. In
 * the first, a click publishes the category on focusSubject, and row 0 clicks itself when attached
 * so a category is reported at once. In the other, gaining focus publishes on focusSubject, while
 * a click publishes on clickSubject and rebinds that row, so its style is recomputed from the
 * model's hidden flag.
 */
package com.lansatec.app.ui.live.adapter;

import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lansatec.app.model.entity.ChannelTypeModel;
import com.lansatec.tordavio.R;

import java.util.List;

import io.reactivex.subjects.PublishSubject;

/**
 * 频道管理频道分类适配器
 */
public class ManagerChannelTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read by position during binding; a null list gives zero rows.
     */
    public List<ChannelTypeModel> channelTypes;

    /**
     * Emits a category on click in the first mode, or when its button gains focus in the other
     * mode.
     */
    public PublishSubject<ChannelTypeModel> focusSubject = PublishSubject.create();
    /**
     * Emits only in the second mode, when a button is clicked.
     */
    public PublishSubject<ChannelTypeModel> clickSubject = PublishSubject.create();

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_manager_channe_type, viewGroup, false);
        return new ManagerChannelTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ManagerChannelTypeViewHolder viewHolder = ((ManagerChannelTypeViewHolder) holder);
        ChannelTypeModel channelTypeModel = channelTypes.get(position);
        viewHolder.nameButton.setText(channelTypeModel.getName());
        // Both branches set the strike flag and the text colour, so a recycled holder never keeps
        // the previous row's hidden style.
        if (channelTypeModel.isHidden()) {
            // Strike-through is added to the paint's flags (anti-aliasing stays) and taken off below.
            viewHolder.nameButton.getPaint().setFlags(viewHolder.nameButton.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.nameButton.setTextColor(0xFF7D7D7D);
        } else {
            viewHolder.nameButton.getPaint().setFlags(viewHolder.nameButton.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.nameButton.setTextColor(viewHolder.itemView.getResources().getColorStateList(R.color.selector_item_channel_info));
        }
        // In this branch clicks report on focusSubject and no focus listener is set.
        if(androidx.constraintlayout.widget.b_2.x(viewHolder.itemView.getContext())){
            viewHolder.nameButton.setOnClickListener(view -> onItemClick(channelTypeModel, view));
        }else{
            viewHolder.nameButton.setOnFocusChangeListener((view, hasFocus) -> onItemFocus(channelTypeModel, view, hasFocus));
            // The bind-time position is captured so the click can rebind this row.
            viewHolder.nameButton.setOnClickListener(view -> onItemClickAt(channelTypeModel, position, view));
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        ManagerChannelTypeViewHolder viewHolder = (ManagerChannelTypeViewHolder) holder;
        super.onViewAttachedToWindow(viewHolder);
        if(androidx.constraintlayout.widget.b_2.x(viewHolder.itemView.getContext())){
            // Only the row at adapter position 0 clicks itself, and it does so on every attach;
            // scrolling it back into view emits the first category again.
            if(viewHolder.getAdapterPosition() == 0){
                viewHolder.itemView.performClick();
            }
        }
    }

    private void onItemClick(ChannelTypeModel channelTypeModel, View view) {
        focusSubject.onNext(channelTypeModel);
    }

    private void onItemFocus(ChannelTypeModel channelTypeModel, View view, boolean hasFocus) {
        if (hasFocus) {
            focusSubject.onNext(channelTypeModel);
        }
    }

    private void onItemClickAt(ChannelTypeModel channelTypeModel, int position, View view) {
        clickSubject.onNext(channelTypeModel);
        // Rebinds only this row, so onBindViewHolder reapplies its text, strike-through and colour
        // from the model.
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return channelTypes == null ? 0 : channelTypes.size();
    }

    static final class ManagerChannelTypeViewHolder extends RecyclerView.ViewHolder {
        Button nameButton;

        public ManagerChannelTypeViewHolder(View itemView) {
            super(itemView);
            // The item layout's root must be a Button for this cast.
            nameButton = (Button) itemView;
        }
    }
}
