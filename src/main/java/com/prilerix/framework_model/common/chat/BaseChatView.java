/*
 * Keeps the message list behind a chat ListView and rebuilds it from batches delivered through
 * MessageListCallback. Both delivery methods post their work to the UI thread. onMessagesAppended
 * replaces the whole list, while onMessagesLoaded first trims overlap with the last shown message,
 * drops ecg messages from another chuid, and then appends. Either path then removes repeats and
 * calls the subclass's showMessages, which draws the messages field. Each repeat removal swaps
 * that field for a new list, so a list fetched earlier through getMessages goes stale.
 */
package com.prilerix.framework_model.common.chat;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.prilerix.framework_common.bean.post.OnRefreshChatStatus;
import com.prilerix.framework_model.common.chat.callback.MessageListCallback;
import com.prilerix.framework_modle.R;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.EaseChatInputMenu;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseChatView implements MessageListCallback {
    /**
     * Scratch sets for deduplicateMessages, emptied at the start of every call, so repeats are
     * only found within one list.
     */
    private Set<Long> seenTimestamps = new HashSet<>();
    private Set<String> seenIds = new HashSet<>();

    public final ListView chatListView;
    public ViewGroup rootView;
    public BaseAdapter adapter;
    public List<EMMessage> messages;
    public int currentPosition;
    public MessageListListener callback;
    public final SwipeRefreshLayout refreshLayout;
    private final EaseChatInputMenu inputMenu;

    @Override
    public void onMessagesAppended(final List<EMMessage> messages, final boolean sendToUserImmediately) {
        // Delivery may come from another thread. The context must be an AppCompatActivity;
        // otherwise the ClassCastException is caught and printed, and the batch is lost.
        try {
            Log.e("test", "OnMessageReceived");
            ((AppCompatActivity) chatListView.getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    replaceMessages(messages, sendToUserImmediately);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessagesLoaded(final List<EMMessage> receivedMessages) {
        try {
            ((AppCompatActivity) chatListView.getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    appendMessages(receivedMessages);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClear() {
        // Runs on the calling thread rather than being posted like the two methods above.
        refreshLayout.setRefreshing(false);
    }

    public abstract void scrollToEnd(boolean smooth);

    /**
     * Puts the current messages on screen; todown also moves to the last one.
     */
    public abstract void showMessages(boolean todown);

    public BaseChatView(ViewGroup rootView, MessageListListener callback) {
        this.rootView = rootView;
        messages = new ArrayList<>();
        // The root view must hold views with these ids and these widget types; a wrong type throws
        // ClassCastException here.
        chatListView = (ListView) this.rootView.findViewById(R.id.lv_chat_content);
        inputMenu = (EaseChatInputMenu) this.rootView.findViewById(R.id.inputmenu_chat);
        refreshLayout = (SwipeRefreshLayout) this.rootView.findViewById(R.id.srl_chat);
        this.callback = callback;
        setupTouchListener();
    }

    private void setupTouchListener() {
        chatListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        inputMenu.hideExtendMenuContainer();
                        inputMenu.hideKeyboard();
                        break;
                }
                // Returning false leaves the touch to the list, so scrolling still works while a
                // tap anywhere closes the extend menu and the keyboard.
                return false;
            }
        });
    }

    public void onPositionChanged(int currentPosition) {
    }

    private void replaceMessages(List<EMMessage> messages, boolean sendToUserImmediately) {
        // Clears and refills the field in place before deduplicating, so the incoming list itself
        // is not altered.
        this.messages.clear();
        this.messages.addAll(messages);

        Log.e("BaseChatView", "current:" + this.messages.size());

        try {
            deduplicateMessages(this.messages);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        Log.e("BaseChatView", "current insert after:" + this.messages.size());

        // The flag decides whether the view also moves to the last message.
        showMessages(sendToUserImmediately);

    }

    private void appendMessages(List<EMMessage> receivedMessages) {
        // Posted for every loaded batch, even one that filtering empties.
        EventBus.getDefault().post(new OnRefreshChatStatus());
        // Both steps run before the append because they compare against the shown list. Appending
        // first would make a received message the last shown one, or, on an empty list, the first.
        trimOverlap(receivedMessages);
        filterEcgMessages(receivedMessages);
        messages.addAll(receivedMessages);

        Log.e("BaseChatView", "current insert:" + messages.size());

        try {
            deduplicateMessages(messages);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.e("BaseChatView", "current insert after:" + messages.size());

        // Loaded batches always move to the last message.
        showMessages(true);
    }

    /**
     * Keeps only messages whose msg_huid, huid and message id have not been seen before; a message
     * with none of these is compared by timestamp.
     */
    private void deduplicateMessages(List<EMMessage> src) throws Exception {
        // Result list, assigned to the messages field at the end rather than to src, so callers
        // must pass the field itself.
        List<EMMessage> deduplicatedMessages = new ArrayList<>();
        seenTimestamps.clear();
        seenIds.clear();

        if (src == null) {
            // A null list leaves the field unchanged.
            return;
        }

        for (EMMessage message : src) {
            long time = 0L;
            String msgID = null;
            String msg_huid = null;
            String huid = null;
            try {
                time = message.getMsgTime();
                msgID = message.getMsgId();
                msg_huid = (String) message.ext().get("msg_huid");
                huid = (String) message.ext().get("huid");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // All three ids share one set, so a huid equal to an earlier msg_huid also counts as a
            // repeat. For example, A(msg_huid "x", time 100) and B(huid "x", time 200) keep only
            // A. The timestamp is compared only for messages that carry no id. Once one id
            // repeats, that message's later ids are not recorded. Time and message id are read
            // before ext(), so they are kept if reading ext() throws.
            if ((!TextUtils.isEmpty(msg_huid) && !seenIds.add(msg_huid))
                    || (!TextUtils.isEmpty(huid) && !seenIds.add(huid))
                    || (!TextUtils.isEmpty(msgID) && !seenIds.add(msgID))
                    || (TextUtils.isEmpty(msg_huid) && TextUtils.isEmpty(huid) && TextUtils.isEmpty(msgID)
                    && !seenTimestamps.add(time))) {
                continue;
            }

            //all check passed
            deduplicatedMessages.add(message);
        }
        // Replaces the field with a new ArrayList; the old list object still holds the repeats.
        messages = deduplicatedMessages;
    }

    /**
     * Removes received ecg messages whose chuid differs from the chuid of the first shown message.
     *
     * @param receivedMessages
     */
    private void filterEcgMessages(List<EMMessage> receivedMessages) {
        // Stays empty when nothing is shown or when the first shown message has no chuid, and then
        // nothing is removed.
        String mainChuid = "";
        if (messages != null && !messages.isEmpty()) {
            try {
                mainChuid = (String) messages.get(0).ext().get("chuid");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (receivedMessages == null || receivedMessages.isEmpty()) {
            return;
        }
        String ctype = "";
        String chuid = "";
        // Walks backwards so that remove(i) does not shift the messages still to be checked.
        for (int i = receivedMessages.size() - 1; i >= 0; i--) {
            try {
                ctype = (String) receivedMessages.get(i).ext().get("ctype");
                chuid = (String) receivedMessages.get(i).ext().get("chuid");
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(ctype) && TextUtils.equals(ctype, "ecg")) {
                try {
                    chuid = (String) receivedMessages.get(i).ext().get("chuid");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only ecg messages whose chuid differs from the main one are removed, and the
                // comparison is case-sensitive. With main chuid "a", an ecg message with chuid "b"
                // is removed, while one without a chuid stays, as do all non-ecg messages.
                if (!TextUtils.isEmpty(mainChuid) && !TextUtils.isEmpty(chuid) && !TextUtils.equals(mainChuid, chuid))
                    receivedMessages.remove(i);
            }

        }
    }


    /**
     * Removes messages that repeat the last shown message.
     *
     * @param receivedMessages newly received messages
     */
    private void trimOverlap(List<EMMessage> receivedMessages) {
        String currentMsgID = "";
        // There is nothing to compare against or remove when either list is empty.
        if (receivedMessages == null || receivedMessages.isEmpty() || messages.isEmpty()) {
            return;
        }
        try {
            currentMsgID = (String) messages.get(messages.size() - 1).ext().get("msg_huid");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // drop received messages whose huid matches the msg_huid of the last shown message
        for (int i = receivedMessages.size() - 1; i >= 0; i--) {
            String huid = "";
            try {
                huid = (String) receivedMessages.get(i).ext().get("huid");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Unlike the case-sensitive repeat check, this match ignores case: a received huid
            // "AB" is dropped against a shown msg_huid "ab".
            if (!TextUtils.isEmpty(huid) && !TextUtils.isEmpty(currentMsgID) && huid.equalsIgnoreCase(currentMsgID)) {
                receivedMessages.remove(i);
            }
        }

        // drop the last shown message when it has the same msg_huid as the one before it
        String msg_huid = "";
        // Needs two shown messages; with only one, msg_huid stays empty and nothing is removed.
        if (messages.size() >= 2) {
            try {
                msg_huid = (String) messages.get(messages.size() - 2).ext().get("msg_huid");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(currentMsgID) && !TextUtils.isEmpty(msg_huid) && currentMsgID.equalsIgnoreCase(msg_huid)) {
            // Removes from the shown list itself, before the received messages are appended.
            messages.remove(messages.size() - 1);
        }
    }

    public void refreshAdapter() {
        // Does nothing until adapter has been set.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    public List<EMMessage> getMessages() {
        return messages;
    }

    public void setPosition(int selectedPosition) {
        // Stores the position and then calls the hook, which does nothing unless overridden.
        currentPosition = selectedPosition;
        onPositionChanged(currentPosition);
    }
}
