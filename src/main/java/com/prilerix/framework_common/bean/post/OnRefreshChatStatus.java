package com.prilerix.framework_common.bean.post;

/**
 * EventBus event: the consultation's status changed; the chat screen refreshes it.
 */
public class OnRefreshChatStatus {
}
