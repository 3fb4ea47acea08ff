/*
 * Extends CouponsModel with per-user coupon state: usable and used flags, a sender, sender and
 * team ids, a reason and a display title. isTimesCoupon combines two inherited values to classify
 * the coupon. The class and its nested SenderBean both implement Serializable, so a coupon goes
 * through Java serialization together with its sender.
 */
package com.prilerix.framework_model.patient.bean;

import android.text.TextUtils;

import com.prilerix.framework_common.bean.admin.CouponsModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CouponsBean extends CouponsModel implements Serializable {

    private boolean usable;//true - 可用 或是 已领取

    private boolean used;//默认false

    private SenderBean sender;

    private String sender_huid;//发送方huid

    private String team_huid;//团队

    private String reason;//理由，不用失败原因

    /**
     * Public and without a setter, so callers assign it directly, and getTitleText just returns
     * it.
     */
    public String titleText;//特定

    public String getTitleText() {
        return titleText;
    }

    public boolean isUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    public SenderBean getSender() {
        return sender;
    }

    public void setSender(SenderBean sender) {
        this.sender = sender;
    }

    public boolean isUsable() {
        return usable;
    }

    public void setUsable(boolean usable) {
        this.usable = usable;
    }

    public String getSender_huid() {
        return sender_huid;
    }

    public void setSender_huid(String sender_huid) {
        this.sender_huid = sender_huid;
    }

    public String getTeam_huid() {
        return team_huid;
    }

    public void setTeam_huid(String team_huid) {
        this.team_huid = team_huid;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    //是不是次数优惠券
    public boolean isTimesCoupon() {
        // True only when the inherited daily_reuse is at least 0 and the coupon type equals
        // "TIME"; TextUtils.equals also handles a null type. Daily_reuse 0 with type TIME gives
        // true, while -1 with TIME, or 3 with another type, gives false.
        return getDaily_reuse() >= 0 && TextUtils.equals(getCoupon_type(), "TIME");
    }

    public static class SenderBean implements Serializable {

        /**
         * Gson reads the JSON key huid into huidX.
         */
        @SerializedName("huid")
        private String huidX;
        private String name;

        public String getHuidX() {
            return huidX;
        }

        public void setHuidX(String huidX) {
            this.huidX = huidX;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
