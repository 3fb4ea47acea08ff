package com.prilerix.framework_common.bean.post;

/**
 * EventBus event: the family-care relations changed; family lists reload.
 */
public class OnRefreshCare {
}
