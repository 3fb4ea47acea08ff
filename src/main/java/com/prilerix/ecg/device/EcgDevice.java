package com.prilerix.ecg.device;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

/**
 * The ECG device as the app sees it: a sensor that plays the heart signal as a frequency-modulated
 * tone (19 kHz carrier) into the phone's microphone. This singleton records the microphone with
 * AudioRecord at 44 100 Hz, mono, 16 bit, and hands every chunk to the {@link DeviceDataListener}.
 * The carrier needs the 44.1 kHz rate: ZeroCrossingEnvelope band-passes it there and decimates to
 * 22 050 Hz before it demodulates.
 * <p>
 * Status: STATUS_STOP until capture begins; STATUS_START while the microphone delivers;
 * STATUS_PAUSE when it could not be opened or failed while reading (listener.onPause), until
 * {@link #resume()} sets it up again (listener.onResume).
 */
public class EcgDevice {

    private static final String TAG = "EcgDevice";

    public static final int SAMPLE_RATE = 44100;
    private static final int CHANNEL = AudioFormat.CHANNEL_IN_MONO;
    private static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    /** Bytes per read: 4096 bytes, about 46 ms of audio. */
    private static final int CHUNK_BYTES = 4096;

    public enum DeviceStatus {
        STATUS_STOP,
        STATUS_START,
        STATUS_PAUSE
    }

    private static EcgDevice instance;

    private volatile DeviceStatus status = DeviceStatus.STATUS_STOP;
    private volatile DeviceDataListener dataListener;
    private AudioRecord audioRecord;
    private Thread captureThread;
    private volatile boolean capturing;
    private String recordName;
    private String phoneNumber;

    private EcgDevice() {
    }

    public static synchronized EcgDevice getInstance() {
        if (instance == null) {
            instance = new EcgDevice();
        }
        return instance;
    }

    public DeviceStatus getStatus() {
        return status;
    }

    /**
     * True when the phone's recorder supports the capture format (44.1 kHz, mono, 16 bit), so a
     * measurement can be set up. It needs no microphone permission yet: that is asked for by the
     * recording screen, and a failure to open the microphone later is reported through onPause.
     */
    public boolean isReady() {
        return AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING) > 0;
    }

    /** Name and owner of the recording that the next audio belongs to. */
    public void setRecordInfo(String recordName, String phoneNumber) {
        this.recordName = recordName;
        this.phoneNumber = phoneNumber;
    }

    public String getRecordName() {
        return recordName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Sets who receives the audio. A listener set while the device is stopped starts capture, so
     * data flows as soon as someone listens.
     */
    public void setDataListener(DeviceDataListener listener) {
        this.dataListener = listener;
        if (listener != null && status == DeviceStatus.STATUS_STOP) {
            start();
        }
    }

    /** Opens the microphone and starts capture; does nothing while capture already runs. */
    public synchronized void start() {
        if (capturing) {
            return;
        }
        if (openAndCapture()) {
            DeviceDataListener listener = dataListener;
            if (listener != null) {
                listener.onStart();
            }
        }
    }

    /** After a pause, opens the microphone again and tells the listener (onResume) if it worked. */
    public synchronized void resume() {
        if (status != DeviceStatus.STATUS_PAUSE || capturing) {
            return;
        }
        if (openAndCapture()) {
            DeviceDataListener listener = dataListener;
            if (listener != null) {
                listener.onResume();
            }
        }
    }

    /** Stops capture and frees the microphone. The listener stays set. */
    public synchronized void stop() {
        capturing = false;
        Thread thread = captureThread;
        captureThread = null;
        if (thread != null && thread != Thread.currentThread()) {
            try {
                thread.join(500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        closeRecorder();
        status = DeviceStatus.STATUS_STOP;
    }

    /** Stops capture and forgets the listener. */
    public void release() {
        stop();
        dataListener = null;
    }

    private boolean openAndCapture() {
        int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING);
        AudioRecord recorder = null;
        try {
            int bufferSize = Math.max(minBuffer, CHUNK_BYTES * 4);
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL, ENCODING, bufferSize);
            if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
                throw new IllegalStateException("AudioRecord not initialized");
            }
            recorder.startRecording();
            if (recorder.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                throw new IllegalStateException("AudioRecord did not start");
            }
        } catch (Exception e) {
            // no microphone, no permission, or the microphone is in use
            Log.e(TAG, "cannot open microphone", e);
            if (recorder != null) {
                recorder.release();
            }
            pause();
            return false;
        }
        audioRecord = recorder;
        capturing = true;
        status = DeviceStatus.STATUS_START;
        final AudioRecord source = recorder;
        captureThread = new Thread("ecg-capture") {
            @Override
            public void run() {
                capture(source);
            }
        };
        captureThread.start();
        return true;
    }

    private void capture(AudioRecord source) {
        byte[] chunk = new byte[CHUNK_BYTES];
        while (capturing) {
            int read = source.read(chunk, 0, chunk.length);
            if (!capturing) {
                break;
            }
            if (read < 0) {
                Log.e(TAG, "read failed: " + read);
                synchronized (this) {
                    if (capturing && audioRecord == source) {
                        capturing = false;
                        captureThread = null;
                        closeRecorder();
                        pause();
                    }
                }
                return;
            }
            DeviceDataListener listener = dataListener;
            if (read > 0 && listener != null) {
                listener.onData(chunk, SAMPLE_RATE, read);
            }
        }
    }

    private void pause() {
        status = DeviceStatus.STATUS_PAUSE;
        DeviceDataListener listener = dataListener;
        if (listener != null) {
            listener.onPause();
        }
    }

    private void closeRecorder() {
        AudioRecord recorder = audioRecord;
        audioRecord = null;
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (IllegalStateException e) {
                Log.w(TAG, "stop: " + e.getMessage());
            }
            recorder.release();
        }
    }
}
