/*
 * Binds the balance screen's title bar, balance text, charge and withdraw rows and one description
 * label by view id, and clears them again.
 */
package com.prilerix.patient.section.balance;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.patient.R;

public class AccountBalanceActivity$$ViewInjector {
    /**
     * Each findRequiredView call fails with the quoted field name when the layout lacks that id,
     * so none of these fields is left null after injection.
     */
    public static void inject(ButterKnife.Finder finder, final com.prilerix.patient.section.balance.AccountBalanceActivity target, Object source) {
        target.mCtvTitle = (CommonTitleView) finder.findRequiredView(source, R.id.ctv_title, "field 'mCtvTitle'");
        target.mTvAccountBalance = (TextView) finder.findRequiredView(source, R.id.tv_account_balance, "field 'mTvAccountBalance'");
        target.mRlCharge = (RelativeLayout) finder.findRequiredView(source, R.id.rl_charge, "field 'mRlCharge'");
        target.mTvMyinfoTagDes = (TextView) finder.findRequiredView(source, R.id.tv_myinfo_tag_des, "field 'mTvMyinfoTagDes'");
        target.mRlWithdraw = (RelativeLayout) finder.findRequiredView(source, R.id.rl_withdraw, "field 'mRlWithdraw'");
    }

    /**
     * Nulls all five fields set by inject.
     */
    public static void reset(com.prilerix.patient.section.balance.AccountBalanceActivity target) {
        target.mCtvTitle = null;
        target.mTvAccountBalance = null;
        target.mRlCharge = null;
        target.mTvMyinfoTagDes = null;
        target.mRlWithdraw = null;
    }
}
