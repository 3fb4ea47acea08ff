/*
 * Binds the title view and the fragment container of ShowLocalPdfActivity by id, and reset nulls
 * both. The title id comes from the patient module's R class and the container id from the ECG
 * module's R class, matching the annotations on the activity's fields.
 */
package com.prilerix.ecg.activity;

import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.patient.R;

public class ShowLocalPdfActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.prilerix.ecg.activity.ShowLocalPdfActivity target, Object source) {
        target.mCtvTitle = (CommonTitleView)finder.findRequiredView(source, R.id.ctv_title, "field \'mCtvTitle\'");
        target.mFlFragment = (FrameLayout)finder.findRequiredView(source, com.prilerix.ecg.R.id.fl_fragment, "field \'mFlFragment\'");
    }

    public static void reset(com.prilerix.ecg.activity.ShowLocalPdfActivity target) {
        target.mCtvTitle = null;
        target.mFlFragment = null;
    }
}
