/*
 * Looks up the chart, legend list, date label and both paging arrows by id in the fragment's view,
 * casts each to its widget type and stores it in the fragment's public fields; reset sets the same
 * five fields back to null.
 */
package com.prilerix.patient.section.chart.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;
import com.prilerix.patient.core.widget.CanTouchBarChart;

public class BaseChartFragment$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, final BaseChartFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lc_data, "field 'mLcData'");
        // The cast requires the lc_data view to be a CanTouchBarChart; any other type fails here
        // with a ClassCastException.
        target.mLcData = (CanTouchBarChart) view;
        view = finder.findRequiredView(source, R.id.lv_option, "field 'mLvOption'");
        target.mLvOption = (ListView) view;
        view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
        target.mTvDate = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_next, "field 'mIvNext'");
        target.mIvNext = (ImageView) view;
        view = finder.findRequiredView(source, R.id.iv_last, "field 'mIvLast'");
        target.mIvLast = (ImageView) view;
    }


    /**
     * Called from onDestroyView so the fragment stops holding views after its view is torn down.
     */
    public static void reset(BaseChartFragment target) {
        target.mLcData = null;
        target.mLvOption = null;
        target.mTvDate = null;
        target.mIvNext = null;
        target.mIvLast = null;
    }
}
