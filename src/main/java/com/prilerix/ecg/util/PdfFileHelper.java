package com.prilerix.ecg.util;

import java.io.File;

/**
 * Paths of report files.
 */
public class PdfFileHelper {

    /**
     * The path of fileName inside dir. The directory is created when missing.
     */
    public static String resolve(String dir, String fileName) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return new File(folder, fileName).getAbsolutePath();
    }
}
