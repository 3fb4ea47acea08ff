package com.d.signal;

import java.util.Arrays;

/**
 * Judges consecutive blocks of microphone audio from the ECG device (one analyzer per recording).
 * The device sends the ECG as a frequency-modulated tone: a 19 kHz carrier (at 44 100 samples per
 * second) that moves 200 Hz per mV. The block's spectrum tells
 * <ul>
 * <li>the signal level, 0 to 3, from how far the carrier stands above the noise next to it. 0
 * means no usable carrier: no device, electrodes not touched, or the carrier pinned at the end of
 * its range;</li>
 * <li>whether mains interference (50 or 60 Hz) rides on the demodulated ECG. This is judged over
 * about the last half second of the ECG, kept across blocks: over that time a fit at exactly 50 or
 * 60 Hz is narrowband, so the P, QRS and T waves barely project onto it. A steady hum is thus found
 * on every block from a quarter of a second after it starts, and a clean ECG on none. A block
 * without usable carrier empties the kept ECG.</li>
 * </ul>
 * analyze returns {interference (0 or 1), level}.
 */
public class SpectralPeakAnalyzer {

    public static final double SAMPLE_RATE = 44100.0;
    public static final double CARRIER = 19000.0;
    /** Carrier swing per mV of ECG. */
    public static final double HZ_PER_MV = 200.0;

    private static final double BAND_LOW = 18000.0;
    private static final double BAND_HIGH = 20000.0;
    /** A carrier centred further than this from 19 kHz is at the end of its range (4.5 mV). */
    private static final double MAX_OFFSET = 900.0;
    private static final int MIN_SAMPLES = 512;
    /** RMS below this (of 32768) is taken as silence. */
    private static final double MIN_RMS = 20.0;
    /** Level thresholds on the carrier-to-noise ratio, in dB. */
    private static final double[] LEVEL_DB = {6.0, 12.0, 20.0};
    /**
     * Mains amplitude (mV) and share of the ECG variance (over the kept ECG) from which it counts as
     * interference; a clean ECG's waves give at most about 0.03 mV and a share of 0.02 there.
     */
    private static final double MAINS_MIN_MV = 0.1;
    private static final double MAINS_MIN_SHARE = 0.1;
    /** The demodulated ECG is averaged over this many audio samples (900 per second). */
    private static final int DECIMATION = 49;
    /** ECG points judged for mains: about 0.5 s of audio (a 4096-sample block gives 66 points). */
    private static final int WINDOW = 360;

    /** The last ECG points (ring; entries 0 to count - 1 are set) and their times in audio samples. */
    private final double[] ecg = new double[WINDOW];
    private final double[] ecgAt = new double[WINDOW];
    private int ecgCount;
    private int ecgNext;
    /** Audio samples analysed before the current block, and the last block. */
    private long position;
    private short[] previous;

    public SpectralPeakAnalyzer() {
    }

    public int[] analyze(short[] samples) {
        if (samples == null || samples.length < MIN_SAMPLES) {
            ecgCount = 0;
            ecgNext = 0;
            return new int[]{0, 0};
        }

        int n = Integer.highestOneBit(samples.length);
        // A caller that keeps the first half of its buffer and fills only the second half again
        // repeats old audio: a first half equal to the last block's is not new. (RecordManager
        // always sends whole new blocks; this is a safeguard.)
        int fresh = previous != null && previous.length == samples.length
                && Arrays.equals(Arrays.copyOf(previous, n / 2), Arrays.copyOf(samples, n / 2)) ? n / 2 : 0;
        previous = samples.clone();
        long blockStart = position - fresh;
        position = blockStart + samples.length;
        double[] re = new double[n];
        double[] im = new double[n];
        double mean = 0;
        for (int i = 0; i < n; i++)
            mean += samples[i];
        mean /= n;
        double energy = 0;
        for (int i = 0; i < n; i++) {
            re[i] = samples[i] - mean;
            energy += re[i] * re[i];
        }
        if (Math.sqrt(energy / n) < MIN_RMS) {
            ecgCount = 0;
            ecgNext = 0;
            return new int[]{0, 0};
        }

        fft(re, im);

        double binHz = SAMPLE_RATE / n;
        int half = n / 2;
        double[] power = new double[half];
        for (int k = 1; k < half; k++)
            power[k] = re[k] * re[k] + im[k] * im[k];

        int bandLo = (int) Math.ceil(BAND_LOW / binHz);
        int bandHi = Math.min(half - 1, (int) Math.floor(BAND_HIGH / binHz));
        double bandPower = 0;
        double weighted = 0;
        for (int k = bandLo; k <= bandHi; k++) {
            bandPower += power[k];
            weighted += power[k] * k;
        }
        // noise floor per bin, from the quiet bands beside the carrier band
        double noise = 0;
        int noiseBins = 0;
        for (int k = (int) Math.ceil(15000.0 / binHz); k <= (int) Math.floor(17500.0 / binHz) && k < half; k++) {
            noise += power[k];
            noiseBins++;
        }
        for (int k = (int) Math.ceil(20500.0 / binHz); k <= (int) Math.floor(21800.0 / binHz) && k < half; k++) {
            noise += power[k];
            noiseBins++;
        }
        noise = noiseBins == 0 ? 0 : noise / noiseBins;
        int bandBins = bandHi - bandLo + 1;
        double ratio = bandPower / Math.max(noise * bandBins, 1e-9);
        double snrDb = 10.0 * Math.log10(Math.max(ratio, 1e-12));

        int level = 0;
        for (double threshold : LEVEL_DB) {
            if (snrDb >= threshold)
                level++;
        }
        if (bandPower <= 0)
            level = 0;
        if (level > 0) {
            double centre = weighted / bandPower * binHz;
            if (Math.abs(centre - CARRIER) > MAX_OFFSET)
                level = 0;
        }
        if (level == 0) {
            ecgCount = 0;
            ecgNext = 0;
            return new int[]{0, 0};
        }

        int interference = hasMainsInterference(re, im, bandLo, bandHi, blockStart, fresh) ? 1 : 0;
        return new int[]{interference, level};
    }

    /**
     * Demodulates the carrier (analytic signal from the band's positive-frequency bins, then phase
     * steps), adds the ECG of the new audio (from sample fresh on; blockStart is the time of sample
     * 0) to the ECG kept and fits 50 Hz and 60 Hz sinusoids to that; nothing is judged
     * until half a window is kept.
     */
    private boolean hasMainsInterference(double[] spectrumRe, double[] spectrumIm, int bandLo, int bandHi,
                                         long blockStart, int fresh) {
        int n = spectrumRe.length;
        double[] re = new double[n];
        double[] im = new double[n];
        for (int k = bandLo; k <= bandHi; k++) {
            // inverse transform through the forward one: ifft(X) = conj(fft(conj(X))) / n
            re[k] = 2.0 * spectrumRe[k];
            im[k] = -2.0 * spectrumIm[k];
        }
        fft(re, im);
        for (int i = 0; i < n; i++) {
            re[i] /= n;
            im[i] = -im[i] / n;
        }

        // instantaneous frequency of the new audio, averaged in groups; a tenth of the block at each
        // of its ends is skipped because the block edges (and the join to old audio) disturb the phase
        int start = fresh + n / 10;
        int end = n - n / 10 - 1;
        int count = (end - start) / DECIMATION;
        if (count < 8)
            return false;
        for (int j = 0; j < count; j++) {
            double sum = 0;
            for (int i = start + j * DECIMATION; i < start + (j + 1) * DECIMATION; i++) {
                // arg(z[i+1] * conj(z[i]))
                double pr = re[i + 1] * re[i] + im[i + 1] * im[i];
                double pi = im[i + 1] * re[i] - re[i + 1] * im[i];
                sum += Math.atan2(pi, pr);
            }
            double freq = sum / DECIMATION * SAMPLE_RATE / (2.0 * Math.PI);
            ecg[ecgNext] = (freq - CARRIER) / HZ_PER_MV;
            ecgAt[ecgNext] = blockStart + start + (j + 0.5) * DECIMATION;
            ecgNext = (ecgNext + 1) % WINDOW;
            ecgCount = Math.min(ecgCount + 1, WINDOW);
        }
        return ecgCount >= WINDOW / 2
                && (mainsShare(ecg, ecgAt, ecgCount, 50.0) || mainsShare(ecg, ecgAt, ecgCount, 60.0));
    }

    /** Least-squares fit of a*cos + b*sin + c at the given frequency, at the points' times t. */
    private boolean mainsShare(double[] x, double[] t, int m, double freq) {
        double[][] ata = new double[3][3];
        double[] atb = new double[3];
        for (int i = 0; i < m; i++) {
            double w = 2.0 * Math.PI * freq * t[i] / SAMPLE_RATE;
            double[] row = {Math.cos(w), Math.sin(w), 1.0};
            for (int r = 0; r < 3; r++) {
                atb[r] += row[r] * x[i];
                for (int c = 0; c < 3; c++)
                    ata[r][c] += row[r] * row[c];
            }
        }
        double[][] inverse = MatrixUtils.invert(ata);
        double[] coef = new double[3];
        for (int r = 0; r < 3; r++)
            for (int c = 0; c < 3; c++)
                coef[r] += inverse[r][c] * atb[c];
        double amplitude = Math.hypot(coef[0], coef[1]);
        if (Double.isNaN(amplitude) || amplitude < MAINS_MIN_MV)
            return false;

        double mean = atb[2] / m;
        double total = 0;
        double residual = 0;
        for (int i = 0; i < m; i++) {
            double w = 2.0 * Math.PI * freq * t[i] / SAMPLE_RATE;
            double fit = coef[0] * Math.cos(w) + coef[1] * Math.sin(w) + coef[2];
            total += (x[i] - mean) * (x[i] - mean);
            residual += (x[i] - fit) * (x[i] - fit);
        }
        return total > 0 && 1.0 - residual / total >= MAINS_MIN_SHARE;
    }

    /** In-place iterative radix-2 FFT; the length must be a power of two. */
    static void fft(double[] re, double[] im) {
        int n = re.length;
        for (int i = 1, j = 0; i < n; i++) {
            int bit = n >> 1;
            for (; (j & bit) != 0; bit >>= 1)
                j ^= bit;
            j ^= bit;
            if (i < j) {
                double t = re[i];
                re[i] = re[j];
                re[j] = t;
                t = im[i];
                im[i] = im[j];
                im[j] = t;
            }
        }
        for (int len = 2; len <= n; len <<= 1) {
            double angle = -2.0 * Math.PI / len;
            double wr = Math.cos(angle);
            double wi = Math.sin(angle);
            for (int i = 0; i < n; i += len) {
                double cr = 1.0;
                double ci = 0.0;
                for (int k = 0; k < len / 2; k++) {
                    int a = i + k;
                    int b = a + len / 2;
                    double tr = re[b] * cr - im[b] * ci;
                    double ti = re[b] * ci + im[b] * cr;
                    re[b] = re[a] - tr;
                    im[b] = im[a] - ti;
                    re[a] += tr;
                    im[a] += ti;
                    double nr = cr * wr - ci * wi;
                    ci = cr * wi + ci * wr;
                    cr = nr;
                }
            }
        }
    }
}
