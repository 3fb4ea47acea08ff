/*
 * Maps a pager index to its chart fragment: 0 gives the month chart, 1 the quarter chart and 2 the
 * year chart, while any other index falls through to the parent's choice.
 */
package com.prilerix.patient.section.chart.fragment;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

public class ChartPagerFragment extends EvaluationFragment {

    @NonNull
    @Override
    public Fragment createPeriodFragment(int index) {
        switch (index) {
            case 0:
                return new MonthChartFragment();
            case 1:
                return new QuarterChartFragment();
            case 2:
                return new YearChartFragment();
        }
        return super.createPeriodFragment(index);
    }
}
