/*
 * Base for ListView-style adapters that reuse one ItemHolder per row. A subclass supplies
 * createViewHolder, and getView either builds a new holder or recovers it from the recycled view's
 * tag, then binds the row's item.
 */
package com.prilerix.framework_common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *  使用ViewHolder的ListAdapter
 */
public abstract class ListAdapter<T> extends BaseAdapter{
    public List<T> items = new ArrayList<>();
    public Context context;


    public ListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // The public items field can be set to null directly, so a null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row's position doubles as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = items.get(position);
        ItemHolder holder;
        if (convertView == null) {
            holder = createViewHolder();
        } else {
            // Works because the ItemHolder constructor tags its root view with itself.
            holder = (ItemHolder) convertView.getTag();
        }

        holder.bindData(item, position);

        return holder.getRootView();
    }

    public abstract ItemHolder createViewHolder();

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        if (items != null) {
            // Keeps a reference to the caller's list rather than a copy, so clear() also empties
            // the caller's list. A null list is ignored.
            this.items = items;
            notifyDataSetChanged();
        }
    }

    public void clear() {
        if (items!=null){
            items.clear();
            notifyDataSetChanged();
        }
    }
}
