/*
 * Binds RecordCardActivity's title view and fragment container by id, throwing if either is
 * missing. reset clears both fields.
 */
package com.prilerix.patient.section.equipment.activity;

import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.patient.R;

public class RecordCardActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final RecordCardActivity target, Object source) {
        target.mCtvTitle = ((CommonTitleView) finder.findRequiredView(source, R.id.ctv_title, "field 'mCtvTitle'"));
        target.mFlFragment = ((FrameLayout) finder.findRequiredView(source, R.id.fl_fragment, "field 'mFlFragment'"));
    }

    public static void reset(RecordCardActivity target) {
        target.mCtvTitle = null;
        target.mFlFragment = null;
    }
}
