package com.prilerix.patient.section.ecg_override;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Pager of the ECG history screen: one page per calendar day, moved by the calendar through
 * setCurrentItem.
 */
public class DirectionViewPager extends ViewPager {

    public DirectionViewPager(Context context) {
        super(context);
    }

    public DirectionViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
