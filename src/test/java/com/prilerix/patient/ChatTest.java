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
import static org.junit.Assert.assertFalse;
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

    /** A new account's paid text consult with the doctor, its first question asked; the consult's huid. */
    static String askedChat(String phone, String question) throws Exception {
        AppSession.account(phone, "abc123");
        String chat = DoctorTest.paidChat(phone, "chats", "{\"doctor_huid\":\"" + DoctorTest.WANG + "\",\"pay_type\":\"ALI\"}").get("huid").getAsString();
        AppSession.post(System.getProperty("app.backend") + "chats/" + chat + "/first/", "{\"msg\":\"" + question + "\"}", DoctorTest.token(phone));
        return chat;
    }

    @Test
    public void chatWithTheDoctorFromTheConsultList() throws Exception {
        String phone = "13900001101";
        String chat = askedChat(phone, "心慌一周");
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
        // the doctor answers in the consult's group (its id is the chat's huid); the chat opened again still has it
        s.step("doctor:say=先测一次心电");
        s.step("wait:600");
        assertTrue(texts(s).toString(), texts(s).contains("先测一次心电"));
        s.step("back");
        DoctorTest.item(s, "lv_consult_record", 0);
        s.step("wait:1200");
        assertTrue(texts(s).toString(), texts(s).contains("先测一次心电"));
    }

    @Test
    public void aReplyWhileAwayIsNotifiedAndTheTapOpensTheChat() throws Exception {
        String phone = "13900001102";
        String chat = askedChat(phone, "头晕");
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

    /** A push whose consult could not be fetched opens the chat without it ("trans"): the screen closes at once. */
    @Test
    public void aChatOpenedWithoutItsConsultClosesQuietly() throws Exception {
        String phone = "13900001107";
        AppSession.account(phone, "abc123");
        AppSession s = DoctorTest.loginToRecords(phone);
        s.open(new android.content.Intent(s.front(), PersonChattingActivity.class).putExtra("huid", "nope"));
        s.step("wait:600");
        assertFalse(String.valueOf(s.front()), s.front() instanceof PersonChattingActivity);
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
        // the service is sold from 8:00 to 21:00 (China time) only. The app reads the hour from the phone's wall clock
        // (java.util.Calendar, which Robolectric leaves on the real time), so the branch run is the one of the hour of the run
        if (com.prilerix.patient.section.chat.regularchat.RegularChatHelper.isRegularChatEnabled()) {
            // the pay screen for one month of the service, at its price less the new account's welcome coupon
            assertTrue(String.valueOf(s.front()), s.front() instanceof com.prilerix.patient.section.pay_override.PayRegularChatActivity);
            assertEquals("私人医生咨询", DoctorTest.text(s, "tv_pay_type"));
            s.step("wait:1500");
            s.step("click:tv_pay_buynow");
            s.step("wait:800");
            assertEquals("确认支付 ￥189元", DoctorTest.text(s, "btn_confirm_pay"));
        } else {
            assertEquals("私人医生服务时间为每天8:00-21:00，请在服务时间内咨询", DoctorTest.toast());
        }
    }

    /** The input menu's button that reads `label`. */
    static android.widget.Button button(EaseChatPrimaryMenu menu, String label) {
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (menu.getChildAt(i) instanceof android.widget.Button && label.contentEquals(((android.widget.Button) menu.getChildAt(i)).getText())) return (android.widget.Button) menu.getChildAt(i);
        }
        return null;
    }

    /** The chat row that shows the message of that kind, tapped on its bubble. */
    static android.view.View tapRow(AppSession s, Class<?> kind) throws Exception {
        ListView list = (ListView) s.find("lv_chat_content");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            if (kind.isInstance(row)) {
                android.view.View bubble = row.findViewById(com.hyphenate.easeui.R.id.image) != null ? row.findViewById(com.hyphenate.easeui.R.id.image) : clickable(row);
                bubble.performClick();
                s.step("wait:800");
                return bubble;
            }
        }
        throw new AssertionError("no row " + kind.getSimpleName());
    }

    /** The first shown view that handles a tap (a row's bubble). */
    static android.view.View clickable(android.view.View v) {
        if (v.getVisibility() != android.view.View.VISIBLE) return null;
        if (v.hasOnClickListeners()) return v;
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.view.View c = clickable(((android.view.ViewGroup) v).getChildAt(i));
            if (c != null) return c;
        }
        return null;
    }

    static android.view.MotionEvent touch(int action) {
        return android.view.MotionEvent.obtain(0, android.os.SystemClock.uptimeMillis(), action, 10, 10, 0);
    }

    @Test
    public void aPictureAndAVoiceMessageAreSentShownAndOpened() throws Exception {
        String phone = "13900001104";
        String chat = askedChat(phone, "心慌一周");
        AppSession s = DoctorTest.loginToRecords(phone);
        DoctorTest.item(s, "lv_consult_record", 0);
        s.step("wait:1200");
        EaseChatInputMenu input = (EaseChatInputMenu) s.find("inputmenu_chat");
        // a picture: the '+' menu's picture item opens the picker, where the user picks a photo
        button(input.chatPrimaryMenu, "+").performClick();
        input.chatExtendMenu.getChildAt(0).performClick();
        s.step("wait:600");
        java.io.File photo = java.io.File.createTempFile("photo", ".jpg");
        java.nio.file.Files.write(photo.toPath(), MeTest.jpeg(64, 64));
        s.front().setResult(android.app.Activity.RESULT_OK, new android.content.Intent().putStringArrayListExtra("select_result", new ArrayList<>(java.util.Collections.singletonList(photo.getPath()))));
        s.front().finish();
        s.step("wait:1500");
        assertEquals(2, messagesOf(chat));
        // a voice message: the held speak button records from the microphone for two seconds, the phone's
        // recorder writing what it hears to the file it was given; the row plays it
        button(input.chatPrimaryMenu, "语音").performClick();
        android.widget.Button speak = button(input.chatPrimaryMenu, "按住 说话");
        speak.dispatchTouchEvent(touch(android.view.MotionEvent.ACTION_DOWN));
        java.lang.reflect.Field recorder = com.hyphenate.easeui.widget.EaseVoiceRecorderView.class.getDeclaredField("recorder");
        recorder.setAccessible(true);
        String out = org.robolectric.Shadows.shadowOf((android.media.MediaRecorder) recorder.get(s.find("voice"))).getOutputPath();
        java.nio.file.Files.write(new java.io.File(out).toPath(), "#!AMR\n".getBytes());
        s.step("wait:2200");
        speak.dispatchTouchEvent(touch(android.view.MotionEvent.ACTION_UP));
        s.step("wait:1500");
        assertEquals(3, messagesOf(chat));
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(2000, 0));
        android.view.View voice = tapRow(s, com.hyphenate.easeui.widget.chatrow.EaseChatRowVoice.class);
        assertEquals(0.6f, ((android.view.ViewGroup) voice).getChildAt(0).getAlpha(), 0.01f);
        // opened again, the chat shows the picture from the backend; a tap opens it large
        s.step("back");
        s.step("wait:600");
        DoctorTest.item(s, "lv_consult_record", 0);
        s.step("wait:1200");
        tapRow(s, com.hyphenate.easeui.widget.chatrow.EaseChatRowRemoteImage.class);
        assertTrue(String.valueOf(s.front()), s.front() instanceof com.hyphenate.easeui.ui.EaseMyShowBigImageActivity);
    }

    /**
     * A doctor's past consults, from the menu of DoctorDetailActivity (nothing in the tree opens that page: see
     * DoctorTest.rateTheDoctorFromHisComments). The team page's same menu (MyTeamActivity) lists person consults only
     * (ConsultLoader asks chats/), so a team's history stays empty there.
     */
    @Test
    public void aDoctorsPastConsultsAreListedAndOpened() throws Exception {
        String phone = "13900001105";
        String chat = askedChat(phone, "心悸三天");
        AppSession s = DoctorTest.loginToRecords(phone);
        s.open(new android.content.Intent(s.front(), com.prilerix.patient.section.doctor.DoctorDetailActivity.class).putExtra("huid", DoctorTest.WANG));
        s.step("wait:1200");
        s.step("click:ll_option_menu");
        s.step("wait:1200");
        assertTrue(String.valueOf(s.front()), s.front() instanceof com.prilerix.patient.section.chat.activity.RecordHistoryActivity);
        s.step("item:rv_record_history=0");
        s.step("wait:1200");
        assertTrue(String.valueOf(s.front()), s.front() instanceof PersonChattingActivity);
        assertTrue(texts(s).toString(), texts(s).contains("心悸三天"));
    }

    /**
     * The time left of a consult the doctor has taken up (ONGOING: the stand-in has no doctor side, so the test sets it),
     * an ECG card in the chat opening its report, and the chat's unread mark cleared once opened. The chat screens have
     * no ECG picker of their own ('+' holds the picture item only): ECG cards come from the ask screens' picker.
     */
    @Test
    public void timeLeftEcgCardAndReadMarkOfAnOngoingConsult() throws Exception {
        String phone = "13900001106";
        String chat = askedChat(phone, "心慌一周");
        // the ECG card the ask screen had the chat send
        String ecg = EcgReportTest.upload(phone, 80, EcgReportTest.NOW);
        AppSession.post(System.getProperty("app.backend") + "chats/" + chat + "/messages/", "{\"msg\":\"" + ecg + "\",\"ext\":{\"type\":\"ecg\",\"chat_id\":\"" + chat + "\"}}", DoctorTest.token(phone));
        JsonObject c = DoctorTest.chatOf(phone);
        c.addProperty("status", "ONGOING");
        AppSession s = DoctorTest.loginToRecords(phone);
        // the doctor answers while the app is on the records tab: unread until the chat is opened
        inFront(s);
        deliver(fromDoctor(chat, "chat", "txt", "看到了"));
        s.step("wait:600");
        assertEquals(1, com.prilerix.framework_common.db.DbHelper.countUnreadByChuid(chat));
        DoctorTest.item(s, "lv_consult_record", 0);
        s.step("wait:1200");
        assertEquals("此次对话还有23小时59分结束", DoctorTest.text(s, "tv_chat_timeleft"));
        tapRow(s, com.prilerix.patient.section.chat.EaseChatRowEcg.class);
        assertTrue(String.valueOf(s.front()), s.front() instanceof com.prilerix.patient.section.ecg_override.activity.ShowEcgNewActivity);
        assertEquals(ecg, s.front().getIntent().getStringExtra("huid"));
        assertEquals(0, com.prilerix.framework_common.db.DbHelper.countUnreadByChuid(chat));
        s.step("back");
        s.step("back");
        s.step("wait:1200");
        // the consult's time is used up (it started 25 hours ago): the bar says so and the consult-again button
        // leads to the doctor's page, where a new consult is bought
        c.addProperty("start_time", System.currentTimeMillis() - 25 * 3600_000L);
        DoctorTest.item(s, "lv_consult_record", 0);
        s.step("wait:1200");
        assertEquals("对话已超时结束！", DoctorTest.text(s, "tv_chat_timeleft"));
        assertEquals("FINISHED", c.get("status").getAsString());
        s.step("click:btn_consult_again");
        s.step("wait:1200");
        assertTrue(String.valueOf(s.front()), s.front() instanceof com.prilerix.patient.section.doctor.activity.DoctorDetailNewActivity);
    }

    /** An ECG card the doctor sent while I was away (its report in "msg", behind the "ecggg" body) opens that report from the chat. */
    @Test
    public void anEcgCardReceivedWhileAwayOpensItsReport() throws Exception {
        String phone = "13900001108";
        String chat = askedChat(phone, "心慌");
        String ecg = EcgReportTest.upload(phone, 80, EcgReportTest.NOW);
        AppSession s = DoctorTest.loginToRecords(phone);
        inFront(s);
        // the doctor's side keeps the card among the chat's messages, and the IM server hands it to the phone
        JsonObject kept = backend.Chats.say(backend.Server.running().store, chat, DoctorTest.WANG, ecg);
        kept.addProperty("mtype", "ecg");
        kept.getAsJsonObject("ext").addProperty("type", "ecg");
        EMMessage card = fromDoctor(chat, "chat", "ecg", "ecggg");
        card.setAttribute("msg", ecg);
        card.setAttribute("huid", kept.get("huid").getAsString());
        deliver(card);
        s.step("wait:600");
        DoctorTest.item(s, "lv_consult_record", 0);
        s.step("wait:1200");
        tapRow(s, com.prilerix.patient.section.chat.EaseChatRowEcg.class);
        assertTrue(String.valueOf(s.front()), s.front() instanceof com.prilerix.patient.section.ecg_override.activity.ShowEcgNewActivity);
        assertEquals(ecg, s.front().getIntent().getStringExtra("huid"));
    }
}
