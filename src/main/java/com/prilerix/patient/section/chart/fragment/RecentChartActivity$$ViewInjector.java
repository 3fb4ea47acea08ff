/*
 * Binds RecentChartActivity's title bar and fragment container to the views that ButterKnife's
 * finder locates in source, and reset clears both fields.
 */
package com.prilerix.patient.section.chart.fragment;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class RecentChartActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.prilerix.patient.section.chart.fragment.RecentChartActivity target, Object source) {
    // findRequiredView fails when the id is absent from source; the quoted string names the field
    // in that failure.
    target.mCtvTitle = (com.prilerix.framework_common.view.CommonTitleView) finder.findRequiredView(source, R.id.ctv_title, "field 'mCtvTitle'");
    target.mFlFragment = (android.widget.FrameLayout) finder.findRequiredView(source, R.id.fl_fragment, "field 'mFlFragment'");
  }

  public static void reset(com.prilerix.patient.section.chart.fragment.RecentChartActivity target) {
    target.mCtvTitle = null;
    target.mFlFragment = null;
  }
}
