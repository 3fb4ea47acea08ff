/*
 * Generated ButterKnife binder for MyDetailInfoActivity: inject fills 16 view fields from the
 * inflated layout, and reset sets the same 16 back to null in the same order, so the two lists
 * must be edited together.
 */
package com.prilerix.patient.section.aboutme.activity;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

/**
 * Has no state of its own; both methods act only on the passed target.
 */
public class MyDetailInfoActivity$$ViewInjector
{
    /**
     * Releases all 16 view references that inject assigns.
     */
    public static void reset (MyDetailInfoActivity target)
    {
        target.mToolbarPatientDetail = null;
        target.mTvEcgPatientDetail = null;
        target.mTvMyinfoTagName = null;
        target.mEtMyinfoName = null;
        target.mTvMyinfoTagSex = null;
        target.mTvMyinfoSex = null;
        target.mLlMyinfoDetailSex = null;
        target.mTvMyinfoTagBirth = null;
        target.mTvMyinfoBirthdate = null;
        target.mLlMyinfoDetailDate = null;
        target.mTvMyinfoTagPart = null;
        target.mTvMyinfoDept = null;
        target.mLlMyinfoDetailHeight = null;
        target.mTvMyinfoTagTitle = null;
        target.mTvMyinfoRoles = null;
        target.mLlPDetailWeight = null;

    }

    /**
     * Find and assign the views to the fields.
     */
    public static void inject (ButterKnife.Finder finder, final MyDetailInfoActivity target, Object source )
    {
        // findRequiredView fails with the quoted field text if the id is absent, and the cast
        // fails if the view has another type.
        target.mToolbarPatientDetail = (android.support.v7.widget.Toolbar) finder.findRequiredView(source, R.id.toolbar_patient_detail, "field 'mToolbarPatientDetail'");
        target.mTvEcgPatientDetail = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_ecg_patient_detail, "field 'mTvEcgPatientDetail'");
        target.mTvMyinfoTagName = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_myinfo_tag_name, "field 'mTvMyinfoTagName'");
        // The name is bound as an EditText, unlike the other value views, which are TextViews.
        target.mEtMyinfoName = (android.widget.EditText) finder.findRequiredView(source, R.id.et_myinfo_name, "field 'mEtMyinfoName'");
        target.mTvMyinfoTagSex = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_myinfo_tag_sex, "field 'mTvMyinfoTagSex'");
        target.mTvMyinfoSex = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_myinfo_sex, "field 'mTvMyinfoSex'");
        target.mLlMyinfoDetailSex = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.ll_myinfo_detail_sex, "field 'mLlMyinfoDetailSex'");
        target.mTvMyinfoTagBirth = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_myinfo_tag_birth, "field 'mTvMyinfoTagBirth'");
        target.mTvMyinfoBirthdate = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_myinfo_birthdate, "field 'mTvMyinfoBirthdate'");
        target.mLlMyinfoDetailDate = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.ll_myinfo_detail_date, "field 'mLlMyinfoDetailDate'");
        target.mTvMyinfoTagPart = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_myinfo_tag_part, "field 'mTvMyinfoTagPart'");
        target.mTvMyinfoDept = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_myinfo_dept, "field 'mTvMyinfoDept'");
        // The row id mentions height and is typed as a RelativeLayout; the activity wires it as a
        // click target.
        target.mLlMyinfoDetailHeight = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.ll_myinfo_detail_height, "field 'mLlMyinfoDetailHeight'");
        target.mTvMyinfoTagTitle = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_myinfo_tag_title, "field 'mTvMyinfoTagTitle'");
        target.mTvMyinfoRoles = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_myinfo_roles, "field 'mTvMyinfoRoles'");
        // Last binding; once this returns, the views onCreate touches are all set.
        target.mLlPDetailWeight = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.ll_p_detail_weight, "field 'mLlPDetailWeight'");

    }

}
