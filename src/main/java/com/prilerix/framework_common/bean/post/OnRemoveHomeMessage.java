package com.prilerix.framework_common.bean.post;

/**
 * EventBus event: the message shown on the home page is to be removed.
 */
public class OnRemoveHomeMessage {
}
