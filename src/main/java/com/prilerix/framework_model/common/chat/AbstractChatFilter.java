/*
 * Filters chat message batches down to one conversation and passes them on to a MessageCallback.
 * onUserLoaded sets chatId, and onRefresh or reset clears it; while chatId is null or empty, the
 * three message methods do nothing. onMessagesReceived keeps a batch that the next
 * onMessagesInserted appends to its list.
 */
package com.prilerix.framework_model.common.chat;

import android.text.TextUtils;

import com.prilerix.framework_model.common.chat.callback.ChatHandler;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractChatFilter implements ChatHandler {
    public String chatId;
    public String currentUser;
    public List<EMMessage> pendingMessages;

    @Override
    public void onMessagesAdded(List<EMMessage> messages, MessageCallback callback) {
        if (!TextUtils.isEmpty(chatId)) {
            List<EMMessage> newMessages = new ArrayList<>();
            for (int i = 0; i < messages.size(); i++) {
                EMMessage message = messages.get(i);
                // A one-to-one message is matched by its sender and any other chat type by its
                // recipient. The match ignores case, so with chatId "abc" a group message sent to
                // "ABC" is kept.
                String userId = message.getChatType() == EMMessage.ChatType.Chat ? message.getFrom() : message.getTo();
                if (chatId.equalsIgnoreCase(userId)) {
                    newMessages.add(message);
                }
            }
            // Called even when no message matched, so the callback can receive an empty list.
            callback.onMessageList(newMessages);
        }
    }

    @Override
    public void onMessagesInserted(List<EMMessage> messages, MessageCallback callback, boolean sendToUserImmediately) {
        if (!TextUtils.isEmpty(chatId)) {
            if (pendingMessages != null) {
                // The kept batch is appended to the caller's own list and then dropped, so it is
                // delivered only once.
                messages.addAll(pendingMessages);
                pendingMessages = null;
            }
            callback.onMessageListWithFlag(messages, sendToUserImmediately);
        }
    }

    @Override
    public void onMessagesRemoved(List<EMMessage> messages, MessageCallback callback) {
        if (!TextUtils.isEmpty(chatId)) {
            for (EMMessage message : messages) {
                callback.onMessage(message);
            }
        }
    }

    @Override
    public void onUserLoaded(String userId) {
        chatId = userId;
    }

    @Override
    public void onRefresh() {
        chatId = null;
    }

    @Override
    public void onGroupLoaded(String groupId) {
        currentUser = groupId;
    }

    @Override
    public void onMessagesReceived(List<EMMessage> messages) {
        this.pendingMessages = messages;
    }

    /**
     * Forgets the conversation and any kept messages.
     */
    @Override
    public void reset() {
        chatId = null;
        currentUser = null;
        pendingMessages = null;
    }
}
