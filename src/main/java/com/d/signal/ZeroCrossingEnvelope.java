/*
 * Turns blocks of 16-bit samples into a short control waveform by measuring the zero-crossing rate
 * of a band-passed signal. process passes each sample through preFilter, prepends the samples
 * carried over from the previous call and keeps every second sample. It then splits the result
 * into blocks of 73.5 decimated samples, turning each block's crossing rate into one clamped value
 * in fftResults. Those values pass through lowPassStage and then dcBlockStage. The filters and the
 * carried tail persist across calls, so blocks must arrive in stream order.
 */
package com.d.signal;

public class ZeroCrossingEnvelope {

    /**
     * Created in the constructor and reused on every call, so whatever state the filter keeps
     * carries from one block to the next.
     */
    private StreamingIirFilter lowPassStage = null;
    private StreamingIirFilter dcBlockStage = null;

    public ZeroCrossingEnvelope() {

        // iirj Butterworth band-pass of order 20 for a 44100 Hz sample rate, centred on 19000 Hz
        // with 1000 Hz width; process feeds it one sample at a time.
        preFilter = new uk.me.berndporr.iirj.Butterworth();
        preFilter.bandPass(20, 44100.0, 19000.0, 1000.0);

        double firCoeffs[]={1.8879499205e-005, 0.000188794992053, 0.000849577464238, 0.002265539904635, 0.003964694833111, 0.004757633799734, 0.003964694833111, 0.002265539904635, 0.000849577464238, 0.000188794992053, 1.8879499205e-005};
        double iirCoeffs[]={1.0, -4.653734641973114, 10.55744872027401, -14.996636483921284, 14.604721730139088, -10.111642703166565, 5.013921259093162, -1.75116343971048, 0.411001113314908, -0.058387627716585, 0.003804680853082};

        // First of two stages applied to the per-block values.
        lowPassStage = new StreamingIirFilter(firCoeffs, iirCoeffs);

        double b[]={0.994699416326663, -0.994699416326663, 0.994699416326663};
        double a[]={1.0, -0.994699416326663, 0.989398832653325};

        // Second stage, applied to the output of lowPassStage.
        dcBlockStage = new StreamingIirFilter(b, a);
    }

    /**
     * Shorter blocks are rejected. carryBuffer is sized from this value, so it must stay declared
     * above carryBuffer; the carried tail is at most 297 samples, which fits.
     */
    private int minBlockLength = 300;

    /**
     * Bounds on each per-block value; blocks with fewer than two crossings get maxGain.
     */
    private double maxGain = 5.0;
    private double minGain = -5.0;

    /**
     * Band-passed samples left after the last whole block, prepended on the next call.
     */
    private double carryBuffer[] = new double[minBlockLength];
    private int carryLength = 0;

    public double[] process(short[] src) {

        // Null input and blocks under minBlockLength return null before the filters or the carried
        // tail are touched.
        if(src == null)
            return null;

        int blockLength = src.length;

        if(blockLength < minBlockLength)
            return null;

        double dBuffer[] = new double[blockLength];

        for(int i = 0; i < blockLength; i++)
            dBuffer[i] = (double)src[i];

        double tmpBuffer[] = new double[dBuffer.length];

        // The band-pass runs before the carry is prepended, so carried samples are not filtered
        // twice.
        for(int i = 0; i < tmpBuffer.length; i++)
            tmpBuffer[i] = preFilter.filter(dBuffer[i]);

        dBuffer = new double[carryLength + blockLength];

        // Carried samples go first so block boundaries continue from where the previous call
        // stopped.
        if(carryLength > 0){

            double joined[] = new double[carryLength + blockLength];
            System.arraycopy(carryBuffer, 0, joined, 0, carryLength);
            System.arraycopy(tmpBuffer, 0, joined, carryLength, blockLength);
            dBuffer = joined;
        }else
            dBuffer = tmpBuffer;

        int totalLength = dBuffer.length;

        // keep every second sample
        tmpBuffer = new double[dBuffer.length / 2];

        // Decimated sample i is raw sample 2i + 1, halving the rate; the factor 22050 below
        // converts crossings per decimated sample into Hz at that rate.
        for(int i = 0; i < tmpBuffer.length; i++)
            tmpBuffer[i] = dBuffer[i * 2 + 1];

        // Two blocks span 147 decimated samples, so one block covers 73.5 and block edges
        // alternate between whole and half positions.
        int factor = 147;

        double zeroCrossShift = -1.0;
        double firstCross = -1.0;

        // Only whole pairs of blocks are processed, and the -1 keeps tmpBuffer[i + 1] in range.
        // Example: 300 samples with no carry give 150 decimated ones, floor(149 / 147) = 1, so 2
        // blocks.
        int blockNumber = (int)Math.floor((tmpBuffer.length - 1) / factor);

        blockNumber *= 2;

        // blockNumber is even, so this equals blockNumber * 73.5, the count of decimated samples
        // scanned: 147 in the example above.
        int boundaryCeiling = (int)Math.ceil(blockNumber * ((double)factor / 2.0));

        double fftResults[] = new double[blockNumber];

        // Fractional end of the current block, in decimated samples.
        double blockEnd = (double)factor / 2.0;
        boolean inBlock = false;
        double crossPos = -1.0;
        double crossFreq = 0;

        int periodCounter = 0;
        int block = 0;

        for(int i = 0; i < boundaryCeiling; i++){

            boolean crossed = false;

            if(tmpBuffer[i] == 0.0){

                zeroCrossShift = (double)i;

                // в этом случае shift нуля сразу фезначаем i
                // т.к. это сразу и был "зеро-кросс"

                crossed = true;

            }else{

                // A sign change between i and i + 1 marks a crossing; a zero at i + 1 is left to
                // the exact-zero test on the next step.
                if(tmpBuffer[i] * tmpBuffer[i + 1] < 0.0){

                    // linear interpolation of the crossing between samples i and i + 1
                    double s1 = tmpBuffer[i];
                    double s2 = tmpBuffer[i + 1];

                    // Interpolated position: s1 = 2 and s2 = -2 put the crossing at i + 0.5.
                    zeroCrossShift = (double)i - s1 / (s2 - s1);
                    crossed = true;
                }

            }

            if(crossed){

                if(zeroCrossShift < blockEnd){

                    // crossing inside the current block
                    if(!inBlock){
                        inBlock = true;
                        firstCross = zeroCrossShift;
                    }

                    periodCounter++;

                    // On the block's last sample the block closes with this crossing as its last.
                    if(i + 1 >= blockEnd){

                        if(periodCounter >= 2){

                            // periodCounter crossings span periodCounter - 1 half periods.
                            // Example: 5 crossings from 10.0 to 30.0 give 4 / 2 / 20 = 0.1 per
                            // sample, times 22050 is 2205, minus 3050 is -845, and 845 / 200 =
                            // 4.225 lies within the gain bounds.
                            crossFreq = ((double)(periodCounter - 1)) * 1.0 / 2.0 / (zeroCrossShift - firstCross);
                            crossFreq *= 22050.0;
                            crossFreq -= 3050.0;

                            fftResults[block] = Math.min(Math.max(-crossFreq / 200.0, minGain), maxGain);

                        }else
                            fftResults[block] = maxGain;

                        block++;

                        inBlock = false;
                        periodCounter = 0;

                        blockEnd = (block + 1) * ((double)factor / 2.0);

                        crossPos = zeroCrossShift;
                    }else
                        crossPos = zeroCrossShift;

                }else if(zeroCrossShift == blockEnd){

                    // crossing exactly on the block boundary
                    int crossings = periodCounter + 1;

                    // The boundary crossing closes this block and also opens the next, so it is
                    // counted in both.
                    if(crossings >= 2){

                        crossings--;

                        crossFreq = 1.0 * crossings / 2.0 / (zeroCrossShift - firstCross);
                        crossFreq *= 22050.0;
                        crossFreq -= 3050.0;

                        fftResults[block] = Math.min(Math.max(-crossFreq / 200.0, minGain), maxGain);

                    }else
                        fftResults[block] = maxGain;

                    block++;

                    inBlock = true;
                    blockEnd = (block + 1) * ((double)factor / 2.0);
                    periodCounter = 1;
                    firstCross = zeroCrossShift;
                    crossPos = zeroCrossShift;

                }else{

                    // crossing past the block end: close the block with the previous crossings
                    if(periodCounter >= 2){

                        // The late crossing is left out: the rate ends at crossPos, the last
                        // crossing inside the block, and the late crossing opens the next block.
                        crossFreq = 1.0 * (periodCounter - 1) / 2.0 / (crossPos - firstCross);
                        crossFreq *= 22050.0;
                        crossFreq -= 3050.0;

                        fftResults[block] = Math.min(Math.max(-crossFreq / 200.0, minGain), maxGain);

                    }else
                        fftResults[block] = maxGain;

                    block++;

                    inBlock = true;
                    blockEnd = (block + 1) * ((double)factor / 2.0);
                    periodCounter = 1;
                    firstCross = zeroCrossShift;
                    crossPos = zeroCrossShift;
                }
            }else{

                // No crossing on the block's last sample, so it closes with the crossings seen so
                // far.
                if(i >= blockEnd - 1.0){

                    if(periodCounter >= 2){

                        crossFreq = 1.0 * (periodCounter - 1) / 2.0 / (crossPos - firstCross);
                        crossFreq *= 22050.0;
                        crossFreq -= 3050.0;

                        fftResults[block] = Math.min(Math.max(-crossFreq / 200.0, minGain), maxGain);
                    }else
                        fftResults[block] = maxGain;

                    block++;

                    blockEnd = (block + 1) * ((double)factor / 2.0);
                    inBlock = false;
                    periodCounter = 0;

                }
            }
        }

        // keep the unprocessed tail for the next call
        if(zeroCrossShift >= (blockNumber * ((double)factor / 2.0))){

            // Decimated index boundaryCeiling begins at raw index 2 * boundaryCeiling; this branch
            // carries from one decimated sample earlier.
            int delta = (boundaryCeiling - 1) * 2;
            carryLength = totalLength - delta;

            System.arraycopy(dBuffer, (boundaryCeiling - 1) * 2, carryBuffer, 0, carryLength);
        }else{

            // Carries every raw sample from the first one not yet scanned: with 300 samples and no
            // carry, 300 - 294 = 6.
            int delta = boundaryCeiling * 2; 
            carryLength = totalLength - delta; 

            System.arraycopy(dBuffer, boundaryCeiling * 2, carryBuffer, 0, carryLength);
        }

        // The per-block values, not the samples, feed the two stages in order.
        double waveform[] = lowPassStage.filter(fftResults);

        return dcBlockStage.filter(waveform);
    }

    /**
     * The null initializer runs before the constructor body, so the Butterworth set up there is
     * the one process uses.
     */
    uk.me.berndporr.iirj.Butterworth preFilter=null;
}
