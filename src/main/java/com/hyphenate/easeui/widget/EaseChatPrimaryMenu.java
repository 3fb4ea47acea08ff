package com.hyphenate.easeui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The input line of the chat: voice/keyboard toggle, text field or press-to-speak button, and
 * the send button, which takes the place of the '+' button while there is text.
 */
public class EaseChatPrimaryMenu extends LinearLayout {

    public EditText editText;
    Button voiceToggleButton;
    Button speakButton;
    Button sendButton;
    Button moreButton;
    private boolean voiceMode;
    private EaseChatPrimaryMenuListener listener;

    public EaseChatPrimaryMenu(Context context) {
        super(context);
        init(context);
    }

    public EaseChatPrimaryMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        voiceToggleButton = new Button(context);
        voiceToggleButton.setText("语音");
        editText = new EditText(context);
        editText.setMaxLines(4);
        speakButton = new Button(context);
        speakButton.setText("按住 说话");
        speakButton.setVisibility(GONE);
        sendButton = new Button(context);
        sendButton.setText("发送");
        sendButton.setVisibility(GONE);
        moreButton = new Button(context);
        moreButton.setText("+");

        addView(voiceToggleButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(speakButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(moreButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean hasText = !TextUtils.isEmpty(s);
                sendButton.setVisibility(hasText ? VISIBLE : GONE);
                moreButton.setVisibility(hasText ? GONE : VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editText.getText().toString();
                if (TextUtils.isEmpty(text.trim())) {
                    return;
                }
                editText.setText("");
                if (listener != null) {
                    listener.onSendBtnClicked(text);
                }
            }
        });
        voiceToggleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVoiceMode(!voiceMode);
                if (listener != null) {
                    listener.onToggleVoiceBtnClicked();
                }
            }
        });
        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onToggleExtendClicked();
                }
            }
        });
        editText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEditTextClicked();
                }
            }
        });
        speakButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return listener != null && listener.onPressToSpeakBtnTouch(v, event);
            }
        });
    }

    private void setVoiceMode(boolean voice) {
        voiceMode = voice;
        voiceToggleButton.setText(voice ? "键盘" : "语音");
        editText.setVisibility(voice ? GONE : VISIBLE);
        speakButton.setVisibility(voice ? VISIBLE : GONE);
        boolean hasText = !voice && !TextUtils.isEmpty(editText.getText());
        sendButton.setVisibility(hasText ? VISIBLE : GONE);
        moreButton.setVisibility(hasText ? GONE : VISIBLE);
    }

    public void setChatPrimaryMenuListener(EaseChatPrimaryMenuListener listener) {
        this.listener = listener;
    }

    public interface EaseChatPrimaryMenuListener {
        void onSendBtnClicked(String content);

        void onToggleVoiceBtnClicked();

        void onToggleExtendClicked();

        void onEditTextClicked();

        boolean onPressToSpeakBtnTouch(View v, MotionEvent event);
    }
}
