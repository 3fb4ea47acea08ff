/*
 * Binds the six views of AllCommentActivity with ButterKnife: inject looks up each id in source
 * through the finder and stores the cast view in the matching field of the target, and reset sets
 * the same fields back to null. findRequiredView fails when an id is missing, and its last
 * argument names the field in that error.
 */
package com.prilerix.patient.section.doctor;

import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class AllCommentActivity$$ViewInjector {
  /**
   * Must run after the layout is set, since every lookup needs its view to exist in source.
   */
  public static void inject(ButterKnife.Finder finder, final com.prilerix.patient.section.doctor.AllCommentActivity target, Object source) {
    target.toolbarPatientDetail = (Toolbar) finder.findRequiredView(source, R.id.toolbar_patient_detail, "field 'toolbarPatientDetail'");
    target.tvEcgPatientDetail = (TextView) finder.findRequiredView(source, R.id.tv_ecg_patient_detail, "field 'tvEcgPatientDetail'");
    target.btPSelectSave = (TextView) finder.findRequiredView(source, R.id.bt_p_select_save, "field 'btPSelectSave'");
    target.llPdBt = (LinearLayout) finder.findRequiredView(source, R.id.ll_pd_bt, "field 'llPdBt'");
    target.lvAllComment = (ListView) finder.findRequiredView(source, R.id.lv_all_comment, "field 'lvAllComment'");
    target.tvAllCommentNocomment = (TextView) finder.findRequiredView(source, R.id.tv_all_comment_nocomment, "field 'tvAllCommentNocomment'");
  }

  /**
   * After reset, any use of these fields throws NullPointerException until inject runs again.
   */
  public static void reset(com.prilerix.patient.section.doctor.AllCommentActivity target) {
    target.toolbarPatientDetail = null;
    target.tvEcgPatientDetail = null;
    target.btPSelectSave = null;
    target.llPdBt = null;
    target.lvAllComment = null;
    target.tvAllCommentNocomment = null;
  }
}
