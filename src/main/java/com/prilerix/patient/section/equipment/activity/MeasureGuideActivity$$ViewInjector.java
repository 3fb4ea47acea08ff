/*
 * Binds the five views of MeasureGuideActivity by id and casts them to their field types.
 * Finder.findRequiredView throws if an id is not found, naming the field in its message. reset
 * sets all five fields back to null.
 */
package com.prilerix.patient.section.equipment.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.patient.R;

public class MeasureGuideActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final MeasureGuideActivity target, Object source) {
        target.mCtvTitle = ((CommonTitleView) finder.findRequiredView(source, R.id.ctv_title, "field 'mCtvTitle'"));
        target.mIvImage = ((ImageView) finder.findRequiredView(source, R.id.iv_image, "field 'mIvImage'"));
        target.mBtnNext = ((Button) finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext'"));
        target.mLlCheck = ((LinearLayout) finder.findRequiredView(source, R.id.ll_check, "field 'mLlCheck'"));
        target.mRbCheck = ((RadioButton) finder.findRequiredView(source, R.id.rb_check, "field 'mRbCheck'"));
    }

    public static void reset(MeasureGuideActivity target) {
        target.mCtvTitle = null;
        target.mIvImage = null;
        target.mBtnNext = null;
        target.mLlCheck = null;
        target.mRbCheck = null;
    }
}
