/*
 * Edits three medical notes on the current patient, held in mEtIntroHis, mEtIntroDangerdrug and
 * mEtIntroCommondrug, and saves them. onCreate fills the fields from the cached user's bean. The
 * save button sends the trimmed texts through patchAccountMedical on an io thread.
 * SaveIntroCallback then copies them into the app's current user, persists it with UserManager,
 * and closes the screen from a confirmation dialog. The mapping of his to allergy, dangerdrug to
 * taboo and commondrug to common_medicine must stay the same in showPatientInfo, saveIntroduce and
 * onSaveSuccess.
 */
package com.prilerix.patient.section.aboutme.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.util.ClickUtils;
import com.prilerix.framework_common.util.ToolbarHelper;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.bean.EditableInfoPatchModle;
import com.prilerix.framework_model.patient.bean.EhPatientDetail;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.core.util.UserManager;

import retrofit2.Response;

/**
 * 自我介绍
 */

public class SelfIntroduceActivity extends EhcapBaseActivity implements View.OnClickListener {


    @InjectView(R.id.et_intro_his)
    EditText mEtIntroHis;
    @InjectView(R.id.et_intro_dangerdrug)
    EditText mEtIntroDangerdrug;
    @InjectView(R.id.et_intro_commondrug)
    EditText mEtIntroCommondrug;

    @InjectView(R.id.toolbar_patient_detail)
    Toolbar mToolbarPatientDetail;

    @InjectView(R.id.tv_ecg_patient_detail)
    TextView mTvEcgPatientDetail;

    @InjectView(R.id.bt_p_edittag_save)
    TextView mBtPEdittagSave;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_introduce);
        // Views are injected before initView, initListener and showPatientInfo, which all use the
        // bound fields.
        ButterKnife.inject(this);
        initView();
        initListener();
        showPatientInfo();
        ToolbarHelper.setupToolbar(mToolbarPatientDetail);
    }

    private void saveIntroduce() {
        SaveIntroCallback saveIntroCall = new SaveIntroCallback();
        saveIntroCall.setLoadingView(this);
        // The argument order is his, dangerdrug, commondrug; changing it would store each note
        // under another property on the server.
        patientApi
                .patchAccountMedical(mEtIntroHis.getText().toString().trim(), mEtIntroDangerdrug.getText().toString().trim(), mEtIntroCommondrug.getText().toString().trim())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(saveIntroCall);

    }

    /**
     * Only onNext does any work; onCompleted is empty, and closing the screen is left to the
     * dialog button.
     */
    class SaveIntroCallback extends ModelSubscriber<Response<EditableInfoPatchModle>> {

        @Override
        public void onNext(Response<EditableInfoPatchModle> response) {
            onSaveSuccess(response);
        }

        @Override
        public void onCompleted() {
        }

        /**
         * A non-2xx response returns early and changes nothing locally. On success the texts are
         * read from the fields again at this point and trimmed the same way as when they were
         * sent.
         */
        public void onSaveSuccess(Response<EditableInfoPatchModle> response) {
            if (!response.isSuccessful()) {
                return;
            }
            EhPatientDetail bean = app.getCurrentUser().getBean();
            bean.setAllergy(mEtIntroHis.getText().toString().trim());
            bean.setCommon_medicine(mEtIntroCommondrug.getText().toString().trim());
            bean.setTaboo(mEtIntroDangerdrug.getText().toString().trim());
            // saveCurrentUser runs after all three setters, so the saved copy holds the new
            // values.
            UserManager.saveCurrentUser();
            new AlertDialog.Builder(SelfIntroduceActivity.this)
                    .setTitle("修改成功")
                    .setNegativeButton("确定", (dialog, which) -> SelfIntroduceActivity.this.finish())
                    .show();
        }
    }

    private void showPatientInfo() {
        // The bean is used without a null check, so this screen expects a cached user that has a
        // bean.
        EhPatientDetail bean = user.getBean();
        mEtIntroCommondrug.setText(bean.getCommon_medicine());
        mEtIntroDangerdrug.setText(bean.getTaboo());
        mEtIntroHis.setText(bean.getAllergy());
    }

    private void initView() {
        initToolbar();
    }

    private void initListener() {
        mBtPEdittagSave.setOnClickListener(this);
    }

    private void initToolbar() {
        mTvEcgPatientDetail.setTextColor(Color.parseColor("#ffffff"));
        mToolbarPatientDetail.setTitle("");
        setSupportActionBar(mToolbarPatientDetail);
        // getSupportActionBar is non-null here because setSupportActionBar was called just before
        // with the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbarPatientDetail.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the save button is registered with this listener, so every click that passes the
        // check saves.
        if (!ClickUtils.isFastClick()) {
            saveIntroduce();
        }
    }

}
