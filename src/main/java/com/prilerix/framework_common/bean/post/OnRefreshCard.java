package com.prilerix.framework_common.bean.post;

/**
 * EventBus event: the service cards (coupons) changed; card lists reload.
 */
public class OnRefreshCard {
}
