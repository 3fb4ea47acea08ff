package com.d.signal;

/**
 * Small signal helpers shared by the filters: centred moving average with shrinking ends, sample
 * standard deviation, first differences and mean.
 */
public class SignalUtils {

    /**
     * Centred moving average of the same length as the input. An even span is reduced by one so
     * every window is centred. Near the ends the window shrinks symmetrically, so the first and
     * last samples are kept as they are, the second and second-last average three samples, and so
     * on up to the full span.
     */
    public static double[] movingAverage(double[] data, int span) {
        if (data == null)
            return null;
        int n = data.length;
        double[] result = new double[n];
        if (n == 0)
            return result;
        int width = Math.min(span, n);
        width = width - 1 + (width % 2);
        if (width <= 1) {
            System.arraycopy(data, 0, result, 0, n);
            return result;
        }
        int half = width / 2;

        // prefix sums give every window sum in constant time
        double[] prefix = new double[n + 1];
        for (int i = 0; i < n; i++)
            prefix[i + 1] = prefix[i] + data[i];

        for (int i = 0; i < n; i++) {
            int h = Math.min(half, Math.min(i, n - 1 - i));
            result[i] = (prefix[i + h + 1] - prefix[i - h]) / (2 * h + 1);
        }
        return result;
    }

    /**
     * Sample standard deviation (normalised by n - 1). One value gives 0; an empty array gives
     * NaN.
     */
    public static double standardDeviation(double[] data) {
        int n = data.length;
        if (n == 0)
            return Double.NaN;
        if (n == 1)
            return 0;
        double mean = mean(data);
        double sum = 0;
        for (double v : data) {
            double d = v - mean;
            sum += d * d;
        }
        return Math.sqrt(sum / (n - 1));
    }

    /**
     * First differences: result[i] = data[i + 1] - data[i], one shorter than the input.
     */
    public static int[] differences(int[] data) {
        if (data.length < 2)
            return new int[0];
        int[] result = new int[data.length - 1];
        for (int i = 0; i < result.length; i++)
            result[i] = data[i + 1] - data[i];
        return result;
    }

    /**
     * Arithmetic mean; NaN for an empty array.
     */
    public static double mean(double[] data) {
        if (data.length == 0)
            return Double.NaN;
        double sum = 0;
        for (double v : data)
            sum += v;
        return sum / data.length;
    }
}
