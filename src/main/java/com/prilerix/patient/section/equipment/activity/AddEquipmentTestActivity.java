/*
 * Lets the user scan a device code with the camera and shows the decoded text in mTvHint, next to
 * a three-column grid of service rights and a help dialog. onCreate inflates the layout, injects
 * the views, then runs refresh, parseCachedUser and onAddSuccess, all of which need the injected
 * views. refresh gets phone-state access (code 110) and then registers for push. The bind button
 * gets camera access (code 100) before opening CaptureActivity. source, read from the "from"
 * extra, sets up the title bar and survives state saves.
 */
package com.prilerix.patient.section.equipment.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import com.prilerix.framework_model.patient.bean.PostPushModel;
import com.prilerix.framework_model.patient.net.ApiConstants2;
import com.prilerix.patient.MainActivity;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.core.push.PushSubscriber;
import com.prilerix.patient.core.util.ServiceRightsProvider;
import com.prilerix.patient.section.equipment.adapter.CardListAdapter;
import com.prilerix.zxing.android.CaptureActivity;
import com.yanzhenjie.permission.PermissionListener;

import okhttp3.RequestBody;

import java.util.List;

public class AddEquipmentTestActivity extends EhcapBaseActivity {

    @InjectView(R.id.ctv_title)
    CommonTitleView mCtvTitle;
    @InjectView(R.id.iv_card)
    ImageView mIvCard;
    @InjectView(R.id.btn_bind_equipment)
    Button mBtnBindEquipment;
    @InjectView(R.id.tv_add_equipment_help)
    TextView mTvAddEquipmentHelp;
    @InjectView(R.id.lv_list)
    RecyclerView mLvList;
    @InjectView(R.id.fl_fragment)
    FrameLayout mFlFragment;
    @InjectView(R.id.tv_hint)
    TextView mTvHint;
    /**
     * Holds the "from" extra; the value "register" shows the title's right action and hides the up
     * arrow.
     */
    private String source;
    /**
     * Holds the first two characters of a scanned code, set only when the check in saveCodePrefix
     * passes, and kept if a later code fails it.
     */
    private String codePrefix;
    private RegBean regBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_equipment);
        ButterKnife.inject(this);
        refresh();
        parseCachedUser();
        onAddSuccess();
    }

    private void refresh() {
        mCtvTitle.getTitleRight().setText("");
        // On the call from onCreate the field is still null, so the extras are read. A missing
        // "from" extra leaves source null, which takes the else branch.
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

        // loadMore runs here only when this returns true; otherwise a grant reported with code 110
        // triggers it from onRequestPermissionsResult.
        if (PermissionUtils.requestPermissions(this, 110, new String[]{Manifest.permission.READ_PHONE_STATE})) {
            loadMore();
        }
    }


    private void loadMore() {
        // Builds the push registration body from the JPush registration id, the ANDROID_ID secure
        // setting (held in imei), the platform tag and a device name of model, board and
        // manufacturer joined by two spaces.
        String registrationId = JPushInterface.getRegistrationID(getApplicationContext());
        String imei = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        String name = Build.MODEL + "  "
                + Build.BOARD + "  "
                + Build.MANUFACTURER;
        PostPushModel postPushModel = new PostPushModel(registrationId, imei, "ANDROID", name);
        String s = gson.toJson(postPushModel);
        RequestBody requestBody = RequestBody.create(ApiConstants2.JSON_TYPE, s);
        // The JSON body is posted through patientApi.login and handed to PushSubscriber to
        // subscribe.
        new PushSubscriber(patientApi.login(requestBody)).subscribePush();
    }

    private void parseCachedUser() {
        mBtnBindEquipment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //权限6.0适配
                if (PermissionChecker.checkSelfPermission(AddEquipmentTestActivity.this, Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED){
                    // The scanner is not opened here; onRequestPermissionsResult opens it once
                    // code 100 is granted.
                    ActivityCompat.requestPermissions(AddEquipmentTestActivity.this,new String[]{Manifest.permission.CAMERA},100);
                }else {
                    Intent intent = new Intent(AddEquipmentTestActivity.this,CaptureActivity.class);
                    // Request code 1 is the scan, whose result arrives in onActivityResult.
                    startActivityForResult(intent,1);
                }

           }
        });

        mCtvTitle.setOnBackClickListener(new CommonTitleView.OnBackClickListener() {
            @Override
            public void onBackClick(View view) {
                AddEquipmentTestActivity.this.onBackPressed();
            }
        });
        mCtvTitle.setOnRightClickListener(new CommonTitleView.OnRightClickListener() {
            @Override
            public void onRightClick(View view) {
                // Finishing after starting MainActivity removes this screen from the back stack.
                startActivity(new Intent(AddEquipmentTestActivity.this, MainActivity.class));
                showMessage("");
                finish();
            }
        });
        mTvAddEquipmentHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiHelper.showTipsDialog(AddEquipmentTestActivity.this, ""
                        , "");

            }
        });
    }


    private void onAddSuccess() {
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
        // PermissionUtils turns the raw results into onSucceed or onFailed, both keyed on code 100
        // for the camera and 110 for phone state.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                switch (requestCode){
                    case 100:
                        Intent intent = new Intent(AddEquipmentTestActivity.this,CaptureActivity.class);
                        startActivityForResult(intent,1);
                        break;
                    case 110:
                        loadMore();
                        break;
                }
            }

            @Override
            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                if (requestCode == 100) {
                    // A denied permission is requested again with its matching rationale string;
                    // other request codes do nothing.
                    PermissionUtils.requestPermissionsWithRationale(AddEquipmentTestActivity.this, requestCode, deniedPermissions, getResources().getString(R.string.request_camera_message));
                }else if (requestCode == 110 ) {
                    PermissionUtils.requestPermissionsWithRationale(AddEquipmentTestActivity.this, requestCode, deniedPermissions, getResources().getString(R.string.request_read_phone_state));
                }
            }
        });
    }

    /**
     * 处理扫描结果
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled scan does nothing; a success with no Intent
        // shows a toast.
        if (resultCode == RESULT_OK){
            if (data != null){
                //返回的新的设备编码
                String codedContent = data.getStringExtra("codedContent");
                saveCodePrefix(codedContent);
                // The decoded text is shown as is; a null extra leaves the hint empty.
                mTvHint.setText(codedContent);
            }else {
                Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 保存设备编码的前两位
     * @param codedContent
     */
    private void saveCodePrefix(String codedContent) {
        // A null, empty or one-character code leaves codePrefix unchanged; for "AB1234" the
        // candidate prefix is "AB".
        if (!TextUtils.isEmpty(codedContent) && codedContent.length() >= 2){
            String substring = codedContent.substring(0, 2);
            if (substring.contains("") || substring.contains("")){
                codePrefix = substring;
            }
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
        // value applies from then on.
        source = savedInstanceState.getString("from");
    }
}
