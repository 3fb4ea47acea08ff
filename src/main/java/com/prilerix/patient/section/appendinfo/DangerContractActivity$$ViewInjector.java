/*
 * Looks up the toolbar, title text, save button, contact list, empty-state text and divider of
 * DangerContractActivity by id and assigns them to its fields. reset sets all six fields back to
 * null so the activity stops holding those views.
 */
package com.prilerix.patient.section.appendinfo;

import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

@SuppressWarnings("all")
public class DangerContractActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.prilerix.patient.section.appendinfo.DangerContractActivity target, Object source) {
    target.toolbarPatientDetail = (Toolbar) finder.findRequiredView(source, R.id.toolbar_patient_detail, "field 'toolbarPatientDetail'");
    target.tvEcgPatientDetail = (TextView) finder.findRequiredView(source, R.id.tv_ecg_patient_detail, "field 'tvEcgPatientDetail'");
    target.btPEdittagSave = (TextView) finder.findRequiredView(source, R.id.bt_p_edittag_save, "field 'btPEdittagSave'");
    target.lvDcontract = (ListView) finder.findRequiredView(source, R.id.lv_dcontract, "field 'lvDcontract'");
    target.tvNoDangerContract = (TextView) finder.findRequiredView(source, R.id.tv_no_danger_contract, "field 'tvNoDangerContract'");
    // Assigned without a cast because the field is a plain View.
    target.mLine = finder.findRequiredView(source, R.id.line, "field 'mLine'");
  }

  public static void reset(com.prilerix.patient.section.appendinfo.DangerContractActivity target) {
    target.toolbarPatientDetail = null;
    target.tvEcgPatientDetail = null;
    target.btPEdittagSave = null;
    target.lvDcontract = null;
    target.tvNoDangerContract = null;
    target.mLine = null;
  }
}
