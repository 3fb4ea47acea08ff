package com.prilerix.ecg.device;

import android.app.Activity;
import android.os.Environment;

import com.prilerix.framework_common.util.FileUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Files of a recording. The raw microphone audio (16-bit PCM, 44.1 kHz) goes to the shared ECG
 * folder on external storage as "phone_name.pcm"; the processed ECG is written as an EDF file
 * (European Data Format) next to the PDF reports in the app's files directory.
 */
public class RecordFiles {

    /** Rate of the processed ECG signal. */
    public static final int ECG_SAMPLE_RATE = 300;
    /** Physical range written to the EDF header, in mV (the demodulator's clamp). */
    private static final double PHYSICAL_MIN = -5.0;
    private static final double PHYSICAL_MAX = 5.0;
    private static final int DIGITAL_MIN = -32768;
    private static final int DIGITAL_MAX = 32767;

    /** The shared folder for recording audio, created when missing. */
    public static File getRecordDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "edreamtree/ecg");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Path of the data file of the recording with this name and owner: the recording's raw audio.
     * The folder is created; the file is not.
     */
    public static String buildDataFile(String name, String phoneNumber) {
        String safeName = (name == null ? "" : name).replaceAll("[^0-9A-Za-z_\\-]", "_");
        String owner = phoneNumber == null ? "" : phoneNumber.replaceAll("[^0-9A-Za-z_\\-]", "_");
        return new File(getRecordDir(), owner + "_" + safeName + ".pcm").getAbsolutePath();
    }

    /** Where the raw audio of the recording is written while measuring. */
    public static String getAudioFilePath(String name, String phoneNumber) {
        return buildDataFile(name, phoneNumber);
    }

    /**
     * Writes the processed ECG (values in mV at 300 Hz) as a one-signal EDF file named
     * fileName.edf in the app's files directory and returns its path, or null if it could not be
     * written.
     */
    public static String saveEdfFile(Activity activity, List<Double> signal, String fileName) {
        File file = new File(FileUtils.getDirPath(activity, ""), fileName + ".edf");
        try {
            writeEdf(file, signal, new Date());
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    static void writeEdf(File file, List<Double> signal, Date start) throws IOException {
        int samples = signal == null ? 0 : signal.size();
        int records = Math.max(1, (samples + ECG_SAMPLE_RATE - 1) / ECG_SAMPLE_RATE);
        StringBuilder header = new StringBuilder();
        field(header, "0", 8);
        field(header, "X X X X", 80);
        field(header, "Startdate " + new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(start).toUpperCase(Locale.US)
                + " X X X", 80);
        field(header, new SimpleDateFormat("dd.MM.yy", Locale.US).format(start), 8);
        field(header, new SimpleDateFormat("HH.mm.ss", Locale.US).format(start), 8);
        field(header, String.valueOf(256 * 2), 8);
        field(header, "", 44);
        field(header, String.valueOf(records), 8);
        field(header, "1", 8);
        field(header, "1", 4);
        // the one signal
        field(header, "ECG", 16);
        field(header, "", 80);
        field(header, "mV", 8);
        field(header, String.valueOf(PHYSICAL_MIN), 8);
        field(header, String.valueOf(PHYSICAL_MAX), 8);
        field(header, String.valueOf(DIGITAL_MIN), 8);
        field(header, String.valueOf(DIGITAL_MAX), 8);
        field(header, "", 80);
        field(header, String.valueOf(ECG_SAMPLE_RATE), 8);
        field(header, "", 32);

        OutputStream out = new BufferedOutputStream(new FileOutputStream(file));
        try {
            out.write(header.toString().getBytes(StandardCharsets.US_ASCII));
            double scale = (DIGITAL_MAX - DIGITAL_MIN) / (PHYSICAL_MAX - PHYSICAL_MIN);
            for (int i = 0; i < records * ECG_SAMPLE_RATE; i++) {
                double value = i < samples && signal.get(i) != null ? signal.get(i) : 0.0;
                value = Math.max(PHYSICAL_MIN, Math.min(PHYSICAL_MAX, value));
                long digital = Math.round((value - PHYSICAL_MIN) * scale + DIGITAL_MIN);
                int v = (int) Math.max(DIGITAL_MIN, Math.min(DIGITAL_MAX, digital));
                out.write(v & 0xff);
                out.write((v >> 8) & 0xff);
            }
        } finally {
            out.close();
        }
    }

    /** Appends text left-aligned in a field of the given width, padded with spaces. */
    private static void field(StringBuilder header, String text, int width) {
        String value = text.length() > width ? text.substring(0, width) : text;
        header.append(value);
        for (int i = value.length(); i < width; i++) {
            header.append(' ');
        }
    }
}
