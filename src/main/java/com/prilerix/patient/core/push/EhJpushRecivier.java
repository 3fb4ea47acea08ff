/*
 * Handles JPush broadcasts. It parses the "cn.jpush.android.EXTRA" JSON into a PushExtrasModel
 * with the injected Gson and calls changeAndSave on it. It then either opens the app when the user
 * tapped the notification or turns the message code into EventBus events. Gson is injected in the
 * constructor through the application's patient component, so the application instance must exist
 * before the receiver is created. Code ranges select the extra events: 301–302 ECG, 201–205 chat,
 * 401–409 order status (402 sets CONFIRM), 601–602 cards, and 901–904 a family dialog shown only
 * while an activity is alive.
 */
package com.prilerix.patient.core.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.prilerix.framework_common.bean.event.OnPushRefreshEvent;
import com.prilerix.framework_common.bean.event.onRefreshEcg;
import com.prilerix.framework_common.bean.patient.push.PushExtrasModel;
import com.prilerix.framework_common.bean.post.OnRefreshCard;
import com.prilerix.framework_common.bean.post.OnRefresnGreenOrderStatus;
import com.prilerix.framework_model.common.chat.ChatParams;
import com.prilerix.framework_model.patient.message.IntentLauncher;
import com.prilerix.patient.EhcPatientApplication;
import com.prilerix.patient.StartActivity;
import com.prilerix.patient.section.family.activity.FamilyDialogActivity;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.util.Iterator;

public class EhJpushRecivier extends BroadcastReceiver {

    /**
     * Package-visible so that the generated members injector can assign it.
     */
    Gson gson;

    public EhJpushRecivier() {
        // Injection happens in the constructor because the system, not the dependency graph,
        // creates broadcast receivers.
        EhcPatientApplication.getInstance().getPatientComponent().inject(this);

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Also logs every extra on the intent.
        String content = getExtraContent(intent);
        OnPushRefreshEvent onPushRefreshEvent = new OnPushRefreshEvent();

        try {
            // Any exception along this chain, such as having no current user, is caught, so the
            // event is still built without an owner.
            String ownerHuid = EhcPatientApplication.getInstance().getCurrentUser().getBean().getHuid();
            if (!TextUtils.isEmpty(ownerHuid)) {
                onPushRefreshEvent.setOwnerHuid(ownerHuid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        PushExtrasModel pushExtrasModel = null;
        try {
            // Null content makes Gson return null, and malformed JSON throws and is caught; in
            // both cases the model stays null and every model-dependent step below is skipped.
            pushExtrasModel = gson.fromJson(content, PushExtrasModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (pushExtrasModel != null) {
            // Runs for every broadcast action, before the branch, so tapped notifications and
            // plain messages both reach it.
            pushExtrasModel.changeAndSave();
        }
        Log.e("test", "action:" + intent.getAction() + intent.getExtras());
        // Only a tap on the notification launches the app; every other action is turned into
        // events.
        if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {//对于用户点击通知才处理
            Intent viewIntent = new Intent();

            if (pushExtrasModel != null) {
                // If parsing failed, StartActivity is still launched, just without the "push"
                // extra.
                viewIntent.putExtra("push", pushExtrasModel);
            }
            viewIntent.setClass(context, StartActivity.class);
            try {
                IntentLauncher.launch(context, viewIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (pushExtrasModel != null) {
                onPushRefreshEvent.setNotificationBean(pushExtrasModel);
                // The event carrying the model and owner is posted for every parsed broadcast that
                // is not a tap. The range checks below are separate ifs, but the ranges do not
                // overlap, so at most one of them matches.
                EventBus.getDefault().post(onPushRefreshEvent);
                if (pushExtrasModel.getCode() >= 301 &&
                        pushExtrasModel.getCode() <= 302) {
                    EventBus.getDefault().post(new onRefreshEcg());
                }
                //聊天推送
                if (pushExtrasModel.getCode() >= 201 &&
                        pushExtrasModel.getCode() <= 205) {
                    // Info "reg" posts ChatParams(true, "reg"). Any other info posts a fresh
                    // OnPushRefreshEvent with no model or owner, which is a second refresh event
                    // after the one already posted.
                    if (!TextUtils.equals(pushExtrasModel.getInfo(), "reg")) {
                        EventBus.getDefault().post(new OnPushRefreshEvent());
                    } else {
                        EventBus.getDefault().post(new ChatParams(true, pushExtrasModel.getInfo()));
                    }
                }
                //绿通订单
                if (pushExtrasModel.getCode() >= 401 &&
                        pushExtrasModel.getCode() <= 409) {
                    OnRefresnGreenOrderStatus onRefresnGreenOrderStatus = new OnRefresnGreenOrderStatus();
                    // Only 402 sets a status; codes 401 and 403–409 post the event with its status
                    // unset.
                    if (pushExtrasModel.getCode() == 402) {
                        onRefresnGreenOrderStatus.setStatus("CONFIRM");
                    }
                    EventBus.getDefault().post(onRefresnGreenOrderStatus);
                }

                //卡券
                if (pushExtrasModel.getCode() >= 601 &&
                        pushExtrasModel.getCode() <= 602) {
                    EventBus.getDefault().post(new OnRefreshCard());
                }

                //家人相关，应用在前台时弹出对话框
                if (pushExtrasModel.getCode() >= 901 &&
                        pushExtrasModel.getCode() <= 904) {
                    // A zero activity count from the lifecycle callbacks means no activity is
                    // alive, so no dialog is opened in that case.
                    if (EhcPatientApplication.getInstance().mLifecycleCallbacks.getActivityCount() != 0) {
                        // The notification id travels with the model to the dialog; it is 0 when
                        // the intent has no extras.
                        pushExtrasModel.setNotificationId(getNotificationId(intent));
                        Intent viewIntent = new Intent(context, FamilyDialogActivity.class);
                        viewIntent.putExtra("push", pushExtrasModel);
                        // NEW_TASK is required because a receiver's context is not an activity.
                        viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(viewIntent);
                    }
                }

            }

        }
    }

    /**
     * Bundle.getInt returns 0 when the key is missing.
     */
    private int getNotificationId(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            return bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
        }
        return 0;
    }

    private String getExtraContent(Intent intent) {
        // Iterates the keys only for logging; a missing bundle becomes an empty one, so the loop
        // simply ends. Non-String values are logged as a fixed placeholder text.
        Iterator<String> interator = (intent.getExtras() != null ? intent.getExtras() : new Bundle()).keySet().iterator();
        while (interator.hasNext()) {
            String next = interator.next();
            Object value = intent.getExtras().get(next);
            String text = "";
            if (value instanceof String) {
                text = (String) value;
            } else {
                text = "不是String类型";
            }
            Log.i("test", "Key=" + next + ", content=" + text);
        }
        // Returns null when the extra is absent, and parsing then yields no model.
        String content = intent.getStringExtra("cn.jpush.android.EXTRA");
        Log.e("test", "content:" + content);
        return content;
    }
}
