package com.prilerix.ecg.path;

import android.content.Context;

import com.prilerix.ecg.file.EcgFilePath;

/**
 * The file that shows a locally stored measurement: its PDF report.
 */
public class EcgPathHelper {

    public static String getEcgFilePath(Context context, String timestamp) {
        return EcgFilePath.getPdfPath(context, timestamp);
    }

    public static String getEcgFilePath(Context context, long timeMillis) {
        return EcgFilePath.getPdfPath(context, timeMillis);
    }
}
