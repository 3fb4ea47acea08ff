/*
 * Checks external storage read and write permissions, requests both when either is missing, and
 * reads the result array from a permission callback.
 */
package com.prilerix.patient.core.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;

public class StoragePermissionHelper {
    private static int requestCodeStorage = 20;

    /**
     * Returns true when a request was launched, meaning the caller should stop and wait for the
     * result. Returns false when both permissions are already granted.
     */
    public static boolean requestStoragePermission(Activity activity, int requestCode) {
        int writePerm = PermissionChecker.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
        int readPerm = PermissionChecker.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE");
        if (writePerm != PackageManager.PERMISSION_GRANTED || readPerm != PackageManager.PERMISSION_GRANTED) {
            String[] permissions = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
            return true;
        }
        return false;
    }

    /**
     * True only for a non-empty array where every entry is granted; an empty array gives false.
     */
    public static boolean isPermissionGranted(int[] grantResults) {
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted = granted && result == PackageManager.PERMISSION_GRANTED;
        }
        return granted;
    }
}
