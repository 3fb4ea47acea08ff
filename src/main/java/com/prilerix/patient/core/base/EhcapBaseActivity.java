/*
 * Root activity for the patient app: onCreate keeps the screen on, locks portrait, injects
 * dependencies and loads the current user from the application or saved state. For MainActivity it
 * also checks the cached login and calls initLitepal. A shared Handler drives an idle video: with
 * the boolean preference "exhibition" on, onResume and each ACTION_DOWN queue a message 30 s
 * ahead. Messages 551 and 553–556 open VideoSurfaceActivity unless isStartVideo is set, while
 * cancelIdleMessages, also called from onStop, removes 551, 553 and 554. It also records page
 * analytics, runs onRelease once, refreshes the user's detail from the server and styles the
 * status bar.
 */
package com.prilerix.patient.core.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.prilerix.framework_common.base.BaseActivity;
import com.prilerix.framework_common.bean.doctor.ChannelBean;
import com.prilerix.framework_common.callback.EmptyCallback;
import com.prilerix.framework_common.util.statusbar.StatusBarUtil;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.bean.EhPatient;
import com.prilerix.framework_model.patient.bean.EhPatientDetail;
import com.prilerix.framework_model.patient.bean.RefreshUserInfo;
import com.prilerix.framework_model.patient.net.PatientApi;
import com.prilerix.patient.EhcPatientApplication;
import com.prilerix.patient.MainActivity;
import com.prilerix.patient.core.entry.LoginActivity;
import com.prilerix.patient.core.push.ParityUtils;
import com.prilerix.patient.core.util.PrefsUtils;
import com.prilerix.patient.core.util.UserManager;
import com.prilerix.patient.section.exhibition.VideoSurfaceActivity;
import com.prilerix.patient.section.fragment.mvp.ChannelPresenter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.umeng.analytics.MobclickAgent;

import okhttp3.OkHttpClient;

import java.text.SimpleDateFormat;
import java.util.List;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class EhcapBaseActivity extends BaseActivity {


    /**
     * Filled by the component in injectDependencies; applyUserSettings uses patientApi, and
     * readCachedUser creates gson itself when it is still null.
     */
    public OkHttpClient okHttpClient;
    public Gson gson;
    public PatientApi api;
    public OkHttpClient httpClient;
    public PatientApi dataManager;

    /**
     * Alias of this, set in onCreate and null before that, which is why onPause checks it.
     */
    public EhcapBaseActivity activity;
    public EhcPatientApplication app;
    public PatientApi patientApi;
    /**
     * Taken from the application in onCreate, restored from saved state when the application has
     * none, and reloaded after applyUserSettings succeeds.
     */
    public EhPatient user;
    public EhPatientDetail userDetail;

    public SimpleDateFormat dateFormat;

    /**
     * 当前是否以及释放了资源
     */
    private boolean released = false;
    /**
     * A Handler made with no looper binds to the creating thread, the main thread here. Messages
     * 551, 553, 554, 555 and 556 all lead to startIdleVideo and differ only in the log, while 552
     * only logs. Pending messages survive a pause, so they are removed explicitly.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 551://传感器休眠
                    Log.e("TAG","启动vidio TIMECODE_SENSOR551");
                    startIdleVideo();
                    break;
                case 552:
                    Log.e("TAG","启动vidio TIMECODE_ONSTOP552");
                    Log.e("TAG","actiivty's name ="+activity.getLocalClassName());
                    break;
                case 553://页面显示
                    Log.e("TAG","启动vidio TIMECODE_ONRESUME553");
                    startIdleVideo();
                    break;
                case 554://手指点击屏幕
                    Log.e("TAG","启动vidio TIMECODE_ONTOUCH554");
                    startIdleVideo();
                    break;
                case 555:
                    Log.e("TAG","启动vidio TIMECODE_HOME555");
                    startIdleVideo();
                    break;
                case 556:
                    Log.e("TAG","启动vidio TIMECODE_VIDEO_HOME556");
                    startIdleVideo();
                    break;
            }
        }
    };

    /**
     * Opens VideoSurfaceActivity only when isStartVideo is false, then removes 551, 553 and 554 so
     * no second start is queued; 555 and 556 are not removed here.
     */
    private void startIdleVideo() {
        if (!EhcPatientApplication.getInstance().isStartVideo){
            VideoSurfaceActivity.start(activity);
        }
        cancelIdleMessages();
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on for every activity derived from this class.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //强制竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // activity must be set before checkLoginState, which starts LoginActivity from it.
        activity = this;
        app = (EhcPatientApplication) getApplication();
        injectDependencies();
        // Only MainActivity validates the cached login; a failed check starts LoginActivity and
        // calls finish, but the rest of onCreate still runs.
        if (this instanceof MainActivity) {
            checkLoginState();
        }
        user = EhcPatientApplication.getInstance().getCurrentUser();

        // After process death the application may hold no user, so the serialized user from
        // onSaveInstanceState is put back into the application.
        if (savedInstanceState != null) {
            if (user == null || user.getBean() == null) {
                user = (EhPatient) savedInstanceState.getSerializable("user");
                EhcPatientApplication.getInstance().setUser(user);
            }
        }
        // When the application holds no user by this point, userDetail stays null.
        EhPatient currentUser = app.getCurrentUser();
        userDetail = currentUser != null ? currentUser.getBean() : null;
        if(this instanceof MainActivity){
            EhcPatientApplication.getInstance().initLitepal();
        }
    }
    private void injectDependencies() {
        ((EhcPatientApplication) getApplication()).getPatientComponent().inject(this);
    }
    /**
     * Reads the JSON user stored under key USER; an odd integrity value counts as complete and
     * restores the session, while anything else, including a missing or empty entry, goes to
     * login. Example: integrity 3 gives 3 & 1 = 1 and passes, while 2 gives 0 and fails.
     */
    public void checkLoginState() {//检测登录状态
        EhPatient pref = readCachedUser();
        if (isUserIntegrity(pref)) {
            restoreSession();
        } else {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
            finish();
        }
    }
    private EhPatient readCachedUser() {//应用缓存中取出登录账户信息
        String user = PrefsUtils.getUser(activity, "USER");
        EhPatient pref = null;
        if (!TextUtils.isEmpty(user)) {
            // Builds a default Gson only when injection left the field null.
            if (gson == null) gson = new GsonBuilder().create();
            pref = gson.fromJson(user, EhPatient.class);
        }
        return pref;
    }

    private boolean isUserIntegrity(EhPatient pref) {//判断信息是否完整
        return pref != null && pref.getBean() != null && ParityUtils.isOdd(pref.getBean().getIntegrity());
    }
    /**
     * Parses the cached user again and, if it passes the same odd-integrity test, makes it the
     * application's user, starts the token refresher for it and marks the session logged in.
     */
    private void restoreSession() {//将缓存账号存入本地session；
        EhPatient user = onDeleteSuccess();
        if (user != null) {
            if (isUserIntegrity(user)) {
                if (app == null) app = EhcPatientApplication.getInstance();
                app.setUser(user);
                app.initTokenRefresher(user);
                app.setLogin(true);
            }
        }
    }
    /**
     * Parses the cached USER preference into an EhPatient, returning null when the entry is empty.
     */
    private EhPatient onDeleteSuccess() {
        String user = PrefsUtils.getUser(activity, "USER");
        if (!TextUtils.isEmpty(user)) {
            return gson.fromJson(user, EhPatient.class);
        } else {
            return null;
        }
    }
    /**
     * The message becomes the dialog title and the single button only closes it; appending ""
     * turns a null message into the text null.
     */
    public void showMessageDialog(String message) {//提示弹框
        new AlertDialog.Builder(this).setNegativeButton("确定", (dialog, which) -> {
        }).setTitle(message + "").show();
    }
    @Override
    protected void onResume() {
        super.onResume();
        resetDefaultConfiguration();
        // Cancels the delayed 555 that BaseCheckEcgActivity posts on a Home press, so coming back
        // within five seconds stops that video start.
        handler.removeMessages(555);

        // Outside the video page isOncreate works as a one-shot flag: the first resume after
        // initExhibitionMonitor set it only clears it, and any later resume resets
        // isHaveOpenKardia to false.
        if (!activity.getLocalClassName().contains("VideoSurfaceActivity")){
            if (!EhcPatientApplication.getInstance().isOncreate){
                EhcPatientApplication.getInstance().isHaveOpenKardia =false;
            }else {
                EhcPatientApplication.getInstance().isOncreate=false;
            }
        }
        // Analytics errors are only printed, so they cannot break the resume.
        try {
            MobclickAgent.onPageStart(getLocalClassName()); //统计页面
            Log.e("TAG",getLocalClassName());
            MobclickAgent.onResume(this); //统计时长
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        // With the preference off nothing is queued. With it on, tracked pages other than the
        // video schedule 553 after 30 000 ms, while the login, register, password and video pages
        // only cancel.
        if (!PrefsUtils.getBoolean2(activity,"exhibition")){
            cancelIdleMessages();
        }else {
            if (!activity.getLocalClassName().contains("VideoSurfaceActivity") && shouldTrackIdle()) {
                //不能是登录页面
                handler.sendEmptyMessageDelayed(553, 30000L);
                Log.e("TAG","2222222222222222222");
            } else {
                cancelIdleMessages();
            }
        }
    }
    @Override
    protected void onStart() {
        super.onStart();

    }
    /**
     * Applies a fresh default Configuration to this activity's Resources with the current display
     * metrics, so values such as font scale return to their defaults on every resume.
     */
    protected void resetDefaultConfiguration() {
        Resources resources = getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
    @Override
    protected void onPause() {
        super.onPause();

        try {
            MobclickAgent.onPageEnd(getLocalClassName());//统计页面
            MobclickAgent.onPause(this);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        // When finishing, resources are freed here without waiting for onDestroy; the released
        // flag keeps onDestroy from running onRelease a second time.
        if (activity != null && activity.isFinishing()) {
            releaseOnce();
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Drops pending 551, 553 and 554 once the page is hidden, so those messages cannot open
        // the video behind another screen; 555 is left to fire.
        cancelIdleMessages();
        Log.e("TAG","Activity onStop "+activity.getLocalClassName());
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the user as a Serializable so onCreate or onRestoreInstanceState can bring it back
        // after the process is recreated.
        outState.putSerializable("user", user);
    }
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Repeats the onCreate fallback, replacing the user only when it is missing or has no
        // detail bean.
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            if (user == null || user.getBean() == null) {
                user = (EhPatient) savedInstanceState.getSerializable("user");
                EhcPatientApplication.getInstance().setUser(user);
            }
        }
    }
    /**
     * 设置要监听的页面，拦截不需要监听的页面（loginActivity登录页面）
     */
    public boolean shouldTrackIdle() {
        // Matches substrings of getLocalClassName, so any class whose name contains LoginActivity,
        // RegisterActivity or FindPwdActivity is left out of idle tracking.
        return !(activity.getLocalClassName().contains("LoginActivity")||
                 activity.getLocalClassName().contains("RegisterActivity")||
                 activity.getLocalClassName().contains("FindPwdActivity"));
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("TAG","Activity onDestroy "+activity.getLocalClassName());
        releaseOnce();
    }
    private void releaseOnce(){
        if (!released) {
            onRelease();
            released = true;
        }
    }
    public void onRelease(){
        // 子类可重写该方法，释放资源
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch that no view consumed, while some view has focus, hides the soft keyboard and
        // returns that result instead of passing the event to the superclass.
        if(getCurrentFocus()!=null){
            InputMethodManager inputMethodManager=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            return inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With the preference on, each finger-down restarts the idle timer: pending idle messages
        // are removed and, on tracked pages other than the video, 554 is queued 30 000 ms ahead.
        // Other actions are only logged, and every event still goes to the normal dispatch.
        if (PrefsUtils.getBoolean2(activity,"exhibition")) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    cancelIdleMessages();
                    Log.e("TAG","执行了ACTION_DOWN");
                    if (!activity.getLocalClassName().contains("VideoSurfaceActivity") && shouldTrackIdle()) {
                        handler.sendEmptyMessageDelayed(554, 30000L);
                        Log.e("TAG","444444444444444444444");
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                default:
                    Log.e("TAG","执行了其他动作");
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
    /**
     * Leaves 552, 555 and 556 queued.
     */
    public  void cancelIdleMessages() {
        handler.removeMessages(551);
        handler.removeMessages(553);
        handler.removeMessages(554);
    }

    /**
     * Both switches default to false when there is no user or detail bean.
     */
    public  void refreshPushState() {
        boolean device = false;
        boolean push = false;
        if (user != null && user.getBean() != null) {
            device = user.getBean().isDeviceEnable();
            push = user.getBean().isPushEnable();
        }
        applyUserSettings(device, push);
    }
    /**
     * Keeps the stored push switch and replaces only the device switch.
     */
    public void updatePushStatus(boolean deviceEnable) {
        boolean push = false;
        if (user != null && user.getBean() != null) {
            push = user.getBean().isPushEnable();
        }
        applyUserSettings(deviceEnable, push);
    }
    /**
     * Fetches the full patient account on the IO scheduler and handles it on the main thread, then
     * fetches its channel through ChannelPresenter. Only in onSuccess does the detail get
     * has_green, get saved with both switches by UserManager, a RefreshUserInfo(true) event get
     * posted and user get reloaded; nothing is saved here otherwise.
     */
    private void applyUserSettings(boolean deviceEnable, boolean pushEnable) {
        patientApi.getPatientAccount("full")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber(activity) {

                    @Override
                    public void onNext(Object o) {
                        // The raw subscriber receives an Object, so it is cast to Response before
                        // use.
                        onDetailResponse((Response) o);
                    }

                    public void onDetailResponse(Response<EhPatientDetail> detail_
                    ){
                        EhPatientDetail detail = detail_.body();
                        new ChannelPresenter(EhcapBaseActivity.this.activity).fetchChannel(detail_.body().getChannel(),
                                new EmptyCallback<ChannelBean>() {
                                    @Override
                                    public void onSuccess(ChannelBean response) {
                                        detail.setHas_green(response.isHas_green());
                                        UserManager.saveUserDetailWithSwitches(detail, deviceEnable, pushEnable);
                                        EventBus.getDefault().post(new RefreshUserInfo(true));
                                        EhcapBaseActivity.this.user = EhcPatientApplication.getInstance().getCurrentUser();
                                    }
                                });
                    }
                });
    }
    /**
     * Passes from as an extra only when it is non-empty, marks the app logged in and starts the
     * token refresher with this activity's user. Every activity in the lifecycle list is then
     * finished and the register preference is reset to false.
     */
    public void startMainActivity(EhcapBaseActivity activity,String from) {//启动首页
        Intent intents = new Intent();
        if (!TextUtils.isEmpty(from))
            intents.putExtra("from",from);
        intents.setClass(activity, MainActivity.class);
        EhcPatientApplication.getInstance().setLogin(true);
        activity.startActivity(intents);
        EhcPatientApplication.getInstance().initTokenRefresher(user);
        finishAllActivities();
        PrefsUtils.saveBoolean(activity, "register", false);
    }
    private void finishAllActivities() {//关闭所有Activity
        // The list comes from the application's lifecycle callbacks; a null or empty list leaves
        // nothing to finish.
        List<Activity> activities = EhcPatientApplication.getInstance().mLifecycleCallbacks.getActivities();
        if (activities != null && !activities.isEmpty()) {
            for (Activity activityLif : activities) {
                activityLif.finish();
            }
        }
    }
    public void hideKeyboard(){//关闭键盘弹框
        InputMethodManager inputMethodManager=(InputMethodManager)this.getSystemService(INPUT_METHOD_SERVICE);
        // Skips hiding when the window's soft input mode is already the hidden state or when no
        // view has focus.
        if(getWindow().getAttributes().softInputMode!=WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN){
            if(getCurrentFocus()!=null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }
    /**
     * Same blue as setLightStatusBar but with alpha 01, almost transparent, and without padding
     * the content.
     */
    public void setDarkStatusBar(){
        setStatusBarColor(false,"#0160b0e3");
    }
    public void setLightStatusBar(){
        setStatusBarColor(true,"#60b0e3");
    }
    /**
     * On KitKat only the status bar is made translucent; on Lollipop and newer translucency is
     * cleared and the layout is drawn under the bar with the window drawing the bar background.
     * showWhite makes the root content view fit system windows so it is padded below the bar;
     * before a layout is set that child is null and the step is skipped. The colour must parse
     * with Color.parseColor, for example "#ff60b0e3".
     */
    public void setStatusBarColor(boolean showWhite,String color){//设置状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT&&Build.VERSION.SDK_INT< Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (showWhite){
            ViewGroup contentFrameLayout = (ViewGroup) this.findViewById(Window.ID_ANDROID_CONTENT);
            View parentView = contentFrameLayout.getChildAt(0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && parentView != null) {
                parentView.setFitsSystemWindows(true);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        //改变状态栏颜色
        StatusBarUtil.setColor(activity,Color.parseColor(color));
    }
}
