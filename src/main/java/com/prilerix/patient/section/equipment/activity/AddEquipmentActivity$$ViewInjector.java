/*
 * Binds seven views from the AddEquipmentActivity layout to its fields and clears them again.
 * inject looks up each id through the ButterKnife Finder in the given source, casts the view to
 * the field's type and assigns it; reset sets the same seven fields back to null.
 */
package com.prilerix.patient.section.equipment.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.patient.R;

public class AddEquipmentActivity$$ViewInjector
{
    /**
     * Every lookup is required, so a missing id makes ButterKnife fail with the quoted field name
     * in its message instead of leaving the field null.
     */
    public static void inject(ButterKnife.Finder finder, final AddEquipmentActivity target, Object source)
    {
        target.mCtvTitle = (CommonTitleView) finder.findRequiredView(source, R.id.ctv_title, "field \'mCtvTitle\'");
        target.mIvCard = (ImageView) finder.findRequiredView(source, R.id.iv_card, "field \'mIvCard\'");
        target.mBtnBindEquipment = (Button) finder.findRequiredView(source, R.id.btn_bind_equipment, "field \'mBtnBindEquipment\'");
        target.mTvAddEquipmentHelp = (TextView) finder.findRequiredView(source, R.id.tv_add_equipment_help, "field \'mTvAddEquipmentHelp\'");
        target.mLvList = (RecyclerView) finder.findRequiredView(source, R.id.lv_list, "field \'mLvList\'");
        target.mFlFragment = (FrameLayout) finder.findRequiredView(source, R.id.fl_fragment, "field \'mFlFragment\'");
        target.mTvAddRent = (TextView) finder.findRequiredView(source, R.id.tv_add_rent, "field \'mTvAddRent\'");
    }

    /**
     * After this the activity must not touch these views until inject runs again.
     */
    public static void reset(AddEquipmentActivity target)
    {
        target.mCtvTitle = null;
        target.mIvCard = null;
        target.mBtnBindEquipment = null;
        target.mTvAddEquipmentHelp = null;
        target.mLvList = null;
        target.mFlFragment = null;
        target.mTvAddRent = null;
    }
}
