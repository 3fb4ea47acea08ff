/*
 * Shows the user's position on an AMap 2D map and lets them pick a nearby place, then send it in
 * an emergency call request or an SMS to their emergency contacts. A fix arrives in
 * onLocationChanged and goes to handleLocation, which stores lastLocation, copies the fix into
 * position and calls updateLocation. updateLocation moves the camera, sets the fix as the view
 * model's default POI and starts a nearby POI search whose results are handed to mapPresenter.
 * showAddresses fills the list adapter, and tapping a row makes that POI the selected one. The
 * call and SMS actions use the selected POI and fall back to the default POI. The call is limited
 * to once per ten minutes through a stored time, and a place chosen in SelectAddressActivity
 * (request 20) is replayed through the same handleLocation path.
 */
package com.prilerix.patient.section.enmergency;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.prilerix.framework_common.bean.common.PostOkModel;
import com.prilerix.framework_common.bean.patient.ice.PostIceCallModel;
import com.prilerix.framework_common.util.ClickUtils;
import com.prilerix.framework_common.util.ToolbarHelper;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.bean.DangerContractBean;
import com.prilerix.framework_model.patient.bean.PositionBean;
import com.prilerix.framework_model.patient.bean.PostIceCallRespModel;
import com.prilerix.framework_model.patient.message.PatientDensityUtil;
import com.prilerix.patient.EhcPatientApplication;
import com.prilerix.patient.DaggerEnmergencyComponent;
import com.prilerix.patient.LocationModule;
import com.prilerix.patient.R;
import com.prilerix.patient.binding.ActivityMapBinding;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.core.bean.ConsultRecord;
import com.prilerix.patient.core.util.PrefsUtils;
import com.prilerix.patient.section.aboutme.activity.AdressActivity;
import com.prilerix.patient.section.appendinfo.DangerContractActivity;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Response;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 紧急呼叫地址
 */
public class MapActivity extends EhcapBaseActivity implements View.OnClickListener,AMapLocationListener,EmergencyView{
    @InjectView(R.id.toolbar_patient_detail)
    Toolbar mToolbarPatientDetail;
    @InjectView(R.id.tv_ecg_patient_detail)
    TextView mTvEcgPatientDetail;
    @InjectView(R.id.bt_p_edittag_save)
    TextView mBtPEdittagSave;
    /**
     * Coordinates of the latest successful fix, set in updateLocation and used as the camera
     * target.
     */
    private LatLng currentLatLng;
    @Inject
    public LocationModule.AmapLocationSource presenter;
    AMapLocationClient locationClient;
    private int requestCode = 1;

    @InjectView(R.id.map)
    MapView mMap;
    AMap aMap;
    @InjectView(R.id.iv_map_current_location_icon)
    ImageView mIvMapCurrentLocationIcon;
    @InjectView(R.id.tv_map_currentName)
    TextView mTvMapCurrentName;
    @InjectView(R.id.tv_map_currentDetail)
    TextView mTvMapCurrentDetail;
    @InjectView(R.id.ll_map_current)
    LinearLayout mLlMapCurrent;
    @InjectView(R.id.ll_top120)
    LinearLayout mLlTop120;
    @InjectView(R.id.iv_map_real_address)
    ImageView mIvMapRealAddress;
    @InjectView(R.id.tv_map_locationdetail)
    TextView mTvMapLocationdetail;
    @InjectView(R.id.tv_map_locationdown)
    TextView mTvMapLocationdown;
    @InjectView(R.id.ll_map_120current)
    LinearLayout mLlMap120current;
    @InjectView(R.id.iv_map_arrow)
    ImageView mIvMapArrow;
    @InjectView(R.id.ll_map)
    LinearLayout mLlMap;
    @InjectView(R.id.lv_map_list)
    ListView mLvMapList;
    @InjectView(R.id.iv_map_message)
    ImageView mIvMapMessage;
    @InjectView(R.id.iv_map_tel)
    ImageView mIvMapTel;
    @InjectView(R.id.ll_map_icon)
    LinearLayout mLlMapIcon;
    @InjectView(R.id.ll_contact)
    RelativeLayout mLlContact;
    @InjectView(R.id.ll_address)
    LinearLayout mLlAddress;

    /**
     * Created in onCreate once the views exist, reloaded on resume and on ConsultRecord events,
     * and detached in onRelease.
     */
    private EmergencyPresenter mapPresenter;
    private ActivityMapBinding binding;
    private PoiListAdapter adapter;
    /**
     * Backing list of the POI adapter; showPoiList keeps the passed list itself, and addItems
     * appends later batches to it.
     */
    private List<PoiItem> poiItems;
    /**
     * Emergency contacts delivered through showContracts; while null or empty, the SMS action only
     * shows a message.
     */
    private List<DangerContractBean> contacts;
    /**
     * Address record for the current place, filled from each fix by fillPosition or replaced by
     * the picker's result; kept non-null from releaseOnce on, because onActivityResult replaces a
     * null result with a new bean.
     */
    private PositionBean position;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_aim, menu);
        initMenu();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set through data binding so that binding is usable, and ButterKnife must
        // inject after this because it finds the views in this content view.
        binding= DataBindingUtil.setContentView(this,R.layout.activity_map);
        ButterKnife.inject(this);
        // The location module is built from mMap.getMap(), so mMap must already be injected; this
        // also fills presenter.
        DaggerEnmergencyComponent.builder().initialize(EhcPatientApplication.getInstance().getPatientComponent())
                .locationModule(new LocationModule(this,mMap.getMap(),this))
                .build().inject(this);
        // MapView needs the activity's lifecycle forwarded to it; onDestroy forwards the matching
        // destroy call.
        mMap.onCreate(savedInstanceState);
        // The view model starts out confirmable and with no selected POI; the click handlers and
        // list rows read and change it through binding.
        AddressViewModel state=new AddressViewModel();
        state.setConfirmable(true);
        binding.setViewModel(state);
        setupMap();
        releaseOnce();
        initViews();
        // After 3000 ms any location request still running is stopped, even if no fix has arrived,
        // so locating is time-limited.
        new Thread(()->{
            SystemClock.sleep(3000);
            stopLocating();
        }).start();
        RemoteDataSource remoteDataSource = new RemoteDataSource();
        mapPresenter = new EmergencyPresenter(remoteDataSource);
        // attachView passes this activity to the presenter as its EmergencyView before the data
        // subscription starts.
        mapPresenter.attachView(this);
        mapPresenter.subscribeData();
        // Registration is paired with unregister in onDestroy; onEvent receives ConsultRecord
        // posts only while the activity is registered.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads presenter data each time the screen returns. lastLocation is null until the
        // first fix, so the first resume skips replaying it.
        if (mapPresenter != null) {
            mapPresenter.refresh();
        }
        if (lastLocation != null) {
            handleLocation(lastLocation);
        }
    }

    /**
     * Shows a placeholder in the current-location card until the first fix fills it in.
     */
    private void initViews() {
        mTvMapCurrentName.setText("正在定位...");
        mTvMapCurrentDetail.setText("");
    }

    /**
     * Stops a running location request. Called 3 s after start and when a fix arrives, so the
     * client does not keep locating in the background.
     */
    private void stopLocating() {
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stopLocation();
        }
    }

    /**
     * 初始化工具栏数据
     */
    private void releaseOnce() {
        ToolbarHelper.setupToolbar(mToolbarPatientDetail);
        // A fresh PositionBean here makes sure position is non-null before fillPosition or the
        // address click reads it.
        position=new PositionBean();
    }

    private void setupMap() {
        // Only these four views send their clicks to onClick.
        mLlMap120current.setOnClickListener(this);
        mIvMapMessage.setOnClickListener(this);
        mIvMapTel.setOnClickListener(this);
        mLlAddress.setOnClickListener(this);
    }
    @Subscribe
    public void onEvent(ConsultRecord record) {
        // Any ConsultRecord posted on the EventBus triggers the same presenter reload as onResume.
        if (mapPresenter != null) {
            mapPresenter.refresh();
        }
    }
    /**
     * 菜单功能定义
     */
    private void initMenu() {
        // Each known item id opens its screen and unknown ids do nothing; the listener returns
        // false in every case, reporting the click as not consumed.
        mToolbarPatientDetail.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.action_card:
                    startActivity(new Intent(MapActivity.this, EmergencyCardActivity.class));
                    break;
                case R.id.action_location:
                    startActivity(new Intent(MapActivity.this, AdressActivity.class));
                    break;
                case R.id.action_statement:
                    startActivity(new Intent(activity, ServiceProcotolActivity.class));
                    break;
                case R.id.action_phone:
                    startActivity(new Intent(MapActivity.this,DangerContractActivity.class));
                    break;
                default:
            }
            return false;
        });
    }

    /**
     * The most recent fix given to handleLocation, kept so that onResume, onActivityResult and
     * searchNearbyPois can reuse it.
     */
    private AMapLocation lastLocation;

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        Log.e("test","location:"+amapLocation.toString());
        handleLocation(amapLocation);
    }

    private void handleLocation(AMapLocation amapLocation) {
        // Stored first, so that searchNearbyPois, further down this path, centres its search bound
        // on this same fix.
        lastLocation = amapLocation;
        //定位成功后回调信息，设置相关消息
        LocationSource.OnLocationChangedListener changedListener=presenter.listener;
        // position is filled before the map work starts. Any exception is only printed, and the
        // client is stopped in the finally block whatever happens.
        try {
            fillPosition(amapLocation);
            updateLocation(amapLocation, changedListener);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            locationClient.stopLocation();//停止定位后，本地定位服务并不会被销毁
        }
    }

    /**
     * Copies the fix into position, with the coordinates turned into decimal strings; for example
     * latitude 39.9 becomes "39.9".
     */
    private void fillPosition(AMapLocation amapLocation) {
        position.name=amapLocation.getAoiName();
        position.location=amapLocation.getAddress();
        position.lat=amapLocation.getLatitude()+"";
        position.lon=amapLocation.getLongitude()+"";
        position.detail=amapLocation.getDistrict();
        position.zip=amapLocation.getAdCode();
    }

    @Override
    public void showAddress(PoiItem poiItem) {

    }

    /**
     * Uses the given list itself as the adapter's data and installs a new adapter, replacing any
     * earlier one.
     */
    public void showPoiList(List<PoiItem> poiItems) {
        this.poiItems=poiItems;
        adapter=new PoiListAdapter();
        mLvMapList.setAdapter(adapter);
    }

    @Override
    public void showAddresses(List<PoiItem> items) {
        if (adapter!=null) {
            adapter.addItems(items);
        } else {
            showPoiList(items);
        }
    }

    @Override
    public void showContracts(List<DangerContractBean> data) {
        // Only stored here; the SMS action reads the list when it is tapped.
        this.contacts=data;
    }

    /**
     * List adapter over poiItems. Clicking a row makes that POI the selected one in the view
     * model, which the call and SMS actions then use.
     */
    public class PoiListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Relies on poiItems being set, which showPoiList does before it installs the adapter.
            return poiItems.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused: the layout is inflated only when no recycled view is passed in,
            // while the texts and the click handler are set again for the current item on every
            // call.
            if (convertView==null) {
                convertView= View.inflate(parent.getContext(), R.layout.item_selectlocation,null);
            }
            PoiItem item=poiItems.get(position);
            ((TextView)convertView.findViewById(R.id.tv_selectlocation_name)).setText(item.getTitle());
            ((TextView)convertView.findViewById(R.id.tv_selectlocation_address)).setText(item.getSnippet());
            convertView.setOnClickListener(v -> {
                // Selecting a row sets confirmable back to true and takes priority over the
                // default POI from the fix.
                binding.getViewModel().setConfirmable(true);
                binding.getViewModel().setSelectedPoi(item);
            });
            return convertView;
        }

        public void addItems(List<PoiItem> items) {
            // Appends to the same list that getCount reads, then notifies the ListView so it
            // redraws.
            if (poiItems!=null) {
                poiItems.addAll(items);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // ll_map_120current toggles confirmation, iv_map_message starts the SMS flow and
        // iv_map_tel the call flow. ll_address opens the address picker with request code 20,
        // which onActivityResult checks.
        switch (v.getId()) {
            case R.id.ll_map_120current:
                onAddSuccess();
                break;
            case R.id.iv_map_message:
                resetConfiguration();
                break;
            case R.id.iv_map_tel:
                parseCachedUser();
                break;
            case R.id.ll_address:
                SelectAddressActivity.start(activity,position.getAddress(),"OTHER",20);
                break;
        }
    }

    private void parseCachedUser() {
        // The stored value is a time in epoch milliseconds. The condition reduces to: no stored
        // time, or a stored time older than ten minutes.
        String time=PrefsUtils.getString(this,"time");
        if ((!android.text.TextUtils.isEmpty(time)&&isTimeExpired(time))||android.text.TextUtils.isEmpty(time)) {
            new AlertDialog.Builder(this).setTitle("")
                    .setMessage("点击确定即向急救中心发送您的位置和基本信息，并拨打急救电话，要继续吗？")
                    .setPositiveButton("", (dialog, which) -> {
                        // The call is submitted only when ClickUtils.isFastClick returns false.
                        if (!ClickUtils.isFastClick()) {
                            onDeleteSuccess();
                        }
                    })
                    .setNegativeButton("", null)
                    .show();
        } else {
            new AlertDialog.Builder(this).setTitle("")
                    .setMessage("急救服务激活时间为10分钟，请稍后使用")
                    .setPositiveButton("", null)
                    .show();
        }

    }

    private boolean isTimeExpired(String time) {
        // Example: a stored 1,000,000 with a current time of 1,600,001 gives 600,001 ms, which is
        // above 1000*60*10 = 600,000, so the time has expired; a gap of exactly 600,000 ms has
        // not. A non-numeric stored value makes Long.parseLong throw NumberFormatException.
        long millions=Long.parseLong(time);
        long current=System.currentTimeMillis();
        return current-millions>1000*60*10;
    }

    private void onAddSuccess() {
        // Each tap flips the view model's confirmable flag.
        boolean confirmable = !binding.getViewModel().isConfirmable();
        binding.getViewModel().setConfirmable(confirmable);
    }

    private void onDeleteSuccess() {
        // A POI picked from the list wins; otherwise the default POI from the latest fix is sent,
        // which may still be null before any fix has arrived. A call_120 analytics event is then
        // recorded.
        PoiItem poi = binding.getViewModel().getSelectedPoi();
        submitIceCall(poi==null?binding.getViewModel().getDefaultPoi():poi);
        MobclickAgent.onEvent(activity, "call_120");
    }

    @Override
    public void refresh() {
        // Empties the shared POI list so that the next search batches start fresh.
        if (poiItems!=null&&!poiItems.isEmpty()) {
            poiItems.clear();
        }
    }

    /**点击发送短信*/
    private void resetConfiguration() {
        // Same fallback as the call flow: the selected POI, or else the default POI from the
        // latest fix.
        PoiItem selectedPoi = binding.getViewModel().getSelectedPoi();
        if (selectedPoi==null) {
            selectedPoi=binding.getViewModel().getDefaultPoi();
        }
        if (contacts != null&&!contacts.isEmpty()) {
            //Intent 对象里传递了号码，可以自动填充收件人的手机号码
            StringBuffer sb=new StringBuffer();
            if (!contacts.isEmpty()) {
                for (int i = 0; i < contacts.size(); i++) {
                    String phone=contacts.get(i).getPhone();
                    if (i==0) {
                        sb.append(phone);
                    } else {
                        sb.append(";");
                        sb.append(phone);
                    }
                }
            }
            Intent sendIntent=new Intent(Intent.ACTION_SENDTO,Uri.parse("smsto:"+sb.toString()));
            //添加短信内容
            sendIntent.putExtra("sms_body", selectedPoi==null? "我已在(请输入您当前位置)呼叫120,请速来":""+selectedPoi.getSnippet()+"");
            startActivity(sendIntent);
        } else {
            // Without contacts no SMS screen opens; only showMessage is called.
            showMessage("");
        }
    }
    private void submitIceCall(PoiItem poi) {
        PostIceCallModel model = new PostIceCallModel();
        // Coordinates and address are set only when a POI exists, while the caller number is set
        // from the user bean in every case.
        if (poi!=null) {
            model.setLatitude(""+poi.getLatLonPoint().getLatitude());
            model.setLongitude(""+poi.getLatLonPoint().getLongitude());
            model.setAddress(""+poi.getSnippet());
        }
        model.setCaller_number(user.getBean().getPhone());
        // The request runs on the io scheduler and its results are delivered on the main thread,
        // so the callbacks can show messages.
        patientApi.postIceCall(model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber(activity, true, true) {
                    @Override
                    public void onNext(Object modelResponse) {
                        // Each emitted item is cast to Response<PostIceCallRespModel> before it is
                        // handled.
                        this.handleResponse((Response<PostIceCallRespModel>) modelResponse);
                    }

                    public void handleResponse(Response<PostIceCallRespModel> response) {
                        PatientDensityUtil.showMessage(MapActivity.this,"");
                    }

                    @Override
                    public void onModelReceived(PostOkModel responseModel) {
                        super.onModelReceived(responseModel);
                        PatientDensityUtil.showMessage(MapActivity.this,"");
                    }
                });
    }

    private void updateLocation(AMapLocation amapLocation, LocationSource.OnLocationChangedListener changedListener) {
        // Stops locating first, then acts only when both a listener and a fix are present. Error
        // code 0 means success; any other code is only logged.
        stopLocating();
        if(changedListener!=null&&amapLocation!=null){
            if(amapLocation.getErrorCode()==0){
                //显示系统小蓝点
                changedListener.onLocationChanged(amapLocation);
                currentLatLng=new LatLng(amapLocation.getLatitude(),amapLocation.getLongitude());
                // Moves the camera onto the fix at zoom 18, tilt 30 and bearing 0.
                aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(currentLatLng, 18, 30, 0)));
                // The fix becomes the default POI, with the AOI name as title and the address as
                // snippet; the call and SMS actions use it when no row is selected.
                binding.getViewModel().setDefaultPoi(new PoiItem("",new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude()),amapLocation.getAoiName(),amapLocation.getAddress()));
                binding.getViewModel().setAddressText(amapLocation.getAddress());
                searchNearbyPois(amapLocation);
            }else{
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                Log.e("AmapErr","" + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo());
            }
        }
    }

    private PoiSearch poiSearch;
    private void searchNearbyPois(AMapLocation amapLocation) {
        // Searches with the street name as keyword, within a 1000 m radius around lastLocation,
        // which handleLocation has just set to this fix.
        poiSearch = new PoiSearch(this,new PoiSearch.Query(amapLocation.getStreet(),"",""));
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(lastLocation.getLatitude(),lastLocation.getLongitude()),1000));
        mTvMapCurrentDetail.setText(amapLocation.getAddress());
        mTvMapCurrentName.setText(""+amapLocation.getAoiName());
        // Each search collects into its own new list, and the finished batch is passed to
        // mapPresenter.showPoiItems.
        ArrayList<PoiItem> poiItems = new ArrayList<>();
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult p, int i) {
                // A null result is ignored and nothing is passed on.
                if (p == null) {
                    return;
                }
                for (PoiItem poiItem :
                        p.getPois()) {
                    Log.e("test", "location:" + poiItem.toString());
                    poiItems.add(poiItem);
                }
                mapPresenter.showPoiItems(poiItems);
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onRelease() {
        super.onRelease();
        // Detaches this view from the presenter when the base class releases the activity.
        mapPresenter.detachView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping and destroying the client are wrapped so that a failure is printed and does not
        // prevent the EventBus unregister and the MapView destroy below.
        try {
            locationClient.stopLocation();//停止定位后，本地定位服务并不会被销毁
            locationClient.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBus.getDefault().unregister(this);
        mMap.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the address picker's RESULT_OK with request code 20. The returned
        // PositionBean replaces position and its location is replayed through handleLocation.
        if (resultCode==Activity.RESULT_OK&&requestCode==20) {
            position= (PositionBean) data.getSerializableExtra("address");
            // When no address comes back, position is reset and the last fix is applied again
            // instead.
            if (position==null) {
                position=new PositionBean();
                handleLocation(lastLocation);
            } else {
                handleLocation(position.getAMapLocation());
            }

        }
    }
}
