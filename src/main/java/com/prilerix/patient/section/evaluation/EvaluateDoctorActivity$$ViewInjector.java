/*
 * Binds the twelve views of the doctor-evaluation screen to fields of EvaluateDoctorActivity, and
 * later clears them. inject finds each id in the given source with findRequiredView, casts the
 * view to the field's declared type and stores it. reset sets the same twelve fields back to null.
 * EvaluateDoctorActivity calls ButterKnife.inject(this) right after setContentView, so every id
 * must already be in that layout at that point.
 */
package com.prilerix.patient.section.evaluation;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class EvaluateDoctorActivity$$ViewInjector {
  /**
   * The third argument of each findRequiredView call names the target field and serves as the
   * description when the id is not found. The cast after each lookup throws a ClassCastException
   * if the layout holds a different view type at that id, for example a plain ImageView at
   * iv_evaluate.
   */
  public static void inject(ButterKnife.Finder finder, final EvaluateDoctorActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_patient_detail, "field 'toolbarPatientDetail'");
    target.toolbarPatientDetail = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.tv_ecg_patient_detail, "field 'tvEcgPatientDetail'");
    target.tvEcgPatientDetail = (TextView) view;
    view = finder.findRequiredView(source, R.id.bt_p_select_save, "field 'btPSelectSave'");
    target.btPSelectSave = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_pd_bt, "field 'llPdBt'");
    target.llPdBt = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_evaluate, "field 'ivEvaluate'");
    target.ivEvaluate = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.tv_evalute_name, "field 'tvEvaluteName'");
    target.tvEvaluteName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_evalute_job, "field 'tvEvaluteJob'");
    target.tvEvaluteJob = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_evalute_profession, "field 'tvEvaluteProfession'");
    target.tvEvaluteProfession = (TextView) view;
    view = finder.findRequiredView(source, R.id.ratingBar_attitude, "field 'ratingBarAttitude'");
    target.ratingBarAttitude = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.ratingBar_profession, "field 'ratingBarProfession'");
    target.ratingBarProfession = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.ratingBar_speed, "field 'ratingBarSpeed'");
    target.ratingBarSpeed = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.et_evaluation, "field 'etEvaluation'");
    target.etEvaluation = (EditText) view;
  }

  /**
   * Nulls exactly the fields that inject filled, so the activity keeps no view references
   * afterwards. Any use of those fields before another inject gets a NullPointerException.
   */
  public static void reset(EvaluateDoctorActivity target) {
    target.toolbarPatientDetail = null;
    target.tvEcgPatientDetail = null;
    target.btPSelectSave = null;
    target.llPdBt = null;
    target.ivEvaluate = null;
    target.tvEvaluteName = null;
    target.tvEvaluteJob = null;
    target.tvEvaluteProfession = null;
    target.ratingBarAttitude = null;
    target.ratingBarProfession = null;
    target.ratingBarSpeed = null;
    target.etEvaluation = null;
  }
}
