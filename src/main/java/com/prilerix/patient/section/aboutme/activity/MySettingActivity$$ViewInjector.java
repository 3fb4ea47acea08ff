/*
 * Binds the settings screen's views to the matching fields of a MySettingActivity and clears them
 * again. inject looks up each layout id in source through the ButterKnife Finder, casts the view
 * to the field's declared type and stores it on target; reset sets the same thirty-one fields back
 * to null. MySettingActivity.onCreate reaches inject through ButterKnife.inject(this) right after
 * setContentView, so the layout must already be inflated. The field list here must stay in step
 * with the @InjectView fields and ids declared in that activity.
 */
package com.prilerix.patient.section.aboutme.activity;

import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

/**
 * Holds no state of its own; both methods are static and act only on the target passed in.
 */
public class MySettingActivity$$ViewInjector {
  /**
   * Fields are written in the listed order, and each findRequiredView call throws when source
   * holds no view with that id, so one id missing from the layout stops the binding at that line
   * and leaves every later field null. A view whose class differs from the cast fails with
   * ClassCastException instead.
   */
  public static void inject(ButterKnife.Finder finder, final com.prilerix.patient.section.aboutme.activity.MySettingActivity target, Object source) {
    // The quoted text is only the label used in the error message; the lookup goes by the R.id
    // value, so renaming a field without changing this string only makes the message misleading.
    target.mToolbarPatientDetail = (Toolbar) finder.findRequiredView(source, R.id.toolbar_patient_detail, "field 'mToolbarPatientDetail'");
    target.mTvEcgPatientDetail = (TextView) finder.findRequiredView(source, R.id.tv_ecg_patient_detail, "field 'mTvEcgPatientDetail'");
    target.mRlMysettingToolbar = (RelativeLayout) finder.findRequiredView(source, R.id.rl_mysetting_toolbar, "field 'mRlMysettingToolbar'");
    target.mTvMysettingTagCache = (TextView) finder.findRequiredView(source, R.id.tv_mysetting_tag_cache, "field 'mTvMysettingTagCache'");
    target.mTvMysettingCachesize = (TextView) finder.findRequiredView(source, R.id.tv_mysetting_cachesize, "field 'mTvMysettingCachesize'");
    target.mLlPDetailComment = (RelativeLayout) finder.findRequiredView(source, R.id.ll_p_detail_comment, "field 'mLlPDetailComment'");
    target.mTvMysettingTagVersion = (TextView) finder.findRequiredView(source, R.id.tv_mysetting_tag_version, "field 'mTvMysettingTagVersion'");
    target.mLlPDetailTag = (RelativeLayout) finder.findRequiredView(source, R.id.ll_p_detail_tag, "field 'mLlPDetailTag'");
    target.mTvMysettingTagCommuni = (TextView) finder.findRequiredView(source, R.id.tv_mysetting_tag_communi, "field 'mTvMysettingTagCommuni'");
    target.mLlPDetailInfo = (RelativeLayout) finder.findRequiredView(source, R.id.ll_p_detail_info, "field 'mLlPDetailInfo'");
    target.mTvMysettingTagAdvice = (TextView) finder.findRequiredView(source, R.id.tv_mysetting_tag_advice, "field 'mTvMysettingTagAdvice'");
    target.mLlMysettingReply = (RelativeLayout) finder.findRequiredView(source, R.id.ll_mysetting_reply, "field 'mLlMysettingReply'");
    target.mTvMysettingTagAboutme = (TextView) finder.findRequiredView(source, R.id.tv_mysetting_tag_aboutme, "field 'mTvMysettingTagAboutme'");
    target.mLlPDetailQuizHistory = (RelativeLayout) finder.findRequiredView(source, R.id.ll_p_detail_quiz_history, "field 'mLlPDetailQuizHistory'");
    target.mTvMysettingTagHelp = (TextView) finder.findRequiredView(source, R.id.tv_mysetting_tag_help, "field 'mTvMysettingTagHelp'");
    target.mTvMysettingTagAnnouce = (TextView) finder.findRequiredView(source, R.id.tv_mysetting_tag_annouce, "field 'mTvMysettingTagAnnouce'");
    target.mLlMysettingAgreement = (RelativeLayout) finder.findRequiredView(source, R.id.ll_mysetting_agreement, "field 'mLlMysettingAgreement'");
    target.mBtMysettingExit = (Button) finder.findRequiredView(source, R.id.bt_mysetting_exit, "field 'mBtMysettingExit'");
    target.mTvMysettingTagPassword = (TextView) finder.findRequiredView(source, R.id.tv_mysetting_tag_password, "field 'mTvMysettingTagPassword'");
    target.mLlMysettingPassword = (RelativeLayout) finder.findRequiredView(source, R.id.ll_mysetting_password, "field 'mLlMysettingPassword'");
    target.mTvMysettingTagNormalProblem = (TextView) finder.findRequiredView(source, R.id.tv_mysetting_tag_normal_problem, "field 'mTvMysettingTagNormalProblem'");
    target.mLlMysettingNormalProblem = (RelativeLayout) finder.findRequiredView(source, R.id.ll_mysetting_normal_problem, "field 'mLlMysettingNormalProblem'");
    target.mTvMysettingTagEcgGuide = (TextView) finder.findRequiredView(source, R.id.tv_mysetting_tag_ecg_guide, "field 'mTvMysettingTagEcgGuide'");
    target.mLlMysettingEcgGuide = (RelativeLayout) finder.findRequiredView(source, R.id.ll_mysetting_ecg_guide, "field 'mLlMysettingEcgGuide'");
    target.tbSett = (ToggleButton) finder.findRequiredView(source, R.id.tb_sett, "field 'tbSett'");
    target.tvSettVersion = (TextView) finder.findRequiredView(source, R.id.tv_sett_version, "field 'tvSettVersion'");
    target.mTvNewVersion = (TextView) finder.findRequiredView(source, R.id.tv_new_version, "field 'mTvNewVersion'");
    target.mLlCheckVersion = (RelativeLayout) finder.findRequiredView(source, R.id.ll_check_version, "field 'mLlCheckVersion'");
    target.mLlMysettingPlay = (RelativeLayout) finder.findRequiredView(source, R.id.ll_mysetting_play, "field 'mLlMysettingPlay'");
    // mTbMeasureSet must be set here before MySettingActivity.initData and initListener run,
    // because both use it straight after injection.
    target.mTbMeasureSet = (ToggleButton) finder.findRequiredView(source, R.id.tb_measure_set, "field 'mTbMeasureSet'");
    target.mLlCamera = (RelativeLayout) finder.findRequiredView(source, R.id.ll_camera, "field 'mLlCamera'");
  }

  /**
   * Clears every field that inject sets, in the same order, so the activity stops holding the
   * views; any of these fields used after this call throws NullPointerException. The two methods
   * must list the same fields, or one view reference will survive reset.
   */
  public static void reset(com.prilerix.patient.section.aboutme.activity.MySettingActivity target) {
    target.mToolbarPatientDetail = null;
    target.mTvEcgPatientDetail = null;
    target.mRlMysettingToolbar = null;
    target.mTvMysettingTagCache = null;
    target.mTvMysettingCachesize = null;
    target.mLlPDetailComment = null;
    target.mTvMysettingTagVersion = null;
    target.mLlPDetailTag = null;
    target.mTvMysettingTagCommuni = null;
    target.mLlPDetailInfo = null;
    target.mTvMysettingTagAdvice = null;
    target.mLlMysettingReply = null;
    target.mTvMysettingTagAboutme = null;
    target.mLlPDetailQuizHistory = null;
    target.mTvMysettingTagHelp = null;
    target.mTvMysettingTagAnnouce = null;
    target.mLlMysettingAgreement = null;
    target.mBtMysettingExit = null;
    target.mTvMysettingTagPassword = null;
    target.mLlMysettingPassword = null;
    target.mTvMysettingTagNormalProblem = null;
    target.mLlMysettingNormalProblem = null;
    target.mTvMysettingTagEcgGuide = null;
    target.mLlMysettingEcgGuide = null;
    target.tbSett = null;
    target.tvSettVersion = null;
    target.mTvNewVersion = null;
    target.mLlCheckVersion = null;
    target.mLlMysettingPlay = null;
    target.mTbMeasureSet = null;
    target.mLlCamera = null;
  }
}
