/*
 * Loads one visitor by the "id" intent extra, fills a form with it, and lets the user save edits
 * or delete the visitor. loadPatient fetches the record through patientApi.getVisitor and stores
 * it in the patient field. updatePatient and deletePatient both read that field, so they depend on
 * the load having finished. Save and delete go through the shared onClick, and each successful
 * call sets RESULT_OK and closes the screen.
 */
package com.prilerix.patient.section.greendao;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.util.ClickUtils;
import com.prilerix.framework_common.util.ToolbarHelper;
import com.prilerix.framework_common.util.UiHelper;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.bean.visit.VisitorModel;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhcapBaseActivity;

import retrofit2.Response;

public class EditPatientActivity extends EhcapBaseActivity implements View.OnClickListener {

    @InjectView(R.id.toolbar_patient_detail)
    Toolbar mToolbarPatientDetail;
    @InjectView(R.id.tv_ecg_patient_detail)
    TextView mTvEcgPatientDetail;
    @InjectView(R.id.bt_p_select_save)
    TextView mBtPSelectSave;
    @InjectView(R.id.ll_pd_bt)
    LinearLayout mLlPdBt;
    @InjectView(R.id.et_patient_name)
    EditText mEtPatientName;
    @InjectView(R.id.et_patient_sex)
    TextView mEtPatientSex;
    @InjectView(R.id.et_patient_birthday)
    TextView mEtPatientBirthday;
    @InjectView(R.id.et_patient_phone)
    EditText mEtPatientPhone;
    @InjectView(R.id.tv_patient_id_number)
    TextView mTvPatientIdNumber;
    @InjectView(R.id.btn_patient_delete)
    Button mBtnPatientDelete;
    private VisitorModel patient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_patient);
        // Binding must come before loadPatient. That method sets the toolbar and button text at
        // once and writes the fetched values into the views later.
        ButterKnife.inject(this);
        loadPatient();
        setupListeners();
    }

    private void setupListeners() {
        mEtPatientSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiHelper.showSexSelectorForView(EditPatientActivity.this, mEtPatientSex);
            }
        });
        // Both buttons share the activity's onClick, which tells them apart by view id.
        mBtPSelectSave.setOnClickListener(this);
        mBtnPatientDelete.setOnClickListener(this);
    }

    private void loadPatient() {
        // If the extra is absent, id is null and is still passed to getVisitor.
        String id = getIntent().getStringExtra("id");
        ToolbarHelper.setupToolbar(mToolbarPatientDetail);
        mBtPSelectSave.setText("保存");
        ModelSubscriber<Response<VisitorModel>> subscriber = new ModelSubscriber() {

            @Override
            public void onNext(Object response) {
                onResponse((Response<VisitorModel>) response);
            }

            public void onResponse(Response<VisitorModel> response) {
                // The fetched body replaces patient. A null body leaves the form empty and makes
                // delete do nothing.
                patient = response.body();
                if (patient == null) {
                    return;
                }
                String idnumber = patient.getId_number();
                mTvEcgPatientDetail.setText(patient.getName());
                mEtPatientName.setText(patient.getName());
                // Only the code M is shown as 男. Any other code, including null, is shown as 女.
                mEtPatientSex.setText(TextUtils.equals(patient.getSex(), "M") ? "男" : "女");
                mEtPatientPhone.setText(patient.getPhone());
                // The ID number is only displayed here; updatePatient sends
                // patient.getId_number(), not this view's text.
                mTvPatientIdNumber.setText(idnumber);
                // The birthday is derived only from an ID number of at least 14 characters; otherwise
                // it stays empty. For example, "XXXXXX20010509XXXX" gives year 2001, month 05 and
                // day 09, shown as 2001年05月09日.
                if (idnumber != null && idnumber.length() >= 14) {
                    // birth date is encoded in the ID number as yyyyMMdd starting at index 6
                    String year = idnumber.substring(6, 10);
                    String month = idnumber.substring(10, 12);
                    String day = idnumber.substring(12, 14);
                    mEtPatientBirthday.setText(year + "年" + month + "月" + day + "日");
                }
            }

            @Override
            public void onCompleted() {

            }
        };
        patientApi.getVisitor(id).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(subscriber);
        subscriber.setLoadingView(this);
    }

    @Override
    public void onClick(View v) {
        // Each action runs only when ClickUtils.isFastClick() returns false. Any other id matches
        // no case and does nothing.
        switch (v.getId()) {
            case R.id.bt_p_select_save:
                if (!ClickUtils.isFastClick()) {
                    updatePatient();
                }
                break;
            case R.id.btn_patient_delete:
                if (!ClickUtils.isFastClick()) {
                    deletePatient();
                }
                break;
        }
    }

    private void deletePatient() {
        // Nothing happens until loadPatient has stored a non-null visitor.
        if (patient == null) {
            return;
        }
        // getMyId() + "" turns the record's id into the string the call takes. Results arrive on
        // the main thread, where setResult and finish are called.
        patientApi.deleteVisitor(patient.getMyId() + "").subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber(activity, true, false) {


            @Override
            public void onNext(Object response) {
                onResponse((Response<Object>) response);
            }

            // Any response counts as success: the body is ignored, the result is RESULT_OK and the
            // activity closes.
            public void onResponse(Response<Object> response) {
                setResult(RESULT_OK);
                showMessage("删除就诊人成功");
                hideLoading();
                finish();
            }
        });

    }

    private void updatePatient() {
        try {
            String sex = mEtPatientSex.getText().toString().trim();
            // The call sends the edited name and phone, a sex code and the ID number kept from the
            // loaded record. For the sex code, 男 gives M and any other text gives F, so an
            // unexpected value is saved as F.
            patientApi.patchVisitor(patient.getMyId() + "", mEtPatientName.getText().toString().trim(),
                    "男".equals(sex) ? "M" : "F", patient.getId_number()
                    , mEtPatientPhone.getText().toString().trim()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ModelSubscriber(activity, true, false) {


                @Override
                public void onNext(Object response) {
                    onResponse((Response<VisitorModel>) response);
                }

                public void onResponse(Response<VisitorModel> response) {
                    setResult(RESULT_OK);
                    showMessage("修改就诊人成功");
                    hideLoading();
                    finish();
                }
            });
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }
}
