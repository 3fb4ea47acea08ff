/*
 * Binds each view field of EmergencyCardActivity to the view with the matching id inside source,
 * and later nulls those same seventeen fields. inject has to run after the activity's layout is
 * set, because findRequiredView only finds views that are already inflated. The fields cover the
 * toolbar, the card section, the call-history list and the no-card section with its button. Any
 * field added to inject should also be cleared in reset, so the activity does not keep holding
 * views.
 */
package com.prilerix.patient.section.enmergency;

import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class EmergencyCardActivity$$ViewInjector {
    /**
     * findRequiredView throws if source has no view with the id, and the string names the field in
     * that error. Each cast must match the view class the layout declares for that id, or a
     * ClassCastException is thrown here.
     */
    public static void inject(ButterKnife.Finder finder, final EmergencyCardActivity target, Object source) {
        target.mToolbarPatientDetail = (Toolbar) finder.findRequiredView(source, R.id.toolbar_patient_detail, "field 'mToolbarPatientDetail'");
        target.mTvEcgPatientDetail = (TextView) finder.findRequiredView(source, R.id.tv_ecg_patient_detail, "field 'mTvEcgPatientDetail'");
        target.mIvToolbar = (ImageView) finder.findRequiredView(source, R.id.iv_toolbar, "field 'mIvToolbar'");
        target.mBtPSelectSave = (TextView) finder.findRequiredView(source, R.id.bt_p_select_save, "field 'mBtPSelectSave'");
        target.mLlPdBt = (LinearLayout) finder.findRequiredView(source, R.id.ll_pd_bt, "");
        target.mIvCard = (ImageView) finder.findRequiredView(source, R.id.iv_card, "field 'mIvCard'");
        target.mTvCardName = (TextView) finder.findRequiredView(source, R.id.tv_card_name, "field 'mTvCardName'");
        target.mTvCardSex = (TextView) finder.findRequiredView(source, R.id.tv_card_sex, "field 'mTvCardSex'");
        target.mTvCardIdNumber = (TextView) finder.findRequiredView(source, R.id.tv_card_id_number, "field 'mTvCardIdNumber'");
        target.mTvCardDate = (TextView) finder.findRequiredView(source, R.id.tv_card_date, "field 'mTvCardDate'");
        target.mTvCardNumber = (TextView) finder.findRequiredView(source, R.id.tv_card_number, "field 'mTvCardNumber'");
        target.mFlCard = (FrameLayout) finder.findRequiredView(source, R.id.fl_card, "field 'mFlCard'");
        target.mTvCallHistory = (TextView) finder.findRequiredView(source, R.id.tv_call_history, "field 'mTvCallHistory'");
        target.mLvCard = (ListView) finder.findRequiredView(source, R.id.lv_card, "field 'mLvCard'");
        target.mLlCard = (LinearLayout) finder.findRequiredView(source, R.id.ll_card, "field 'mLlCard'");
        target.mBtnNoCardGo = (Button) finder.findRequiredView(source, R.id.btn_no_card_go, "field 'mBtnNoCardGo'");
        target.mFlNoCard = (FrameLayout) finder.findRequiredView(source, R.id.fl_no_card, "field 'mFlNoCard'");
    }

    /**
     * Afterwards every bound field is null, so callbacks that still reach these views, such as a
     * late network response, would throw a NullPointerException.
     */
    public static void reset(EmergencyCardActivity target) {
        target.mToolbarPatientDetail = null;
        target.mTvEcgPatientDetail = null;
        target.mIvToolbar = null;
        target.mBtPSelectSave = null;
        target.mLlPdBt = null;
        target.mIvCard = null;
        target.mTvCardName = null;
        target.mTvCardSex = null;
        target.mTvCardIdNumber = null;
        target.mTvCardDate = null;
        target.mTvCardNumber = null;
        target.mFlCard = null;
        target.mTvCallHistory = null;
        target.mLvCard = null;
        target.mLlCard = null;
        target.mBtnNoCardGo = null;
        target.mFlNoCard = null;
    }
}
