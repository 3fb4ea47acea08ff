package com.prilerix.patient;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prilerix.framework_model.patient.bean.CouponsBean;
import com.prilerix.patient.section.aboutme.users.EquipmentUsersActivity;
import com.prilerix.patient.section.balance.AccountChargeActivity;
import com.prilerix.patient.section.balance.AccountDetailActivity;
import com.prilerix.patient.section.balance.WithdrawProgressActivity;
import com.prilerix.patient.section.coupons.CardDetailActivity;
import com.prilerix.patient.section.coupons.CardListActivity;
import com.prilerix.patient.section.coupons.MyCouponsActivity;
import com.prilerix.patient.section.doctor.activity.DoctorDetailNewActivity;
import com.prilerix.patient.section.doctor.PersonAskActivity;
import com.prilerix.patient.section.pay_override.PayChatDialogActivity;
import com.prilerix.patient.section.pay_override.PaySelectActivity;
import com.prilerix.patient.section.shop.RedeemActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.prilerix.patient.section.balance.AccountBalanceActivity;
import com.prilerix.patient.section.equipment.activity.EquipPaySuccessActivity;
import com.prilerix.patient.section.pay_override.PayRentEquipActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me summary, coupons, service cards, the balance and paying for an order (a device lease) through the pay screen, a consult through its dialog variant. */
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
        assertEquals("取消支付", AccountTest.toast());
        assertEquals("UNPAID", lastOrder("13911300002").get("order_status").getAsString());
        assertTrue(s.front() instanceof PayRentEquipActivity);
        // paid: the status check finds it paid and the pick-up QR code opens
        PayTask.nextPaymentSucceeds(true);
        payWithAlipay(s);
        assertEquals("PAID", lastOrder("13911300002").get("order_status").getAsString());
        assertTrue(String.valueOf(s.front()), s.front() instanceof EquipPaySuccessActivity);
    }

    @Test
    public void myCouponsListTheUnusedOnesAndADoctorsCouponOpensTheDoctor() throws Exception {
        AppSession s = DeviceTest.me("13911300003");
        // a doctor gives the user a coupon (from the doctor's side; no screen of this app does)
        backend.Coupons.issue(backend.Server.running().store, DeviceTest.user("13911300003"), new JsonParser().parse("{\"name\":\"医生赠券\","
                + "\"coupon_type\":\"CASH\",\"value\":\"5\",\"criteria\":\"0\",\"purpose\":\"CHAT\",\"sender_huid\":\"d1a2b3c4d5e6f701\","
                + "\"sender\":{\"huid\":\"d1a2b3c4d5e6f701\",\"name\":\"王立平\"},\"days\":30}").getAsJsonObject(), "医生赠送", null);
        s.step("click:ll_aboutme_coupons");
        s.step("wait:1000");
        assertTrue(String.valueOf(s.front()), s.front() instanceof MyCouponsActivity);
        TabLayout tabs = (TabLayout) s.find("tl_ecg_reference");
        assertEquals("未使用(3)", tabs.getTabAt(0).getText().toString());
        ListView list = (ListView) s.find("lv_frgament_coupons");
        int doctors = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("医生赠券".equals(((CouponsBean) list.getAdapter().getItem(i)).getName())) doctors = i;
        }
        list.getChildAt(doctors - list.getFirstVisiblePosition()).performClick();
        s.settle();
        assertTrue(String.valueOf(s.front()), s.front() instanceof DoctorDetailNewActivity);
    }

    @Test
    public void aCouponWorth19Point9IsShownAsSuchInMyCoupons() throws Exception {
        AppSession s = DeviceTest.me("13911300010");
        backend.Coupons.issue(backend.Server.running().store, DeviceTest.user("13911300010"), new JsonParser().parse("{\"name\":\"立减券\","
                + "\"coupon_type\":\"CASH\",\"value\":\"19.9\",\"criteria\":\"0\",\"purpose\":\"CHAT\",\"days\":30}").getAsJsonObject(), "赠送", null);
        s.step("click:ll_aboutme_coupons");
        s.step("wait:1000");
        assertTrue(String.valueOf(s.front()), s.front() instanceof MyCouponsActivity);
        List<String> values = EcgReportTest.texts(s, "tv_coupons_value");
        assertTrue(values.toString(), values.contains("￥19.9"));
    }

    @Test
    public void aRedeemCodeBindsItsCardAndAnUnknownCodeShowsTheMessage() throws Exception {
        AppSession s = DeviceTest.me("13911300004");
        AppSession.account("13911300005", "abc123");
        JsonObject deal = ShopTest.boughtCard("13911300005");
        for (String step : "click:ll_aboutme_cards,wait:1000,click:btn_redeem,wait:500,type:et_redeem=NOSUCHCODE,click:btn_redeem,wait:800".split(",")) s.step(step);
        assertTrue(String.valueOf(s.front()), s.front() instanceof RedeemActivity);
        assertEquals("wrong redeem code", AccountTest.toast());
        s.step("type:et_redeem=" + deal.get("code").getAsString());
        Thread.sleep(600); // taps that come too fast are ignored
        s.step("click:btn_redeem");
        s.step("wait:1000");
        assertEquals(DeviceTest.user("13911300004").get("huid").getAsString(), deal.getAsJsonObject("coupon").get("user_huid").getAsString());
        // the new card is listed and opens its detail
        ShadowDialog.getLatestDialog().dismiss();
        s.step("back");
        s.step("wait:1000");
        assertTrue(String.valueOf(s.front()), s.front() instanceof CardListActivity);
        RecyclerView cards = (RecyclerView) s.find("lv_card");
        assertEquals(1, cards.getAdapter().getItemCount());
        assertEquals(1, cards.getChildCount());
        s.step("item:lv_card=0");
        assertTrue(String.valueOf(s.front()), s.front() instanceof CardDetailActivity);
    }

    @Test
    public void aTopUpRaisesTheBalanceOnlyWhenPaidAndTheBalancePaysALease() throws Exception {
        AppSession s = DeviceTest.me("13911300006");
        for (String step : "click:ll_aboutme_balance,click:rl_charge,click:rb_pay_alipay,click:btn_charge".split(",")) s.step(step);
        assertTrue(String.valueOf(s.front()), s.front() instanceof AccountChargeActivity);
        assertEquals("请输入需要充值的金额", AccountTest.toast());
        charge(s, "0");
        assertEquals("输入金额需大于0", AccountTest.toast());
        // Alipay answers "not paid": the top-up is closed and the balance stays
        charge(s, "200");
        JsonObject u = DeviceTest.user("13911300006");
        assertEquals("0.00", u.get("amount").getAsString());
        assertEquals("INVALID", lastOrder("13911300006").get("order_status").getAsString());
        PayTask.nextPaymentSucceeds(true);
        charge(s, "200");
        assertEquals("200.00", u.get("amount").getAsString());
        // the history lists both top-ups; a row opens its progress
        s.step("back");
        s.step("click:title_right");
        s.step("wait:1000");
        assertTrue(String.valueOf(s.front()), s.front() instanceof AccountDetailActivity);
        assertEquals(2, ((ListView) s.find("lv_account_detail")).getAdapter().getCount());
        s.step("item:lv_account_detail=0");
        assertTrue(String.valueOf(s.front()), s.front() instanceof WithdrawProgressActivity);
        // the Me tab hands its balance to the balance screen; withdrawing only says it has begun
        for (String step : "back,back,back".split(",")) s.step(step);
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) s.find("srl_about_me")).autoRefresh(); // the user pulls the Me tab down
        s.step("wait:1000");
        s.step("click:ll_aboutme_balance");
        assertEquals("200.00", ((TextView) s.find("tv_account_balance")).getText().toString());
        s.step("click:rl_withdraw");
        assertEquals("开始体现", AccountTest.toast());
        // the balance covers a lease: it is paid at once, without Alipay or WeChat
        for (String step : "back,click:rl_aboutme_myequipment,wait:500,click:tv_add_rent,wait:800,click:btn_rent,wait:800,click:tb_sett".split(",")) s.step(step);
        Thread.sleep(600); // the pay button ignores taps that come too fast
        s.step("click:tv_pay_buynow");
        s.step("wait:3000");
        assertEquals("PAID", lastOrder("13911300006").get("order_status").getAsString());
        assertEquals("10.00", u.get("amount").getAsString()); // the best coupon took 10 off the 200
        assertTrue(String.valueOf(s.front()), s.front() instanceof EquipPaySuccessActivity);
    }

    @Test
    public void aTopUpOfADotShowsTheAmountMessageAndStays() throws Exception {
        AppSession s = DeviceTest.me("13911300009");
        for (String step : "click:ll_aboutme_balance,click:rl_charge".split(",")) s.step(step);
        charge(s, ".");
        assertEquals("请输入需要充值的金额", AccountTest.toast());
        assertTrue(String.valueOf(s.front()), s.front() instanceof AccountChargeActivity);
    }

    static void charge(AppSession s, String amount) throws Exception {
        s.step("type:et_charge_num=" + amount);
        Thread.sleep(600); // taps that come too fast are ignored
        s.step("click:btn_charge");
        s.step("wait:3000");
    }

    @Test
    public void aChosenCouponIsTakenOffAndWeChatPaysTheRestOnlyWhenItSaysSo() throws Exception {
        AppSession s = DeviceTest.me("13911300007");
        for (String step : "click:rl_aboutme_myequipment,wait:500,click:tv_add_rent,wait:800,click:btn_rent,wait:800,click:ll_pay_counpon,wait:1000".split(",")) s.step(step);
        assertTrue(String.valueOf(s.front()), s.front() instanceof PaySelectActivity);
        ListView list = (ListView) s.find("lv_frgament_coupons");
        for (int i = 0; i < list.getChildCount(); i++) {
            if ("新人10元券".equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_coupons_area)).getText().toString())) list.getChildAt(i).performClick();
        }
        s.step("click:btn_coupons");
        assertTrue(String.valueOf(s.front()), s.front() instanceof PayRentEquipActivity);
        // WeChat answers "not paid": nothing is paid and the screen stays
        payWith(s, R.id.rb_pay_wechatpay);
        assertTrue(String.valueOf(s.front()), s.front() instanceof PayRentEquipActivity);
        assertTrue(!"PAID".equals(lastOrder("13911300007").get("order_status").getAsString()));
        WXAPIFactory.nextPaymentSucceeds(true);
        payWith(s, R.id.rb_pay_wechatpay);
        JsonObject order = lastOrder("13911300007");
        assertEquals("PAID", order.get("order_status").getAsString());
        assertEquals(190.0, order.get("payable").getAsDouble(), 0.001);
        assertTrue(String.valueOf(s.front()), s.front() instanceof EquipPaySuccessActivity);
    }

    @Test
    public void aTimesCardOpensThePayDialogAndPaysTheWholeConsult() throws Exception {
        AppSession s = DoctorTest.recordsTab("13911300008");
        JsonObject card = backend.Coupons.issue(backend.Server.running().store, DeviceTest.user("13911300008"), new JsonParser().parse("{\"name\":\"咨询次卡\","
                + "\"coupon_type\":\"TIME\",\"times\":2,\"daily_reuse\":0,\"reuse\":true,\"purpose\":\"CHAT\"}").getAsJsonObject(), "赠送", null);
        for (String step : ("click:btn_goto_consult,wait:800,click:bt_item_pay_dialog_pay,type:et_doctor_list_search=心电,wait:800,"
                + "click:rl_p_quiz_icon,wait:800,click:ll_normal,wait:800,click:bt_item_pay_dialog_pay,wait:1000").split(",")) s.step(step);
        assertTrue(String.valueOf(s.front()), s.front() instanceof PayChatDialogActivity);
        assertEquals("共2次", ((TextView) s.find("tv_card_type")).getText().toString());
        // nothing is left to pay: no Alipay or WeChat, the card pays (its dialog's 确定) and the consult's first question opens
        Thread.sleep(600); // the pay button ignores taps that come too fast
        s.step("click:tv_ok");
        s.step("wait:3000");
        JsonObject order = lastOrder("13911300008");
        assertEquals("PAID", order.get("order_status").getAsString());
        assertEquals(0.0, order.get("payable").getAsDouble(), 0.001);
        assertEquals(1, card.get("times").getAsInt());
        assertTrue(String.valueOf(s.front()), s.front() instanceof PersonAskActivity);
    }

    static void payWith(AppSession s, int method) throws Exception {
        s.step("click:tv_pay_buynow");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((CheckBox) popup.getContentView().findViewById(method)).setChecked(true);
        Thread.sleep(600); // the pay button ignores taps that come too fast
        ((Button) popup.getContentView().findViewById(R.id.btn_confirm_pay)).performClick();
        s.step("wait:3000");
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
