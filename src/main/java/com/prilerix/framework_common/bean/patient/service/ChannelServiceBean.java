/*
 * Holds a channel service package and its list of ChannelRightBean entries. Helper methods derive
 * display data from these fields: a user-type number from code, intro lines from brief, and a
 * titled table of rows from services. Every helper builds a new list on each call and leaves the
 * fields unchanged.
 */
package com.prilerix.framework_common.bean.patient.service;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChannelServiceBean {

    private String code;
    @SerializedName("package")
    private String packageX;
    private String name;
    private String brief;
    private String channel_type;
    private List<ChannelRightBean> services;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getChannel_type() {
        return channel_type;
    }

    public void setChannel_type(String channel_type) {
        this.channel_type = channel_type;
    }

    public List<ChannelRightBean> getServices() {
        return services;
    }

    public void setServices(List<ChannelRightBean> services) {
        this.services = services;
    }

    /**
     * A null, empty or exactly "UNKNOWN" channel_type counts as a previous user.
     */
    public boolean isPreviousUser() {
        return TextUtils.isEmpty(channel_type) || TextUtils.equals(channel_type, "UNKNOWN");
    }

    // 0: default, 1: code contains "K", 2: code contains "L"
    public int isUserType() {
        // "K" is checked first, so a code containing both letters, such as "KL", gives 1. A null
        // or empty code gives 0.
        int type = 0;
        if (!TextUtils.isEmpty(code)) {
            if (code.contains("K")) {
                type = 1;
            } else if (code.contains("L")) {
                type = 2;
            }
        }
        return type;
    }

    /**
     * Wraps this object in a new one-element list on each call.
     */
    public List<ChannelServiceBean> getList() {
        List<ChannelServiceBean> list = new ArrayList<>();
        list.add(this);
        return list;
    }

    /**
     * Splits on "\n". String.split keeps empty lines in the middle but drops trailing ones, so
     * "a\n\nb" gives three entries and "a\n" gives one. A null or empty brief gives an empty list.
     */
    public List<String> getIntrodution() {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(brief)) {
            if (brief.contains("\n")) {
                String[] strArr = brief.split("\n");
                Collections.addAll(list, strArr);
            } else {
                list.add(brief);
            }
        }
        return list;
    }

    /**
     * Builds one row per service with its name as the title and its brief as the content, and
     * leaves the value unset. The header row is added at index 0 only after the loop, and only
     * when services is non-empty. For example, two services give three rows, and none give an
     * empty list.
     */
    public List<ServiceContentBean> getContents() {
        List<ServiceContentBean> list = new ArrayList<>();
        if (services != null && !services.isEmpty()) {
            for (ChannelRightBean bean : services) {
                ServiceContentBean content = new ServiceContentBean();
                content.setTitle(bean.getService_name());
                content.setContent(bean.getService_brief());
                list.add(content);
            }
            ServiceContentBean item = new ServiceContentBean();
            item.setTitle("服务特权");
            item.setContent("服务内容");
            item.setValue("价值");
            list.add(0, item);
        }
        return list;
    }

}
