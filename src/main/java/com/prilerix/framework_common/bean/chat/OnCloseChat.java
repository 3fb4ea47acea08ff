package com.prilerix.framework_common.bean.chat;

/**
 * EventBus event: the consultation was closed (for example after a cancelled pay); chat screens finish.
 */
public class OnCloseChat {
}
