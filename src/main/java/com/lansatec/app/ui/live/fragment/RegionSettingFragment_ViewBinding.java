/*
 * Butter Knife binding for RegionSettingFragment that only injects the region RecyclerView into
 * its field and clears it again in unbind. No click listeners are involved.
 */
package com.lansatec.app.ui.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansatec.app.ui.widget.media.FocusKeepRecyclerView;
import com.lansatec.tordavio.R;

public class RegionSettingFragment_ViewBinding implements Unbinder {
    private RegionSettingFragment target;

    @UiThread
    public RegionSettingFragment_ViewBinding(RegionSettingFragment target, View source) {
        this.target = target;

        // Throws if recycler_region_list is missing or is not a FocusKeepRecyclerView.
        target.mRecyclerRegionList = Utils.findRequiredViewAsType(source, R.id.recycler_region_list,
                "field 'mRecyclerRegionList'", FocusKeepRecyclerView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        RegionSettingFragment boundTarget = target;
        // A second unbind throws because target is nulled on the first.
        if (boundTarget == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;



        boundTarget.mRecyclerRegionList = null;


    }
}
