/*
 * Binds the charge screen's five views to the activity's fields by resource id, and later clears
 * them. inject asks the finder for each required view in the source and casts it to the field's
 * type; reset sets the same fields back to null.
 */
package com.prilerix.patient.section.balance;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.patient.R;

public class AccountChargeActivity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final AccountChargeActivity target, Object source)
    {
        target.mCtvTitle = ((CommonTitleView) finder.findRequiredView(source, R.id.ctv_title, "field 'mCtvTitle'"));
        target.mEtChargeNum = ((EditText) finder.findRequiredView(source, R.id.et_charge_num, "field 'mEtChargeNum'"));
        target.mRbPayAlipay = ((CheckBox) finder.findRequiredView(source, R.id.rb_pay_alipay, "field 'mRbPayAlipay'"));
        target.mRbPayWechatpay = ((CheckBox) finder.findRequiredView(source, R.id.rb_pay_wechatpay, "field 'mRbPayWechatpay'"));
        target.mBtnCharge = ((Button) finder.findRequiredView(source, R.id.btn_charge, "field 'mBtnCharge'"));
    }

    /**
     * Nulls each field that inject filled, so the activity no longer holds the views; both methods
     * cover the same five fields, so a field added to one must be added to the other.
     */
    public static void reset(AccountChargeActivity target)
    {
        target.mCtvTitle = null;
        target.mEtChargeNum = null;
        target.mRbPayAlipay = null;
        target.mRbPayWechatpay = null;
        target.mBtnCharge = null;
    }
}
