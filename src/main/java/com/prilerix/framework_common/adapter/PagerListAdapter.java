/*
 * Base for ViewPager adapters where a subclass creates each page view and binds it by position.
 * Because getItemPosition always reports POSITION_NONE, every notifyDataSetChanged makes the pager
 * drop and rebuild all its pages.
 */
package com.prilerix.framework_common.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class PagerListAdapter<T> extends PagerAdapter {
    public List<T> items = new ArrayList<>();
    public Context context;

    public PagerListAdapter(Context context) {
        this.context = context;
    }

    // 显示的页数
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as its key, so matching by identity is
        // enough.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    // 翻页时调用
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = createPageView();
        bindPage(position);
        container.addView(v);
        return v;
    }

    public abstract View createPageView();
    public abstract void bindPage(int position);

    @Override
    public int getItemPosition(Object object) {
        // Marks every page as changed, so after setItems no stale page stays on screen.
        return POSITION_NONE;
    }

    public void setItems(List<T> items) {
        // A null or empty list is ignored, so setItems cannot reduce the pager to zero pages.
        if (items != null && items.size() > 0) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    public List<T> getItems() {
        return items;
    }
}
