// Stand-in for the Easemob IM SDK (com.hyphenate.chat.EMMessage): one chat message with its body, its
// participants, its state and its extension attributes. Kept in memory; nothing is sent to a server here.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {

    public enum Type {
        TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD
    }

    public enum ChatType {
        Chat, GroupChat, ChatRoom
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public enum Status {
        SUCCESS, FAIL, INPROGRESS, CREATE
    }

    /** Error code of an attribute that is missing or has another type. */
    static final int ATTRIBUTE_NOT_FOUND = 500;

    private final Type type;
    private EMMessageBody body;
    private String msgId;
    private String from;
    private String to;
    private long msgTime;
    private Direct direct;
    private ChatType chatType = ChatType.Chat;
    private Status status = Status.CREATE;
    private int progress;
    private boolean acked;
    private boolean delivered;
    private boolean unread;
    private final Map<String, Object> attributes = new LinkedHashMap<>();
    private EMCallBack statusCallback;

    private EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
        this.msgId = UUID.randomUUID().toString().replace("-", "");
        this.msgTime = System.currentTimeMillis();
        this.unread = direct == Direct.RECEIVE;
    }

    /** A new outgoing message of the given type, from the logged-in user. */
    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.SEND);
        message.from = EMClient.getInstance().getCurrentUser();
        return message;
    }

    /** A new incoming message of the given type, to the logged-in user. */
    public static EMMessage createReceiveMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.RECEIVE);
        message.to = EMClient.getInstance().getCurrentUser();
        return message;
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        EMMessage message = createSendMessage(Type.TXT);
        message.addBody(new EMTextMessageBody(content));
        message.setTo(username);
        return message;
    }

    /** Returns null when the voice file does not exist. */
    public static EMMessage createVoiceSendMessage(String filePath, int timeLength, String username) {
        if (filePath == null || !new File(filePath).exists()) {
            return null;
        }
        EMMessage message = createSendMessage(Type.VOICE);
        message.addBody(new EMVoiceMessageBody(new File(filePath), timeLength));
        message.setTo(username);
        return message;
    }

    /** Returns null when the image file does not exist. */
    public static EMMessage createImageSendMessage(String imagePath, boolean sendOriginalImage, String username) {
        if (imagePath == null || !new File(imagePath).exists()) {
            return null;
        }
        EMMessage message = createSendMessage(Type.IMAGE);
        EMImageMessageBody body = new EMImageMessageBody(new File(imagePath));
        body.setSendOriginalImage(sendOriginalImage);
        message.addBody(body);
        message.setTo(username);
        return message;
    }

    public Type getType() {
        return type;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public Direct direct() {
        return direct;
    }

    public void setDirection(Direct direct) {
        this.direct = direct;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public Status status() {
        return status;
    }

    /** A change to SUCCESS or FAIL, and every progress update, is reported to the status callback. */
    public void setStatus(Status status) {
        this.status = status;
        EMCallBack callback = statusCallback;
        if (callback == null) {
            return;
        }
        if (status == Status.SUCCESS) {
            callback.onSuccess();
        } else if (status == Status.FAIL) {
            callback.onError(EMClient.GENERAL_ERROR, "send failed");
        }
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        this.statusCallback = callback;
    }

    public int progress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        EMCallBack callback = statusCallback;
        if (callback != null) {
            callback.onProgress(progress, null);
        }
    }

    /** True once a read receipt was sent (receiver) or received (sender) for this message. */
    public boolean isAcked() {
        return acked;
    }

    public void setAcked(boolean acked) {
        this.acked = acked;
    }

    public boolean isDelivered() {
        return delivered;
    }

    public void setDelivered(boolean delivered) {
        this.delivered = delivered;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    /** The id of the conversation the message belongs to: the other party, or the group. */
    public String conversationId() {
        if (chatType != ChatType.Chat) {
            return to;
        }
        return direct == Direct.RECEIVE ? from : to;
    }

    // ---- extension attributes ----

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, int value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, long value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, boolean value) {
        attributes.put(key, value);
    }

    /** A copy of the extension attributes. */
    public Map<String, Object> ext() {
        return new HashMap<>(attributes);
    }

    private Object attribute(String key) throws HyphenateException {
        if (key == null || !attributes.containsKey(key)) {
            throw new HyphenateException(ATTRIBUTE_NOT_FOUND, "attribute " + key + " not found");
        }
        return attributes.get(key);
    }

    public String getStringAttribute(String key) throws HyphenateException {
        Object value = attribute(key);
        if (value != null && !(value instanceof String)) {
            throw new HyphenateException(ATTRIBUTE_NOT_FOUND, "attribute " + key + " is not a string");
        }
        return (String) value;
    }

    public String getStringAttribute(String key, String defaultValue) {
        try {
            return getStringAttribute(key);
        } catch (HyphenateException e) {
            return defaultValue;
        }
    }

    public long getLongAttribute(String key) throws HyphenateException {
        Object value = attribute(key);
        if (!(value instanceof Number)) {
            throw new HyphenateException(ATTRIBUTE_NOT_FOUND, "attribute " + key + " is not a number");
        }
        return ((Number) value).longValue();
    }

    public int getIntAttribute(String key) throws HyphenateException {
        Object value = attribute(key);
        if (!(value instanceof Number)) {
            throw new HyphenateException(ATTRIBUTE_NOT_FOUND, "attribute " + key + " is not a number");
        }
        return ((Number) value).intValue();
    }

    public boolean getBooleanAttribute(String key) throws HyphenateException {
        Object value = attribute(key);
        if (!(value instanceof Boolean)) {
            throw new HyphenateException(ATTRIBUTE_NOT_FOUND, "attribute " + key + " is not a boolean");
        }
        return (Boolean) value;
    }

    @Override
    public String toString() {
        return "msg{from:" + from + ", to:" + to + ", id:" + msgId + ", type:" + type + ", direct:" + direct
                + ", status:" + status + ", time:" + msgTime + ", body:" + body + ", ext:" + attributes + "}";
    }
}
