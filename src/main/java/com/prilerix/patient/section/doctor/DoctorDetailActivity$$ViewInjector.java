/*
 * Binds the views of the doctor detail screen to the fields of DoctorDetailActivity, and clears
 * them again. inject takes a Butter Knife Finder and a source object, looks up each view id in
 * that source, and stores the cast view in the matching package-visible field of the target. reset
 * writes null back into the same fields. Both methods cover the same set of fields, so a field
 * added to one must be added to the other. The field names and types here must also match the
 * @InjectView declarations in the activity.
 */
package com.prilerix.patient.section.doctor;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;
import com.makeramen.roundedimageview.RoundedImageView;

// Generated code from Butter Knife. Do not modify!
public class DoctorDetailActivity$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, so every one of these ids must exist in the source passed
   * in. That source is the activity's inflated layout when ButterKnife.inject(this) runs after
   * setContentView. The quoted text names the field in the failure Butter Knife reports when an id
   * is missing. The casts are not checked at compile time, so a layout element of a different view
   * class makes the assignment throw ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.prilerix.patient.section.doctor.DoctorDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_patient_detail, "field 'mToolbarPatientDetail'");
    target.mToolbarPatientDetail = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.tv_ecg_patient_detail, "field 'mTvEcgPatientDetail'");
    target.mTvEcgPatientDetail = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_setting, "field 'mIvSetting'");
    target.mIvSetting = (ImageView) view;
    view = finder.findRequiredView(source, R.id.bt_select_save, "field 'mBtSelectSave'");
    target.mBtSelectSave = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_option_menu, "field 'mLlOptionMenu'");
    target.mLlOptionMenu = (LinearLayout) view;
    // This id must be a RoundedImageView, not a plain ImageView, because the target field has that
    // narrower type.
    view = finder.findRequiredView(source, R.id.iv_aboutme_doc_icon, "field 'mIvAboutmeDocIcon'");
    target.mIvAboutmeDocIcon = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.tv_doctor_detail_name, "field 'mTvDoctorDetailName'");
    target.mTvDoctorDetailName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_aboutme_doc_depart, "field 'mTvAboutmeDocDepart'");
    target.mTvAboutmeDocDepart = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_doctor_detail_title, "field 'mTvDoctorDetailTitle'");
    target.mTvDoctorDetailTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_doctor_detail_hosp, "field 'mTvDoctorDetailHosp'");
    target.mTvDoctorDetailHosp = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_my_icon, "field 'mRlMyIcon'");
    target.mRlMyIcon = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ll_skilled, "field 'mLlSkilled'");
    target.mLlSkilled = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_doctor_detail_desp, "field 'mTvDoctorDetailDesp'");
    target.mTvDoctorDetailDesp = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_doctor_detail_fansnumber, "field 'mTvDoctorDetailFansnumber'");
    target.mTvDoctorDetailFansnumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_doctor_detail_servenumber, "field 'mTvDoctorDetailServenumber'");
    target.mTvDoctorDetailServenumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_doctor_detail_rate, "field 'mTvDoctorDetailRate'");
    target.mTvDoctorDetailRate = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_heal_icon, "field 'mIvHealIcon'");
    target.mIvHealIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_doctordetail_chat_price, "field 'mTvDoctordetailChatPrice'");
    target.mTvDoctordetailChatPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_doctor_detail_heal, "field 'mLlDoctorDetailHeal'");
    target.mLlDoctorDetailHeal = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_doctor_record_no_open, "field 'mIvDoctorRecordNoOpen'");
    target.mIvDoctorRecordNoOpen = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_pay_dialog_price_vip, "field 'mTvPayDialogPriceVip'");
    target.mTvPayDialogPriceVip = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_doctor_detail_vip_home, "field 'mLlDoctorDetailVipHome'");
    target.mLlDoctorDetailVipHome = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_doctor_detail_number, "field 'mTvDoctorDetailNumber'");
    target.mTvDoctorDetailNumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_doctor_detail_comment, "field 'mRlDoctorDetailComment'");
    target.mRlDoctorDetailComment = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.lv_doctor_detail_evaluate, "field 'mLvDoctorDetailEvaluate'");
    // ListViewForScrollView is used here without an import, so it resolves to the class in this
    // same package, and the layout element must be that class.
    target.mLvDoctorDetailEvaluate = (ListViewForScrollView) view;
    view = finder.findRequiredView(source, R.id.iv_doctor_vip_no_open, "field 'mIvDoctorVipNoOpen'");
    target.mIvDoctorVipNoOpen = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_vip_icon, "field 'mIvVipIcon'");
    target.mIvVipIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ll_experience, "field 'mLlExperience'");
    target.mLlExperience = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_doctor_detail_experience, "field 'mTvDoctorDetailExperience'");
    target.mTvDoctorDetailExperience = (TextView) view;
  }

  /**
   * Clears every field that inject fills, in the same order, so the target no longer holds
   * references to views from the earlier layout. After this call, any use of these fields in the
   * activity sees null.
   */
  public static void reset(com.prilerix.patient.section.doctor.DoctorDetailActivity target) {
    target.mToolbarPatientDetail = null;
    target.mTvEcgPatientDetail = null;
    target.mIvSetting = null;
    target.mBtSelectSave = null;
    target.mLlOptionMenu = null;
    target.mIvAboutmeDocIcon = null;
    target.mTvDoctorDetailName = null;
    target.mTvAboutmeDocDepart = null;
    target.mTvDoctorDetailTitle = null;
    target.mTvDoctorDetailHosp = null;
    target.mRlMyIcon = null;
    target.mLlSkilled = null;
    target.mTvDoctorDetailDesp = null;
    target.mTvDoctorDetailFansnumber = null;
    target.mTvDoctorDetailServenumber = null;
    target.mTvDoctorDetailRate = null;
    target.mIvHealIcon = null;
    target.mTvDoctordetailChatPrice = null;
    target.mLlDoctorDetailHeal = null;
    target.mIvDoctorRecordNoOpen = null;
    target.mTvPayDialogPriceVip = null;
    target.mLlDoctorDetailVipHome = null;
    target.mTvDoctorDetailNumber = null;
    target.mRlDoctorDetailComment = null;
    target.mLvDoctorDetailEvaluate = null;
    target.mIvDoctorVipNoOpen = null;
    target.mIvVipIcon = null;
    target.mLlExperience = null;
    target.mTvDoctorDetailExperience = null;
  }
}
