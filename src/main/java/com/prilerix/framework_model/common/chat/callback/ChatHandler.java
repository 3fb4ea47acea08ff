package com.prilerix.framework_model.common.chat.callback;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * Handles the messages of one conversation: filters what arrives from the IM SDK and from the
 * server history, and hands the result to a chat MessageCallback.
 */
public interface ChatHandler extends MessageCallback {

    void onMessageList(List<EMMessage> messages);

    /**
     * Forgets the conversation, when its screen closes.
     */
    void reset();
}
