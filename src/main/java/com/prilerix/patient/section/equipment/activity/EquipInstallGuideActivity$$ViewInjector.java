/*
 * Binds the title bar and the fragment container of EquipInstallGuideActivity by resource id.
 * inject fails if either id is missing from the layout, and reset sets both fields to null.
 */
package com.prilerix.patient.section.equipment.activity;

import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.patient.R;

public class EquipInstallGuideActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.prilerix.patient.section.equipment.activity.EquipInstallGuideActivity target, Object source) {
        target.mCtvTitle = (CommonTitleView) finder.findRequiredView(source, R.id.ctv_title, "field 'mCtvTitle'");
        target.mFlFragment = (FrameLayout) finder.findRequiredView(source, R.id.fl_fragment, "field 'mFlFragment'");
    }

    public static void reset(com.prilerix.patient.section.equipment.activity.EquipInstallGuideActivity target) {
        target.mCtvTitle = null;
        target.mFlFragment = null;
    }
}
