/*
 * Callback that receives chat messages singly, as a list, or as a list with a reopen flag.
 */
package com.prilerix.framework_model.common.chat;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface MessageCallback {

    void onMessage(EMMessage message);

    void onMessageList(List<EMMessage> msgList);

    void onMessageListWithFlag(List<EMMessage> msgList, boolean reOpen);
}
