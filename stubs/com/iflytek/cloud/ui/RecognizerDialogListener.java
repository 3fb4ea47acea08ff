// Stand-in for iFlytek MSC's com.iflytek.cloud.ui.RecognizerDialogListener: results and errors of
// a recognition shown in a dialog.
package com.iflytek.cloud.ui;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

public interface RecognizerDialogListener {
    void onResult(RecognizerResult results, boolean isLast);

    void onError(SpeechError error);
}
