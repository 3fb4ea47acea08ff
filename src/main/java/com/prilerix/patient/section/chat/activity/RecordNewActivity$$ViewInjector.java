/*
 * Binds the title view and fragment container of RecordNewActivity to ctv_title and fl_fragment,
 * and reset nulls both fields.
 */
package com.prilerix.patient.section.chat.activity;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class RecordNewActivity$$ViewInjector {
  /**
   * Both lookups are required, so a layout without either id fails at injection.
   */
  public static void inject(ButterKnife.Finder finder, final com.prilerix.patient.section.chat.activity.RecordNewActivity target, Object source) {
    target.mCtvTitle = ((com.prilerix.framework_common.view.CommonTitleView) finder.findRequiredView(source, R.id.ctv_title, "field 'mCtvTitle'"));
    target.mFlFragment = ((android.widget.FrameLayout) finder.findRequiredView(source, R.id.fl_fragment, "field 'mFlFragment'"));
  }

  public static void reset(com.prilerix.patient.section.chat.activity.RecordNewActivity target) {
    target.mCtvTitle = null;
    target.mFlFragment = null;
  }
}
