/*
 * Binds the nine views of the equipment screen into EquipmentActivity fields and clears them in
 * reset. EquipmentActivity.onCreate calls ButterKnife.inject right after setContentView, which
 * reaches inject here. Its toolbar, serial and listener setup all read these fields afterward, so
 * that order matters.
 */
package com.prilerix.patient.section.equipment.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class EquipmentActivity$$ViewInjector {
    /**
     * Every lookup uses findRequiredView, which throws with the quoted field text when the id is
     * missing. A cast fails when the view type in the layout differs.
     */
    public static void inject(ButterKnife.Finder finder, final com.prilerix.patient.section.equipment.activity.EquipmentActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar_patient_detail, "field 'mToolbarPatientDetail'");
        target.mToolbarPatientDetail = (Toolbar) view;
        view = finder.findRequiredView(source, R.id.tv_ecg_patient_detail, "field 'mTvEcgPatientDetail'");
        target.mTvEcgPatientDetail = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_toolbar, "field 'mIvToolbar'");
        target.mIvToolbar = (ImageView) view;
        view = finder.findRequiredView(source, R.id.ll_pd_bt, "field 'mLlPdBt'");
        target.mLlPdBt = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.iv_equipment_help, "field 'mIvEquipmentHelp'");
        target.mIvEquipmentHelp = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_equipment_serialno, "field 'mTvEquipmentSerialno'");
        target.mTvEquipmentSerialno = (TextView) view;
        view = finder.findRequiredView(source, R.id.btn_change_equipment, "field 'mBtnChangeEquipment'");
        target.mBtnChangeEquipment = (Button) view;
        // The bt_p_select_save view is typed as TextView, so the layout may use any TextView
        // subclass there, a Button included.
        view = finder.findRequiredView(source, R.id.bt_p_select_save, "field 'mBtPSelectSave'");
        target.mBtPSelectSave = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_disarm, "field 'mTvDisarm'");
        target.mTvDisarm = (TextView) view;
    }

    /**
     * Clearing the fields lets the activity drop its references to the view tree; code that reads
     * them afterward gets null.
     */
    public static void reset(com.prilerix.patient.section.equipment.activity.EquipmentActivity target) {
        target.mToolbarPatientDetail = null;
        target.mTvEcgPatientDetail = null;
        target.mIvToolbar = null;
        target.mLlPdBt = null;
        target.mIvEquipmentHelp = null;
        target.mTvEquipmentSerialno = null;
        target.mBtnChangeEquipment = null;
        target.mBtPSelectSave = null;
        target.mTvDisarm = null;
    }
}
