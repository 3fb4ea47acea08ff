package com.prilerix.patient.core.update;

import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.prilerix.framework_common.bean.common.CheckUpdateRespModel;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.patient.EhcPatientApplication;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.core.util.ApkDownloader;

import retrofit2.Response;

/**
 * Description 更新检查器
 */

public class UpdateChecker extends ModelSubscriber {
    private EhcapBaseActivity activity;

    public static int requestCode = 17;

    public UpdateChecker(EhcapBaseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onNext(Object o) {
        showUpdateDialog((Response<CheckUpdateRespModel>) o);
    }

    public void showUpdateDialog(Response<CheckUpdateRespModel> response) {
        CheckUpdateRespModel body = response.body();
        if (body == null || !body.isUpdate()) {
            return;
        }
        EhcPatientApplication.getInstance().downLoadUrl = body.getLink();
        String title = "版本更新";
        if (!TextUtils.isEmpty(response.body().getTitle())) {
            title = response.body().getTitle();
        }
        String notes = "";
        if (!TextUtils.isEmpty(response.body().getNotes())) {
            notes = response.body().getNotes();
        }
        if (body.isObsolete()) {
            //终止弹框
            new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(TextUtils.isEmpty(notes) ? "心伴医生有新版本了，是否立即更新？" : notes)
                    .setPositiveButton("立即更新", (dialog, which) -> {
                        ApkDownloader.downloadApk(activity, body.getLink());
                    })
                    .setCancelable(false)
                    .show();
        } else {
            //非终止弹框
            new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(TextUtils.isEmpty(notes) ? "心伴医生有新版本了，是否立即更新？" : notes)
                    .setPositiveButton("立即更新", (dialog, which) -> {
                        ApkDownloader.downloadApk(activity, body.getLink());
                    })
                    .setNegativeButton("下次再说", null)
                    .show();
        }

    }
}
