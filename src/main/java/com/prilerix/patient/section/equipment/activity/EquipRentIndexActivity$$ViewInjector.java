/*
 * Binds the title view, rent button and content text of the rent index screen into
 * EquipRentIndexActivity fields; reset clears them. Each findRequiredView call throws with the
 * quoted field text when the id is missing from the layout.
 */
package com.prilerix.patient.section.equipment.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.patient.R;

public class EquipRentIndexActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.prilerix.patient.section.equipment.activity.EquipRentIndexActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ctv_title, "field 'mCtvTitle'");
        target.mCtvTitle = (CommonTitleView) view;
        view = finder.findRequiredView(source, R.id.btn_rent, "field 'mBtnRent'");
        target.mBtnRent = (Button) view;
        view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
        target.mTvContent = (TextView) view;
    }

    /**
     * Nulls every field so the activity no longer refers to the views.
     */
    public static void reset(com.prilerix.patient.section.equipment.activity.EquipRentIndexActivity target) {
        target.mCtvTitle = null;
        target.mBtnRent = null;
        target.mTvContent = null;
    }
}
