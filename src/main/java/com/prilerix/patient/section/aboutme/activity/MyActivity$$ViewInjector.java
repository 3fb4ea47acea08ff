/*
 * Generated ButterKnife binder for MyActivity: inject copies each view out of the inflated layout
 * into the activity's package-visible fields, and reset clears the same fields again. The two
 * methods cover the same 23 fields in the same order. When a view is added to or removed from the
 * activity, both lists have to change together.
 */
package com.prilerix.patient.section.aboutme.activity;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

/**
 * Static helper with no state of its own; the ButterKnife runtime calls it, and every effect lands
 * on the target activity.
 */
public class MyActivity$$ViewInjector
{
    /**
     * Sets all 23 bound fields back to null so the activity no longer holds the views; every field
     * that inject assigns appears here too.
     */
    public static void reset (MyActivity target)
    {
        target.mToolbarPatientDetail = null;
        target.mTvEcgPatientDetail = null;
        target.mIvToolbar = null;
        target.mBtPSelectSave = null;
        target.mLlPdBt = null;
        target.mIvPatientIcon = null;
        target.mTvMyTagHead = null;
        target.mRlMyIcon = null;
        target.mEtPDetailSortgroup = null;
        target.mEtPDetailBookmark = null;
        target.mTvMyTagName = null;
        target.mTvMyName = null;
        target.mTvMyTagPhone = null;
        target.mTvMyPhone = null;
        target.mLlPDetailComment = null;
        target.mTvMyinfoTagDes = null;
        target.mRlMyinfoBrief = null;
        target.mTvMyinfoTagBg = null;
        target.mRlMyinfoEdu = null;
        target.mTvMyinfoTagReward = null;
        target.mRlMyinfoDes = null;
        target.mRlMyinfoLocation = null;
        target.mRlMyinfoQrcode = null;

    }

    /**
     * Find and assign the views to the fields.
     */
    public static void inject (ButterKnife.Finder finder, final MyActivity target, Object source )
    {
        // Each lookup goes through findRequiredView, which fails with the quoted "field '...'"
        // text if the id is missing from source. The cast then needs the view to be the declared
        // type, otherwise Java throws ClassCastException at this point.
        target.mToolbarPatientDetail = (android.support.v7.widget.Toolbar) finder.findRequiredView(source, R.id.toolbar_patient_detail, "field 'mToolbarPatientDetail'");
        target.mTvEcgPatientDetail = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_ecg_patient_detail, "field 'mTvEcgPatientDetail'");
        target.mIvToolbar = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_toolbar, "field 'mIvToolbar'");
        target.mBtPSelectSave = (android.widget.TextView) finder.findRequiredView(source, R.id.bt_p_select_save, "field 'mBtPSelectSave'");
        target.mLlPdBt = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.ll_pd_bt, "field 'mLlPdBt'");
        // The avatar view is cast to the RoundedImageView library type, so the layout must declare
        // that exact class for iv_patient_icon.
        target.mIvPatientIcon = (com.makeramen.roundedimageview.RoundedImageView) finder.findRequiredView(source, R.id.iv_patient_icon, "field 'mIvPatientIcon'");
        target.mTvMyTagHead = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_my_tag_head, "field 'mTvMyTagHead'");
        target.mRlMyIcon = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.rl_my_icon, "field 'mRlMyIcon'");
        target.mEtPDetailSortgroup = (android.widget.EditText) finder.findRequiredView(source, R.id.et_p_detail_sortgroup, "field 'mEtPDetailSortgroup'");
        target.mEtPDetailBookmark = (android.widget.EditText) finder.findRequiredView(source, R.id.et_p_detail_bookmark, "field 'mEtPDetailBookmark'");
        target.mTvMyTagName = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_my_tag_name, "field 'mTvMyTagName'");
        target.mTvMyName = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_my_name, "field 'mTvMyName'");
        target.mTvMyTagPhone = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_my_tag_phone, "field 'mTvMyTagPhone'");
        target.mTvMyPhone = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_my_phone, "field 'mTvMyPhone'");
        // The id is prefixed ll_, but the field is typed and cast as a RelativeLayout, matching
        // the activity's declaration.
        target.mLlPDetailComment = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.ll_p_detail_comment, "field 'mLlPDetailComment'");
        target.mTvMyinfoTagDes = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_myinfo_tag_des, "field 'mTvMyinfoTagDes'");
        target.mRlMyinfoBrief = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.rl_myinfo_brief, "field 'mRlMyinfoBrief'");
        target.mTvMyinfoTagBg = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_myinfo_tag_bg, "field 'mTvMyinfoTagBg'");
        target.mRlMyinfoEdu = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.rl_myinfo_edu, "field 'mRlMyinfoEdu'");
        target.mTvMyinfoTagReward = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_myinfo_tag_reward, "field 'mTvMyinfoTagReward'");
        target.mRlMyinfoDes = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.rl_myinfo_des, "field 'mRlMyinfoDes'");
        target.mRlMyinfoLocation = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.rl_myinfo_location, "field 'mRlMyinfoLocation'");
        // Last binding; after this returns, every field the activity reads in onCreate is
        // non-null, provided the layout held all the ids.
        target.mRlMyinfoQrcode = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.rl_myinfo_qrcode, "field 'mRlMyinfoQrcode'");

    }

}
