/*
 * Binds the eleven views of the giving screen into EquipGivingActivity's fields by resource id,
 * and reset clears them again. The field mTvTitle is filled from the id tv_give_title, so field
 * name and id differ there.
 */
package com.prilerix.patient.section.equipment.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.patient.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EquipGivingActivity$$ViewInjector {
    /**
     * Each lookup is required and cast to the field's type. A missing id, or a view of another
     * type in the layout, therefore fails here rather than later when the activity touches the
     * field.
     */
    public static void inject(ButterKnife.Finder finder, final com.prilerix.patient.section.equipment.activity.EquipGivingActivity target, Object source) {
        target.mCtvTitle = (CommonTitleView) finder.findRequiredView(source, R.id.ctv_title, "field 'mCtvTitle'");
        target.mIvIcon = (ImageView) finder.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon'");
        target.mTvTitle = (TextView) finder.findRequiredView(source, R.id.tv_give_title, "field 'mTvTitle'");
        target.mTvRemainTimes = (TextView) finder.findRequiredView(source, R.id.tv_remain_times, "field 'mTvRemainTimes'");
        target.mTvGivingTimes = (TextView) finder.findRequiredView(source, R.id.tv_giving_times, "field 'mTvGivingTimes'");
        target.mEtGivingNum = (EditText) finder.findRequiredView(source, R.id.et_giving_num, "field 'mEtGivingNum'");
        target.mBtnGive = (Button) finder.findRequiredView(source, R.id.btn_give, "field 'mBtnGive'");
        target.mTvRecordTitle = (TextView) finder.findRequiredView(source, R.id.tv_record_title, "field 'mTvRecordTitle'");
        target.mRlRecord = (RecyclerView) finder.findRequiredView(source, R.id.rl_record, "field 'mRlRecord'");
        target.mSrlRefresh = (SmartRefreshLayout) finder.findRequiredView(source, R.id.srl_refresh, "field 'mSrlRefresh'");
        target.mTvNoData = (TextView) finder.findRequiredView(source, R.id.tv_no_data, "field 'mTvNoData'");
    }

    /**
     * After this, finishRefresh and finishLoadMore in the activity find mSrlRefresh null and skip
     * their calls.
     */
    public static void reset(com.prilerix.patient.section.equipment.activity.EquipGivingActivity target) {
        target.mCtvTitle = null;
        target.mIvIcon = null;
        target.mTvTitle = null;
        target.mTvRemainTimes = null;
        target.mTvGivingTimes = null;
        target.mEtGivingNum = null;
        target.mBtnGive = null;
        target.mTvRecordTitle = null;
        target.mRlRecord = null;
        target.mSrlRefresh = null;
        target.mTvNoData = null;
    }
}
