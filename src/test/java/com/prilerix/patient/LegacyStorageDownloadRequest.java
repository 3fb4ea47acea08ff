package com.prilerix.patient;

import android.app.DownloadManager;
import android.os.Build;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;

/**
 * Host emulation (registered in robolectric.properties): DownloadManager.Request.setDestinationInExternalPublicDir as
 * the phone's platform runs it. For an app targeting SDK 28 (legacy view of external storage) the platform makes the
 * named public folder itself, whatever its name; only apps with the scoped view go through the download provider,
 * which takes nothing but the standard folders. Robolectric's own shadow applies that standard-folder rule to every
 * app on SDK 29+ ("Not one of standard directories: downloads"); it keeps doing so for scoped-view apps here.
 */
@Implements(DownloadManager.Request.class)
public class LegacyStorageDownloadRequest extends ShadowDownloadManager.ShadowRequest {

    @RealObject
    DownloadManager.Request request;

    @Implementation
    @Override
    protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) throws Exception {
        if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q
                || !Environment.isExternalStorageLegacy()) {
            return super.setDestinationInExternalPublicDir(dirType, subPath);
        }
        File file = Environment.getExternalStoragePublicDirectory(dirType);
        if (file.exists() ? !file.isDirectory() : !file.mkdirs()) {
            throw new IllegalStateException("Unable to create directory: " + file.getAbsolutePath());
        }
        setDestinationFromBase(file, subPath);
        return request;
    }
}
