package com.prilerix.patient.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.prilerix.patient.R;

/**
 * Description 懒加载view pager 小于1大于0
 */

public class LazyViewPager extends ViewPager {

    private float preloadOffset = 0.5f;
    private LazyPagerAdapter lazyAdapter;

    public LazyViewPager(Context context) {
        super(context);
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LazyViewPager);
        setInitLazyItemOffset(ta.getFloat(R.styleable.LazyViewPager_init_lazy_item_offset, 0.5f));
        ta.recycle();
    }

    public void setInitLazyItemOffset(float offset) {
        if (offset <= 0 || offset > 1) {
            return;
        }
        preloadOffset = offset;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        lazyAdapter = adapter instanceof LazyPagerAdapter ? (LazyPagerAdapter) adapter : null;
    }

    @Override
    protected void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (lazyAdapter != null) {
            int cIndex = getCurrentItem();
            if (cIndex == position) {
                int nIndex = cIndex + 1;
                float offset = positionOffset;
                if (offset >= preloadOffset && lazyAdapter.hasItem(nIndex)) {
                    lazyAdapter.startUpdate(this);
                    lazyAdapter.createItem(this, nIndex);
                    lazyAdapter.finishUpdate(this);
                }
            } else if (getCurrentItem() > position) {
                float offset = (1 - positionOffset);
                int nIndex = position;
                if (offset >= preloadOffset && lazyAdapter.hasItem(nIndex)) {
                    lazyAdapter.startUpdate(this);
                    lazyAdapter.createItem(this, nIndex);
                    lazyAdapter.finishUpdate(this);
                }
            }

        }
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }
}
