/*
 * Shows a menu of string titles and turns D-pad input into events. A click publishes the row
 * position. Every focus change publishes a (position, hasFocus) pair. Pressing up on the first row
 * or down on the last row publishes on upKeySubject or downKeySubject, and that press is consumed
 * so the owner decides where focus goes next. The first row requests focus whenever it is
 * attached, so the menu opens with it focused.
 */
package com.lansatec.app.ui.live.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lansatec.app.ui.widget.ElementView;
import com.lansatec.tordavio.R;

import java.util.List;

import io.reactivex.subjects.PublishSubject;

/**
 * 菜单主页列表数据适配器
 */
public class MenuMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set once in the constructor; getItemCount calls size() on it with no null check, so a null
     * list fails there.
     */
    private List<String> items;

    public PublishSubject<Integer> clickSubject = PublishSubject.create();

    /**
     * Emits on both focus gain and focus loss, each as a separate pair.
     */
    public PublishSubject<Pair<Integer, Boolean>> focusSubject = PublishSubject.create();

    /**
     * Both emit an empty string only as a signal; the value carries no data.
     */
    public PublishSubject<Object> upKeySubject = PublishSubject.create();
    public PublishSubject<Object> downKeySubject = PublishSubject.create();

    public MenuMainAdapter(List<String> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_region, parent, false);
        return new MenuMainViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        MenuMainViewHolder holder = (MenuMainViewHolder) viewHolder;
        holder.titleView.setText(items.get(position));
        holder.itemView.setOnClickListener(view -> onItemClick(position, view));
        holder.itemView.setOnFocusChangeListener((view, hasFocus) -> onItemFocus(position, view, hasFocus));
        holder.itemView.setOnKeyListener((view, keyCode, event) -> onItemKey(holder, view, keyCode, event));
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        MenuMainViewHolder viewHolder = (MenuMainViewHolder) holder;
        super.onViewAttachedToWindow(viewHolder);
        // Runs on every attach of position 0, so scrolling the first row back into view pulls
        // focus back to it.
        if (viewHolder.getAdapterPosition() == 0) {
            viewHolder.itemView.requestFocus();
        }
    }

    private void onItemClick(int position, View view) {
        clickSubject.onNext(position);
    }

    private void onItemFocus(int position, View view, boolean hasFocus) {
        focusSubject.onNext(new Pair<>(position, hasFocus));
    }

    private boolean onItemKey(@NonNull MenuMainAdapter.MenuMainViewHolder viewHolder, View view, int keyCode, KeyEvent event) {
        // The edge checks use the holder's current adapter position, not the one captured at bind
        // time.
        if (viewHolder.getAdapterPosition() == 0) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                upKeySubject.onNext("");
                // Only the up key-down on the first row is consumed; any other key, and key-up,
                // returns false.
                return true;
            }
        } else if (viewHolder.getAdapterPosition() == items.size() - 1) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
                downKeySubject.onNext("");
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    final class MenuMainViewHolder extends RecyclerView.ViewHolder {
        private ElementView titleView;

        public MenuMainViewHolder(View itemView) {
            super(itemView);
            // The item layout's root must be an ElementView for this cast.
            titleView = (ElementView) itemView;
        }
    }
}
