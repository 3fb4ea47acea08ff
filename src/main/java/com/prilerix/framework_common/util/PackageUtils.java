/*
 * Reads installed package data, giving null, or -1 as the version code, instead of throwing when
 * the package is absent.
 */
package com.prilerix.framework_common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageUtils {
    public static int getVersionCode(Context context, String pkgName) {
        PackageInfo pi = getPackageInfo(context, pkgName);
        return pi == null ? -1 : pi.versionCode;
    }

    public static PackageInfo getPackageInfo(Context context, String packageName) {
        PackageInfo pi = null;

        // Any exception, including one from a null context or a missing package, is caught here,
        // so callers only ever see null.
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        return pi;
    }

}
