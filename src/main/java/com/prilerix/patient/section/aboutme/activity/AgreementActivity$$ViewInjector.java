/*
 * Binds the agreement screen's toolbar and two text views to AgreementActivity's fields through
 * ButterKnife's Finder. reset sets the same three fields back to null.
 */
package com.prilerix.patient.section.aboutme.activity;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class AgreementActivity$$ViewInjector {
    /**
     * A missing id fails the lookup, and the quoted field description appears in its message.
     */
    public static void inject(ButterKnife.Finder finder, final com.prilerix.patient.section.aboutme.activity.AgreementActivity target, Object source) {
        target.toolbarPContract = (Toolbar) finder.findRequiredView(source, R.id.toolbar_p_contract, "field 'toolbarPContract'");
        target.tvPContract = (TextView) finder.findRequiredView(source, R.id.tv_p_contract, "field 'tvPContract'");
        target.tvPRight = (TextView) finder.findRequiredView(source, R.id.tv_p_right, "field 'tvPRight'");
    }

    public static void reset(com.prilerix.patient.section.aboutme.activity.AgreementActivity target) {
        target.toolbarPContract = null;
        target.tvPContract = null;
        target.tvPRight = null;
    }
}
