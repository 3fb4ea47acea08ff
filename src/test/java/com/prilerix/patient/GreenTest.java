package com.prilerix.patient;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prilerix.patient.section.fragment.GreenDaoActivity;
import com.prilerix.patient.section.greendao.OrderActivity;
import com.prilerix.patient.section.greendao.OrderDetailActivity;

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

    /** Logs in with a new account and opens the green channel from the Me menu. */
    static AppSession greenChannel(String phone) throws Exception {
        AppSession s = new AppSession();
        s.step("account:" + phone + "=abc123");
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
}
