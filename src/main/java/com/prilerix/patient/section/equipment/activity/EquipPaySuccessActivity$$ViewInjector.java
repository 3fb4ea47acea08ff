/*
 * Binds the four views of the pay-success screen from a source into fields of
 * EquipPaySuccessActivity, and clears them again. inject must run before the activity reads any of
 * these fields; reset puts them back to null.
 */
package com.prilerix.patient.section.equipment.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.patient.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class EquipPaySuccessActivity$$ViewInjector {
    /**
     * Each lookup goes through findRequiredView, which throws with the quoted field text if the id
     * is absent. Each cast fails if the layout holds a different view type there.
     */
    public static void inject(ButterKnife.Finder finder, final com.prilerix.patient.section.equipment.activity.EquipPaySuccessActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ctv_title, "field 'mCtvTitle'");
        target.mCtvTitle = (CommonTitleView) view;
        view = finder.findRequiredView(source, R.id.riv_icon, "field 'mRivIcon'");
        target.mRivIcon = (RoundedImageView) view;
        view = finder.findRequiredView(source, R.id.iv_qrcode, "field 'mIvQrcode'");
        target.mIvQrcode = (ImageView) view;
        view = finder.findRequiredView(source, R.id.ll_content, "field 'mLlContent'");
        target.mLlContent = (LinearLayout) view;
    }

    /**
     * Drops every view reference, so any field read after this gets null.
     */
    public static void reset(com.prilerix.patient.section.equipment.activity.EquipPaySuccessActivity target) {
        target.mCtvTitle = null;
        target.mRivIcon = null;
        target.mIvQrcode = null;
        target.mLlContent = null;
    }
}
