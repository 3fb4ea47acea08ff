/*
 * Hosts the main tabbed screen and connects it to chat, push, update, ECG and equipment services.
 * onCreate has two outcomes. When the launch intent marks an expired token, it hands off to the
 * login screen. For a logged-in user, it inflates the layout, injects views, registers on the
 * EventBus and runs a chain of setup steps. Later intents pass through onNewIntent, which repeats
 * the token check before tab selection, push handling and chat forwarding. EventBus events drive
 * the exhibition sensor, status-bar color and equipment reload, and the selected tab and status
 * color are kept in the saved instance state.
 */
package com.prilerix.patient;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.functions.Action1;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.device.compat.DeviceCompat;
import com.prilerix.framework_common.base.BaseActivity;
import com.prilerix.framework_common.bean.common.PostOkModel;
import com.prilerix.framework_common.bean.common.PushMessageModel;
import com.prilerix.framework_common.bean.common.RentStatusBean;
import com.prilerix.framework_common.bean.ecg.RealmPatientEcgObject;
import com.prilerix.framework_common.bean.equipment.EquipmentModle;
import com.prilerix.framework_common.bean.event.OnPushRefreshEvent;
import com.prilerix.framework_common.bean.patient.push.PushExtrasModel;
import com.prilerix.framework_common.bean.post.OnRefreshExhibition;
import com.prilerix.framework_common.bean.post.OnRefreshSensor;
import com.prilerix.framework_common.bean.post.OnRefreshSensorStatus;
import com.prilerix.framework_common.bean.post.OnRefreshStatusColor;
import com.prilerix.framework_common.bean.post.OnRemoveHomeMessage;
import com.prilerix.framework_common.callback.EmptyCallback;
import com.prilerix.framework_common.util.statusbar.StatusBarUtil;
import com.prilerix.framework_common.zxing.QrContentBuilder;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.net.ApiConstants2;
import com.prilerix.framework_model.patient.bean.enity.PostVersionModel;
import com.prilerix.framework_common.util.PermissionUtils;
import com.prilerix.framework_common.db.DbHelper;
import com.prilerix.patient.core.base.BaseCheckEcgActivity;
import com.prilerix.patient.core.entry.LoginActivity;
import com.prilerix.patient.core.util.ApkDownloader;
import com.prilerix.patient.core.util.FileUtils;
import com.prilerix.patient.core.util.MeasureEcgHelper;
import com.prilerix.patient.core.util.PrefsUtils;
import com.prilerix.patient.core.util.StoragePermissionHelper;
import com.prilerix.patient.core.util.UserManager;
import com.prilerix.patient.core.push.PushDispatcher;
import com.prilerix.patient.core.update.DownloadRecivier;
import com.prilerix.patient.core.update.UpdateChecker;
import com.prilerix.patient.core.widget.LazyNoScrollViewPager;
import com.prilerix.patient.section.chat.activity.ChattingActivity;
import com.prilerix.patient.section.chat.notification.ChatNotificationHandler;
import com.prilerix.patient.section.ecg_override.presenter.EcgRecordPresenter;
import com.prilerix.patient.section.equipment.activity.AddEquipmentActivity;
import com.prilerix.patient.section.equipment.activity.EquipPaySuccessActivity;
import com.prilerix.patient.section.equipment.activity.EquipmentNewActivity;
import com.prilerix.patient.section.family.activity.FamilyDialogActivity;
import com.prilerix.patient.section.family.fragment.FamilyIntroduceDialogFragment;
import com.prilerix.patient.section.family.member.FamilyRepository;
import com.prilerix.patient.section.navigation.MainTabController;
import com.prilerix.patient.section.rent.PushRegistrar;
import com.prilerix.patient.section.rent.RentPresenter;
import com.google.gson.Gson;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.util.NetUtils;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.PermissionListener;

import de.hdodenhof.circleimageview.CircleImageView;

import okhttp3.RequestBody;

import rx.Subscriber;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * app, activity, user, patientApi, handler, exhibitionDetector and the exhibition and motion
 * methods used below are not declared here, so they come from the base class chain.
 */
public class MainActivity extends BaseCheckEcgActivity {
    /**
     * The annotated fields are filled only by ButterKnife.inject in onCreate's logged-in path.
     * After the token-expired or logged-out path they stay null.
     */
    @InjectView(R.id.vp_home)
    public LazyNoScrollViewPager mVpHome;
    @InjectView(R.id.iv_main_home)
    public ImageView mIvMainHome;
    @InjectView(R.id.tv_main_home)
    public TextView mTvMainHome;
    @InjectView(R.id.ll_main_home)
    public LinearLayout mLlMainHome;
    @InjectView(R.id.iv_main_record)
    public ImageView mIvMainRecord;
    @InjectView(R.id.civ_main_chat_unread)
    public CircleImageView mCivMainChatUnread;
    @InjectView(R.id.tv_main_record)
    public TextView mTvMainRecord;
    @InjectView(R.id.ll_main_record)
    public LinearLayout mLlMainRecord;
    @InjectView(R.id.iv_main_message)
    public ImageView mIvMainMessage;
    @InjectView(R.id.civ_main_message_unread)
    public CircleImageView mCivMainMessageUnread;
    @InjectView(R.id.tv_main_message)
    public TextView mTvMainMessage;
    @InjectView(R.id.ll_main_message)
    public LinearLayout mLlMainMessage;
    @InjectView(R.id.iv_main_aboutme)
    public ImageView mIvMainAboutme;
    @InjectView(R.id.tv_main_mine)
    public TextView mTvMainMine;
    @InjectView(R.id.ll_main_aboutme)
    public LinearLayout mLlMainAboutme;
    @InjectView(R.id.ll_main)
    public LinearLayout mLlMain;
    @InjectView(R.id.iv_main_shop)
    public ImageView mIvMainShop;
    @InjectView(R.id.tv_main_shop)
    public TextView mTvMainShop;
    @InjectView(R.id.ll_main_shop)
    public LinearLayout mLlMainShop;
    /**
     * Package-private unlike its neighbours; the injector class sits in the same package, so it
     * can still assign this field.
     */
    @InjectView(R.id.ll_main_measure)
    LinearLayout mLlMainMeasure;
    /**
     * Created and attached in initHomeController. onPause detaches it only when finishing, and
     * onFailed compares against its permissionRequestCode.
     */
    private MainTabController homeController;
    /**
     * Overwritten by every handleTokenExpired call; while true, onResume does not restore the
     * selected tab.
     */
    private boolean tokenExpired;
    /**
     * Set in initChat only when a user bean exists. onResume re-adds it each time, and onPause
     * removes it only when finishing.
     */
    private ChatNotificationHandler chatMessageListener;
    private ConnectionListener connectionListener;
    /**
     * Tab restored in onResume; saved and restored under the "selectId" key.
     */
    public int selectedIndex;
    /**
     * Zero means no color has arrived from OnRefreshStatusColor. updateStatusColor then uses the
     * default opaque color for the about-me tab.
     */
    private int statusColor;

    /**
     * Set by onAddSuccess just before FamilyDialogActivity starts, instead of being put into that
     * intent.
     */
    public static List<PushMessageModel> pushMessages;

    /**
     * Only ever set to true, so a second 206 disconnect on the same activity does not call
     * userLogout again.
     */
    private boolean logoutInProgress;

    private boolean expiredFromIntent;

    /**
     * Reports whether the most recent onNewIntent carried an expired token; false until such an
     * intent arrives.
     */
    public boolean refresh() {
        return expiredFromIntent;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("Fragment", "onCreate");
        // Runs before the token check, so even a launch that immediately hands off to login
        // registers this activity with the application.
        app.setMainActivity(this);

        // On an expired token, handleTokenExpired has already started LoginActivity and called
        // finish, so no setup follows. If the user is also not logged in, the activity stays
        // without a layout.
        if (handleTokenExpired(getIntent())) {
            // Token expired!
        } else if (app.isLogin()) {
            setContentView(R.layout.activity_home);
            ButterKnife.inject(this);
            // Pairs with the unregister call in onDestroy.
            EventBus.getDefault().register(this);
            setDarkStatusBar();
            EhcPatientApplication.getInstance().isRunning = false;
            initHomeController();

            initExhibitionMonitor();
            registerExhibitionListener();
        }
    }

    private void initExhibitionMonitor() {
        // The measure button goes through loadMore, the same entry used by an "isFromGuide"
        // intent.
        mLlMainMeasure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
    }

    /**
     * Setup steps run in this order with the launch intent. checkEquipment replays the app and
     * share intents only after equipment loads, while the other steps start right away.
     */
    private void registerExhibitionListener() {
        checkEquipment(getIntent());
        initChat();
        checkPhonePermission();
        openPdfFromIntent(getIntent());
        handlePush(getIntent());
        setupUpdate();
        resetDefaultConfiguration();
        loadEcgData();
        initStatusBar();
        showIntroduceDialog();
        parseCachedUser();
        onAddSuccess();
    }

    private void showIntroduceDialog() {
        // Only a "from" extra equal to "register" shows the introduction dialog.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("from"))) {
            if (TextUtils.equals(getIntent().getStringExtra("from"), "register")) {
                //如果是注册
                new Thread() {
                    @Override
                    public void run() {
                        // Waits 500 ms on a background thread so the UI thread is not blocked,
                        // then posts the fragment show back to the UI thread.
                        SystemClock.sleep(500);
                        runOnUiThread(() -> new FamilyIntroduceDialogFragment().show(getSupportFragmentManager(), "introduce"));
                    }
                }.start();
            }
        }
    }

    private void initStatusBar() {
        // DeviceCompat.init runs only on API 19 and above; its completion callback does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            DeviceCompat.init(activity, new DeviceCompat.CompatCallback() {
                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * Starts syncing locally stored ECG records; the success result is ignored.
     */
    private void loadEcgData() {
        ((EcgRecordPresenter) new EcgRecordPresenter(activity).prepare()).syncLocalEcgs(new EmptyCallback<RealmPatientEcgObject>() {
            @Override
            public void onSuccess(RealmPatientEcgObject object) {

            }
        });
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("Fragment", "onRestart");
        // Keeps the soft keyboard hidden when the user returns to this screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e("Fragment", "onStart");
        app.resumePush();
        // Passes an intent with no extras, so on a device-enabled account handleIntent runs with
        // nothing to act on; the boolean result is dropped.
        needsDeviceBinding(new Intent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("Fragment", "onResume");
        // Refreshed on each resume so the push and device checks below read current flags.
        user = EhcPatientApplication.getInstance().getCurrentUser();
        // Skipped after a token-expired launch, when views were never injected and the activity is
        // finishing.
        if (!tokenExpired && mVpHome != null) {
            mVpHome.setCurrentItem(selectedIndex, false);
        }
        EhcPatientApplication.getInstance().isRunning = false;
        if (chatMessageListener != null) {
            EMClient.getInstance().chatManager().addMessageListener(chatMessageListener);
        }

        // While push is not enabled, each resume asks again for phone-state permission, which
        // registers push once granted.
        if (user != null && user.getBean() != null && !user.getBean().isPushEnable()) {
            checkPhonePermission();
        }

        if (user != null && user.getBean() != null && !user.getBean().isDeviceEnable()) {
            // A null intent means the equipment reload only updates the device flag and does not
            // replay any intent.
            checkEquipment(null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Teardown runs only when the activity is finishing. hideLoading and the detach step each
        // sit in a try block, so a failure in one does not skip the rest. When onCreate skipped
        // setup, homeController is null and that catch absorbs the exception from detach.
        if (activity.isFinishing()) {
            try {
                hideLoading();
            } catch (Exception ex) {
                ThrowableExtension.printStackTrace(ex);
            }

            if (chatMessageListener != null) {
                EMClient.getInstance().chatManager().removeMessageListener(chatMessageListener);
            }
            try {
                app.setMainActivity(null);
                homeController.detach();
            } catch (Exception ex) {
                ThrowableExtension.printStackTrace(ex);
            }
        } else {
            // A plain pause re-reads the user and repeats the push permission check.
            user = EhcPatientApplication.getInstance().getCurrentUser();

            if (user != null && user.getBean() != null && !user.getBean().isPushEnable()) {
                checkPhonePermission();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (connectionListener != null) {
            EMClient.getInstance().removeConnectionListener(connectionListener);
        }
        // Only set when setupUpdate ran, that is, on the logged-in onCreate path.
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("Fragment", "onNewIntent");
        if (intent != null) {
            // An expired token means login was started and this activity finished, so the
            // remaining handling is skipped.
            expiredFromIntent = handleTokenExpired(intent);
            if (expiredFromIntent) {
                return;
            }
        }

        // Checked before any other handling, because a "finish" flag ends the process.
        finishIfRequested();
        EhcPatientApplication.getInstance().isRunning = false;

        needsDeviceBinding(intent);
        selectItemFromIntent(intent);
        if (intent != null) {
            // A guide intent starts ECG measuring and skips push, PDF and chat handling.
            if (intent.getBooleanExtra("isFromGuide", false)) {
                loadMore();
            } else {
                handlePush(intent);

                // isFromChat returns false for every intent, so this branch runs for each
                // non-guide intent.
                if (!isFromChat(intent)) {
                    openPdfFromIntent(intent);
                    // A "trans" extra re-targets this same intent at ChattingActivity, so every
                    // extra it carries reaches the chat screen.
                    Serializable trans = intent.getSerializableExtra("trans");
                    if (trans != null) {
                        intent.putExtra("trans", trans);
                        intent.setClass(this, ChattingActivity.class);
                        startActivity(intent);
                    }
                }
            }
        }
    }

    private void selectItemFromIntent(Intent intent) {
        // Only an "item" equal to TAB_HOME changes the page; -1 (absent) and other indexes leave
        // the current tab.
        int idx = intent.getIntExtra("item", -1);
        if (idx != -1) {
            switch (idx) {
                case MainTabController.TAB_HOME:
                    mVpHome.setCurrentItem(idx);
                    break;
            }
        }
    }

    private void openPdfFromIntent(Intent intent) {
        // An empty or missing "pdfFromSdCard" path does nothing; a path inside the app's data
        // directory is not uploaded.
        String pdfPath = intent.getStringExtra("pdfFromSdCard");
        if (!TextUtils.isEmpty(pdfPath)) {
            File pdfFile = new File(pdfPath);
            if (isInsideAppData(pdfFile)) {
                return;
            }

            MeasureEcgHelper.uploadEcgFile(pdfFile, this);
        }
    }

    /**
     * Canonical paths resolve ".." and links before the prefix test, and the appended separator
     * stops a sibling such as "/d/appx" from matching base "/d/app". For example,
     * "/d/app/../app/f" resolves to "/d/app/f" and counts as inside. An IOException also returns
     * true, so a path that cannot be resolved is skipped.
     */
    private boolean isInsideAppData(File file) {
        try {
            String base = new File(getApplicationInfo().dataDir).getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.equals(base) || path.startsWith(base + File.separator);
        } catch (IOException ex) {
            return true;
        }
    }

    public void loadMore() {
        MeasureEcgHelper.checkAliveEcgAndMeasure(activity);
    }

    private boolean isFromChat(Intent intent) {
        return false;
    }

    /**
     * Writes the flag to the field as well as returning it. On expiry it builds a fresh login
     * intent from the phone number (copied only when non-empty), the dialog flag and the dialog
     * style, marks the application logged out, starts LoginActivity and finishes.
     */
    private boolean handleTokenExpired(Intent intent) {
        boolean tokenExpired = intent.getBooleanExtra("TOKEN_EXPIRED", false);
        this.tokenExpired = tokenExpired;
        if (tokenExpired) {
            Intent intent2 = new Intent();
            String phoneNumber = intent.getStringExtra("phoneNumber");
            if (!TextUtils.isEmpty(phoneNumber)) {
                intent2.putExtra("phoneNumber", phoneNumber);
            }
            // Absent extras fall back to false for the dialog flag and 0 for the style.
            intent2.putExtra("SHOULD_SHOW_EXPIRED_DIALOG", intent.getBooleanExtra("SHOULD_SHOW_EXPIRED_DIALOG", false));
            intent2.putExtra("TOKEN_EXPIRED", true);
            intent2.putExtra("EXPIRED_DIALOG_STYLE",
                    intent.getIntExtra("EXPIRED_DIALOG_STYLE", 0));
            intent2.setClass(this, LoginActivity.class);
            EhcPatientApplication.getInstance().setLogin(false);
            startActivity(intent2);
            finish();
            return true;
        }
        return false;
    }


    /**
     * A non-null equipment model sets the device flag from whether its serial number is non-null,
     * then replays a non-null intent through handleIntent. A null model changes nothing.
     */
    private void checkEquipment(final Intent intent) {
        new RentPresenter(activity).loadEquipment(false, false, new EmptyCallback<EquipmentModle>() {
            @Override
            public void onSuccess(EquipmentModle equipmentModle) {
                if (equipmentModle != null) {
                    UserManager.setDeviceEnable2(equipmentModle.getSerialno() != null);
                    if (intent != null) {
                        handleIntent(intent);
                    }
                }
            }
        });
    }

    private void handleIntent(Intent intent) {
        FileUtils.handleAppIntent(activity, intent);
        // Share intents are handled only on API 21 and above; app intents on every level.
        if (Build.VERSION.SDK_INT >= 21) {
            FileUtils.handleShareIntent(activity, intent);
        }
    }

    /**
     * Returns true if no device is bound yet, and then asks the user to bind one.
     */
    public static boolean checkDeviceEnabled(final BaseActivity activity) {
        // Chains getCurrentUser().getBean() with no null checks, so a logged-in user must exist.
        // The user flag is read first and the stored "deviceEnabled" preference is the fallback.
        boolean deviceEnalbe = EhcPatientApplication.getInstance().getCurrentUser().getBean().isDeviceEnable();
        Log.e("TAG", "MainActivity deviceEnalbe=" + deviceEnalbe);
        if (!deviceEnalbe) {
            deviceEnalbe = PrefsUtils.getBoolean2(EhcPatientApplication.getInstance(), "deviceEnabled");
        }
        // The dialog appears only when both sources are false. Its confirm button opens the
        // equipment page for the current rent status.
        if (!deviceEnalbe) {
            //提示是否有有效的设备，是否立即进入设备管理列表

            new AlertDialog.Builder(activity)
                    .setTitle("您尚未绑定服务套餐,现在去绑定吗?")
                    .setPositiveButton("确定", (dialog, i) -> {
                        showEquipmentDialog(activity);
                    })
                    .setNegativeButton("取消", null).show();
        }
        // True when no device is bound. The dialog is shown without waiting for the user, so
        // callers should stop their action on true.
        return !deviceEnalbe;

    }

    /**
     * Opens the equipment page that matches the current rent status.
     */
    private static void showEquipmentDialog(BaseActivity activity) {
        // The rent status check reports through one of three callbacks: a loaded device, an active
        // lease, or no rental. Each opens a different screen.
        new RentPresenter(activity).prepare().checkRentStatus(new RentPresenter.RentStatusCallback() {
            @Override
            public void onEquipmentLoaded(EquipmentModle equipmentModle) {

                Intent intent = new Intent(activity, EquipmentNewActivity.class);
                intent.putExtra("SERIALNO", equipmentModle.getSerialno());
                intent.putExtra("date", equipmentModle.getUpdate_time());
                activity.startActivity(intent);
            }

            @Override
            public void onRentStatus(RentStatusBean rentStatus) {
                //租赁
                String content = QrContentBuilder.build("HL",
                        rentStatus.getUser().getHuid(),
                        rentStatus.getHardware_lease().getOrder().getHuid());

                EquipPaySuccessActivity.start(activity, content);
            }

            @Override
            public void onNotRented() {
                activity.startActivity(new Intent(activity, AddEquipmentActivity.class));
            }
        });
    }

    /**
     * Returns true when no device is bound. An exception while reading, for example with no
     * current user, leaves deviceEnabled false, so the result is true and no intent is handled.
     */
    private boolean needsDeviceBinding(Intent intent) {
        boolean deviceEnabled = false;
        try {
            deviceEnabled = EhcPatientApplication.getInstance().getCurrentUser().getBean().isDeviceEnable();
            if (!deviceEnabled) {
                deviceEnabled = PrefsUtils.getBoolean2(activity.getApplicationContext(), "deviceEnabled");
            }
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
        }

        if (deviceEnabled) {
            handleIntent(intent);
        }
        return !deviceEnabled;
    }

    private void finishIfRequested() {
        Intent intent = getIntent();

        if (intent.getBooleanExtra("finish", false)) {
            // Lets the analytics agent record the exit before the process is killed.
            MobclickAgent.onKillProcess(this);

            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
            finish();
        }
    }

    // region APK更新
    private DownloadRecivier downloadReceiver;

    private void setupUpdate() {
        try {
            // Listens for DownloadManager completion broadcasts. If registration fails, the stack
            // trace is printed and the update check still runs.
            IntentFilter intent = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            downloadReceiver = new DownloadRecivier();
            registerReceiver(downloadReceiver, intent);
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
        }

        // The request body is this model as JSON: platform, client and a fixed version string.
        PostVersionModel versionModel = new PostVersionModel();
        versionModel.platform = "android";
        versionModel.client = "patient";
        versionModel.version = "1.8.3";

        Gson gson = new Gson();
        String version = gson.toJson(versionModel);
        RequestBody versionBody = RequestBody.create(ApiConstants2.JSON_TYPE, version);
        // The request runs on the io scheduler and UpdateChecker receives the response on the main
        // thread.
        patientApi.checkUpdate(versionBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UpdateChecker(this));
    }
    // endregion

    // region 消息处理
    private void handlePush(Intent intent) {
        // getSerializableExtra returns null when "push" is absent, so the dispatcher can get null.
        // A Serializable of another type fails at the cast.
        Serializable push = intent.getSerializableExtra("push");

        PushDispatcher.dispatch((PushExtrasModel) push, this, patientApi);
    }
    // endregion

    private void checkPhonePermission() {
        // Request code 100 links this request to the onSucceed and onFailed branches below. When
        // permission is already granted, push registers at once.
        boolean granted = PermissionUtils.requestPermissions(this, 100, "android.permission.READ_PHONE_STATE");
        if (granted) {
            registerPush();
        }
    }

    private void registerPush() {
        new PushRegistrar(activity).registerPush(new EmptyCallback<PostOkModel>() {
            @Override
            public void onSuccess(PostOkModel okModel) {
                // A successful push registration is only logged.
                Log.e("TAG", "注册激光推送成功！");
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A storage grant for the update request downloads the APK from the application's
        // downLoadUrl. Every other result, including an update denial, goes to PermissionUtils.
        if (requestCode == UpdateChecker.requestCode && StoragePermissionHelper.isPermissionGranted(grantResults)) {

            ApkDownloader.downloadApk(this, EhcPatientApplication.getInstance().downLoadUrl);

        } else {
            PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionListener() {
                @Override
                public void onSucceed(int i, List<String> list) {
                    // Code 100 registers push. Any success also replays the launch intent through
                    // handleIntent.
                    if (i == 100) {
                        registerPush();
                    }
                    handleIntent(getIntent());
                }

                @Override
                public void onFailed(int i, List<String> list) {
                    // A denial shows a rationale that leads to settings, using the storage message
                    // for the controller's code and a phone-state message for 100. Other codes get
                    // nothing.
                    if (i == homeController.permissionRequestCode) {
                        PermissionUtils.requestPermissionsWithRationale(MainActivity.this, i, list, getResources().getString(R.string.request_SD_message));
                    } else if (i == 100) {
                        PermissionUtils.requestPermissionsWithRationale(MainActivity.this, i, list, "本应用需要读取本机识别码权限，是否现在就去设置？");
                    }
                }
            });
        }
    }

    private void initChat() {
        // The inherited user may not be loaded yet, so it is fetched from the application.
        if (user == null) {
            user = EhcPatientApplication.getInstance().getCurrentUser();
        }

        // Without a user bean, the user is logged out and neither listener field is set. That is
        // why onResume, onPause and onDestroy check them for null.
        if (user != null && user.getBean() != null) {
            chatMessageListener = ChatNotificationHandler.getInstance();
            chatMessageListener.setUserId(user.getBean().getHuid());
            EMClient.getInstance().chatManager().addMessageListener(chatMessageListener);
            connectionListener = new ConnectionListener();
            EMClient.getInstance().addConnectionListener(connectionListener);
            updateChatUnread();
        } else {
            //user 为 null，进行登出操作
            EhcPatientApplication.getInstance().userLogout();
        }
    }

    /**
     * Only disconnect code 206 acts. 207, and any other code with or without network, do nothing.
     */
    private class ConnectionListener implements EMConnectionListener {
        @Override
        public void onConnected() {

        }

        @Override
        public void onDisconnected(final int error) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (error == 207) {
                    } else if (error == 206) {
                        runOnUiThread(() -> {
                            Log.e("TAG", "执行了这里");
                            // The flag makes userLogout(true, 1) run once even if several 206
                            // disconnects arrive.
                            if (!logoutInProgress) {
                                logoutInProgress = true;
                                EhcPatientApplication.getInstance().userLogout(true, 1);
                            }

                        });
                    } else if (NetUtils.hasNetwork(MainActivity.this)) {
                    }
                }
            });
        }
    }

    private void updateChatUnread() {
        // Shows the chat badge when unread messages exist; this method never hides it.
        if (DbHelper.countUnreadMessages() > 0) {
            mCivMainChatUnread.setVisibility(View.VISIBLE);
        }
    }

    private void initHomeController() {
        homeController = MainTabController.create();
        homeController.attach(this);
    }

    /**
     * Home uses "#0160b0e3", whose alpha byte 01 makes it almost transparent, with light mode on.
     * Other tabs turn light mode off and use opaque "#ff60b0e3". The about-me tab is the
     * exception: it uses statusColor when that is non-zero. For example, TAB_ABOUT_ME with
     * statusColor 0 gets the opaque color.
     */
    public void updateStatusColor(int idx) {
        switch (idx) {
            case MainTabController.TAB_HOME:
                StatusBarUtil.setColor(activity, Color.parseColor("#0160b0e3"));
                StatusBarUtil.setLightMode(activity, true);
                break;
            default:
                if (idx == MainTabController.TAB_ABOUT_ME && statusColor != 0) {
                    StatusBarUtil.setColor(activity, statusColor);
                } else {
                    StatusBarUtil.setColor(activity, Color.parseColor("#ff60b0e3"));
                }
                StatusBarUtil.setLightMode(activity, false);
                break;
        }
    }

    public void parseCachedUser() {
        Observable.create(new Observable.OnSubscribe<List<PushMessageModel>>() {
            @Override
            public void call(Subscriber<? super List<PushMessageModel>> subscriber) {
                // Runs on the io scheduler and selects stored push messages whose
                // "displayUnReadIcon" equals "1". A null result emits nothing, so the badge keeps
                // its current visibility.
                List<PushMessageModel> models = DbHelper.queryByField(PushMessageModel.class, "displayUnReadIcon", "1");
                if (models != null) {
                    subscriber.onNext(models);
                }
                subscriber.onCompleted();
            }

        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<List<PushMessageModel>>() {
                    @Override
                    public void onNext(List<PushMessageModel> list) {
                        // Shows the message badge when any such message exists and hides it for an
                        // empty list.
                        if (!list.isEmpty()) {
                            mCivMainMessageUnread.setVisibility(View.VISIBLE);
                        } else {
                            mCivMainMessageUnread.setVisibility(View.GONE);
                        }
                    }
                });
    }

    public void onAddSuccess() {
        // Observable.timer with no scheduler fires on RxJava's computation scheduler 1500 ms
        // later, so the fetch starts off the main thread.
        Observable.timer(1500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                ((FamilyRepository) new FamilyRepository(activity).prepare()).fetchUnreadCarePush(new EmptyCallback<List<PushMessageModel>>() {

                    @Override
                    public void onSuccess(List<PushMessageModel> models) {

                        // Stores the fetched list in the static field before starting the dialog
                        // activity in list mode.
                        pushMessages = models;
                        Intent intent = new Intent(activity, FamilyDialogActivity.class);
                        intent.putExtra("isList", true);
                        startActivity(intent);
                    }
                });

            }
        });
    }

    @Override
    public void onPhoneStateGranted() {
        super.onPhoneStateGranted();
        // The base class reports the phone-state grant, and push registration follows.
        registerPush();
    }

    @Subscribe
    public void onEvent(OnRefreshExhibition event) {
        // Starts or stops the exhibition watch to match the event flag.
        if (event.isExhibition) {
            startExhibitionWatch();
        } else {
            stopExhibitionWatch();
        }
    }

    @Subscribe
    public void onEvent(OnRefreshSensorStatus event) {
        // Registering begins detection. Unregistering stops the motion detector only when one
        // exists.
        if (event.isRegister) {
            beginExhibitionDetection();
        } else {
            if (exhibitionDetector != null) {
                stopMotionDetector();
            }
        }
    }

    @Subscribe
    public void onEvent(OnRefreshSensor event) {

        if (exhibitionDetector != null) {
            // Flags the existing detector to take a new baseline.
            exhibitionDetector.baselineNeeded = true;
        }

    }

    @Subscribe
    public void onEvent(OnRemoveHomeMessage event) {
        // Drops pending handler messages with what 555 and flags the detector to take a new
        // baseline.
        handler.removeMessages(555);
        if (exhibitionDetector != null) {
            exhibitionDetector.baselineNeeded = true;
        }
        Log.e("TAG", "移除了TIMECODE_HOME延迟消息");
    }

    @Subscribe
    public void onEvent(OnRefreshStatusColor event) {
        final String color = event.color;
        // Applied on the UI thread. A non-empty color is parsed and kept in statusColor, and
        // Color.parseColor throws for a string it cannot parse. An empty color restores the
        // current tab's default through updateStatusColor.
        runOnUiThread(() -> {
            if (!TextUtils.isEmpty(color)) {
                statusColor = Color.parseColor(color);
                StatusBarUtil.setColor(activity, statusColor);
            } else {
                updateStatusColor(mVpHome.getCurrentItem());
            }
        });
    }

    @Subscribe
    public void onEvent(OnPushRefreshEvent event) {
        // Notification codes 106 and 107 reload equipment to refresh the device flag, without
        // replaying an intent.
        if (event.getNotificationBean() != null &&
                (event.getNotificationBean().getCode() == 106 ||
                        event.getNotificationBean().getCode() == 107
                )
                ) {
            checkEquipment(null);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first returns to the home tab without animation. On the home tab, exhibition mode
        // shows a message instead of leaving. Otherwise the activity finishes, closes the entry
        // activity and ends the process.
        boolean isExhibition = PrefsUtils.getBoolean2(activity, "exhibition");
        if (isExhibition) {
            if (mVpHome.getCurrentItem() != MainTabController.TAB_HOME) {
                mVpHome.setCurrentItem(MainTabController.TAB_HOME, false);
            } else {
                showMessage("本产品为展览专用，请勿退出本应用！");
            }
        } else {
            if (mVpHome.getCurrentItem() != MainTabController.TAB_HOME) {
                mVpHome.setCurrentItem(MainTabController.TAB_HOME, false);
            } else {
                super.onBackPressed();
                EhcPatientApplication.getInstance().closeEntryActivity();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys "selectId" and "color" are read back in onRestoreInstanceState.
        outState.putInt("selectId", selectedIndex);
        outState.putInt("color", statusColor);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getInt returns 0 for a missing key, so a bundle without these entries selects tab 0 and
        // clears the custom color.
        selectedIndex = savedInstanceState.getInt("selectId");
        statusColor = savedInstanceState.getInt("color");
    }
}
