package com.prilerix.ecg.util;

/**
 * Heart rate helpers for the beating-heart animation.
 */
public class HeartbeatUtils {

    /** Beat length used when the rate is unknown ("--") or not plausible. */
    public static final int DEFAULT_DURATION = 1000;

    /**
     * Milliseconds per beat for a rate in beats per minute given as text, e.g. "75" gives 800.
     * Text that is not a rate between 20 and 300 gives DEFAULT_DURATION.
     */
    public static int calculateDuration(String heartRate) {
        if (heartRate == null) {
            return DEFAULT_DURATION;
        }
        int rate;
        try {
            rate = Integer.parseInt(heartRate.trim());
        } catch (NumberFormatException e) {
            return DEFAULT_DURATION;
        }
        if (rate < 20 || rate > 300) {
            return DEFAULT_DURATION;
        }
        return Math.round(60000f / rate);
    }
}
