/*
 * Looks up the tab strip and the pager by id and stores them in the fragment's fields; reset sets
 * both back to null.
 */
package com.prilerix.patient.section.chart.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class EvaluationFragment$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, final EvaluationFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tl_titles, "field 'mTlTitles'");
        target.mTlTitles = (TabLayout) view;
        view = finder.findRequiredView(source, R.id.vp_fragment, "field 'mVpFragment'");
        target.mVpFragment = (ViewPager) view;
    }


    /**
     * Called when the fragment's view is destroyed so no view references outlive it.
     */
    public static void reset(EvaluationFragment target) {
        target.mTlTitles = null;
        target.mVpFragment = null;
    }
}
