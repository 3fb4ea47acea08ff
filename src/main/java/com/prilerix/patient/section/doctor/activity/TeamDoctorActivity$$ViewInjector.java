/*
 * Binds TeamDoctorActivity's title view and fragment container by resource id, throwing with the
 * field name if either id is missing, and nulls both fields in reset.
 */
package com.prilerix.patient.section.doctor.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.patient.R;

public class TeamDoctorActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final TeamDoctorActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ctv_title, "field 'mCtvTitle'");
        // The cast requires the layout's ctv_title view to be a CommonTitleView.
        target.mCtvTitle = (CommonTitleView) view;
        view = finder.findRequiredView(source, R.id.fl_fragment, "field 'mFlFragment'");
        target.mFlFragment = (FrameLayout) view;
    }

    public static void reset(TeamDoctorActivity target) {
        target.mCtvTitle = null;
        target.mFlFragment = null;
    }
}
