/*
 * Binds nine views of MyInfoActivity's layout to its fields, and clears them again. inject finds
 * each view by resource id in source, casts it to the field's type and stores it on target. reset
 * sets the same nine fields back to null. ButterKnife.inject(this) in MyInfoActivity.onCreate
 * reaches this class, so the layout must be set before that call.
 */
package com.prilerix.patient.section.aboutme.activity;

import android.support.v7.widget.Toolbar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class MyInfoActivity$$ViewInjector
{
    /**
     * findRequiredView fails on a missing id instead of returning null, and the quoted field name
     * goes into its error, so no field is left null by a successful call.
     */
    public static void inject(ButterKnife.Finder finder, MyInfoActivity target, Object source)
    {
        target.toolbarPatientDetail = (Toolbar) finder.findRequiredView(source, R.id.toolbar_patient_detail, "field 'toolbarPatientDetail'");
        target.tvEcgPatientDetail = (TextView) finder.findRequiredView(source, R.id.tv_ecg_patient_detail, "field 'tvEcgPatientDetail'");
        target.tvMyinfoTagDes = (TextView) finder.findRequiredView(source, R.id.tv_myinfo_tag_des, "field 'tvMyinfoTagDes'");
        target.rlMyinfoBrief = (RelativeLayout) finder.findRequiredView(source, R.id.rl_myinfo_brief, "field 'rlMyinfoBrief'");
        target.tvMyinfoTagBg = (TextView) finder.findRequiredView(source, R.id.tv_myinfo_tag_bg, "field 'tvMyinfoTagBg'");
        target.rlMyinfoEdu = (RelativeLayout) finder.findRequiredView(source, R.id.rl_myinfo_edu, "field 'rlMyinfoEdu'");
        target.tvMyinfoTagReward = (TextView) finder.findRequiredView(source, R.id.tv_myinfo_tag_reward, "field 'tvMyinfoTagReward'");
        target.rlMyinfoDes = (RelativeLayout) finder.findRequiredView(source, R.id.rl_myinfo_des, "field 'rlMyinfoDes'");
        target.rlMyinfoLocation = (RelativeLayout) finder.findRequiredView(source, R.id.rl_myinfo_location, "field 'rlMyinfoLocation'");
    }

    /**
     * Nulls exactly the fields inject sets; after this, refresh or any other use of them throws
     * NullPointerException.
     */
    public static void reset(MyInfoActivity target)
    {
        target.toolbarPatientDetail = null;
        target.tvEcgPatientDetail = null;
        target.tvMyinfoTagDes = null;
        target.rlMyinfoBrief = null;
        target.tvMyinfoTagBg = null;
        target.rlMyinfoEdu = null;
        target.tvMyinfoTagReward = null;
        target.rlMyinfoDes = null;
        target.rlMyinfoLocation = null;
    }
}
