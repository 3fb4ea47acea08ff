/*
 * Activity base that, when not already finishing, asks users accepted by
 * MeasureEcgHelper.isDriverUser for storage and phone-state permissions. Once storage is granted
 * it calls guideAliveEcgInstall when isAliveEcgInstalled is false. It also runs an idle watch
 * gated by the boolean preference "exhibition": a ScreenMonitor and a MotionDetector report
 * screen, unlock, Home-key and motion events. Those events either cancel the inherited handler's
 * pending idle messages or post message 551 or 555, which EhcapBaseActivity's handler turns into
 * startIdleVideo. setupExhibition starts or stops the watch according to the preference, and
 * onPhoneStateGranted is a hook for subclasses.
 */
package com.prilerix.patient.core.base;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.prilerix.framework_common.bean.post.OnFinishVideo;
import com.prilerix.framework_common.util.PermissionUtils;
import com.prilerix.framework_common.util.UiHelper;
import com.prilerix.patient.EhcPatientApplication;
import com.prilerix.patient.MainActivity;
import com.prilerix.patient.core.service.DetectService;
import com.prilerix.patient.core.util.MeasureEcgHelper;
import com.prilerix.patient.core.util.PrefsUtils;
import com.prilerix.patient.section.exhibition.MotionDetector;
import com.prilerix.patient.section.exhibition.ScreenMonitor;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BaseCheckEcgActivity extends EhcapBaseActivity{
    /**
     * Both are null until startExhibitionWatch runs, and each call to it replaces them with new
     * instances, so the stop methods check for null.
     */
    public ScreenMonitor exhibitionMonitor;
    public MotionDetector exhibitionDetector;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skips the permission request when the inherited onCreate has already finished the
        // activity, for example after redirecting a MainActivity to login.
        if(!activity.isFinishing()){
            //页面没有退出时请求权限
            checkPermissions();}
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Drops a pending message 552, which the shared handler only logs; the parent's onResume
        // has already handled 553 and 555.
        handler.removeMessages(552);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Only when the activity is really going away are the idle messages cancelled and, with
        // the preference on, the monitor and detector stopped; a plain pause leaves them running.
        if(activity.isFinishing()){
            cancelIdleMessages();
            if (PrefsUtils.getBoolean2(activity,"exhibition")){
                stopExhibitionWatch();

            }
        }
    }
    private void checkPermissions() {
        // Other users get neither a permission request nor an install prompt. When
        // requestPermissions returns true the install check runs at once; otherwise it waits for
        // onRequestPermissionsResult with request code 120.
        if (MeasureEcgHelper.isDriverUser(activity)) {
            if (PermissionUtils.requestPermissions(activity, 120, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE})) {
                checkAliveEcg();
            }
        }
    }
    private void checkAliveEcg() {
        // The install guide is shown only when the check fails and the device runs API 23 (M) or
        // newer; on older versions nothing happens.
        if (!MeasureEcgHelper.isAliveEcgInstalled(activity)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                MeasureEcgHelper.guideAliveEcgInstall(activity, 1);
            }
        }
    }
    @Override public void onRequestPermissionsResult(int requestCode,
                                                     @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results for code 120 arrive as parallel arrays, so each grant is matched to its
        // permission by the same index i.
        if (requestCode == 120) {
            for (int i = 0; i < permissions.length; i++) {
                if (TextUtils.equals(permissions[i], Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        checkAliveEcg();
                    } else {
                        // A storage denial opens a dialog offering the settings page, whose exit
                        // button ends the app instead of letting it run without storage access.
                        List<String> list = new ArrayList<>();
                        list.add(permissions[i]);
                        PermissionUtils.requestPermissionsWithCustomDialog(activity, requestCode,
                                list, "本应用需要存储和读取文件权限，是否现在就去设置？", "退出应用",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Logs out with false passed to userLogout, then finishes
                                        // the activity and kills the process; System.exit only
                                        // runs if killProcess has not already ended it.
                                        EhcPatientApplication.getInstance().userLogout(false);
                                        activity.finish();
                                        android.os.Process.killProcess(android.os.Process.myPid());
                                        System.exit(0);
                                    }
                                });
                    }

                }
                // Unlike storage, a phone-state denial only shows a rationale dialog and the app
                // keeps running; a grant goes to onPhoneStateGranted.
                if (TextUtils.equals(permissions[i], Manifest.permission.READ_PHONE_STATE)) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {

                        onPhoneStateGranted();
                    } else {
                        List<String> list = new ArrayList<>();
                        list.add(permissions[i]);
                        PermissionUtils.requestPermissionsWithRationale(activity, requestCode, list
                                , "拒绝读取手机状态权限，您将收取不到应用内的通知消息，是否现在去设置？");
                    }
                }
            }
        }
    }

    /**
     * Empty hook, called only when READ_PHONE_STATE is granted through the runtime request result;
     * subclasses override it.
     */
    public void onPhoneStateGranted(){
    }
    /**
     * Reads the preference on every call: when on, creates and starts a fresh monitor and detector
     * and then checks the accessibility service; when off, stops whatever watch exists.
     */
    public void setupExhibition() {
        if (PrefsUtils.getBoolean2(activity,"exhibition")){
            startExhibitionWatch();
            checkDetectService();
        }else {
            stopExhibitionWatch();
        }
    }
    /**
     * Tolerates null monitor and detector, so it can run before startExhibitionWatch ever has.
     */
    public void stopExhibitionWatch(){
        if (exhibitionMonitor!=null){
            exhibitionMonitor.stop();
        }
        stopMotionDetector();

    }
    public void stopMotionDetector() {
        if (exhibitionDetector!=null){
            exhibitionDetector.stop();
        }
    }

    /**
     * Sets up the screen monitor first, then the motion detector, replacing both fields with new
     * instances.
     */
    public void startExhibitionWatch() {
        //展示监听（屏幕、移动）
        initExhibitionMonitor();
        initMotionDetector();

    }
    /**
     * 检查后台服务是否启用
     */
    private void checkDetectService(){
        // With the preference on, shows the accessibility dialog when
        // DetectService.isServiceEnabled returns false; an enabled service needs nothing, hence
        // the empty branch.
        boolean exhibition = PrefsUtils.getBoolean2(activity,"exhibition");
        if (exhibition){
            if (DetectService.isServiceEnabled(activity)) {

            } else {
                UiHelper.showAccessibilityDialog(activity);
            }}
    }
    private void initMotionDetector() {
        // The detector is created even with the preference off, but only begins listening when it
        // is on.
        exhibitionDetector = new MotionDetector(activity);
        if (PrefsUtils.getBoolean2(activity,"exhibition")){
            //开始智能识别
            beginExhibitionDetection();
        }
    }

    public void beginExhibitionDetection() {
        //注册智能识别
        if (exhibitionDetector != null) {
            // Both callbacks re-read the preference and isHaveOpenKardia at event time, since
            // either can change after registration. Motion only cancels pending idle messages;
            // stillness cancels them and, unless isStartVideo is set, posts 551 at once, which the
            // handler turns into startIdleVideo.
            exhibitionDetector.begin(new MotionDetector.MotionListener() {

                @Override
                public void onMotion() {
                    if (PrefsUtils.getBoolean2(activity,"exhibition")){
                        if (EhcPatientApplication.getInstance().isHaveOpenKardia){
                            cancelIdleMessages();
                            Log.e("TAG", " 用户移动设备了");
                        }
                    }
                }

                @Override
                public void onStill() {
                    if(PrefsUtils.getBoolean2(activity,"exhibition")){
                        if (EhcPatientApplication.getInstance().isHaveOpenKardia){
                            cancelIdleMessages();
                            if (!EhcPatientApplication.getInstance().isStartVideo){
                                //启动vidio
                                handler.sendEmptyMessage(551);
                            }
                            Log.e("TAG", " 用户没有移动设备了1111111111111111");
                        }
                    }
                }

            });
        }
    }
    private void initExhibitionMonitor() {
        //屏幕监听
        EhcPatientApplication.getInstance().isOncreate =true;
        exhibitionMonitor=new ScreenMonitor(activity);
        if (PrefsUtils.getBoolean2(activity,"exhibition")){
            //注册屏幕状态监听
            registerExhibitionListener();
        }
    }
    /**
     * Screen-on only logs; screen-off, unlock and the Home key act only through the callbacks
     * below.
     */
    private void registerExhibitionListener() {
        //注册屏幕状态监听
        exhibitionMonitor.start(new ScreenMonitor.ScreenListener() {

            @Override
            public void onScreenOn() {
                //开屏
                Log.e("TAG", "开屏");

            }

            @Override
            public void onScreenOff() {
                //锁屏
                Log.e("TAG", "锁屏");
                // Screen off posts OnFinishVideo on the default EventBus for whichever subscriber
                // ends the video.
                EventBus.getDefault().post(new OnFinishVideo());

            }

            @Override
            public void onUserPresent() {
                //解锁
                Log.e("TAG", "解锁");
                boolean isPlay_audio = PrefsUtils.getBoolean2(activity,"exhibition");
                boolean mContains = EhcPatientApplication.getInstance().isHaveOpenKardia;
                // The unlock path needs all four: preference on, isHaveOpenKardia false, a page
                // tracked by shouldTrackIdle, and MainActivity.checkDeviceEnabled false. It then
                // sets isAutoOrVideo and calls loadMore only when this is a MainActivity; on other
                // pages only the flag is set.
                if(isPlay_audio&&!mContains&&shouldTrackIdle()&&!MainActivity.checkDeviceEnabled(activity)){
                    EhcPatientApplication.getInstance().isAutoOrVideo=true;
                    if (activity instanceof MainActivity){
                        ((MainActivity) activity).loadMore();
                    }
                }
            }

            @Override
            public void onHomeKey() {
                //按下Home键
                Log.e("TAG", "按下Home键");
                if (PrefsUtils.getBoolean2(activity,"exhibition")){
                    EventBus.getDefault().post(new OnFinishVideo());
                    // Removing first keeps repeated Home presses from stacking 555 messages; the
                    // new one fires 5000 ms later unless EhcapBaseActivity.onResume removes it, so
                    // returning within five seconds cancels it.
                    handler.removeMessages(555);
                    handler.sendEmptyMessageDelayed(555,5000);
                }
            }

        });

    }
}
