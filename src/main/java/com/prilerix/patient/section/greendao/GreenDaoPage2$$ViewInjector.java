/*
 * Binds GreenDaoPage2's annotated view fields to the views of its inflated layout, and unbinds
 * them again. inject resolves each resource id in source through the finder, casts the view to the
 * field's declared type and assigns it, while reset sets the same seven fields back to null.
 */
package com.prilerix.patient.section.greendao;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;
import com.zhy.view.flowlayout.FlowLayout;

public class GreenDaoPage2$$ViewInjector {
    /**
     * Each required lookup carries the field's description for its failure message when the id is
     * absent. Each cast must match the view type in the layout, or it throws ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, final com.prilerix.patient.section.greendao.GreenDaoPage2 target, Object source) {
        target.mTvPatientName = (TextView) finder.findRequiredView(source, R.id.tv_patient_name, "field 'mTvPatientName'");
        target.mLlPatient = (LinearLayout) finder.findRequiredView(source, R.id.ll_patient, "field 'mLlPatient'");
        target.mEtPatientDemand = (EditText) finder.findRequiredView(source, R.id.et_patient_demand, "field 'mEtPatientDemand'");
        target.etPatientHistory = (EditText) finder.findRequiredView(source, R.id.et_patient_history, "field 'etPatientHistory'");
        target.mFlow = (FlowLayout) finder.findRequiredView(source, R.id.flow, "field 'mFlow'");
        target.mIvSpeechHistory = (ImageView) finder.findRequiredView(source, R.id.iv_speech_history, "field 'mIvSpeechHistory'");
        target.mIvSpeechDemand = (ImageView) finder.findRequiredView(source, R.id.iv_speech_demand, "field 'mIvSpeechDemand'");
    }

    /**
     * Reached through ButterKnife.reset in GreenDaoPage2.onDestroyView, so the fragment stops
     * holding the destroyed views.
     */
    public static void reset(com.prilerix.patient.section.greendao.GreenDaoPage2 target) {
        target.mTvPatientName = null;
        target.mLlPatient = null;
        target.mEtPatientDemand = null;
        target.etPatientHistory = null;
        target.mFlow = null;
        target.mIvSpeechHistory = null;
        target.mIvSpeechDemand = null;
    }
}
