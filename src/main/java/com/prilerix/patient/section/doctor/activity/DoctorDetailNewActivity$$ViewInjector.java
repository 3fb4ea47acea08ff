/*
 * Binds the doctor detail screen's views to the activity's fields, and later clears them. inject
 * looks up each layout id in source through the ButterKnife Finder, casts the view to the field's
 * declared type and assigns it to the target. reset sets the same fields back to null. Both
 * methods touch the same 21 fields, so a field added to one must also be added to the other.
 */
package com.prilerix.patient.section.doctor.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class DoctorDetailNewActivity$$ViewInjector {
    /**
     * findRequiredView throws when the id is not in source, and its message names the quoted
     * field, so a layout that lacks any of these ids fails here instead of leaving a null field.
     * Each cast must match the view class declared in the layout, or a ClassCastException is
     * thrown at this point.
     */
    public static void inject(ButterKnife.Finder finder, final DoctorDetailNewActivity target, Object source) {
        target.mRivDoctorIcon = (RoundedImageView) finder.findRequiredView(source, R.id.riv_doctor_icon, "field 'mRivDoctorIcon'");
        target.mTvDoctorName = (TextView) finder.findRequiredView(source, R.id.tv_doctor_name, "field 'mTvDoctorName'");
        target.mTvDoctorDepart = (TextView) finder.findRequiredView(source, R.id.tv_doctor_depart, "field 'mTvDoctorDepart'");
        target.mTvDoctorTitle = (TextView) finder.findRequiredView(source, R.id.tv_doctor_title, "field 'mTvDoctorTitle'");
        target.mTvDoctorHosp = (TextView) finder.findRequiredView(source, R.id.tv_doctor_hosp, "field 'mTvDoctorHosp'");
        target.mRlDoctorInfo = (RelativeLayout) finder.findRequiredView(source, R.id.rl_doctor_info, "field 'mRlDoctorInfo'");
        target.mTvDoctorSkill = (TextView) finder.findRequiredView(source, R.id.tv_doctor_skill, "field 'mTvDoctorSkill'");
        target.mTvReversionRate = (TextView) finder.findRequiredView(source, R.id.tv_reversion_rate, "field 'mTvReversionRate'");
        target.mTvEffectRate = (TextView) finder.findRequiredView(source, R.id.tv_effect_rate, "field 'mTvEffectRate'");
        target.mTvMannerRate = (TextView) finder.findRequiredView(source, R.id.tv_manner_rate, "field 'mTvMannerRate'");
        target.mTvDoctorLabel = (TextView) finder.findRequiredView(source, R.id.tv_doctor_label, "field 'mTvDoctorLabel'");
        target.mCvDoctor = (CardView) finder.findRequiredView(source, R.id.cv_doctor, "field 'mCvDoctor'");
        target.mTvNormalPrice = (TextView) finder.findRequiredView(source, R.id.tv_normal_price, "field 'mTvNormalPrice'");
        target.mLlNormal = (LinearLayout) finder.findRequiredView(source, R.id.ll_normal, "field 'mLlNormal'");
        target.mTvVipPrice = (TextView) finder.findRequiredView(source, R.id.tv_vip_price, "field 'mTvVipPrice'");
        target.mLlVip = (LinearLayout) finder.findRequiredView(source, R.id.ll_vip, "field 'mLlVip'");
        // The activity attaches its scroll listener to this scroll view and recolors the toolbar
        // below as the content scrolls.
        target.mSvScroll = (NestedScrollView) finder.findRequiredView(source, R.id.sv_scroll, "field 'mSvScroll'");
        target.mToolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mIvDoctorCertification = (ImageView) finder.findRequiredView(source, R.id.iv_doctor_certification, "field 'mIvDoctorCertification'");
        target.mIvNormalGo = (ImageView) finder.findRequiredView(source, R.id.iv_normal_go, "field 'mIvNormalGo'");
        target.mIvVipGo = (ImageView) finder.findRequiredView(source, R.id.iv_vip_go, "field 'mIvVipGo'");
    }

    /**
     * Clears every reference that inject set, so the activity stops holding the view tree. After
     * this, calling a method on any of these fields throws NullPointerException until inject runs
     * again.
     */
    public static void reset(DoctorDetailNewActivity target) {
        target.mRivDoctorIcon = null;
        target.mTvDoctorName = null;
        target.mTvDoctorDepart = null;
        target.mTvDoctorTitle = null;
        target.mTvDoctorHosp = null;
        target.mRlDoctorInfo = null;
        target.mTvDoctorSkill = null;
        target.mTvReversionRate = null;
        target.mTvEffectRate = null;
        target.mTvMannerRate = null;
        target.mTvDoctorLabel = null;
        target.mCvDoctor = null;
        target.mTvNormalPrice = null;
        target.mLlNormal = null;
        target.mTvVipPrice = null;
        target.mLlVip = null;
        target.mSvScroll = null;
        target.mToolbar = null;
        target.mIvDoctorCertification = null;
        target.mIvNormalGo = null;
        target.mIvVipGo = null;
    }
}
