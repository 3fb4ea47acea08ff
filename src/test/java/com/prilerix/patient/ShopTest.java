package com.prilerix.patient;

import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prilerix.patient.section.indent.MyIndentActivity;
import com.prilerix.patient.section.shop.RedeemDetailActivity;
import com.prilerix.patient.section.shop.ShopOrderDetailActivity;
import com.prilerix.patient.section.shop.RedeemListActivity;
import com.prilerix.patient.section.shop.ShopCardDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop jobs: buy a card and get its redeem code, see and redeem the codes, and the orders list. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    /** Logs the earlier account PHONE (made now if there is none) in from the app's start, as the user would; ends on the main screen. */
    static AppSession login(String phone) throws Exception {
        AppSession s = new AppSession();
        if (backend.Server.running().store.byPhone(phone) == null) s.step("account:" + phone + "=abc123");
        s.step("prefs:isFrist=false");
        s.start();
        for (String step : ("type:et_login_phone=" + phone + ",type:et_login_pwd=abc123,click:bt_login_login,wait:3000").split(",")) {
            s.step(step);
        }
        return s;
    }

    static void steps(AppSession s, String steps) throws Exception {
        for (String step : steps.split(",")) s.step(step);
    }

    static void tapRow(AppSession s, String listId, int row) throws Exception {
        ListView list = (ListView) s.find(listId);
        list.performItemClick(list.getChildAt(row), row, row);
        s.settle();
    }

    /** Ticks Alipay in the pay screen's pop-up and confirms, with the Alipay stand-in set to succeed. */
    static void payByAlipay(AppSession s) throws Exception {
        android.view.View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.rb_pay_alipay).performClick();
        PayTask.nextPaymentSucceeds(true);
        popup.findViewById(R.id.btn_confirm_pay).performClick();
        s.step("wait:4000");
    }

    /** Taps row N of a RecyclerView. */
    static void tapCard(AppSession s, String listId, int row) throws Exception {
        RecyclerView list = (RecyclerView) s.find(listId);
        list.scrollToPosition(row);
        s.settle();
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        s.settle();
    }

    /** The backend call PATH with BODY as the account PHONE (its own session, not the app's); the answer as JSON. */
    static JsonObject call(String phone, String path, String body) throws Exception {
        String base = System.getProperty("app.backend");
        String token = new JsonParser().parse(AppSession.post(base + "token/", "{\"phone\":\"" + phone + "\",\"password\":\"abc123\"}", null))
                .getAsJsonObject().get("access_token").getAsString();
        return new JsonParser().parse(AppSession.post(base + path, body, token)).getAsJsonObject();
    }

    /** A card bought and paid earlier by PHONE, as in the shop; its deal. */
    static JsonObject boughtCard(String phone) throws Exception {
        String order = call(phone, "shops/deals/", "{\"sku_huid\":\"s2chat5\",\"pay_type\":\"ALI\"}").getAsJsonObject("order").get("huid").getAsString();
        AppSession.post(System.getProperty("app.backend") + "pay/notify/", "{\"order\":\"" + order + "\",\"provider\":\"ALI\"}", null);
        for (JsonObject d : backend.Server.running().store.list("deals")) {
            if (order.equals(d.getAsJsonObject("order").get("huid").getAsString())) return d;
        }
        return null;
    }

    /** The text of the latest toast (the app's toasts are a custom view). */
    static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.toast_beautiful_tv)).getText().toString();
    }

    static JsonObject deal(String code) {
        for (JsonObject d : backend.Server.running().store.list("deals")) {
            if (d.has("code") && code.equals(d.get("code").getAsString())) return d;
        }
        return null;
    }

    @Test
    public void buyACardShowsItsRedeemCode() throws Exception {
        AppSession s = login("13900001401");
        steps(s, "click:ll_main_shop,wait:1000");
        tapRow(s, "gv_list", 0);
        assertTrue(String.valueOf(s.front()), s.front() instanceof ShopCardDetailActivity);
        steps(s, "wait:1000,click:btn_buy,wait:1500,click:tv_pay_buynow,wait:600");
        payByAlipay(s);
        assertTrue(String.valueOf(s.front()), s.front() instanceof RedeemDetailActivity);
        String code = ((TextView) s.find("tv_redeem_code")).getText().toString();
        JsonObject d = deal(code);
        assertEquals("PAID", d.get("deal_status").getAsString());
        assertEquals("s1ecgread10", d.getAsJsonObject("sku").get("huid").getAsString());
    }

    @Test
    public void redeemMyCodeFromTheShopTab() throws Exception {
        AppSession s = login("13900001402");
        JsonObject d = boughtCard("13900001402");
        steps(s, "click:ll_main_shop,wait:1000,click:title_right,wait:1000");
        assertTrue(String.valueOf(s.front()), s.front() instanceof RedeemListActivity);
        tapCard(s, "rv_list", 0);
        assertEquals(d.get("code").getAsString(), ((TextView) s.find("tv_redeem_code")).getText().toString());
        steps(s, "click:btn_redeem,wait:1500");
        assertEquals("FINISHED", d.get("deal_status").getAsString());
        assertEquals(backend.Server.running().store.byPhone("13900001402").get("huid").getAsString(), d.getAsJsonObject("coupon").get("user_huid").getAsString());
    }

    @Test
    public void myOrdersOpenTheShopOrder() throws Exception {
        AppSession s = login("13900001403");
        JsonObject d = boughtCard("13900001403");
        steps(s, "click:ll_main_aboutme,wait:500");
        // my card in the Me tab's carousel carries my name
        assertEquals("Li", ((TextView) s.find("tv_user_name")).getText().toString());
        android.view.View holder = s.find("tv_user_name"), pager = s.find("vp_me_card");
        int[] name = new int[2], page = new int[2];
        holder.getLocationInWindow(name);
        pager.getLocationInWindow(page);
        assertTrue("the holder's name shows inside the card's page", name[1] + holder.getHeight() <= page[1] + pager.getHeight());
        tapCard(s, "rv_menu_list", 3);
        steps(s, "wait:1000");
        assertTrue(String.valueOf(s.front()), s.front() instanceof MyIndentActivity);
        ((ListView) s.find("lv_my_indent")).getChildAt(0).performClick();
        steps(s, "wait:1000");
        assertTrue(String.valueOf(s.front()), s.front() instanceof ShopOrderDetailActivity);
        assertEquals(d.getAsJsonObject("order").get("txn").getAsString(), ((TextView) s.find("tv_number")).getText().toString());
        assertEquals(2, ((ListView) s.find("lv_list")).getAdapter().getCount());
        steps(s, "click:rl_order_info,wait:1000");
        assertEquals(d.get("code").getAsString(), ((TextView) s.find("tv_redeem_code")).getText().toString());
    }

    @Test
    public void redeemOnAShopOrderThatCouldNotLoadDoesNotCrash() throws Exception {
        AppSession s = login("13900001407");
        boughtCard("13900001407");
        steps(s, "click:ll_main_aboutme,wait:500");
        tapCard(s, "rv_menu_list", 3);
        steps(s, "wait:1000");
        ((ListView) s.find("lv_my_indent")).getChildAt(0).performClick();
        steps(s, "wait:1000,network:off,click:rl_order_info,wait:1000,click:btn_redeem,wait:600,network:on");
        assertTrue(String.valueOf(s.front()), s.front() instanceof RedeemDetailActivity);
    }

    /** The other kinds: an ECG reading, a consult and an emergency card each open their own screen from My orders. */
    @Test
    public void myOrdersOpenEachKindsScreen() throws Exception {
        String phone = "13900001406";
        AppSession.account(phone, "abc123");
        String ecg = EcgReportTest.upload(phone, 80, EcgReportTest.NOW);
        JsonObject read = call(phone, "ecgs/" + ecg + "/order/", "{\"read_type\":\"NORMAL\",\"pay_type\":\"ALI\"}");
        AppSession.post(System.getProperty("app.backend") + "pay/notify/", "{\"order\":\"" + read.getAsJsonObject("order").get("huid").getAsString() + "\",\"provider\":\"ALI\"}", null);
        DoctorTest.paidChat(phone, "chats", "{\"doctor_huid\":\"" + DoctorTest.WANG + "\",\"pay_type\":\"ALI\"}");
        call(phone, "ices/", "{\"pay_type\":\"ALI\"}");
        AppSession s = login(phone);
        steps(s, "click:ll_main_aboutme,wait:500");
        tapCard(s, "rv_menu_list", 3);
        steps(s, "wait:1000");
        Class<?>[] screens = {com.prilerix.patient.section.enmergency.EmergencyCardActivity.class,
                com.prilerix.patient.section.chat.activity.PersonChattingActivity.class,
                com.prilerix.patient.section.ecg_override.activity.ShowEcgNewActivity.class};
        for (int i = 0; i < screens.length; i++) {
            ((ListView) s.find("lv_my_indent")).getChildAt(i).performClick();
            steps(s, "wait:1500");
            assertTrue(i + ": " + s.front(), screens[i].isInstance(s.front()));
            if (i == 2) assertEquals(ecg, s.front().getIntent().getStringExtra("huid"));
            steps(s, "back,wait:800");
        }
    }

    /** A device lease (a card order, with no screen of its own) shown in a row reused from a consult does nothing when tapped. */
    @Test
    public void aLeaseOrderInARecycledRowOpensNothing() throws Exception {
        String phone = "13900001408";
        AppSession.account(phone, "abc123");
        DoctorTest.paidChat(phone, "chats", "{\"doctor_huid\":\"" + DoctorTest.WANG + "\",\"pay_type\":\"ALI\"}");
        JsonObject lease = call(phone, "hwleases/", "{\"pay_type\":\"ALI\"}");
        AppSession.post(System.getProperty("app.backend") + "pay/notify/", "{\"order\":\"" + lease.getAsJsonObject("order").get("huid").getAsString() + "\",\"provider\":\"ALI\"}", null);
        AppSession s = login(phone);
        steps(s, "click:ll_main_aboutme,wait:500");
        tapCard(s, "rv_menu_list", 3);
        steps(s, "wait:1000");
        // newest first: the lease, then the consult; scrolling, the list hands the consult's row to the lease
        ListView list = (ListView) s.find("lv_my_indent");
        android.view.View consultRow = list.getAdapter().getView(1, null, list);
        list.getAdapter().getView(0, consultRow, list).performClick();
        steps(s, "wait:1500");
        assertTrue(String.valueOf(s.front()), s.front() instanceof MyIndentActivity);
    }

    @Test
    public void redeemScreenLooksUpAndRejectsCodes() throws Exception {
        AppSession.account("13900001404", "abc123");
        JsonObject d = boughtCard("13900001404");
        AppSession s = login("13900001405");
        steps(s, "click:ll_main_shop,wait:1000,click:title_right,wait:1000");
        assertTrue(s.find("tv_no_data").isShown());
        steps(s, "click:btn_redeem,type:et_redeem=0000000000000000,wait:1000,click:btn_redeem,wait:1000");
        assertEquals("", ((TextView) s.find("tv_card_info")).getText().toString());
        assertEquals("wrong redeem code", toast());
        steps(s, "type:et_redeem=" + d.get("code").getAsString() + ",wait:1000");
        assertEquals("图文咨询卡", ((TextView) s.find("tv_card_info")).getText().toString());
        steps(s, "click:btn_redeem,wait:1000");
        assertEquals(backend.Server.running().store.byPhone("13900001405").get("huid").getAsString(),
                d.getAsJsonObject("coupon").get("user_huid").getAsString());
        // 确定 closes the redeem screen; the code entered again is refused
        steps(s, "click:tv_ok,wait:600,click:btn_redeem,type:et_redeem=" + d.get("code").getAsString() + ",wait:1000,click:btn_redeem,wait:1000");
        assertEquals("this code was already redeemed", toast());
    }
}
