/*
 * Collects a home address and an emergency contact and saves both to the server. Typing in the
 * home field requests AMap input tips; onGetInputtips turns their names into the field's dropdown
 * and, on a pick, builds position from the matching tip. The contacts icon checks READ_CONTACTS
 * and, when granted, opens the system contact picker, whose result fills the name and phone
 * fields. Saving needs a picked position, creates the address with type HOME, and only then
 * creates the contact, finishing the screen on success.
 */
package com.prilerix.patient.section.enmergency;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.prilerix.framework_common.bean.common.PostOkModel;
import com.prilerix.framework_common.exception.ApiError;
import com.prilerix.framework_common.util.ToolbarHelper;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.bean.InsertContractModle;
import com.prilerix.framework_model.patient.bean.PositionBean;
import com.prilerix.framework_common.util.PermissionUtils;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhcapBaseActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class AddContractAddressActivity extends EhcapBaseActivity implements Inputtips.InputtipsListener {


    @InjectView(R.id.toolbar_patient_detail)
    Toolbar toolbarPatientDetail;
    @InjectView(R.id.tv_ecg_patient_detail)
    TextView tvEcgPatientDetail;
    @InjectView(R.id.bt_p_select_save)
    TextView btPSelectSave;
    @InjectView(R.id.ll_pd_bt)
    LinearLayout llPdBt;
    @InjectView(R.id.et_add_contract_home)
    AutoCompleteTextView etAddContractHome;
    @InjectView(R.id.et_add_contract_door)
    AutoCompleteTextView etAddContractDoor;
    @InjectView(R.id.et_dcontract_name)
    EditText etDcontractName;
    @InjectView(R.id.et_dcontract_phone)
    EditText etDcontractPhone;
    @InjectView(R.id.iv_insert_contacts_select)
    ImageView ivInsertContactsSelect;
    /**
     * Null until a dropdown row is picked; the save button refuses to send while it is null.
     */
    private PositionBean position;
    /**
     * Set from the picked contact in onActivityResult and copied into the name field.
     */
    private String contactName;
    /**
     * Holds the last phone number read for the picked contact.
     */
    private String contactPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contract_address);
        ButterKnife.inject(this);
        ToolbarHelper.setupToolbar(toolbarPatientDetail);
        tvEcgPatientDetail.setText("常用地址");
        btPSelectSave.setText("保存");
        // Listeners are wired only after ButterKnife.inject, since they attach to injected views.
        refresh();
    }


    /**
     * 设置选择联系人与保存按钮的点击事件
     */
    private void refresh() {
        // Every non-blank change of the home field asks for input tips; they arrive in onGetInputtips.
        etAddContractHome.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String newText = s.toString().trim();
                if (!TextUtils.isEmpty(newText)) {
                    // Each non-blank change starts a new asynchronous request; every result that
                    // arrives replaces the dropdown in onGetInputtips.
                    Inputtips inputTips = new Inputtips(AddContractAddressActivity.this, new InputtipsQuery(newText, ""));
                    inputTips.setInputtipsListener(AddContractAddressActivity.this);
                    inputTips.requestInputtipsAsyn();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        ivInsertContactsSelect.setOnClickListener((view) -> {
            // Without the permission a request is made with code 13 and the picker is not opened;
            // onSucceed does nothing, so a further tap opens it.
            if (PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 13);
            } else {
                loadMore();
            }
        });


        btPSelectSave.setOnClickListener((view) -> {

            // position is only set by choosing a tip from etAddContractHome, so without a pick the
            // save asks for one. The address is inserted first; the contact is inserted only if that
            // response succeeds, otherwise an ApiError is emitted.
            if (position == null) {
                showMessage(getString(R.string.ice_find_address_hint));
                return;
            }
            // The door field text goes in the third argument and the type is fixed to HOME; the
            // other values come from the picked tip.
            patientApi.createAddress(position.name, position.location, etAddContractDoor.getText().toString().trim(), "false", position.lat, position.lon, position.zip, "HOME")
                    //先插入地址
                    .observeOn(rx.schedulers.Schedulers.io())
                    .subscribeOn(rx.schedulers.Schedulers.io()).flatMap(adressBeanResponse -> {
                        if (!adressBeanResponse.isSuccessful()) {
                            return rx.Observable.error(new ApiError("网络", true));
                        }
                        String contractPhone = etDcontractPhone.getText().toString().trim();
                        String name = etDcontractName.getText().toString().trim();
                        // Name and phone are read from the fields when the address reply arrives,
                        // not at the click; "NA" and "UNKNOWN" are fixed arguments.
                        return patientApi.createIceContract("NA", name, contractPhone, "UNKNOWN");
                    }).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ModelSubscriber<Response<InsertContractModle>>() {
                        @Override
                        public void onNext(Response<InsertContractModle> insertContractModleResponse) {
                            onResponse(insertContractModleResponse);
                        }

                        @Override
                        public void onCompleted() {

                        }


                        // A failed contact response shows a message and keeps the screen; success
                        // shows a message and finishes without setting a result.
                        public void onResponse(Response<InsertContractModle> response) {
                            if (!response.isSuccessful()) {
                                showMessage("保存失败");
                                return;
                            }
                            showMessage("保存成功");
                            finish();
                        }

                        @Override
                        public void onModelReceived(PostOkModel postOk) {

                        }
                    });
            //插入紧急联系人
        });
    }


    /**
     * 获取手机联系人
     */
    private void loadMore() {
        // Uses request code 0; onActivityResult does not look at the request code, so any
        // RESULT_OK result is treated as a picked contact.
        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 0);
    }


    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // A cancelled pick leaves the name and phone fields as they were.
        if (resultCode == Activity.RESULT_OK) {
            ContentResolver reContentResolverol = getContentResolver();
            Uri contactData = data.getData();
            Cursor cursor = managedQuery(contactData, null, null, null, null);
            // The picked contact URI selects one row; its display name and _ID are read from that
            // row.
            cursor.moveToFirst();

            // 获得DATA表中的名字
            contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            // 条件为联系人ID
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));


            // 获得DATA表中的电话号码，条件为联系人ID,因为手机号码可能会有多个
            Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);

            // Every phone row of the contact overwrites both fields, so the last number in the
            // cursor is the one that remains.
            if (phone != null) {
                while (phone.moveToNext()) {
                    contactPhone = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).trim();
                    // Trimming and removing inner spaces turns " 12 34 " into "1234".
                    contactPhone = contactPhone.replaceAll(" ", "");
                    etDcontractName.setText(contactName);
                    etDcontractPhone.setText(contactPhone);
                }
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only denial is acted on: PermissionUtils shows a rationale using request_contact_message
        // for the denied permissions.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, new com.yanzhenjie.permission.PermissionListener() {
            @Override
            public void onSucceed(int requestCode, List<String> grantPermissions) {

            }

            @Override
            public void onFailed(int requestCode, List<String> deniedPermissions) {
                PermissionUtils.requestPermissionsWithRationale(AddContractAddressActivity.this, requestCode, deniedPermissions, getResources().getString(R.string.request_contact_message));
            }
        });
    }

    @Override
    public void onGetInputtips(List<Tip> list, int resultCode) {
        Log.e("test", "list:" + (list == null || list.isEmpty() ? "" : list.get(0).getName()));
        Log.e("test", "list:" + resultCode);
        // Any other result code leaves the current dropdown and click listener unchanged.
        if (resultCode == 1000) {
            List<String> listString = new ArrayList<>();
            // Dropdown rows hold tip names in list order; the adapter uses the item_adress layout.
            for (int j = 0; j < list.size(); j++) {
                listString.add(list.get(j).getName());
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(),
                    R.layout.item_adress, listString);
            Log.e("test", "size:" + listString.size());
            etAddContractHome.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // Replaced with each result and bound to that result's list, so a pick is looked up in
            // the tips that produced the dropdown shown.
            etAddContractHome.setOnItemClickListener((adapterView, view, index, rowId) -> {
                Log.e("test", "position");
                for (Tip t : list) {
                    // The clicked row is read as a TextView and matched by name; if several tips
                    // share that name, each match rebuilds position and the last one wins.
                    if (TextUtils.equals(t.getName(), ((TextView) view).getText().toString())) {
                        Log.e("test", "t:" + t.getName() + "..." + t.getDistrict() + "..." + t.getAdcode() + "..." + t.getAddress() + "..."
                                + t.getPoiID() + "..." + t.getPoint());
                        // If copying a tip throws, the stack trace is printed and position keeps
                        // the fields set before the failure.
                        try {
                            position = new PositionBean();
                            position.name = t.getName();
                            position.lat = "" + t.getPoint().getLatitude();
                            position.lon = "" + t.getPoint().getLongitude();
                            position.zip = "" + t.getAdcode();
                            position.detail = "";
                            position.location = t.getAddress();
                        } catch (Exception e) {
                            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                        }
                    }
                }
            });
        }

    }
}
