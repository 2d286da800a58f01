/*
 * Shows one row per entry in sources, labelled with its 1-based index rather than the string
 * itself, and marks the row at selectedPosition when it is bound. Depending on a check on the
 * context, that row is either set selected or asked to take focus. A click publishes the row's
 * bind-time position on clickSubject. A long click or a MENU key-down publishes that row's source
 * string on sourceSubject. Callers assign sources and selectedPosition directly, and rows only
 * reflect a change once the adapter is notified and rebinds them.
 */
package com.lansatec.app.ui.live.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lansatec.tordavio.R;

import java.util.List;

import io.reactivex.subjects.PublishSubject;

/**
 * 视频源序号列表适配器
 */
public class ChannelSourceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read only for the count and for the lookups on long click and MENU; a null list gives zero
     * rows.
     */
    public List<String> sources;

    /**
     * Compared with each bind position, so a value outside 0..size-1 marks no row.
     */
    public int selectedPosition;

    /**
     * Emits the position captured at bind time for the clicked row.
     */
    public PublishSubject<Integer> clickSubject = PublishSubject.create();
    /**
     * Emits the source string of a row that was long-clicked or got a MENU key-down.
     */
    public PublishSubject<String> sourceSubject = PublishSubject.create();

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_channel_source_list,
                viewGroup, false);
        return new ChannelSourceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChannelSourceViewHolder viewHolder = ((ChannelSourceViewHolder) holder);
        // A recycled holder may still show another row's selection: every row is unselected first,
        // and only the row at selectedPosition is then selected or given focus.
        viewHolder.itemView.setSelected(false);
        if (position == selectedPosition) {
            // If the check returns true, the row is marked selected; otherwise it requests focus
            // instead of being selected.
            if (androidx.constraintlayout.widget.b_2.x(viewHolder.itemView.getContext())) {
                viewHolder.itemView.setSelected(true);
            } else {
                viewHolder.itemView.requestFocus();
            }
        }
        // Example: the row at position 2 shows "3".
        viewHolder.indexText.setText(String.valueOf(position + 1));
        viewHolder.itemView.setOnClickListener(view -> onItemClick(position, view));
        viewHolder.itemView.setOnKeyListener((view, keyCode, event) -> onMenuKey(viewHolder, view, keyCode, event));
        viewHolder.itemView.setOnLongClickListener(view -> onItemLongClick(viewHolder, view));
    }

    private void onItemClick(int position, View view) {
        clickSubject.onNext(position);
    }

    private boolean onMenuKey(@NonNull ChannelSourceViewHolder viewHolder, View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Looks the row up by the holder's current adapter position rather than the bind-time
            // one.
            sourceSubject.onNext(sources.get(viewHolder.getAdapterPosition()));
            // Only the MENU key-down is consumed; key-up and all other keys return false and keep
            // their default handling.
            return true;
        }
        return false;
    }

    private boolean onItemLongClick(@NonNull ChannelSourceViewHolder viewHolder, View view) {
        sourceSubject.onNext(sources.get(viewHolder.getAdapterPosition()));
        // Returning true consumes the long press, so no click is delivered after it.
        return true;
    }

    @Override
    public int getItemCount() {
        return sources == null ? 0 : sources.size();
    }

    static final class ChannelSourceViewHolder extends RecyclerView.ViewHolder {
        TextView indexText;

        public ChannelSourceViewHolder(View itemView) {
            super(itemView);
            // The layout's root view is the TextView itself, so item_channel_source_list must have
            // a TextView root.
            indexText = (TextView) itemView;
        }
    }
}
