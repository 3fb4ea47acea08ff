package com.prilerix.patient;

import android.widget.Adapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.widget.EaseChatInputMenu;
import com.hyphenate.easeui.widget.EaseChatPrimaryMenu;
import com.prilerix.patient.section.chat.activity.PersonChattingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Chatting with a doctor: history, sending, and a doctor's reply arriving through the IM stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /** The texts of the chat screen's message list. */
    static List<String> texts(AppSession s) {
        Adapter a = ((ListView) s.find("lv_chat_content")).getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < a.getCount(); i++) {
            Object m = a.getItem(i);
            if (m instanceof EMMessage && ((EMMessage) m).getBody() instanceof EMTextMessageBody) out.add(((EMTextMessageBody) ((EMMessage) m).getBody()).getMessage());
        }
        return out;
    }

    /** Taps the input menu's send button (the one that reads 发送). */
    static void send(EaseChatPrimaryMenu menu) {
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (menu.getChildAt(i) instanceof android.widget.Button && "发送".contentEquals(((android.widget.Button) menu.getChildAt(i)).getText())) menu.getChildAt(i).performClick();
        }
    }

    /** The phone's task list names the screen in front (Robolectric keeps none by itself). */
    static void inFront(AppSession s) {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        android.app.ActivityManager.AppTask task = org.robolectric.shadows.ShadowAppTask.newInstance();
        android.app.ActivityManager.RecentTaskInfo info = new android.app.ActivityManager.RecentTaskInfo();
        info.topActivity = s.front().getComponentName();
        org.robolectric.Shadows.shadowOf(task).setTaskInfo(info);
        org.robolectric.Shadows.shadowOf((android.app.ActivityManager) app.getSystemService(android.content.Context.ACTIVITY_SERVICE))
                .setAppTasks(java.util.Collections.singletonList(task));
    }

    /** The IM server delivers a message, on the SDK's own thread as the real one does. */
    static void deliver(EMMessage m) throws Exception {
        Thread t = new Thread(() -> EMClient.getInstance().chatManager().deliverIncoming(m));
        t.start();
        t.join();
    }

    /** A doctor's message on the consult's group (its id is the chat's huid), as the IM server hands it over. */
    static EMMessage fromDoctor(String chat, String ctype, String type, String text) {
        EMMessage m = EMMessage.createTxtSendMessage(text, chat);
        m.setChatType(EMMessage.ChatType.GroupChat);
        m.setFrom(DoctorTest.WANG);
        m.setAttribute("ctype", ctype);
        m.setAttribute("chuid", chat);
        m.setAttribute("type", type);
        m.setAttribute("huid", backend.Server.huid());
        return m;
    }

    static android.app.Notification notification() {
        android.app.NotificationManager nm = (android.app.NotificationManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        assertEquals(1, org.robolectric.Shadows.shadowOf(nm).size());
        return org.robolectric.Shadows.shadowOf(nm).getNotification(1000);
    }

    static int messagesOf(String chatHuid) {
        int n = 0;
        for (JsonObject m : backend.Server.running().store.list("messages")) if (m.get("chat").getAsString().equals(chatHuid)) n++;
        return n;
    }

    @Test
    public void chatWithTheDoctorFromTheConsultList() throws Exception {
        String phone = "13900001101";
        AppSession.account(phone, "abc123");
        String chat = DoctorTest.paidChat(phone, "chats", "{\"doctor_huid\":\"" + DoctorTest.WANG + "\",\"pay_type\":\"ALI\"}").get("huid").getAsString();
        String token = DoctorTest.token(phone);
        AppSession.post(System.getProperty("app.backend") + "chats/" + chat + "/first/", "{\"msg\":\"心慌一周\"}", token);
        AppSession s = DoctorTest.loginToRecords(phone);
        DoctorTest.item(s, "lv_consult_record", 0);
        s.step("wait:1200");
        assertTrue(String.valueOf(s.front()), s.front() instanceof PersonChattingActivity);
        assertTrue(texts(s).toString(), texts(s).contains("心慌一周"));
        // send a text; a blank one is not sent
        EaseChatPrimaryMenu menu = (EaseChatPrimaryMenu) ((EaseChatInputMenu) s.find("inputmenu_chat")).chatPrimaryMenu;
        menu.editText.setText("   ");
        send(menu);
        s.step("wait:800");
        assertEquals(1, messagesOf(chat));
        menu.editText.setText("需要做心电图吗");
        send(menu);
        s.step("wait:800");
        assertEquals(2, messagesOf(chat));
        assertTrue(texts(s).contains("需要做心电图吗"));
        // the doctor answers in the consult's group (its id is the chat's huid)
        inFront(s);
        deliver(fromDoctor(chat, "chat", "txt", "先测一次心电"));
        s.step("wait:600");
        assertTrue(texts(s).toString(), texts(s).contains("先测一次心电"));
    }

    @Test
    public void aReplyWhileAwayIsNotifiedAndTheTapOpensTheChat() throws Exception {
        String phone = "13900001102";
        AppSession.account(phone, "abc123");
        String chat = DoctorTest.paidChat(phone, "chats", "{\"doctor_huid\":\"" + DoctorTest.WANG + "\",\"pay_type\":\"ALI\"}").get("huid").getAsString();
        AppSession.post(System.getProperty("app.backend") + "chats/" + chat + "/first/", "{\"msg\":\"头晕\"}", DoctorTest.token(phone));
        AppSession s = DoctorTest.loginToRecords(phone);
        inFront(s);
        deliver(fromDoctor(chat, "chat", "txt", "请明早复测"));
        s.step("wait:600");
        assertEquals("请明早复测", notification().extras.getCharSequence(android.app.Notification.EXTRA_TEXT).toString());
        // an ECG card is announced by its kind; the newest message replaces the notification
        deliver(fromDoctor(chat, "chat", "ecg", "e1"));
        s.step("wait:600");
        android.app.Notification n = notification();
        assertEquals("[心电图]", n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT).toString());
        // the records tab's badge counts the unread messages when the app opens again
        s.step("restart");
        s.step("wait:1500");
        assertEquals(android.view.View.VISIBLE, s.find("civ_main_chat_unread").getVisibility());
        n.contentIntent.send();
        s.step("wait:1500");
        assertTrue(String.valueOf(s.front()), s.front() instanceof PersonChattingActivity);
        assertTrue(texts(s).toString(), texts(s).contains("头晕"));
    }

    /** A doctor's message on a consult of kind ctype reaches the app; the tap on its notification opens the consult. */
    static void notifiedAndOpened(AppSession s, String chat, String ctype, String text) throws Exception {
        inFront(s);
        deliver(fromDoctor(chat, ctype, "txt", text));
        s.step("wait:600");
        notification().contentIntent.send();
        s.step("wait:1500");
    }

    @Test
    public void aFinishedPrivateDoctorServiceIsRenewed() throws Exception {
        String phone = "13900001103";
        AppSession.account(phone, "abc123");
        String chat = DoctorTest.paidChat(phone, "rchats", "{\"pay_type\":\"ALI\"}").get("huid").getAsString();
        String token = DoctorTest.token(phone);
        AppSession.post(System.getProperty("app.backend") + "rchats/" + chat + "/first/", "{\"msg\":\"血压偏高\"}", token);
        AppSession.post(System.getProperty("app.backend") + "rchats/" + chat + "/close/", "{}", token);
        AppSession s = DoctorTest.loginToRecords(phone);
        notifiedAndOpened(s, chat, "reg", "本次服务已结束");
        assertTrue(String.valueOf(s.front()), s.front() instanceof com.prilerix.patient.section.chat.activity.RegularChattingActivity);
        s.step("click:btn_consult_again");
        s.step("wait:1500");
        // the service is sold from 8:00 to 21:00 (China time) only
        if (com.prilerix.patient.section.chat.regularchat.RegularChatHelper.isRegularChatEnabled()) {
            assertTrue(String.valueOf(s.front()), s.front() instanceof com.prilerix.patient.section.pay_override.PayRegularChatActivity);
        } else {
            assertEquals("私人医生服务时间为每天8:00-21:00，请在服务时间内咨询", DoctorTest.toast());
        }
    }
}
