package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.text.Spannable;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.exceptions.HyphenateException;

/**
 * Row of a text message. Incoming one-to-one messages are acknowledged as read when shown.
 */
public class EaseChatRowText extends EaseChatRow {

    private TextView contentView;

    public EaseChatRowText(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        contentView = new TextView(context);
        contentView.setTextSize(16);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        contentView.setPadding(padding, padding, padding, padding);
        buildFrame(contentView);
    }

    @Override
    protected void onFindViewById() {
    }

    @Override
    protected void onFindViewById(String msgHuid) {
    }

    @Override
    protected void onSetUpView(String msgHuid) {
        String text = message.getBody() instanceof EMTextMessageBody
                ? ((EMTextMessageBody) message.getBody()).getMessage() : "";
        Spannable span = EaseSmileUtils.getSmiledText(context, text);
        contentView.setText(span, TextView.BufferType.SPANNABLE);
        if (message.direct() == EMMessage.Direct.SEND) {
            showSendStatus();
        } else if (!message.isAcked() && message.getChatType() == EMMessage.ChatType.Chat) {
            try {
                EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onUpdateView() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onBubbleClick(String msgHuid) {
    }
}
