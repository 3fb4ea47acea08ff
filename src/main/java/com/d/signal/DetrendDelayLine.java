/*
 * Removes a slowly varying trend from a stream of sample blocks and returns the residual with a
 * fixed delay. process keeps up to bufferCapacity earlier samples in historyBuffer, runs
 * computeResidual over that history joined with the new block, smooths the residual with
 * SignalUtils.movingAverage and copies out the span that ends delayThreshold samples before the
 * newest input. computeResidual subtracts a local trend from each sample. Near the edges that
 * trend is a centred moving average; where the full windowSize window fits, it is a rank-weighted
 * sum of the sorted window held in sortedValues and sortedIndices. Calls must come in stream
 * order, since the history, the sample count and the first-block flag carry over between them.
 */
package com.d.signal;

import java.util.ArrayList;
import java.util.Arrays;

public class DetrendDelayLine {

    /**
     * Set until the first call that yields output; that call returns everything from the stream
     * start, and later calls return one block's worth.
     */
    private boolean firstBlock = true;
    /**
     * Number of valid samples at the front of historyBuffer, never above bufferCapacity.
     */
    private int bufferedCount = 0;
    /**
     * Count of all samples passed to process so far, compared with delayThreshold to decide when
     * output starts.
     */
    private int totalSamples = 0;
    /**
     * Samples held back: nothing is returned until more than this many have arrived, and each
     * output ends this many samples before the newest input, so every returned sample had this
     * much later data to its right when the trend was computed.
     */
    private int delayThreshold = 207;
    /**
     * historyBuffer is sized from this value, and because field initializers run in textual order
     * it must stay declared above historyBuffer; changing it after construction leaves the array
     * at the old size.
     */
    private int bufferCapacity = 500;
    /**
     * Holds the most recent samples, oldest first, and supplies the left context prepended to each
     * new block.
     */
    private double[] historyBuffer = new double[bufferCapacity];

    // Subtracts a smoothed trend from the data: moving averages near the edges,
    // a weighted sum over the sorted window in the middle when the full window fits.
    private double[] computeResidual(double[] data) {

        // Null passes through; an empty array gives smoothWidth -1 and an empty result.
        if (data == null)
            return null;

        int n = data.length;
        // The window is the full windowSize unless the data are shorter.
        int smoothWidth = Math.min(windowSize, n);
        // Forces an odd width so the window can be centred: 401 stays 401, an even length such as
        // 10 becomes 9, and 1 stays 1.
        smoothWidth = smoothWidth - 1 + (smoothWidth % 2);

        // With width 1 there is nothing to average, and the input array itself is returned
        // unchanged.
        if (smoothWidth == 1)
            return data;

        double[] smoothed = new double[n];

        double currentSum = 0;
        // The first and last maxHalf samples lack a full window and use shorter centred ones.
        int maxHalf = smoothWidth / 2;
        // Grows by 2 per sample from 1 over the left edge, stays at smoothWidth in the middle and
        // shrinks by 2 toward 1 over the right edge.
        int window = 1;
        // Oldest sample of the previous window, subtracted by the running-sum update.
        double evicted = 0;

        for (int i = 0; i < n; i++) {

            int startIdx;

            // Near the right end the window is anchored to the last sample so it never runs past
            // n; elsewhere it is centred on i and clamped at 0. Trace for n = 10 (smoothWidth 9,
            // maxHalf 4): i = 0..3 average data[0..0], [0..2], [0..4], [0..6]; i = 4 averages
            // data[0..8]; i = 5 data[1..9]; i = 6 data[3..9]; down to i = 9 with data[9] alone.
            if (n - i - 1 <= maxHalf)
                startIdx = n - window;
            else
                startIdx = (int) Math.max(Math.floor(i - window / 2), 0);

            // Left edge: the sum is rebuilt from scratch because the window grows on both sides at
            // once.
            if (window < smoothWidth && (n - i - 1) > maxHalf) {

                currentSum = 0;
                for (int j = startIdx; j < (startIdx + window); j++)
                    currentSum += data[j];

                smoothed[i] = currentSum / window;

                evicted = data[startIdx];
                window += 2;

            } else if (n - i - 1 <= maxHalf) {

                currentSum = 0;
                for (int j = startIdx; j < (startIdx + window); j++)
                    currentSum += data[j];

                smoothed[i] = currentSum / window;
                // Dropping two samples from the start keeps i centred, so at i = n - 1 the window
                // is data[n - 1] alone.
                window -= 2;

            } else {

                // The rank-weighted smoother runs only when the full windowSize window fits; since
                // smoothWidth is always odd, an even windowSize would never match here and every
                // middle sample would take the moving-average branch.
                if (smoothWidth == windowSize) {

                    // The first middle sample builds the sorted state from scratch and every later
                    // one slides it, so sortedValues and sortedIndices carry nothing from one
                    // computeResidual call to the next.
                    if (i == maxHalf) {

                        // build the sorted window and the rank of every sample in it
                        sortedValues.clear();
                        sortedIndices.clear();

                        ArrayList buffer = new ArrayList();
                        for (int j = startIdx; j < windowSize + startIdx; j++)
                            buffer.add(data[j]);

                        // IndexComparator orders indices into buffer; sortedValues receives the
                        // buffer values in that order, and the sliding step below treats that
                        // order as ascending.
                        IndexComparator ic = new IndexComparator(buffer);
                        Integer[] sortIdx = ic.indices();
                        Arrays.sort(sortIdx, ic);

                        for (int k = 0; k < sortIdx.length; k++) {
                            sortedIndices.add(sortIdx[k]);
                            sortedValues.add((Double) buffer.get(sortIdx[k]));
                        }

                        // Inverts the permutation: ranks[p] becomes the position in sortedValues
                        // of the window's p-th oldest sample.
                        int[] ranks = new int[sortedIndices.size()];
                        for (int k = 0; k < ranks.length; k++)
                            ranks[(Integer) sortedIndices.get(k)] = k;

                        // From here on sortedIndices lists ranks in arrival order, so element 0 is
                        // always the rank of the oldest sample and the last element the rank of
                        // the newest.
                        sortedIndices.clear();
                        for (int k = 0; k < ranks.length; k++)
                            sortedIndices.add(ranks[k]);

                        // Weights apply by rank, not by position in time, so smoothed[i] is a
                        // weighted combination of the window's order statistics; it starts at 0
                        // from the array allocation.
                        for (int j = 0; j < windowSize; j++)
                            smoothed[i] += (Double) sortedValues.get(j) * kernelWeights[j];

                    } else {

                        // slide the sorted window: drop the oldest sample, insert the new one
                        double incoming = data[startIdx + window - 1];

                        // Removing the oldest sample: its rank is its slot in sortedValues, and
                        // remove with an int argument drops by index.
                        int slot = (Integer) sortedIndices.get(0);
                        sortedValues.remove(slot);
                        sortedIndices.remove(0);

                        // Every rank above the removed slot moves down by one so the ranks stay a
                        // permutation of 0..size-1.
                        for (int m = 0; m < sortedIndices.size(); m++) {
                            int idx = (Integer) sortedIndices.get(m);
                            if (idx > slot)
                                sortedIndices.set(m, idx - 1);
                        }

                        // The insertion search starts at the rank of the newest remaining sample,
                        // so the scan covers only the rank distance between consecutive samples.
                        // Example: sorted values 1, 3, 5, 7, newest at rank 2 (value 5), incoming
                        // 4: the downward scan finds 3 at rank 1, so 4 is inserted at rank 2.
                        int lastIdx = (Integer) sortedIndices.get(sortedIndices.size() - 1);
                        int insertPos;

                        if (incoming < (Double) sortedValues.get(lastIdx)) {

                            insertPos = -1;
                            for (int p = lastIdx; p >= 0; p--) {
                                if (incoming >= (Double) sortedValues.get(p)) {
                                    insertPos = p + 1;
                                    sortedValues.add(insertPos, incoming);
                                    break;
                                }
                            }

                            // Smaller than every held value, so it goes first.
                            if (insertPos == -1) {
                                insertPos = 0;
                                sortedValues.add(0, incoming);
                            }

                            // Ranks at or above the insertion point shift up before the new rank
                            // is appended, so the new entry itself is not shifted.
                            for (int m = 0; m < sortedIndices.size(); m++) {
                                int idx = (Integer) sortedIndices.get(m);
                                if (idx >= insertPos)
                                    sortedIndices.set(m, idx + 1);
                            }
                            // Appended last because the incoming sample is now the newest.
                            sortedIndices.add(insertPos);

                        } else {

                            // Upward scan: it stops at the first strictly larger value, and the
                            // downward scan stops at the first value not larger, so ties land
                            // after existing equal values either way.
                            insertPos = -1;
                            for (int p = lastIdx; p < sortedValues.size(); p++) {
                                if (incoming < (Double) sortedValues.get(p)) {
                                    insertPos = p;
                                    sortedValues.add(insertPos, incoming);
                                    break;
                                }
                            }

                            // Not below any held value, so it goes on top.
                            if (insertPos == -1) {
                                sortedValues.add(incoming);
                                insertPos = sortedValues.size() - 1;
                            }

                            for (int m = 0; m < sortedIndices.size(); m++) {
                                int idx = (Integer) sortedIndices.get(m);
                                if (idx >= insertPos)
                                    sortedIndices.set(m, idx + 1);
                            }
                            sortedIndices.add(insertPos);
                        }

                        // Same rank-weighted sum as the build step, over the updated window.
                        for (int j = 0; j < windowSize; j++)
                            smoothed[i] += (Double) sortedValues.get(j) * kernelWeights[j];
                    }

                } else {

                    // Width below windowSize: a plain centred mean, started from a full sum at the
                    // first middle sample.
                    if (i == maxHalf) {

                        currentSum = 0;
                        for (int j = startIdx; j < (startIdx + window); j++)
                            currentSum += data[j];

                        smoothed[i] = currentSum / window;
                        evicted = data[startIdx];

                    } else {

                        // Running sum: drops the sample that left on the left and adds the one
                        // that entered on the right.
                        currentSum = currentSum - evicted + data[startIdx + window - 1];
                        smoothed[i] = currentSum / window;
                        evicted = data[startIdx];
                    }
                }
            }

            // The stored value becomes the residual: the input minus its local trend.
            smoothed[i] = data[i] - smoothed[i];
        }

        return smoothed;
    }

    public double[] process(double[] source) {

        double[] result;

        // Null input returns null and leaves all state untouched.
        if (source == null)
            return null;

        // Counted before the threshold check, so the call that crosses delayThreshold already
        // produces output.
        totalSamples += source.length;

        double[] windowData;

        // The history is joined to the new block before the history is updated; swapping these
        // steps would put the new block into the window twice.
        if (bufferedCount == 0)
            windowData = source;
        else {
            windowData = new double[bufferedCount + source.length];
            System.arraycopy(historyBuffer, 0, windowData, 0, bufferedCount);
            System.arraycopy(source, 0, windowData, bufferedCount, source.length);
        }

        // A block at least as long as the buffer replaces it with the block's own last
        // bufferCapacity samples.
        if (source.length >= bufferCapacity) {
            System.arraycopy(source, source.length - bufferCapacity, historyBuffer, 0, bufferCapacity);
            bufferedCount = bufferCapacity;
        } else if (bufferedCount + source.length > bufferCapacity) {
            // Overflow: shifts out the oldest samples, keeps the last bufferCapacity -
            // source.length of them, then appends the block. Example: with 400 buffered and 200
            // new, history[100..400) moves to [0..300) and the block fills [300..500).
            System.arraycopy(historyBuffer, source.length - (bufferCapacity - bufferedCount), historyBuffer, 0, bufferCapacity - source.length);
            System.arraycopy(source, 0, historyBuffer, bufferCapacity - source.length, source.length);
            bufferedCount = bufferCapacity;
        } else {
            // Still room, so the block is appended.
            System.arraycopy(source, 0, historyBuffer, bufferedCount, source.length);
            bufferedCount += source.length;
        }

        // Warm-up: until more than delayThreshold samples have arrived, the result is null.
        if (totalSamples <= delayThreshold) {

            result = null;

        } else {

            int frameStart = totalSamples - windowData.length;
            // The residual is recomputed over the whole joined window on each call, so samples
            // near the block start get history on their left and the trailing delayThreshold
            // samples supply context on their right.
            double[] detrended = computeResidual(windowData);
            final int smoothingWidth = 6;
            // Light smoothing of the residual over 6 samples.
            detrended = SignalUtils.movingAverage(detrended, smoothingWidth);

            // First output: the prior total was at most delayThreshold, so the history holds the
            // entire stream and index 0 is the stream's first sample; all but the last
            // delayThreshold samples are returned. Example: calls of 100 then 150 samples give a
            // total of 250 and a first output of 43 samples.
            if (firstBlock) {
                result = new double[totalSamples - delayThreshold];
                System.arraycopy(detrended, 0, result, 0, totalSamples - delayThreshold);
                firstBlock = false;
            } else {
                // Later calls return as many samples as were passed in, ending delayThreshold
                // samples before the newest input. Example: a third call of 100 after the two
                // above gives a window of 350; when detrended keeps that length the copy starts at
                // 350 - 100 - 207 = 43, right after the 43 samples already returned.
                result = new double[source.length];
                System.arraycopy(detrended, detrended.length - source.length - delayThreshold, result, 0, source.length);
            }
        }

        return result;
    }

    /**
     * Full window width for computeResidual; it must be odd to reach the rank-weighted branch and
     * must not exceed the length of kernelWeights.
     */
    int windowSize = 401;

    /**
     * One weight per rank of the sorted window, read at indices 0..windowSize-1 by
     * computeResidual.
     */
    double kernelWeights[] = {0.0, 0.0, 0.0, 0.0, 0.0, 1.0E-015, 2.0E-015, 4.0E-015, 7.0E-015, 1.4E-014, 2.6E-014, 4.5E-014, 7.8E-014, 1.32E-013, 2.16E-013, 3.5E-013, 5.55E-013, 8.68E-013, 1.337E-012, 2.033E-012, 3.054E-012, 4.534E-012, 6.662E-012, 9.689E-012, 1.396E-011, 1.9935E-011, 2.8229E-011, 3.9657E-011, 5.5292E-011, 7.6538E-011, 1.05222E-010, 1.43711E-010, 1.95052E-010, 2.63146E-010, 3.52971E-010, 4.70841E-010, 6.24731E-010, 8.24673E-010, 1.083226E-009, 1.416054E-009, 1.842612E-009, 2.386969E-009, 3.078791E-009, 3.954506E-009, 5.058686E-009, 6.445677E-009, 8.181513E-009, 1.0346167E-008, 1.3036171E-008, 1.6367681E-008, 2.0480025E-008, 2.5539817E-008, 3.1745709E-008, 3.9333852E-008, 4.8584175E-008, 5.9827561E-008, 7.3454041E-008, 8.9922121E-008, 1.09769361E-007, 1.33624354E-007, 1.62220244E-007, 1.96409938E-007, 2.37183191E-007, 2.8568573E-007, 3.43240611E-007, 4.11372002E-007, 4.91831603E-007, 5.86627915E-007, 6.98058579E-007, 8.28746024E-007, 9.81676638E-007, 1.160243719E-006, 1.368294438E-006, 1.610181048E-006, 1.89081658E-006, 2.215735264E-006, 2.591157877E-006, 3.024062255E-006, 3.522259138E-006, 4.094473557E-006, 4.750431883E-006, 5.500954691E-006, 6.358055531E-006, 7.33504565E-006, 8.446644705E-006, 9.709097421E-006, 1.1140296127E-005, 1.2759909021E-005, 1.4589513978E-005, 1.665273762E-005, 1.8975399319E-005, 2.1585659714E-005, 2.4514173228E-005, 2.7794244018E-005, 3.146198466E-005, 3.5556476806E-005, 4.0119932934E-005, 4.5197858216E-005, 5.083921143E-005, 5.7096563736E-005, 6.4026254033E-005, 7.1688539495E-005, 8.0147739826E-005, 8.9472373615E-005, 9.9735285144E-005, 0.000111013759851, 0.000123389626624, 0.000136949344982, 0.000151784075185, 0.000167989729206, 0.000185667000508, 0.000204921370523, 0.000225863089708, 0.00024860713108, 0.000273273114146, 0.000299985197188, 0.000328871935926, 0.000360066106667, 0.000393704492153, 0.000429927628457, 0.000468879511428, 0.000510707261337, 0.000555560744628, 0.000603592151841, 0.000654955531082, 0.000709806276613, 0.00076830057251, 0.000830594791575, 0.000896844850055, 0.00096720551908, 0.001041829694057, 0.001120867623685, 0.001204466100593, 0.00129276761605, 0.001385909481555, 0.001484022920561, 0.001587232133939, 0.001695653343255, 0.001809393816243, 0.00192855087931, 0.002053210922213, 0.002183448400424, 0.002319324840994, 0.002460887858027, 0.002608170184134, 0.002761188724429, 0.002919943639864, 0.003084417466763, 0.003254574279581, 0.0034303589039, 0.00361169618669, 0.003798490330797, 0.003990624300493, 0.004187959304745, 0.004390334364645, 0.004597565971118, 0.0048094478387, 0.005025750760756, 0.005246222571046, 0.005470588216027, 0.005698549941706, 0.005929787598234, 0.006163959064773, 0.006400700796452, 0.006639628494473, 0.006880337899669, 0.007122405708997, 0.007365390613608, 0.007608834456336, 0.007852263505545, 0.008095189841461, 0.008337112850253, 0.008577520820285, 0.008815892634171, 0.009051699549442, 0.009284407059918, 0.009513476829135, 0.009738368686522, 0.009958542676414, 0.010173461149438, 0.010382590885303, 0.010585405235651, 0.010781386275225, 0.010970026949429, 0.011150833206099, 0.011323326099286, 0.011487043852784, 0.011641543871287, 0.011786404687174, 0.011921227831248, 0.012045639616054, 0.012159292820878, 0.012261868268055, 0.012353076280781, 0.012432658013356, 0.01250038664551, 0.012556068433267, 0.01259954360973, 0.012630687130034, 0.012649409255759, 0.012655655975047, 0.012649409255759, 0.012630687130034, 0.01259954360973, 0.012556068433267,
            0.01250038664551, 0.012432658013356, 0.012353076280781, 0.012261868268055, 0.012159292820878, 0.012045639616054, 0.011921227831248, 0.011786404687174, 0.011641543871287, 0.011487043852784, 0.011323326099286, 0.011150833206099, 0.010970026949429, 0.010781386275225, 0.010585405235651, 0.010382590885303, 0.010173461149438, 0.009958542676414, 0.009738368686522, 0.009513476829135, 0.009284407059918, 0.009051699549442, 0.008815892634171, 0.008577520820285, 0.008337112850253, 0.008095189841461, 0.007852263505545, 0.007608834456336, 0.007365390613608, 0.007122405708997, 0.006880337899669, 0.006639628494473, 0.006400700796452, 0.006163959064773, 0.005929787598234, 0.005698549941706, 0.005470588216027, 0.005246222571046, 0.005025750760756, 0.0048094478387, 0.004597565971118, 0.004390334364645, 0.004187959304745, 0.003990624300493, 0.003798490330797, 0.00361169618669, 0.0034303589039, 0.003254574279581, 0.003084417466763, 0.002919943639864, 0.002761188724429, 0.002608170184134, 0.002460887858027, 0.002319324840994, 0.002183448400424, 0.002053210922213, 0.00192855087931, 0.001809393816243, 0.001695653343255, 0.001587232133939, 0.001484022920561, 0.001385909481555, 0.00129276761605, 0.001204466100593, 0.001120867623685, 0.001041829694057, 0.00096720551908, 0.000896844850055, 0.000830594791575, 0.00076830057251, 0.000709806276613, 0.000654955531082, 0.000603592151841, 0.000555560744628, 0.000510707261337, 0.000468879511428, 0.000429927628457, 0.000393704492153, 0.000360066106667, 0.000328871935926, 0.000299985197188, 0.000273273114146, 0.00024860713108, 0.000225863089708, 0.000204921370523, 0.000185667000508, 0.000167989729206, 0.000151784075185, 0.000136949344982, 0.000123389626624, 0.000111013759851, 9.9735285144E-005, 8.9472373615E-005, 8.0147739826E-005, 7.1688539495E-005, 6.4026254033E-005, 5.7096563736E-005, 5.083921143E-005, 4.5197858216E-005, 4.0119932934E-005, 3.5556476806E-005, 3.146198466E-005, 2.7794244018E-005, 2.4514173228E-005, 2.1585659714E-005, 1.8975399319E-005, 1.665273762E-005, 1.4589513978E-005, 1.2759909021E-005, 1.1140296127E-005, 9.709097421E-006, 8.446644705E-006, 7.33504565E-006, 6.358055531E-006, 5.500954691E-006, 4.750431883E-006, 4.094473557E-006, 3.522259138E-006, 3.024062255E-006, 2.591157877E-006, 2.215735264E-006, 1.89081658E-006, 1.610181048E-006, 1.368294438E-006, 1.160243719E-006, 9.81676638E-007, 8.28746024E-007, 6.98058579E-007, 5.86627915E-007, 4.91831603E-007, 4.11372002E-007, 3.43240611E-007, 2.8568573E-007, 2.37183191E-007, 1.96409938E-007, 1.62220244E-007, 1.33624354E-007, 1.09769361E-007, 8.9922121E-008, 7.3454041E-008, 5.9827561E-008, 4.8584175E-008, 3.9333852E-008, 3.1745709E-008, 2.5539817E-008, 2.0480025E-008, 1.6367681E-008, 1.3036171E-008, 1.0346167E-008, 8.181513E-009, 6.445677E-009, 5.058686E-009, 3.954506E-009, 3.078791E-009, 2.386969E-009, 1.842612E-009, 1.416054E-009, 1.083226E-009, 8.24673E-010, 6.24731E-010, 4.70841E-010, 3.52971E-010, 2.63146E-010, 1.95052E-010, 1.43711E-010, 1.05222E-010, 7.6538E-011, 5.5292E-011, 3.9657E-011, 2.8229E-011, 1.9935E-011,
            1.396E-011, 9.689E-012, 6.662E-012, 4.534E-012, 3.054E-012, 2.033E-012, 1.337E-012, 8.68E-013, 5.55E-013, 3.5E-013, 2.16E-013, 1.32E-013, 7.8E-014, 4.5E-014, 2.6E-014, 1.4E-014, 7.0E-015, 4.0E-015, 2.0E-015, 1.0E-015, 0.0, 0.0, 0.0, 0.0, 0.0};

    /**
     * Window values kept in sorted order while computeResidual slides through the middle samples.
     */
    ArrayList sortedValues = new ArrayList();
    /**
     * Holds the sort permutation at first, then after the rebuild step the rank of each window
     * sample in arrival order.
     */
    ArrayList sortedIndices = new ArrayList();
}
