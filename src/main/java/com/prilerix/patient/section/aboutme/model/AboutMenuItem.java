/*
 * Pairs a drawable resource id with a text label for one menu row, and createMenuItems assembles
 * the fixed menu from such pairs. Every entry is a fresh object, so a caller may edit the items it
 * receives without affecting later calls.
 */
package com.prilerix.patient.section.aboutme.model;

import com.prilerix.patient.R;

import java.util.ArrayList;
import java.util.List;

public class AboutMenuItem {
    /**
     * A drawable resource id, which stays 0 until setIconRes is called.
     */
    private int iconRes;
    private String label;

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Builds a new list of nine entries on each call. In order they are: service card, first aid,
     * user management, my orders, family numbers, feedback, personal medical records, system
     * settings and the green channel.
     */
    public static List<AboutMenuItem> createMenuItems() {
        List<AboutMenuItem> list = new ArrayList<AboutMenuItem>();

        AboutMenuItem serviceItem = new AboutMenuItem();
        serviceItem.setIconRes(R.drawable.service);
        // Labels are literal Chinese strings, not string resources, so they read the same whatever
        // the device locale.
        serviceItem.setLabel("服务卡");
        // Each explicit index equals the list's current size, so every add appends. Moving an
        // entry means renumbering the others, since an index past the size throws
        // IndexOutOfBoundsException.
        list.add(0, serviceItem);

        AboutMenuItem aidItem = new AboutMenuItem();
        aidItem.setIconRes(R.drawable.my_aid);
        aidItem.setLabel("急救服务");
        list.add(1, aidItem);

        AboutMenuItem userItem = new AboutMenuItem();
        userItem.setIconRes(R.drawable.my_user);
        userItem.setLabel("用户管理");
        list.add(2, userItem);

        AboutMenuItem orderItem = new AboutMenuItem();
        orderItem.setIconRes(R.drawable.my_indent);
        orderItem.setLabel("我的订单");
        list.add(3, orderItem);

        AboutMenuItem familyItem = new AboutMenuItem();
        familyItem.setIconRes(R.drawable.my_family);
        familyItem.setLabel("亲情号");
        list.add(4, familyItem);

        AboutMenuItem suggestItem = new AboutMenuItem();
        suggestItem.setIconRes(R.drawable.my_statement);
        suggestItem.setLabel("意见反馈");
        list.add(5, suggestItem);

        AboutMenuItem healthyItem = new AboutMenuItem();
        healthyItem.setIconRes(R.drawable.records);
        healthyItem.setLabel("个人病历");
        list.add(6, healthyItem);

        AboutMenuItem settingItem = new AboutMenuItem();
        settingItem.setIconRes(R.drawable.my_set);
        settingItem.setLabel("系统设置");
        list.add(7, settingItem);

        AboutMenuItem greenItem = new AboutMenuItem();
        greenItem.setIconRes(R.drawable.green_service_icon);
        greenItem.setLabel("绿色通道");
        list.add(8, greenItem);

        // The returned list is mutable, so callers may add or remove entries.
        return list;
    }
}
