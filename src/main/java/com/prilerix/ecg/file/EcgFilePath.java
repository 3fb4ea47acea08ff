package com.prilerix.ecg.file;

import android.content.Context;

import com.prilerix.ecg.util.PdfFileHelper;
import com.prilerix.framework_common.util.FileUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Where a measurement's files are. A measurement is named by its stamp, the measure time as
 * yyyyMMdd-HHmmss: the report is "stamp.pdf" (EcgPdfReport) and the signal "edf_ecg_stamp.edf"
 * (RecordFiles.saveEdfFile), both in the app's files directory.
 */
public class EcgFilePath {

    public static final String STAMP_FORMAT = "yyyyMMdd-HHmmss";
    public static final String EDF_PREFIX = "edf_ecg_";

    public static String getPdfPath(Context context, String timestamp) {
        return PdfFileHelper.resolve(FileUtils.getDirPath(context, ""), toStamp(timestamp) + ".pdf");
    }

    public static String getPdfPath(Context context, long timeMillis) {
        return getPdfPath(context, format(timeMillis));
    }

    public static String getEdfPath(Context context, String timestamp) {
        return PdfFileHelper.resolve(FileUtils.getDirPath(context, ""), EDF_PREFIX + toStamp(timestamp) + ".edf");
    }

    public static String getEdfPath(Context context, long timeMillis) {
        return getEdfPath(context, format(timeMillis));
    }

    /** The stamp of a measure time in milliseconds. */
    public static String format(long timeMillis) {
        return new SimpleDateFormat(STAMP_FORMAT, Locale.US).format(new Date(timeMillis));
    }

    /**
     * Accepts a stamp as it is, or a measure time written yyyy-MM-dd HH:mm:ss, which is turned into
     * its stamp.
     */
    public static String toStamp(String timestamp) {
        if (timestamp == null) {
            return "";
        }
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(timestamp);
            return new SimpleDateFormat(STAMP_FORMAT, Locale.US).format(date);
        } catch (ParseException e) {
            return timestamp;
        }
    }
}
