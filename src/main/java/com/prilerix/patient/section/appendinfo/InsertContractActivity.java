/*
 * Creates or edits an emergency contact. With mode 1 and a DangerContractBean extra it fills the
 * form, shows Delete, and saves through ContractService.updateContract; otherwise Save sends
 * createIceContract. In both modes the picker icon opens the system contacts after the
 * READ_CONTACTS permission is granted, and the name is cut to 7 characters. A picked contact's
 * distinct numbers fill the form directly or, when there are several, go to a selection dialog.
 */
package com.prilerix.patient.section.appendinfo;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.bean.common.PostOkModel;
import com.prilerix.framework_common.util.ToolbarHelper;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.bean.DangerContractBean;
import com.prilerix.framework_model.patient.bean.InsertContractModle;
import com.prilerix.framework_model.patient.bean.InsertContractPatchModel;
import com.prilerix.framework_common.util.PermissionUtils;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.core.base.SubscriberBuilder;
import com.prilerix.patient.core.util.DialogHelper;
import com.prilerix.service.ContractService;
import com.yanzhenjie.permission.PermissionListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *
 * 添加联系人   or  编辑联系人
 * */

public class InsertContractActivity extends EhcapBaseActivity {
    @InjectView(R.id.toolbar_patient_detail)
    Toolbar mToolbarPatientDetail;
    @InjectView(R.id.tv_ecg_patient_detail)
    TextView mTvEcgPatientDetail;
    //保存修改
    @InjectView(R.id.bt_p_select_save)
    TextView mBtPSelectSave;
    @InjectView(R.id.ll_pd_bt)
    LinearLayout mLlPdBt;

    //联系人姓名
    @InjectView(R.id.et_dcontract_name)
    EditText mEtDcontractName;
    //联系人电话
    @InjectView(R.id.et_dcontract_phone)
    EditText mEtDcontractPhone;
    @InjectView(R.id.iv_insert_contacts_select)
    ImageView mIvInsertContactsSelect;
    @InjectView(R.id.bt_mycontact_del)
    Button mBtMycontactDel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insert_contract);

        ButterKnife.inject(this);

        ToolbarHelper.setupToolbar(mToolbarPatientDetail);
        // The title and button text are the same in both modes.
        mTvEcgPatientDetail.setText("紧急联系人");
        mBtPSelectSave.setText("保存");
        // Edit needs both mode 1 and a non-null "data" extra. Mode 1 without data falls back to
        // add.
        int mode = getIntent().getIntExtra("mode", 0);
        DangerContractBean contract = (DangerContractBean) getIntent()
                .getSerializableExtra("data");
        if (mode == 1 && contract != null) {
            fillContract(contract);
        } else {
            refresh();
        }

        // Wires the picker and the name limit in both modes.
        loadMore();
    }


    /**
     * Delete and Save both use the contract's huid, which is captured here from the extra.
     */
    private void fillContract(DangerContractBean contract) {
        fillForm(contract);
        mBtMycontactDel.setVisibility(View.VISIBLE);
        mBtMycontactDel.setOnClickListener(view -> {
            // The delete subscriber is built to show progress, toast the message and finish the
            // screen on success.
            ModelSubscriber subscriber = new SubscriberBuilder<Object>(InsertContractActivity.this)
                    .finishOnSuccess(true)
                    .showProgress(true)
                    .toastMessage("删除成功")
                    .buildSubscriber();
            ContractService.deleteContract(contract.getHuid())
                    .subscribe(subscriber);
        });


        mBtPSelectSave.setOnClickListener(v -> {

            new SubscriberBuilder<Object>(InsertContractActivity.this)
                    .toastMessage("修改成功")
                    .showProgress(true)
                    .finishOnSuccess(true)
                    .buildSubscriber().setLoadingView(this);

            // The screen closes only when the HTTP status is successful and the body is non-null;
            // otherwise it stays open.
            ContractService.updateContract(contract.getHuid(), mEtDcontractName.getText().toString().trim(),
                    mEtDcontractPhone.getText().toString().trim())
                    .subscribe(new ModelSubscriber<Response<InsertContractPatchModel>>(activity, false, true) {
                        @Override
                        public void onNext(Response<InsertContractPatchModel> o) {
                            onSuccess(o);
                        }

                        public void onSuccess(Response<InsertContractPatchModel> insertDoctorModleResponse) {
                            if (insertDoctorModleResponse.isSuccessful()) {
                                if (insertDoctorModleResponse.body() != null) {
                                    showMessage("修改成功");
                                    finish();
                                }
                            }

                        }
                    });
        });

    }

    /**
     * Add mode: no delete button, and Save sends a create request.
     */
    private void refresh() {
        mBtMycontactDel.setVisibility(View.GONE);
        //添加操作
        mBtPSelectSave.setOnClickListener(v -> {
            onAddSuccess();
        });
    }


    /**
     * On a grant the contact picker opens. On a denial the permission is requested again with a
     * rationale; request code 13 is the only one this screen sends.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, List<String> grantedPermissions) {
                parseCachedUser();
            }

            @Override
            public void onFailed(int requestCode, List<String> deniedPermissions) {
                PermissionUtils.requestPermissionsWithRationale(InsertContractActivity.this,
                        requestCode, deniedPermissions,
                        getResources().getString(R.string.request_contact_message));
            }
        });
    }

    /**
     * 选择联系人（需要通讯录权限）及姓名长度限制
     */
    private void loadMore() {

        mIvInsertContactsSelect.setOnClickListener(v -> {
            // Without READ_CONTACTS, asks for it with request code 13 and opens nothing yet;
            // onRequestPermissionsResult opens the picker later.
            if (PermissionChecker.checkSelfPermission(this,
                    Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_CONTACTS}, 13);
            } else {
                parseCachedUser();
            }
        });

        mEtDcontractName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: typing "ABCDEFGH" shows the toast and sets "ABCDEFG" with the cursor at
                // 7. That setText fires this method again with length 7, which passes, so it does
                // not loop.
                if (s.length() > 7) {
                    showMessage("最多只能输入7个字");
                    mEtDcontractName.setText(s.toString().substring(0, 7));
                    mEtDcontractName.setSelection(s.toString().substring(0, 7).length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Opens the system contact picker with request code 0.
     */
    private void parseCachedUser() {
        //get information from other application
        //跳转到系统通讯录选择人：
        startActivityForResult(new Intent(Intent.ACTION_PICK,
                ContactsContract.Contacts.CONTENT_URI), 0);

    }

    private String contactName;
    private String contactPhone;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Handles any RESULT_OK without checking requestCode, so it applies to the picker result.
        // It reads the display name and _ID of the first row, then queries that contact's phone
        // rows.
        if (resultCode == RESULT_OK) {
            /**得到ContentResolver对象*/
            ContentResolver reContentResolverol = getContentResolver();
            /**取得电话本中开始一项的光标*/
            Cursor cursor = managedQuery(intent.getData(), null, null, null, null);
            cursor.moveToFirst();
            // 取得联系人名字
            int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
            contactName = cursor.getString(nameFieldColumnIndex);
            //取得电话号码
            String ContactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            // The contact id is concatenated into the selection string.
            Cursor phone = reContentResolverol.query(Phone.CONTENT_URI, null, Phone.CONTACT_ID + " = " + ContactId, null, null);
            if (phone != null) {
                List<String> phoneNumList = new ArrayList<>();
                while (phone.moveToNext()) {
                    // Trims and removes inner spaces before de-duplicating, so "12 34" and "1234"
                    // count as one number.
                    contactPhone = phone.getString(phone.getColumnIndex(Phone.NUMBER)).trim();
                    contactPhone = contactPhone.replaceAll(" ", "");
                    if (!phoneNumList.contains(contactPhone))
                        phoneNumList.add(contactPhone);
                }
                // No numbers leaves the fields unchanged. Exactly one fills name and phone, where
                // contactPhone holds that number after the loop. Two or more open a dialog that
                // receives both fields.
                if (phoneNumList.size() > 0) {
                    if (phoneNumList.size() > 1) {
                        DialogHelper.showPhoneSelectDialog(activity, phoneNumList, contactName, mEtDcontractPhone, mEtDcontractName);
                    } else {
                        mEtDcontractPhone.setText(contactPhone);
                        mEtDcontractName.setText(contactName);
                    }
                }
            }

        }
    }

    /*
    * 网络请求创建联系人
    * */
    private void onAddSuccess() {
        // The first and fourth arguments are fixed as "NA" and "UNKNOWN". Name and phone are sent
        // trimmed, with no check for empty values.
        patientApi.createIceContract("NA", mEtDcontractName.getText().toString().trim(), mEtDcontractPhone.getText().toString().trim(), "UNKNOWN")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ContractCreateCallback());
    }

    private void fillForm(DangerContractBean contract) {
        Log.e("TAG", "huid == " + contract.getHuid());
        mEtDcontractName.setText(contract.getName());
        mEtDcontractPhone.setText(contract.getPhone());
    }


    /**
     * Shows loading when subscribed and hides it on both a response and a received PostOkModel.
     */
    class ContractCreateCallback extends ModelSubscriber<Response<InsertContractModle>> {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onNext(Response<InsertContractModle> data) {
            onCreateSuccess(data);
        }

        /**
         * The screen closes only when the response has a successful HTTP status.
         */
        public void onCreateSuccess(Response<InsertContractModle> insertDoctorModleResponse) {
            // Hidden before the status check, so the indicator goes away even when the response
            // failed and the screen stays open.
            hideLoading();
            if (insertDoctorModleResponse.isSuccessful()) {
                showMessage(getString(R.string.create_success));
                finish();
            }
        }

        @Override
        public void onModelReceived(PostOkModel model) {
            super.onModelReceived(model);
            hideLoading();
        }

        @Override
        public void onStart() {
            super.onStart();
            showLoading();
        }
    }
}
