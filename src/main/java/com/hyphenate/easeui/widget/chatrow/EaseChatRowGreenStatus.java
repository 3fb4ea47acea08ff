/*
 * Shows a status hint in a chat row. The hint comes from the ext "act" value, looked up as a
 * GREEN_CHAT_STATUS constant, and clientId picks either its patient or its guide text. If the text
 * body holds real text, it then replaces the hint, with smileys rendered and a dark text colour.
 * onSetUpView runs from both onFindViewById and the constructor, so the view is filled again once
 * clientId is known.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prilerix.framework_common.bean.GREEN_CHAT_STATUS;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.utils.EaseSmileUtils;

import java.util.Map;

public class EaseChatRowGreenStatus extends EaseChatRow {

    TextView green_pay_status;
    private final static int COLOR = 0xff60b0e3;
    /**
     * Role of the viewing side; only the exact value "patient" selects the patient hint.
     */
    private String clientId;

    public EaseChatRowGreenStatus(Context context, EMMessage message, int position, BaseAdapter adapter, String clientId) {
        super(context, message, position, adapter);

        this.clientId = clientId;
        onSetUpView("");
    }

    @Override
    protected void onInflatView() {
        inflater.inflate(R.layout.ease_row_green_pay_message, this);

    }

    @Override
    protected void onFindViewById() {
        green_pay_status = (TextView) findViewById(R.id.green_pay_status);
        onSetUpView("");
    }

    @Override
    protected void onFindViewById(String f) {

    }

    @Override
    public void onSetUpView(String msg_huid) {
        //设置绿色通道消息提示

        Map<String, Object> ext = message.ext();
        if (null != ext && !ext.isEmpty()) {
            // The act value must be a String, or this cast throws.
            String act = (String) ext.get("act");
            if (!TextUtils.isEmpty(act)) {
                GREEN_CHAT_STATUS green_chat_status;
                // An act that matches no constant makes valueOf throw; the method then returns
                // early and skips the text-body step below as well.
                try {
                    green_chat_status = GREEN_CHAT_STATUS.valueOf(act);
                } catch (IllegalArgumentException e) {
                    return;
                }
                if (null == green_chat_status) {
                    return;
                }

                // For example, clientId "patient" shows patientHint, while any other value,
                // including null, shows guiderHint.
                if (TextUtils.equals(clientId, "patient")) {
                    green_pay_status.setText(green_chat_status.patientHint);

                } else {
                    green_pay_status.setText(green_chat_status.guiderHint);
                }
            }
        }

        //有文本内容时显示文本消息
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        // An empty message and the literal "txt_null" both count as no text, so the status hint
        // set above stays in place.
        if (null != txtBody && !TextUtils.isEmpty(txtBody.getMessage()) && !TextUtils.equals(txtBody.getMessage(), "txt_null")) {
            Spannable span = EaseSmileUtils.getSmiledText(context, txtBody.getMessage());
            // 设置内容
            green_pay_status.setText(span, TextView.BufferType.SPANNABLE);
            // The explicit colour is set only on this path, so a row showing only a hint keeps the
            // colour from its layout.
            green_pay_status.setTextColor(Color.parseColor("#333333"));

        }

    }


    @Override
    protected void onUpdateView() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onBubbleClick(String msg_huid) {

    }

}
