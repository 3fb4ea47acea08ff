/*
 * Shows and hides one reusable loading dialog per helper instance. The dialog is built on the
 * first showProgress call and reused afterwards, still tied to the context it was built with. Each
 * showProgress call records the context that dismissProgress later checks.
 */
package com.prilerix.framework_common.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import com.prilerix.framework_common.R;

/**
 * 进度框
 */
public class ProgressDialogHelper {
    private Context context;
    public Dialog progressDialog;



   public void showProgress(Context context) {
        this.context = context;
        // Nothing is shown on a finishing activity, which can no longer host a dialog window; the
        // context is still recorded first.
        if (context instanceof Activity&&((Activity) context).isFinishing()) {
            return;
        }
       Log.e("TAG","dialog+create");
        if (progressDialog == null) {
            progressDialog = new Dialog(context, R.style.prompt_progress_dailog);// 创建自定义样式dialog
            progressDialog.setContentView(R.layout.global_progress_layout);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }
    public  void dismissProgress() {
        // Calling dismissProgress before any showProgress does nothing.
        if (context == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if ( progressDialog!= null && progressDialog.isShowing()) {
            Log.e("TAG","dialog+dismiss");
            progressDialog.dismiss();
        }
    }
}
