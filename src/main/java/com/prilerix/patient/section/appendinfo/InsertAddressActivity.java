/*
 * Lets the user add a new address, or edit or delete an existing one, picking the place from AMap
 * input tips or from AddAddressActivity. onCreate reads the mode and huid from the intent,
 * prefills the form from the cached AdressBean in edit mode, and wires the buttons.
 * selectedPosition is the shared state that gates saving. Typing in the address field clears it
 * and requests tips, while a tapped tip or a returned result sets it. Save then sends patchAddress
 * in mode 2 or createAddress otherwise, and each successful save or delete sets result 5000 and
 * finishes.
 */
package com.prilerix.patient.section.appendinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.prilerix.framework_common.bean.common.PostOkModel;
import com.prilerix.framework_common.util.ToolbarHelper;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.bean.AdressBean;
import com.prilerix.framework_model.patient.bean.PositionBean;
import com.prilerix.patient.R;
import com.prilerix.framework_common.db.DbHelper;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.section.enmergency.AddAddressActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *
 * 添加地址     or 编辑地址
 *
 * */

public class InsertAddressActivity extends EhcapBaseActivity implements TextWatcher, View.OnClickListener, Inputtips.InputtipsListener {
    @InjectView(R.id.toolbar_patient_detail)
    Toolbar mToolbarPatientDetail;
    @InjectView(R.id.tv_ecg_patient_detail)
    TextView mTvEcgPatientDetail;
    //保存修改
    @InjectView(R.id.bt_p_edittag_save)
    TextView mBtPEdittagSave;
    //地址输入框
    @InjectView(R.id.et_adress)
    AutoCompleteTextView mEtAdress;
    //详细地址
    @InjectView(R.id.ll_adress_name)
    LinearLayout mLlAdressName;
    //门牌号
    @InjectView(R.id.et_door)
    AutoCompleteTextView mEtDoor;

    @InjectView(R.id.bt_mysetting_exit)
    Button mBtMysettingExit;

    private boolean positionChosen;
    /**
     * Save is sent only once this is set: by the cached address in edit mode, by tapping a
     * suggestion, or by a result from AddAddressActivity with request code 20. Any change to the
     * address text clears it.
     */
    private PositionBean selectedPosition;
    /**
     * Read from the intent, used to find the cached address and as the id for patchAddress. It is
     * replaced by the huid AddAddressActivity returns.
     */
    private String huid;
    private int mode;// 2 == edit, otherwise insert
    /**
     * Passed unchanged to createAddress, patchAddress and AddAddressActivity.
     */
    private String detailType;
    /**
     * Null when no cached row matches huid, which hides the delete button and skips prefilling.
     */
    private AdressBean address;
    /**
     * Only used to seed selectedPosition from the cached address in edit mode.
     */
    private PositionBean position;
    private boolean edited = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insert_address);
        ButterKnife.inject(this);

        // Must follow ButterKnife.inject, because it uses the toolbar views. When the mode extra
        // is missing it throws before setting the title; the exception is only printed and
        // onCreate carries on with mode 0, which everything below treats as insert.
        try {
            parseCachedUser();
        } catch (ActivityException e) {
            e.printStackTrace();
        }

        // Delete is offered only in edit mode, and it is hidden again below when no cached address
        // exists.
        if (mode == 2) {
            mBtMysettingExit.setVisibility(View.VISIBLE);
        } else
            mBtMysettingExit.setVisibility(View.GONE);

        // The door number is free text: changing it does not clear selectedPosition, so it can be
        // edited without choosing the address again.
        mEtDoor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                edited = true;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        detailType = this.getIntent().getStringExtra("adressDetailType");
        huid = this.getIntent().getStringExtra("huid");

        // When no cached address exists, the delete button stays hidden even in edit mode, so
        // loadMore, which reads address, cannot be reached.
        address = DbHelper.queryFirstByField(AdressBean.class, "huid", huid);
        if (address == null) {
            mBtMysettingExit.setVisibility(View.GONE);
        }

        try {
            // Prefills both fields and seeds selectedPosition so Save works without picking a tip.
            // lat and lon become strings by concatenation with "". Any exception is printed and
            // leaves selectedPosition null.
            if (mode == 2 && address != null) {
                mEtAdress.setText(address.getName());
                mEtDoor.setText(address.getDetail());

                position = new PositionBean();
                position.detail = address.getDetail();
                position._default = "fault";
                position.lat = address.getLat() + "";
                position.name = address.getName();
                position.zip = address.getZip();
                position.lon = address.getLon() + "";
                position.location = address.getLocation();
                selectedPosition = position;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without a selected place, Save only shows a prompt to choose an address from the list.
        mBtPEdittagSave.setOnClickListener(v -> {
            if (selectedPosition != null) {
                refresh();
            } else {
                showMessage("请从列表中选择一个正确地址");
            }
        });

        // Attached only after the prefill, so the setText calls above neither clear
        // selectedPosition nor request tips.
        mEtAdress.addTextChangedListener(this);
        // Tapping the address field opens AddAddressActivity; its answer arrives in
        // onActivityResult with request code 20.
        mEtAdress.setOnClickListener(this);

        mBtMysettingExit.setOnClickListener(v -> {
            loadMore();
        });

    }

    /**
     * 添加
     */
    private void refresh() {
        // Both branches send the trimmed door text as the detail, the string "false" (false + ""),
        // and the lat, lon and zip strings held in selectedPosition. Only the edit branch passes
        // huid.
        if (mode == 2) {// edit 模式
            updateAddress(detailType);
        } else {//insert 模式
            // The request runs on the io scheduler and results are observed on the main thread, so
            // showMessage and finish run on the UI thread.
            patientApi.createAddress(selectedPosition.name, selectedPosition.location,
                    "" + mEtDoor.getText().toString().trim(),
                    false + "",
                    selectedPosition.lat,
                    selectedPosition.lon,
                    selectedPosition.zip, detailType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ModelSubscriber<Response<AdressBean>>() {
                        @Override
                        public void onCompleted() {

                        }


                        @Override
                        public void onNext(Response<AdressBean> data) {
                            onSuccess(data);
                        }

                        public void onSuccess(Response<AdressBean> data) {
                            showMessage("添加成功");
                            setResult(5000);
                            finish();
                        }

                        @Override
                        public void onModelReceived(PostOkModel model) {
                            super.onModelReceived(model);
                            showMessage("请从列表中选择一个正确地址");
                        }
                    });
        }
    }


    /**
     * 执行编辑界面的更新操作
     */
    private void updateAddress(String detailType) {
        // Held in a field so setLoadingView can be called on it after subscribing. Its
        // onModelReceived is empty and skips the base handling that the insert path keeps.
        saveSubscriber = new ModelSubscriber<Response<Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(Response<Object> data) {
                onSuccess(data);
            }

            public void onSuccess(Response<Object> objectResponse) {
                showMessage("修改成功");
                setResult(5000);
                finish();
            }

            @Override
            public void onModelReceived(PostOkModel model) {
            }
        };

        patientApi.patchAddress(huid, selectedPosition.name, selectedPosition.location,
                "" + mEtDoor.getText().toString().trim(),
                false + "", selectedPosition.lat, selectedPosition.lon,
                selectedPosition.zip, detailType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(saveSubscriber);

        saveSubscriber.setLoadingView(this);
    }

    private ModelSubscriber<Response<Object>> saveSubscriber;

    /**
     * Deletes by the cached address's own huid, not the huid field. It is reached only through the
     * delete button, which stays hidden when address is null.
     */
    private void loadMore() {
        patientApi.deleteAddress(address.getHuid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<Response<Object>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(Response<Object> data) {
                        onSuccess(data);
                    }

                    public void onSuccess(Response<Object> objectResponse) {
                        showMessage("删除成功");
                        setResult(5000);
                        finish();
                    }
                });
    }

    /**
     * 初始化标题栏，读取地址模式
     */
    private void parseCachedUser() throws ActivityException {
        // Sets up the toolbar and reads the mode. 0 (extra absent) throws before any title is set,
        // 2 gets the edit title, and any other value gets the insert title.
        ToolbarHelper.setupToolbar(mToolbarPatientDetail);
        StringBuffer stringBuffer = new StringBuffer();
        mode = getIntent().getIntExtra("adressModeType", 0);// 默认值0
        if (mode == 0) {
            throw new ActivityException();
        }

        if (mode == 2) {// 编辑状态
            stringBuffer.append(getString(R.string.editAdressToolbarTitle));
        } else {
            //添加状态。。。
            stringBuffer.append(getString(R.string.insertAdressToolbarTitle));
        }

        mTvEcgPatientDetail.setText(stringBuffer);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any change to the address text, including setText from onActivityResult, drops the
        // current selection until a tip is tapped or a result returns.
        edited = true;
        selectedPosition = null;
        //根据输入内容请求提示列表
        String newText = s.toString().trim();

        // Empty or whitespace-only text sends no request and leaves the old suggestions in place.
        // Results arrive asynchronously in onGetInputtips.
        if (!TextUtils.isEmpty(newText)) {
            //1.构造查询条件：输入内容，城市为空
            InputtipsQuery inputquery = new InputtipsQuery(newText, "");
            //2.创建Inputtips对象，
            Inputtips inputTips = new Inputtips(this, inputquery);
            //3.设置输入提示结果的监听，处理逻辑在onGetInputtips()方法
            inputTips.setInputtipsListener(this);
            //4.调用请求输入提示接口。
            inputTips.requestInputtipsAsyn();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        //输入内容变化后的回调函数
    }

    @Override
    public void onGetInputtips(List<Tip> list, int i) {
        if (list != null && !list.isEmpty()) {
            Log.e("test", "list:" + list.get(0).getName());
        }
        Log.e("test", "list:" + i);
        // Only result code 1000 rebuilds the suggestions. Any other code leaves the previous
        // adapter and item listener in place.
        if (i == 1000) {
            List<String> stringList = new ArrayList<>();
            for (Tip tip : list) {
                stringList.add(tip.getName());
            }

            // Only tip names are shown, and duplicate names stay as separate rows.
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.item_adress, stringList);
            Log.e("test", "size:" + stringList.size());
            mEtAdress.setAdapter(arrayAdapter);
            arrayAdapter.notifyDataSetChanged();

            // Re-registered on each result so it captures the current list. A tapped row is
            // matched to tips by name, and if two tips share that name each match overwrites
            // selectedPosition, so the last one wins. The adcode is stored as zip, and the tip
            // address as location.
            mEtAdress.setOnItemClickListener((parent, v, position, id) -> {
                Log.e("test", "position");
                for (Tip t : list) {
                    if (TextUtils.equals(t.getName(), ((TextView) v).getText().toString())) {
                        try {
                            Log.e("test", "t:" + t.getName() + "..." + t.getDistrict() + "..." + t.getAdcode() + "..." + t.getAddress() + "..." + t.getPoiID()
                                    + "..." + t.getPoint());

                            // selectedPosition is assigned before the point is read. If a later
                            // line throws, the exception is printed and the selection is cleared.
                            selectedPosition = new PositionBean();
                            positionChosen = true;
                            selectedPosition.name = t.getName();
                            selectedPosition.lat = "" + t.getPoint().getLatitude();
                            selectedPosition.lon = "" + t.getPoint().getLongitude();
                            selectedPosition.zip = "" + t.getAdcode();
                            selectedPosition.detail = "";
                            selectedPosition.location = t.getAddress();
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
    public void onClick(View v) {
        // Only the address field is handled; request code 20 is the one onActivityResult checks.
        switch (v.getId()) {
            case R.id.et_adress:

                AddAddressActivity.startForHuid(activity, huid, detailType, 20);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request code 20 with result 5000. It expects the extras "address" (a
        // PositionBean) and "huid" to be present, and switches to edit mode so the next save
        // patches under the returned huid.
        if (requestCode == 20 && resultCode == 5000) {
            PositionBean positionBean = (PositionBean) data.getSerializableExtra("address");
            huid = data.getStringExtra("huid");
            mEtAdress.setText(positionBean.name);
            // Must come after setText: setText fires onTextChanged, which nulls selectedPosition,
            // so swapping the two lines would leave nothing selected.
            selectedPosition = positionBean;
            mode = 2;
        }
    }
}
