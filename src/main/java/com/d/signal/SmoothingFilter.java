package com.d.signal;

/**
 * Zero-phase low-pass for the 300 Hz ECG stream: a second-order Butterworth run forward and then
 * backward (fourth-order magnitude, no delay), with mirrored padding at both ends so the edges do
 * not ring. Output has the length of the input.
 */
public class SmoothingFilter {

    private static final double SAMPLE_RATE = 300.0;
    private static final double CUTOFF = 20.0;

    private final double[] b = new double[3];
    private final double[] a = new double[3];

    public SmoothingFilter() {
        this(CUTOFF, SAMPLE_RATE);
    }

    public SmoothingFilter(double cutoff, double sampleRate) {
        // bilinear transform of the analog Butterworth prototype
        double k = Math.tan(Math.PI * cutoff / sampleRate);
        double norm = 1.0 / (1.0 + Math.sqrt(2.0) * k + k * k);
        b[0] = k * k * norm;
        b[1] = 2.0 * b[0];
        b[2] = b[0];
        a[0] = 1.0;
        a[1] = 2.0 * (k * k - 1.0) * norm;
        a[2] = (1.0 - Math.sqrt(2.0) * k + k * k) * norm;
    }

    public double[] filter(double[] x) {
        if (x == null)
            return null;
        int n = x.length;
        if (n < 3) {
            double[] copy = new double[n];
            System.arraycopy(x, 0, copy, 0, n);
            return copy;
        }
        int pad = Math.min(n - 1, 3 * 3 * 2);
        // odd reflection about the end samples keeps the level and slope continuous
        double[] ext = new double[n + 2 * pad];
        for (int i = 0; i < pad; i++) {
            ext[i] = 2 * x[0] - x[pad - i];
            ext[n + pad + i] = 2 * x[n - 1] - x[n - 2 - i];
        }
        System.arraycopy(x, 0, ext, pad, n);

        double[] forward = runFrom(ext, ext[0]);
        reverse(forward);
        double[] backward = runFrom(forward, forward[0]);
        reverse(backward);

        double[] y = new double[n];
        System.arraycopy(backward, pad, y, 0, n);
        return y;
    }

    /** One pass, with the state set as if the input had stayed at start forever. */
    private double[] runFrom(double[] x, double start) {
        double[] y = new double[x.length];
        // steady state for a constant input: the filter has unit DC gain, so output == input
        double z0 = start - b[0] * start;
        double z1 = b[2] * start - a[2] * start;
        for (int i = 0; i < x.length; i++) {
            double in = x[i];
            double out = b[0] * in + z0;
            z0 = b[1] * in - a[1] * out + z1;
            z1 = b[2] * in - a[2] * out;
            y[i] = out;
        }
        return y;
    }

    private static void reverse(double[] v) {
        for (int i = 0, j = v.length - 1; i < j; i++, j--) {
            double t = v[i];
            v[i] = v[j];
            v[j] = t;
        }
    }
}
