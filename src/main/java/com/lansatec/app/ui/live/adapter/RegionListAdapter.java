/*
 * Shows a list of region names as checkable ElementView rows and reports taps by pushing the
 * tapped row's name into selectionSubject. Callers set regionNames and filterText directly on the
 * public fields; the adapter never calls a notify method itself, so the rows change only when the
 * caller refreshes the list. Each bind sets the row's text and checked state and replaces its
 * click listener.
 */
package com.lansatec.app.ui.live.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lansatec.app.ui.widget.ElementView;
import com.lansatec.tordavio.R;

import java.util.List;

import io.reactivex.subjects.PublishSubject;

public class RegionListAdapter extends RecyclerView.Adapter {

    /**
     * Null gives zero rows. onBindViewHolder reads this list by position, so it must not shrink
     * without a refresh.
     */
    public List<String> regionNames;

    /**
     * Null or empty leaves every row unchecked.
     */
    public String filterText;

    /**
     * Subscribers get only the names clicked after they subscribe, and the shown code never
     * completes this subject.
     */
    public PublishSubject<String> selectionSubject = PublishSubject.create();

    @Override
    public int getItemCount() {
        if (regionNames == null) {
            return 0;
        } else {
            return regionNames.size();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RegionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_region, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RegionViewHolder regionViewHolder = (RegionViewHolder) holder;
        // The tag holds the adapter position at the time of binding and is not updated if rows
        // move without a rebind.
        regionViewHolder.itemView.setTag(position);
        String regionName = regionNames.get(position);
        regionViewHolder.regionView.setText(regionName);

        // A region is checked when it and the filter text contain one another
        if (!TextUtils.isEmpty(filterText) && (regionName.contains(filterText) || filterText.contains(regionName))) {
            // Containment is checked both ways: with filter "North", the name "North Coast" is
            // checked, and with filter "North Coast", the name "Coast" is checked too.
            regionViewHolder.regionView.setChecked(true);
        } else {
            regionViewHolder.regionView.setChecked(false);
        }

        // The lambda captures the name bound at this moment, and each rebind replaces the listener
        // of a recycled row.
        regionViewHolder.itemView.setOnClickListener(v -> onRegionClicked(regionName, v));
    }

    private void onRegionClicked(String regionName, View v) {
        selectionSubject.onNext(regionName);
    }

    static final class RegionViewHolder extends RecyclerView.ViewHolder {

        ElementView regionView;

        public RegionViewHolder(View itemView) {
            super(itemView);
            // The cast needs item_region's root view to be an ElementView, or creating the holder
            // throws ClassCastException.
            regionView = (ElementView) itemView;
        }
    }
}
