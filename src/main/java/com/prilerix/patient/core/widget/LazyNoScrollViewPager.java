package com.prilerix.patient.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Lazy view pager that does not page on swipes: pages change only through setCurrentItem, e.g.
 * from the bottom tab bar.
 */
public class LazyNoScrollViewPager extends LazyViewPager {

    public LazyNoScrollViewPager(Context context) {
        super(context);
    }

    public LazyNoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
