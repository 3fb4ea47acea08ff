package com.prilerix.framework_common.bean.post;

/**
 * EventBus event: the screens of a finished purchase flow close themselves.
 */
public class OnCloseActivityEvent {
}
