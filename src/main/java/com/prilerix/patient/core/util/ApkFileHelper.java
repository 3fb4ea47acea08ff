/*
 * Helpers for installer files. Two overloads hand an APK to the system package installer through
 * an ACTION_VIEW intent, one copies a file and reports how long the copy took, and one picks the
 * most recently modified entry of the app's download directory. The methods share no state and can
 * be called in any order.
 */
package com.prilerix.patient.core.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.prilerix.patient.EhcPatientApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Date;

/**
 * Apk相关
 */
public class ApkFileHelper {

    /**
     * Note：安装Apk
     *
     * @param mContext {@link Context}
     * @param uri          {@link Uri}
     * @return boolean
     */
    public static boolean installApk(Context mContext, Uri uri) {
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets a non-Activity context start the installer, and the read-permission flag
        // lets the installer open a content URI passed in.
        install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(install);
        // The result is always true; a missing installer surfaces as an exception from
        // startActivity instead.
        return true;
    }

    /**
     * Note：安装Apk
     *
     * @param mContext {@link Context}
     * @param apkFile  apk文件
     * @return boolean
     */
    public static boolean installApk(Context mContext, File apkFile) {
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(install);
        return true;
    }


    /**
     * Note:复制文件
     *
     * @param origin 源文件
     * @param target 目标文件
     * @return 复制耗时(毫秒)
     */
    public static long copyFile(File origin, File target) throws Exception {
        long oldTime = new Date().getTime();
        FileInputStream fis = new FileInputStream(origin);
        FileOutputStream fos = new FileOutputStream(target);

        // One 2 MB buffer (2048 × 1024 bytes) is reused for every read, and each write copies only
        // the size bytes actually read, so a short final chunk is not padded.
        byte[] buf = new byte[2048 * 1024];
        int size = 0;
        while ((size = fis.read(buf)) != -1) {
            fos.write(buf, 0, size);
        }
        fis.close();
        fos.flush();
        fos.close();
        long newTime = new Date().getTime();
        // This is wall-clock milliseconds, measured from before the streams open to after they
        // close.
        return newTime - oldTime;
    }

    /**
     * Note:获取最新下载文件
     */
    public static File getLatestDownloadedFile() {
        File[] temp = EhcPatientApplication.getInstance().getSdcardDownloadDirectory().listFiles();

        // Sorts newest first: the file modified later compares as smaller. With timestamps 100 and
        // 200, the 200 file ends up at index 0. The sort is stable, so files with equal timestamps
        // keep their listing order.
        Arrays.sort(temp, (f1, f2) -> {
            long diff = f1.lastModified() - f2.lastModified();
            if (diff == 0)
                return 0;
            return f1.lastModified() < f2.lastModified() ? 1 : -1;
        });

        // The directory must hold at least one entry; if it is empty, this index throws.
        return temp[0];
    }
}
