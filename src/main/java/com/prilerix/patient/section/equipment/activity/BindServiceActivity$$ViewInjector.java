/*
 * Connects BindServiceActivity to its layout. inject looks up each required view by its resource
 * id in the given source and casts it into the matching activity field. reset sets those same
 * thirteen fields back to null. inject must run before any of these fields is used, and once reset
 * has run the activity holds none of the views.
 */
package com.prilerix.patient.section.equipment.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.patient.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class BindServiceActivity$$ViewInjector {
    /**
     * findRequiredView fails when the id is not found in source, and the quoted field name goes
     * into that failure. A layout missing any of these ids therefore stops binding at that view. A
     * view of another type fails at the cast.
     */
    public static void inject(ButterKnife.Finder finder, final com.prilerix.patient.section.equipment.activity.BindServiceActivity target, Object source) {
        target.mCtvTitle = (CommonTitleView) finder.findRequiredView(source, R.id.ctv_title, "field 'mCtvTitle'");
        target.mTvHostName = (TextView) finder.findRequiredView(source, R.id.tv_host_name, "field 'mTvHostName'");
        target.mTvHostPhone = (TextView) finder.findRequiredView(source, R.id.tv_host_phone, "field 'mTvHostPhone'");
        target.mBtnBind = (Button) finder.findRequiredView(source, R.id.btn_bind, "field 'mBtnBind'");
        target.mRivHostIcon = (RoundedImageView) finder.findRequiredView(source, R.id.riv_host_icon, "field 'mRivHostIcon'");
        target.mRlFindHost = (RelativeLayout) finder.findRequiredView(source, R.id.rl_find_host, "field 'mRlFindHost'");
        target.mEtSearchPhone = (EditText) finder.findRequiredView(source, R.id.et_search_phone, "field 'mEtSearchPhone'");
        target.mBtnSearchCancel = (Button) finder.findRequiredView(source, R.id.btn_search_cancel, "field 'mBtnSearchCancel'");
        target.mBtnSearchEnsure = (Button) finder.findRequiredView(source, R.id.btn_search_ensure, "field 'mBtnSearchEnsure'");
        target.mRlSearchHost = (RelativeLayout) finder.findRequiredView(source, R.id.rl_search_host, "field 'mRlSearchHost'");
        target.mTvErrorInfo = (TextView) finder.findRequiredView(source, R.id.tv_error_info, "field 'mTvErrorInfo'");
        target.mBtnError = (Button) finder.findRequiredView(source, R.id.btn_error, "field 'mBtnError'");
        target.mRlFindHostError = (RelativeLayout) finder.findRequiredView(source, R.id.rl_find_host_error, "field 'mRlFindHostError'");
    }

    /**
     * Clears only the view references and leaves step, from and presenter on the target as they
     * were. Code that touches the views after this sees null.
     */
    public static void reset(com.prilerix.patient.section.equipment.activity.BindServiceActivity target) {
        target.mCtvTitle = null;
        target.mTvHostName = null;
        target.mTvHostPhone = null;
        target.mBtnBind = null;
        target.mRivHostIcon = null;
        target.mRlFindHost = null;
        target.mEtSearchPhone = null;
        target.mBtnSearchCancel = null;
        target.mBtnSearchEnsure = null;
        target.mRlSearchHost = null;
        target.mTvErrorInfo = null;
        target.mBtnError = null;
        target.mRlFindHostError = null;
    }
}
