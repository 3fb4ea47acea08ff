/*
 * Binds the four view fields of RecordHistoryActivity to the views with the matching ids in
 * source, and reset clears them again.
 */
package com.prilerix.patient.section.chat.activity;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class RecordHistoryActivity$$ViewInjector {
  /**
   * Each view is found with findRequiredView and cast to the field's type. The last argument names
   * the field, so a layout that lacks one of these ids fails here rather than leaving a null
   * field.
   */
  public static void inject(ButterKnife.Finder finder, final com.prilerix.patient.section.chat.activity.RecordHistoryActivity target, Object source) {
    target.toolbarEcgHistory = ((android.support.v7.widget.Toolbar) finder.findRequiredView(source, R.id.toolbar_ecg_history, "field 'toolbarEcgHistory'"));
    target.tvEcgHistoryTitle = ((android.widget.TextView) finder.findRequiredView(source, R.id.tv_ecg_history_title, "field 'tvEcgHistoryTitle'"));
    target.lvRecordHistory = ((android.widget.ListView) finder.findRequiredView(source, R.id.lv_record_history, "field 'lvRecordHistory'"));
    target.rvRecordHistory = ((android.support.v7.widget.RecyclerView) finder.findRequiredView(source, R.id.rv_record_history, "field 'rvRecordHistory'"));
  }

  /**
   * Nulls all four fields so the activity stops holding references to the views.
   */
  public static void reset(com.prilerix.patient.section.chat.activity.RecordHistoryActivity target) {
    target.toolbarEcgHistory = null;
    target.tvEcgHistoryTitle = null;
    target.lvRecordHistory = null;
    target.rvRecordHistory = null;
  }
}
