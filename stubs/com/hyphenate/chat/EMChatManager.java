// Stand-in for the Easemob IM SDK (com.hyphenate.chat.EMChatManager): keeps the conversations of the logged-in
// user in memory and hands incoming messages to the registered listeners. Messages from the other party reach
// it through deliverIncoming(...), which a test (standing for the server) calls.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    /** Conversation id (other party or group) -> its messages, oldest first. */
    private final Map<String, List<EMMessage>> conversations = new LinkedHashMap<>();

    EMChatManager() {
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    /** The conversations live in memory only, so there is nothing on disk to load for the user. */
    public void loadAllConversations() {
    }

    /**
     * Sends the read receipt of a received message to its sender; a message held in a conversation counts as
     * read and acked from then on.
     */
    public void ackMessageRead(String to, String messageId) throws HyphenateException {
        if (!EMClient.getInstance().isLoggedInBefore()) {
            throw new HyphenateException(EMClient.USER_NOT_LOGIN, "user is not logged in");
        }
        EMMessage message = findMessage(to, messageId);
        if (message != null) {
            message.setAcked(true);
            message.setUnread(false);
        }
    }

    /**
     * Entry point for the server side (a test): messages from the other party arrive. Each one is marked as
     * received, unread and delivered to the logged-in user, stored in its conversation, and the listeners get
     * onMessageReceived with the whole batch.
     */
    public void deliverIncoming(List<EMMessage> messages) {
        String currentUser = EMClient.getInstance().getCurrentUser();
        List<EMMessage> received = new ArrayList<>();
        for (EMMessage message : messages) {
            message.setDirection(EMMessage.Direct.RECEIVE);
            message.setStatus(EMMessage.Status.SUCCESS);
            message.setUnread(true);
            if (message.getChatType() == EMMessage.ChatType.Chat && message.getTo() == null) {
                message.setTo(currentUser);
            }
            store(message);
            received.add(message);
        }
        if (received.isEmpty()) {
            return;
        }
        for (EMMessageListener listener : messageListeners) {
            listener.onMessageReceived(new ArrayList<>(received));
        }
    }

    public void deliverIncoming(EMMessage... messages) {
        deliverIncoming(Arrays.asList(messages));
    }

    private void store(EMMessage message) {
        String id = message.conversationId();
        if (id == null) {
            id = "";
        }
        synchronized (conversations) {
            List<EMMessage> list = conversations.get(id);
            if (list == null) {
                list = new ArrayList<>();
                conversations.put(id, list);
            }
            for (EMMessage existing : list) {
                if (existing.getMsgId().equals(message.getMsgId())) {
                    return;
                }
            }
            list.add(message);
        }
    }

    private EMMessage findMessage(String conversationId, String messageId) {
        synchronized (conversations) {
            List<EMMessage> preferred = conversations.get(conversationId);
            if (preferred != null) {
                for (EMMessage message : preferred) {
                    if (message.getMsgId().equals(messageId)) {
                        return message;
                    }
                }
            }
            for (List<EMMessage> list : conversations.values()) {
                for (EMMessage message : list) {
                    if (message.getMsgId().equals(messageId)) {
                        return message;
                    }
                }
            }
        }
        return null;
    }

    void clear() {
        synchronized (conversations) {
            conversations.clear();
        }
    }
}
