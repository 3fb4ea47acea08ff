package com.prilerix.ecg.device;

/**
 * Turns the raw bytes read from the microphone into audio samples: 16-bit signed PCM, little
 * endian (the byte order AudioRecord delivers), one channel. The FM tone of the ECG device is
 * demodulated later, from these samples, by com.d.signal.ZeroCrossingEnvelope.
 */
public class AudioDecoder {

    private static AudioDecoder instance;

    private AudioDecoder() {
    }

    public static synchronized AudioDecoder getInstance() {
        if (instance == null) {
            instance = new AudioDecoder();
        }
        return instance;
    }

    /**
     * One sample per byte pair; a trailing odd byte is ignored. Null gives an empty array.
     */
    public short[] decode(byte[] pcm) {
        if (pcm == null) {
            return new short[0];
        }
        return decode(pcm, pcm.length);
    }

    /** Decodes the first len bytes of pcm. */
    public short[] decode(byte[] pcm, int len) {
        int count = Math.max(0, Math.min(len, pcm.length)) / 2;
        short[] samples = new short[count];
        for (int i = 0; i < count; i++) {
            samples[i] = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
        }
        return samples;
    }

    /** The reverse of decode: samples to little-endian bytes. */
    public byte[] encode(short[] samples) {
        byte[] pcm = new byte[samples.length * 2];
        for (int i = 0; i < samples.length; i++) {
            pcm[2 * i] = (byte) samples[i];
            pcm[2 * i + 1] = (byte) (samples[i] >> 8);
        }
        return pcm;
    }
}
