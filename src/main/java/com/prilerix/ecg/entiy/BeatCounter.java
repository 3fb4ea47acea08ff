package com.prilerix.ecg.entiy;

import android.os.SystemClock;

/**
 * Counts heart beats over a measurement from the heart rate shown at each display refresh: the
 * time since the previous refresh times the current rate. While the rate is unknown ("--") no
 * beats are counted.
 */
public class BeatCounter {

    private double beats;
    private long lastMillis = -1;

    public BeatCounter() {
    }

    /** Adds the beats since the last call at this rate (beats per minute, as text). */
    public synchronized void add(String heartRate) {
        long now = SystemClock.elapsedRealtime();
        int rate = parse(heartRate);
        if (rate > 0 && lastMillis >= 0) {
            beats += rate * (now - lastMillis) / 60000.0;
        }
        lastMillis = rate > 0 ? now : -1;
    }

    public synchronized int getCount() {
        return (int) Math.round(beats);
    }

    private static int parse(String heartRate) {
        if (heartRate == null) {
            return -1;
        }
        try {
            return Integer.parseInt(heartRate.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
