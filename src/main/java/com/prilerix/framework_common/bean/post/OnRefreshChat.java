package com.prilerix.framework_common.bean.post;

/**
 * EventBus event: the chat's messages changed; the chat list reloads.
 */
public class OnRefreshChat {
}
