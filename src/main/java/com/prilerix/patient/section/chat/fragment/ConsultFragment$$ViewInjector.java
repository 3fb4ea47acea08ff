/*
 * Binds the five views a ConsultFragment needs from its layout, and clears them again. inject
 * looks up each id in source through the finder, casts the view to the field's type and stores it
 * on the target. reset nulls the same fields, so the fragment no longer holds its views.
 */
package com.prilerix.patient.section.chat.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ConsultFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ConsultFragment target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from source, naming the field in the given
    // description, so a layout without one of these ids cannot be bound.
    view = finder.findRequiredView(source, R.id.lv_consult_record, "field 'mLvRecord'");
    target.mLvRecord = (ListView) view;
    view = finder.findRequiredView(source, R.id.tv_record_nochat, "field 'mTvRecordNochat'");
    target.mTvRecordNochat = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_goto_consult, "field 'mBtnGotoConsult'");
    target.mBtnGotoConsult = (Button) view;
    view = finder.findRequiredView(source, R.id.ll_no_consult, "field 'mLlNoConsult'");
    target.mLlNoConsult = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.srl_refresh, "field 'mSrlRefresh'");
    target.mSrlRefresh = (SmartRefreshLayout) view;
  }

  public static void reset(ConsultFragment target) {
    target.mLvRecord = null;
    target.mTvRecordNochat = null;
    target.mBtnGotoConsult = null;
    target.mLlNoConsult = null;
    target.mSrlRefresh = null;
  }
}
