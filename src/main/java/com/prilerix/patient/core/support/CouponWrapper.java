/*
 * Wraps a coupon bean for display and derives its service category from the bean's scope. The
 * scope is turned into lowercase hexadecimal text and matched against fixed values. Every branch
 * sets rule and description to empty strings, and the name always ends up as the bean's name.
 */
package com.prilerix.patient.core.support;

import com.prilerix.framework_model.patient.bean.CouponsBean;
import com.prilerix.patient.section.coupons.CouponServiceType;

import java.io.Serializable;

public class CouponWrapper implements Serializable {

    public CouponsBean bean;

    /**
     * This field has a setter but no getter here, and it stays null when the scope matches no
     * case.
     */
    private CouponServiceType category;

    public String description;

    public String rule;

    public String name;

    /**
     * Leaves every field null.
     */
    public CouponWrapper() {
    }

    /**
     * A null bean throws NullPointerException at getScope, after only bean has been set.
     */
    public CouponWrapper(CouponsBean couponsBean) {
        this.bean = couponsBean;
        // Integer.toHexString prints lowercase digits with no leading zeros, so a scope of 0x80001
        // gives "80001". A negative scope gives eight hex digits, matches nothing and falls to
        // default.
        String lowerCase = Integer.toHexString(couponsBean.getScope());
        // Several values share a category. For example, "80001" through "80004" and "8ffff" all
        // give 人工读图, while "200001" through "200004" give 绿色通道.
        switch (lowerCase){
            case "8ffff":
                setRule("");
                setCategory(CouponServiceType.人工读图);
                setDescription("");
                break;
            case "400001":
                setRule("");
                setCategory(CouponServiceType.急救服务);
                setDescription("");
                break;
            case "10ffff":
                setRule("");
                setCategory(CouponServiceType.咨询服务);
                setDescription("");
                break;
            case "80001":
                setRule("");
                setCategory(CouponServiceType.人工读图);
                setDescription("");
                break;
            case "80002":
                setRule("");
                setCategory(CouponServiceType.人工读图);
                setDescription("");
                break;
            case "80003":
                setRule("");
                setCategory(CouponServiceType.人工读图);
                setDescription("");
                break;
            case "80004":
                setRule("");
                setCategory(CouponServiceType.人工读图);
                setDescription("");
                break;
            case "200001":
                setRule("");
                setDescription("");
                setCategory(CouponServiceType.绿色通道);
                break;
            case "200002":
                setRule("");
                setCategory(CouponServiceType.绿色通道);
                setDescription("");
                break;
            case "200003":
                setRule("");
                setCategory(CouponServiceType.绿色通道);
                setDescription("");
                break;
            case "200004":
                setRule("");
                setCategory(CouponServiceType.绿色通道);
                setDescription("");
                break;
            case "100002":
                setRule("");
                setCategory(CouponServiceType.咨询服务);
                setDescription("");
                break;
            case "40ffff":
                setRule("");
                setCategory(CouponServiceType.咨询服务);
                setDescription("");
                break;
            case "100001":
                setRule("");
                setCategory(CouponServiceType.咨询服务);
                setDescription("");
                break;
            case "40001":
                setRule("");
                setCategory(CouponServiceType.产品通用);
                setDescription("");
                break;
            case "40002":
                setRule("");
                setCategory(CouponServiceType.产品通用);
                setDescription("");
                break;
            case "40004":
                setRule("");
                setCategory(CouponServiceType.产品通用);
                setDescription("");
                break;
            // An unmatched scope leaves category unset. The empty name set here is replaced right
            // after the switch.
            default:
                setRule("");
                setName("");
                setDescription("");
        }

        // Runs after every branch, so the name always comes from the bean.
        setName(couponsBean.getName());
    }

    public void setCategory(CouponServiceType category) {
        this.category = category;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
