/*
 * Binds the ten view fields of AdressActivity to the views with matching ids in the given source,
 * and clears them again. inject looks up each id through ButterKnife's Finder and casts the result
 * to the field's declared type. reset sets every one of those fields back to null. Both methods
 * cover the same ten fields, so a field added to one belongs in the other.
 */
package com.prilerix.patient.section.aboutme.activity;

import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class AdressActivity$$ViewInjector {
    /**
     * Each lookup is required: if an id is missing from the source, the Finder fails with the
     * quoted field description in its message. A view of another type fails at the cast.
     */
    public static void inject(ButterKnife.Finder finder, final com.prilerix.patient.section.aboutme.activity.AdressActivity target, Object source) {
        target.mToolbarPatientDetail = (Toolbar) finder.findRequiredView(source, R.id.toolbar_patient_detail, "field 'mToolbarPatientDetail'");
        target.mTvEcgPatientDetail = (TextView) finder.findRequiredView(source, R.id.tv_ecg_patient_detail, "field 'mTvEcgPatientDetail'");
        target.mBtnInserAdress = (TextView) finder.findRequiredView(source, R.id.bt_p_select_save, "field 'mBtnInserAdress'");
        target.mLlPdBt = (LinearLayout) finder.findRequiredView(source, R.id.ll_pd_bt, "field 'mLlPdBt'");
        target.mIvEtHeader = (ImageView) finder.findRequiredView(source, R.id.iv_et_header, "field 'mIvEtHeader'");
        target.mTvAddressHome = (TextView) finder.findRequiredView(source, R.id.tv_address_home, "field 'mTvAddressHome'");
        target.mIvEtHeader1 = (ImageView) finder.findRequiredView(source, R.id.iv_et_header1, "field 'mIvEtHeader1'");
        target.mTvAddressComp = (TextView) finder.findRequiredView(source, R.id.tv_address_comp, "field 'mTvAddressComp'");
        target.mRlMyinfoBrief = (LinearLayout) finder.findRequiredView(source, R.id.rl_myinfo_brief, "field 'mRlMyinfoBrief'");
        target.mLvAdressOther = (ListView) finder.findRequiredView(source, R.id.lv_adress_other, "field 'mLvAdressOther'");
    }

    /**
     * Nulls the same fields, so the activity stops holding the views once they are released.
     */
    public static void reset(com.prilerix.patient.section.aboutme.activity.AdressActivity target) {
        target.mToolbarPatientDetail = null;
        target.mTvEcgPatientDetail = null;
        target.mBtnInserAdress = null;
        target.mLlPdBt = null;
        target.mIvEtHeader = null;
        target.mTvAddressHome = null;
        target.mIvEtHeader1 = null;
        target.mTvAddressComp = null;
        target.mRlMyinfoBrief = null;
        target.mLvAdressOther = null;
    }
}
