package com.prilerix.patient.core.util;

import android.text.TextUtils;

import com.prilerix.framework_common.bean.patient.service.ServiceRightBean;
import com.prilerix.patient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rights a service package gives, as shown on the add-equipment screens, and the check whether
 * a user's channel type names a package at all.
 */
public class ServiceRightsProvider {

    private static final int[] IMAGES = {
            R.drawable.message_ecg,
            R.drawable.inquiry,
            R.drawable.green_service_icon,
            R.drawable.my_aid,
            R.drawable.my_family,
            R.drawable.my_card
    };

    private static final String[] TITLES = {
            "心电测量",
            "医生解读",
            "绿色通道",
            "紧急呼救",
            "家人关爱",
            "会员权益"
    };

    /**
     * A new list on every call, one right per icon and title, in display order.
     */
    public static List<ServiceRightBean> getServiceRights() {
        List<ServiceRightBean> rights = new ArrayList<>();
        for (int i = 0; i < TITLES.length; i++) {
            ServiceRightBean right = new ServiceRightBean();
            right.setImage(IMAGES[i]);
            right.setTitle(TITLES[i]);
            rights.add(right);
        }
        return rights;
    }

    /**
     * True when the channel type names a package: neither empty nor "UNKNOWN".
     */
    public static boolean isValidValue(String channelType) {
        return !TextUtils.isEmpty(channelType) && !TextUtils.equals(channelType, "UNKNOWN");
    }
}
