package com.prilerix.patient;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prilerix.patient.section.aboutme.users.EditManagerActivity;
import com.prilerix.patient.section.aboutme.users.EquipmentUsersActivity;
import com.prilerix.patient.section.aboutme.users.InsertManagrActivity;
import com.prilerix.patient.section.equipment.activity.AddEquipmentActivity;
import com.prilerix.patient.section.equipment.activity.BindServiceActivity;
import com.prilerix.patient.section.equipment.activity.EquipmentNewActivity;
import com.prilerix.patient.section.equipment.activity.RecordCardActivity;
import com.prilerix.zxing.android.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The ECG device (bound by scanning its QR code from the Me tab, its package page, unbinding) and its users. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {

    /** Logged in on the Me tab with a new account. */
    static AppSession me(String phone) throws Exception {
        AppSession s = new AppSession();
        Thread.sleep(600); // the login button ignores a tap that comes too soon after the last one
        for (String step : ("account:" + phone + "=abc123,prefs:isFrist=false,restart,type:et_login_phone=" + phone
                + ",type:et_login_pwd=abc123,click:bt_login_login,wait:2000,click:ll_main_aboutme,wait:500").split(",")) {
            if (step.equals("restart")) s.start(); else s.step(step);
        }
        return s;
    }

    static JsonObject user(String phone) {
        for (JsonObject u : backend.Server.running().store.users.values()) {
            if (phone.equals(u.get("phone").getAsString())) return u;
        }
        return null;
    }

    @Test
    public void scanningTheDeviceQrBindsIt() throws Exception {
        AppSession s = me("13911200001");
        s.step("click:rl_aboutme_myequipment");
        s.step("wait:500");
        assertTrue(String.valueOf(s.front()), s.front() instanceof AddEquipmentActivity);
        // an unknown code: the backend's message is shown and nothing is bound
        s.step("click:btn_bind_equipment");
        s.step("qr:XX0000");
        s.step("wait:800");
        assertEquals("unknown device code", AccountTest.toast());
        assertTrue(String.valueOf(s.front()), s.front() instanceof AddEquipmentActivity);
        assertTrue(user("13911200001").get("serialno") == null || user("13911200001").get("serialno").isJsonNull());
        s.step("click:btn_bind_equipment");
        assertTrue(s.front() instanceof CaptureActivity);
        s.step("qr:EH2018A0001");
        s.step("wait:800");
        assertEquals("SN18000001", user("13911200001").get("serialno").getAsString());
        assertTrue(String.valueOf(s.front()), s.front() instanceof BindServiceActivity);
    }

    @Test
    public void theDevicePageShowsThePackageAndUnbindingGoesBackToBinding() throws Exception {
        AppSession s = me("13911200002");
        for (String step : "click:rl_aboutme_myequipment,wait:500,click:btn_bind_equipment,qr:EH2018A0002,wait:800,back,wait:500,back,back,wait:500,click:rl_aboutme_myequipment,wait:1000".split(",")) s.step(step);
        assertTrue(String.valueOf(s.front()), s.front() instanceof EquipmentNewActivity);
        RecyclerView rights = (RecyclerView) s.find("rv_list");
        assertEquals("心电判读卡", ((TextView) rights.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("剩余10次", ((TextView) rights.getChildAt(0).findViewById(R.id.tv_remain_times)).getText().toString());
        // a right opens its service record
        rights.getChildAt(0).findViewById(R.id.ll_parent).performClick();
        s.step("wait:500");
        assertTrue(String.valueOf(s.front()), s.front() instanceof RecordCardActivity);
        s.step("back");
        Thread.sleep(600); // taps that come too fast are ignored
        s.step("click:tv_disarm");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        s.step("wait:800");
        JsonElement serial = user("13911200002").get("serialno");
        assertTrue(serial == null || serial.isJsonNull());
        assertTrue(String.valueOf(s.front()), s.front() instanceof AddEquipmentActivity);
    }

    @Test
    public void deviceUsersAreAddedEditedAndDeleted() throws Exception {
        AppSession s = me("13911200003");
        s.step("item:rv_menu_list=2");
        assertTrue(String.valueOf(s.front()), s.front() instanceof EquipmentUsersActivity);
        s.step("click:title_right");
        assertTrue(String.valueOf(s.front()), s.front() instanceof InsertManagrActivity);
        // an empty name is refused before anything is sent
        s.step("click:title_right");
        assertEquals("请填写姓名", AccountTest.toast());
        s.step("type:et_name=Wang");
        s.step("click:ll_sex");
        s.step("click:tv_sex_selector_male");
        s.step("click:title_right");
        assertEquals("请选择生日", AccountTest.toast());
        s.step("click:ll_birthday");
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        s.step("wait:300");
        s.step("click:title_right");
        s.step("wait:1000");
        assertTrue(String.valueOf(s.front()), s.front() instanceof EquipmentUsersActivity);
        JsonObject m = member("13911200003");
        assertEquals("Wang M 1980-1-1", m.get("name").getAsString() + " " + m.get("sex").getAsString() + " " + m.get("birthday").getAsString());
        // the holder is row 0; the member's row opens its edit screen
        s.step("item:lv_users=1");
        assertTrue(String.valueOf(s.front()), s.front() instanceof EditManagerActivity);
        s.step("type:et_name=Wang Wu");
        s.step("click:title_right");
        s.step("wait:800");
        assertEquals("Wang Wu", member("13911200003").get("name").getAsString());
        s.step("item:lv_users=1");
        Thread.sleep(600); // taps that come too fast are ignored
        s.step("click:btn_delete");
        Thread.sleep(600);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        s.step("wait:800");
        assertEquals(null, member("13911200003"));
    }

    static JsonObject member(String phone) {
        for (JsonObject m : backend.Server.running().store.list("members")) {
            if (m.get("user").getAsString().equals(user(phone).get("huid").getAsString())) return m;
        }
        return null;
    }
}
