/*
 * Binds each view field of CallDetailWithButtonActivity to the view with the matching id inside
 * source, and later clears the same fields. inject has to run after the layout is set on the
 * activity, because findRequiredView only finds views that are already inflated. reset sets each
 * field back to null, so the activity stops holding the views. Both methods cover the same fifteen
 * fields, so a field added to or removed from one method should be changed in the other as well.
 */
package com.prilerix.patient.section.enmergency;

import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;
import com.prilerix.patient.section.doctor.ListViewForScrollView;

public class CallDetailWithButtonActivity$$ViewInjector {
    /**
     * findRequiredView throws when source has no view with the given id, and the string passed
     * with it names the field in that error. Each cast must match the view class the layout
     * declares for that id, or a ClassCastException is thrown here.
     */
    public static void inject(ButterKnife.Finder finder, final CallDetailWithButtonActivity target, Object source) {
        target.mToolbarPatientDetail = (Toolbar) finder.findRequiredView(source, R.id.toolbar_patient_detail, "field 'mToolbarPatientDetail'");
        target.mTvEcgPatientDetail = (TextView) finder.findRequiredView(source, R.id.tv_ecg_patient_detail, "field 'mTvEcgPatientDetail'");
        target.mIvToolbar = (ImageView) finder.findRequiredView(source, R.id.iv_toolbar, "field 'mIvToolbar'");
        target.mBtPSelectSave = (TextView) finder.findRequiredView(source, R.id.bt_p_select_save, "field 'mBtPSelectSave'");
        target.mLlPdBt = (LinearLayout) finder.findRequiredView(source, R.id.ll_pd_bt, "");
        target.mTvCallNumber = (TextView) finder.findRequiredView(source, R.id.tv_call_number, "field 'mTvCallNumber'");
        target.mTvCallSuccess = (TextView) finder.findRequiredView(source, R.id.tv_call_success, "field 'mTvCallSuccess'");
        target.mTvCallAddress = (TextView) finder.findRequiredView(source, R.id.tv_call_address, "field 'mTvCallAddress'");
        target.mTvCallTime = (TextView) finder.findRequiredView(source, R.id.tv_call_time, "field 'mTvCallTime'");
        target.mTextView2 = (TextView) finder.findRequiredView(source, R.id.textView2, "field 'mTextView2'");
        target.mLvGreendaoHistoryorder = (ListViewForScrollView) finder.findRequiredView(source, R.id.lv_greendao_historyorder, "field 'mLvGreendaoHistoryorder'");
        target.mIvMapMessage = (ImageView) finder.findRequiredView(source, R.id.iv_map_message, "field 'mIvMapMessage'");
        target.mIvMapTel = (ImageView) finder.findRequiredView(source, R.id.iv_map_tel, "");
        target.mLlContact = (LinearLayout) finder.findRequiredView(source, R.id.ll_contact, "field 'mLlContact'");
        target.mActivityCallDetailWithButton = (LinearLayout) finder.findRequiredView(source, R.id.activity_call_detail_with_button, "field 'mActivityCallDetailWithButton'");
    }

    /**
     * After this call every bound field is null, so any listener or network callback that still
     * touches these views would throw a NullPointerException.
     */
    public static void reset(CallDetailWithButtonActivity target) {
        target.mToolbarPatientDetail = null;
        target.mTvEcgPatientDetail = null;
        target.mIvToolbar = null;
        target.mBtPSelectSave = null;
        target.mLlPdBt = null;
        target.mTvCallNumber = null;
        target.mTvCallSuccess = null;
        target.mTvCallAddress = null;
        target.mTvCallTime = null;
        target.mTextView2 = null;
        target.mLvGreendaoHistoryorder = null;
        target.mIvMapMessage = null;
        target.mIvMapTel = null;
        target.mLlContact = null;
        target.mActivityCallDetailWithButton = null;
    }
}
