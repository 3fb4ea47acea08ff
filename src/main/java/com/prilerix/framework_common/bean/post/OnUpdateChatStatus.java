package com.prilerix.framework_common.bean.post;

/**
 * EventBus event: the consultation's status (action type) was changed from the chat screen.
 */
public class OnUpdateChatStatus {
    public String status;

    public OnUpdateChatStatus(String status) {
        this.status = status;
    }
}
