/*
 * Shows a form for a new visitor (name, sex, phone and ID number) and posts it to the server.
 * onCreate sets the layout, binds the views, sets up the toolbar title and registers the
 * listeners. The sex field opens a selector. The save button checks the form, maps the sex text to
 * a code, builds a VisitorModel and sends it through patientApi.postVisitor on an IO thread. On
 * success the screen sets RESULT_OK and closes.
 */
package com.prilerix.patient.section.greendao;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.bean.common.PostOkModel;
import com.prilerix.framework_common.util.ClickUtils;
import com.prilerix.framework_common.util.ToolbarHelper;
import com.prilerix.framework_common.util.UiHelper;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.bean.visit.VisitorModel;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhcapBaseActivity;

import retrofit2.Response;

public class AddPatientActivity extends EhcapBaseActivity {

    @InjectView(R.id.toolbar_patient_detail)
    Toolbar mToolbarPatientDetail;
    @InjectView(R.id.tv_ecg_patient_detail)
    TextView mTvEcgPatientDetail;
    @InjectView(R.id.iv_toolbar)
    ImageView mIvToolbar;
    @InjectView(R.id.bt_p_select_save)
    TextView mBtPSelectSave;
    @InjectView(R.id.ll_pd_bt)
    LinearLayout mLlPdBt;
    @InjectView(R.id.et_greendao_page_name)
    EditText mEtGreendaoPageName;
    @InjectView(R.id.et_greendao_page_sex)
    TextView mEtGreendaoPageSex;
    @InjectView(R.id.et_greendao_page_phonenumber)
    EditText mEtGreendaoPagePhonenumber;
    @InjectView(R.id.et_greendao_page_idnumber)
    EditText mEtGreendaoPageIdnumber;
    @InjectView(R.id.btn_save_patient)
    Button mBtnSavePatient;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_patient);
        // Views must be bound before initViews and setupListeners run, since both dereference the
        // injected fields.
        ButterKnife.inject(this);
        intent = getIntent();
        initViews();
        setupListeners();
    }

    private void setupListeners() {
        // The view itself is handed to UiHelper.showSexSelectorForView, and the save handler later
        // reads the sex from this view's text.
        mEtGreendaoPageSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiHelper.showSexSelectorForView(AddPatientActivity.this, mEtGreendaoPageSex);
            }
        });

        mBtnSavePatient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole save is skipped whenever ClickUtils.isFastClick() returns true.
                if (!ClickUtils.isFastClick()) {
                    if (!isFormValid()) {
                        showMessage("请填写完整信息");
                        return;
                    }
                    // Maps the trimmed text: 女 gives F and 男 gives M. Any other non-empty text
                    // leaves the empty string, which is still sent.
                    String sex = "";
                    if (TextUtils.equals("女", mEtGreendaoPageSex.getText().toString().trim())) {
                        sex = "F";
                    } else if (TextUtils.equals("男", mEtGreendaoPageSex.getText().toString().trim())) {
                        sex = "M";
                    }
                    VisitorModel patient = new VisitorModel();
                    patient.setName(mEtGreendaoPageName.getText().toString().trim());
                    patient.setId_number(mEtGreendaoPageIdnumber.getText().toString().trim());
                    patient.setPhone(mEtGreendaoPagePhonenumber.getText().toString().trim());
                    patient.setSex(sex);
                    // The subscriber is a raw ModelSubscriber, so onNext casts each emitted item
                    // to Response<VisitorModel> before forwarding it to onResponse.
                    ModelSubscriber<Response<VisitorModel>> subscriber = new ModelSubscriber() {
                        @Override
                        public void onModelReceived(PostOkModel model) {
                            hideLoading();
                            showMessage(model.getMessage());
                        }

                        @Override
                        public void onNext(Object response) {
                            onResponse((Response<VisitorModel>) response);
                        }

                        // Any response that reaches this method counts as success: the body is
                        // never read, the result is RESULT_OK and the activity finishes.
                        public void onResponse(Response<VisitorModel> response) {
                            hideLoading();
                            showMessage("添加成功");
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onStart() {
                            showLoading();
                        }

                        @Override
                        public void onCompleted() {

                        }
                    };
                    // The request runs on the RxJava IO scheduler, and the callbacks run on the
                    // Android main thread, where the view and activity calls in the subscriber are
                    // made.
                    patientApi.postVisitor(patient).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(subscriber);
                    subscriber.setLoadingView(AddPatientActivity.this);
                }
            }
        });
    }

    /**
     * Returns true only when all four fields have text after trimming, so a field holding only
     * spaces counts as empty.
     */
    private boolean isFormValid() {
        return (!TextUtils.isEmpty(mEtGreendaoPageName.getText().toString().trim())) &&
                (!TextUtils.isEmpty(mEtGreendaoPageSex.getText().toString().trim())) &&
                (!TextUtils.isEmpty(mEtGreendaoPagePhonenumber.getText().toString().trim())) &&
                (!TextUtils.isEmpty(mEtGreendaoPageIdnumber.getText().toString().trim()));
    }

    private void initViews() {
        ToolbarHelper.setupToolbar(mToolbarPatientDetail);
        mTvEcgPatientDetail.setText("添加就诊人信息");

    }
}
