package com.prilerix.framework_model.patient.adapter;

import android.view.View;

/**
 * Row holder for BaseListAdapter. The row view is built in the constructor (through createView,
 * or initView for holders that name it so) and carries the holder as its tag, so a recycled row
 * gives its holder back. Subclasses fill the row in bindData or setData.
 *
 * Because the constructor calls createView before the subclass's field initializers run, view
 * fields assigned there must be declared without an initializer.
 */
public abstract class ViewHolder<T> {
    private final View rootView;

    public ViewHolder() {
        rootView = createView();
        rootView.setTag(this);
    }

    public View createView() {
        return initView();
    }

    public View initView() {
        throw new IllegalStateException(getClass().getName() + " overrides neither createView() nor initView()");
    }

    public void bindData(T data, int position) {
        setData(data, position);
    }

    public void setData(T data, int position) {
    }

    public View getRootView() {
        return rootView;
    }
}
