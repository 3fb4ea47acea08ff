package com.prilerix.patient;

import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prilerix.patient.section.chat.activity.PersonChattingActivity;
import com.prilerix.patient.section.doctor.ConsultDoctorActivity;
import com.prilerix.patient.section.doctor.PersonAskActivity;
import com.prilerix.patient.section.doctor.activity.DoctorDetailNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Finding a doctor, the doctor's page and the first question of a consult. */
@RunWith(RobolectricTestRunner.class)
public class DoctorTest {

    static final String WANG = "d1a2b3c4d5e6f701";

    /** Logs a new account in and opens the records tab. */
    static AppSession recordsTab(String phone) throws Exception {
        AppSession.account(phone, "abc123");
        return loginToRecords(phone);
    }

    /** Logs an account made earlier in and opens the records tab. */
    static AppSession loginToRecords(String phone) throws Exception {
        AppSession s = new AppSession();
        s.step("prefs:isFrist=false");
        s.start();
        for (String step : ("type:et_login_phone=" + phone + ",type:et_login_pwd=abc123,click:bt_login_login,wait:3000,"
                + "click:ll_main_record,wait:600").split(",")) s.step(step);
        return s;
    }

    /** A consult of `kind` (chats, vchats, tchats...) made on the backend by the account and paid there, as the pay stand-in does. */
    static JsonObject paidChat(String phone, String kind, String body) throws Exception {
        String base = System.getProperty("app.backend"), token = token(phone);
        JsonObject chat = new JsonParser().parse(AppSession.post(base + kind + "/", body, token)).getAsJsonObject();
        AppSession.post(base + "pay/notify/", "{\"order\":\"" + chat.getAsJsonObject("order").get("huid").getAsString() + "\",\"provider\":\"ALI\"}", null);
        return chat;
    }

    static String token(String phone) throws Exception {
        return new JsonParser().parse(AppSession.post(System.getProperty("app.backend") + "token/", "{\"phone\":\"" + phone + "\",\"password\":\"abc123\"}", null))
                .getAsJsonObject().get("access_token").getAsString();
    }

    static void item(AppSession s, String id, int pos) throws Exception {
        AdapterView<?> list = (AdapterView<?>) s.find(id);
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
        s.step("wait:600");
    }

    /** The backend's latest consult of the account. */
    static JsonObject chatOf(String phone) {
        backend.Store st = backend.Server.running().store;
        JsonObject chat = null;
        for (JsonObject c : st.list("chats")) if (c.get("user").getAsString().equals(st.byPhone(phone).get("huid").getAsString())) chat = c;
        return chat;
    }

    /** The text of the last toast (the app's toasts carry their own view). */
    static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.toast_beautiful_tv)).getText().toString();
    }

    static String text(AppSession s, String id) {
        return ((TextView) s.find(id)).getText().toString();
    }

    @Test
    public void findADoctorAndSeeThePrices() throws Exception {
        AppSession s = recordsTab("13900001001");
        s.step("click:btn_goto_consult");
        s.step("wait:800");
        assertTrue(String.valueOf(s.front()), s.front() instanceof ConsultDoctorActivity);
        s.step("click:bt_item_pay_dialog_pay");
        s.step("type:et_doctor_list_search=心电");
        s.step("wait:800");
        AdapterView<?> list = (AdapterView<?>) s.find("lv_doc");
        assertEquals(1, list.getAdapter().getCount());
        s.step("click:rl_p_quiz_icon");
        s.step("wait:800");
        assertTrue(s.front() instanceof DoctorDetailNewActivity);
        assertEquals("李敏", text(s, "tv_doctor_name"));
        assertEquals("￥20/次", text(s, "tv_normal_price"));
        assertEquals("暂未开通", text(s, "tv_vip_price"));
        s.step("click:ll_vip");
        assertEquals("该医生尚未提供此服务", toast());
        // no consult yet: the pay dialog, with the new account's welcome coupon taken off
        s.step("wait:600");
        s.step("click:ll_normal");
        s.step("wait:800");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("优惠后仅需10元/次", text(s, "tv_pay_dialog_coupon_price"));
    }

    /** A paid consult with 王 is open: from the records tab to its ask screen. */
    static AppSession askScreen(String phone) throws Exception {
        AppSession s = recordsTab(phone);
        paidChat(phone, "chats", "{\"doctor_huid\":\"" + WANG + "\",\"pay_type\":\"ALI\"}");
        s.step("click:btn_goto_consult");
        s.step("wait:800");
        s.step("click:bt_item_pay_dialog_pay");
        s.step("click:rl_p_quiz_icon");
        s.step("wait:800");
        s.step("click:ll_normal");
        s.step("wait:800");
        assertTrue(String.valueOf(s.front()), s.front() instanceof PersonAskActivity);
        return s;
    }

    @Test
    public void paidConsultAsksTheFirstQuestionThenChats() throws Exception {
        String phone = "13900001002";
        AppSession s = askScreen(phone);
        s.step("click:btn_submit");
        assertEquals("症状/体征项不能为空！", toast());
        s.step("type:et_ask_status=胸闷两天");
        s.step("wait:600");
        s.step("click:btn_submit");
        assertEquals("请选择患病时间", toast());
        item(s, "gv_ask_time", 0);
        s.step("click:btn_submit");
        s.step("wait:1500");
        assertTrue(String.valueOf(s.front()), s.front() instanceof PersonChattingActivity);
        JsonObject chat = chatOf(phone);
        assertEquals("SENT", chat.get("status").getAsString());
        assertEquals("胸闷两天", chat.get("subject").getAsString());
    }

    /** A photo picked from the gallery on the ask screen is sent into the chat with the question. */
    @Test
    public void aPhotoPickedOnTheAskScreenReachesTheChat() throws Exception {
        String phone = "13900001010";
        AppSession s = askScreen(phone);
        // the '+' tile (first of the attachments, before any is added) opens the sheet; its album entry the picker
        ((android.view.ViewGroup) s.find("flow")).getChildAt(0).performClick();
        s.settle();
        s.step("click:rl_ask_photo");
        assertTrue(String.valueOf(s.front()), s.front() instanceof me.nereo.multi_image_selector.MultiImageSelectorActivity);
        s.step("photo");
        s.step("wait:1500");
        s.step("type:et_ask_status=胸口疼");
        item(s, "gv_ask_time", 0);
        s.step("click:btn_submit");
        s.step("wait:2500");
        assertTrue(String.valueOf(s.front()), s.front() instanceof PersonChattingActivity);
        int images = 0;
        for (JsonObject m : backend.Server.running().store.list("messages")) {
            if (m.get("chat").getAsString().equals(chatOf(phone).get("huid").getAsString()) && "img".equals(m.get("mtype").getAsString())) images++;
        }
        assertEquals(1, images);
    }

    static final String TEAM = "t1a2b3c4d5e6f701";

    /** From the consult screen's team page to the team's page (both pages of the pager hold a lv_doc). */
    static AppSession teamPage(String phone) throws Exception {
        AppSession s = recordsTab(phone);
        s.step("click:btn_goto_consult");
        s.step("wait:800");
        s.step("click:bt_item_pay_dialog_pay");
        s.step("click:rb_team");
        s.step("wait:800");
        AdapterView<?> list = (AdapterView<?>) ((ConsultDoctorActivity) s.front()).fragments[1].getView().findViewById(R.id.lv_doc);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        s.step("wait:1200");
        return s;
    }

    @Test
    public void teamConsultAsksThenChats() throws Exception {
        String phone = "13900001003";
        AppSession s = teamPage(phone);
        assertTrue(String.valueOf(s.front()), s.front() instanceof com.prilerix.patient.section.doctor.activity.MyTeamActivity);
        assertEquals("心脏健康团队", text(s, "tv_toolbar_title"));
        // a team doctor's own page
        item(s, "lv_doctor_list", 0);
        assertTrue(String.valueOf(s.front()), s.front() instanceof com.prilerix.patient.section.doctor.DoctorInfoActivity);
        assertEquals("李敏", text(s, "tv_doctor_detail_name"));
        s.step("back");
        // no team consult yet: pay for one
        s.step("click:btn_goto_team_talk");
        s.step("wait:1200");
        assertTrue(String.valueOf(s.front()), s.front() instanceof com.prilerix.patient.section.pay_override.PayTeamChatActivity);
        s.step("back");
        paidChat(phone, "tchats", "{\"team_huid\":\"" + TEAM + "\",\"pay_type\":\"ALI\"}");
        s.step("wait:600");
        s.step("click:btn_goto_team_talk");
        s.step("wait:1200");
        assertTrue(String.valueOf(s.front()), s.front() instanceof com.prilerix.patient.section.doctor.TeamAskActivity);
        s.step("type:et_ask_status=心悸三天");
        item(s, "gv_ask_time", 1);
        s.step("click:btn_submit");
        s.step("wait:1500");
        assertTrue(String.valueOf(s.front()), s.front() instanceof com.prilerix.patient.section.chat.activity.TeamChattingActivity);
        JsonObject chat = chatOf(phone);
        assertEquals("SENT", chat.get("status").getAsString());
        assertEquals("心悸三天", chat.get("subject").getAsString());
    }

    @Test
    public void aTeamsEmptyConsultHistoryOpensWithItsTitle() throws Exception {
        AppSession s = teamPage("13900001008");
        s.step("click:ll_option_menu");
        s.step("wait:1200");
        assertTrue(String.valueOf(s.front()), s.front() instanceof com.prilerix.patient.section.chat.activity.RecordHistoryActivity);
        assertEquals("历史咨询", text(s, "tv_ecg_history_title"));
        assertEquals(0, ((android.support.v7.widget.RecyclerView) s.find("rv_record_history")).getAdapter().getItemCount());
    }

    @Test
    public void typingInTheTeamSearchBeforeTheTeamsLoadedKeepsTheScreen() throws Exception {
        AppSession s = recordsTab("13900001009");
        s.step("network:off");
        s.step("click:btn_goto_consult");
        s.step("wait:800");
        s.step("click:bt_item_pay_dialog_pay");
        s.step("click:rb_team");
        s.step("wait:800");
        ((android.widget.EditText) ((ConsultDoctorActivity) s.front()).fragments[1].getView().findViewById(R.id.et_doctor_list_search)).setText("心");
        s.settle();
        assertTrue(String.valueOf(s.front()), s.front() instanceof ConsultDoctorActivity);
    }

    @Test
    public void vipConsultAsksThenChats() throws Exception {
        String phone = "13900001004";
        AppSession s = recordsTab(phone);
        paidChat(phone, "vchats", "{\"doctor_huid\":\"" + WANG + "\",\"pay_type\":\"ALI\"}");
        s.step("click:btn_goto_consult");
        s.step("wait:800");
        s.step("click:bt_item_pay_dialog_pay");
        s.step("click:rl_p_quiz_icon");
        s.step("wait:800");
        s.step("click:ll_vip");
        s.step("wait:800");
        assertTrue(String.valueOf(s.front()), s.front() instanceof com.prilerix.patient.section.doctor.VipAskActivity);
        s.step("type:et_ask_status=夜间胸痛");
        item(s, "gv_ask_time", 0);
        s.step("click:btn_submit");
        s.step("wait:1500");
        assertTrue(String.valueOf(s.front()), s.front() instanceof com.prilerix.patient.section.chat.activity.VipChattingActivity);
        assertEquals("夜间胸痛", chatOf(phone).get("subject").getAsString());
    }

    @Test
    public void askTheDoctorWhoReadAnEcg() throws Exception {
        String phone = "13900001005";
        AppSession s = EcgRecordTest.login(phone);
        String ecg = EcgReportTest.upload(phone, 80, EcgReportTest.NOW), base = System.getProperty("app.backend");
        // a reading is ordered and paid, then the ECG doctor 王立平 reads it
        JsonObject order = new JsonParser().parse(AppSession.post(base + "ecgs/" + ecg + "/order/", "{\"read_type\":\"NORMAL\",\"pay_type\":\"ALI\"}", token(phone))).getAsJsonObject();
        AppSession.post(base + "pay/notify/", "{\"order\":\"" + order.getAsJsonObject("order").get("huid").getAsString() + "\",\"provider\":\"ALI\"}", null);
        EcgReportTest.ecg(ecg).addProperty("result_type", "NORMAL");
        for (JsonObject w : backend.Server.running().store.list("ecgworks")) if (w.get("ecg").getAsString().equals(ecg)) w.addProperty("doctor", WANG);
        s.step("prefs:deviceEnabled=true");
        s.step("click:rl_home_report_report");
        EcgRecordTest.run(s, 1500);
        s.step("item:rv_list=0");
        EcgRecordTest.run(s, 1500);
        // no consult about it yet: pay for one
        s.step("click:tv_ecg_ask");
        EcgRecordTest.run(s, 1500);
        assertTrue(String.valueOf(s.front()), s.front() instanceof com.prilerix.patient.section.pay_override.PayEcgChatActivity);
        s.step("back");
        paidChat(phone, "echats", "{\"doctor_huid\":\"" + WANG + "\",\"ecg_huid\":\"" + ecg + "\",\"pay_type\":\"ALI\"}");
        s.step("click:tv_ecg_ask");
        EcgRecordTest.run(s, 1500);
        assertTrue(String.valueOf(s.front()), s.front() instanceof com.prilerix.patient.section.doctor.EcgAskActivity);
        s.step("click:btn_submit");
        assertEquals("请选择您的心电图描述", toast());
        s.step("click:cb_ecg_tightness");
        s.step("type:et_des=上楼后心慌");
        s.step("type:et_help=需要复查吗");
        s.step("wait:600");
        s.step("click:btn_submit");
        EcgRecordTest.run(s, 1500);
        assertTrue(String.valueOf(s.front()), s.front() instanceof com.prilerix.patient.section.chat.activity.EcgChattingActivity);
        assertEquals("SENT", chatOf(phone).get("status").getAsString());
    }

    /**
     * Rating a doctor is reached from the doctor's comments (a row opens the rating of its consult). Nothing in the
     * tree opens DoctorDetailActivity, the page that lists them (the lists open DoctorDetailNewActivity), so the test
     * opens it with the "huid" extra it reads.
     */
    @Test
    public void rateTheDoctorFromHisComments() throws Exception {
        String phone = "13900001006";
        AppSession.account(phone, "abc123");
        String chat = paidChat(phone, "chats", "{\"doctor_huid\":\"" + WANG + "\",\"pay_type\":\"ALI\"}").get("huid").getAsString();
        String base = System.getProperty("app.backend"), token = token(phone);
        AppSession.post(base + "chats/" + chat + "/first/", "{\"msg\":\"心慌一周\"}", token);
        AppSession.post(base + "chats/" + chat + "/comment/", "{\"rank\":3,\"subranks\":333,\"content\":\"还行\"}", token);
        AppSession s = loginToRecords(phone);
        s.open(new android.content.Intent(s.front(), com.prilerix.patient.section.doctor.DoctorDetailActivity.class).putExtra("huid", WANG));
        s.step("wait:1200");
        s.step("click:rl_doctor_detail_comment");
        s.step("wait:1200");
        assertTrue(String.valueOf(s.front()), s.front() instanceof com.prilerix.patient.section.doctor.AllCommentActivity);
        item(s, "lv_all_comment", 0);
        assertTrue(String.valueOf(s.front()), s.front() instanceof com.prilerix.patient.section.evaluation.EvaluateDoctorActivity);
        // words are needed; the stars go as they are
        s.step("click:bt_p_select_save");
        assertEquals("您还没有评价哦~", toast());
        ((android.widget.RatingBar) s.find("ratingBar_attitude")).setRating(5);
        ((android.widget.RatingBar) s.find("ratingBar_profession")).setRating(4);
        ((android.widget.RatingBar) s.find("ratingBar_speed")).setRating(3);
        s.step("type:et_evaluation=解释得很清楚");
        s.step("wait:600");
        s.step("click:bt_p_select_save");
        s.step("wait:1500");
        assertEquals("评价成功", toast());
        JsonObject c = backend.Server.running().store.list("comments").get(0);
        assertEquals("解释得很清楚", c.get("content").getAsString());
        assertEquals(4, c.get("rank").getAsInt());
        assertEquals(543, c.get("subranks").getAsInt());
        // the doctor's comments show it
        s.step("back");
        s.step("click:rl_doctor_detail_comment");
        s.step("wait:1200");
        assertEquals("解释得很清楚", ((com.prilerix.framework_model.patient.bean.DoctorCommentModel) ((AdapterView<?>) s.find("lv_all_comment")).getAdapter().getItem(0)).getContent());
    }

    /** A channel that shows no single doctors (show_doctor false) sends the patient to its teams instead of the doctor search. */
    @Test
    public void aChannelWithoutDoctorsShowsTheTeams() throws Exception {
        JsonObject channel = backend.Server.running().store.catalog.getAsJsonObject("channel");
        channel.addProperty("show_doctor", false);
        AppSession s;
        try {
            s = recordsTab("13900001007");
            ((android.support.v4.view.ViewPager) s.find("vp_consult")).setCurrentItem(2, false);
            s.step("wait:800");
            s.step("click:btn_goto_consult");
            s.step("wait:1500");
        } finally {
            channel.addProperty("show_doctor", true);
        }
        assertTrue(String.valueOf(s.front()), s.front() instanceof com.prilerix.patient.section.doctor.activity.TeamDoctorActivity);
        AdapterView<?> list = (AdapterView<?>) s.find("lv_doc");
        assertEquals(1, list.getAdapter().getCount());
    }
}
