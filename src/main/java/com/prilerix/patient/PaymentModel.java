/*
 * Observable state for a payment screen: a total, a manual deduction, an optional coupon and two
 * counters. Each setter stores a value, refreshes formatted text and notifies bound views by
 * property id or with `notifyChange`. Amounts flow from `setTotalPrice` or `setDeductionAmount`
 * into `applyDeduction`, which computes the remaining amount and the total deduction and clamps
 * them at zero. The coupon text comes from `updateCouponText`, which caps the coupon by what the
 * manual deduction leaves. `applyDeduction` parses that text back, so `updateCouponText` must have
 * run before `applyDeduction` whenever `useCoupon` is true.
 */
package com.prilerix.patient;

import android.databinding.BaseObservable;

import com.prilerix.framework_model.patient.message.NumberFormatUtils;

public class PaymentModel extends BaseObservable {

    private double   totalPrice;       //总价
    private double   remainingAmount;  //剩余金额
    private double   deductionAmount;  //抵扣金额
    private boolean  paymentEnabled;
    private String   couponCode;
    private double   deductionRate;    //抵扣比例
    private double   inputAmount;      //输入的抵扣金额
    private String   formattedRate;    //格式化后的比例(乘以10)
    private int      pendingCount;
    private int      completedCount;
    private boolean  balanceSufficient;
    private boolean  useCoupon;        //是否使用优惠券
    private boolean  noneSelected;     //两个数量是否都不大于0
    private double   couponDeduction;  //总抵扣金额
    private String   deductionText;    //格式化后的抵扣金额
    private String   totalPriceText;   //格式化后的总价
    private String   remainingText;    //格式化后的剩余金额
    private String   couponMaxText;    //可使用的优惠券抵扣金额
    private boolean  processing;

    public void setBalanceSufficient(boolean balanceSufficient) {
        this.balanceSufficient = balanceSufficient;
        // Each setter notifies a fixed numeric property id. These must match the ids the bound
        // layout observes, or a different property is refreshed.
        notifyPropertyChanged(18);
    }

    public void setPendingCount(int pendingCount) {
        this.pendingCount = pendingCount;
        updateNoneSelected();
        notifyPropertyChanged(8);
    }

    public void setCompletedCount(int completedCount) {
        this.completedCount = completedCount;
        updateNoneSelected();
        notifyPropertyChanged(4);
    }

    public boolean isNoneSelected() {
        return noneSelected;
    }

    /**
     * `noneSelected` is true only when both counts are zero or negative. For example, pending 0
     * and completed 2 gives false. Both count setters call this, so it follows a change to either
     * count.
     */
    public void updateNoneSelected() {
        if(pendingCount <= 0 && completedCount <= 0){
            noneSelected = true;
        }else{
            noneSelected = false;
        }
        notifyPropertyChanged(23);
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public String getTotalPriceText() {
        return totalPriceText;
    }

    /**
     * After the new total is stored, `applyDeduction(0)` recomputes the remainder as if there were
     * no manual deduction. The `deductionAmount` field keeps its old value.
     */
    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
        totalPriceText = NumberFormatUtils.formatNumber(totalPrice);
        this.notifyPropertyChanged(20);
        applyDeduction(0);
    }

    public double getRemainingAmount() {
        return remainingAmount;
    }

    public String getRemainingText() {
        return remainingText;
    }

    /**
     * Without a coupon, a total of 100 and a deduction of 30 leave 70, with `couponDeduction` 30.
     * With a coupon whose `couponMaxText` is "20", the same deduction gives `couponDeduction` 50
     * and leaves 50. A deduction of 120 would leave -20, which is clamped to 0 with
     * `couponDeduction` 100. When nothing remains, the balance is flagged as sufficient.
     */
    public void applyDeduction(double deductionAmount) {
        if(useCoupon){
            couponDeduction = Double.valueOf(couponMaxText) + deductionAmount;
            remainingAmount = totalPrice - couponDeduction;
            remainingText = NumberFormatUtils.formatNumber(remainingAmount);
        }else{
            couponDeduction = deductionAmount;
            remainingAmount =  totalPrice - deductionAmount;
            remainingText = NumberFormatUtils.formatNumber(totalPrice - deductionAmount);
        }
        if(remainingAmount < 0){
            remainingAmount = 0;
            remainingText = "0";
            couponDeduction = totalPrice;
        }
        if (remainingAmount == 0) {
            setBalanceSufficient(true);
        }
        notifyChange();
    }

    public double getDeductionAmount() {
        return deductionAmount;
    }

    public String getDeductionText() {
        return deductionText == null ? "0" : deductionText;
    }

    public void setDeductionAmount(double amount) {
        // Clamps the stored amount to the total: with a total of 100, an amount of 150 stores 100
        // and its text. `applyDeduction` still receives the unclamped 150, where the negative
        // remainder is clamped instead, to remaining 0 and `couponDeduction` 100.
        this.deductionAmount = (amount >= this.totalPrice) ? totalPrice : amount;
        this.deductionText = (amount >= this.totalPrice) ? NumberFormatUtils.formatNumber(totalPrice) : NumberFormatUtils.formatNumber(amount);
        notifyPropertyChanged(10);
        notifyPropertyChanged(12);
        applyDeduction(amount);
    }

    public void setPaymentEnabled(boolean paymentEnabled) {
        this.paymentEnabled = paymentEnabled;
        this.notifyPropertyChanged(5);
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
        this.notifyPropertyChanged(9);
    }

    public void setDeductionRate(double rate) {
        deductionRate = rate;
        // The display text is the rate times ten. For example, 0.85 is shown as the formatting of
        // 8.5, while `deductionRate` keeps 0.85.
        formattedRate = NumberFormatUtils.formatNumber(10 * rate);
        notifyChange();
    }

    public void setInputAmount(double amount) {
        this.inputAmount = amount;
        // Only `couponMaxText` is refreshed here. Remaining amounts are not recalculated until
        // `applyDeduction` runs again.
        updateCouponText(amount);
        notifyChange();
    }

    public String getFormattedInputAmount() {
        return NumberFormatUtils.formatNumber(inputAmount);
    }

    public void setUseCoupon(boolean useCoupon) {
        this.useCoupon = useCoupon;
        // The coupon cap is recomputed first because `applyDeduction` parses `couponMaxText` when
        // `useCoupon` is true.
        updateCouponText(inputAmount);
        applyDeduction(this.deductionAmount);
        notifyChange();
    }

    /**
     * With a total of 100 and a deduction of 30, the surplus is 70. A coupon of 50 gives "50", a
     * coupon of 90 is capped to "70", and a surplus of zero or less, or the coupon switched off,
     * gives "0". The parameter shadows the `couponDeduction` field, which this method leaves
     * untouched.
     */
    public void updateCouponText(double couponDeduction) {
        if(useCoupon){
            double surplus = totalPrice - deductionAmount;
            if(surplus > 0){
                if(surplus >= couponDeduction){
                    couponMaxText = NumberFormatUtils.formatNumber(couponDeduction);
                }else{
                    couponMaxText = NumberFormatUtils.formatNumber(surplus);
                }
            }else{
                couponMaxText = "0";
            }
        }else{
            couponMaxText = "0";
        }
    }

    public String getCouponMaxText() {
        return couponMaxText;
    }

    public boolean isUseCoupon() {
        return useCoupon;
    }

    public double getCouponDeduction() {
        return couponDeduction;
    }

    public boolean isProcessing() {
        return processing;
    }

    public void setProcessing(boolean processing) {
        this.processing = processing;
        notifyPropertyChanged(24);
    }

}
