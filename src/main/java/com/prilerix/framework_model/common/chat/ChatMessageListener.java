/*
 * Receives incoming chat messages from the Hyphenate SDK, keeps those sent by other users and
 * routes them. When the front activity, as named by getActivityName, is not a ChattingActivity, it
 * posts EventBus notices by ctype and hands the batch to the subclass's handleIncoming. Otherwise
 * it passes the batch to chatHandler, whose MessageCallback replies come back here and are
 * forwarded to the attached chatView. Every batch that holds a message from another user is also
 * given, whole, to ChatMessageConverter.
 */
package com.prilerix.framework_model.common.chat;

import android.text.TextUtils;
import android.util.Log;

import com.prilerix.framework_common.bean.event.OnPushRefreshEvent;
import com.prilerix.framework_model.common.chat.callback.ChatHandler;
import com.prilerix.framework_model.common.chat.callback.MessageListCallback;
import com.prilerix.framework_model.patient.message.ChatMessageConverter;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives incoming chat messages and forwards them to the chat view.
 */

public abstract class ChatMessageListener implements MessageCallback, EMMessageListener {
    public MessageListCallback chatView;

    public ChatHandler getChatHandler() {
        return chatHandler;
    }

    public ChatHandler chatHandler;
    public String currentUserId;

    public ChatMessageListener(ChatHandler handler, String currentUserId) {
        chatHandler = handler;
        this.currentUserId = currentUserId;
    }

    public void setChatView(MessageListCallback view) {
        this.chatView = view;
    }

    public void clearChatView() {
        chatView = null;
    }

    public abstract void handleIncoming(List<EMMessage> messages, String userId) throws IOException;

    @Override
    public void onMessageReceived(List<EMMessage> list) {
        Date date = new Date(list.get(0).getMsgTime());
        List<EMMessage> messages = new ArrayList<>();
        for (EMMessage message : list) {
            // Messages whose sender equals currentUserId, ignoring case, are skipped; a batch made
            // only of these does nothing at all.
            if (!currentUserId.equalsIgnoreCase(message.getFrom())) {
                messages.add(message);
            }
        }
        if (messages.size() > 0) {
            EMMessage last = messages.get(0);

            String ctype = null;
            String dir = null;
            try {
                // Both attributes come from the first kept message; if reading throws, the error
                // is printed and the values stay null.
                ctype = last.getStringAttribute("ctype");
                dir = last.getStringAttribute("direction");
            } catch (HyphenateException e) {
                e.printStackTrace();
            }

            Log.e("test", "dir:" + dir);
            String className = "";

            try {
                className = getActivityName();

                // Outside the chat screen, every ctype except ecg and visit, including a null one,
                // posts ChatParams. All of these except reg also post OnPushRefreshEvent.
                if (!className.contains("ChattingActivity") && !TextUtils.equals(ctype, "ecg") && !TextUtils.equals(ctype, "visit")) {
                    EventBus.getDefault().post(new ChatParams(true, ctype));

                    if (!TextUtils.equals(ctype, "reg")) {
                        EventBus.getDefault().post(new OnPushRefreshEvent());
                    }
                }

                if (!className.contains("ChattingActivity") && TextUtils.equals(ctype, "visit")) {
                    // A failure reading visit_huid lands in the catch below, so no ChatParams is
                    // posted for that visit.
                    String huid = last.getStringAttribute("visit_huid");
                    EventBus.getDefault().post(new ChatParams(huid));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Unless getActivityName is overridden, className is empty and handleIncoming is
                // always chosen.
                if (!className.contains("ChattingActivity")) {
                    handleIncoming(messages, messages.get(0).getFrom());
                } else {
                    chatHandler.onMessagesAdded(messages, this);
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            // Gets the full list, including the current user's own messages.
            notifyChatStatus(list, currentUserId);
        }

    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {
    }

    @Override
    public void onMessageRead(List<EMMessage> list) {

    }

    @Override
    public void onMessageDelivered(List<EMMessage> list) {

    }

    @Override
    public void onMessageChanged(EMMessage emMessage, Object o) {

    }

    @Override
    public void onMessageList(List<EMMessage> messages) {
        try {
            // There is no null check here: with no chatView attached, the NullPointerException is
            // caught and printed, and the messages are not shown.
            chatView.onMessagesLoaded(messages);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessageListWithFlag(List<EMMessage> messages, boolean append) {
        if (chatView != null) {
            // The flag reaches the view as its sendToUserImmediately argument; onClear then stops
            // the refresh indicator.
            chatView.onMessagesAppended(messages, append);
            chatView.onClear();
        }
    }

    @Override
    public void onMessage(EMMessage message) {
        // Wraps the single message so it goes through the view's append path.
        List<EMMessage> messages = new ArrayList<>();
        messages.add(message);
        if (chatView != null) {
            chatView.onMessagesLoaded(messages);
            chatView.onClear();
        }
    }

    /**
     * Hands all received messages to ChatMessageConverter, noting whether the chat screen is in front.
     *
     * @param list   all received message list
     * @param userId current user id
     */
    private void notifyChatStatus(List<EMMessage> list, String userId) {
        String className = getActivityName();
        Log.e("TAG", "currentActivity.name=" + className);
        ChatMessageConverter.cacheMessages(list, userId, className.contains("ChattingActivity"));
    }

    /**
     * Name of the activity in front; empty by default.
     */
    public String getActivityName() {
        return "";
    }
}
