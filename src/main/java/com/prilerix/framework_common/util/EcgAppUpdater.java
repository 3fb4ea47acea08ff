/*
 * Shows dialogs that ask the user to install or update the ECG app and reports the answer through
 * an UpdateCallback. promptEcgApp picks the install flow for type 1 and the update flow for any
 * other value. The install flow checks the network and, when not on Wi-Fi, asks a second time
 * before confirming; the update flow confirms or cancels directly. Every method returns as soon as
 * a dialog is shown, so results arrive only through the callback.
 */
package com.prilerix.framework_common.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.widget.Toast;

import com.prilerix.framework_common.R;
import com.prilerix.framework_common.callback.UpdateCallback;

/**
 * @Description 提示下载或者更新Ecg应用
 */
public class EcgAppUpdater {
    /**
     * 提示下载或者更新
     */
    public static void promptEcgApp(Context context, int type, UpdateCallback callback) {
        // Only 1 selects the download prompt; 0, 2 or any other number falls through to the update
        // prompt.
        if (type == 1) {
            promptDownload(context, callback);
        } else {
            promptUpdate(context, callback);
        }

    }

    public static void promptDownload(final Context context,final UpdateCallback callback) {
        // No negative button is set, so this flow never calls onCancel; backing out just closes
        // the dialog.
        new AlertDialog.Builder(context)
                .setTitle("温馨提示")
                .setMessage("因测量心电图需要用到ECG App，请进行下载")
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.M)
                    public void onClick(DialogInterface dialog, int which) {
                        // When isNetworkAvailable returns false, the toast appears and the
                        // callback is not called at all.
                        if(!NetworkUtils.isNetworkAvailable(context)){
                            Toast.makeText(context, R.string.net_out,Toast.LENGTH_SHORT).show();
                            return;
                        }
                        startDownload(context,callback);

                    }
                })
                .show();
    }

    public static void promptUpdate(final Context context,final UpdateCallback callback) {
        new AlertDialog.Builder(context)
                .setTitle("温馨提示")
                .setMessage("ECG App有版本更新，是否更新？")
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.M)
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming passes the dialog's context on, so the receiver can start the
                        // update from it.
                        if (callback != null) callback.onConfirm(context);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onCancel();
                    }
                })
                .show();
    }
    @RequiresApi(api = Build.VERSION_CODES.M)
    private static void startDownload(final Context context, final UpdateCallback callback) {
        // On Wi-Fi the download is confirmed at once; otherwise the user must agree again, and
        // choosing 取消 there ends the flow with no callback.
        if (NetworkUtils.isWifiConnected(context)) callback.onConfirm(context);
        else {
            new AlertDialog.Builder(context)
                    .setTitle("提示")
                    .setMessage("尊敬的用户，您不在wifi环境下，是否进行下载？")
                    .setPositiveButton("确认下载", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.onConfirm(context);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .show();

        }



    }

}
