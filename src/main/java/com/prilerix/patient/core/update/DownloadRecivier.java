package com.prilerix.patient.core.update;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.prilerix.framework_model.patient.base.UserApplication;
import com.prilerix.patient.core.util.ApkFileHelper;

import java.io.File;

/**
 * Description 下载安装的广播接收者
 */

public class DownloadRecivier extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        long cursor_id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

        long downid = DownloadInfo.ID.getDownloadId();
        String appName = DownloadInfo.ID.getAppName();

        if (cursor_id == downid) {
            final String path = "ECG".equals(appName)
                    ? "/ECG.apk"
                    : "edtpa".equals(appName)
                    ? "/edtpa.apk" : "";

            new Thread(() -> {
                try {
                    if (Build.VERSION.SDK_INT >= 24) {//判读版本是否在7.0以上
                        installWithProvider(path);
                    } else {
                        installLegacy(path);
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }).start();


        }
    }

    private void installLegacy(String path) {
        UserApplication application = UserApplication.getInstance();
        String filePath = application.getFilesDir().getAbsolutePath() + path;
        File apkFile = new File(filePath);
        final File downloadFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/downloads" + path);
        ApkFileHelper.installApk(application, downloadFile);
    }

    private void installWithProvider(String path) {
        UserApplication application = UserApplication.getInstance();
        String filePath = application.getFilesDir().getAbsolutePath() + path;
        File apkFile = new File(filePath);
        final File downloadFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/downloads" + path);
        File copyTarget = new File(application.getFilesDir().getAbsolutePath() + path);
        try {
            ApkFileHelper.copyFile(downloadFile, copyTarget);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        File[] files = application.getFilesDir().listFiles();

        System.out.println(apkFile.exists() + "..." + apkFile.getAbsolutePath());

        for (int i = 0; i < files.length; i++) {
            File file1 = files[i];
            System.out.println(file1.getAbsolutePath() + "...");

        }

        Uri fileUri = FileProvider.getUriForFile(application, "com.prilerix.patient.fileprovider", new File(filePath));
        ApkFileHelper.installApk(application, fileUri);
    }

}
