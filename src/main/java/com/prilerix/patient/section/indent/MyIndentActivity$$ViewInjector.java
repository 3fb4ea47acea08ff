/*
 * Binds the order screen's eight views to fields of MyIndentActivity by resource id, and clears
 * them again.
 */
package com.prilerix.patient.section.indent;

import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyIndentActivity$$ViewInjector {
  /**
   * Each lookup goes through ButterKnife's findRequiredView, which fails when the id is not found
   * in source, and the quoted field name is used in that failure's message. The cast fails if the
   * view found has another type, for example if tv_indent_noindent were not a TextView.
   */
  public static void inject(ButterKnife.Finder finder, final MyIndentActivity target, Object source) {
    target.mToolbarPatientDetail = (Toolbar) finder.findRequiredView(source, R.id.toolbar_patient_detail, "field 'mToolbarPatientDetail'");
    target.mTvEcgPatientDetail = (TextView) finder.findRequiredView(source, R.id.tv_ecg_patient_detail, "field 'mTvEcgPatientDetail'");
    target.mIvToolbar = (ImageView) finder.findRequiredView(source, R.id.iv_toolbar, "field 'mIvToolbar'");
    target.mBtPSelectSave = (TextView) finder.findRequiredView(source, R.id.bt_p_select_save, "field 'mBtPSelectSave'");
    target.mLlPdBt = (LinearLayout) finder.findRequiredView(source, R.id.ll_pd_bt, "field 'mLlPdBt'");
    target.mLvMyIndent = (ListView) finder.findRequiredView(source, R.id.lv_my_indent, "field 'mLvMyIndent'");
    target.mTvIndentNoindent = (TextView) finder.findRequiredView(source, R.id.tv_indent_noindent, "field 'mTvIndentNoindent'");
    target.mMrlIndent = (SmartRefreshLayout) finder.findRequiredView(source, R.id.mrl_indent, "field 'mMrlIndent'");
  }

  /**
   * Sets every bound field back to null so the activity no longer holds references to its views.
   */
  public static void reset(MyIndentActivity target) {
    target.mToolbarPatientDetail = null;
    target.mTvEcgPatientDetail = null;
    target.mIvToolbar = null;
    target.mBtPSelectSave = null;
    target.mLlPdBt = null;
    target.mLvMyIndent = null;
    target.mTvIndentNoindent = null;
    target.mMrlIndent = null;
  }
}
