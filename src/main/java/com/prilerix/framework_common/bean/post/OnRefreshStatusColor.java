package com.prilerix.framework_common.bean.post;

/**
 * EventBus event: the status bar color of the current main page, as a color string (empty for none).
 */
public class OnRefreshStatusColor {
    public String color;

    public OnRefreshStatusColor(String color) {
        this.color = color;
    }
}
