/*
 * Shows the bound device's serial number and lets the user replace the device by scanning a QR
 * code, or unbind it after a confirmation. onCreate inflates the layout, binds the views, then
 * sets up the toolbar, the serial and the listeners in that order. Scanning checks the camera
 * permission (request 100) and starts CaptureActivity (request 1). onActivityResult sends the
 * scanned text to bindHardware and then loads the current hardware; on success it closes the
 * screen and posts RefreshUserInfo. Unbinding calls unbindHardware, clears the device flag on the
 * user and opens AddEquipmentActivity.
 */
package com.prilerix.patient.section.equipment.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.bean.common.PostOkModel;
import com.prilerix.framework_common.bean.equipment.EquipmentModle;
import com.prilerix.framework_common.exception.ApiError;
import com.prilerix.framework_common.util.ClickUtils;
import com.prilerix.framework_common.util.ToolbarHelper;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.bean.RefreshUserInfo;
import com.prilerix.framework_common.util.PermissionUtils;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.core.util.PatientToolbarHelper;
import com.prilerix.patient.core.util.UserManager;
import com.prilerix.zxing.android.CaptureActivity;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.yanzhenjie.permission.PermissionListener;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class EquipmentActivity extends EhcapBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment);
        // Must come after setContentView and before the init calls below, which all read the bound
        // fields.
        ButterKnife.inject(this);
        initToolbar();
        initSerialNo();
        initListener();
    }

    /**
     * The change button and the save view both start a scan, and the disarm view opens the unbind
     * dialog. A click is dropped whenever ClickUtils reports it as a fast click.
     */
    private void initListener() {
        mBtnChangeEquipment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtils.isFastClick())
                    scanQrCode();
            }
        });
        mBtPSelectSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtils.isFastClick())
                    scanQrCode();
            }
        });

        mTvDisarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtils.isFastClick())
                    onDeleteSuccess();
            }
        });
    }

    /**
     * Without camera permission it asks for it with code 100, and onRequestPermissionsResult
     * starts the scanner once it is granted. With permission it starts CaptureActivity directly
     * with request code 1.
     */
    private void scanQrCode() {
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            String[] permissions = new String[]{Manifest.permission.CAMERA};
            ActivityCompat.requestPermissions(this, permissions, 100);
        } else {
            Intent intent = new Intent(this, CaptureActivity.class);
            startActivityForResult(intent, 1);
        }
    }

    private void initSerialNo() {
        // Reads the "SERIALNO" extra set by the caller; showSerialNo calls contains on it
        // directly.
        String serialno = getIntent().getStringExtra("SERIALNO");
        showSerialNo(serialno);
    }

    private void showSerialNo(String serialno) {
        // For a comma-separated value, the part between the first and second comma is shown minus
        // its last 32 characters. Example: "x,AB12" followed by 32 more characters displays
        // "SN:AB12". A part shorter than 32 characters, or none after the comma, throws inside the
        // try; the exception is printed and the text is left unchanged.
        if (serialno.contains(",")) {
            try {
                String[] split = serialno.split(",");
                String sn = split[1];
                mTvEquipmentSerialno.setText("SN:" + sn.substring(0, sn.length() - 32));
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        } else {
            // Without a comma the whole value is shown after "SN:".
            mTvEquipmentSerialno.setText("SN:" + serialno);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the result to PermissionUtils. A grant for request 100 opens the scanner with
        // request code 1, and other granted codes do nothing. Any denial leads to a rationale
        // prompt that uses the camera message string.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, List<String> grantPermissions) {
                switch (requestCode) {
                    case 100: {
                        Intent intent = new Intent(EquipmentActivity.this, CaptureActivity.class);
                        startActivityForResult(intent, 1);
                        break;
                    }
                }
            }

            @Override
            public void onFailed(int requestCode, List<String> deniedPermissions) {
                PermissionUtils.requestPermissionsWithRationale(EquipmentActivity.this, requestCode, deniedPermissions,
                        getResources().getString(R.string.request_camera_message));
            }
        });
    }

    @InjectView(R.id.toolbar_patient_detail)
    Toolbar mToolbarPatientDetail;
    @InjectView(R.id.tv_ecg_patient_detail)
    TextView mTvEcgPatientDetail;
    @InjectView(R.id.iv_toolbar)
    ImageView mIvToolbar;
    @InjectView(R.id.ll_pd_bt)
    LinearLayout mLlPdBt;
    @InjectView(R.id.iv_equipment_help)
    ImageView mIvEquipmentHelp;
    @InjectView(R.id.tv_equipment_serialno)
    TextView mTvEquipmentSerialno;
    @InjectView(R.id.btn_change_equipment)
    Button mBtnChangeEquipment;
    @InjectView(R.id.bt_p_select_save)
    TextView mBtPSelectSave;
    @InjectView(R.id.tv_disarm)
    TextView mTvDisarm;

    /**
     * A "from" extra equal to "register" selects PatientToolbarHelper and a visible save view; any
     * other value selects ToolbarHelper and a hidden one.
     */
    private void initToolbar() {
        if ("register".equals(getIntent().getStringExtra("from"))) {
            PatientToolbarHelper.initToolbar(mToolbarPatientDetail);
            mTvEcgPatientDetail.setText("我的设备");
            mBtPSelectSave.setTextColor(Color.parseColor("#ffffff"));
            mBtPSelectSave.setText("完成");
            mBtPSelectSave.setVisibility(View.VISIBLE);
        } else {
            ToolbarHelper.setupToolbar(mToolbarPatientDetail);
            mTvEcgPatientDetail.setText("我的设备");
            mBtPSelectSave.setTextColor(Color.parseColor("#ffffff"));
            mBtPSelectSave.setText("完成");
            mBtPSelectSave.setVisibility(View.GONE);
        }

        // Runs after either branch, so the save view ends visible with the "更换" text, replacing
        // what the branch set.
        mBtPSelectSave.setVisibility(View.VISIBLE);
        mBtPSelectSave.setText("更换");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked, so any OK result is treated as a scan; the scanned text
        // comes from the "codedContent" extra.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                String qrcode = data.getStringExtra("codedContent");
                patientApi.bindHardware(qrcode)
                        .subscribeOn(Schedulers.io())
                        .flatMap(new Func1<Response<?>, Observable<Response<EquipmentModle>>>() {
                            @Override
                            public Observable<Response<EquipmentModle>> call(Response<?> response) {
                                // Runs on the io thread. A successful bind marks the cached user
                                // as having a device and saves it before the current hardware is
                                // fetched. A failed bind becomes an ApiError, and the second
                                // request is skipped.
                                if (response.isSuccessful()) {
                                    user.getBean().setDeviceEnable(true);
                                    UserManager.saveUser(user);
                                    return patientApi.getCurrentHardware();
                                } else {
                                    return Observable.error(new ApiError("绑定设置失败！", true));
                                }
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ModelSubscriber<Response<EquipmentModle>>(activity, true, true) {

                            @Override
                            public void onNext(Response<EquipmentModle> response) {
                                // finish does not end this method, so the RefreshUserInfo event is
                                // still posted after the screen starts closing.
                                if (response.isSuccessful()) {
                                    showMessage("绑定成功");
                                    activity.finish();
                                    //绑定设备后，刷新界面数据
                                    EventBus.getDefault().post(new RefreshUserInfo(true));
                                }
                            }
                        });
            } else {
                        // Reached when RESULT_OK arrives without data; a result that is not OK
                        // shows nothing.
                        showMessage("绑定设备失败");
            }
        }
    }

    /**
     * Only the "确定" button proceeds to resetConfiguration; the negative button just lets the
     * dialog dismiss.
     */
    private void onDeleteSuccess() {
        new AlertDialog.Builder(activity).setTitle("提示").setMessage("您是否确定解绑该设备？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        resetConfiguration();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).create().show();
    }

    private void resetConfiguration() {
        // Unbinds on the io scheduler and handles the reply on the main thread. On success it
        // clears the device flag in both the user bean and UserManager, opens
        // AddEquipmentActivity, calls refreshPushState and closes. An unsuccessful response takes
        // none of these steps.
        patientApi.unbindHardware()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<Response<PostOkModel>>(activity, true, true) {
                    @Override
                    public void onNext(Response<PostOkModel> response) {
                        if (response.isSuccessful()) {
                            showMessage("您已经解绑该设备！");
                            user.getBean().setDeviceEnable(false);
                            UserManager.setDeviceEnable2(false);
                            startActivity(new Intent(activity,AddEquipmentActivity.class));
                            refreshPushState();
                            finish();
                        }
                    }
                });
    }
}
