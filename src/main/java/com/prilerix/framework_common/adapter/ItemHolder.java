package com.prilerix.framework_common.adapter;

import android.view.View;

public abstract class ItemHolder<T> {
    private View rootView;

    /**
     * createView runs inside this constructor, before any subclass constructor body. Subclass
     * fields are not yet set when it is called.
     */
    public ItemHolder() {
        rootView = createView();
        // The tag lets ListAdapter retrieve this holder from a recycled convertView.
        rootView.setTag(this);
    }

    public abstract View createView();

    public abstract void bindData(T data,int pos);

    public View getRootView() {
        return rootView;
    }
}
