/*
 * Binds one row per type choice, showing its label and its selected state.
 */
package com.lansatec.app.ui.channellist.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansatec.app.model.entity.TypeSelectModel;
import com.lansatec.tordavio.R;

public class ChannelTypeListAdapter extends BaseQuickAdapter<TypeSelectModel, BaseViewHolder> {

    public ChannelTypeListAdapter() {
        super(R.layout.item_app_channel_type_list_text);
    }

    @Override
    protected void convert(BaseViewHolder helper, TypeSelectModel item) {
        // A non-empty alias is shown; a null or empty alias falls back to the type string.
        helper.setText(R.id.name, !TextUtils.isEmpty(item.getAlias()) ? item.getAlias() : item.getType());
        // Selection is set on the whole row view, so the row's state-dependent drawables follow
        // the model.
        helper.itemView.setSelected(item.isSelected());
    }
}
