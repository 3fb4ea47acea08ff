/*
 * Listener for changes to a message list: appended batches flagged when first, clearing, and full
 * loads.
 */
package com.prilerix.framework_model.common.chat.callback;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * 消息列表回调
 */

public interface MessageListCallback {

    void onMessagesAppended(List<EMMessage> messages, boolean isFirst);

    void onClear();


    void onMessagesLoaded(List<EMMessage> messages);
}
