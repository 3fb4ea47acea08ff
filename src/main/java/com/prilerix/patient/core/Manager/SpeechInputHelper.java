/*
 * Shows a bottom voice-input dialog backed by the iFlytek SpeechRecognizer and sends the
 * recognised speech to a TextView. The constructor requests the record-audio permission and, when
 * the permission helper returns true, creates the recognizer, configures it from stored
 * preferences and opens the dialog. The dialog's result callback is routed into onRecognized. That
 * method collects fragments in an ordered map keyed by sequence number, joins them into one string
 * for the dialog on every callback, and empties the map after the last fragment.
 */
package com.prilerix.patient.core.Manager;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.prilerix.framework_common.util.PermissionUtils;
import com.prilerix.patient.R;
import com.prilerix.patient.core.util.SpeechResultParser;
import com.prilerix.patient.core.util.PrefsUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeechInputHelper {
    /**
     * Holds text fragments keyed by sequence number. showDialog assigns a LinkedHashMap, so
     * joining keeps arrival order, and the dialog is given this same instance.
     */
    private HashMap<String, String> resultMap;
    private VoiceBottomDialog dialog;
    private SpeechRecognizer recognizer;
    private TextView textView;
    private Activity activity;
    private String originalText;
    /**
     * Sent to the recognizer as engine_type.
     */
    private String engineType = "cloud";

    private VoiceDialogListener recognizerListener = new VoiceDialogListener() {
        @Override
        public void onCleared() {
            Log.e("VoiceBottomDialog", "已经被清掉了");
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            onRecognized(results, isLast);
        }

        @Override
        public void onError(SpeechError error) {}
    };

    private InitListener initListener = new InitListener() {
        @Override
        public void onInit(int code) {
            // 0 means the engine initialised successfully
            if (code != 0) {
                Toast.makeText(activity, "初始化失败，错误码：" + code, Toast.LENGTH_SHORT).show();
            }
        }
    };

    public SpeechInputHelper(Activity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
        // 0x14 is the request code handed to the permission helper. When it returns false, none of
        // the recognizer or dialog fields are set up.
        if (hasRecordPermission(0x14)) {
            showDialog();
        }
    }


    /**
     * Assigns resultMap, recognizer and dialog before calling show, so onRecognized finds them in
     * place when results arrive.
     */
    private void showDialog() {
        originalText = textView.getText().toString().trim();
        textView.requestFocus();
        resultMap = new LinkedHashMap<>();
        recognizer = SpeechRecognizer.createRecognizer(activity, initListener);
        dialog = new VoiceBottomDialog(this.activity, R.style.MyBottomDialog, initListener);
        dialog.setCanceledOnTouchOutside(false);
        configureParameters();
        dialog.setDialogListener(recognizerListener);
        dialog.setTextView(textView);
        dialog.setResultMap(resultMap);
        dialog.show();
    }

    private void configureParameters() {
        if (recognizer != null) {
            recognizer.setParameter("params", null);
            recognizer.setParameter("engine_type", engineType);
            recognizer.setParameter("result_type", "json");
            // A stored "en_us" selects English with no accent. Any other value, including the
            // default "mandarin", selects zh_cn and is sent as the accent.
            String strLanguage = PrefsUtils.getStringOrDefault(activity, "iat_language_preference", "mandarin");
            if (strLanguage.equals("en_us")) {
                recognizer.setParameter("language", "en_us");
                recognizer.setParameter("accent", null);
            } else {
                recognizer.setParameter("language", "zh_cn");
                recognizer.setParameter("accent", strLanguage);
            }
            // Stored string values override these defaults: 4000 and 5000 for the two vad
            // timeouts, and 1 for asr_ptt.
            recognizer.setParameter("vad_bos", PrefsUtils.getStringOrDefault(activity, "iat_vadbos_preference", "4000"));
            recognizer.setParameter("vad_eos", PrefsUtils.getStringOrDefault(activity, "iat_vadeos_preference", "5000"));
            recognizer.setParameter("asr_ptt", PrefsUtils.getStringOrDefault(activity, "iat_punc_preference", "1"));
            recognizer.setParameter("audio_format", "wav");
            // The recorded audio is written as WAV to msc/iat.wav under external storage.
            recognizer.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/msc/iat.wav");
        }
    }

    /**
     * 识别回调。
     *
     * @param results 结果
     * @param isLast  是否最后一个结果
     */
    private void onRecognized(RecognizerResult results, boolean isLast) {
        // 解析结果
        String text = SpeechResultParser.parseSpeechResult(results.getResultString());
        // 获取语音内容id
        String id = null;
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            // If parsing fails, id stays null and the fragment is stored under the null key, which
            // LinkedHashMap accepts.
            id = resultJson.optString("sn");
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }

        // A repeated sn replaces its earlier fragment instead of adding one. For example, sn 1
        // "你好" and sn 2 "世界" join to "你好世界".
        resultMap.put(id, text);
        StringBuffer resultBuffer = new StringBuffer();
        for (String key : resultMap.keySet()) {
            resultBuffer.append(resultMap.get(key));
        }
        String out = resultBuffer.toString();
        Log.e("VoiceBottomDialog", out);
        dialog.showResult(out, isLast);
        // Emptying the map here starts the next utterance fresh. The dialog shares this same map.
        if (isLast) {
            resultMap.clear();
        }
    }

    private boolean hasRecordPermission(int requestCode) {
        final String[] permission = new String[]{Manifest.permission.RECORD_AUDIO};
        return PermissionUtils.requestPermissions(activity, requestCode, permission);
    }

}
