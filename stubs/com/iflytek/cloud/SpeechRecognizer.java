// Stand-in for iFlytek MSC's com.iflytek.cloud.SpeechRecognizer (the vendor jar and its native
// engine are not served). It keeps the parameters it is given, but it has no speech engine: every
// listening session ends with the error that no speech was recognised.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {

    private static SpeechRecognizer recognizer;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();
    private RecognizerListener listener;
    private boolean listening;

    private SpeechRecognizer(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * One recognizer per process: a second call returns the same one. The init listener is told
     * 0 (ready) on the main thread.
     */
    public static synchronized SpeechRecognizer createRecognizer(Context context, final InitListener initListener) {
        if (recognizer == null) {
            recognizer = new SpeechRecognizer(context);
        }
        if (initListener != null) {
            recognizer.handler.post(new Runnable() {
                @Override
                public void run() {
                    initListener.onInit(0);
                }
            });
        }
        return recognizer;
    }

    public static synchronized SpeechRecognizer getRecognizer() {
        return recognizer;
    }

    /**
     * A null value removes the parameter; "params" with a null value clears all of them.
     */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            parameters.clear();
        } else if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    public String getParameter(String key) {
        return parameters.get(key);
    }

    /**
     * Starts a session. Returns 0 when it started, or the error code when one is already running.
     */
    public int startListening(final RecognizerListener recognizerListener) {
        if (listening) {
            return SpeechError.BUSY;
        }
        listening = true;
        listener = recognizerListener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != recognizerListener || !listening) {
                    return;
                }
                recognizerListener.onBeginOfSpeech();
                recognizerListener.onEndOfSpeech();
                listening = false;
                listener = null;
                recognizerListener.onError(new SpeechError(SpeechError.NO_SPEECH, "没有识别到语音"));
            }
        });
        return 0;
    }

    public void stopListening() {
        // The session still ends through the posted error report.
    }

    public void cancel() {
        listening = false;
        listener = null;
    }

    public boolean isListening() {
        return listening;
    }

    public boolean destroy() {
        cancel();
        synchronized (SpeechRecognizer.class) {
            if (recognizer == this) {
                recognizer = null;
            }
        }
        return true;
    }
}
