package com.prilerix.patient.core.widget;

import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

/**
 * Pager adapter that LazyViewPager can ask to build a neighbouring page ahead of time, once the
 * user has dragged far enough towards it.
 */
public abstract class LazyPagerAdapter extends PagerAdapter {

    /**
     * Makes the page object (a fragment or a view) for position.
     */
    protected abstract Object createItem(ViewGroup container, int position);

    /**
     * True while position is a page of this adapter that has not been built yet.
     */
    public boolean hasItem(int position) {
        return position >= 0 && position < getCount() && !isItemCreated(position);
    }

    /**
     * Whether the page at position has already been built.
     */
    protected abstract boolean isItemCreated(int position);

    /**
     * Builds the page at position into the pager now. Call between startUpdate and finishUpdate.
     */
    public Object createItem(LazyViewPager container, int position) {
        return instantiateItem(container, position);
    }
}
