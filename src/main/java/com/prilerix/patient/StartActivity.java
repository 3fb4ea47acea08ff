/*
 * Start screen that asks for storage and phone-state permissions and then routes the user. A first
 * launch goes to the guide. Otherwise a push is handed straight to the running main screen, or
 * `MainActivity` is started with any push payload and a PDF path taken from the launch `Intent`.
 * `onRequestPermissionsResult` records each answer in `storageState` and `phoneState`, then either
 * continues or shows a dialog, and `onRestart` asks again when the activity returns to the
 * foreground.
 */
package com.prilerix.patient;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import com.prilerix.framework_common.bean.patient.push.PushExtrasModel;
import com.prilerix.framework_common.util.PermissionUtils;
import com.prilerix.patient.core.push.PushDispatcher;
import com.prilerix.patient.core.util.FileUtils;
import com.prilerix.patient.core.util.PrefsUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @desc 启动界面
 */
public class StartActivity extends AppCompatActivity {
    private int storageState;//0未决策1已允许2已拒绝3不再询问
    private int phoneState;
    private AppCompatActivity activity;
    private List<String> storagePermissions;
    private List<String> phonePermissions;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity=this;
        // A true result from `requestPermissions` is taken as nothing left to ask, so launch
        // continues at once. Otherwise `onRequestPermissionsResult` continues it later.
        if (PermissionUtils.requestPermissions(this,100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE})) {
            launchNext();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("TAG","onRestart");
        // Storage alone at 3, with phone not at 3, asks only for storage again; if that request
        // does not return true, both states reset to 0 to await a new answer. Both states at 3, or
        // both at 0, ask for both permissions with the same reset. Every other case, or a request
        // returning true, proceeds with launch.
        if (phoneState != 3 && storageState == 3
                && !PermissionUtils.requestPermissions(this, 100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            storageState = 0;
            phoneState = 0;
        } else if (((storageState == 3 && phoneState == 3) || (storageState == 0 && phoneState == 0))
                && !PermissionUtils.requestPermissions(this, 100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE})) {
            storageState = 0;
            phoneState = 0;
        } else {
            launchNext();
        }
    }

    private void launchNext() {
        EhcPatientApplication app = EhcPatientApplication.getInstance();
        //如果第一次启动
        if (PrefsUtils.getBooleanOrTrue(getApplicationContext(),"isFrist")){
            //启动引导页面
            PatientGuideActivity.launch(this);
            // This path finishes without reaching `routeByPush`, so a push payload or opened file
            // in the launch intent is not passed on.
            this.finish();
        }else {
            routeByPush(app);
        }
    }

    private void routeByPush(EhcPatientApplication app) {
        Intent intent = null;
        Serializable serial = getIntent().getSerializableExtra("push");
        MainActivity mainActivity = app.getMainActivity();
        Log.i("test","smallest width : "+getResources().getConfiguration().smallestScreenWidthDp);
        // A push is dispatched in place only when a main activity exists, a user is logged in and
        // a payload is present. Otherwise `MainActivity` receives the payload in its extras. The
        // cast throws `ClassCastException` if the "push" extra is not a `PushExtrasModel`.
        if (mainActivity != null && app.isLogin() && serial != null) {
            PushExtrasModel extrasModel = (PushExtrasModel) serial;
            PushDispatcher.dispatch(extrasModel, mainActivity, mainActivity.patientApi);
            finish();
        } else {
            intent = new Intent(StartActivity.this, MainActivity.class);
            startMainWith(serial, intent);
        }
    }

    private void startMainWith(Serializable serial, Intent intent) {
        if (serial != null) {
            intent.putExtra("push", serial);
        }
        // The PDF extras are added before the start, so `MainActivity` receives the push and the
        // file in one intent.
        handlePdfIntent(getIntent(), intent);
        startActivity(intent);
        finish();
    }

    /**
     * Reads the launch intent (`newIntent`) and writes to the outgoing one (`oldIntent`). A path
     * containing "pdf" anywhere sets `pushType` to ECG and adds the path. Any exception, including
     * one from a null path, is printed and false is returned; the caller ignores the result.
     */
    private boolean handlePdfIntent(Intent newIntent, Intent oldIntent) {
        try {
            Intent intent = newIntent;
            Uri data = intent.getData();
            if (data != null) {
                String path = FileUtils.getPathFromUri(getApplicationContext(),data);
                if (path.contains("pdf")) {
                    oldIntent.putExtra("pushType", "ECG");
                    oldIntent.putExtra("pdfFromSdCard", path);
                    return true;
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull final String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 100) {
            for (int i = 0; i < permissions.length; i++) {
                if (TextUtils.equals(permissions[i], Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // 0 is `PackageManager.PERMISSION_GRANTED`.
                    if (grantResults[i] == 0) {
                        storageState = 1;
                    } else {
                        storagePermissions = new ArrayList<>();
                        storagePermissions.add(permissions[i]);
                        // After a denial, a true result from `hasPermissions` is recorded as 3 and
                        // false as 2. The same pattern applies to the phone permission below.
                        if (PermissionUtils.hasPermissions(activity, storagePermissions)) {
                            storageState = 3;
                        } else {
                            storageState = 2;
                        }
                    }
                }
                if (TextUtils.equals(permissions[i], Manifest.permission.READ_PHONE_STATE)) {
                    if (grantResults[i] != 0) {
                        phonePermissions = new ArrayList<>();
                        phonePermissions.add(permissions[i]);
                        if (PermissionUtils.hasPermissions(activity, phonePermissions)) {
                            phoneState = 3;
                        } else {
                            phoneState = 2;
                        }
                    } else {
                        phoneState = 1;
                    }
                }
            }
            // The checks run in order. Storage 2 with phone 1 launches in the first branch, and
            // storage 1 with phone 3 reaches the phone dialog. Storage 3 shows the storage dialog
            // whatever the phone state is. Both states at 0, as after an empty result array, match
            // no branch, so nothing happens until `onRestart`.
            if ((storageState == 1 || storageState == 2) && (phoneState != 3)) {
                //存储权限已允许或已拒绝，且读取手机状态权限未选择不再询问
                launchNext();
            } else if ((phoneState == 1 || phoneState == 2) && (storageState != 3)) {
                //读取手机状态权限已允许或已拒绝，且存储权限未选择不再询问
                launchNext();
            } else if (phoneState == 3 && storageState != 3) {
                //读取手机状态不再询问
                showPhonePermissionDialog(requestCode);
            } else if (storageState == 3) {
                //存储权限不再询问
                showStoragePermissionDialog(requestCode);
            }
        }

    }

    /**
     * A phone-state denial does not stop the app: the listener continues the normal launch.
     */
    private void showPhonePermissionDialog(int requestCode) {
        PermissionUtils.requestPermissionsWithCustomDialog(activity, requestCode, phonePermissions, "拒绝读取手机状态权限，您将收取不到应用内的通知消息，是否现在去设置？", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                launchNext();
            }
        });
    }

    /**
     * A storage denial ends the app here: the listener logs the user out, finishes the activity,
     * then kills the process and exits, so nothing after these calls runs.
     */
    private void showStoragePermissionDialog(int requestCode) {
        PermissionUtils.requestPermissionsWithCustomDialog(activity, requestCode, storagePermissions, "本应用需要存储和读取文件权限，是否现在就去设置？", "退出应用", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EhcPatientApplication.getInstance().userLogout(false);
                activity.finish();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        });
    }
}
