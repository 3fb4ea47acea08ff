/*
 * Binds FamilyAssociateActivity's title view and fragment container by id. inject looks each one
 * up in source as a required view and casts it to the field's type, and reset clears both fields
 * again.
 */
package com.prilerix.patient.section.family.activity;

import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.patient.R;

/**
 *
 * Description : FamilyAssociateActivity$$ViewInjector 主要用来 关联页面
 */
public class FamilyAssociateActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final FamilyAssociateActivity target, Object source) {
        target.mCtvTitle = (CommonTitleView) finder.findRequiredView(source, R.id.ctv_title, "field 'mCtvTitle'");
        target.mFlFragment = (FrameLayout) finder.findRequiredView(source, R.id.fl_fragment, "field 'mFlFragment'");
    }

    /**
     * After reset both fields stay null until inject runs again.
     */
    public static void reset(FamilyAssociateActivity target) {
        target.mCtvTitle = null;
        target.mFlFragment = null;
    }
}
