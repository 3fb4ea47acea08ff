package com.d.signal;

import java.util.Arrays;

/**
 * Natural cubic spline interpolation (zero second derivative at both ends).
 */
public class SplineInterpolator {

    /**
     * Fits a spline through the knots (x[i], y[i]). x must ascend; a knot whose x does not exceed
     * the previous one is skipped. One knot gives a constant and two give a straight line.
     */
    public SplineModel interpolate(double[] x, double[] y) {
        int n = Math.min(x.length, y.length);
        double[] kx = new double[n];
        double[] ky = new double[n];
        int m = 0;
        for (int i = 0; i < n; i++) {
            if (m > 0 && x[i] <= kx[m - 1])
                continue;
            kx[m] = x[i];
            ky[m] = y[i];
            m++;
        }
        kx = Arrays.copyOf(kx, m);
        ky = Arrays.copyOf(ky, m);
        double[] d2 = new double[m];
        if (m < 3)
            return new SplineModel(kx, ky, d2);

        // tridiagonal system for the inner second derivatives (Thomas algorithm)
        double[] u = new double[m];
        for (int i = 1; i < m - 1; i++) {
            double sig = (kx[i] - kx[i - 1]) / (kx[i + 1] - kx[i - 1]);
            double p = sig * d2[i - 1] + 2.0;
            d2[i] = (sig - 1.0) / p;
            double slopeDiff = (ky[i + 1] - ky[i]) / (kx[i + 1] - kx[i]) - (ky[i] - ky[i - 1]) / (kx[i] - kx[i - 1]);
            u[i] = (6.0 * slopeDiff / (kx[i + 1] - kx[i - 1]) - sig * u[i - 1]) / p;
        }
        d2[m - 1] = 0.0;
        for (int k = m - 2; k >= 0; k--)
            d2[k] = d2[k] * d2[k + 1] + u[k];
        d2[0] = 0.0;
        return new SplineModel(kx, ky, d2);
    }

    /**
     * The spline's value at position. Outside the knots the end polynomials are extended.
     */
    public double interpolateAt(SplineModel model, int position) {
        double[] x = model.x;
        double[] y = model.y;
        int m = x.length;
        if (m == 0)
            return 0.0;
        if (m == 1)
            return y[0];
        double t = position;
        // find the interval [x[lo], x[lo + 1]] holding t
        int lo = 0;
        int hi = m - 1;
        while (hi - lo > 1) {
            int mid = (lo + hi) >>> 1;
            if (x[mid] > t)
                hi = mid;
            else
                lo = mid;
        }
        double h = x[hi] - x[lo];
        double a = (x[hi] - t) / h;
        double b = (t - x[lo]) / h;
        double[] d2 = model.secondDerivatives;
        return a * y[lo] + b * y[hi] + ((a * a * a - a) * d2[lo] + (b * b * b - b) * d2[hi]) * (h * h) / 6.0;
    }
}
