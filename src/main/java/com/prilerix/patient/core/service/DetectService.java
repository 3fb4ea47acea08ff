package com.prilerix.patient.core.service;

import android.accessibilityservice.AccessibilityService;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.prilerix.framework_common.bean.post.OnRemoveHomeMessage;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Description 切换底部导航
 */
public class DetectService extends AccessibilityService {
    private static int foregroundCount;
    public static String currentPackage;

    private String mainActivity = "com.alivecor.aliveecg.MainActivity";
    private String ecgReviewActivity = "com.alivecor.aliveecg.EcgReviewActivity";
    private String appPreferencesActivity = "com.alivecor.aliveecg.AppPreferences";
    private String userProfileActivity = "com.alivecor.aliveecg.UserProfileActivity";
    private String educationActivity = "com.alivecor.education.EducationActivity";
    private String arrhythmiaDetailActivity = "com.alivecor.education.ArrhythmiaDetail";
    private String helpActivity = "com.alivecor.aliveecg.HelpActivity";
    private String tutorialActivity = "com.alivecor.aliveecg.TutorialActivity";
    private String userManualActivity = "com.alivecor.aliveecg.UserManual";
    private String accountAuthenticatorActivity = "com.alivecor.sync.AliveAccountAuthenticatorActivity";


    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        switch (event.getEventType()) {
            case AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED://监听窗口内容变化
            case AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED://监听窗口状态变化
                currentPackage = event.getPackageName().toString();
                if (currentPackage.equals("com.alivecor.aliveecg")) {
                    ++foregroundCount;
                    EventBus.getDefault().post(new OnRemoveHomeMessage());

                } else {
                    foregroundCount = 0;
                }
                int eventType = event.getEventType();
                Log.e("TAG", "event.eventType =TYPE_WINDOW_STATE_CHANGED=" + eventType);
                Log.e("TAG", "mForegroundPackageName=" + currentPackage);
                String className = event.getClassName().toString();
                Log.e("TAG", "className=" + className);
                if (foregroundCount == 1) {
                    if (TextUtils.equals(className, mainActivity)) {
                        clickFirstTab();
                    } else if (TextUtils.equals(className, ecgReviewActivity)) {
                    } else if (TextUtils.equals(className, appPreferencesActivity)) {
                    } else if (TextUtils.equals(className, userProfileActivity)) {
                    } else if (TextUtils.equals(className, educationActivity)) {
                    } else if (TextUtils.equals(className, arrhythmiaDetailActivity)) {
                    } else if (TextUtils.equals(className, helpActivity)) {
                    } else if (TextUtils.equals(className, tutorialActivity)) {
                    } else if (TextUtils.equals(className, userManualActivity)) {
                    } else if (TextUtils.equals(className, accountAuthenticatorActivity)) {
                    } else {
                    }
                }
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void clickFirstTab() {
        AccessibilityNodeInfo rowNote = getRootInActiveWindow();
        if (rowNote != null) {

            List<AccessibilityNodeInfo> list = rowNote.findAccessibilityNodeInfosByViewId("@id/tab1");
            for (AccessibilityNodeInfo n : list) {
                if (!n.isSelected()) {
                    n.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                }
            }
        }
    }


    @Override
    public void onInterrupt() {
    }

    //自定义检测是否开启辅助功能的方法
    public static boolean isServiceEnabled(Context context) {
        int accessibilityEnable = 0;
        try {
            accessibilityEnable = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException e) {
            Log.e("TAG", e.getMessage());
        }
        if (accessibilityEnable == 1) {
            String services = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            return services != null && services.toLowerCase().contains(context.getPackageName().toLowerCase());
        }
        return false;
    }

}
