/*
 * Copies views out of the AskReadActivity layout into the activity's fields and later clears them.
 * inject looks up each view by its resource id, casts it to the field's type and assigns it. reset
 * sets the same fields back to null. Both methods must cover the same field list, so a field added
 * to one needs the matching line in the other.
 */
package com.prilerix.patient.section.ecg_override;

import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

/**
 * Static helper with no state of its own; every view lookup goes through the Finder passed in.
 */
public class AskReadActivity$$ViewInjector {
    /**
     * source is the object the Finder searches for views. findRequiredView fails with an error
     * naming the quoted field if an id is missing from the layout, and each cast fails if the view
     * has a different class. The layout ids and the field types must therefore stay in step.
     */
    public static void inject(ButterKnife.Finder finder, final AskReadActivity target, Object source) {
        target.mToolbarPatientDetail = (Toolbar) finder.findRequiredView(source, R.id.toolbar_patient_detail, "field 'mToolbarPatientDetail'");
        target.mTvEcgPatientDetail = (TextView) finder.findRequiredView(source, R.id.tv_ecg_patient_detail, "field 'mTvEcgPatientDetail'");
        target.mBtPSelectSave = (TextView) finder.findRequiredView(source, R.id.bt_p_select_save, "field 'mBtPSelectSave'");
        target.mLlPdBt = (LinearLayout) finder.findRequiredView(source, R.id.ll_pd_bt, "field 'mLlPdBt'");
        target.mEtAskread = (EditText) finder.findRequiredView(source, R.id.et_askread, "field 'mEtAskread'");
        target.mLlAskReadFast = (LinearLayout) finder.findRequiredView(source, R.id.ll_ask_read_fast, "field 'mLlAskReadFast'");
        target.mBtPayNormal = (TextView) finder.findRequiredView(source, R.id.bt_pay_normal, "field 'mBtPayNormal'");
        // This field is bound to the ll_askread_normal id. It is the right-hand card, whose click
        // submits services[1].
        target.mLlAskreadRight = (LinearLayout) finder.findRequiredView(source, R.id.ll_askread_normal, "field 'mLlAskreadRight'");
        target.mIvToolbar = (ImageView) finder.findRequiredView(source, R.id.iv_toolbar, "field 'mIvToolbar'");
        target.mBtPayUrgent = (TextView) finder.findRequiredView(source, R.id.bt_pay_urgent, "field 'mBtPayUrgent'");
        target.mLlAskReadUrgent = (LinearLayout) finder.findRequiredView(source, R.id.ll_ask_read_urgent, "field 'mLlAskReadUrgent'");
        target.mTvAskreadTitle = (TextView) finder.findRequiredView(source, R.id.tv_askread_title, "field 'mTvAskreadTitle'");
        target.mBtPayQuick = (TextView) finder.findRequiredView(source, R.id.bt_pay_quick, "field 'mBtPayQuick'");
        target.mTvAskreadTitle1 = (TextView) finder.findRequiredView(source, R.id.tv_askread_title1, "field 'mTvAskreadTitle1'");
        target.mTvAskreadPriceLeft = (TextView) finder.findRequiredView(source, R.id.tv_askread_price_left, "field 'mTvAskreadPriceLeft'");
        target.mTvAskreadPriceRight = (TextView) finder.findRequiredView(source, R.id.tv_askread_price_right, "field 'mTvAskreadPriceRight'");
        target.mLlAskreadContainerBg = (LinearLayout) finder.findRequiredView(source, R.id.ll_askread_container_bg, "field 'mLlAskreadContainerBg'");
        target.mLlAskreadContainerBgRight = (LinearLayout) finder.findRequiredView(source, R.id.ll_askread_container_bg_right, "field 'mLlAskreadContainerBgRight'");
        target.mTvAskreadServiceTimezone = (TextView) finder.findRequiredView(source, R.id.tv_askread_service_timezone, "field 'mTvAskreadServiceTimezone'");
        target.mTvAskreadServiceTimezoneRight = (TextView) finder.findRequiredView(source, R.id.tv_askread_service_timezone_right, "field 'mTvAskreadServiceTimezoneRight'");
        target.mTvAskreadSpeed = (TextView) finder.findRequiredView(source, R.id.tv_askread_speed, "field 'mTvAskreadSpeed'");
        target.mTvAskreadSpeedRight = (TextView) finder.findRequiredView(source, R.id.tv_askread_speed_right, "field 'mTvAskreadSpeedRight'");
    }

    /**
     * Nulls all 22 fields assigned in inject, which drops the activity's references to its views.
     */
    public static void reset(AskReadActivity target) {
        target.mToolbarPatientDetail = null;
        target.mTvEcgPatientDetail = null;
        target.mBtPSelectSave = null;
        target.mLlPdBt = null;
        target.mEtAskread = null;
        target.mLlAskReadFast = null;
        target.mBtPayNormal = null;
        target.mLlAskreadRight = null;
        target.mIvToolbar = null;
        target.mBtPayUrgent = null;
        target.mLlAskReadUrgent = null;
        target.mTvAskreadTitle = null;
        target.mBtPayQuick = null;
        target.mTvAskreadTitle1 = null;
        target.mTvAskreadPriceLeft = null;
        target.mTvAskreadPriceRight = null;
        target.mLlAskreadContainerBg = null;
        target.mLlAskreadContainerBgRight = null;
        target.mTvAskreadServiceTimezone = null;
        target.mTvAskreadServiceTimezoneRight = null;
        target.mTvAskreadSpeed = null;
        target.mTvAskreadSpeedRight = null;
    }
}
