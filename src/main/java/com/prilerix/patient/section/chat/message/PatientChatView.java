/*
 * Shows a patient's chat messages in a list. The first showMessages call builds a MessageAdapter,
 * and later calls refresh it with the current messages. When asked, it moves to the last message
 * after the next layout pass, then notifies the listener and stops the pull-to-refresh spinner.
 */
package com.prilerix.patient.section.chat.message;

import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.prilerix.framework_model.common.chat.BaseChatView;
import com.prilerix.framework_model.common.chat.MessageListListener;
import com.prilerix.patient.section.chat.adapter.MessageAdapter;

public class PatientChatView extends BaseChatView {

    public PatientChatView(ViewGroup chatView, MessageListListener callback) {
        super(chatView, callback);
    }

    @Override
    public void showMessages(final boolean todown) {
        Log.e("test", "shouldMoveLast:" + todown);

        // 创建适配器
        if (adapter == null) {
            // Built once and then reused; the else branch updates it in place instead of setting a
            // new adapter on the list.
            adapter = new MessageAdapter(messages);

            if (chatListView != null) {
                chatListView.setAdapter(adapter);

                // 移动到最后一条消息
                if (todown) {
                    // 安装布局监听
                    final ViewTreeObserver vto = chatListView.getViewTreeObserver();
                    // Selection waits for the global layout so the list has laid out the new items
                    // before it jumps to the last one.
                    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {

                            chatListView.setSelection(adapter.getCount() - 1);

                            // Removed after the first layout so later layouts do not keep pulling
                            // the list back to the end.
                            chatListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
                }

            } else {
                Log.e("test", "lv is null");
            }


        } else {
            ((MessageAdapter) adapter).updateMessages(messages);

            // 移动到最后一条消息
            if (todown) {
                Log.e("test", "move last");
                // 安装布局监听
                final ViewTreeObserver vto = chatListView.getViewTreeObserver();
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        chatListView.setSelection(adapter.getCount() - 1);

                        chatListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }
        }

        // Runs on every call, after the list has been updated, including when chatListView is
        // null.
        callback.onMessages(messages);
        onMessagesShown();
    }

    /**
     * Jumps (or scrolls, when smooth) to the last message.
     */
    @Override
    public void scrollToEnd(boolean smooth) {
        // Unattached or empty lists are skipped; with 0 items, count - 1 would be -1.
        if (chatListView == null || adapter == null || adapter.getCount() == 0) {
            return;
        }
        if (smooth) {
            chatListView.smoothScrollToPosition(adapter.getCount() - 1);
        } else {
            chatListView.setSelection(adapter.getCount() - 1);
        }
    }

    /**
     * Called after each showMessages: the pull-to-refresh spinner stops once the messages are on
     * screen.
     */
    public void onMessagesShown() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }
}
