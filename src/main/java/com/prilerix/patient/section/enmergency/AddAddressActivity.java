/*
 * Lets the user pick or edit an address with AMap input tips and sends it to the server as a new
 * or updated address. onCreate loads an existing address from the intent or, by huid, from the
 * local database, then wires the listeners, creates the tip adapter and starts a single location
 * fix whose result seeds a first tip search. Typing requests tips into the list, a picked row is
 * copied into position, and the title's right action saves. Saving patches when mode is 2 and
 * creates otherwise, then returns result code 5000 with position and huid, posts a
 * PatientDataHolder event and finishes.
 */
package com.prilerix.patient.section.enmergency;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.prilerix.framework_common.bean.common.PostOkModel;
import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.bean.AdressBean;
import com.prilerix.framework_model.patient.bean.PositionBean;
import com.prilerix.patient.R;
import com.prilerix.framework_common.db.DbHelper;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.core.bean.PatientDataHolder;
import com.prilerix.patient.section.enmergency.adapter.SelectLocationAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class AddAddressActivity extends EhcapBaseActivity implements TextWatcher, View.OnTouchListener, AdapterView.OnItemClickListener, Inputtips.InputtipsListener, CommonTitleView.OnBackClickListener, CommonTitleView.OnRightClickListener {

    @InjectView(R.id.ctv_title)
    CommonTitleView mCtvTitle;
    @InjectView(R.id.et_adress)
    AutoCompleteTextView mEtAdress;
    @InjectView(R.id.ll_adress_name)
    LinearLayout mLlAdressName;
    @InjectView(R.id.lv_adress_list)
    ListView mLvAdressList;
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;
    public AMapLocationListener locationListener;
    private int mode;
    /**
     * The address being edited, from the intent or found by huid; null when adding, and
     * updateAddress sends its huid.
     */
    protected AdressBean address;
    /**
     * The values that are saved: filled from a loaded address or a picked tip, or cut down to the
     * typed name by saveAddress.
     */
    protected PositionBean position;
    private SelectLocationAdapter adapter;
    /**
     * The last tip results; onItemClick indexes it with the clicked row, so it must stay in step
     * with the adapter's items.
     */
    private List<Tip> tips;
    /**
     * Set while the field is empty or just cleared, so tip results that arrive late do not reopen
     * the list.
     */
    private boolean tipsDisabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        ButterKnife.inject(this);

        // Runs before onDeleteSuccess adds the text watcher, so filling the field with a loaded
        // address does not start a tip search.
        loadMore();

        onDeleteSuccess();

        // Must come before parseCachedUser, because the location callback reads position.name and
        // needs a non-null position.
        resetConfiguration();

        parseCachedUser();
    }

    public static void start(Activity from, AdressBean address, String type, int request) {
        Intent intent = new Intent(from, AddAddressActivity.class);
        intent.putExtra("address", address);
        intent.putExtra("adressDetailType", type);
        from.startActivityForResult(intent, request);
    }


    public static void startForHuid(Activity from, String huid, String type, int request) {
        Intent intent = new Intent(from, AddAddressActivity.class);
        intent.putExtra("huid", huid);
        intent.putExtra("adressDetailType", type);
        from.startActivityForResult(intent, request);
    }

    /**
     * 读取传入的地址，或按huid查找已保存的地址
     */
    private void loadMore() {
        // When both extras are present, the database match for huid replaces the intent's address.
        address = (AdressBean) getIntent().getSerializableExtra("address");
        String huid = getIntent().getStringExtra("huid");
        onAddSuccess();
        //判断是否huid
        if (!TextUtils.isEmpty(huid)) {
            address = DbHelper.queryFirstByField(AdressBean.class, "huid", huid);
            onAddSuccess();
        }
    }

    /**
     * 启动单次高精度定位
     */
    private void parseCachedUser() {
        locationClient = new AMapLocationClient(getApplicationContext());
        locationListener = new AddressLocationListener();
        locationClient.setLocationListener(locationListener);
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setOnceLocation(true);
        //设置定位间隔,单位毫秒
        locationOption.setInterval(1000L);
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        //启动定位
        locationClient.startLocation();
    }

    /**
     * 定位成功后搜索输入提示，失败则停止定位
     */
    private class AddressLocationListener implements AMapLocationListener {

        /**
         * A successful fix searches tips for the loaded address name when there is one, else for
         * the fix's AOI name, which can fill the list before the user types.
         */
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (null != aMapLocation) {

                if (aMapLocation.getErrorCode() == 0) {
                    if (!TextUtils.isEmpty(position.name)) {
                        searchTips(position.name);
                    } else {
                        searchTips(aMapLocation.getAoiName());
                    }
                } else {
                    //定位失败，停止并销毁定位客户端
                    locationClient.stopLocation();
                    locationClient.onDestroy();
                }
            }
        }
    }

    /**
     * 用已有地址填充位置信息，并进入修改模式
     */
    private void onAddSuccess() {
        // Does nothing when no address was loaded, so mode stays 0 and resetConfiguration later
        // creates an empty position.
        if (address != null) {
            // Mode 2 makes saveAddress() update the existing address instead of adding one.
            mode = 2;
            position = new PositionBean();
            position.name = address.getName();
            position.lat = "" + address.getLat();
            position.lon = "" + address.getLon();
            position.zip = "" + address.getZip();
            position.detail = address.getDetail();
            position.location = address.getLocation();
            mEtAdress.setText(address.getName());
        }
    }

    private void onDeleteSuccess() {
        mCtvTitle.setOnBackClickListener(this);
        mCtvTitle.setOnRightClickListener(this);
        mEtAdress.addTextChangedListener(this);
        mEtAdress.setOnTouchListener(this);
        mLvAdressList.setOnItemClickListener(this);
    }

    private void resetConfiguration() {
        //初始化列表
        adapter = new SelectLocationAdapter(activity);
        mLvAdressList.setAdapter(adapter);

        // Keeps the position built from a loaded address; otherwise an empty bean, so later code
        // can assign its fields without null checks.
        if (position == null) {
            position = new PositionBean();
        }
        if (tips == null) {
            tips = new ArrayList<>();
        }

    }

    @Override
    public void onBackClick(View v) {
        onBackPressed();
    }

    @Override
    public void onRightClick(View v) {
        saveAddress();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Blank or all-space text counts as empty and hides the list instead of searching.
        String newText = charSequence.toString().trim();
        if (!TextUtils.isEmpty(newText)) {
            tipsDisabled = false;
            // Skips only the change made by showing a picked tip's address: after picking a tip
            // with address "No. 5 Park Rd" the field equals position.location and no search runs;
            // typing one more character searches again.
            if (!itemPicked || !TextUtils.equals(position.location, charSequence.toString().trim())) {
                searchTips(newText);
            }
        } else {
            // Disabling first means a request still in flight cannot show the list after it is
            // hidden.
            tipsDisabled = true;
            releaseOnce();
        }
    }

    /**
     * 搜列表
     */
    private void searchTips(String keyword) {
        InputtipsQuery inputQuery = new InputtipsQuery(keyword, "");
        Inputtips inputTips = new Inputtips(activity, inputQuery);
        inputTips.setInputtipsListener(this);
        inputTips.requestInputtipsAsyn();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onGetInputtips(List<Tip> list, int resultCode) {
        // Results with any other code, or arriving while tips are disabled, are dropped and the
        // list stays as it was.
        if (resultCode == 1000 && !tipsDisabled) {
            mLvAdressList.setVisibility(View.VISIBLE);
            this.tips = list;
            adapter.setItems(tips);
            mLvAdressList.setAdapter(adapter);
        }
    }


    /**
     * 保存地址：修改模式下更新，否则新增
     */
    public void saveAddress() {
        // The type given to start or startForHuid; it is sent unchanged in both the create and the
        // update request.
        String type = getIntent().getStringExtra("adressDetailType");
        String newLocation = mEtAdress.getText().toString().trim();
        // When the text matches neither the loaded or picked name nor its address, the coordinates
        // are cleared and only the typed name is kept. A matching name or address keeps lat, lon,
        // zip and location.
        if (TextUtils.isEmpty(newLocation) || (!TextUtils.equals(position.name, newLocation)
                && !TextUtils.equals(position.location, newLocation))) {
            // Example: with name "City Mall" and location "No. 5 Park Rd", the text "No. 5 Park
            // Rd" keeps everything, while "City Mal" clears the bean and saves only the name "City
            // Mal".
            position.clear();
            position.name = newLocation;
        }
        if (mode == 2) {
            updateAddress(type);
        } else {
            addAddress(type);
        }
    }

    /**
     * 更新自定义常用地址
     */
    private void updateAddress(String type) {
        // Only onNext does work; a non-successful HTTP response shows a failure message and keeps
        // the screen open.
        ModelSubscriber<Response<Object>> subscriber = new ModelSubscriber<Response<Object>>() {
            @Override
            public void onNext(Response<Object> response) {
                onResponse(response);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onModelReceived(PostOkModel postOk) {

            }


            public void onResponse(Response<Object> response) {
                if (!response.isSuccessful()) {
                    showMessage("修改失败");
                    return;
                }
                showMessage("修改成功");
                Intent data = new Intent();
                data.putExtra("address", position);
                data.putExtra("huid", address.getHuid());
                setResult(5000, data);
                EventBus.getDefault().post(new PatientDataHolder());
                finish();
            }
        };
        // The empty string and "false" are fixed arguments; the request runs on the io scheduler
        // and the subscriber is called on the main thread.
        patientApi.patchAddress(address.getHuid(), position.name, position.location, "", "false",
                position.lat, position.lon, position.zip, type)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(subscriber);
        subscriber.setLoadingView(this);
    }


    /**
     * 添加自定义常用地址
     */
    private void addAddress(String type) {
        ModelSubscriber<Response<AdressBean>> subscriber = new ModelSubscriber<Response<AdressBean>>() {

            @Override
            public void onNext(Response<AdressBean> response) {
                onResponse(response);
            }

            @Override
            public void onCompleted() {

            }


            // Returns result code 5000 with position and the huid taken from the response body,
            // posts PatientDataHolder and finishes.
            public void onResponse(Response<AdressBean> response) {
                showMessage("添加成功");
                Intent data = new Intent();
                data.putExtra("address", position);
                data.putExtra("huid", response.body().getHuid());
                setResult(5000, data);
                EventBus.getDefault().post(new PatientDataHolder());
                finish();
            }

            @Override
            public void onModelReceived(PostOkModel postOk) {
                super.onModelReceived(postOk);
                showMessage("请从列表中选择一个正确地址");
            }
        };

        patientApi.createAddress(position.name, position.location, "",
                "false", position.lat, position.lon, position.zip, type)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(subscriber);

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Index 2 of getCompoundDrawables is the right-hand drawable, as the order is left, top,
        // right, bottom.
        final int DRAWABLE_RIGHT = 2;
        //清除 上次搜索结果

        Drawable drawableRight = mEtAdress.getCompoundDrawables()[DRAWABLE_RIGHT];
        if (drawableRight != null && event.getAction() == MotionEvent.ACTION_UP) {
            // A lift is a tap on the icon when it lands within the icon's width left of the right
            // padding: width 600, right padding 20 and icon width 40 give a hit for x above 540.
            if (event.getX() > mEtAdress.getWidth() - mEtAdress.getPaddingRight()
                    - drawableRight.getIntrinsicWidth()) {
                //设置edittext的显示的内容为空，即清除了
                mEtAdress.setText("");
                tipsDisabled = true;
                releaseOnce();
                // Consuming the event ends handling of this tap; every other touch returns false
                // and edits as usual.
                return true;
            }
        }
        return false;
    }

    private boolean itemPicked;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long rowId) {
        itemPicked = true;
        Tip tip = tips.get(index);
        // Any exception while copying the tip is only printed; the fields already assigned after
        // clear stay.
        try {
            position.clear();
            position.name = tip.getName();
            position.lat = "" + tip.getPoint().getLatitude();
            position.lon = "" + tip.getPoint().getLongitude();
            position.zip = "" + tip.getAdcode();
            position.detail = "";
            position.location = tip.getAddress();
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        // The shown text equals position.location or position.name, which saveAddress needs in
        // order to keep the picked coordinates.
        if (!TextUtils.isEmpty(tip.getAddress())) {
            mEtAdress.setText(tip.getAddress());
        } else {
            mEtAdress.setText(tip.getName());
        }
        releaseOnce();
    }

    /**
     * 清空并隐藏提示列表
     */
    private void releaseOnce() {
        adapter.clear();
        tips.clear();
        mLvAdressList.setVisibility(View.GONE);
    }
}
