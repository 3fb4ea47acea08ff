package com.d.signal;

/**
 * A natural cubic spline: the knots and the second derivative of the curve at each knot.
 */
public class SplineModel {

    final double[] x;
    final double[] y;
    final double[] secondDerivatives;

    SplineModel(double[] x, double[] y, double[] secondDerivatives) {
        this.x = x;
        this.y = y;
        this.secondDerivatives = secondDerivatives;
    }

    public int getKnotCount() {
        return x.length;
    }
}
