package com.prilerix.patient.core.update;

import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.TextView;

import com.prilerix.framework_common.bean.common.CheckUpdateRespModel;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.bean.enity.PostVersionModel;
import com.prilerix.framework_model.patient.net.ApiConstants2;
import com.prilerix.framework_model.patient.net.PatientApi;
import com.prilerix.patient.EhcPatientApplication;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.core.util.ApkDownloader;

import com.google.gson.Gson;

import okhttp3.RequestBody;
import retrofit2.Response;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description 更新检查器
 */

public class UpdateChecker extends ModelSubscriber {
    private EhcapBaseActivity activity;

    public static int requestCode = 17;

    /**
     * Request code of the storage permission asked for before the ECG recorder APK is downloaded.
     */
    public static int storageRequestCode = 18;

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

    /**
     * Asks the server whether this version is outdated (POST version/ with platform, client and
     * version), on the io thread, answering on the main thread.
     */
    private static Observable<Response<CheckUpdateRespModel>> requestVersion(PatientApi api) {
        PostVersionModel versionModel = new PostVersionModel();
        versionModel.platform = "android";
        versionModel.client = "patient";
        versionModel.version = "1.8.3";
        RequestBody body = RequestBody.create(ApiConstants2.JSON_TYPE, new Gson().toJson(versionModel));
        return api.checkUpdate(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Silent check: only the label tells whether a newer version exists.
     */
    public static void checkUpdate(EhcapBaseActivity activity, PatientApi api, final TextView versionLabel) {
        requestVersion(api).subscribe(new ModelSubscriber() {
            @Override
            public void onNext(Object o) {
                CheckUpdateRespModel body = ((Response<CheckUpdateRespModel>) o).body();
                if (versionLabel == null) {
                    return;
                }
                versionLabel.setText(body != null && body.isUpdate() ? "发现新版本" : "已是最新版本");
            }
        });
    }

    /**
     * Check started by the user: an update is offered in the update dialog, otherwise the user is
     * told the app is up to date.
     */
    public static void checkUpdateWithDialog(final EhcapBaseActivity activity, PatientApi api) {
        requestVersion(api).subscribe(new UpdateChecker(activity) {
            @Override
            public void showUpdateDialog(Response<CheckUpdateRespModel> response) {
                CheckUpdateRespModel body = response.body();
                if (body == null || !body.isUpdate()) {
                    activity.showMessage("已是最新版本");
                    return;
                }
                super.showUpdateDialog(response);
            }
        });
    }
}
