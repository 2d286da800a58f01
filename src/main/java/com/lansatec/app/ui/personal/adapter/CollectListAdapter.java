/*
 * Binds favourite-channel rows, each wrapped in a CheckModel, to a list layout and loads each
 * image through Glide. In edit mode a row tap toggles that row's check and reports the new checked
 * total to the count listener. Outside edit mode the tap goes to the item-click listener instead.
 * selectAll and getSelectedChannels read the same getData() list, so counts and selection always
 * agree.
 */
package com.lansatec.app.ui.personal.adapter;

import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansatec.app.model.entity.ChannelModel;
import com.lansatec.app.model.entity.CheckModel;
import com.lansatec.app.utils.GlideHelper;
import com.lansatec.tordavio.R;

import java.util.ArrayList;
import java.util.List;

public class CollectListAdapter extends BaseQuickAdapter<CheckModel<ChannelModel>, BaseViewHolder> {

    /**
     * Both listeners are optional; every call site checks for null, so an adapter with neither
     * attached still toggles its own checks.
     */
    CollectCountListener countListener;
    CollectItemClickListener itemClickListener;

    public CollectListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CheckModel<ChannelModel> item) {
        GlideHelper.withContext(mContext).load(item.getData().getImgUrl())
                .placeholder(R.drawable.default_img)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.default_img)
                .into(((ImageView) helper.getView(R.id.img)));
        helper.setText(R.id.name, item.getData().getName());
        // setGone shows the checkbox when the item is in checkbox mode and hides it otherwise.
        helper.setGone(R.id.checkbox, item.isShowCheckBox());
        helper.setChecked(R.id.checkbox, item.isStatus());
        helper.setOnClickListener(R.id.item, v -> {
            if (item.isShowCheckBox()) {
                // The lambda captured this row's helper, so the view is flipped directly instead
                // of rebinding the row.
                helper.setChecked(R.id.checkbox, !item.isStatus());
                item.setStatus(!item.isStatus());
                // The total is recounted over all data on every tap rather than adjusted by one:
                // with three rows and two checked, checking the third reports 3.
                int count = 0;
                for (CheckModel<ChannelModel> model : getData()) {
                    if (model.isStatus()) {
                        count++;
                    }
                }
                if (countListener != null) {
                    countListener.onCountChanged(count);
                }
            } else {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(item);
                }
            }
        });
    }

    public void selectAll() {
        List<CheckModel<ChannelModel>> items = getData();
        for (CheckModel<ChannelModel> model : items) {
            model.setStatus(true);
        }
        // Rebinds every row so the checkboxes show the new state.
        notifyDataSetChanged();
        if (countListener != null) {
            // Every item is now checked, so the list size is the checked count; an empty list
            // reports 0.
            countListener.onCountChanged(getData().size());
        }
    }

    public void setCountListener(CollectCountListener countListener) {
        this.countListener = countListener;
    }

    public void setItemClickListener(CollectItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Returns the checked channels in list order, each already flagged as not collected before it
     * is returned; unchecked channels are neither returned nor modified.
     */
    public List<ChannelModel> getSelectedChannels() {
        List<CheckModel<ChannelModel>> items = getData();
        List<ChannelModel> res = new ArrayList<>();
        for (CheckModel<ChannelModel> model : items) {
            if (model.isStatus()) {
                ChannelModel channelModel = model.getData();
                channelModel.setCollect(false);
                res.add(channelModel);
            }
        }
        return res;
    }

    public interface CollectCountListener {
        void onCountChanged(int count);
    }

    public interface CollectItemClickListener {
        void onItemClick(CheckModel<ChannelModel> item);
    }
}
