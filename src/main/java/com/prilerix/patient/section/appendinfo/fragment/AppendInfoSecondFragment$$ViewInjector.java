/*
 * Binds the second append-info fragment's icon, year ruler and Next button by view id, and clears
 * them again.
 */
package com.prilerix.patient.section.appendinfo.fragment;

import android.widget.Button;

import butterknife.ButterKnife;

import com.prilerix.framework_common.view.RulerView;
import com.prilerix.patient.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class AppendInfoSecondFragment$$ViewInjector {
    /**
     * A missing id fails here with the quoted field name instead of leaving a null field.
     */
    public static void inject(ButterKnife.Finder finder, final com.prilerix.patient.section.appendinfo.fragment.AppendInfoSecondFragment target, Object source) {
        target.mRivIcon = (RoundedImageView) finder.findRequiredView(source, R.id.riv_icon, "field 'mRivIcon'");
        target.mRvYear = (RulerView) finder.findRequiredView(source, R.id.rv_year, "field 'mRvYear'");
        target.mBtnNext = (Button) finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext'");
    }

    /**
     * Drops all three view references set by inject.
     */
    public static void reset(com.prilerix.patient.section.appendinfo.fragment.AppendInfoSecondFragment target) {
        target.mRivIcon = null;
        target.mRvYear = null;
        target.mBtnNext = null;
    }
}
