/*
 * Binds the views of the new-case screen into the matching fields of CaseNewActivity and clears
 * them again. inject looks up each view by id under the given source and casts it to the field's
 * type, failing with the quoted field description when a view is absent. reset sets the same six
 * fields back to null, so any later use of them finds null.
 */
package com.prilerix.patient.section.aboutme.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.patient.R;
import com.zhy.view.flowlayout.FlowLayout;

public class CaseNewActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CaseNewActivity target, Object source) {
    target.mCtvTitle = ((CommonTitleView) finder.findRequiredView(source, R.id.ctv_title, "field 'mCtvTitle'"));
    target.mEtVisitDate = ((EditText) finder.findRequiredView(source, R.id.et_visit_date, "field 'mEtVisitDate'"));
    target.mEtDiagnoseResult = ((EditText) finder.findRequiredView(source, R.id.et_diagnose_result, "field 'mEtDiagnoseResult'"));
    target.mFlImage = ((FlowLayout) finder.findRequiredView(source, R.id.fl_image, "field 'mFlImage'"));
    target.mBtnSubmit = ((Button) finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit'"));
    target.mSpinnerVisitWay = ((Spinner) finder.findRequiredView(source, R.id.spinner_visit_way, "field 'mSpinnerVisitWay'"));
  }

  public static void reset(CaseNewActivity target) {
    target.mCtvTitle = null;
    target.mEtVisitDate = null;
    target.mEtDiagnoseResult = null;
    target.mFlImage = null;
    target.mBtnSubmit = null;
    target.mSpinnerVisitWay = null;
  }
}
