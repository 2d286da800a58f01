/*
 * Binds each programme-guide entry to one row of item_channel_epg. The row shows the entry's name
 * and its alias time, with a live tag appended when the entry is live, and takes the entry's
 * selected state.
 */
package com.lansatec.app.ui.live.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansatec.app.model.entity.EpgModel;
import com.lansatec.tordavio.R;

public class ChannelEpgTextAdapter extends BaseQuickAdapter<EpgModel, BaseViewHolder> {

    public ChannelEpgTextAdapter() {
        super(R.layout.item_channel_epg);
    }

    @Override
    protected void convert(BaseViewHolder helper, EpgModel item) {
        helper.setText(R.id.name, item.getName());
        if (item.isLive()) {
            helper.setText(R.id.time, item.getAliasTime() + "  [直播]");
        } else {
            helper.setText(R.id.time, item.getAliasTime());
        }
        // Selection is set on every bind, true or false, so a recycled row never keeps the state
        // of the entry it showed before.
        helper.itemView.setSelected(item.isSelect());
    }
}
