/*
 * Binds the views of EquipmentNewActivity to its fields and clears them again. inject looks up
 * each view by its R.id in the given source and casts it to the field's type. ButterKnife's
 * Finder.findRequiredView throws if the id is missing, and the quoted field name is used in that
 * error. reset sets the same sixteen fields back to null, so the activity no longer holds those
 * view references.
 */
package com.prilerix.patient.section.equipment.activity;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.patient.R;

public class EquipmentNewActivity$$ViewInjector {
    /**
     * The target's fields must be visible from this package, which is why the activity declares
     * them without private. A view whose class does not match the cast fails here with a
     * ClassCastException, not later when it is used.
     */
    public static void inject(ButterKnife.Finder finder, final EquipmentNewActivity target, Object source) {
        target.mCtvTitle = ((CommonTitleView) finder.findRequiredView(source, R.id.ctv_title, "field 'mCtvTitle'"));
        target.mVpCard = ((ViewPager) finder.findRequiredView(source, R.id.vp_card, "field 'mVpCard'"));
        target.mRvList = ((RecyclerView) finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'"));
        target.mRvCardInfoList = ((RecyclerView) finder.findRequiredView(source, R.id.rv_card_info_list, "field 'mRvCardInfoList'"));
        target.mTvPackageName = ((TextView) finder.findRequiredView(source, R.id.tv_package_name, "field 'mTvPackageName'"));
        target.mTvDisarm = ((TextView) finder.findRequiredView(source, R.id.tv_disarm, "field 'mTvDisarm'"));
        target.mBtnChangeEquipment = ((Button) finder.findRequiredView(source, R.id.btn_change_equipment, "field 'mBtnChangeEquipment'"));
        target.mRvContent = ((RecyclerView) finder.findRequiredView(source, R.id.rv_content, "field 'mRvContent'"));
        target.mTvBindHostInfoTitle = ((TextView) finder.findRequiredView(source, R.id.tv_bind_host_info_title, "field 'mTvBindHostInfoTitle'"));
        target.mTvAssociateInfo = ((TextView) finder.findRequiredView(source, R.id.tv_associate_info, "field 'mTvAssociateInfo'"));
        target.mLlAssociateInfo = ((LinearLayout) finder.findRequiredView(source, R.id.ll_associate_info, "field 'mLlAssociateInfo'"));
        target.mTvServiceRecord = ((TextView) finder.findRequiredView(source, R.id.tv_service_record, "field 'mTvServiceRecord'"));
        target.mTvRelated = ((TextView) finder.findRequiredView(source, R.id.tv_related, "field 'mTvRelated'"));
        target.mRlRelatedInfo = ((RelativeLayout) finder.findRequiredView(source, R.id.rl_related_info, "field 'mRlRelatedInfo'"));
        target.mNsvParent = ((NestedScrollView) finder.findRequiredView(source, R.id.nsv_parent, "field 'mNsvParent'"));
        target.mTvEndDate = ((TextView) finder.findRequiredView(source, R.id.tv_end_date, "field 'mTvEndDate'"));
    }

    /**
     * Nulls every field that inject assigned. After this call, any use of these fields in the
     * activity throws a NullPointerException.
     */
    public static void reset(EquipmentNewActivity target) {
        target.mCtvTitle = null;
        target.mVpCard = null;
        target.mRvList = null;
        target.mRvCardInfoList = null;
        target.mTvPackageName = null;
        target.mTvDisarm = null;
        target.mBtnChangeEquipment = null;
        target.mRvContent = null;
        target.mTvBindHostInfoTitle = null;
        target.mTvAssociateInfo = null;
        target.mLlAssociateInfo = null;
        target.mTvServiceRecord = null;
        target.mTvRelated = null;
        target.mRlRelatedInfo = null;
        target.mNsvParent = null;
        target.mTvEndDate = null;
    }
}
