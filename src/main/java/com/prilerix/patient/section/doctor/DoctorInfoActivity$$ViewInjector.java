/*
 * Binds the fourteen views that DoctorInfoActivity uses, finding each one by its layout id in
 * source and casting it to its field's type, and clears all fourteen in reset. The target's fields
 * are package-private, so this class, in the same package, can set them directly.
 */
package com.prilerix.patient.section.doctor;

import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class DoctorInfoActivity$$ViewInjector {
    /**
     * Each lookup fails if its id is not found in source, putting the quoted field name in the
     * error, and a view of a different type fails at the cast. Lookups run in field order, so the
     * first missing view stops the rest from being bound.
     */
    public static void inject(ButterKnife.Finder finder, final com.prilerix.patient.section.doctor.DoctorInfoActivity target, Object source) {
        target.mToolbarPatientDetail = (Toolbar) finder.findRequiredView(source, R.id.toolbar_patient_detail, "field 'mToolbarPatientDetail'");
        target.mTvEcgPatientDetail = (TextView) finder.findRequiredView(source, R.id.tv_ecg_patient_detail, "field 'mTvEcgPatientDetail'");
        target.mIvToolbar = (ImageView) finder.findRequiredView(source, R.id.iv_toolbar, "field 'mIvToolbar'");
        target.mBtPSelectSave = (TextView) finder.findRequiredView(source, R.id.bt_p_select_save, "field 'mBtPSelectSave'");
        target.mLlPdBt = (LinearLayout) finder.findRequiredView(source, R.id.ll_pd_bt, "field 'mLlPdBt'");
        // The avatar is a RoundedImageView from the rounded image library, so the layout must
        // declare that class and not a plain ImageView.
        target.mIvAboutmeDocIcon = (RoundedImageView) finder.findRequiredView(source, R.id.iv_aboutme_doc_icon, "field 'mIvAboutmeDocIcon'");
        target.mTvDoctorDetailName = (TextView) finder.findRequiredView(source, R.id.tv_doctor_detail_name, "field 'mTvDoctorDetailName'");
        target.mTvAboutmeDocDepart = (TextView) finder.findRequiredView(source, R.id.tv_aboutme_doc_depart, "field 'mTvAboutmeDocDepart'");
        target.mTvDoctorDetailTitle = (TextView) finder.findRequiredView(source, R.id.tv_doctor_detail_title, "field 'mTvDoctorDetailTitle'");
        target.mTvDoctorDetailHosp = (TextView) finder.findRequiredView(source, R.id.tv_doctor_detail_hosp, "field 'mTvDoctorDetailHosp'");
        target.mRlMyIcon = (RelativeLayout) finder.findRequiredView(source, R.id.rl_my_icon, "field 'mRlMyIcon'");
        target.mTvDoctorInfoIntro = (TextView) finder.findRequiredView(source, R.id.tv_doctor_info_intro, "field 'mTvDoctorInfoIntro'");
        target.mTvDoctorInfoBg = (TextView) finder.findRequiredView(source, R.id.tv_doctor_info_bg, "field 'mTvDoctorInfoBg'");
        target.mTvDoctorInfoReward = (TextView) finder.findRequiredView(source, R.id.tv_doctor_info_reward, "field 'mTvDoctorInfoReward'");
    }

    /**
     * Sets every bound field back to null so the activity no longer holds its views. The fields
     * stay unusable until inject runs again.
     */
    public static void reset(com.prilerix.patient.section.doctor.DoctorInfoActivity target) {
        target.mToolbarPatientDetail = null;
        target.mTvEcgPatientDetail = null;
        target.mIvToolbar = null;
        target.mBtPSelectSave = null;
        target.mLlPdBt = null;
        target.mIvAboutmeDocIcon = null;
        target.mTvDoctorDetailName = null;
        target.mTvAboutmeDocDepart = null;
        target.mTvDoctorDetailTitle = null;
        target.mTvDoctorDetailHosp = null;
        target.mRlMyIcon = null;
        target.mTvDoctorInfoIntro = null;
        target.mTvDoctorInfoBg = null;
        target.mTvDoctorInfoReward = null;
    }
}
