/*
 * Binds every view field of a MyTeamActivity to the view with the matching resource id, and clears
 * those same fields again. inject looks each view up through the ButterKnife finder in the given
 * source, casts it to the field's declared type and assigns it. reset sets the same 28 fields back
 * to null so the activity no longer holds the views. inject has to run after the activity's layout
 * is set, or the lookups find nothing.
 */
package com.prilerix.patient.section.doctor.activity;

import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.section.doctor.ListViewForScrollView;
import com.prilerix.patient.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Holds no state; both methods are static and act only on the MyTeamActivity they are given.
 */
public class MyTeamActivity$$ViewInjector {
    /**
     * Each lookup goes through findRequiredView, so a view that is absent from the layout stops
     * injection rather than leaving a null field. The quoted string names the field so that such a
     * failure points to it.
     */
    public static void inject(ButterKnife.Finder finder, final MyTeamActivity target, Object source) {
        // The cast fixes the view type the layout must supply for each id; a layout element of an
        // unrelated class fails here with a ClassCastException.
        target.mToolbarPatientDetail = (Toolbar) finder.findRequiredView(source, R.id.toolbar_patient_detail, "field 'mToolbarPatientDetail'");
        target.mTvToolbarTitle = (TextView) finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'");
        target.mIvSetting = (ImageView) finder.findRequiredView(source, R.id.iv_setting, "field 'mIvSetting'");
        // Cast to TextView, so the layout element with this id only needs to be a TextView or a
        // subclass of it.
        target.mBtSelectSave = (TextView) finder.findRequiredView(source, R.id.bt_select_save, "field 'mBtSelectSave'");
        target.mLlOptionMenu = (LinearLayout) finder.findRequiredView(source, R.id.ll_option_menu, "field 'mLlOptionMenu'");
        // RoundedImageView comes from the rounded image library imported above, so the layout must
        // use that class for this id.
        target.mIvMyteamDocIcon = (RoundedImageView) finder.findRequiredView(source, R.id.iv_myteam_doc_icon, "field 'mIvMyteamDocIcon'");
        target.mRlMyteamDocIcon = (RelativeLayout) finder.findRequiredView(source, R.id.rl_myteam_doc_icon, "field 'mRlMyteamDocIcon'");
        target.mTvDoctorDetailName = (TextView) finder.findRequiredView(source, R.id.tv_doctor_detail_name, "field 'mTvDoctorDetailName'");
        target.mTvDoctorDetailPosition = (TextView) finder.findRequiredView(source, R.id.tv_doctor_detail_position, "field 'mTvDoctorDetailPosition'");
        target.mTvDoctorDetailDepartment = (TextView) finder.findRequiredView(source, R.id.tv_doctor_detail_department, "field 'mTvDoctorDetailDepartment'");
        target.mTvDoctorDetailHosp = (TextView) finder.findRequiredView(source, R.id.tv_doctor_detail_hosp, "field 'mTvDoctorDetailHosp'");
        target.mRlMyIcon = (RelativeLayout) finder.findRequiredView(source, R.id.rl_my_icon, "field 'mRlMyIcon'");
        target.mIvMyteamSkilledIcon = (ImageView) finder.findRequiredView(source, R.id.iv_myteam_skilled_icon, "field 'mIvMyteamSkilledIcon'");
        target.mIvArrowSpread = (ImageView) finder.findRequiredView(source, R.id.iv_arrow_spread, "field 'mIvArrowSpread'");
        target.mLlMyteamSkilled = (LinearLayout) finder.findRequiredView(source, R.id.ll_myteam_skilled, "field 'mLlMyteamSkilled'");
        target.mTvMyteamNoSpread = (TextView) finder.findRequiredView(source, R.id.tv_myteam_no_spread, "field 'mTvMyteamNoSpread'");
        target.mTvMyteamSpread = (TextView) finder.findRequiredView(source, R.id.tv_myteam_spread, "field 'mTvMyteamSpread'");
        target.mRlMyteamSkilled = (RelativeLayout) finder.findRequiredView(source, R.id.rl_myteam_skilled, "field 'mRlMyteamSkilled'");
        target.mIvMyteamPatientListIcon = (ImageView) finder.findRequiredView(source, R.id.iv_myteam_patient_list_icon, "field 'mIvMyteamPatientListIcon'");
        target.mTvPatientNum = (TextView) finder.findRequiredView(source, R.id.tv_patient_num, "field 'mTvPatientNum'");
        target.mRlMyteamPatientList = (RelativeLayout) finder.findRequiredView(source, R.id.rl_myteam_patient_list, "field 'mRlMyteamPatientList'");
        target.mIvMyteamDoctorListIcon = (ImageView) finder.findRequiredView(source, R.id.iv_myteam_doctor_list_icon, "field 'mIvMyteamDoctorListIcon'");
        target.mTvDoctorNum = (TextView) finder.findRequiredView(source, R.id.tv_doctor_num, "field 'mTvDoctorNum'");
        target.mRlMyteamDoctorList = (RelativeLayout) finder.findRequiredView(source, R.id.rl_myteam_doctor_list, "field 'mRlMyteamDoctorList'");
        // The doctor list is cast to the app's own ListViewForScrollView, so the layout must
        // declare that class and not a plain ListView.
        target.mLvDoctorList = (ListViewForScrollView) finder.findRequiredView(source, R.id.lv_doctor_list, "field 'mLvDoctorList'");
        target.mSvMyteam = (ScrollView) finder.findRequiredView(source, R.id.sv_myteam, "field 'mSvMyteam'");
        target.mLlMyteamNoMember = (LinearLayout) finder.findRequiredView(source, R.id.ll_myteam_no_member, "field 'mLlMyteamNoMember'");
        target.mBtnGotoTeamTalk = (Button) finder.findRequiredView(source, R.id.btn_goto_team_talk, "field 'mBtnGotoTeamTalk'");
    }

    /**
     * Lists the same fields as inject, one for one; a field added to inject but not here would
     * keep its view after reset.
     */
    public static void reset(MyTeamActivity target) {
        target.mToolbarPatientDetail = null;
        target.mTvToolbarTitle = null;
        target.mIvSetting = null;
        target.mBtSelectSave = null;
        target.mLlOptionMenu = null;
        target.mIvMyteamDocIcon = null;
        target.mRlMyteamDocIcon = null;
        target.mTvDoctorDetailName = null;
        target.mTvDoctorDetailPosition = null;
        target.mTvDoctorDetailDepartment = null;
        target.mTvDoctorDetailHosp = null;
        target.mRlMyIcon = null;
        target.mIvMyteamSkilledIcon = null;
        target.mIvArrowSpread = null;
        target.mLlMyteamSkilled = null;
        target.mTvMyteamNoSpread = null;
        target.mTvMyteamSpread = null;
        target.mRlMyteamSkilled = null;
        target.mIvMyteamPatientListIcon = null;
        target.mTvPatientNum = null;
        target.mRlMyteamPatientList = null;
        target.mIvMyteamDoctorListIcon = null;
        target.mTvDoctorNum = null;
        target.mRlMyteamDoctorList = null;
        target.mLvDoctorList = null;
        target.mSvMyteam = null;
        target.mLlMyteamNoMember = null;
        target.mBtnGotoTeamTalk = null;
    }
}
