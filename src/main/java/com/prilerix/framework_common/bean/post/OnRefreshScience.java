package com.prilerix.framework_common.bean.post;

/**
 * EventBus event posted when the evaluation pages are done; isFinish closes the hosting screen.
 */
public class OnRefreshScience {
    public boolean isFinish;

    public OnRefreshScience() {
    }

    public OnRefreshScience(boolean isFinish) {
        this.isFinish = isFinish;
    }
}
