/*
 * Turns incoming chat messages into a single system notification that opens the start screen with
 * push extras. A process-wide instance starts empty and gets its chat handler and user id from
 * setUserId. handleIncoming reads the text and extension fields of the first message and posts an
 * order-status event for hint messages. It then picks the display text and routing info from the
 * message and conversation types, and builds the notification, with a channel on Android O and
 * later.
 */
package com.prilerix.patient.section.chat.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.squareup.picasso.Picasso;
import com.prilerix.framework_common.bean.patient.push.PushExtrasModel;
import com.prilerix.framework_common.bean.post.OnRefresnGreenOrderStatus;
import com.prilerix.framework_common.util.DensityUtil2;
import com.prilerix.framework_model.common.chat.ChatMessageListener;
import com.prilerix.framework_model.common.chat.callback.ChatHandler;
import com.prilerix.framework_model.patient.base.UserApplication;
import com.prilerix.patient.EhcPatientApplication;
import com.prilerix.patient.MainActivity;
import com.prilerix.patient.R;
import com.prilerix.patient.StartActivity;
import com.prilerix.patient.section.chat.chatdata.LocalChatSource;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.io.IOException;
import java.util.List;

public class ChatNotificationHandler extends ChatMessageListener {

    public ChatNotificationHandler(ChatHandler callback, String currentUserId) {
        super(callback, currentUserId);
    }

    private static ChatNotificationHandler instance;

    public static synchronized ChatNotificationHandler getInstance() {
        if (instance == null) {
            // The instance starts with no handler and no user id and has neither until setUserId
            // runs.
            instance = new ChatNotificationHandler(null, null);
        }
        return instance;
    }

    public void setUserId(String currentUserId) {
        // Each call sets the handler to the LocalChatSource singleton together with the given user
        // id.
        this.chatHandler = LocalChatSource.getInstance();
        this.currentUserId = currentUserId;
    }

    @Override
    public void handleIncoming(List<EMMessage> messages, String uid) throws IOException {
        String content = "";
        try {
            // Only the first message is read. A non-text body makes the cast fail, and content
            // stays empty unless a type label below fills it.
            content = ((EMTextMessageBody) messages.get(0).getBody()).getMessage();
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }

        MainActivity activity = EhcPatientApplication.getInstance().getMainActivity();
        Picasso p = Picasso.with(activity);
        // Picasso's get() loads synchronously and refuses to run on the main thread, so this
        // method must be called off it. A load failure leaves as an IOException.
        Bitmap icon = p.load(R.mipmap.ic_launcher).get();

        Intent mNotificationIntent = new Intent();
        mNotificationIntent.setAction("android.intent.action.VIEW");
        mNotificationIntent.setData(Uri.parse("host://anotheractivity"));

        final PushExtrasModel pushExtrasModel = new PushExtrasModel();
        pushExtrasModel.setType("CHAT");

        String ctype = null;
        String chuid = null;
        messages.get(0).ext();

        try {
            // Missing ext values leave ctype and chuid null through the catch, which sends the
            // notification to the default branch below.
            ctype = (String) messages.get(0).ext().get("ctype");
            chuid = (String) messages.get(0).ext().get("chuid");
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }

        String title = null;
        String info = null;
        String act = null;
        try {
            info = (String) messages.get(0).ext().get("type");
            act = (String) messages.get(0).ext().get("act");
            // A hint message also posts an OnRefresnGreenOrderStatus on the default EventBus. Its
            // status is set only when act is CONFIRM and is left unset otherwise.
            if(TextUtils.equals(info, "hint")){
                OnRefresnGreenOrderStatus orderStatus = new OnRefresnGreenOrderStatus();
                if (TextUtils.equals(act, "CONFIRM")) {
                    orderStatus.setStatus(act);
                }
                org.greenrobot.eventbus.EventBus.getDefault().post(orderStatus);
            }

        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        // The image, ECG and audio types replace the text with a bracketed label. A hint with no
        // text gets a system-message label, while a hint that has text keeps it.
        if (!TextUtils.isEmpty(info)) {
            if (TextUtils.equals(info, "img")) {
                content = "[图片]";
            }
            if (TextUtils.equals(info, "ecg")) {
                content = "[心电图]";
            }
            if (TextUtils.equals(info, "audio")) {
                content = "[语音]";
            }
            if(TextUtils.isEmpty(content)&& TextUtils.equals(info, "hint")){
                content = "[系统消息]";
            }

        }
        //根据不同类型跳转，并把id传递到聊天界面
        if (TextUtils.equals(ctype, "team")) {
            // Each known ctype is copied into the push info, with chuid as the item, so the start
            // screen can route to that chat. "visit" gets the customer-service title and every
            // other type the doctor title. An unknown or null ctype leaves only the CHAT type set.
            title = "心伴医生";
            pushExtrasModel.setInfo("team");
            pushExtrasModel.setItem(chuid);
        } else if (TextUtils.equals(ctype, "vip")) {
            title = "心伴医生";
            pushExtrasModel.setInfo("vip");
            pushExtrasModel.setItem(chuid);
        } else if (TextUtils.equals(ctype, "chat")) {
            title = "心伴医生";
            pushExtrasModel.setInfo("chat");
            pushExtrasModel.setItem(chuid);
        } else if (TextUtils.equals(ctype, "reg")) {
            title = "心伴医生";
            pushExtrasModel.setInfo("reg");
            pushExtrasModel.setItem(chuid);
        } else if (TextUtils.equals(ctype, "visit")) {
            title = "心伴客服";
            pushExtrasModel.setInfo("visit");
            pushExtrasModel.setItem(chuid);
        } else if (TextUtils.equals(ctype, "ecg")) {
            title = "心伴医生";
            pushExtrasModel.setInfo("ecg");
            pushExtrasModel.setItem(chuid);
        } else {
            title = "心伴医生";
        }
        // Opening the notification starts StartActivity, with the push model under the "push"
        // extra.
        Intent contentIntent = new Intent(activity, StartActivity.class);
        contentIntent.putExtra("push", pushExtrasModel);

        //得到系统通知对象
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

        // If the notification service is unavailable, nothing is shown.
        if (manager != null) {
            NotificationCompat.Builder builder;
            // Below Android O, the alert's sound, vibration, lights and priority come from the
            // builder; from O on, they come from the channel instead.
            final boolean isNormalMode = Build.VERSION.SDK_INT < Build.VERSION_CODES.O;

            if (isNormalMode) {
                builder = new NotificationCompat.Builder(activity)
                        .setDefaults(NotificationCompat.DEFAULT_ALL)
                        .setPriority(NotificationCompat.PRIORITY_MAX);
            } else {
                final String channelId = "chat";

                // ChannelId，ChannelName，重要等级
                NotificationChannel channel = new NotificationChannel(
                        channelId, "chat", NotificationManager.IMPORTANCE_HIGH);
                channel.enableLights(true);
                channel.setLightColor(Color.RED);
                channel.setShowBadge(false);
                // Calling this for every message is allowed, and an existing "chat" channel is
                // kept rather than duplicated.
                manager.createNotificationChannel(channel);

                // builder指定ChannelId
                builder = new NotificationCompat.Builder(activity, channelId);
            }

            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and overwrites its
            // extras, so a tap routes by the latest message.
            builder
                    .setLargeIcon(icon)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentText(content)
                    .setContentTitle(title)
                    .setTicker(content)
                    .setAutoCancel(true)
                    .setContentIntent(PendingIntent.getActivity(activity, 0, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT));

            // Every earlier notification of the app is cancelled and the new one is posted under
            // the fixed id 1000, so only the latest message shows.
            manager.cancelAll();
            manager.notify(1000, builder.build());
        }
    }

    @Override
    public String getActivityName() {
        // Returns the name of the current activity, as DensityUtil2 finds it from the application
        // context.
        return DensityUtil2.getCurrentActivityName(UserApplication.getInstance().getApplicationContext());
    }
}
