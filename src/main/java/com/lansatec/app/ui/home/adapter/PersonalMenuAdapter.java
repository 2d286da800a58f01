/*
 * Shows personal menu rows, each an icon and a name taken from a MenuItem, and reports taps as
 * adapter positions through an RxJava PublishSubject that callers subscribe to. onCreateViewHolder
 * and onBindViewHolder delegate to createItemHolder and bindItem, which inflate the row and fill
 * it from the item at that position.
 */
package com.lansatec.app.ui.home.adapter;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lansatec.tordavio.R;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class PersonalMenuAdapter extends RecyclerView.Adapter {

    /**
     * A PublishSubject replays nothing, so a subscriber sees only taps made after it subscribes.
     */
    private PublishSubject<Integer> clickSubject = PublishSubject.create();

    private List<MenuItem> items;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns holders made by createItemHolder.
        bindItem((PersonalMenuAdapter.ViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public PublishSubject<Integer> getClickSubject() {
        return clickSubject;
    }

    /**
     * The list is kept by reference and no change is signalled here; rows refresh only once the
     * adapter is notified.
     */
    public void setItems(List<MenuItem> menuItems){
        items = menuItems;
    }

    public static class MenuItem{
        int resId;
        String name;

        public MenuItem(@DrawableRes int resId, String name){
            this.resId = resId;
            this.name = name;
        }

        public int getIconRes(){
            return resId;
        }

        public String getName(){
           return name;
        }

    }


    @NonNull
    public ViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView add the row itself while the
        // parent's layout params still apply.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_personal_menu, parent, false));
    }

    public void bindItem(@NonNull ViewHolder holder, int position) {
        MenuItem item = items.get(position);
        holder.mName.setText(item.getName());
        holder.img.setImageResource(item.getIconRes());
        holder.itemView.setOnClickListener(v ->{
            // The position is read at tap time rather than bind time, so it follows later moves;
            // while the row is being removed it can be RecyclerView.NO_POSITION (-1).
            clickSubject.onNext(holder.getAdapterPosition());
        });

    }

    @Override
    public int getItemCount(){
        // A null list counts as empty, so bindItem is never called while items is null.
        return items == null ? 0: items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.name)
        TextView mName;
        @BindView(R.id.img)
        ImageView img;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
