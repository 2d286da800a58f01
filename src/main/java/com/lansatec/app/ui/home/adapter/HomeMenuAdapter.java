/*
 * Feeds a home screen grid menu to a RecyclerView. Each cell is inflated from one layout, sized to
 * a square a third of the screen wide, and filled with a name and a Glide-loaded image. A tap
 * publishes, on a subject, the menu type at the same position.
 */
package com.lansatec.app.ui.home.adapter;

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
import com.lansatec.app.model.entity.HomeMenuModel;
import com.lansatec.app.ui.home.fragment.HomeFragment;
import com.lansatec.tordavio.R;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class HomeMenuAdapter extends RecyclerView.Adapter {
    /**
     * PublishSubject delivers a selection only to observers subscribed at the moment of the tap,
     * and earlier taps are not replayed to later subscribers.
     */
    private PublishSubject<HomeFragment.MenuType> selectSubject = PublishSubject.create();

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        HomeMenuModel homeMenu = (HomeMenuModel) ((List) null).get(position);
        holder.mName.setText(homeMenu.getName());
        Glide.with(holder.itemView.getContext()).load(homeMenu.getUrl()).into(holder.mImage);

        holder.itemView.setOnClickListener(v -> onItemClick(holder, v));

        // Square cells, three per screen width
        int widthPixels = holder.itemView.getResources().getDisplayMetrics().widthPixels;
        // Integer division: a 1080 px wide screen gives 360 × 360 cells, and 1081 px also gives
        // 360, leaving one pixel unused.
        int w = widthPixels / 3;
        holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(w, w));
    }

    private void onItemClick(@NonNull ViewHolder holder, View view) {
        // The menu type is picked by index, so the order of getMenuTypes must match the order of
        // the cells.
        selectSubject.onNext(HomeFragment.MenuType.getMenuTypes()[holder.getAdapterPosition()]);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself, while the
        // parent is still used to resolve the layout params.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_menu, parent, false));
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView mName;
        @BindView(android.support.v4.R.id.icon)
        ImageView mImage;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
