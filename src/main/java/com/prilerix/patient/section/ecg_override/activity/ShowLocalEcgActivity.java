/*
 * Shows an ECG report stored only on the device, reusing the report screen of ShowEcgNewActivity.
 * The record and its child data are read from the database by the "huid" extra, and the screen
 * closes when nothing is found. Uploading replaces the record with the server's copy. When the
 * record later refreshes with a huid different from its measure time, the screen hands over to
 * ShowEcgNewActivity. Deleting removes the database row if saved, removes the raw file, and
 * notifies lists with onRefreshEcg.
 */
package com.prilerix.patient.section.ecg_override.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.prilerix.ecg.path.EcgPathHelper;
import com.prilerix.framework_common.bean.ecg.RealmPatientEcgObject;
import com.prilerix.framework_common.bean.event.onRefreshEcg;
import com.prilerix.framework_common.callback.EmptyCallback;
import com.prilerix.framework_common.util.FileUtils;
import com.prilerix.framework_common.util.StatusLabelUtils;
import com.prilerix.framework_common.db.DbHelper;
import com.prilerix.patient.section.ecg_override.presenter.EcgRecordPresenter;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * 显示心电报告
 */

public class ShowLocalEcgActivity extends ShowEcgNewActivity{


    public static void start(Context context, String huid) {
        Intent intent = new Intent(context, ShowLocalEcgActivity.class);
        intent.putExtra("huid", huid);
        context.startActivity(intent);
    }

    @Override
    public void loadMore() {

        // getDBChild is called only when a record was found. onAddSuccess finishes the screen when
        // ecgObject stays null.
        ecgObject = DbHelper.queryFirstByField(RealmPatientEcgObject.class,"huid",getIntent().getStringExtra("huid"));
        if(ecgObject != null) ecgObject.getDBChild();
    }

    @Override
    public void initData() {
        super.initData();

        if(ecgObject != null){
            //若在该页面内上传了此心电时，刷新页面
            ecgObject.setOnRefreshListener(new RealmPatientEcgObject.OnRefreshListener() {
                @Override
                public void onRefresh(RealmPatientEcgObject ecg) {
                    // A huid equal to the measure time marks a local-only record. Once they
                    // differ, the record has been uploaded and the online report screen takes
                    // over.
                    if(!TextUtils.equals(ecg.getHuid(),ecg.getMeasure_time())){
                        ShowEcgNewActivity.start(activity,ecg.getHuid());
                        finish();
                    }
                }
            });
        }
    }

    @Override
    public void onAddSuccess() {

        if(ecgObject == null){
            finish();
            return;
        }

        note = ecgObject.getNote();
        showSelectedEcg(ecgObject);
        showDescription();

        // 显示心电结论状态
        StatusLabelUtils.setStatusLabel(ecgObject.getRead_type(),ecgObject.getResult_type(), ecgObject.getBpm()+"", mTvItemEcghistoryBpm, mTvItemEcghistoryState, mLlLableBg, mTvItemIdentity);

    }

    @Override
    protected void showDescriptionText(String des) {
        mTvEcgDes.setText(des);
        mTvEcgDesDate.setText("描述时间 "+ecgObject.getMeasure_time());
    }

    @Override
    protected void loadPdf(RealmPatientEcgObject ecgObject) {

        //原始文件
        String path = EcgPathHelper.getEcgFilePath(activity, ecgObject.getTimestamp());
        // The raw file is shown only if it exists. Otherwise nothing is displayed.
        File ecgFile = new File(path);
        if (ecgFile.exists())
            showFile(ecgFile);
    }

    @Override
    protected void deleteEcg() {
        // Only a saved record has a database row to delete. The raw file is deleted either way.
        if(ecgObject.isSaved())
            ecgObject.delete();

        FileUtils.deleteFile(EcgPathHelper.getEcgFilePath(activity,ecgObject.getTimestamp()));

        EventBus.getDefault().post(new onRefreshEcg());
        showMessage("删除成功！");
        finish();
    }

    @Override
    protected void requestReadEcg() {

        collectRemark();
        ecgObject.setNote(remark);

        // On success the record and ecgHuid are replaced by the uploaded copy before lists are
        // told to reload.
        EcgRecordPresenter presenter = (EcgRecordPresenter) new EcgRecordPresenter(activity).enable();
        presenter.uploadEcg(ecgObject, new EmptyCallback<RealmPatientEcgObject>() {
            @Override
            public void onSuccess(RealmPatientEcgObject bean) {

                ShowLocalEcgActivity.this.ecgObject = bean;
                ecgHuid = ecgObject.getHuid();

                onUploadSuccess();
            }

        });

    }


    @Override
    protected void submitRead(boolean performUpload) {
        collectRemark();
        ecgObject.setNote(remark);
        // Keeps the note locally only. The performUpload flag is not read here.
        ecgObject.saveSelf(true);
    }

    /**
     * The uploaded record is now on the server: lists showing ECGs reload.
     */
    private void onUploadSuccess() {
        EventBus.getDefault().post(new onRefreshEcg());
        showMessage("上传成功！");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clearing the listener stops the record from holding this activity after it is destroyed.
        if(ecgObject != null) ecgObject.setOnRefreshListener(null);
    }
}
