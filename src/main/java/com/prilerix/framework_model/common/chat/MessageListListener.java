/*
 * Listener that receives a list of chat messages.
 */
package com.prilerix.framework_model.common.chat;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface MessageListListener {
    void onMessages(List<EMMessage> messages);
}
