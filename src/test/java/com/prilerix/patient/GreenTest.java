package com.prilerix.patient;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prilerix.patient.section.fragment.GreenDaoActivity;
import com.prilerix.patient.section.greendao.EditPatientActivity;
import com.prilerix.patient.section.greendao.OrderActivity;
import com.prilerix.patient.section.greendao.OrderDetailActivity;
import com.prilerix.patient.section.greendao.PatientActivity;
import com.prilerix.patient.section.pay_override.PayGreenActivity;
import com.alipay.sdk.app.PayTask;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.EaseChatInputMenu;
import com.hyphenate.easeui.widget.EaseChatPrimaryMenu;
import com.prilerix.patient.section.chat.activity.GreenChattingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The green channel: booking a hospital visit for a visitor, and following the visit order. */
@RunWith(RobolectricTestRunner.class)
public class GreenTest {

    static final java.util.List<AppSession> SESSIONS = new java.util.ArrayList<>();

    /**
     * The phone of the next test is a new one: the screens left open are closed (the booking pages are kept for the
     * life of the process and can be shown by one booking screen at a time).
     */
    @org.junit.After
    public void closeScreens() {
        for (AppSession s : SESSIONS) while (!s.stack.isEmpty()) s.stack.pop().pause().stop().destroy();
        SESSIONS.clear();
    }

    /** Logs in with a new account and opens the green channel from the Me menu. */
    static AppSession greenChannel(String phone) throws Exception {
        AppSession.account(phone, "abc123");
        return openGreenChannel(phone);
    }

    /** Logs in with an account made earlier and opens the green channel from the Me menu. */
    static AppSession openGreenChannel(String phone) throws Exception {
        AppSession s = new AppSession();
        s.step("prefs:isFrist=false");
        s.start();
        for (String step : ("type:et_login_phone=" + phone + ",type:et_login_pwd=abc123,click:bt_login_login,wait:3000,"
                + "click:ll_main_aboutme,wait:600").split(",")) s.step(step);
        RecyclerView menu = (RecyclerView) s.find("rv_menu_list");
        menu.scrollToPosition(8);
        menu.measure(0, 0);
        menu.layout(0, 0, 1080, 4000);
        menu.findViewHolderForAdapterPosition(8).itemView.performClick();
        s.settle();
        s.step("wait:600");
        SESSIONS.add(s);
        return s;
    }

    /** Taps row `pos` of the list `id` (in the dialog on top, if any) and lets the app answer. */
    static void item(AppSession s, String id, int pos) throws Exception {
        AdapterView<?> list = (AdapterView<?>) find(s, id);
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
        s.step("wait:600");
    }

    /** A view of the screen in front or of a dialog still showing over it (the latest first). */
    static View find(AppSession s, String id) {
        java.util.List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        int res = s.front().getResources().getIdentifier(id, "id", s.front().getPackageName());
        for (int i = shown.size() - 1; i >= 0; i--) {
            View v = shown.get(i).isShowing() ? shown.get(i).findViewById(res) : null;
            if (v != null) return v;
        }
        return s.front().findViewById(res);
    }

    /** The text of the app's last toast (its own toast view). */
    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_beautiful_tv)).getText().toString();
    }

    static String text(AppSession s, String id) {
        return ((TextView) s.find(id)).getText().toString();
    }

    @Test
    public void bookAVisitForANewVisitor() throws Exception {
        AppSession s = greenChannel("13900001601");
        assertTrue(String.valueOf(s.front()), s.front() instanceof GreenDaoActivity);
        s.step("click:ll_greendao_outpatient");
        s.step("wait:800");
        assertTrue(s.front() instanceof OrderActivity);
        // page 1: area, hospital, department, doctor, time
        s.step("click:ll_greendao_area");
        item(s, "lv_province", 0);
        item(s, "lv_city", 1);
        s.step("click:ll_greendao_page_hosp");
        item(s, "lv_hospital", 0);
        s.step("click:ll_greendao_page_section");
        item(s, "lv_hospital", 0);
        s.step("click:et_greendao_page_expert");
        item(s, "lv_hospital", 1);
        s.step("click:iv_greendao_starttime");
        item(s, "lv_hospital", 0);
        assertEquals("北京协和医院", text(s, "et_greendao_page_hosp"));
        s.step("click:bt_p_select_save");
        // page 2: nobody chosen yet
        s.step("wait:600");
        s.step("click:bt_p_select_save");
        assertEquals("请选择就诊人", toast());
        // a new visitor, chosen from the visitor list
        s.step("click:ll_patient");
        s.step("wait:600");
        s.step("click:ll_add_patient");
        for (String step : "type:et_greendao_page_name=王芳,type:et_greendao_page_phonenumber=13911112222,type:et_greendao_page_idnumber=110101198001010022,click:et_greendao_page_sex,click:tv_sex_selector_female,wait:600,click:btn_save_patient,wait:1500".split(","))
            s.step(step);
        item(s, "lv_patient", 0);
        assertEquals("王芳", text(s, "tv_patient_name"));
        s.step("type:et_patient_demand=尽快");
        s.step("click:bt_p_select_save");
        s.step("wait:600");
        s.step("click:bt_p_select_save");
        s.step("wait:1500");
        assertTrue(String.valueOf(s.front()), s.front() instanceof GreenDaoActivity);
        JsonObject visit = backend.Server.running().store.list("visits").get(backend.Server.running().store.list("visits").size() - 1);
        assertEquals("王芳", visit.get("visitor_name").getAsString());
        assertEquals("GREEN_OUT", visit.get("visit_type").getAsString());
        assertEquals("张明", visit.get("expert_name").getAsString());
        assertEquals("CONFIRMED", visit.get("visit_status").getAsString());
        // the visit order: confirmed, to be paid
        item(s, "lv_greendao_historyorder", 0);
        assertTrue(s.front() instanceof OrderDetailActivity);
        assertEquals(View.VISIBLE, s.find("bt_visit_pay").getVisibility());
        // closing the unpaid order ends it on the backend and leaves the detail
        s.step("click:btn_visit_cancel");
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        s.step("wait:1500");
        assertEquals("CLOSED", visit.get("visit_status").getAsString());
        assertTrue(String.valueOf(s.front()), s.front() instanceof GreenDaoActivity);
    }

    @Test
    public void aHospitalIsPickedAfterAnotherProvinceWasTappedWithoutACity() throws Exception {
        AppSession s = greenChannel("13900001603");
        s.step("click:ll_greendao_outpatient");
        s.step("wait:800");
        s.step("click:ll_greendao_area");
        item(s, "lv_province", 0);
        item(s, "lv_city", 1);
        // the area is opened again, another province tapped, and the dialog closed without a city
        s.step("click:ll_greendao_area");
        item(s, "lv_province", 1);
        s.step("back");
        s.step("wait:600");
        s.step("click:ll_greendao_page_hosp");
        s.step("wait:600");
        item(s, "lv_hospital", 0);
        assertTrue(String.valueOf(s.front()), s.front() instanceof OrderActivity);
        assertEquals("北京协和医院", text(s, "et_greendao_page_hosp"));
    }

    /** An account whose visit (for a visitor it added) the service desk confirmed; the user opens it from the green channel. */
    static AppSession visitOrder(String phone) throws Exception {
        AppSession.account(phone, "abc123");
        String base = System.getProperty("app.backend"), token = DoctorTest.token(phone);
        String visitor = new com.google.gson.JsonParser().parse(AppSession.post(base + "visitors/", "{\"name\":\"王芳\",\"sex\":\"F\",\"phone\":\"13911112222\"}", token))
                .getAsJsonObject().get("id").getAsString();
        AppSession.post(base + "visits/", "{\"visitor_id\":\"" + visitor + "\",\"visit_type\":\"GREEN_OUT\",\"dept_id\":\"11\",\"expert_id\":\"501\","
                + "\"demand\":\"尽快\",\"expect_start\":\"2027-01-04\",\"expect_end\":\"2027-01-08\"}", token);
        AppSession s = openGreenChannel(phone);
        item(s, "lv_greendao_historyorder", 0);
        return s;
    }

    static JsonObject lastVisit() {
        java.util.List<JsonObject> all = backend.Server.running().store.list("visits");
        return all.get(all.size() - 1);
    }

    /** Edits the demand on the visit detail and saves it. */
    static void editDemand(AppSession s, String demand) throws Exception {
        Thread.sleep(600); // saving ignores taps that come too fast
        for (String step : ("click:tv_orderdetail_edit,type:et_orderdetail_command=" + demand + ",click:tv_orderdetail_save,wait:1000").split(","))
            s.step(step);
    }

    @Test
    public void payAVisitOrderEditItsDemandThenCancelIt() throws Exception {
        AppSession s = visitOrder("13900001612");
        JsonObject visit = lastVisit();
        assertTrue(String.valueOf(s.front()), s.front() instanceof OrderDetailActivity);
        // the demand can be changed while the visit is unpaid
        editDemand(s, "上午就诊");
        assertEquals("上午就诊", visit.get("demand").getAsString());
        assertTrue(String.valueOf(visit.get("remark")), visit.get("remark").isJsonNull());
        assertEquals("修改成功", toast());
        assertTrue(!s.find("et_orderdetail_command").isEnabled());
        s.step("click:bt_visit_pay");
        assertTrue(String.valueOf(s.front()), s.front() instanceof PayGreenActivity);
        // Alipay answers "not paid": the visit stays confirmed, the pay screen stays
        PayTest.payWithAlipay(s);
        assertEquals("CONFIRMED", visit.get("visit_status").getAsString());
        assertTrue(s.front() instanceof PayGreenActivity);
        PayTask.nextPaymentSucceeds(true);
        PayTest.payWithAlipay(s);
        assertEquals("PAID", visit.get("visit_status").getAsString());
        // back on the detail: paid, the timeline has the new step, paying is gone
        assertTrue(String.valueOf(s.front()), s.front() instanceof OrderDetailActivity);
        assertEquals(3, ((AdapterView<?>) s.find("lv_order_detail")).getAdapter().getCount());
        assertEquals(View.GONE, s.find("bt_visit_pay").getVisibility());
        // a paid visit can't be changed: the field goes back to the stored demand
        editDemand(s, "下午就诊");
        assertEquals("上午就诊", visit.get("demand").getAsString());
        assertEquals("上午就诊", text(s, "et_orderdetail_command"));
        // cancelling the paid visit
        s.step("click:btn_visit_cancel");
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        s.step("wait:1500");
        assertEquals("CANCELED", visit.get("visit_status").getAsString());
        assertTrue(String.valueOf(s.front()), s.front() instanceof GreenDaoActivity);
    }

    @Test
    public void chatWithTheGuiderOfAVisit() throws Exception {
        AppSession s = visitOrder("13900001613");
        JsonObject visit = lastVisit();
        s.step("click:ll_pd_bt");
        s.step("wait:1500");
        assertTrue(String.valueOf(s.front()), s.front() instanceof GreenChattingActivity);
        // the guider's chat was made for the visit, and the visit sent to the guider as its first message
        String chat = visit.get("chat_huid").getAsString();
        assertEquals(1, ChatTest.messagesOf(chat));
        EaseChatPrimaryMenu menu = (EaseChatPrimaryMenu) ((EaseChatInputMenu) s.find("inputmenu_chat")).chatPrimaryMenu;
        menu.editText.setText("几点到医院");
        ChatTest.send(menu);
        s.step("wait:800");
        assertEquals(2, ChatTest.messagesOf(chat));
        assertTrue(ChatTest.texts(s).toString(), ChatTest.texts(s).contains("几点到医院"));
        // the guider answers in the chat's group
        EMMessage reply = EMMessage.createTxtSendMessage("九点前到门诊大厅", chat);
        reply.setChatType(EMMessage.ChatType.GroupChat);
        reply.setFrom(visit.getAsJsonObject("guider").get("huid").getAsString());
        reply.setAttribute("ctype", "visit");
        reply.setAttribute("chuid", chat);
        reply.setAttribute("visit_huid", visit.get("huid").getAsString());
        reply.setAttribute("type", "txt");
        ChatTest.inFront(s);
        ChatTest.deliver(reply);
        s.step("wait:600");
        assertTrue(ChatTest.texts(s).toString(), ChatTest.texts(s).contains("九点前到门诊大厅"));
        // the confirmed visit can be paid from the chat's + menu
        android.widget.GridLayout more = ((EaseChatInputMenu) s.find("inputmenu_chat")).chatExtendMenu;
        android.view.ViewGroup pay = (android.view.ViewGroup) more.getChildAt(more.getChildCount() - 1);
        assertEquals("我要支付", ((TextView) pay.getChildAt(1)).getText().toString());
        Thread.sleep(600); // the item ignores taps that come too fast
        pay.performClick();
        s.step("wait:1000");
        assertTrue(String.valueOf(s.front()), s.front() instanceof PayGreenActivity);
        s.step("back");
        // back on the detail, opening the chat again finds the same chat
        s.step("back");
        s.step("click:ll_pd_bt");
        s.step("wait:1500");
        assertEquals(2, ChatTest.messagesOf(chat));
        assertTrue(String.valueOf(s.front()), s.front() instanceof GreenChattingActivity);
    }

    /** The visitor 李四 the user added earlier; the user books an outpatient visit up to its patient page. */
    static JsonObject visitorOfAnOrder(AppSession s, String phone) throws Exception {
        JsonObject v = new JsonObject();
        v.addProperty("id", backend.Server.running().store.nextId("visitors"));
        v.addProperty("user", DeviceTest.user(phone).get("huid").getAsString());
        for (String[] kv : new String[][]{{"name", "李四"}, {"sex", "M"}, {"phone", "13911113333"}, {"id_number", "110101199001020011"}})
            v.addProperty(kv[0], kv[1]);
        backend.Server.running().store.list("visitors").add(v);
        s.step("click:ll_greendao_outpatient");
        s.step("wait:800");
        s.step("click:ll_greendao_area");
        item(s, "lv_province", 0);
        item(s, "lv_city", 1);
        s.step("click:ll_greendao_page_hosp");
        item(s, "lv_hospital", 0);
        s.step("click:ll_greendao_page_section");
        item(s, "lv_hospital", 0);
        s.step("click:bt_p_select_save");
        return v;
    }

    @Test
    public void aVisitorIsEditedAndDeleted() throws Exception {
        AppSession s = greenChannel("13900001602");
        JsonObject v = visitorOfAnOrder(s, "13900001602");
        for (String step : "wait:600,click:ll_patient,wait:600,click:tv_patient_edit,wait:800".split(",")) s.step(step);
        assertTrue(String.valueOf(s.front()), s.front() instanceof EditPatientActivity);
        assertEquals("1990年01月02日", text(s, "et_patient_birthday"));
        for (String step : "type:et_patient_name=李小四,click:et_patient_sex,click:tv_sex_selector_female,wait:600,click:bt_p_select_save,wait:1500".split(",")) s.step(step);
        assertTrue(String.valueOf(s.front()), s.front() instanceof PatientActivity);
        assertEquals("李小四", v.get("name").getAsString());
        assertEquals("F", v.get("sex").getAsString());
        Thread.sleep(600); // taps that come too fast are ignored
        for (String step : "click:tv_patient_edit,wait:800,click:btn_patient_delete,wait:1500".split(",")) s.step(step);
        assertTrue(String.valueOf(s.front()), s.front() instanceof PatientActivity);
        assertTrue(!backend.Server.running().store.list("visitors").contains(v));
    }

    @Test
    public void deletingAVisitorWhoseDetailsDidNotLoadDoesNothing() throws Exception {
        AppSession s = greenChannel("13900001604");
        JsonObject v = visitorOfAnOrder(s, "13900001604");
        // the network drops before the edit screen loads the visitor
        for (String step : "wait:600,click:ll_patient,wait:600,network:off,click:tv_patient_edit,wait:800".split(",")) s.step(step);
        assertTrue(String.valueOf(s.front()), s.front() instanceof EditPatientActivity);
        Thread.sleep(600); // taps that come too fast are ignored
        try {
            s.step("click:btn_patient_delete");
            s.step("wait:600");
        } finally {
            s.step("network:on"); // also when the tap fails, for the next test
        }
        assertTrue(String.valueOf(s.front()), s.front() instanceof EditPatientActivity);
        assertTrue(backend.Server.running().store.list("visitors").contains(v));
    }
}
