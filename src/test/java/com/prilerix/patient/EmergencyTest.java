package com.prilerix.patient;

import com.alipay.sdk.app.PayTask;
import com.prilerix.patient.section.aboutme.activity.AdressActivity;
import com.prilerix.patient.section.appendinfo.DangerContractActivity;
import com.prilerix.patient.section.appendinfo.InsertAddressActivity;
import com.prilerix.patient.section.enmergency.AddEnmergencyInfoActivity;
import com.prilerix.patient.section.enmergency.MapActivity;
import com.prilerix.patient.section.enmergency.SelectAddressActivity;
import com.prilerix.patient.section.enmergency.ServiceIntroduceActivity;
import com.prilerix.patient.section.pay_override.PayIceActivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.prilerix.patient.section.enmergency.CallDetailActivity;
import com.prilerix.patient.section.enmergency.CallDetailWithButtonActivity;
import com.prilerix.patient.section.enmergency.EmergencyCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The emergency service: the home first-aid button, signing up, the emergency call, contacts and addresses. */
@RunWith(RobolectricTestRunner.class)
public class EmergencyTest {

    /** Logs in with a new account (on the home screen). */
    static AppSession home(String phone) throws Exception {
        AppSession s = new AppSession();
        s.step("account:" + phone + "=abc123");
        s.step("prefs:isFrist=false");
        s.start();
        for (String step : ("type:et_login_phone=" + phone + ",type:et_login_pwd=abc123,click:bt_login_login,wait:3000").split(","))
            s.step(step);
        return s;
    }

    /** An account whose emergency service was bought earlier (registered for a year), with one emergency contact. */
    static void registered(String phone, String contactPhone) {
        JsonObject u = DeviceTest.user(phone);
        u.addProperty("ice_account", "ICE" + phone);
        u.addProperty("ice_expire", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date(System.currentTimeMillis() + 365L * 86400000)));
        JsonObject c = new JsonObject();
        for (String[] kv : new String[][]{{"huid", "c" + phone}, {"user", u.get("huid").getAsString()}, {"name", "Wang"}, {"phone", contactPhone}})
            c.addProperty(kv[0], kv[1]);
        backend.Server.running().store.list("ice_contacts").add(c);
    }

    static JsonObject lastCall(String phone) {
        JsonObject last = null;
        for (JsonObject c : backend.Server.running().store.list("ice_calls"))
            if (c.get("user").getAsString().equals(DeviceTest.user(phone).get("huid").getAsString())) last = c;
        return last;
    }

    @Test
    public void firstAidButtonWithoutTheServiceOpensTheSignUp() throws Exception {
        AppSession s = home("13900001701");
        s.step("click:iv_home_aid");
        s.step("wait:1500");
        assertTrue(String.valueOf(s.front()), s.front() instanceof ServiceIntroduceActivity);
        // the terms come accepted; without them the button does nothing
        s.step("click:cb_reg_procotol");
        s.step("click:btn_service_introduce_activate");
        assertTrue(String.valueOf(s.front()), s.front() instanceof ServiceIntroduceActivity);
        s.step("click:cb_reg_procotol");
        s.step("click:btn_service_introduce_activate");
        assertTrue(String.valueOf(s.front()), s.front() instanceof AddEnmergencyInfoActivity);
    }

    @Test
    public void signingUpAndPayingActivatesTheServiceAndOpensTheMap() throws Exception {
        AppSession s = home("13900001702");
        for (String step : "click:iv_home_aid,wait:1500,click:btn_service_introduce_activate,wait:1500,click:btn_enmergency_next".split(","))
            s.step(step);
        assertEquals("身份证号不能为空", GreenTest.toast());
        Thread.sleep(600); // the next button ignores taps that come too fast
        for (String step : "type:tv_enmergency_cardnumber=110101198001010011,type:et_dcontract_name=Wang,type:et_dcontract_phone=13800000001,click:btn_enmergency_next,wait:2000".split(","))
            s.step(step);
        assertTrue(String.valueOf(s.front()), s.front() instanceof PayIceActivity);
        assertEquals("[Wang:13800000001]", contacts("13900001702").toString());
        PayTask.nextPaymentSucceeds(true);
        PayTest.payWithAlipay(s);
        assertEquals("PAID", PayTest.lastOrder("13900001702").get("order_status").getAsString());
        assertTrue(String.valueOf(s.front()), s.front() instanceof MapActivity);
        assertNotNull(DeviceTest.user("13900001702").get("ice_expire"));
        // a newly activated service takes ten minutes: no call yet
        s.step("click:iv_map_tel");
        assertEquals("急救服务激活时间为10分钟，请稍后使用", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }

    @Test
    public void anEmergencyCallSendsMyPositionAndTextsMyContacts() throws Exception {
        AppSession s = new AppSession();
        s.step("account:13900001703=abc123");
        registered("13900001703", "13800000003");
        s.step("location:31.2304;121.4737");
        s.step("prefs:isFrist=false");
        s.start();
        for (String step : "type:et_login_phone=13900001703,type:et_login_pwd=abc123,click:bt_login_login,wait:3000,click:iv_home_aid,wait:1500".split(","))
            s.step(step);
        assertTrue(String.valueOf(s.front()), s.front() instanceof MapActivity);
        // text my contacts: the phone's SMS app with their numbers
        s.find("iv_map_message").performClick();
        Intent sms = shadowOf(s.front()).getNextStartedActivity();
        assertEquals("smsto:13800000003", sms.getDataString());
        // call 120: confirmed, my position and phone go to the emergency centre
        s.step("click:iv_map_tel");
        Thread.sleep(600);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        s.step("wait:1500");
        JsonObject call = lastCall("13900001703");
        assertEquals("31.2304", call.get("latitude").getAsString());
        assertEquals("13900001703", call.get("caller_number").getAsString());
        assertEquals("REQUESTED", call.get("srv_status").getAsString());
        // the first-aid button now follows the call
        for (String step : "back,wait:500,click:iv_home_aid,wait:1500".split(",")) s.step(step);
        assertTrue(String.valueOf(s.front()), s.front() instanceof CallDetailWithButtonActivity);
        assertEquals(call.get("order_no").getAsString(), GreenTest.text(s, "tv_call_number"));
        assertEquals(1, ((ListView) s.find("lv_greendao_historyorder")).getAdapter().getCount());
        s.find("iv_map_message").performClick();
        assertEquals("smsto:13800000003", shadowOf(s.front()).getNextStartedActivity().getDataString());
        // the map's menu: my emergency card and its call history; a call's record
        s.step("click:bt_p_select_save");
        assertTrue(String.valueOf(s.front()), s.front() instanceof MapActivity);
        menu(s, R.id.action_card);
        assertTrue(String.valueOf(s.front()), s.front() instanceof EmergencyCardActivity);
        assertEquals("ICE13900001703", GreenTest.text(s, "tv_card_number"));
        s.step("item:lv_card=0");
        assertTrue(String.valueOf(s.front()), s.front() instanceof CallDetailActivity);
        s.step("wait:800");
        assertEquals("已申请", GreenTest.text(s, "tv_call_success"));
    }

    /** Taps an item of the front screen's toolbar menu. */
    static void menu(AppSession s, int id) throws Exception {
        ((Toolbar) s.front().findViewById(R.id.toolbar_patient_detail)).getMenu().performIdentifierAction(id, 0);
        s.step("wait:800");
    }

    /** A registered account with one contact, on the emergency map (location known). */
    static AppSession map(String phone) throws Exception {
        AppSession s = new AppSession();
        s.step("account:" + phone + "=abc123");
        registered(phone, "13800000004");
        s.step("location:31.2304;121.4737");
        s.step("prefs:isFrist=false");
        s.start();
        for (String step : ("type:et_login_phone=" + phone + ",type:et_login_pwd=abc123,click:bt_login_login,wait:3000,click:iv_home_aid,wait:1500").split(","))
            s.step(step);
        return s;
    }

    static List<String> contacts(String phone) {
        List<String> out = new ArrayList<>();
        for (JsonObject c : backend.Server.running().store.list("ice_contacts"))
            if (c.get("user").getAsString().equals(DeviceTest.user(phone).get("huid").getAsString())) out.add(c.get("name").getAsString() + ":" + c.get("phone").getAsString());
        return out;
    }

    @Test
    public void emergencyContactsAreAddedEditedAndDeleted() throws Exception {
        AppSession s = map("13900001704");
        menu(s, R.id.action_phone);
        assertTrue(String.valueOf(s.front()), s.front() instanceof DangerContractActivity);
        assertEquals(1, ((ListView) s.find("lv_dcontract")).getAdapter().getCount());
        // add; a name is cut to 7 characters
        for (String step : "click:bt_p_edittag_save,type:et_dcontract_name=Zhao Yun Long,type:et_dcontract_phone=13800000005,click:bt_p_select_save,wait:1500".split(","))
            s.step(step);
        assertEquals("[Wang:13800000004, Zhao Yu:13800000005]", contacts("13900001704").toString());
        assertTrue(s.front() instanceof DangerContractActivity);
        // edit the second, delete the first
        for (String step : "item:lv_dcontract=1,type:et_dcontract_phone=13800000006,click:bt_p_select_save,wait:1500,item:lv_dcontract=0,click:bt_mycontact_del,wait:1500".split(","))
            s.step(step);
        assertEquals("[Zhao Yu:13800000006]", contacts("13900001704").toString());
        assertEquals(1, ((ListView) s.find("lv_dcontract")).getAdapter().getCount());
    }

    @Test
    public void aHomeAddressIsAddedEditedAndDeleted() throws Exception {
        AppSession s = map("13900001705");
        menu(s, R.id.action_location);
        assertTrue(String.valueOf(s.front()), s.front() instanceof AdressActivity);
        s.step("click:tv_address_home");
        assertTrue(String.valueOf(s.front()), s.front() instanceof InsertAddressActivity);
        // typed text alone is not an address: the place comes from the search screen
        s.step("click:bt_p_edittag_save");
        assertEquals("请从列表中选择一个正确地址", GreenTest.toast());
        for (String step : "click:et_adress,type:et_adress=Garden Court,click:title_right,wait:1500,type:et_door=3-101,click:bt_p_edittag_save,wait:1500".split(","))
            s.step(step);
        assertTrue(String.valueOf(s.front()), s.front() instanceof AdressActivity);
        assertEquals("Garden Court", GreenTest.text(s, "tv_address_home"));
        JsonObject a = backend.Server.running().store.list("addresses").get(backend.Server.running().store.list("addresses").size() - 1);
        assertEquals("HOME", a.get("addr_type").getAsString());
        assertEquals("3-101", a.get("detail").getAsString());
        // the saved home opens for editing; delete it
        for (String step : "click:tv_address_home,click:bt_mysetting_exit,wait:1500".split(",")) s.step(step);
        assertTrue(String.valueOf(s.front()), s.front() instanceof AdressActivity);
        assertEquals("", GreenTest.text(s, "tv_address_home"));
        assertTrue(!backend.Server.running().store.list("addresses").contains(a));
    }

    @Test
    public void aHomeAddressPickedFromTheTipsKeepsItsPlace() throws Exception {
        AppSession s = map("13900001706");
        menu(s, R.id.action_location);
        for (String step : "click:tv_address_home,click:et_adress".split(",")) s.step(step);
        ((com.amap.api.services.help.Inputtips.InputtipsListener) s.front()).onGetInputtips(new ArrayList<>(java.util.Arrays.asList(tip("Garden Court", 31.25, 121.5))), 1000);
        for (String step : "item:lv_adress_list=0,click:title_right,wait:1500,type:et_door=3-101,click:bt_p_edittag_save,wait:1500".split(","))
            s.step(step);
        List<JsonObject> all = backend.Server.running().store.list("addresses");
        assertEquals(31.25, all.get(all.size() - 1).get("lat").getAsDouble(), 1e-6);
    }

    /** A place as the map's cloud search would answer it (the Inputtips stand-in answers nothing). */
    static com.amap.api.services.help.Tip tip(String name, double lat, double lon) throws Exception {
        com.amap.api.services.help.Tip t = new com.amap.api.services.help.Tip();
        Object[][] kv = {{"name", name}, {"address", name + " Road 1"}, {"adcode", "310101"}, {"point", new com.amap.api.services.core.LatLonPoint(lat, lon)}};
        for (Object[] f : kv) {
            java.lang.reflect.Field fd = t.getClass().getDeclaredField((String) f[0]);
            fd.setAccessible(true);
            fd.set(t, f[1]);
        }
        return t;
    }

    @Test
    public void anotherAddressPickedOnTheMapIsWhereTheCallGoes() throws Exception {
        AppSession s = map("13900090101");
        s.step("click:ll_address");
        assertTrue(String.valueOf(s.front()), s.front() instanceof SelectAddressActivity);
        ((com.amap.api.services.help.Inputtips.InputtipsListener) s.front()).onGetInputtips(new ArrayList<>(java.util.Arrays.asList(tip("Garden Court", 31.25, 121.5))), 1000);
        for (String step : "item:lv_adress_list=0,click:title_right,wait:1000".split(",")) s.step(step);
        assertTrue(String.valueOf(s.front()), s.front() instanceof MapActivity);
        assertEquals("Garden Court", GreenTest.text(s, "tv_map_currentName"));
        s.step("click:iv_map_tel");
        Thread.sleep(600);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        s.step("wait:1500");
        assertEquals("31.25", lastCall("13900090101").get("latitude").getAsString());
        assertEquals("Garden Court Road 1", lastCall("13900090101").get("address").getAsString());
    }
}
