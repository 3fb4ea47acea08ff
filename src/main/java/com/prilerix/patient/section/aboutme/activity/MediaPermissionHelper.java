/*
 * Handles the permission result for request code 0 on behalf of MyActivity: when the camera and
 * storage permissions check out, it calls back into the activity's parseCachedUser, and other
 * request codes are ignored.
 */
package com.prilerix.patient.section.aboutme.activity;

import android.Manifest;

import permissions.dispatcher.PermissionUtils;

final class MediaPermissionHelper {

    private static final String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    static void handlePermissionResult(MyActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0:
                // 低于 23 的 targetSdk 需实际持有权限，且所有请求的权限都已授予才继续
                if (PermissionUtils.getTargetSdkVersion(activity) < 23 && !PermissionUtils.hasSelfPermissions(activity, PERMISSIONS)) {
                    return;
                }
                // verifyPermissions must report every entry in grantResults as granted; a single
                // denial skips the callback.
                if (PermissionUtils.verifyPermissions(grantResults))
                    activity.parseCachedUser();
                break;
            default:
                break;
        }
    }
}
