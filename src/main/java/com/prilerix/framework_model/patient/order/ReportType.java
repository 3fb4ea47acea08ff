/*
 * Enumerates report and consultation products, each constant fixing a code, subtitle, accent
 * color, service hours, turnaround, payment label, action string and a background color string.
 * Each constant also carries mutable state (title, price, price text, unit, hint, tag, enabled
 * flag and a bound EditText), and setSubtitle and setAction can overwrite fixed values too. Enum
 * constants are single shared instances, so this state is visible to every caller using the same
 * constant and persists until it is overwritten. getPriceAmount converts the stored price text
 * into a number.
 */
package com.prilerix.framework_model.patient.order;

import android.widget.EditText;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

/**
 * ReportType 虽然是一个支付类型，但是他也代表了咨询类型
 */
public enum ReportType {

    /**
     * Arguments run name, subtitle, color, timeRange, workTime, payment, action, resourceName.
     * resourceName holds a color string for the first five constants and is empty for the
     * consultation and purchase ones.
     */
    NORMAL("NORMAL", "普通人工报告", "#d1d0ce", "全天", "下一工作日", "优惠券支付", "read_normal", "#ffffff"),
    QUICK("QUICK", "快速人工报告", "#4ec94d", "08:00-21:00", "30分钟内", "优惠券支付", "read_quick", "#EDF9ED"),
    URGENT("URGENT", "加急人工报告", "#FC9B11", "工作日17:00-21:00\n节假日08:00-21:00", "30分钟内", "优惠券支付", "read_urgent", "#FEEFE5"),
    /**
     * DISABLE has an empty name, while every other constant's name equals its constant name.
     */
    DISABLE("", "加急人工报告", "#FC9B11", "该服务暂不可用", "该服务暂不可用", "该服务暂不可用", "该服务暂不可用", "#D1D0CE"),
    GREEN("GREEN", "名医预约", "#FC9B11", "该服务暂不可用", "该服务暂不可用", "该服务暂不可用", "该服务暂不可用", "#D1D0CE"),
    CHAT("CHAT", "普通咨询", "", "", "", "", "CHAT", ""),
    RCHAT("RCHAT", "私人医生咨询", "", "", "", "", "RCHAT", ""),
    ECHAT("ECHAT", "心电图咨询", "", "", "", "", "ECHAT", ""),
    /**
     * The action here is "TCHAT", which differs from the name "TEAMCHAT".
     */
    TEAMCHAT("TEAMCHAT", "团队咨询", "", "", "", "", "TCHAT", ""),
    VIPCHAT("VIPCHAT", "VIP咨询", "", "", "", "", "VCHAT", ""),
    ICE("ICE", "120急救", "", "", "", "120", "ICE_REGISTER", ""),
    PRODUCT("PRODUCT", "卡片购买", "", "", "", "卡片购买", "SELL_CARD", ""),
    RENT("RENT", "设备租赁", "", "", "", "", "LEASE_HARDWARE", "");

    /**
     * The constructor never sets this field, so getTitle returns null until setTitle is called.
     */
    private String title;
    private String name;
    private String subtitle;
    private String color;
    private String timeRange;
    private String workTime;
    private String payment;
    private String action;
    private final String resourceName;
    /**
     * Public mutable fields on an enum constant are shared by every user of that constant.
     */
    public EditText editText;
    public boolean enabled;
    public double price;
    public String unit;
    private String priceText;
    public String hint;
    public String tag;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public String getName() {
        return name;
    }

    public EditText getEditText() {
        return editText;
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getColor() {
        return color;
    }

    public String getTimeRange() {
        return timeRange;
    }

    public String getWorkTime() {
        return workTime;
    }

    /**
     * A null or non-numeric priceText gives 0.0 and prints the exception; for example, "12.5"
     * gives 12.5 and "abc" gives 0.0.
     */
    public Double getPriceAmount() {
        Double price = 0d;
        try {
            price = Double.parseDouble(getPriceText());
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return price;
    }

    public String getResourceName() {
        return resourceName;
    }

    public String getAction() {
        return action;
    }

    public String getPriceText() {
        return priceText;
    }

    public void setPriceText(String priceText) {
        this.priceText = priceText;
    }

    public String getTag() {
        return tag;
    }

    public void clearTag() {
        // Resets the tag to an empty string rather than null.
        this.tag = "";
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Each argument maps straight to its field. Title and priceText stay null, enabled stays false
     * and price stays 0.0 until they are set.
     */
    ReportType(String name, String subtitle, String color, String timeRange, String workTime, String payment, String action, String resourceName) {
        this.name = name;
        this.subtitle = subtitle;
        this.color = color;
        this.timeRange = timeRange;
        this.workTime = workTime;
        this.payment = payment;
        this.action = action;
        this.resourceName = resourceName;
    }


}
