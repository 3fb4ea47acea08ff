/*
 * Shared storage settings, plus a check that external storage is mounted; a read-only mount
 * returns false.
 */
package com.prilerix.framework_common.util;

import android.os.Environment;

public class StorageUtils {
  public static boolean useExternalStorage = false;
  public static String appDirName = "KEZHUANG";

  public static boolean isExternalStorageMounted() {
    return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
  }
}
