/*
 * Binds each cast target device to a row whose layout the caller passes in, showing the device's
 * friendly name.
 */
package com.lansatec.app.ui.live.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansatec.tordavio.R;
import com.tordavio.dropscreen.model.DropScreenItem;

public class DropScreenAdapter extends BaseQuickAdapter<DropScreenItem, BaseViewHolder> {

    public DropScreenAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DropScreenItem item) {
        helper.setText(R.id.name, item.getDevice().getDetails().getFriendlyName());
        // Selection is set on each bind, so recycled rows follow the item's current state and not
        // an earlier one.
        helper.getView(R.id.name).setSelected(item.isSelected());
    }
}
