/*
 * Binds the 25 view fields of OrderDetailActivity to views found by resource id, and clears the
 * same fields again. inject looks up each id in the given source through the ButterKnife finder
 * and casts it to the field's declared type. reset writes null into each of those fields. inject
 * must run after the activity's layout is set, because the lookups search that content.
 */
package com.prilerix.patient.section.greendao;

import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.MyFlowLayout;
import com.prilerix.patient.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds two static helpers keyed to one target class. The lists of fields in inject and reset
 * match one for one and in the same order, so adding a view means adding a line to both.
 */
public class OrderDetailActivity$$ViewInjector {

    /**
     * Each lookup goes through findRequiredView, so an id absent from the layout stops injection
     * with an error that quotes the field description given as the third argument. The cast
     * follows from the field type, so a view of another class at that id fails with a
     * ClassCastException. Fields are assigned in order, so a failure part way leaves the earlier
     * fields set and the later ones unchanged.
     */
    public static void inject(final ButterKnife.Finder finder, final OrderDetailActivity target, Object source) {
        target.mToolbarPatientDetail = (Toolbar) finder.findRequiredView(source, R.id.toolbar_patient_detail, "field 'mToolbarPatientDetail'");
        target.mTvEcgPatientDetail = (TextView) finder.findRequiredView(source, R.id.tv_ecg_patient_detail, "field 'mTvEcgPatientDetail'");
        target.mIvToolbar = (ImageView) finder.findRequiredView(source, R.id.iv_toolbar, "field 'mIvToolbar'");
        target.mBtPSelectSave = (TextView) finder.findRequiredView(source, R.id.bt_p_select_save, "field 'mBtPSelectSave'");
        target.mLlPdBt = (LinearLayout) finder.findRequiredView(source, R.id.ll_pd_bt, "field 'mLlPdBt'");
        target.mLvOrderDetail = (ListView) finder.findRequiredView(source, R.id.lv_order_detail, "field 'mLvOrderDetail'");
        target.mTvOrderTime = (TextView) finder.findRequiredView(source, R.id.tv_order_time, "field 'mTvOrderTime'");
        target.mTvOrderHospital = (TextView) finder.findRequiredView(source, R.id.tv_order_hospital, "field 'mTvOrderHospital'");
        target.mTvOrderDepart = (TextView) finder.findRequiredView(source, R.id.tv_order_depart, "field 'mTvOrderDepart'");
        target.mTvOrderType = (TextView) finder.findRequiredView(source, R.id.tv_order_type, "field 'mTvOrderType'");
        target.mTvOrderExpert = (TextView) finder.findRequiredView(source, R.id.tv_order_expert, "field 'mTvOrderExpert'");
        target.mBtVisitPay = (Button) finder.findRequiredView(source, R.id.bt_visit_pay, "field 'mBtVisitPay'");
        target.mIvToogleOrder = (ImageView) finder.findRequiredView(source, R.id.iv_toogle_order, "field 'mIvToogleOrder'");
        target.mIvTooglePatient = (ImageView) finder.findRequiredView(source, R.id.iv_toogle_patient, "field 'mIvTooglePatient'");
        target.mLlPatientInfo = (LinearLayout) finder.findRequiredView(source, R.id.ll_patient_info, "field 'mLlPatientInfo'");
        target.mTvOrderdetailEdit = (TextView) finder.findRequiredView(source, R.id.tv_orderdetail_edit, "field 'mTvOrderdetailEdit'");
        target.mTvOrderdetailCancle = (TextView) finder.findRequiredView(source, R.id.tv_orderdetail_cancle, "field 'mTvOrderdetailCancle'");
        target.mTvOrderdetailSave = (TextView) finder.findRequiredView(source, R.id.tv_orderdetail_save, "field 'mTvOrderdetailSave'");
        target.mLlOrderdetailEdit = (LinearLayout) finder.findRequiredView(source, R.id.ll_orderdetail_edit, "field 'mLlOrderdetailEdit'");
        target.mEtOrderdetailCommand = (EditText) finder.findRequiredView(source, R.id.et_orderdetail_command, "field 'mEtOrderdetailCommand'");
        target.mBtnVisitCancel = (Button) finder.findRequiredView(source, R.id.btn_visit_cancel, "field 'mBtnVisitCancel'");
        target.mFlow = (MyFlowLayout) finder.findRequiredView(source, R.id.flow, "field 'mFlow'");
        target.mIvOrder = (ImageView) finder.findRequiredView(source, R.id.iv_order, "field 'mIvOrder'");
        target.mTvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mCivChatUnread = (CircleImageView) finder.findRequiredView(source, R.id.civ_chat_unread, "field 'mCivChatUnread'");
    }

    /**
     * Undoes inject field by field so the target stops holding references to its views. It touches
     * no views itself and needs no finder.
     */
    public static void reset(OrderDetailActivity target) {
        target.mToolbarPatientDetail = null;
        target.mTvEcgPatientDetail = null;
        target.mIvToolbar = null;
        target.mBtPSelectSave = null;
        target.mLlPdBt = null;
        target.mLvOrderDetail = null;
        target.mTvOrderTime = null;
        target.mTvOrderHospital = null;
        target.mTvOrderDepart = null;
        target.mTvOrderType = null;
        target.mTvOrderExpert = null;
        target.mBtVisitPay = null;
        target.mIvToogleOrder = null;
        target.mIvTooglePatient = null;
        target.mLlPatientInfo = null;
        target.mTvOrderdetailEdit = null;
        target.mTvOrderdetailCancle = null;
        target.mTvOrderdetailSave = null;
        target.mLlOrderdetailEdit = null;
        target.mEtOrderdetailCommand = null;
        target.mBtnVisitCancel = null;
        target.mFlow = null;
        target.mIvOrder = null;
        target.mTvTitle = null;
        target.mCivChatUnread = null;
    }
}
