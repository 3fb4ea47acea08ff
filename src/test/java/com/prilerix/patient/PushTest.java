package com.prilerix.patient;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prilerix.patient.section.coupons.CardListActivity;
import com.prilerix.patient.section.exhibition.VideoSurfaceActivity;
import com.prilerix.patient.section.message.SystemMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

import static com.prilerix.patient.MeTest.press;
import static com.prilerix.patient.MeTest.user;
import static com.prilerix.patient.ShopTest.login;
import static com.prilerix.patient.ShopTest.steps;
import static com.prilerix.patient.ShopTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages and push: the message centre, opening a push, live refreshes, push registration, the kiosk mode. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    static JsonObject pushTo(String phone, String type, int code, String item) {
        return backend.Me.push(backend.Server.running().store, user(phone).get("huid").getAsString(), type, code, "t", "alert " + code, item);
    }

    /** The row of the shown message list that holds the message with that alert. */
    static View messageRow(AppSession s, String alert) {
        ListView list = (ListView) s.find("lv_message");
        java.util.List<com.prilerix.framework_common.bean.common.PushMessageModel> rows =
                ((com.prilerix.patient.section.message.MessageAdapter) list.getAdapter()).messages;
        int row = -1;
        for (int i = 0; i < rows.size(); i++) if (alert.equals(rows.get(i).getAlert())) row = i;
        return list.getAdapter().getView(row, null, list);
    }

    @Test
    public void messageCentreOpensTheMessagesScreen() throws Exception {
        AppSession s = login("13900018101");
        pushTo("13900018101", "TRADE", 601, "");
        steps(s, "click:ll_main_aboutme,click:iv_main_message,wait:1500");
        View item = messageRow(s, "alert 601");
        assertEquals("赠送优惠券", ((TextView) item.findViewById(R.id.tv_item_message_title)).getText().toString());
        assertEquals(View.VISIBLE, s.find("line").getVisibility());
        item.performClick();
        s.step("wait:1500");
        assertTrue(s.front() instanceof SystemMessageActivity);
        tapRow(s, "lv_system_message", 0);
        assertTrue(s.front() instanceof CardListActivity);
    }

    @Test
    public void messageTabShowsTheMessagesAndARowOpensItsScreen() throws Exception {
        AppSession s = login("13900090301");
        pushTo("13900090301", "TRADE", 601, "");
        steps(s, "push:received,click:ll_main_message,wait:1500");
        messageRow(s, "alert 601").performClick();
        s.step("wait:1500");
        assertTrue(s.front() instanceof SystemMessageActivity);
    }

    @Test
    public void pullingAKindWithNoMessagesOrOfflineEndsTheRefresh() throws Exception {
        AppSession s = login("13900018104");
        steps(s, "click:ll_main_aboutme,click:iv_main_message,wait:1500");
        ListView kinds = (ListView) s.find("lv_message");
        java.util.List<com.prilerix.framework_common.bean.common.PushMessageModel> rows =
                ((com.prilerix.patient.section.message.MessageAdapter) kinds.getAdapter()).messages;
        for (int i = 0; i < rows.size(); i++) if ("GREEN".equals(rows.get(i).getType())) kinds.getAdapter().getView(i, null, kinds).performClick();
        s.step("wait:1500");
        assertTrue(s.front() instanceof SystemMessageActivity);
        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = (com.scwang.smartrefresh.layout.SmartRefreshLayout) s.find("mrl_message");
        // the server has no messages of this kind: the spinner stops
        steps(s, "drag:mrl_message=down,wait:1500");
        assertEquals(com.scwang.smartrefresh.layout.constant.RefreshState.None, refresh.getState());
        // no network: the request fails and the spinner stops too
        steps(s, "network:off,drag:mrl_message=down,wait:1500,network:on");
        assertEquals(com.scwang.smartrefresh.layout.constant.RefreshState.None, refresh.getState());
    }

    @Test
    public void registeredPhoneGetsPushesThatRefreshAndOpen() throws Exception {
        AppSession s = login("13900018102");
        // MainActivity registered this install for push
        assertEquals(JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication()), user("13900018102").get("push_id").getAsString());
        steps(s, "click:ll_main_aboutme");
        assertEquals(View.GONE, s.find("civ_main_message_unread").getVisibility());
        // a received push stores an unread message and the bell shows it, no tap needed
        String extras = pushTo("13900018102", "TRADE", 601, "").get("extras").getAsString();
        assertTrue(JPushInterface.deliver(RuntimeEnvironment.getApplication(), JPushInterface.ACTION_NOTIFICATION_RECEIVED, extras) > 0);
        s.settle();
        assertEquals(View.VISIBLE, s.find("civ_main_message_unread").getVisibility());
        // opening the notification goes through StartActivity to the push's screen
        JPushInterface.deliver(RuntimeEnvironment.getApplication(), JPushInterface.ACTION_NOTIFICATION_OPENED, extras);
        s.step("wait:1500");
        assertTrue(s.front() instanceof CardListActivity);
        // no push reaches a phone whose push is stopped
        JPushInterface.stopPush(RuntimeEnvironment.getApplication());
        assertEquals(-1, JPushInterface.deliver(RuntimeEnvironment.getApplication(), JPushInterface.ACTION_NOTIFICATION_OPENED, extras));
        JPushInterface.resumePush(RuntimeEnvironment.getApplication());
    }

    @Test
    public void kioskModeStartsTheIdleVideo() throws Exception {
        AppSession s = login("13900018103");
        steps(s, "click:ll_main_aboutme,click:iv_set,click:ll_p_detail_quiz_history");
        s.find("iv_label").performLongClick();
        s.settle();
        press(s, DialogInterface.BUTTON_POSITIVE);
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("com.prilerix.patient", 0).getBoolean("exhibition", false));
        // after 30 s without a touch the demo video starts (it closes again: no Movies/demo.mp4 on this phone)
        org.robolectric.shadows.ShadowLooper.idleMainLooper(31, java.util.concurrent.TimeUnit.SECONDS);
        Intent video = shadowOf(s.front()).getNextStartedActivity();
        assertEquals(VideoSurfaceActivity.class.getName(), video.getComponent().getClassName());
        // the accessibility prompt (it can't be cancelled) goes to the phone's settings, then back
        press(s, DialogInterface.BUTTON_POSITIVE);
        s.step("back");
        assertEquals(View.VISIBLE, s.find("ll_mysetting_play").getVisibility());
        assertEquals(View.GONE, s.find("bt_mysetting_exit").getVisibility());
    }
}
