/*
 * Binds ReplyActivity's eight view fields by id and clears them again. ButterKnife.inject(this) in
 * ReplyActivity.onCreate runs inject after setContentView, so every id here must exist in
 * activity_reply, or findRequiredView throws with the quoted field name in its message. The casts
 * must match the declared field types, and each field must stay non-private because this class
 * assigns it directly from the same package. reset nulls all eight fields so the views are no
 * longer referenced.
 */
package com.prilerix.patient.section.aboutme.activity;

import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class ReplyActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ReplyActivity target, Object source) {
    target.mToolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar_patient_detail, "field 'mToolbar'");
    target.mTvEcgPatientDetail = (TextView) finder.findRequiredView(source, R.id.tv_ecg_patient_detail, "field 'mTvEcgPatientDetail'");
    target.mBtPSelectSave = (TextView) finder.findRequiredView(source, R.id.bt_p_select_save, "field 'mBtPSelectSave'");
    target.mLlPdBt = (LinearLayout) finder.findRequiredView(source, R.id.ll_pd_bt, "field 'mLlPdBt'");
    target.mEtReplyContent = (EditText) finder.findRequiredView(source, R.id.et_reply_content, "field 'mEtReplyContent'");
    target.mBtReplyCommit = (Button) finder.findRequiredView(source, R.id.bt_reply_commit, "field 'mBtReplyCommit'");
    target.mIvSpeechReply = (ImageView) finder.findRequiredView(source, R.id.iv_speech_reply, "field 'mIvSpeechReply'");
    target.mTvTelephone = (TextView) finder.findRequiredView(source, R.id.tv_telephone, "field 'mTvTelephone'");
  }

  public static void reset(ReplyActivity target) {
    target.mToolbar = null;
    target.mTvEcgPatientDetail = null;
    target.mBtPSelectSave = null;
    target.mLlPdBt = null;
    target.mEtReplyContent = null;
    target.mBtReplyCommit = null;
    target.mIvSpeechReply = null;
    target.mTvTelephone = null;
  }
}
