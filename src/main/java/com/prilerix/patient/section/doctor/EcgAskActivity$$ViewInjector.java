/*
 * Copies the views of the ECG question screen into the matching fields of an EcgAskActivity,
 * casting each found view to its field's widget type, and clears those fields again in reset.
 * EcgAskActivity.refresh reaches inject through ButterKnife.inject(this) right after
 * setContentView, so the ids resolve in the freshly inflated layout.
 */
package com.prilerix.patient.section.doctor;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class EcgAskActivity$$ViewInjector {
  /**
   * Each id is required: ButterKnife's findRequiredView fails with the quoted field description
   * when the id is absent from source, so a layout missing any of the nine ids stops injection.
   */
  public static void inject(ButterKnife.Finder finder, final com.prilerix.patient.section.doctor.EcgAskActivity target, Object source) {
    target.mCbEcgNormal = (CheckBox) finder.findRequiredView(source, R.id.cb_ecg_normal, "field 'mCbEcgNormal'");
    target.mCbEcgTightness = (CheckBox) finder.findRequiredView(source, R.id.cb_ecg_tightness, "field 'mCbEcgTightness'");
    target.mCbEcgStethalgia = (CheckBox) finder.findRequiredView(source, R.id.cb_ecg_stethalgia, "field 'mCbEcgStethalgia'");
    target.mCbEcgNervous = (CheckBox) finder.findRequiredView(source, R.id.cb_ecg_nervous, "field 'mCbEcgNervous'");
    target.mLlEcgList = (LinearLayout) finder.findRequiredView(source, R.id.ll_ecg_list, "field 'mLlEcgList'");
    target.mEtDes = (EditText) finder.findRequiredView(source, R.id.et_des, "field 'mEtDes'");
    target.mEtHelp = (EditText) finder.findRequiredView(source, R.id.et_help, "field 'mEtHelp'");
    target.mIvSpeechDes = (ImageView) finder.findRequiredView(source, R.id.iv_speech_des, "field 'mIvSpeechDes'");
    target.mIvSpeechHelp = (ImageView) finder.findRequiredView(source, R.id.iv_speech_help, "field 'mIvSpeechHelp'");
  }

  /**
   * Nulls exactly the nine fields inject set, so the activity stops holding references to those
   * views.
   */
  public static void reset(com.prilerix.patient.section.doctor.EcgAskActivity target) {
    target.mCbEcgNormal = null;
    target.mCbEcgTightness = null;
    target.mCbEcgStethalgia = null;
    target.mCbEcgNervous = null;
    target.mLlEcgList = null;
    target.mEtDes = null;
    target.mEtHelp = null;
    target.mIvSpeechDes = null;
    target.mIvSpeechHelp = null;
  }
}
