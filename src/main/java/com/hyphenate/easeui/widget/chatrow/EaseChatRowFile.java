package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

/**
 * Base of rows whose message carries a file: an outgoing one shows its upload progress in
 * percentageView and the resend icon when it was not sent.
 */
public abstract class EaseChatRowFile extends EaseChatRow {

    public EaseChatRowFile(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onFindViewById(String msgHuid) {
    }

    @Override
    protected void onSetUpView(String msgHuid) {
        if (message.direct() == EMMessage.Direct.SEND) {
            handleSendMessage();
        }
    }

    protected void handleSendMessage() {
        showSendStatus();
        if (percentageView != null) {
            if (message.status() == EMMessage.Status.INPROGRESS) {
                percentageView.setVisibility(View.VISIBLE);
                percentageView.setText(message.progress() + "%");
            } else {
                percentageView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void onUpdateView() {
        adapter.notifyDataSetChanged();
    }
}
