package com.prilerix.ecg.device;

/**
 * Callbacks of {@link EcgDevice}. All of them run on the device's capture thread.
 */
public interface DeviceDataListener {

    /** Capture started: the microphone is open and data will follow. */
    void onStart();

    /**
     * One chunk of raw audio: 16-bit little-endian mono PCM. Only the first len bytes of datas
     * are valid; sample is the sample rate in Hz.
     */
    void onData(byte[] datas, int sample, int len);

    /** The microphone could not be opened or stopped delivering; capture is paused. */
    void onPause();

    /** Capture was paused and has been set up again by {@link EcgDevice#resume()}. */
    void onResume();
}
