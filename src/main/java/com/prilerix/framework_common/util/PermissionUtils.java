package com.prilerix.framework_common.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permissions: check, request the missing ones, sort the results, and lead the user to the
 * app's settings when a permission was refused.
 */
public class PermissionUtils {

    /**
     * True when all permissions are held already. Otherwise the missing ones are requested with the
     * code (the answer comes to onRequestPermissionsResult) and false is returned.
     */
    public static boolean requestPermissions(Activity activity, int requestCode, String... permissions) {
        String[] missing = missing(activity, permissions);
        if (missing.length == 0) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing, requestCode);
        return false;
    }

    /** As requestPermissions(Activity, ...), with the answer going to the fragment. */
    public static boolean requestPermissions(Fragment fragment, int requestCode, String... permissions) {
        Context context = fragment.getActivity();
        if (context == null) {
            return false;
        }
        String[] missing = missing(context, permissions);
        if (missing.length == 0) {
            return true;
        }
        fragment.requestPermissions(missing, requestCode);
        return false;
    }

    public static boolean checkAndRequestPermissions(Activity activity, int requestCode, String... permissions) {
        return requestPermissions(activity, requestCode, permissions);
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        return missing(context, permissions).length == 0;
    }

    public static boolean hasPermissions(Context context, List<String> permissions) {
        return hasPermissions(context, permissions.toArray(new String[0]));
    }

    /** True when one of the permissions was refused with "don't ask again". */
    public static boolean hasAlwaysDeniedPermission(Fragment fragment, List<String> permissions) {
        return AndPermission.hasAlwaysDeniedPermission(fragment, permissions);
    }

    public static boolean hasAlwaysDeniedPermission(Activity activity, List<String> permissions) {
        return AndPermission.hasAlwaysDeniedPermission(activity, permissions);
    }

    /**
     * Sorts the answer of a permission request: onSucceed with all permissions when every one was
     * granted, else onFailed with the refused ones.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  PermissionListener listener) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (listener == null) {
            return;
        }
        if (denied.isEmpty()) {
            listener.onSucceed(requestCode, granted);
        } else {
            listener.onFailed(requestCode, denied);
        }
    }

    /**
     * Tells the user why the refused permissions are needed and offers the app's settings page;
     * the return from there comes with the request code.
     */
    public static void requestPermissionsWithRationale(Activity activity, int requestCode, List<String> permissions,
                                                       String message) {
        AndPermission.defaultSettingDialog(activity, requestCode).setMessage(message).show();
    }

    public static void requestPermissionsWithRationale(Fragment fragment, int requestCode, List<String> permissions,
                                                       String message) {
        AndPermission.defaultSettingDialog(fragment, requestCode).setMessage(message).show();
    }

    /**
     * As requestPermissionsWithRationale, with the dialog's cancel button named negativeText and
     * handled by the listener.
     */
    public static void requestPermissionsWithCustomDialog(Activity activity, int requestCode, List<String> permissions,
                                                          String message, String negativeText,
                                                          DialogInterface.OnClickListener negativeListener) {
        AndPermission.defaultSettingDialog(activity, requestCode)
                .setMessage(message)
                .setNegativeButton(negativeText, negativeListener)
                .show();
    }

    /** Opens this app's settings page; the return comes to the fragment with the request code. */
    public static void openSettingsForResult(Fragment fragment, int requestCode) {
        Context context = fragment.getActivity();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        fragment.startActivityForResult(intent, requestCode);
    }

    private static String[] missing(Context context, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : Arrays.asList(permissions)) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing.toArray(new String[0]);
    }
}
