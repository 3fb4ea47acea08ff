/*
 * Streams chunks of a sampled signal and returns a smoothed copy in which the samples near given
 * peak positions are pulled back to their raw values. Each call puts up to bufferSize earlier
 * samples in front of the new chunk. It then blends a low-pass and a high-pass version with a bell
 * weight centred on each peak, reduces the blend to knot points and fits a spline trend through
 * them. The residual around peaks gives a noise ratio that decides how much smoothing is applied.
 * The buffer, sample counter, adaptive threshold and ratio history persist between calls, so
 * chunks must arrive in stream order.
 */
package com.d.signal;

import static java.lang.Math.max;
import static java.lang.Math.min;

import java.util.ArrayList;

public class ArtifactFilter {

    /**
     * Symmetric weight curve of 2*halfWindow+1 = 61 values, rising to exactly 1 at index 30; it is
     * laid over each peak so that the weight 1 falls on the peak sample itself.
     */
    private double[] bellWindow =
    {
        .009998541966184,
        .013522342641038,
        .018101835486140,
        .023985496111545,
        .031457935145811,
        .040838251047075,
        .052475848699492,
        .066743230375230,
        .084025361386128,
        .104705373457646,
        .129146596726554,
        .157671201442877,
        .190536069715461,
        .227906883812687,
        .269831780021024,
        .316216238617136,
        .366801120265905,
        .421145876867480,
        .478618925897060,
        .538396957801204,
        .599474537819441,
        .660684777611881,
        .720731119974610,
        .778229453342231,
        .831758919804322,
        .879918979547540,
        .921389626970246,
        .954991193509448,
        .979739977984020,
        .994896051855673,
        1,
        .994896051855673,
        .979739977984020,
        .954991193509448,
        .921389626970246,
        .879918979547540,
        .831758919804322,
        .778229453342231,
        .720731119974610,
        .660684777611881,
        .599474537819440,
        .538396957801204,
        .478618925897060,
        .421145876867481,
        .366801120265905,
        .316216238617136,
        .269831780021024,
        .227906883812687,
        .190536069715461,
        .157671201442877,
        .129146596726554,
        .104705373457646,
        .084025361386128,
        .066743230375230,
        .052475848699492,
        .040838251047075,
        .031457935145811,
        .023985496111545,
        .018101835486140,
        .013522342641038,
        .009998541966184
    };

    /**
     * Number of leading stream samples that produce no output: filter returns null until
     * totalSamples exceeds this, and every later output lags the input by this many samples.
     */
    private int warmupSamples = 207;
    /**
     * Capacity of the history kept between calls; each call processes up to this many earlier
     * samples in front of the new chunk.
     */
    private int bufferSize = 500;
    private double[] buffer = new double[bufferSize];
    /**
     * Count of valid samples at the front of buffer, from 0 up to bufferSize, oldest first.
     */
    private int bufferCount = 0;
    SplineInterpolator interpolator = new SplineInterpolator();
    private SmoothingFilter lowPassFilter = new SmoothingFilter();
    private SharpeningFilter highPassFilter = new SharpeningFilter();

    /**
     * Running count of every sample passed in so far; together with the extended length it
     * converts absolute peak indices to local ones.
     */
    private int totalSamples = 0;
    private boolean firstOutput = true;

    /**
     * Must stay equal to (bellWindow.length - 1) / 2, or the copy around each peak reads outside
     * the table.
     */
    private int halfWindow = 30;

    /**
     * Value range that closes a segment; it moves by thresholdStep between passes, is clamped to
     * [minThreshold, maxThreshold] and carries over across peaks and calls.
     */
    private double threshold = .05;
    private double minThreshold = .02;
    private double maxThreshold = .08;
    private double thresholdStep = .005;
    private int targetCount = 30;
    private int tolerance = 2;
    /**
     * Accepted number of multi-sample segments between two peaks: 28 to 32 with the defaults.
     */
    private int lowerBound = targetCount - tolerance;
    private int upperBound = targetCount + tolerance;
    /**
     * A peak within this many samples after the last measured peak is skipped when collecting
     * noise ratios.
     */
    private int minPeakSpacing = 60;
    /**
     * Noise is measured from peakWindow samples before a peak to peakWindow samples after it,
     * leaving out the peakGap-1 samples on each side of the peak; with the defaults that is 131
     * samples per side.
     */
    private int peakWindow = 150;
    private int peakGap = 20;
    /**
     * Absolute stream index of the last peak whose noise ratio was recorded.
     */
    private int lastPeakIndex = 0;
    /**
     * A segment closes once it spans this many samples, even if the signal stays flat.
     */
    private int maxSegmentLength = 80;
    /**
     * Noise-to-trend ratios of the measured peaks, oldest first; only the latest few feed the
     * smoothing settings.
     */
    private ArrayList peakRatios = new ArrayList();

    /**
     * rPeakIndices are absolute positions in the whole stream. Returns null for null input, during
     * warm-up, and when segmentation yields only the first knot.
     */
    public double[] filter(double[] inputSignal, int[] rPeakIndices)
    {
        if (inputSignal == null) return null;
        totalSamples += inputSignal.length;
        double[] extendedSignal;
        int i;
        int j;
        if (bufferCount == 0)
        {
            // With no history, the input array is used directly, without a copy.
            extendedSignal = inputSignal;
        }
        else
        {
            // History comes first, so extendedSignal[0] is the sample at absolute index
            // totalSamples - extendedSignal.length.
            extendedSignal = new double[bufferCount + inputSignal.length];
            System.arraycopy(buffer, 0, extendedSignal, 0, bufferCount);
            System.arraycopy(inputSignal, 0, extendedSignal, bufferCount, inputSignal.length);
        }
        // The buffer is updated after extendedSignal has been built from its old contents, and
        // before the warm-up check, so warm-up chunks still fill the history. A chunk at least
        // bufferSize long replaces the buffer with its own last bufferSize samples.
        if (inputSignal.length >= bufferSize)
        {
            System.arraycopy(inputSignal, inputSignal.length - bufferSize, buffer, 0, bufferSize);
            bufferCount = bufferSize;
        }
        else
        {
            if (bufferCount + inputSignal.length > bufferSize)
            {
                // On overflow, keep the newest bufferSize - inputSignal.length buffered samples
                // and then append the chunk. Example: with 450 buffered and 100 new, samples
                // 50..449 move to 0..399 and the chunk fills 400..499.
                System.arraycopy(buffer, inputSignal.length - (bufferSize - bufferCount), buffer, 0, bufferSize - inputSignal.length);
                System.arraycopy(inputSignal, 0, buffer, bufferSize - inputSignal.length, inputSignal.length);
                bufferCount = bufferSize;
            }
            else
            {
                System.arraycopy(inputSignal, 0, buffer, bufferCount, inputSignal.length);
                bufferCount += inputSignal.length;
            }
        }

        // for warm-up
        if (totalSamples <= warmupSamples) return null;
        ArrayList adjustedRPeaks = new ArrayList();
        // i is now the absolute index of extendedSignal[0]. Only peaks strictly inside the
        // extended span, excluding its first and last sample, are kept, shifted to local indices.
        i = totalSamples - extendedSignal.length;
        for (j = 0; j < rPeakIndices.length; j++)
        {
            if (rPeakIndices[j] > i && rPeakIndices[j] < totalSamples - 1)
            {
                adjustedRPeaks.add(rPeakIndices[j] - i);
            }
        }

        int[] adjustedRPeaksArray = new int[adjustedRPeaks.size()];
        for (i = 0; i < adjustedRPeaks.size(); i++)
        {
            adjustedRPeaksArray[i] = (int) adjustedRPeaks.get(i);
        }
        double[] lowPassSignal = lowPassFilter.filter(extendedSignal);
        double[] highPassSignal = highPassFilter.filter(extendedSignal);
        double[] weightingFactors = new double[extendedSignal.length];
        for (int k = 0; k < adjustedRPeaks.size(); k++)
        {
            int windowStart = max(0, (int) adjustedRPeaks.get(k) - halfWindow);
            int windowEnd = min(extendedSignal.length - 1, (int) adjustedRPeaks.get(k) + halfWindow);
            // Copies the part of bellWindow that fits inside the signal, centred on the peak. A
            // peak at local index 10 has windowStart 0 and takes table entries 20..60 for samples
            // 0..40. Where peaks are closer than 61 samples, the later peak overwrites the earlier
            // one's weights; samples away from every peak keep weight 0.
            System.arraycopy(bellWindow, windowStart - (int) adjustedRPeaks.get(k) + halfWindow, weightingFactors, windowStart, windowEnd - windowStart + 1);
        }
        double[] blendedSignal = new double[extendedSignal.length];
        for (i = 0; i < blendedSignal .length; i++)
        {
            // Weight 0 gives the low-pass value, and weight 1 at a peak gives the high-pass value.
            blendedSignal[i] = lowPassSignal[i] * (1 - weightingFactors[i]) + highPassSignal[i] * weightingFactors[i];
        }

        ArrayList pointsX = new ArrayList();
        ArrayList pointsY = new ArrayList();
        // The first sample is always a knot. The running sum and range start from a segment's
        // first sample, which is also the last sample of the previous segment.
        double segmentMin = blendedSignal[0];
        double segmentMax = blendedSignal[0];
        int segmentStart = 0;
        double pointsYSum = blendedSignal[0];
        pointsX.add(0.0);
        pointsY.add(blendedSignal[0]);
        // index 0 -> index rPeak[0]
        // Peak is included in the next segment

        if (adjustedRPeaks.size() > 0)
        {
            for (int h = 1; h < (int) adjustedRPeaks.get(0); h++)
            {
                segmentMin = min(segmentMin, blendedSignal[h]);
                segmentMax = max(segmentMax, blendedSignal[h]);
                // A segment closes when its range reaches threshold, when it spans
                // maxSegmentLength samples, or on the sample just before the first peak. It
                // becomes one knot at its midpoint with the mean of its samples; a two-sample
                // segment becomes the later sample itself. Example: start 0 closing at h = 3 gives
                // x = 1.5 and the mean of samples 0..3.
                if (segmentMax - segmentMin >= threshold || h  - segmentStart >= maxSegmentLength || h == (int) adjustedRPeaks.get(0) - 1)
                {
                    if (h - segmentStart == 1)
                    {
                        pointsY.add(blendedSignal[h]);
                        pointsX.add((double) h);
                    }
                    else
                    {
                        pointsY.add((pointsYSum + blendedSignal[h]) / (h - segmentStart + 1));
                        pointsX.add((double) (h + segmentStart) / 2);
                    }
                    // The closing sample starts the next segment, so it is counted in both
                    // segments.
                    segmentMin = blendedSignal[h];
                    segmentMax = blendedSignal[h];
                    segmentStart = h;
                    pointsYSum = blendedSignal[h];
                }
                else
                {
                    pointsYSum += blendedSignal[h];
                }
            }
            // The peak sample becomes a knot at its exact value and also the start of the next
            // segment.
            if ((int) adjustedRPeaks.get(0) > 0)
            {
                pointsX.add((double) (int) adjustedRPeaks.get(0));
                pointsY.add(blendedSignal[(int) adjustedRPeaks.get(0)]);
                segmentStart = (int) adjustedRPeaks.get(0);
            }
        }

        // between consecutive peaks, adapt the threshold (up to 5 trials)
        // so that the number of segments stays between lowerBound and upperBound

        ArrayList xPoints = new ArrayList();
        ArrayList yPoints = new ArrayList();
        // The span between each pair of neighbouring peaks is cut with the same rule, repeatedly,
        // until the number of multi-sample segments lies within lowerBound..upperBound or five
        // passes are done. Only the knots of the last pass are kept.
        for (i = 1; i < adjustedRPeaks.size(); i++)
        {
            int firstSegmentStart = segmentStart;
            int currentPeakCount = 0;
            segmentStart = firstSegmentStart;
            int trialIndex = 0;
            while (trialIndex < 5)
            {
                // currentPeakCount starts at 0, below lowerBound with the defaults, so at least
                // one pass runs.
                if (currentPeakCount >= lowerBound && currentPeakCount <= upperBound) break;
                xPoints.clear();
                yPoints.clear();
                segmentStart = firstSegmentStart;
                segmentMin = blendedSignal[segmentStart];
                segmentMax = blendedSignal[segmentStart];
                pointsYSum = blendedSignal[segmentStart];
                currentPeakCount = 0;
                for (int h1 = segmentStart + 1; h1 < (int) adjustedRPeaks.get(i); h1++)
                {
                    segmentMin = min(segmentMin, blendedSignal[h1]);
                    segmentMax = max(segmentMax, blendedSignal[h1]);
                    if (segmentMax - segmentMin >= threshold || h1  - segmentStart >= maxSegmentLength || h1 == (int) adjustedRPeaks.get(i) - 1)
                    {
                        if (h1 - segmentStart == 1)
                        {
                            yPoints.add(blendedSignal[h1]);
                            xPoints.add((double) h1);
                        }
                        else
                        {
                            yPoints.add((pointsYSum + blendedSignal[h1]) / (h1 - segmentStart + 1));
                            xPoints.add((double) (h1 + segmentStart) / 2);
                            // Only segments longer than two samples count toward the target;
                            // two-sample segments add a knot but no count.
                            currentPeakCount++;
                        }
                        segmentMin = blendedSignal[h1];
                        segmentMax = blendedSignal[h1];
                        segmentStart = h1;
                        pointsYSum = blendedSignal[h1];
                    }
                    else
                    {
                        pointsYSum += blendedSignal[h1];
                    }
                }
                trialIndex++;
                // Too many segments raise the threshold by thresholdStep and too few lower it. The
                // change after the final pass is kept, so it carries into the next interval and
                // the next call. Example: 40 segments at 0.05 gives 0.055.
                if (currentPeakCount > upperBound)
                {
                    threshold = threshold + thresholdStep;
                }
                else if (currentPeakCount < lowerBound)
                {
                    threshold = threshold - thresholdStep;
                }
                threshold = max(minThreshold, threshold);
                threshold = min(maxThreshold, threshold);
            }
            pointsX.addAll(xPoints);
            pointsY.addAll(yPoints);
            if ((int) adjustedRPeaks.get(i) < blendedSignal.length - 1)
            {
                pointsX.add((double) (int) adjustedRPeaks.get(i));
                pointsY.add(blendedSignal[(int) adjustedRPeaks.get(i)]);
            }
            // The next interval starts at this peak even when no knot was added for it.
            segmentStart = (int) adjustedRPeaks.get(i);
        }

        // The tail after the last peak, or from sample 0 when there is no peak, is segmented
        // without adaptation up to the second-last sample; the last sample is appended as a knot
        // below.
        segmentMin = blendedSignal[segmentStart];
        segmentMax = blendedSignal[segmentStart];
        pointsYSum = blendedSignal[segmentStart];
        for (int v = segmentStart + 1; v < blendedSignal .length - 1; v++)
        {
            segmentMin = min(segmentMin, blendedSignal[v]);
            segmentMax = max(segmentMax, blendedSignal[v]);
            if (segmentMax - segmentMin >= threshold || v  - segmentStart >= maxSegmentLength || v == blendedSignal.length - 2)
            {
                if (v - segmentStart == 1)
                {
                    pointsY.add(blendedSignal[v]);
                    pointsX.add((double) v);
                }
                else
                {
                    pointsY.add((blendedSignal[v] + pointsYSum) / (v - segmentStart + 1));
                    pointsX.add((double) (v + segmentStart) / 2);
                }
                segmentMin = blendedSignal[v];
                segmentMax = blendedSignal[v];
                segmentStart = v;
                pointsYSum = blendedSignal[v];
            }
            else
            {
                pointsYSum += blendedSignal[v];
            }
        }
        // Only the starting knot means nothing was segmented, so no trend can be fitted.
        if (pointsX.size() == 1)
        {
            return null;
        }
        pointsX.add((double) (blendedSignal.length - 1));
        pointsY.add(blendedSignal[blendedSignal.length - 1]);
        double[] x = new double[pointsX.size()];
        for (i = 0; i < pointsX.size(); i++)
        {
            x[i] = (double) pointsX.get(i);
        }
        double[] y = new double[pointsY.size()];
        for (i = 0; i < pointsY.size(); i++)
        {
            y[i] = (double) pointsY.get(i);
        }
        double[] xValues = new double[blendedSignal.length];
        for (i = 0; i < blendedSignal.length; i++)
        {
            xValues[i] = i;
        }
        double[] trendSignal = new double[blendedSignal.length];
        // The trend is the spline through the knots, evaluated at every integer index of the
        // extended signal.
        SplineModel splineModel = interpolator.interpolate(x, y);
        for (i = 0; i < trendSignal.length; i++)
        {
            trendSignal[i] = interpolator.interpolateAt(splineModel, i);
        }
        double[] noiseSignal = new double[blendedSignal .length];
        for (i = 0; i < blendedSignal .length; i++)
        {
            // Residual of the raw samples around the trend; it is used only for the noise
            // measurement.
            noiseSignal[i] = extendedSignal[i] - trendSignal[i];
        }
        for (i = 0; i < adjustedRPeaks.size(); i++)
        {
            // Converts lastPeakIndex to a local index. Peaks within minPeakSpacing after it are
            // skipped, as are peaks without peakWindow samples on both sides.
            if ((int) adjustedRPeaks.get(i) <= lastPeakIndex - totalSamples + extendedSignal.length + minPeakSpacing) continue;
            if ((int) adjustedRPeaks.get(i) - peakWindow < 0) continue;
            if ((int) adjustedRPeaks.get(i) + peakWindow < totalSamples - (totalSamples - extendedSignal.length))
            {
                double[] localNoiseSignal = new double[(peakWindow - peakGap + 1) * 2];
                System.arraycopy(noiseSignal, (int) adjustedRPeaks.get(i) - peakWindow, localNoiseSignal, 0, peakWindow - peakGap + 1);
                System.arraycopy(noiseSignal, (int) adjustedRPeaks.get(i) + peakGap, localNoiseSignal, peakWindow - peakGap + 1, peakWindow - peakGap + 1);
                double[] localTrendSignal = new double[(peakWindow - peakGap + 1) * 2];
                System.arraycopy(trendSignal, (int) adjustedRPeaks.get(i) - peakWindow, localTrendSignal, 0, peakWindow - peakGap + 1);
                System.arraycopy(trendSignal, (int) adjustedRPeaks.get(i) + peakGap, localTrendSignal, peakWindow - peakGap + 1, peakWindow - peakGap + 1);
                // Ratio of residual spread to trend spread over the 262 samples around the peak.
                // lastPeakIndex is stored as an absolute index, so the spacing test holds across
                // calls.
                double noiseToSignalRatio = SignalUtils.standardDeviation(localNoiseSignal) / SignalUtils.standardDeviation(localTrendSignal);
                peakRatios.add(noiseToSignalRatio);
                lastPeakIndex = (int) adjustedRPeaks.get(i) + (totalSamples - extendedSignal.length);
            }
        }

        int windowSize;
        double noiseFactor;
        if (peakRatios.size() > 0)
        {
            double averageRatio = 0;
            int number = 0;
            // Averages up to the six most recent ratios: the start index is size - 6, clamped at
            // 0.
            for (i = max(0, peakRatios.size() - 5 - 1); i < peakRatios.size(); i++)
            {
                averageRatio += (double) peakRatios.get(i);
                number++;
            }
            averageRatio /= number;
            // The odd window width grows with the ratio, so 0.1 gives round(10 / 2) * 2 + 1 = 11;
            // the cap of 21 before halving makes 23 the widest. noiseFactor is the ratio / 20
            // capped at 1, so 0.1 gives 0.005.
            windowSize = (int) Math.round(min(21, averageRatio * 100) / 2) * 2 + 1;
            noiseFactor = min(1, averageRatio / 20);
        }
        else
        {
            // With no measured peak yet, width 21 and full use of the blended signal apply.
            windowSize = 21;
            noiseFactor = 1;
        }
        double[] correctedSignal = new double[extendedSignal.length];
        for (i = 0; i < correctedSignal.length; i++)
        {
            // noiseFactor 1 takes the blended signal and 0 the raw one, so small ratios keep the
            // result close to the raw samples.
            correctedSignal[i] = noiseFactor * blendedSignal[i] + (1 - noiseFactor) * extendedSignal[i];
        }
        double[] correctedNoiseSignal = new double[correctedSignal .length];
        for (i = 0; i < correctedNoiseSignal.length; i++)
        {
            correctedNoiseSignal[i] = correctedSignal[i] - trendSignal[i];
        }
        // Only the part around the trend is averaged, so the trend itself is not flattened.
        correctedNoiseSignal = SignalUtils.movingAverage(correctedNoiseSignal, windowSize);
        double[] finalSignal = new double[correctedNoiseSignal.length];
        for (i = 0; i < finalSignal.length; i++)
        {
            finalSignal[i] = trendSignal[i] + correctedNoiseSignal[i];
            // Near peaks the bell weight pulls the result back to the raw samples, reaching the
            // raw value at each peak; then a fixed gain and offset are applied to every sample.
            finalSignal[i] = finalSignal[i] * (1 - weightingFactors[i]) + extendedSignal[i] * weightingFactors[i];
            finalSignal[i] = 1.078 * finalSignal[i] - .0191;
        }
        // the first output covers everything after the warm-up, later outputs only the new input
        if (firstOutput)
        {
            // The first output starts at local index 0. It is only reached once totalSamples
            // exceeds warmupSamples, so its length is at least 1.
            double[] showSignal = new double[totalSamples - warmupSamples];
            System.arraycopy(finalSignal, 0, showSignal, 0, totalSamples - warmupSamples);
            firstOutput = false;
            return showSignal;
        }
        else
        {
            double[] showSignal = new double[inputSignal.length];
            // Later outputs take inputSignal.length samples ending warmupSamples before the end,
            // continuing where the previous output stopped. The history then holds more than
            // warmupSamples samples, so the start index is not negative.
            System.arraycopy(finalSignal, finalSignal.length - inputSignal .length - warmupSamples, showSignal, 0, inputSignal .length);
            return showSignal;
        }
    }
}
