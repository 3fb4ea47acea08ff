/*
 * Binds and unbinds the twelve view fields of MessageFragment. inject looks up each view in the
 * inflated layout by its resource id and casts it to the field's type. reset sets the same twelve
 * fields back to null. MessageFragment reaches both through ButterKnife.inject in onCreateView and
 * ButterKnife.reset in onDestroyView.
 */
package com.prilerix.patient.section.fragment;

import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessageFragment$$ViewInjector {
  /**
   * findRequiredView fails when an id is absent from source, and the quoted field name is what its
   * error reports, so a layout missing any of these ids stops binding. Each lookup writes a single
   * field, so their order does not matter.
   */
  public static void inject(ButterKnife.Finder finder, final com.prilerix.patient.section.fragment.MessageFragment target, Object source) {
    target.mToolbarPatientDetail = (Toolbar) finder.findRequiredView(source, R.id.toolbar_patient_detail, "field 'mToolbarPatientDetail'");
    target.mTvEcgPatientDetail = (TextView) finder.findRequiredView(source, R.id.tv_ecg_patient_detail, "field 'mTvEcgPatientDetail'");
    target.mIvToolbar = (ImageView) finder.findRequiredView(source, R.id.iv_toolbar, "field 'mIvToolbar'");
    target.mBtPSelectSave = (TextView) finder.findRequiredView(source, R.id.bt_p_select_save, "field 'mBtPSelectSave'");
    target.mLlPdBt = (LinearLayout) finder.findRequiredView(source, R.id.ll_pd_bt, "field 'mLlPdBt'");
    // There is no cast here because mLine is declared as a plain View.
    target.mLine = finder.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mLvMessage = (ListView) finder.findRequiredView(source, R.id.lv_message, "field 'mLvMessage'");
    target.mIvIconEmpty = (ImageView) finder.findRequiredView(source, R.id.iv_icon_empty, "field 'mIvIconEmpty'");
    target.mTvNoContent = (TextView) finder.findRequiredView(source, R.id.tv_no_content, "field 'mTvNoContent'");
    target.mBtnSkip = (Button) finder.findRequiredView(source, R.id.btn_skip, "field 'mBtnSkip'");
    target.mLlNoConsult = (LinearLayout) finder.findRequiredView(source, R.id.ll_no_consult, "field 'mLlNoConsult'");
    target.mSrlMessage = (SmartRefreshLayout) finder.findRequiredView(source, R.id.srl_message, "field 'mSrlMessage'");
  }

  /**
   * Clears every field that inject set, so the fragment keeps no view references once its view
   * hierarchy is torn down. The null checks in MessageFragment's callbacks rely on this.
   */
  public static void reset(com.prilerix.patient.section.fragment.MessageFragment target) {
    target.mToolbarPatientDetail = null;
    target.mTvEcgPatientDetail = null;
    target.mIvToolbar = null;
    target.mBtPSelectSave = null;
    target.mLlPdBt = null;
    target.mLine = null;
    target.mLvMessage = null;
    target.mIvIconEmpty = null;
    target.mTvNoContent = null;
    target.mBtnSkip = null;
    target.mLlNoConsult = null;
    target.mSrlMessage = null;
  }
}
