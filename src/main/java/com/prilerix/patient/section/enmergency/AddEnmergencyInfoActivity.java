/*
 * Collects an ID number, a home address and one emergency contact for an emergency card, then
 * hands them to payment. refresh starts three background loads that fill in the patient's name,
 * phone and ID number, the saved HOME address, and the first stored emergency contact. Typing in
 * the home-address field queries Inputtips, and picking a suggestion sets selectedPosition, which
 * resetConfiguration prefers over the loaded home address. The next button submits the resulting
 * IceInfoModel, reads the service price, fetches the best coupon and opens PayIceActivity. An
 * OnPayIceFinishEvent, received while the activity is registered on EventBus between onCreate and
 * onDestroy, closes this screen.
 */
package com.prilerix.patient.section.enmergency;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.prilerix.framework_common.bean.event.OnPushRefreshEvent;
import com.prilerix.framework_common.exception.ApiError;
import com.prilerix.framework_common.util.ToolbarHelper;
import com.prilerix.framework_common.util.ClickUtils;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.bean.AdressBean;
import com.prilerix.framework_model.patient.bean.AssetServiceRespModel;
import com.prilerix.framework_model.patient.bean.CouponsBean;
import com.prilerix.framework_model.patient.bean.DangerContractBean;
import com.prilerix.framework_model.patient.bean.EhPatientDetail;
import com.prilerix.framework_model.patient.bean.IceInfoModel;
import com.prilerix.framework_model.patient.bean.OnPayIceFinishEvent;
import com.prilerix.framework_model.patient.bean.PositionBean;
import com.prilerix.framework_common.util.PermissionUtils;
import com.prilerix.framework_model.patient.order.ReportType;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.core.support.CouponWrapper;
import com.prilerix.patient.core.util.DialogHelper;
import com.prilerix.patient.section.pay_override.PayIceActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * Acts as its own TextWatcher and click listener for the home-address field, as the click listener
 * for the contact icon, and as the receiver of Inputtips suggestion results.
 */
public class AddEnmergencyInfoActivity extends EhcapBaseActivity implements TextWatcher, View.OnClickListener, Inputtips.InputtipsListener {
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
    @InjectView(R.id.tv_enmergency_name)
    TextView mTvEnmergencyName;
    @InjectView(R.id.tv_enmergency_phonenumber)
    TextView mTvEnmergencyPhonenumber;
    @InjectView(R.id.tv_enmergency_cardnumber)
    EditText mTvEnmergencyCardnumber;
    @InjectView(R.id.et_enmergency_home_address)
    AutoCompleteTextView mEtEnmergencyHomeAddress;
    @InjectView(R.id.et_adress)
    AutoCompleteTextView mEtAdress;
    @InjectView(R.id.ll_adress_name)
    LinearLayout mLlAdressName;
    @InjectView(R.id.et_dcontract_name)
    EditText mEtDcontractName;
    @InjectView(R.id.et_dcontract_phone)
    EditText mEtDcontractPhone;
    @InjectView(R.id.iv_insert_contacts_select)
    ImageView mIvInsertContactsSelect;
    @InjectView(R.id.btn_enmergency_next)
    Button mBtnEnmergencyNext;
    /**
     * Filled only from the contact picker in onActivityResult. contactPhone ends up holding the
     * last number read from the picked contact's phone rows.
     */
    private String contactName, contactPhone;
    /**
     * Set inside the submit chain from the first register service, then read by the coupon handler
     * on the main thread, so it holds the price from the latest submission.
     */
    private String defaultPrice;
    /**
     * The first saved address of type HOME from an address load. It stays null until one is found,
     * and a later load that finds none does not clear it.
     */
    private AdressBean homeAddress;
    private String homeHuid;
    /**
     * The suggestion picked from the address dropdown. When it is non-null, it replaces
     * homeAddress as the source of the submitted address name and coordinates.
     */
    private PositionBean selectedPosition;
    private int defaultIndex = 1;
    private int maxIndex = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_enmergency_info);
        // Must run before any view field is used below; until then every bound field is null.
        ButterKnife.inject(this);

        mEtEnmergencyHomeAddress.clearFocus();

        ToolbarHelper.setupToolbar(mToolbarPatientDetail);
        mTvEcgPatientDetail.setText("添加信息");

        // refresh only starts asynchronous requests, so the views are filled in later on the main
        // thread, after the listeners below are attached.
        refresh();
        parseCachedUser();
        // Paired with the unregister in onDestroy; without it, the push-refresh and
        // payment-finished events would not reach this activity.
        EventBus.getDefault().register(this);
    }


    /**
     * Starts the patient-account request, the address load and the emergency-contact request one
     * after another without waiting. Each result writes only its own views, so the order in which
     * they arrive does not matter.
     */
    private void refresh() {
        ModelSubscriber<Response<EhPatientDetail>> patientSubscriber = new ModelSubscriber<Response<EhPatientDetail>>() {


            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(Response<EhPatientDetail> response) {
                updateDetail(response);
            }

            void updateDetail(Response<EhPatientDetail> response) {
                EhPatientDetail patientDetail = response.body();
                String list = patientDetail.getId_number();
                // An ID number already on record is shown and made non-focusable so it cannot be
                // edited. An empty one leaves the field focusable for the user to type it in.
                if (TextUtils.isEmpty(list)) {
                    mTvEnmergencyCardnumber.setFocusable(true);
                } else {
                    mTvEnmergencyCardnumber.setText(list);
                    mTvEnmergencyCardnumber.setFocusable(false);
                }
                mTvEnmergencyName.setText(patientDetail.getName());
                mTvEnmergencyPhonenumber.setText(patientDetail.getPhone());
            }
        };
        // The request runs on the io scheduler and delivers its result on the main thread, which
        // the view updates in the subscriber need.
        patientApi.getPatientAccount("full")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(patientSubscriber);

        loadMore();

        ModelSubscriber<Response<List<DangerContractBean>>> subscriber = new ModelSubscriber<Response<List<DangerContractBean>>>() {


            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(Response<List<DangerContractBean>> listResponse) {
                applyDangerContacts(listResponse);
            }

            void applyDangerContacts(Response<List<DangerContractBean>> response) {
                // Only the first stored contact is shown. A null body or an empty list makes
                // get(0) throw; the exception is caught, and both contact fields stay as they
                // were.
                try {
                    String name = response.body().get(0).getName();
                    String phone = response.body().get(0).getPhone();
                    mEtDcontractName.setText(name);
                    mEtDcontractPhone.setText(phone);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        subscriber.setLoadingView(this);
        patientApi.getDangerContracts()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    private void loadMore() {
        HomeAddressSubscriber subscriber = new HomeAddressSubscriber();

        subscriber.setLoadingView(this);
        patientApi.getAddresses()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    private void parseCachedUser() {
        mBtnEnmergencyNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks for which ClickUtils.isFastClick returns true are ignored.
                if (!ClickUtils.isFastClick()) {
                    String card_id = mTvEnmergencyCardnumber.getText().toString().trim();
                    // The ID number is the only field checked here; an empty contact or address is
                    // still submitted.
                    if (TextUtils.isEmpty(card_id)) {
                        showMessage("身份证号不能为空");
                    } else {
                        onAddSuccess();
                    }
                }
            }
        });
        mEtEnmergencyHomeAddress.addTextChangedListener(this);
        mIvInsertContactsSelect.setOnClickListener(this);
        mEtEnmergencyHomeAddress.setOnClickListener(this);
    }


    /**
     * Only delegates to onDeleteSuccess, which runs the whole submit-and-pay chain.
     */
    private void onAddSuccess() {
        onDeleteSuccess();
    }

    /**
     * Chains three requests: patch the emergency info, load the register services, then fetch the
     * best coupon for the first service's price. A failed step becomes an ApiError, which skips
     * the remaining steps and reaches the subscriber as an error instead of opening payment.
     */
    private void onDeleteSuccess() {
        IceInfoModel iceInfoModel = resetConfiguration();
        patientApi.patchIceInfo(iceInfoModel)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .flatMap(response ->
                        {
                            // Only a successful patch moves on to loading the services; any other
                            // response ends the chain with the submit-failed error.
                            if (response.isSuccessful()) {
                                return patientApi.getIceRegisterServices();
                            } else {
                                return rx.Observable.error(new ApiError("信息提交失败，请重试！", true));
                            }
                        }
                )
                .flatMap(response -> {
                    List<AssetServiceRespModel> models = response.body();
                    // Needs a successful response with at least one service. The first entry's
                    // default price is saved to defaultPrice and also sent, with the ICE_REGISTER
                    // type, as the amount for the coupon lookup.
                    if (response.isSuccessful() && models != null && !models.isEmpty()) {
                        AssetServiceRespModel assetServiceRespModel = models.get(0);
                        defaultPrice = assetServiceRespModel.getDefault_price();
                        return patientApi.getBestCoupon(user.getBean().getHuid(), "ICE_REGISTER", assetServiceRespModel.getDefault_price() + "", null);
                    } else {
                        return rx.Observable.error(new ApiError("获取急救卡价格失败，请重新再试！", true));
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<Response<CouponsBean>>(activity) {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(Response<CouponsBean> bean) {
                        handleCoupon(bean);

                    }

                    void handleCoupon(Response<CouponsBean> bean) {
                        CouponsBean coupon = bean.body();
                        // The coupon is passed on only when one came back and the saved price is
                        // non-empty and not zero. For a price of "0", Double.valueOf gives 0.0, so
                        // payment opens without a coupon. For "30", the price text is stored on
                        // ReportType.ICE and the coupon is wrapped and passed along.
                        if (coupon != null && !TextUtils.isEmpty(defaultPrice) && Double.valueOf(defaultPrice)!=0) {
                            ReportType.ICE.setPriceText(defaultPrice);
                            PayIceActivity.start(AddEnmergencyInfoActivity.this, ReportType.ICE, new CouponWrapper(coupon));
                        } else {
                            PayIceActivity.start(AddEnmergencyInfoActivity.this, ReportType.ICE);
                        }
                    }
                });
    }


    @NonNull
    private IceInfoModel resetConfiguration() {
        String card_id = mTvEnmergencyCardnumber.getText().toString().trim();
        // These locals shadow the fields of the same name, so what is sent is the current text of
        // the two contact fields, including any edits made after picking a contact.
        String contactName = mEtDcontractName.getText().toString().trim();
        String contactPhone = mEtDcontractPhone.getText().toString().trim();
        IceInfoModel.IceContactBean iceContactBean = new IceInfoModel.IceContactBean();
        iceContactBean.setName(contactName);
        iceContactBean.setPhone(contactPhone);


        IceInfoModel.AddressBean addressBean = new IceInfoModel.AddressBean();
        // A picked suggestion wins: its name, coordinates and address text are used, and the
        // free-text detail comes from the second address field.
        if (selectedPosition != null) {
            addressBean.setName(selectedPosition.name);
            addressBean.setDetail(mEtAdress.getText().toString().trim());
            addressBean.setLat(selectedPosition.lat);
            addressBean.setLocation(selectedPosition.location);
            addressBean.setLon(selectedPosition.lon);
        } else {
            // Falls back to the loaded home address. If none was loaded, homeAddress is null and
            // the call throws, so the address is sent as null rather than as a half-filled object.
            try {
                addressBean.setName(mEtEnmergencyHomeAddress.getText().toString().trim());
                addressBean.setDetail(mEtAdress.getText().toString().trim());
                addressBean.setLon(homeAddress.getLon() + "");
                addressBean.setLocation(homeAddress.getLocation());
                addressBean.setLat(homeAddress.getLat() + "");
            } catch (Exception e) {
                addressBean = null;
            }
        }

        IceInfoModel iceInfoModel = new IceInfoModel();

        iceInfoModel.setId_number(card_id);
        iceInfoModel.setAddress(addressBean);
        iceInfoModel.setIce_contact(iceContactBean);
        String json = gson.toJson(iceInfoModel);
        System.out.println("json:" + json);
        return iceInfoModel;
    }

    /**
     * A push refresh reloads the account, address and contact data, overwriting what those fields
     * show.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onEvent(OnPushRefreshEvent event) {
        refresh();
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(OnPayIceFinishEvent event) {
        finish();
    }

    @Override
    public void onGetInputtips(List<Tip> list, int rCode) {
        // Suggestions are used only when rCode equals 1000; any other code leaves the previous
        // dropdown in place.
        if (rCode == 1000) {
            List<String> listString = new ArrayList<String>();
            // Only tip names go into the dropdown, so the full Tip has to be found again by name
            // when a row is picked.
            for (Tip tip : list) {
                listString.add(tip.getName());
            }
            ArrayAdapter<String> aAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.item_adress, listString);
            Log.e("test", "size:" + listString.size());
            mEtEnmergencyHomeAddress.setAdapter(aAdapter);
            aAdapter.notifyDataSetChanged();
            // Each new result replaces this listener, which matches the tapped row's text against
            // that result's tips. The loop does not stop at a match, so when several tips share a
            // name, the last one becomes selectedPosition.
            mEtEnmergencyHomeAddress.setOnItemClickListener((parent, view, position, id) -> {
                Log.e("test", "position");
                for (Tip tip1 : list) {
                    if (TextUtils.equals(tip1.getName(), ((TextView) view).getText().toString())) {
                        Log.e("test", "t:" + tip1.getName() + "..." + tip1.getDistrict() + "..." + tip1.getAdcode() + "..." + tip1.getAddress() + "..." + tip1.getPoiID() + "..." + tip1.getPoint());
                        // If reading a field throws, the selection is dropped.
                        try {
                            selectedPosition = new PositionBean();
                            selectedPosition.name = (tip1.getName());
                            selectedPosition.lat = (tip1.getPoint().getLatitude() + "");
                            selectedPosition.lon = (tip1.getPoint().getLongitude() + "");
                            selectedPosition.zip = (tip1.getAdcode() + "");
                            selectedPosition.detail = ("");
                            selectedPosition.location = (tip1.getAddress());
                        } catch (Exception e) {
                            e.printStackTrace();
                            selectedPosition = null;
                        }
                    }
                }
            });
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Every non-blank change starts a new asynchronous suggestion query, including the setText
     * done when the home address loads. Results come back through onGetInputtips.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String newText = s.toString().trim();
        if (!TextUtils.isEmpty(newText)) {
            InputtipsQuery inputquery = new InputtipsQuery(newText, "");
            Inputtips inputTips = new Inputtips(AddEnmergencyInfoActivity.this, inputquery);
            inputTips.setInputtipsListener(this);
            inputTips.requestInputtipsAsyn();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Receives the saved address list from loadMore and writes the HOME entry into the two address
     * fields.
     */
    class HomeAddressSubscriber extends ModelSubscriber<Response<List<AdressBean>>> {
        HomeAddressSubscriber() {
        }

        @Override
        public void onNext(Response<List<AdressBean>> adressBeen) {
            applyHomeAddress(adressBeen);
        }

        @Override
        public void onCompleted() {
        }

        void applyHomeAddress(Response<List<AdressBean>> adressBeen) {
            List<AdressBean> list = adressBeen.body();
            // A null body or an empty list changes nothing, leaving any earlier homeAddress and
            // field text in place.
            if (list == null || list.size() == 0) {
                return;
            }

            // Stops at the first entry whose type is HOME; addresses of other types are ignored.
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.equals(list.get(i).getAddr_type(), "HOME")) {
                    homeAddress = list.get(i);
                    break;
                }
            }

            if (homeAddress != null) {
                homeHuid = homeAddress.getHuid();
                String homename = homeAddress.getName();
                String detail = homeAddress.getDetail();
                // Setting this text fires the text watcher, which in turn starts a suggestion
                // query for the home name.
                mEtEnmergencyHomeAddress.setText(homename);
                mEtAdress.setText(detail);
            }

        }
    }


    @Override
    public void onClick(View v) {
        // Both actions first ask for a permission. A true result from requestPermissions runs the
        // action at once; otherwise the action resumes in onRequestPermissionsResult under the
        // same request code, 100 for location and 13 for contacts.
        switch (v.getId()) {
            case R.id.et_enmergency_home_address:
                if (PermissionUtils.requestPermissions(activity, 100, "android.permission.ACCESS_FINE_LOCATION")) {
                    releaseOnce();
                }

                break;
            case R.id.iv_insert_contacts_select:
                if (PermissionUtils.requestPermissions(this, 13, "android.permission.READ_CONTACTS")) {
                    finishAllActivities();
                }
                break;
            default:

        }
    }


    private void releaseOnce() {
        // Opens the address editor with the current homeAddress (which may be null), the type HOME
        // and request code 10.
        AddAddressActivity.start(activity, homeAddress, "HOME", 10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK result is read as a picked contact, whatever the request code; resultCode
        // 5000 instead reloads the saved addresses.
        if (resultCode == Activity.RESULT_OK) {

            //获得联系人姓名
            ContentResolver reContentResolverol = getContentResolver();
            // The returned URI points at the picked contact. Its first row supplies the display
            // name and the contact ID used to look up phone numbers.
            Uri contactData = data.getData();
            @SuppressWarnings("deprecation")
            Cursor cursor = managedQuery(contactData, null, null, null, null);
            cursor.moveToFirst();
            contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            //遍历电话号码
            //条件为联系人ID
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));

            Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);


            if (phone != null) {
                List<String> phoneList = new ArrayList<>();
                while (phone.moveToNext()) {
                    contactPhone = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).trim();
                    // Numbers are trimmed, stripped of spaces and deduplicated, so "12 34" and
                    // "1234" from two rows count as one entry.
                    contactPhone = contactPhone.replaceAll(" ", "");
                    if (!phoneList.contains(contactPhone)) {
                        phoneList.add(contactPhone);
                    }
                }

                if (phoneList.size() > 0) {
                    // Several distinct numbers go to a selection dialog that receives both contact
                    // fields. With exactly one, contactPhone already holds it, because every row
                    // read had that value.
                    if (phoneList.size() > 1) {
                        DialogHelper.showPhoneSelectDialog(activity, phoneList, contactName, mEtDcontractPhone, mEtDcontractName);
                    } else {
                        mEtDcontractPhone.setText(contactPhone);
                        mEtDcontractName.setText(contactName);
                    }
                }
            }
        } else if (resultCode == 5000) {
            loadMore();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Resumes the actions that onClick could not run yet, keyed by the request codes it used.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, new com.yanzhenjie.permission.PermissionListener() {
            @Override
            public void onSucceed(int requestCode, List<String> grantedPermissions) {
                switch (requestCode) {
                    case 13:
                        finishAllActivities();
                        break;
                    case 100:
                        releaseOnce();
                        break;
                }
            }

            @Override
            public void onFailed(int requestCode, List<String> deniedPermissions) {
                switch (requestCode) {
                    case 13:
                        // A contacts denial asks again with the contact rationale text; the picker
                        // is not opened.
                        PermissionUtils.requestPermissionsWithRationale(activity, requestCode, deniedPermissions, getResources().getString(R.string.request_contact_message));

                        break;
                    case 100:
                        String msg_location = getResources().getString(R.string.request_location_message);
                        // The address editor opens even without location. After a permanent
                        // denial, a custom dialog appears whose button still opens it; any other
                        // denial opens it directly.
                        if (com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(activity, deniedPermissions)) {
                            PermissionUtils.requestPermissionsWithCustomDialog(activity, requestCode, deniedPermissions, msg_location, getResources().getString(R.string.request_fail_cancel_text), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    releaseOnce();
                                }
                            });
                        } else {
                            releaseOnce();
                        }
                        break;
                }
            }
        });
    }

    /**
     * 打开通讯录选择联系人
     */
    private void finishAllActivities() {
        // Uses request code 0; the picked contact comes back through the RESULT_OK branch of
        // onActivityResult.
        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 0);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the EventBus so no events reach this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
