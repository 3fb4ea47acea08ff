package com.d.signal;

/**
 * Streaming IIR filter. The filter state is kept between calls, so consecutive blocks are
 * filtered as one continuous signal.
 */
public class StreamingIirFilter {

    private final double[] b;
    private final double[] a;
    private final double[] state;

    /**
     * b holds the numerator and a the denominator coefficients, both from z^0 upward. They are
     * normalised by a[0].
     */
    public StreamingIirFilter(double[] b, double[] a) {
        int order = Math.max(b.length, a.length);
        this.b = new double[order];
        this.a = new double[order];
        for (int i = 0; i < b.length; i++)
            this.b[i] = b[i] / a[0];
        for (int i = 0; i < a.length; i++)
            this.a[i] = a[i] / a[0];
        this.state = new double[order];
    }

    /**
     * Filters one block (direct form II transposed) and returns an output of the same length.
     * Null input gives null.
     */
    public double[] filter(double[] x) {
        if (x == null)
            return null;
        int order = b.length;
        double[] y = new double[x.length];
        for (int n = 0; n < x.length; n++) {
            double in = x[n];
            double out = b[0] * in + state[0];
            for (int k = 1; k < order; k++) {
                double next = k < order - 1 ? state[k] : 0.0;
                state[k - 1] = b[k] * in - a[k] * out + next;
            }
            y[n] = out;
        }
        return y;
    }

    /**
     * Clears the filter state, as if no sample had been filtered yet.
     */
    public void reset() {
        java.util.Arrays.fill(state, 0.0);
    }
}
