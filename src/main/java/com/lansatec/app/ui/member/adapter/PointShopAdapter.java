/*
 * Lists point-shop items in a RecyclerView and reports taps on items that are open. Each bind
 * loads the item image with Glide, fills the title, the point price and an open-state label, and
 * installs a click listener. Clicks pass through onItemClick, which forwards only open items to
 * clickSubject. The item list is a public field set by callers, with null treated as empty.
 */
package com.lansatec.app.ui.member.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lansatec.app.model.entity.PointShopModel;
import com.lansatec.app.utils.GlideRequestManager;
import com.lansatec.tordavio.R;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class PointShopAdapter extends RecyclerView.Adapter {
    /**
     * A PublishSubject gives each subscriber only the clicks made after it subscribed.
     */
    public PublishSubject<PointShopModel> clickSubject;
    public List<PointShopModel> pointShops;

    public PointShopAdapter() {
        clickSubject = PublishSubject.create();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final PointShopModel model = pointShops.get(position);
        ((GlideRequestManager) Glide.with(viewHolder.itemView.getContext()))
                .load(model.getImage())
                .placeholder(R.drawable.bg_default_task)
                .error(R.drawable.bg_default_task)
                .into(viewHolder.mImgShop);
        // String.valueOf turns the price into text; an int handed straight to setText would be
        // read as a string resource id.
        viewHolder.mTxtSellPoint.setText(String.valueOf(model.getSellPoint()));
        viewHolder.mTxtShopTitle.setText(model.getName());
        // Only an open value of exactly 1 gets the first label; any other value, 0 or otherwise,
        // gets the second.
        if (model.getOpen() == 1) {
            viewHolder.mTxtOpen.setText("立即兑换");
        } else {
            viewHolder.mTxtOpen.setText("暂未开放");
        }
        // The listener is replaced on every bind, so a recycled row always reports the model it
        // now shows.
        viewHolder.itemView.setOnClickListener(view -> onItemClick(model, view));
    }

    private void onItemClick(PointShopModel model, View view) {
        // Taps on items that are not open are dropped here, so subscribers never see them.
        if (model.getOpen() == 1) {
            clickSubject.onNext(model);
        }
    }

    @Override
    public int getItemCount() {
        if (pointShops == null) {
            return 0;
        }
        return pointShops.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_point_shop, parent, false));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_shop)
        ImageView mImgShop;
        @BindView(R.id.txt_shop_title)
        TextView mTxtShopTitle;
        @BindView(R.id.txt_sell_point)
        TextView mTxtSellPoint;
        @BindView(R.id.txt_open)
        TextView mTxtOpen;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
