/*
 * Finds peak positions in a whole signal by thresholding the squared output of a fixed IIR filter.
 * The squared signal is averaged over a short window of 29 and a long window of 183. Samples where
 * the short average exceeds the long average plus 0.08 times the overall mean form candidate
 * blocks. Each block wider than 29 samples yields one peak, the position of the largest raw sample
 * in it. Returns an empty array for null or empty input, or when too few blocks are found.
 */
package com.d.signal;

import java.util.ArrayList;

public class PeakDetector {

    public static int[] detectPeaks(double[] signal)
    {
        int[] peakMark;
        int peakPosition;
        double maxValue;

        ArrayList peakPositions = new ArrayList();

        if (signal == null)
        {
            return new int[0];
        }
        if (signal.length == 0)
        {
            return new int[0];
        }

        int filterLength = 29;
        int windowLength = 183;
        double qValue = .08;

        ArrayList numerator = new ArrayList();
        ArrayList denominator = new ArrayList();
        // The array a is handed to IirFilter as the numerator and b, whose first entry is 1, as
        // the denominator.
        double[] a = new double[7];
        {
            a[0] = .001567010350581;
            a[1] = 0;
            a[2] = -.004701031051744;
            a[3] = 0;
            a[4] = .004701031051744;
            a[5] = 0;
            a[6] = -.001567010350581;
        }
        double[] b = new double[7];
        {
            b[0] = 1;
            b[1] = -5.305762499730206;
            b[2] = 11.914193584578776;
            b[3] = -14.490515616180323;
            b[4] = 10.068079059138293;
            b[5] = -3.789835988715113;
            b[6] = .604109699507275;
        }

        for (int i = 0; i < b.length; i++)
        {
            denominator.add(b[i]);
        }
        for (int i = 0; i < a.length; i++)
        {
            numerator.add(a[i]);
        }
        ArrayList x = new ArrayList();
        for (int i = 0; i < signal.length; i++)
        {
            x.add(signal[i]);
        }
        ArrayList y = IirFilter.filter(numerator, denominator, x);
        double[] result2 = new double[y.size()];
        for (int i = 0; i < result2.length; i++)
        {
            // Squaring makes every value non-negative and stresses large swings.
            result2[i] = Math.pow((double) y.get(i), 2);
        }
        double[] w = new double[filterLength];
        for (int i = 0; i < w.length; i++)
        {
            w[i] = (double) 1 / filterLength;
        }
        // Convolving with 29 equal weights of 1/29 gives a moving average; the 183-weight version
        // below gives the slower baseline.
        double[] movingAverage29 = Convolver.convolve(result2, w);
        w = new double[windowLength];
        for (int i = 0; i < w.length; i++)
        {
            w[i] = (double) 1 / windowLength;
        }
        double[] movingAverage183 = Convolver.convolve(result2, w);
        int group_delay29 = Math.round((filterLength - 1) / 2);
        int group_delay183 = Math.round((windowLength - 1) / 2);
        // Drops 14 and 91 samples from both ends of the two averages, half of each window, so the
        // index of each average lines up with the squared signal.
        double[] movingAverage29Adjusted = new double[movingAverage29.length - group_delay29 * 2];
        System.arraycopy(movingAverage29, group_delay29, movingAverage29Adjusted, 0, movingAverage29Adjusted.length);
        double[] movingAverage183Adjusted = new double[movingAverage183.length - group_delay183 * 2];
        System.arraycopy(movingAverage183, group_delay183, movingAverage183Adjusted, 0, movingAverage183Adjusted.length);
        double totalMean = SignalUtils.mean(result2);
        double[] threshold = new double[movingAverage183Adjusted.length];
        for (int i = 0; i < threshold.length; i++)
        {
            // The threshold follows the long average, raised by 0.08 times the mean of the whole
            // squared signal, so small ripples on a flat stretch do not trigger.
            threshold[i] = totalMean * qValue + movingAverage183Adjusted[i];
        }
        double minValueSamples = filterLength;
        int[] signalThresholds = new int[movingAverage29Adjusted.length];
        for (int i = 0; i < signalThresholds.length; i++)
        {
            if (movingAverage29Adjusted[i] > threshold[i])
            {
                signalThresholds[i] = 1;
            }
            else
            {
                signalThresholds[i] = 0;
            }
        }

        // Steps in the 0/1 mask: positions of +1 go to v as block starts, and positions of -1 go
        // to z as block ends.
        int[] c = SignalUtils.differences(signalThresholds);
        ArrayList v = new ArrayList();
        ArrayList z = new ArrayList();
        for (int i = 0; i < c.length; i++)
        {
            if (c[i] == 1)
            {
                v.add(i);
            }
            else if (c[i] == -1)
            {
                z.add(i);
            }
        }
        // More than two starts and more than two ends are required; otherwise no peaks are
        // returned.
        if (v.size() <= 2 || z.size() <= 2)
        {
            return new int[0];
        }
        // A signal that begins above threshold has an end before any start, so that end is
        // dropped; a final start with no end is dropped too. After this, v[i] and z[i] bound the
        // same block.
        if ((int) v.get(0) > (int) z.get(0))
        {
            z.remove(0);
        } // plateu
        if ((int) v.get(v.size() - 1) > (int) z.get(z.size() - 1))
        {
            v.remove(v.size() - 1);
        } // plateu

        ArrayList peakWidths = new ArrayList();
        for (int i = 0; i < v.size(); i++)
        {
            peakWidths.add((int) z.get(i) - (int) v.get(i));
        }
        for (int i = 0; i < peakWidths.size(); i++)
        {
            // Only blocks wider than filterLength samples count. The search runs from v[i]+1 to
            // z[i]+1 inclusive, and on ties the first maximum is kept.
            if ((int) peakWidths.get(i) > minValueSamples)
            {
                maxValue = signal[(int) v.get(i) + 1];
                peakPosition = (int) v.get(i) + 1;
                for (int k = (int) v.get(i) + 1; k <= (int) z.get(i) + 1; k++)
                {
                    if (signal[k] > maxValue)
                    {
                        maxValue = signal[k];
                        peakPosition = k;
                    }
                }
                peakPositions.add(peakPosition);
            }
        }
        peakMark = new int[peakPositions.size()];
        for (int i = 0; i < peakMark.length; i++)
        {
            peakMark[i] = (int) peakPositions.get(i);
        }

        return peakMark;
    }
}
