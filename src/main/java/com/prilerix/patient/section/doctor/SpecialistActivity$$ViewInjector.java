/*
 * Binds SpecialistActivity's title view and fragment container from a view source and clears them
 * again. findRequiredView reports the given field description when an id is missing; reset sets
 * both fields back to null.
 */
package com.prilerix.patient.section.doctor;

import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.patient.R;

public class SpecialistActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.prilerix.patient.section.doctor.SpecialistActivity target, Object source) {
        target.mCtvTitle = (CommonTitleView) finder.findRequiredView(source, R.id.ctv_title, "field 'mCtvTitle'");
        target.mFlFragment = (FrameLayout) finder.findRequiredView(source, R.id.fl_fragment, "field 'mFlFragment'");
    }

    public static void reset(com.prilerix.patient.section.doctor.SpecialistActivity target) {
        target.mCtvTitle = null;
        target.mFlFragment = null;
    }
}
