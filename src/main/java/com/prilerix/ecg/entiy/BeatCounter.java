package com.prilerix.ecg.entiy;

import android.os.SystemClock;

/**
 * Counts heart beats over a measurement from the heart rate shown at each display refresh: the
 * mean of the known rates times the time from the first refresh to the last. The stretches
 * where the rate is not known yet ("--", the first seconds of every measurement) count at the
 * mean rate, so they do not lower the result.
 */
public class BeatCounter {

    private double rateSum;
    private int rateCount;
    private long firstMillis = -1;
    private long lastMillis;

    public BeatCounter() {
    }

    /** One display refresh showing this rate (beats per minute, as text). */
    public synchronized void add(String heartRate) {
        long now = SystemClock.elapsedRealtime();
        if (firstMillis < 0) {
            firstMillis = now;
        }
        lastMillis = now;
        int rate = parse(heartRate);
        if (rate > 0) {
            rateSum += rate;
            rateCount++;
        }
    }

    public synchronized int getCount() {
        if (rateCount == 0) {
            return 0;
        }
        return (int) Math.round(rateSum / rateCount * (lastMillis - firstMillis) / 60000.0);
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
