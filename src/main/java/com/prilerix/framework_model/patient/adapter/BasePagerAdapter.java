/*
 * Base pager adapter in which each page object is the page view itself. instantiateItem creates a
 * view, adds it to the container and returns it; isViewFromObject compares by identity, and
 * destroyItem removes the view. Subclasses supply createView and bindView.
 */
package com.prilerix.framework_model.patient.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePagerAdapter<T> extends PagerAdapter {

    public Context context;
    public List<T> items = new ArrayList<>();

    public int position;

    public BasePagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = createView();
        // bindView receives only the position, not the view created on the line before.
        bindView(position);
        container.addView(view);
        return view;
    }

    public void setItems(List<T> items) {
        // A null or empty list is ignored, so the current pages stay; any other list is kept by
        // reference, not copied.
        if (items != null && items.size() > 0) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    public abstract void bindView(int position);

    public abstract View createView();
}
