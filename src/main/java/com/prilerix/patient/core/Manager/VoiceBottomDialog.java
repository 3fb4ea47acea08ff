package com.prilerix.patient.core.Manager;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import java.util.HashMap;

/**
 * Bottom dialog for voice input. It runs the process's speech recognizer, shows what was
 * recognised and writes it behind the text the target text view had when it was attached.
 * "说话" starts another listening session, "清空" drops the recognised text, "完成" closes.
 */
public class VoiceBottomDialog extends Dialog {

    private final Activity activity;
    private final InitListener initListener;
    private SpeechRecognizer recognizer;
    private VoiceDialogListener dialogListener;
    private TextView textView;
    private String baseText = "";
    private HashMap<String, String> resultMap;

    private TextView stateView;
    private TextView resultView;

    private final RecognizerListener recognizerListener = new RecognizerListener() {
        @Override
        public void onBeginOfSpeech() {
            stateView.setText("请说话…");
        }

        @Override
        public void onEndOfSpeech() {
            stateView.setText("正在识别…");
        }

        @Override
        public void onResult(RecognizerResult result, boolean isLast) {
            if (dialogListener != null) {
                dialogListener.onResult(result, isLast);
            }
        }

        @Override
        public void onError(SpeechError error) {
            stateView.setText(error.getPlainDescription(false) + "，点击“说话”重试");
            if (dialogListener != null) {
                dialogListener.onError(error);
            }
        }
    };

    public VoiceBottomDialog(Activity activity, int themeResId, InitListener initListener) {
        super(activity, themeResId);
        this.activity = activity;
        this.initListener = initListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = dp(16);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);

        stateView = new TextView(activity);
        stateView.setGravity(Gravity.CENTER);
        root.addView(stateView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        resultView = new TextView(activity);
        resultView.setMinLines(3);
        resultView.setPadding(0, padding, 0, padding);
        root.addView(resultView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.addView(button("清空", v -> clear()), weighted());
        buttons.addView(button("说话", v -> startListening()), weighted());
        buttons.addView(button("完成", v -> dismiss()), weighted());
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private Button button(String text, View.OnClickListener listener) {
        Button button = new Button(activity);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    private static LinearLayout.LayoutParams weighted() {
        return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
    }

    private int dp(int value) {
        return (int) (value * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setDialogListener(VoiceDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    /**
     * The recognised text is written after the text the view holds now.
     */
    public void setTextView(TextView textView) {
        this.textView = textView;
        this.baseText = textView.getText().toString();
    }

    /**
     * The map of recognised segments that the listener fills; clear() empties it.
     */
    public void setResultMap(HashMap<String, String> resultMap) {
        this.resultMap = resultMap;
    }

    @Override
    public void show() {
        super.show();
        startListening();
    }

    private void startListening() {
        if (recognizer == null) {
            recognizer = SpeechRecognizer.createRecognizer(activity, initListener);
        }
        stateView.setText("请说话…");
        recognizer.startListening(recognizerListener);
    }

    /**
     * Shows the recognised text and writes it into the text view. After the last result of a
     * session the written text becomes the base for the next session.
     */
    public void showResult(String text, boolean isLast) {
        resultView.setText(text);
        if (textView != null) {
            textView.setText(baseText + text);
            if (isLast) {
                baseText = textView.getText().toString();
                stateView.setText("识别完成");
            }
        }
    }

    private void clear() {
        if (resultMap != null) {
            resultMap.clear();
        }
        resultView.setText("");
        if (dialogListener != null) {
            dialogListener.onCleared();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (recognizer != null) {
            recognizer.cancel();
        }
    }
}
