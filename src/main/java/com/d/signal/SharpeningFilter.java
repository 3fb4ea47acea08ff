package com.d.signal;

/**
 * Laplacian sharpening for the 300 Hz ECG stream: subtracts a multiple of the second difference
 * (taken over +-2 samples of a 3-point smoothed copy) from the signal. This steepens narrow
 * deflections such as the QRS complex, leaves straight stretches and the baseline unchanged, and
 * keeps every sample in place (no delay). Output has the length of the input.
 */
public class SharpeningFilter {

    /** Gain used by filter, for blending next to detected beats. */
    private static final double BLEND_AMOUNT = 0.5;
    /** Gain used by sharpen, for beat detection. */
    private static final double DETECT_AMOUNT = 1.0;
    private static final int LAG = 2;

    public SharpeningFilter() {
    }

    /** Mild sharpening, keeping the wave shape close to the input. */
    public double[] filter(double[] x) {
        return apply(x, BLEND_AMOUNT);
    }

    /** Strong sharpening that makes QRS complexes stand out for peak detection. */
    public double[] sharpen(double[] x) {
        return apply(x, DETECT_AMOUNT);
    }

    private double[] apply(double[] x, double amount) {
        if (x == null)
            return null;
        int n = x.length;
        double[] y = new double[n];
        if (n == 0)
            return y;
        double[] s = SignalUtils.movingAverage(x, 3);
        for (int i = 0; i < n; i++) {
            // indices are clamped at the ends, where the second difference then fades to 0
            double left = s[Math.max(0, i - LAG)];
            double right = s[Math.min(n - 1, i + LAG)];
            double laplacian = left - 2.0 * s[i] + right;
            y[i] = x[i] - amount * laplacian;
        }
        return y;
    }
}
