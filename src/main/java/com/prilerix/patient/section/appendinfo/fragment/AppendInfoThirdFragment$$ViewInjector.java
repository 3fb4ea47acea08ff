/*
 * Binds the third append-info fragment's height and weight labels, their two rulers and the Next
 * button by view id, and clears them again.
 */
package com.prilerix.patient.section.appendinfo.fragment;

import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.framework_common.view.RulerView;
import com.prilerix.patient.R;

public class AppendInfoThirdFragment$$ViewInjector {
    /**
     * Each findRequiredView call fails with the quoted field name if the layout lacks that id. The
     * casts assume each id is bound to the widget type shown.
     */
    public static void inject(ButterKnife.Finder finder, final com.prilerix.patient.section.appendinfo.fragment.AppendInfoThirdFragment target, Object source) {
        target.mTvHeight = (TextView) finder.findRequiredView(source, R.id.tv_height, "field 'mTvHeight'");
        target.mRvHeight = (RulerView) finder.findRequiredView(source, R.id.rv_height, "field 'mRvHeight'");
        target.mTvWeight = (TextView) finder.findRequiredView(source, R.id.tv_weight, "field 'mTvWeight'");
        target.mRvWeight = (RulerView) finder.findRequiredView(source, R.id.rv_weight, "field 'mRvWeight'");
        target.mBtnNext = (Button) finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext'");
    }

    /**
     * Nulls the five fields that inject set, leaving none pointing at old views.
     */
    public static void reset(com.prilerix.patient.section.appendinfo.fragment.AppendInfoThirdFragment target) {
        target.mTvHeight = null;
        target.mRvHeight = null;
        target.mTvWeight = null;
        target.mRvWeight = null;
        target.mBtnNext = null;
    }
}
