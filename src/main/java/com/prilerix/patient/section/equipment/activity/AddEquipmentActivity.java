/*
 * Lets the user bind a device by scanning its code, next to a three-column grid of service rights
 * and links to help and renting. onCreate sets the layout, injects the views, registers on
 * EventBus, then runs refresh, parseCachedUser and onAddSuccess, each of which needs the injected
 * views. The bind button gets camera access (request code 100) and opens CaptureActivity. A
 * scanned code passes through saveCodePrefix and requestBind, and the server reply leads either to
 * BindServiceActivity or to ScanQRSuccessFragment. The source field, from the "from" extra, sets
 * up the title bar, is passed to those next screens and survives state saves.
 */
package com.prilerix.patient.section.equipment.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jpush.android.api.JPushInterface;

import com.prilerix.framework_common.bean.equipment.RegBean;
import com.prilerix.framework_common.util.PermissionUtils;
import com.prilerix.framework_common.util.UiHelper;
import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.bean.PostPushModel;
import com.prilerix.framework_model.patient.net.ApiConstants2;
import com.prilerix.patient.MainActivity;
import com.prilerix.patient.R;
import com.prilerix.patient.ToggleState;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.core.push.PushSubscriber;
import com.prilerix.patient.core.util.ServiceRightsProvider;
import com.prilerix.patient.section.equipment.adapter.CardListAdapter;
import com.prilerix.patient.section.equipment.fragment.ScanQRSuccessFragment;
import com.prilerix.zxing.android.CaptureActivity;
import com.yanzhenjie.permission.PermissionListener;

import okhttp3.RequestBody;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

/**
 *
 * 添加/绑定设备.
 */
public class AddEquipmentActivity extends EhcapBaseActivity {

    @InjectView(R.id.ctv_title)//屏幕顶部标题
            CommonTitleView mCtvTitle;
    @InjectView(R.id.iv_card)//绑定标记
            ImageView mIvCard;
    @InjectView(R.id.btn_bind_equipment)//绑定设备的按钮
            Button mBtnBindEquipment;
    @InjectView(R.id.tv_add_equipment_help)//帮助按钮
            TextView mTvAddEquipmentHelp;
    @InjectView(R.id.lv_list)//服务权益列表
            RecyclerView mLvList;
    @InjectView(R.id.fl_fragment)//承载的fragment的fl
            FrameLayout mFlFragment;
    @InjectView(R.id.tv_add_rent)//租用设备的tv
            TextView mTvAddRent;
    /**
     * Holds the "from" extra. The value "register" shows the title's right action and hides the up
     * arrow. Its value is forwarded to MainActivity, BindServiceActivity and
     * ScanQRSuccessFragment.
     */
    private String source;
    /**
     * Holds the first two characters of a scanned code, set only when the check in saveCodePrefix
     * passes. It keeps its old value if a later code fails that check, and requestBind reads it to
     * pick the next screen.
     */
    private String codePrefix;
    private RegBean regBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_equipment);
        ButterKnife.inject(this);
        // Registered so onEvent receives ToggleState posts; onDestroy undoes it.
        EventBus.getDefault().register(this);
        refresh();
        parseCachedUser();
        onAddSuccess();
    }

    private void refresh() {
        mCtvTitle.getTitleRight().setText("");
        // On the call from onCreate the field is still null, so the extras are read. A missing
        // "from" extra leaves source null, which takes the else branch below.
        if (TextUtils.isEmpty(source)) {
            source = getIntent().getStringExtra("from");
            regBean = (RegBean) getIntent().getSerializableExtra("bean");
        }
        if ("register".equals(source)) {
            mCtvTitle.getTitleRight().setVisibility(View.VISIBLE);
            mCtvTitle.setDisplayHomeAsUpEnabled(false);
        } else {
            mCtvTitle.getTitleRight().setVisibility(View.GONE);
            mCtvTitle.setDisplayHomeAsUpEnabled(true);
        }
        // setFlags overwrites every paint flag and so clears anti-aliasing, which is why
        // setAntiAlias must come after it.
        mTvAddRent.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvAddRent.getPaint().setAntiAlias(true);
        // loadMore runs here only when this returns true; otherwise a grant reported to
        // onRequestPermissionsResult with code 110 triggers it.
        if (PermissionUtils.requestPermissions(this, 110, new String[]{Manifest.permission.READ_PHONE_STATE})) {
            loadMore();
        }
    }


    /**
     * 推送注册.
     */
    private void loadMore() {
        // Builds the push registration body from the JPush registration id, the ANDROID_ID secure
        // setting (held in imei), the platform tag and a device name of model, board and
        // manufacturer joined by two spaces.
        String registrationId = JPushInterface.getRegistrationID(getApplicationContext());
        String imei = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        String name = Build.MODEL + "  " + Build.BOARD + "  " + Build.MANUFACTURER;
        PostPushModel postPushModel = new PostPushModel(registrationId, imei, "ANDROID", name);
        String s = gson.toJson(postPushModel);
        RequestBody requestBody = RequestBody.create(ApiConstants2.JSON_TYPE, s);
        // The JSON body is posted through patientApi.login, and the resulting call is handed to
        // PushSubscriber to subscribe.
        new PushSubscriber(patientApi.login(requestBody)).subscribePush();
    }

    private void parseCachedUser() {
        mBtnBindEquipment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //权限6.0适配
                if (PermissionChecker.checkSelfPermission(AddEquipmentActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // Without camera access the scanner is not opened here;
                    // onRequestPermissionsResult opens it once code 100 is granted.
                    ActivityCompat.requestPermissions(AddEquipmentActivity.this, new String[]{Manifest.permission.CAMERA}, 100);
                } else {
                    Intent intent = new Intent(AddEquipmentActivity.this, CaptureActivity.class);
                    // Request code 1 is the scan, whose result arrives in onActivityResult.
                    startActivityForResult(intent, 1);
                }
            }
        });

        mCtvTitle.setOnBackClickListener(new CommonTitleView.OnBackClickListener() {
            @Override
            public void onBackClick(View view) {
                AddEquipmentActivity.this.onBackPressed();
            }
        });
        mCtvTitle.setOnRightClickListener(new CommonTitleView.OnRightClickListener() {
            @Override
            public void onRightClick(View view) {
                // Goes to MainActivity, forwarding source only when it is non-empty. Finishing
                // afterwards removes this screen from the back stack.
                Intent intent = new Intent(activity, MainActivity.class);
                if (!TextUtils.isEmpty(source)) {
                    intent.putExtra("from", source);
                }
                startActivity(intent);
                showMessage("");
                finish();
            }
        });
        mTvAddEquipmentHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiHelper.showTipsDialog(AddEquipmentActivity.this, ""
                        , "");

            }
        });

        mTvAddRent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EquipRentIndexActivity.start(activity);

            }
        });
    }


    private void onAddSuccess() {
        //栅格布局,3个图标一横排
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
        mLvList.setLayoutManager(gridLayoutManager);
        CardListAdapter cardListAdapter = new CardListAdapter(activity);
        mLvList.setAdapter(cardListAdapter);
        // Items fill the grid row by row in three columns, so seven service rights would give rows
        // of 3, 3 and 1.
        cardListAdapter.setItems(ServiceRightsProvider.getServiceRights());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionUtils turns the raw results into a call to onSucceed or onFailed. Both key on
        // this class's request codes: 100 for the camera, 110 for phone state.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                switch (requestCode) {
                    case 100:
                        // This is the same step the bind button takes when the camera is already
                        // granted.
                        Intent intent = new Intent(AddEquipmentActivity.this, CaptureActivity.class);
                        startActivityForResult(intent, 1);
                        break;
                    case 110:
                        loadMore();
                        break;
                }
            }

            @Override
            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                if (requestCode == 100) {
                    // A denied permission is requested again with the rationale string that
                    // matches it; other request codes do nothing.
                    PermissionUtils.requestPermissionsWithRationale(AddEquipmentActivity.this, requestCode, deniedPermissions, getResources().getString(R.string.request_camera_message));
                } else if (requestCode == 110) {
                    PermissionUtils.requestPermissionsWithRationale(AddEquipmentActivity.this, requestCode, deniedPermissions, getResources().getString(R.string.request_read_phone_state));
                }
            }
        });
    }

    /**
     * 处理扫描结果
     *
     * @param requestCode
     * @param resultCode
     * @param data        扫码结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled scan does nothing; a success with no Intent
        // shows a toast.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                //返回的新的设备编码
                String codedContent = data.getStringExtra("codedContent");
                // The prefix must be stored before binding, because the reply handler in
                // requestBind reads codePrefix to choose the next screen.
                saveCodePrefix(codedContent);
                requestBind(codedContent);
            } else {
                Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 保存设备编码的前两位
     *
     * @param codedContent
     */
    private void saveCodePrefix(String codedContent) {
        // A null, empty or one-character code leaves codePrefix unchanged; for a code like
        // "AB1234" the candidate prefix is "AB".
        if (!TextUtils.isEmpty(codedContent) && codedContent.length() >= 2) {
            String substring = codedContent.substring(0, 2);
            if (substring.contains("") || substring.contains("")) {
                codePrefix = substring;
            }
        }
    }

    /**
     * 扫码新设备后刷新UI,并且重新绑定
     *
     * @param codedContent
     */
    private void requestBind(String codedContent) {
        // The bind call runs on the io scheduler and its reply is observed on the main thread, so
        // onNext can touch views and start activities directly.
        patientApi.bindHardware(codedContent)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<Response<Object>>(activity, true, true) {
                    @Override
                    public void onNext(Response<Object> response) {
                        // The cached user's device is marked enabled before push state is
                        // refreshed and the flow moves on.
                        user.getBean().setDeviceEnable(true);
                        refreshPushState();
                        // codePrefix picks between opening BindServiceActivity with source and
                        // showing the success fragment inside this screen.
                        if (!TextUtils.isEmpty(codePrefix) && codePrefix.contains("")) {
                            onDeleteSuccess();
                        } else {
                            resetConfiguration();
                        }
                    }
                });
    }

    private void onDeleteSuccess() {
        BindServiceActivity.start(activity, source);
    }



    /**
     * 显示扫码成功后的Fragment
     */
    private void resetConfiguration() {
        ScanQRSuccessFragment fragment = new ScanQRSuccessFragment();
        Bundle bundle = new Bundle();
        bundle.putString("from", source);
        fragment.setArguments(bundle);
        // replace swaps out any fragment already in the container, so a second successful bind
        // shows a fresh fragment rather than stacking. The container is made visible only after
        // the commit.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment, fragment).commit();
        mFlFragment.setVisibility(View.VISIBLE);
    }

    @Subscribe
    public void onEvent(ToggleState t) {
        if (t.enabled) {
            // EventBus calls subscribers on the posting thread by default, so finish is moved onto
            // the UI thread.
            runOnUiThread(this::finish);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only source is kept across recreation.
        outState.putString("from", source);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate, so refresh has already read the intent extra; the restored
        // value replaces it for later clicks and binds.
        source = savedInstanceState.getString("from");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so a destroyed activity no longer receives
        // ToggleState events.
        EventBus.getDefault().unregister(this);
    }
}
