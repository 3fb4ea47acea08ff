package com.prilerix.patient.core.util;

import android.os.Environment;

import java.io.File;

/**
 * Paths of files the patient app writes to external storage.
 */
public class PathUtils {

    /**
     * Directory for photos taken with the camera for a request (not created here; callers run
     * mkdirs on it).
     */
    public static File getPhotoDir() {
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "patient/image/");
    }
}
