/*
 * Base for RecyclerView adapters whose rows are ItemViewHolder subclasses. onCreateViewHolder
 * hands off to createHolder through createItemViewHolder, and onBindViewHolder binds the item at
 * that position and attaches a click handler that reports the position to the item click listener.
 */
package com.prilerix.framework_common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.prilerix.framework_common.callback.OnItemClickListener;

import java.util.List;

public abstract class RecyclerListAdapter<T> extends RecyclerView.Adapter {

    /**
     * Starts as null; getItemCount treats null as zero rows.
     */
    public List<T> items;
    private OnItemClickListener itemClickListener;
    public Context context;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        bindViewHolder((ItemViewHolder) viewholder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The view type is passed to createItemViewHolder, but the default implementation ignores
        // it and always calls createHolder.
        return createItemViewHolder(viewGroup, viewType);
    }

    public abstract class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bindItem(T model, int position);
    }

    public RecyclerListAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public abstract ItemViewHolder createHolder(ViewGroup parent);

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent);
    }

    public void bindViewHolder(ItemViewHolder holder, final int position) {
        holder.bindItem(items.get(position), position);
        // The position is fixed when the row is bound, but the listener field is read at click
        // time, so a listener set after binding still receives clicks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, position);
                }
            }
        });
    }

    // 每个位置作为单独的视图类型
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void addItems(List<T> items) {
        if (items!=null && !items.isEmpty()){
            // With no list yet, the passed list is adopted as the backing list; otherwise the new
            // items are appended to the current list in place. Null or empty input changes
            // nothing.
            if (this.items == null){
                this.items = items;
            }else{
                this.items.addAll(items);
            }
            notifyDataSetChanged();
        }

    }



    public List<T> getItems() {
        return items;
    }

    public void clear() {
        if(items != null) {
            // Empties the backing list in place, which may be a list the caller handed to setItems
            // or addItems.
            items.clear();
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

}
