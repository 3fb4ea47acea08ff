package com.prilerix.patient;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.prilerix.patient.section.aboutme.users.EquipmentUsersActivity;
import com.prilerix.patient.section.balance.AccountBalanceActivity;
import com.prilerix.patient.section.equipment.activity.EquipPaySuccessActivity;
import com.prilerix.patient.section.pay_override.PayRentEquipActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me summary and paying for an order (a device lease) through the pay screen. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @Test
    public void meShowsBalanceCouponsAndTheMenuAndOpensTheBalance() throws Exception {
        AppSession s = DeviceTest.me("13911300001");
        JsonObject u = DeviceTest.user("13911300001");
        assertEquals(u.get("amount").getAsString(), ((TextView) s.find("tv_card_money_balance")).getText().toString());
        RecyclerView menu = (RecyclerView) s.find("srl_about_me").findViewById(R.id.rv_menu_list);
        assertEquals("用户管理", ((TextView) menu.getChildAt(2).findViewById(R.id.tv_title)).getText().toString());
        menu.getChildAt(2).performClick();
        s.settle();
        assertTrue(String.valueOf(s.front()), s.front() instanceof EquipmentUsersActivity);
        s.step("back");
        s.step("click:ll_aboutme_balance");
        assertTrue(String.valueOf(s.front()), s.front() instanceof AccountBalanceActivity);
    }

    @Test
    public void aLeaseIsPaidOnlyWhenThePayServiceSaysSo() throws Exception {
        AppSession s = DeviceTest.me("13911300002");
        for (String step : "click:rl_aboutme_myequipment,wait:500,click:tv_add_rent,wait:800,click:btn_rent,wait:800".split(",")) s.step(step);
        assertTrue(String.valueOf(s.front()), s.front() instanceof PayRentEquipActivity);
        // Alipay answers "not paid": the lease's order stays unpaid and the screen stays
        payWithAlipay(s);
        assertEquals("UNPAID", lastOrder("13911300002").get("order_status").getAsString());
        assertTrue(s.front() instanceof PayRentEquipActivity);
        // paid: the status check finds it paid and the pick-up QR code opens
        PayTask.nextPaymentSucceeds(true);
        payWithAlipay(s);
        assertEquals("PAID", lastOrder("13911300002").get("order_status").getAsString());
        assertTrue(String.valueOf(s.front()), s.front() instanceof EquipPaySuccessActivity);
    }

    static void payWithAlipay(AppSession s) throws Exception {
        s.step("click:tv_pay_buynow");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((CheckBox) popup.getContentView().findViewById(R.id.rb_pay_alipay)).setChecked(true);
        Thread.sleep(600); // the pay button ignores taps that come too fast
        ((Button) popup.getContentView().findViewById(R.id.btn_confirm_pay)).performClick();
        s.step("wait:3000");
    }

    static JsonObject lastOrder(String phone) {
        JsonObject last = null;
        String huid = DeviceTest.user(phone).get("huid").getAsString();
        for (JsonObject o : backend.Server.running().store.list("orders")) {
            if (o.get("user").getAsString().equals(huid)) last = o;
        }
        return last;
    }
}
