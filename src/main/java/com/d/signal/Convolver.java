package com.d.signal;

/**
 * Full linear convolution.
 */
public class Convolver {

    /**
     * Returns the full convolution of signal and kernel, of length signal.length + kernel.length -
     * 1. Either input empty gives an empty result.
     */
    public static double[] convolve(double[] signal, double[] kernel) {
        if (signal.length == 0 || kernel.length == 0)
            return new double[0];
        double[] result = new double[signal.length + kernel.length - 1];
        for (int i = 0; i < signal.length; i++) {
            double s = signal[i];
            if (s == 0.0)
                continue;
            for (int k = 0; k < kernel.length; k++)
                result[i + k] += s * kernel[k];
        }
        return result;
    }
}
