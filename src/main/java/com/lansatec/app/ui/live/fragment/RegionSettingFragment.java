/*
 * Region-settings page that lists region names from a string array in an injected adapter. When
 * the view is created it takes the current region from preferences, falls back to HdpApi when none
 * is stored, hands it to the adapter and scrolls to it. Each name the adapter emits is saved,
 * passed back to the adapter and announced with operating code 20.
 */
package com.lansatec.app.ui.live.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.lansatec.api.HdpApi;
import com.lansatec.app.data.preference.AppPreferences;
import com.lansatec.app.ui.live.adapter.RegionListAdapter;
import com.lansatec.app.ui.widget.media.FocusKeepRecyclerView;
import com.lansatec.app.utils.service.ServiceLocator;
import com.lansatec.tordavio.R;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * 描述：地区设置
 */

public class RegionSettingFragment extends SettingFragment {

    @Inject
    public AppPreferences prefs;

    @Inject
    public ServiceLocator componentLocator;

    @BindView(R.id.recycler_region_list)
    FocusKeepRecyclerView mRecyclerRegionList;

    @Inject
    public RegionListAdapter adapter;

    public static RegionSettingFragment newInstance() {
        return new RegionSettingFragment();
    }

    @Override
    public final Object getContentLayout() {
        return R.layout.fragment_region_setting;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The service may be absent. If it is and no region is stored, region stays empty and no
        // scroll happens.
        HdpApi api = componentLocator.getService(HdpApi.class);
        String region = prefs.getSelectedRegion();
        if (TextUtils.isEmpty(region) && api != null) {
            region = api.getRegion();
        }
        mRecyclerRegionList.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerRegionList.setHasFixedSize(true);
        mRecyclerRegionList.setAdapter(adapter);
        adapter.selectionSubject.subscribe(this::saveRegion);
        List<String> regions = Arrays.asList(getResources().getStringArray(R.array.regions));
        adapter.regionNames = regions;
        adapter.filterText = region;
        adapter.notifyDataSetChanged();
        if (!TextUtils.isEmpty(region)) {
            for (int i = 0; i < regions.size(); i++) {
                String r = regions.get(i);
                // Matching is by substring in both directions, so "Shanxi" matches "Shanxi North"
                // and the reverse also matches. The loop does not stop at the first hit, so the
                // last match wins: hits at 3 and 7 leave the list scrolled to 7.
                if (r.contains(region) || region.contains(r)) {
                    mRecyclerRegionList.scrollToPosition(i);
                }
            }
        }
    }

    private void saveRegion(String region) throws Exception {
        // Writes straight to the SharedPreferences key. apply updates memory at once and writes to
        // disk in the background.
        prefs.sharedPreferences
                .edit()
                .putString("pref_selected_region", region)
                .apply();
        // Refreshing every row with the new filterText happens before code 20 is broadcast. finish
        // is false, so the page stays open.
        adapter.filterText = region;
        adapter.notifyDataSetChanged();
        // 地区变化
        broadcastOperatingCode(20);
    }
}
