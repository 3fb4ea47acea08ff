/*
 * Binds each annotated view field of the call detail screen to the view with the matching resource
 * id, and clears those fields again. inject looks up every view in source through the finder and
 * casts it to the field's type. reset sets the same fields back to null, so the screen stops
 * holding those views. inject must run after the layout is set, because every lookup is required
 * and fails when an id is absent.
 */
package com.prilerix.patient.section.enmergency;

import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class CallDetailActivity$$ViewInjector
{
    /**
     * Each lookup is required: ButterKnife's finder throws when source has no view with the id,
     * and puts the quoted field name in the message. A view of a different class makes the cast
     * throw ClassCastException instead.
     */
    public static void inject(ButterKnife.Finder finder, final com.prilerix.patient.section.enmergency.CallDetailActivity target, Object source)
    {
        target.mToolbarPatientDetail = (Toolbar) finder.findRequiredView(source, R.id.toolbar_patient_detail, "field 'mToolbarPatientDetail'");
        target.mTvEcgPatientDetail = (TextView) finder.findRequiredView(source, R.id.tv_ecg_patient_detail, "field 'mTvEcgPatientDetail'");
        target.mIvToolbar = (ImageView) finder.findRequiredView(source, R.id.iv_toolbar, "field 'mIvToolbar'");
        target.mBtPSelectSave = (TextView) finder.findRequiredView(source, R.id.bt_p_select_save, "field 'mBtPSelectSave'");
        target.mLlPdBt = (LinearLayout) finder.findRequiredView(source, R.id.ll_pd_bt, "field 'mLlPdBt'");
        target.mTvCallNumber = (TextView) finder.findRequiredView(source, R.id.tv_call_number, "field 'mTvCallNumber'");
        target.mTvCallSuccess = (TextView) finder.findRequiredView(source, R.id.tv_call_success, "field 'mTvCallSuccess'");
        target.mTvCallAddress = (TextView) finder.findRequiredView(source, R.id.tv_call_address, "field 'mTvCallAddress'");
        target.mTvCallTime = (TextView) finder.findRequiredView(source, R.id.tv_call_time, "field 'mTvCallTime'");
        target.mLvGreendaoHistoryorder = (ListView) finder.findRequiredView(source, R.id.lv_greendao_historyorder, "field 'mLvGreendaoHistoryorder'");
        target.mTextView2 = (TextView) finder.findRequiredView(source, R.id.textView2, "field 'mTextView2'");
        target.mIvMapMessage = (ImageView) finder.findRequiredView(source, R.id.iv_map_message, "field 'mIvMapMessage'");
        target.mIvMapTel = (ImageView) finder.findRequiredView(source, R.id.iv_map_tel, "field 'mIvMapTel'");
        target.mLlContact = (LinearLayout) finder.findRequiredView(source, R.id.ll_contact, "field 'mLlContact'");
    }

    /**
     * Clears the same fourteen fields that inject sets. It only drops the references and does not
     * change the views themselves.
     */
    public static void reset(com.prilerix.patient.section.enmergency.CallDetailActivity target)
    {
        target.mToolbarPatientDetail = null;
        target.mTvEcgPatientDetail = null;
        target.mIvToolbar = null;
        target.mBtPSelectSave = null;
        target.mLlPdBt = null;
        target.mTvCallNumber = null;
        target.mTvCallSuccess = null;
        target.mTvCallAddress = null;
        target.mTvCallTime = null;
        target.mLvGreendaoHistoryorder = null;
        target.mTextView2 = null;
        target.mIvMapMessage = null;
        target.mIvMapTel = null;
        target.mLlContact = null;
    }
}
