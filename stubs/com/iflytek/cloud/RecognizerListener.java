// Stand-in for iFlytek MSC's com.iflytek.cloud.RecognizerListener: the callbacks of one listening
// session.
package com.iflytek.cloud;

public interface RecognizerListener {
    void onBeginOfSpeech();

    void onEndOfSpeech();

    void onResult(RecognizerResult result, boolean isLast);

    void onError(SpeechError error);
}
