package com.d.signal;

import java.util.ArrayList;

/**
 * One-shot IIR filtering of a whole sequence from rest (zero initial state).
 */
public class IirFilter {

    /**
     * Filters x through the rational transfer function numerator(z) / denominator(z), both given
     * as coefficient lists of Double starting at z^0. Coefficients are normalised by
     * denominator[0]. Implemented as direct form II transposed; the output has the length of x.
     */
    public static ArrayList filter(ArrayList numerator, ArrayList denominator, ArrayList x) {
        int nb = numerator.size();
        int na = denominator.size();
        int order = Math.max(nb, na);
        double a0 = (Double) denominator.get(0);
        double[] b = new double[order];
        double[] a = new double[order];
        for (int i = 0; i < nb; i++)
            b[i] = (Double) numerator.get(i) / a0;
        for (int i = 0; i < na; i++)
            a[i] = (Double) denominator.get(i) / a0;

        double[] state = new double[order];
        ArrayList y = new ArrayList(x.size());
        for (int n = 0; n < x.size(); n++) {
            double in = ((Number) x.get(n)).doubleValue();
            double out = b[0] * in + state[0];
            for (int k = 1; k < order; k++) {
                double next = k < order - 1 ? state[k] : 0.0;
                state[k - 1] = b[k] * in - a[k] * out + next;
            }
            y.add(out);
        }
        return y;
    }
}
