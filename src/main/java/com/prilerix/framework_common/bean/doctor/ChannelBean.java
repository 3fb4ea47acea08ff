/*
 * Describes a channel read from JSON: identity fields, a set of boolean feature switches and a
 * type string, on top of BaseDBBean. Gson annotations rename two JSON keys onto Java fields. Apart
 * from accessors, its only logic is checkIfCanConsultTeam, which combines the chat switch with the
 * channel id.
 */
package com.prilerix.framework_common.bean.doctor;

import com.prilerix.framework_common.bean.base.BaseDBBean;
import com.google.gson.annotations.SerializedName;

public class ChannelBean extends BaseDBBean{

    private String code;
    @SerializedName("package")
    private String packageX;
    /**
     * The JSON key id is read into myId. checkIfCanConsultTeam compares against this value, and so
     * does the special id 1.
     */
    @SerializedName("id")
    private int myId;
    private String name;
    private String brief;
    private boolean visible;
    private boolean show_doctor;
    private boolean with_read;
    private boolean with_chat;
    private boolean green_vendor;
    private boolean has_ice;
    private String channel_type;
    private boolean has_rchat;
    private boolean has_green;


    public int getMyId() {
        return myId;
    }

    public void setMyId(int myId) {
        this.myId = myId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPackageX() {
        return packageX;
    }

    public void setPackageX(String packageX) {
        this.packageX = packageX;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isWith_read() {
        return with_read;
    }

    public void setWith_read(boolean with_read) {
        this.with_read = with_read;
    }

    public boolean isWith_chat() {
        return with_chat;
    }

    public void setWith_chat(boolean with_chat) {
        this.with_chat = with_chat;
    }

    public boolean isHas_ice() {
        return has_ice;
    }

    public void setHas_ice(boolean has_ice) {
        this.has_ice = has_ice;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isShow_doctor() {
        return show_doctor;
    }

    public void setShow_doctor(boolean show_doctor) {
        this.show_doctor = show_doctor;
    }

    public boolean isGreen_vendor() {
        return green_vendor;
    }

    public void setGreen_vendor(boolean green_vendor) {
        this.green_vendor = green_vendor;
    }

    public String getChannel_type() {
        return channel_type;
    }

    public void setChannel_type(String channel_type) {
        this.channel_type = channel_type;
    }

    public boolean isHas_rchat() {
        return has_rchat;
    }

    public void setHas_rchat(boolean has_rchat) {
        this.has_rchat = has_rchat;
    }

    public boolean isHas_green() {
        return has_green;
    }

    public void setHas_green(boolean has_green) {
        this.has_green = has_green;
    }

    /**
     * True only when with_chat is set and this channel is id 1 or equals the target. For example,
     * with_chat true, myId 5 and target 5 gives true, while myId 5 and target 7 gives false. myId
     * 1 gives true for any target. When with_chat is false the result is false whatever the ids.
     */
    public boolean checkIfCanConsultTeam(int target_chanel_id){
        return with_chat&& (myId == 1||myId == target_chanel_id);
    }
}
