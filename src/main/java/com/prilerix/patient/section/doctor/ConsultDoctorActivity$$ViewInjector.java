/*
 * Binds the six views that ConsultDoctorActivity uses, looking each one up by its layout id in
 * source and casting it to its field's type, and sets them all back to null in reset. The target's
 * fields are package-private, so this class, in the same package, can assign them directly.
 */
package com.prilerix.patient.section.doctor;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class ConsultDoctorActivity$$ViewInjector {
    /**
     * findRequiredView fails when an id is not found in source and puts the quoted field name in
     * its error. A view of another type fails at the cast instead.
     */
    public static void inject(ButterKnife.Finder finder, final com.prilerix.patient.section.doctor.ConsultDoctorActivity target, Object source) {
        target.mToolbarPatientDetail = (Toolbar) finder.findRequiredView(source, R.id.toolbar_patient_detail, "field 'mToolbarPatientDetail'");
        target.mRbDoctor = (RadioButton) finder.findRequiredView(source, R.id.rb_doctor, "field 'mRbDoctor'");
        target.mRbTeam = (RadioButton) finder.findRequiredView(source, R.id.rb_team, "field 'mRbTeam'");
        target.mRgDay = (RadioGroup) finder.findRequiredView(source, R.id.rg_day, "field 'mRgDay'");
        target.mVpDoctor = (ViewPager) finder.findRequiredView(source, R.id.vp_doctor, "field 'mVpDoctor'");
        target.mActivityConsultDoctor = (LinearLayout) finder.findRequiredView(source, R.id.activity_consult_doctor, "field 'mActivityConsultDoctor'");
    }

    public static void reset(com.prilerix.patient.section.doctor.ConsultDoctorActivity target) {
        target.mToolbarPatientDetail = null;
        target.mRbDoctor = null;
        target.mRbTeam = null;
        target.mRgDay = null;
        target.mVpDoctor = null;
        target.mActivityConsultDoctor = null;
    }
}
