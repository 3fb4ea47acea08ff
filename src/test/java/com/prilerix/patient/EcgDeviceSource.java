package com.prilerix.patient;

import android.media.AudioRecord;
import android.os.SystemClock;

import org.robolectric.shadows.ShadowAudioRecord;

import java.util.Collections;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;
import java.util.concurrent.locks.LockSupport;

/**
 * Stand-in for the audio ECG device (host side): what the phone's microphone hears, fed to Robolectric's AudioRecord.
 * The device plays the heart signal as a frequency-modulated tone, 19 kHz carrier moving 200 Hz per mV, sampled by the
 * phone at 44 100 Hz mono 16 bit (the form com.d.signal.ZeroCrossingEnvelope and SpectralPeakAnalyzer decode).
 * States: UNPLUGGED (silence), LEAD_OFF (plugged, electrodes not touched: carrier pinned at the end of its range),
 * ON (a synthesised ECG at {@link #bpm} beats per minute), MAINS (the same ECG with 50 Hz mains hum riding on it).
 * Audio is delivered in the app's time (SystemClock): a read returns once the app's clock has reached the time its
 * samples are heard, so a recording lasts as long as the host lets the app's clock run (wait:MS).
 */
public class EcgDeviceSource implements ShadowAudioRecord.AudioRecordSource {

    public enum State { UNPLUGGED, LEAD_OFF, ON, MAINS }

    public static final int RATE = 44100;
    static volatile State state = State.UNPLUGGED;
    static volatile int bpm = 72;

    private final Random noise = new Random(1);
    private final long startMs = SystemClock.uptimeMillis();
    private long sample;
    private double phase;

    /** Plugs the device in this state into the phone (every AudioRecord opened from now on hears it). */
    public static void attach(State s) {
        state = s;
        // the shadow asks its provider on every read: one source per AudioRecord keeps the audio continuous
        Map<AudioRecord, EcgDeviceSource> sources = Collections.synchronizedMap(new WeakHashMap<>());
        ShadowAudioRecord.setSourceProvider(record -> sources.computeIfAbsent(record, r -> new EcgDeviceSource()));
    }

    /** The start command's step ecg:on|mains|leadoff|off. */
    public static void step(String arg) {
        attach("on".equals(arg) ? State.ON : "mains".equals(arg) ? State.MAINS : "leadoff".equals(arg) ? State.LEAD_OFF : State.UNPLUGGED);
    }

    /** The ECG in mV at time t (seconds): P wave, QRS complex and T wave as Gaussian bumps once per beat. */
    static double ecg(double t, int bpm) {
        double period = 60.0 / bpm;
        double x = t % period;
        return bump(x, 0.12, 0.02, 0.15) + bump(x, 0.23, 0.008, -0.15) + bump(x, 0.25, 0.01, 1.2)
                + bump(x, 0.27, 0.008, -0.25) + bump(x, 0.45, 0.04, 0.3);
    }

    private static double bump(double x, double centre, double width, double height) {
        double d = (x - centre) / width;
        return height * Math.exp(-0.5 * d * d);
    }

    /** The next n samples of what the microphone hears. */
    short[] next(int n) {
        short[] out = new short[n];
        State s = state;
        for (int i = 0; i < n; i++, sample++) {
            if (s == State.UNPLUGGED) {
                continue;
            }
            double t = (double) sample / RATE;
            double mv = s == State.LEAD_OFF ? 5.0 : ecg(t, bpm) + (s == State.MAINS ? 0.6 * Math.sin(2 * Math.PI * 50 * t) : 0);
            phase += 2 * Math.PI * (19000.0 + 200.0 * mv) / RATE;
            out[i] = (short) (9000 * Math.sin(phase) + 30 * noise.nextGaussian());
        }
        return out;
    }

    @Override
    public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
        short[] pcm = next(size / 2);
        for (int i = 0; i < pcm.length; i++) {
            buffer[offset + 2 * i] = (byte) pcm[i];
            buffer[offset + 2 * i + 1] = (byte) (pcm[i] >> 8);
        }
        // not Thread.sleep: under Robolectric that moves the app's clock instead of waiting for it
        long due = startMs + sample * 1000L / RATE;
        while (SystemClock.uptimeMillis() < due && !Thread.currentThread().isInterrupted()) {
            LockSupport.parkNanos(2_000_000L);
        }
        return pcm.length * 2;
    }
}
