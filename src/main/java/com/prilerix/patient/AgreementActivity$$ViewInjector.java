/*
 * ButterKnife view binder for AgreementActivity: inject assigns the toolbar, two text views and
 * the web view from their ids, and reset sets them back to null.
 */
package com.prilerix.patient;

import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class AgreementActivity$$ViewInjector {
    /**
     * findRequiredView takes the field name for its error message when a view id cannot be found.
     */
    public static void inject(ButterKnife.Finder finder, AgreementActivity target, Object source) {
        target.toolbarPContract = (Toolbar) finder.findRequiredView(source, R.id.toolbar_p_contract, "field 'toolbarPContract'");
        target.tvPContract = (TextView) finder.findRequiredView(source, R.id.tv_p_contract, "field 'tvPContract'");
        target.tvPRight = (TextView) finder.findRequiredView(source, R.id.tv_p_right, "field 'tvPRight'");
        target.mWvAgreement = (WebView) finder.findRequiredView(source, R.id.wv_agreement, "field 'mWvAgreement'");
    }

    public static void reset(AgreementActivity target) {
        target.toolbarPContract = null;
        target.tvPContract = null;
        target.tvPRight = null;
        target.mWvAgreement = null;
    }
}
