/*
 * Binds and clears the seven view fields of the coupons screen. The activity reaches this through
 * ButterKnife.inject(this) in onCreate, after setContentView, because the lookups search the
 * content view. reset nulls every field and is the inverse of inject.
 */
package com.prilerix.patient.section.coupons;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class MyCouponsActivity$$ViewInjector
{
    /**
     * Every view is required, so a layout that lacks one of these ids fails at inject time with
     * the field name in the message instead of giving a null field.
     */
    public static void inject(ButterKnife.Finder finder, MyCouponsActivity target, Object source)
    {
        target.toolbarPatientDetail = (Toolbar) finder.findRequiredView(source, R.id.toolbar_patient_detail, "field 'toolbarPatientDetail'");
        target.tvEcgPatientDetail = (TextView) finder.findRequiredView(source, R.id.tv_ecg_patient_detail, "field 'tvEcgPatientDetail'");
        target.btPSelectSave = (TextView) finder.findRequiredView(source, R.id.bt_p_select_save, "field 'btPSelectSave'");
        target.llPdBt = (LinearLayout) finder.findRequiredView(source, R.id.ll_pd_bt, "field 'llPdBt'");
        target.tlEcgReference = (TabLayout) finder.findRequiredView(source, R.id.tl_ecg_reference, "field 'tlEcgReference'");
        target.vpEcgReference = (ViewPager) finder.findRequiredView(source, R.id.vp_ecg_reference, "field 'vpEcgReference'");
        target.mIvToolbar = (ImageView) finder.findRequiredView(source, R.id.iv_toolbar, "field 'mIvToolbar'");
    }

    /**
     * Nothing is looked up here, and the views themselves are left untouched.
     */
    public static void reset(MyCouponsActivity target)
    {
        target.toolbarPatientDetail = null;
        target.tvEcgPatientDetail = null;
        target.btPSelectSave = null;
        target.llPdBt = null;
        target.tlEcgReference = null;
        target.vpEcgReference = null;
        target.mIvToolbar = null;
    }
}
