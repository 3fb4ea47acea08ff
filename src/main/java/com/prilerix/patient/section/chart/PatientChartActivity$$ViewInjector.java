/*
 * Assigns PatientChartActivity's toolbar, its two radio buttons, their radio group and the view
 * pager from the layout in inject, and nulls the same five fields in reset. Every id must exist in
 * the layout, or findRequiredView fails naming the field. inject has to run before any activity
 * code touches these fields.
 */
package com.prilerix.patient.section.chart;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class PatientChartActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, com.prilerix.patient.section.chart.PatientChartActivity target, Object source) {
    target.mToolbarTitle = (android.support.v7.widget.Toolbar) finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mRbOperation = (android.widget.RadioButton) finder.findRequiredView(source, R.id.rb_operation, "field 'mRbOperation'");
    target.mRbRecent = (android.widget.RadioButton) finder.findRequiredView(source, R.id.rb_recent, "field 'mRbRecent'");
    target.mRgType = (android.widget.RadioGroup) finder.findRequiredView(source, R.id.rg_type, "field 'mRgType'");
    target.mVpFragment = (android.support.v4.view.ViewPager) finder.findRequiredView(source, R.id.vp_fragment, "field 'mVpFragment'");
  }

  public static void reset(com.prilerix.patient.section.chart.PatientChartActivity target) {
    target.mToolbarTitle = null;
    target.mRbOperation = null;
    target.mRbRecent = null;
    target.mRgType = null;
    target.mVpFragment = null;
  }
}
