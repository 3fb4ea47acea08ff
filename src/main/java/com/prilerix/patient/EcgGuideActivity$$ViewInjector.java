/*
 * Binds each view field of EcgGuideActivity to the view with the matching id inside the given
 * source, and later clears those fields again. inject has to run after the activity's layout is in
 * place, since every lookup searches that layout. reset nulls the same fourteen fields that inject
 * fills, so the activity no longer holds its views.
 */
package com.prilerix.patient;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

public class EcgGuideActivity$$ViewInjector {
    /**
     * Each lookup is cast to the type of its field. A view under that id with a different class
     * fails with a ClassCastException. The quoted text names the field in the error raised when a
     * required view is not found.
     */
    public static void inject(ButterKnife.Finder finder, EcgGuideActivity target, Object source) {
        target.toolbarPatientDetail = (Toolbar) finder.findRequiredView(source, R.id.toolbar_patient_detail, "field 'toolbarPatientDetail'");
        target.tvEcgPatientDetail = (TextView) finder.findRequiredView(source, R.id.tv_ecg_patient_detail, "field 'tvEcgPatientDetail'");
        target.btPSelectSave = (TextView) finder.findRequiredView(source, R.id.bt_p_select_save, "field 'btPSelectSave'");
        target.llPdBt = (LinearLayout) finder.findRequiredView(source, R.id.ll_pd_bt, "field 'llPdBt'");
        target.btnEcgGuideGo = (Button) finder.findRequiredView(source, R.id.btn_ecg_guide_go, "field 'btnEcgGuideGo'");
        target.btnEcgGuideNo = (Button) finder.findRequiredView(source, R.id.btn_ecg_guide_no, "field 'btnEcgGuideNo'");
        // The field vp is bound to the banner pager id. mVpHomeAdv below is a second, separate
        // pager.
        target.vp = (ViewPager) finder.findRequiredView(source, R.id.banner_ecg_guide, "field 'vp'");
        target.mVpHomeAdv = (ViewPager) finder.findRequiredView(source, R.id.vp_home_adv,"field 'mVpHomeAdv'");
        // The five radio buttons and their group form the page indicator that the activity checks
        // as the banner pages change.
        target.mRbHomeAdvP1 =(RadioButton) finder.findRequiredView(source, R.id.rb_home_adv_p1,"field 'mRbHomeAdvP1'");
        target.mRbHomeAdvP2  =  (RadioButton) finder.findRequiredView(source, R.id.rb_home_adv_p2,"field 'mRbHomeAdvP2'");
        target.mRbHomeAdvP3 =   (RadioButton) finder.findRequiredView(source, R.id.rb_home_adv_p3,"field 'mRbHomeAdvP3'");
        target.mRbHomeAdvP4  =  (RadioButton) finder.findRequiredView(source, R.id.rb_home_adv_p4,"field 'mRbHomeAdvP4'");
        target.mRbHomeAdvP5    = (RadioButton) finder.findRequiredView(source, R.id.rb_home_adv_p5,"field 'mRbHomeAdvP5'");
        target.mRgHomeAdv      = (RadioGroup) finder.findRequiredView(source, R.id.rg_home_adv,"field 'mRgHomeAdv'");
    }

    /**
     * Mirrors inject field for field, so any field added to inject needs a matching null here.
     */
    public static void reset(EcgGuideActivity target) {
        target.toolbarPatientDetail = null;
        target.tvEcgPatientDetail = null;
        target.btPSelectSave = null;
        target.llPdBt = null;
        target.btnEcgGuideGo = null;
        target.btnEcgGuideNo = null;
        target.vp = null;
        target.mVpHomeAdv = null;
        target.mRbHomeAdvP1 = null;
        target.mRbHomeAdvP2  = null;
        target.mRbHomeAdvP3 = null;
        target.mRbHomeAdvP4  =  null;
        target.mRbHomeAdvP5 = null;
        target.mRgHomeAdv = null;
    }
}
