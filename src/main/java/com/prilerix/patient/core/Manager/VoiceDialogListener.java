/*
 * Adds an onCleared callback to the iFlytek recognizer dialog listener.
 */
package com.prilerix.patient.core.Manager;

import com.iflytek.cloud.ui.RecognizerDialogListener;

public interface VoiceDialogListener extends RecognizerDialogListener {
    void onCleared();
}
