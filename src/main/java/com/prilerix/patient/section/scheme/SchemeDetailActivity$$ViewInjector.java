/*
 * Binds and unbinds the views of SchemeDetailActivity. inject looks up each view by resource id in
 * source through the Butter Knife Finder, casts it to the field's widget type and stores it on the
 * activity. The quoted field name is used in the failure raised when a required view is missing.
 * reset sets the same eight fields back to null, so any later code touching them must allow for
 * null.
 */
package com.prilerix.patient.section.scheme;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.patient.R;

public class SchemeDetailActivity$$ViewInjector {
    /**
     * Each cast must match the widget type that the layout declares for that id, or a
     * ClassCastException is thrown.
     */
    public static void inject(ButterKnife.Finder finder, final SchemeDetailActivity target, Object source) {
        target.mCtvTitle = (CommonTitleView) finder.findRequiredView(source, R.id.ctv_title, "field 'mCtvTitle'");
        target.mIvSchemeBg = (ImageView) finder.findRequiredView(source, R.id.iv_scheme_bg, "field 'mIvSchemeBg'");
        target.mTvSchemeTitle = (TextView) finder.findRequiredView(source, R.id.tv_scheme_title, "field 'mTvSchemeTitle'");
        target.mTvSchemeIntroduce = (TextView) finder.findRequiredView(source, R.id.tv_scheme_introduce, "field 'mTvSchemeIntroduce'");
        target.mTvSchemeSecondTitle = (TextView) finder.findRequiredView(source, R.id.tv_scheme_second_title, "field 'mTvSchemeSecondTitle'");
        target.mTvSchemeUnwellMeasureTargetTitle = (TextView) finder.findRequiredView(source, R.id.tv_scheme_unwell_measure_target_title, "field 'mTvSchemeUnwellMeasureTargetTitle'");
        target.mTvSchemeContent = (TextView) finder.findRequiredView(source, R.id.tv_scheme_content, "field 'mTvSchemeContent'");
        target.mBtnSchemeQuery = (Button) finder.findRequiredView(source, R.id.btn_scheme_query, "field 'mBtnSchemeQuery'");
    }

    public static void reset(SchemeDetailActivity target) {
        target.mCtvTitle = null;
        target.mIvSchemeBg = null;
        target.mTvSchemeTitle = null;
        target.mTvSchemeIntroduce = null;
        target.mTvSchemeSecondTitle = null;
        target.mTvSchemeUnwellMeasureTargetTitle = null;
        target.mTvSchemeContent = null;
        target.mBtnSchemeQuery = null;
    }
}
