/*
 * Generated binder that looks up fourteen views of a RecordFragment layout by id, casts each to
 * its declared widget type and stores it in the matching package-visible field; reset clears the
 * same fields.
 */
package com.prilerix.ecg.fragment;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.ecg.ui.xindian.DrawQrsView;
import com.prilerix.ecg.widget.CountDownView;
import com.prilerix.patient.R;

// Generated code from Butter Knife. Do not modify!
public class RecordFragment$$ViewInjector {
  /**
   * findRequiredView fails when an id is missing and reports the quoted field description. A view
   * of another type fails at the cast, so layout ids and field types must stay in step with the
   * fragment's InjectView annotations.
   */
  public static void inject(ButterKnife.Finder finder, final com.prilerix.ecg.fragment.RecordFragment target, Object source) {
    // view is reused as a scratch holder for each lookup before its cast.
    View view;
    view = finder.findRequiredView(source, R.id.demoview, "field 'mDemoview'");
    target.mDemoview = (DrawQrsView) view;
    view = finder.findRequiredView(source, R.id.signal_tv, "field 'mSignalTv'");
    target.mSignalTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.signal_img, "field 'mSignalImg'");
    target.mSignalImg = (ImageView) view;
    // Some ids here come from com.prilerix.ecg.R and others from com.prilerix.patient.R, mirroring
    // which R class each InjectView annotation in RecordFragment names.
    view = finder.findRequiredView(source, com.prilerix.ecg.R.id.cdv_time, "field 'mCdvTime'");
    target.mCdvTime = (CountDownView) view;
    view = finder.findRequiredView(source, com.prilerix.ecg.R.id.img_xin, "field 'mImgXin'");
    target.mImgXin = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_xin, "field 'mTvXin'");
    target.mTvXin = (TextView) view;
    view = finder.findRequiredView(source, com.prilerix.ecg.R.id.tv_ecg_limit_reached, "field 'mTvEcgLimitReached'");
    target.mTvEcgLimitReached = (TextView) view;
    view = finder.findRequiredView(source, com.prilerix.ecg.R.id.imageHands, "field 'mImageHands'");
    target.mImageHands = (ImageView) view;
    view = finder.findRequiredView(source, com.prilerix.ecg.R.id.rl_info, "field 'mRlInfo'");
    target.mRlInfo = (RelativeLayout) view;
    view = finder.findRequiredView(source, com.prilerix.ecg.R.id.cv_nfc_set, "field 'mCvNfcSet'");
    target.mCvNfcSet = (CardView) view;
    view = finder.findRequiredView(source, com.prilerix.ecg.R.id.cv_audio_set, "field 'mCvAudioSet'");
    target.mCvAudioSet = (CardView) view;
    view = finder.findRequiredView(source, com.prilerix.ecg.R.id.tv_nfc_set, "field 'mTvNfcSet'");
    target.mTvNfcSet = (TextView) view;
    view = finder.findRequiredView(source, com.prilerix.ecg.R.id.tv_audio_set, "field 'mTvAudioSet'");
    target.mTvAudioSet = (TextView) view;
    view = finder.findRequiredView(source, com.prilerix.ecg.R.id.btn_grant_permission, "field 'mBtnGrantPermission'");
    target.mBtnGrantPermission = (Button) view;
  }

  /**
   * Sets every bound field to null, so code running after this must null-check views, as several
   * RecordFragment callbacks do for mDemoview, mCdvTime and others.
   */
  public static void reset(com.prilerix.ecg.fragment.RecordFragment target) {
    target.mDemoview = null;
    target.mSignalTv = null;
    target.mSignalImg = null;
    target.mCdvTime = null;
    target.mImgXin = null;
    target.mTvXin = null;
    target.mTvEcgLimitReached = null;
    target.mImageHands = null;
    target.mRlInfo = null;
    target.mCvNfcSet = null;
    target.mCvAudioSet = null;
    target.mTvNfcSet = null;
    target.mTvAudioSet = null;
    target.mBtnGrantPermission = null;
  }
}
