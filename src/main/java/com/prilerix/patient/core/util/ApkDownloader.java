/*
 * Starts a DownloadManager download of the app installer once storage permission is in place, then
 * records the download id and a name in DownloadInfo.ID. From then on, that id is what identifies
 * the transfer.
 */
package com.prilerix.patient.core.util;

import com.prilerix.framework_common.constant.ApiConstants;
import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.prilerix.framework_common.constant.AppConstant;
import com.prilerix.framework_common.util.FileUtils;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.core.update.DownloadInfo;
import com.prilerix.patient.core.update.UpdateChecker;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

/**
 * 下载apk
 */

public class ApkDownloader {

    @TargetApi(23)
    public static void downloadApk(final EhcapBaseActivity activity, String edtpaUrl) {

        // A true result from the permission helper ends the call without starting a download, and
        // nothing here retries it afterwards.
        if (StoragePermissionHelper.requestStoragePermission(activity, UpdateChecker.requestCode))
            return;

        try {
            FileUtils.deleteFileQuietly(AppConstant.F_PATIENT_APK);
            // A null or empty URL falls back to a default address built by ApiConstants.host.
            if (TextUtils.isEmpty(edtpaUrl)) edtpaUrl = ApiConstants.host("http://download.example/download/patient");
            activity.showMessage("开始下载心伴医生最新版本");


            //设置下载链接
            DownloadManager mgr = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(edtpaUrl));
            request.allowScanningByMediaScanner();
            // The file is saved as edtpa.apk under the public external directory named downloads,
            // outside app-private storage.
            request.setDestinationInExternalPublicDir("downloads", "edtpa.apk");
            request.setTitle("心伴医生");
            request.setDescription("正在下载心伴医生");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

            // enqueue returns at once and the transfer itself runs in the system service.
            long downloadId = mgr.enqueue(request);

            DownloadInfo.ID.setDownloadId(downloadId);
            DownloadInfo.ID.setAppName("edtpa");
        } catch (Exception e) {
            // Any exception from setup or enqueue is printed and swallowed, so the method returns
            // normally either way.
            ThrowableExtension.printStackTrace(e);
        }
    }

}
