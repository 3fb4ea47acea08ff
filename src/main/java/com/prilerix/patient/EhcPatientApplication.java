/*
 * Sets up the patient app process: on start it configures crash reporting and hot patching,
 * speech, leak detection, chat, push, the per-user local database, the dependency component,
 * storage paths, WeChat and analytics, then tracks activities through mLifecycleCallbacks. That
 * activity stack is shared by the crash handler, closeEntryActivity and userLogout, which finish
 * screens and route back to MainActivity. mPatientComponent is built at start and rebuilt by
 * setUser, so the logout request uses the component in place before clearUser replaces it. A
 * static instance, set during onCreate, is handed out by getInstance.
 */
package com.prilerix.patient;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.prilerix.framework_common.bean.ecg.RealmPatientEcgObject;
import com.prilerix.framework_common.config.LifecycleCallbacks;
import com.prilerix.framework_model.common.observer.ZSampleObserver;
import com.prilerix.framework_model.patient.auth.LogCallback;
import com.prilerix.framework_model.patient.auth.UserLogger;
import com.prilerix.framework_model.patient.base.UserApplication;
import com.prilerix.framework_model.patient.bean.EhPatient;
import com.prilerix.framework_model.patient.bean.EntryRegBean;
import com.prilerix.patient.core.chat.ChatListener;
import com.prilerix.patient.core.di.AppModule;
import com.prilerix.patient.core.di.DaggerPatientComponent;
import com.prilerix.patient.core.di.PatientComponent;
import com.prilerix.patient.core.util.PrefsUtils;
import com.prilerix.patient.section.ecg_override.adapter.EcgAdapter;
import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.controller.EaseUI;
import com.iflytek.cloud.SpeechUtility;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.squareup.leakcanary.LeakCanary;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.interfaces.BetaPatchListener;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.litepal.LitePal;
import org.litepal.LitePalDB;

import retrofit2.Response;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EhcPatientApplication extends UserApplication implements Thread.UncaughtExceptionHandler {
    /**
     * Set by initField during onCreate; until then getInstance returns null.
     */
    static EhcPatientApplication instance;
    public boolean isStartVideo;
    public String downLoadUrl;
    public RealmPatientEcgObject mEcgObject;
    /**
     * Registered at the end of onCreate; its activity stack and current activity drive the crash
     * handler, logout and closeEntryActivity.
     */
    public LifecycleCallbacks mLifecycleCallbacks = new LifecycleCallbacks();
    public EcgAdapter mAdapter;
    public boolean isOncreate;
    public boolean isRunning;
    //外存储路径下载目录
    private File mSdcardDownloadDirectory;
    private IWXAPI mWxapi;
    private CountDownLatch mSignal;
    public MainActivity mMainActivity;

    public boolean isAutoOrVideo;
    public boolean isHaveOpenKardia;

    public int ecgVersionCode = 93;

    public static boolean openEcgGuide = true;

    private PatientComponent mPatientComponent;

    @Override
    public void onCreate() {
        // initBugly and initXF run before super.onCreate(), and initBugly applies the StrictMode
        // policies first, so those policies cover the rest of onCreate.
        initBugly();
        initXF();
        super.onCreate();
        Log.e("test", "app create");

        initThrowableHandler();
        initLeakCanary();
        // Sets the static instance and creates the listener list that refreshIcon walks.
        initField();
        initEaseMob();
        initJpush();
        // Reads the user saved in preferences, so a returning user's database is selected at start
        // without a new login.
        initLitepal();
        initUserComponent();
        initPathConfig();
        initWeChat();
        initYouM();
        //初始化Activity生命周期回调
        initActivityLifecycleCallbacks();
    }

    private void initYouM() {
        // Starts analytics as a phone-type device and turns off its automatic activity duration
        // tracking.
        UMConfigure.init(getApplicationContext(), UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setScenarioType(getApplicationContext(), MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.openActivityDurationTrack(false);
    }


    private void initBugly() {
        // Thread policy permits everything; the VM policy only logs the violations it detects.
        setStrictMode();
        Beta.enableHotfix = true;//true 就打开bugly热更新检查
        Beta.canAutoDownloadPatch = true;//自动下载补丁
        Beta.canNotifyUserRestart = false;//不需要提醒用户重启
        Beta.canAutoPatch = true;//自动补丁
        // Only a rollback does work, clearing the installed Tinker patch; the other callbacks are
        // empty.
        Beta.betaPatchListener = new BetaPatchListener() {
            @Override
            public void onPatchReceived(String s) {//收到补丁回调
            }

            @Override
            public void onDownloadReceived(long savedlength, long totallength) {//下载进度
            }

            @Override
            public void onDownloadSuccess(String msg) {//补丁下载成功
            }

            @Override
            public void onDownloadFailure(String msg) {
            }

            @Override
            public void onApplySuccess(String msg) {//补丁安装成功
            }

            @Override
            public void onApplyFailure(String msg) {//补丁安装失败
            }

            @Override
            public void onPatchRollback() {//补丁回退
                Beta.cleanTinkerPatch(true);
            }
        };
        // Times only Bugly.init and logs the milliseconds taken.
        long start = System.currentTimeMillis();

        // 这里实现SDK初始化，appId替换成你的在Bugly平台申请的appId
        // 调试时，将第三个参数改为true

        Bugly.init(this, "YOUR_BUGLY_APP_ID", false);

        long cost = System.currentTimeMillis() - start;
        Log.e("init time--->", cost + "ms");
    }

    @TargetApi(9)
    protected void setStrictMode() {
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .permitAll().build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectAll()
                .penaltyLog()
                .build());
    }

    @Override
    protected void attachBaseContext(Context base) {
        // attachBaseContext runs before onCreate, so Tinker is installed before initBugly enables
        // hot patching and calls Bugly.init.
        super.attachBaseContext(base);
        //Tinker 远程热修复
        // 安装tinker
        Beta.installTinker();
    }

    private void initXF() {
        SpeechUtility.createUtility(EhcPatientApplication.this, "appid=YOUR_IFLYTEK_APP_ID");
    }

    @Override
    public void setUser(EhPatient user) {
        super.setUser(user);

        // Each user change, including the empty user set by clearUser, replaces mPatientComponent
        // with a newly built component; references to the old one held elsewhere keep the old one.
        mPatientComponent = DaggerPatientComponent
                .builder()
                .appModule(new AppModule(this))
                .applicationComponent(getApplicationComponent())
                .build();
    }

    private void initLeakCanary() {
        // Installs only in the app's own process; inside LeakCanary's separate analyzer process
        // nothing is installed.
        if (!LeakCanary.isInAnalyzerProcess(this)) {//有且仅有一次检查
            LeakCanary.install(this);//leakCanary配置
        }
    }

    private void initThrowableHandler() {
        // This object becomes the handler for uncaught exceptions on threads without their own
        // handler; see uncaughtException.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    private void initField() {
        instance = this;

        refreshIconActivityList = new ArrayList<>();
    }

    private void initActivityLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(mLifecycleCallbacks);
    }

    private void initWeChat() {
        mWxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        mWxapi.registerApp("YOUR_WECHAT_APP_ID");
    }

    private void initPathConfig() {
        // Only builds the path "<external storage root>/download/"; the directory is not created
        // here.
        mSdcardDownloadDirectory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/download/");
    }

    private void initJpush() {
        // 设置开启日志,发布时请关闭日志
        JPushInterface.setDebugMode(true);
        // 初始化 JPush
        JPushInterface.init(this);
        // Push that stopPush turned off at logout is turned back on at the next start.
        JPushInterface.resumePush(this);

        //设置自定义通知栏
        CustomPushNotificationBuilder builder = new CustomPushNotificationBuilder(
                getApplicationContext(),
                R.layout.customer_notitfication_layout,// 指定定义的通知栏布局
                R.id.icon,// 指定通知栏的图标 ID
                R.id.title,// 指定通知栏的标题内容的 ID
                R.id.text// 指定通知栏的消息内容的 ID
        );
        builder.statusBarDrawable = R.mipmap.ic_launcher;// 指定状态栏的小图标
        builder.layoutIconDrawable = R.mipmap.ic_launcher;
    }

    private void initUserComponent() {
        // Built in onCreate so getPatientComponent is non-null before any user is set; setUser
        // builds the same graph again.
        mPatientComponent = DaggerPatientComponent
                .builder()
                .applicationComponent(getApplicationComponent())
                .appModule(new AppModule(this))
                .build();
    }

    public void initLitepal() {
        // Reads the user JSON stored under the "USER" key, the same key clearUser writes.
        String json = PrefsUtils.getUser(this, "USER");
        // No saved user, no bean or an empty huid leaves LitePal on its default database.
        if (TextUtils.isEmpty(json)) {
            return;
        }

        EhPatient user = new Gson().fromJson(json, EhPatient.class);
        if (user == null || user.getBean() == null) {
            return;
        }

        String huid = user.getBean().getHuid();
        if ((!TextUtils.isEmpty(huid))) {
            // Switches LitePal to a database with the default configuration but named by huid, so
            // each user's records stay apart; huid "a1" selects database "a1".
            LitePal.use(LitePalDB.fromDefault(huid));
            Log.e("Litepal", "表名huid=" + huid + "数据库初始化了");
        }
    }

    // 需要刷新图标的监听列表
    public ArrayList<ChatListener> refreshIconActivityList;

    public void refreshIcon() {
        // A null or empty list means nothing to refresh; otherwise each ChatListener has refresh
        // called in list order.
        if (getRefreshIconActivityList() == null || getRefreshIconActivityList().isEmpty()) return;

        for (ChatListener activity : getRefreshIconActivityList()) {
            activity.refresh();
        }
    }

    private void initEaseMob() {
        EMOptions options = new EMOptions();
        options.setHuaweiPushAppId("YOUR_HUAWEI_PUSH_APP_ID");
        // 默认添加好友时，是不需要验证的，改成需要验证,然后会触发添加好友回调方法onContactInvited()
        options.setAcceptInvitationAlways(false);
        EaseUI.getInstance().init(getApplicationContext(), options);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        e.printStackTrace();

        // Finishes every tracked activity, waits 3000 ms on the crashing thread, flushes analytics
        // with onKillProcess, then kills the process, with System.exit(1) after killProcess.
        List<Activity> activities = mLifecycleCallbacks.activityStack();
        if (activities != null && !activities.isEmpty()) {
            for (int i = 0; i < activities.size(); i++) {
                activities.get(i).finish();
            }
        }

        try {
            Thread.sleep(3000);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }

        MobclickAgent.onKillProcess(this);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }

    public String getDataPath(String dataPath) {
        // dataPath is appended as is, so it needs a leading slash: "/ecg" gives "<root>/ecg",
        // while "ecg" gives "<root>ecg".
        return Environment.getExternalStorageDirectory().getAbsolutePath() + dataPath;
    }

    public void resumePush() {
        // Acts only when push is stopped; the resume call runs on a new background thread with the
        // application context.
        if (JPushInterface.isPushStopped(this)) {
            new Thread(() -> JPushInterface.resumePush(getInstance().getApplicationContext())).start();
        }
    }

    /**
     * Defaults: show the expired dialog, with style 0.
     */
    public void userLogout() {
        userLogout(true);
    }

    public void userLogout(boolean shouldShowExpiredDialog) {
        userLogout(shouldShowExpiredDialog, 0);
    }

    public void userLogout(boolean shouldShowExpiredDialog, int expiredDialogStyle) {
        // Does nothing unless a user is logged in. Order: close every screen but the current one,
        // relaunch MainActivity from it with the logout extras, end the server, chat and push
        // sessions, and only then clear the stored user.
        if (isLogin()) {
            Log.e("TAG", "退出登录");
            closeEntryActivity();
            Activity activity = mLifecycleCallbacks.currentActivity();
            try {
                // Any failure while building or starting this intent is caught and logged, and the
                // session teardown below still runs.
                Intent intent = new Intent(activity, MainActivity.class);
                try {
                    // A missing bean or phone is caught here, so the intent still carries the
                    // expiry extras, just without a phone number.
                    String phone = mUser.getBean().getPhone();
                    if (!TextUtils.isEmpty(phone)) {
                        intent.putExtra("phoneNumber", phone);
                        // 保存登出前的手机号
                        PrefsUtils.saveString(getApplicationContext(), "phone", phone);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                intent.putExtra("TOKEN_EXPIRED", true);
                intent.putExtra("SHOULD_SHOW_EXPIRED_DIALOG", shouldShowExpiredDialog);
                intent.putExtra("EXPIRED_DIALOG_STYLE", expiredDialogStyle);
                activity.startActivity(intent);
                // The other screens were already finished by closeEntryActivity, so this leaves
                // the new MainActivity on top.
                activity.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 通知服务端退出登录
            mPatientComponent
                    .getApiService()
                    .logout()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ZSampleObserver<Response<String>>() {
                        // The request was subscribed on the io scheduler with the component still
                        // in place, before clearUser below replaces it; a result is only logged.
                        @Override
                        public void onNext(Response<String> result) {
                            Log.e ("test","account logout");
                        }

                        @Override
                        public void onCompleted() {
                        }
                    });

            // Chat logout is asynchronous; success and failure are only logged, and clearUser runs
            // without waiting for either.
            EMClient.getInstance().logout(true, new EMCallBack() {

                @Override
                public void onSuccess() {
                    Log.e ("test","logout succ:");
                }

                @Override
                public void onProgress(int arg0, String arg1) {
                }

                @Override
                public void onError(int arg0, String log) {
                    Log.e ("test","logout failed:"+arg0+log);
                }
            });
            // Stops push for this device; resumePush or initJpush at the next start turns it back
            // on.
            JPushInterface.stopPush(this);
            // The stored user is cleared only after every request above has been started, then the
            // cached registration password is blanked.
            clearUser();
            EntryRegBean.getInstance().password = "";
        }
    }

    public void clearUser() {
        // An empty EhPatient replaces the user: setUser rebuilds the component, and the JSON
        // written under "USER" is what initLitepal reads at the next start.
        EhPatient user = new EhPatient();
        setUser(user);
        // 清除数据
        PrefsUtils.saveUser(this, "USER", new Gson().toJson(user));
    }

    public void closeEntryActivity() {
        // Finishes every tracked activity except the current one; an empty stack does nothing, and
        // with no current activity every tracked one is finished.
        List<Activity> activities = mLifecycleCallbacks.activityStack();
        if (activities == null || activities.isEmpty()) {
            return;
        }

        Activity temp = mLifecycleCallbacks.currentActivity();
        for (Activity activity : activities) {
            if (activity != temp) {
                activity.finish();
            }
        }
    }

    public void initTokenRefresher(EhPatient user) {
        // Initializes the logger under the "patient" tag with an empty callback.
        UserLogger.init(new LogCallback() {
        }, "patient");
    }

    public CountDownLatch getSignal() {
        return mSignal;
    }

    public IWXAPI getWxapi() {
        return mWxapi;
    }

    public RealmPatientEcgObject getEcgObject() {
        return mEcgObject;
    }

    public void setEcgObject(RealmPatientEcgObject ecgObject) {
        mEcgObject = ecgObject;
    }

    public File getSdcardDownloadDirectory() {
        return mSdcardDownloadDirectory;
    }

    public PatientComponent getPatientComponent() {
        return mPatientComponent;
    }

    public void setPatientComponent(PatientComponent component) {
        mPatientComponent = component;
    }

    public MainActivity getMainActivity() {
        return mMainActivity;
    }

    public ArrayList<ChatListener> getRefreshIconActivityList() {
        return refreshIconActivityList;
    }

    public void setMainActivity(MainActivity mainActivity) {
        mMainActivity = mainActivity;
    }

    /**
     * Synchronized only around reading the static field; returns whatever initField stored, or
     * null before onCreate.
     */
    public synchronized static EhcPatientApplication getInstance() {
        return instance;
    }

    public EcgAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(EcgAdapter adapter) {
        mAdapter = adapter;
    }

    static {
        // Runs once when the class loads, so every SmartRefreshLayout created later defaults to a
        // classic header and, below, a classic footer, both in Translate spinner style.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                //指定为经典Header
                return new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.Translate);
            }
        });

        SmartRefreshLayout.setDefaultRefreshFooterCreator(new com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate);
            }
        });
    }
}
