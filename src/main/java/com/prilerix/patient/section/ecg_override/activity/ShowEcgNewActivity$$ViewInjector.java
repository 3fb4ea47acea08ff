/*
 * Binds each widget of the ECG detail screen into the matching package-visible field of a
 * ShowEcgNewActivity, and clears those fields again. inject looks up every id through the
 * ButterKnife Finder against the given source and casts the result to the field's declared type.
 * reset sets the same fields back to null. A field added to the activity has to be added to both
 * methods, or it is never set or keeps holding an old view.
 */
package com.prilerix.patient.section.ecg_override.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.framework_common.view.MyPDFView;
import com.prilerix.patient.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.view.flowlayout.FlowLayout;

public class ShowEcgNewActivity$$ViewInjector {
  /**
   * The activity's layout must already be present in source. findRequiredView throws when an id is
   * not found, and the quoted field name is used only in that error message. One missing view
   * therefore stops the binding, and the fields bound before it stay set. Each cast must also
   * match the widget class in the layout, or a ClassCastException is thrown.
   */
  public static void inject(ButterKnife.Finder finder, final ShowEcgNewActivity target, Object source) {
    target.mCtvTitle = (CommonTitleView) finder.findRequiredView(source, R.id.ctv_title, "field 'mCtvTitle'");
    target.mPdfview = (MyPDFView) finder.findRequiredView(source, R.id.pdfview, "field 'mPdfview'");
    // mViewPdf, mLineReadUnread and mLineReading are kept as plain View with no cast, so any
    // widget type under these ids binds.
    target.mViewPdf = finder.findRequiredView(source, R.id.view_pdf, "field 'mViewPdf'");
    target.mTvDoctorName = (TextView) finder.findRequiredView(source, R.id.tv_doctor_name, "field 'mTvDoctorName'");
    target.mTvHospital = (TextView) finder.findRequiredView(source, R.id.tv_hospital, "field 'mTvHospital'");
    target.mTvApartment = (TextView) finder.findRequiredView(source, R.id.tv_apartment, "field 'mTvApartment'");
    target.mLlEcgReadHead = (LinearLayout) finder.findRequiredView(source, R.id.ll_ecg_read_head, "field 'mLlEcgReadHead'");
    target.mFlowShowecg = (FlowLayout) finder.findRequiredView(source, R.id.flow_showecg, "field 'mFlowShowecg'");
    target.mTvShowecgDescribe = (TextView) finder.findRequiredView(source, R.id.tv_showecg_describe, "field 'mTvShowecgDescribe'");
    target.mTvShowecgTime = (TextView) finder.findRequiredView(source, R.id.tv_showecg_time, "field 'mTvShowecgTime'");
    target.mLlEcgReadResult = (LinearLayout) finder.findRequiredView(source, R.id.ll_ecg_read_result, "field 'mLlEcgReadResult'");
    target.mCbEcgNormal = (CheckBox) finder.findRequiredView(source, R.id.cb_ecg_normal, "field 'mCbEcgNormal'");
    target.mCbEcgTightness = (CheckBox) finder.findRequiredView(source, R.id.cb_ecg_tightness, "field 'mCbEcgTightness'");
    target.mCbEcgStethalgia = (CheckBox) finder.findRequiredView(source, R.id.cb_ecg_stethalgia, "field 'mCbEcgStethalgia'");
    target.mCbEcgNervous = (CheckBox) finder.findRequiredView(source, R.id.cb_ecg_nervous, "field 'mCbEcgNervous'");
    target.mLlEcgList = (LinearLayout) finder.findRequiredView(source, R.id.ll_ecg_list, "field 'mLlEcgList'");
    // tv_showect_des is cast to EditText despite its tv prefix; the activity reads and writes the
    // free-text part of the symptom note through it.
    target.mTvShowectDes = (EditText) finder.findRequiredView(source, R.id.tv_showect_des, "field 'mTvShowectDes'");
    target.mTvNoEcgDes = (TextView) finder.findRequiredView(source, R.id.tv_no_ecg_des, "field 'mTvNoEcgDes'");
    target.mTvNumHint = (TextView) finder.findRequiredView(source, R.id.tv_num_hint, "field 'mTvNumHint'");
    target.mIvSpeechDes = (ImageView) finder.findRequiredView(source, R.id.iv_speech_des, "field 'mIvSpeechDes'");
    target.mRlEcgDescribe = (RelativeLayout) finder.findRequiredView(source, R.id.rl_ecg_describe, "field 'mRlEcgDescribe'");
    target.mTvEcgDes = (TextView) finder.findRequiredView(source, R.id.tv_ecg_des, "field 'mTvEcgDes'");
    target.mTvEcgDesDate = (TextView) finder.findRequiredView(source, R.id.tv_ecg_des_date, "field 'mTvEcgDesDate'");
    target.mRivIcon = (RoundedImageView) finder.findRequiredView(source, R.id.riv_icon, "field 'mRivIcon'");
    // sv_parent must be a NestedScrollView because the activity attaches a
    // NestedScrollView.OnScrollChangeListener to it and scrolls it programmatically.
    target.mSvParent = (NestedScrollView) finder.findRequiredView(source, R.id.sv_parent, "field 'mSvParent'");
    target.mTvItemIdentity = (TextView) finder.findRequiredView(source, R.id.tv_item_identity, "field 'mTvItemIdentity'");
    target.mTvItemEcghistoryState = (TextView) finder.findRequiredView(source, R.id.tv_item_ecghistory_state, "field 'mTvItemEcghistoryState'");
    target.mLlLableBg = (LinearLayout) finder.findRequiredView(source, R.id.ll_lable_bg, "field 'mLlLableBg'");
    target.mTvItemEcghistoryBpm = (TextView) finder.findRequiredView(source, R.id.tv_item_ecghistory_bpm, "field 'mTvItemEcghistoryBpm'");
    target.mRlEcgResult = (RelativeLayout) finder.findRequiredView(source, R.id.rl_ecg_result, "field 'mRlEcgResult'");
    target.mLlUnreadButton = (LinearLayout) finder.findRequiredView(source, R.id.ll_unread_button, "field 'mLlUnreadButton'");
    target.mLlReadingButton = (LinearLayout) finder.findRequiredView(source, R.id.ll_reading_button, "field 'mLlReadingButton'");
    target.mLlEcgUnreadDes = (LinearLayout) finder.findRequiredView(source, R.id.ll_ecg_unread_des, "field 'mLlEcgUnreadDes'");
    target.mLlEcgReadDes = (LinearLayout) finder.findRequiredView(source, R.id.ll_ecg_read_des, "field 'mLlEcgReadDes'");
    target.mLlEcgAttention = (LinearLayout) finder.findRequiredView(source, R.id.ll_ecg_attention, "field 'mLlEcgAttention'");
    target.mTvEcgAsk = (TextView) finder.findRequiredView(source, R.id.tv_ecg_ask, "field 'mTvEcgAsk'");
    target.mLineReadUnread = finder.findRequiredView(source, R.id.line_read_unread, "field 'mLineReadUnread'");
    target.mLineReading = finder.findRequiredView(source, R.id.line_reading, "field 'mLineReading'");
    target.mPbPdf = (ProgressBar) finder.findRequiredView(source, R.id.pb_pdf, "field 'mPbPdf'");
    target.mRlPdf = (RelativeLayout) finder.findRequiredView(source, R.id.rl_pdf, "field 'mRlPdf'");
    target.mCvBg = (CardView) finder.findRequiredView(source, R.id.cv_bg, "field 'mCvBg'");
  }

  /**
   * Nulls each field that inject set, so the activity no longer refers to its views. Any use of
   * those fields afterwards throws NullPointerException until inject runs again.
   */
  public static void reset(ShowEcgNewActivity target) {
    target.mCtvTitle = null;
    target.mPdfview = null;
    target.mViewPdf = null;
    target.mTvDoctorName = null;
    target.mTvHospital = null;
    target.mTvApartment = null;
    target.mLlEcgReadHead = null;
    target.mFlowShowecg = null;
    target.mTvShowecgDescribe = null;
    target.mTvShowecgTime = null;
    target.mLlEcgReadResult = null;
    target.mCbEcgNormal = null;
    target.mCbEcgTightness = null;
    target.mCbEcgStethalgia = null;
    target.mCbEcgNervous = null;
    target.mLlEcgList = null;
    target.mTvShowectDes = null;
    target.mTvNoEcgDes = null;
    target.mTvNumHint = null;
    target.mIvSpeechDes = null;
    target.mRlEcgDescribe = null;
    target.mTvEcgDes = null;
    target.mTvEcgDesDate = null;
    target.mRivIcon = null;
    target.mSvParent = null;
    target.mTvItemIdentity = null;
    target.mTvItemEcghistoryState = null;
    target.mLlLableBg = null;
    target.mTvItemEcghistoryBpm = null;
    target.mRlEcgResult = null;
    target.mLlUnreadButton = null;
    target.mLlReadingButton = null;
    target.mLlEcgUnreadDes = null;
    target.mLlEcgReadDes = null;
    target.mLlEcgAttention = null;
    target.mTvEcgAsk = null;
    target.mLineReadUnread = null;
    target.mLineReading = null;
    target.mPbPdf = null;
    target.mRlPdf = null;
    target.mCvBg = null;
  }
}
