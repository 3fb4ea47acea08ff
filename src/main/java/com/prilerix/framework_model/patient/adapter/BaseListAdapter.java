/*
 * Base list adapter that keeps the items in a list and leaves row creation to subclasses through
 * createViewHolder. getView binds each item to a holder, reusing the holder stored as the recycled
 * view's tag, and returns the holder's root view.
 */
package com.prilerix.framework_model.patient.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    public Context context;
    public List<T> items = new ArrayList<>();

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Null-safe, so a subclass may set the public items field to null, but getItem and getView
        // still need a non-null list.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T t = items.get(position);
        ViewHolder vh;
        if (convertView == null) {
            vh = createViewHolder();
        } else {
            // This relies on the holder from createViewHolder storing itself as its root view's
            // tag; otherwise getTag returns null and bindData cannot be called on it.
            vh = (ViewHolder) convertView.getTag();
        }
        vh.bindData(t, position);
        return vh.getRootView();
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        // A null list is ignored. Any other list is kept itself, not copied, so later changes to
        // it show after the next notifyDataSetChanged.
        if (items != null) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    public abstract ViewHolder createViewHolder();
}
