package com.prilerix.patient;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.chat.EMClient;
import cn.jpush.android.api.JPushInterface;
import com.prilerix.framework_common.bean.patient.home.HomeBean;
import com.prilerix.patient.core.entry.LoginActivity;
import com.prilerix.patient.core.push.EhJpushRecivier;
import com.prilerix.patient.section.equipment.activity.MeasureGuideActivity;
import com.prilerix.patient.section.chat.fragment.RecordNewFragment;
import com.prilerix.patient.section.fragment.AboutMeFragment;
import com.prilerix.patient.section.fragment.HomeNewFragment;
import com.prilerix.patient.section.fragment.MessageFragment;
import com.prilerix.patient.section.scheme.SchemeDetailActivity;
import com.prilerix.patient.section.scheme.SchemeIndexActivity;
import com.prilerix.patient.section.shop.ShopIndexFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The main screen with its tabs, the home dashboard and the health-guard plans. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /** An earlier account logged in from the login screen, ending on the main screen. */
    static AppSession loggedIn(String phone, int... ecgBpmAndDaysAgo) throws Exception {
        AppSession phoneSession = new AppSession();
        phoneSession.step("account:" + phone + "=abc123");
        for (int i = 0; i < ecgBpmAndDaysAgo.length; i += 2) {
            recordedEcg(phone, ecgBpmAndDaysAgo[i], ecgBpmAndDaysAgo[i + 1]);
        }
        phoneSession.step("prefs:isFrist=false");
        phoneSession.start();
        phoneSession.step("type:et_login_phone=" + phone);
        phoneSession.step("type:et_login_pwd=abc123");
        phoneSession.step("click:bt_login_login");
        phoneSession.step("wait:2000");
        assertTrue(String.valueOf(phoneSession.front()), phoneSession.front() instanceof MainActivity);
        return phoneSession;
    }

    /** An ECG the account recorded earlier (another phone), with this heart rate, some days ago. */
    static void recordedEcg(String phone, int bpm, int daysAgo) throws Exception {
        String base = System.getProperty("app.backend");
        String token = new JsonParser().parse(AppSession.post(base + "token/", "{\"phone\":\"" + phone + "\",\"password\":\"abc123\"}", null))
                .getAsJsonObject().get("access_token").getAsString();
        okhttp3.RequestBody body = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart("bpm", String.valueOf(bpm)).addFormDataPart("duration", "30")
                .addFormDataPart("measure_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - daysAgo * 86400000L)))
                .addFormDataPart("pdf_file", "ecg.pdf", okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/pdf"), "%PDF-1.4".getBytes()))
                .build();
        okhttp3.Request request = new okhttp3.Request.Builder().url(base + "ecgs/").post(body).header("Authorization", "bearer " + token).build();
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(request).execute()) {
            assertEquals(r.body().string(), 201 / 100, r.code() / 100);
        }
    }

    static String text(AppSession s, String id) {
        return ((TextView) s.find(id)).getText().toString();
    }

    static void clickRow(AppSession s, String list, int position) throws Exception {
        RecyclerView rv = (RecyclerView) s.find(list);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        ShadowLooper.idleMainLooper();
        assertTrue(rv.findViewHolderForAdapterPosition(position).itemView.performClick());
        s.settle();
    }

    static Fragment shownPage(MainActivity main) {
        ViewPager pager = main.mVpHome;
        return (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
    }

    @Test
    public void mainScreenShowsEachTabAndRegistersPush() throws Exception {
        AppSession s = loggedIn("13900007001");
        MainActivity main = (MainActivity) s.front();
        assertTrue(shownPage(main) instanceof HomeNewFragment);
        assertTrue(main.mIvMainHome.isSelected() && main.mTvMainHome.isSelected());
        String[] tabs = {"ll_main_record", "ll_main_message", "ll_main_shop", "ll_main_aboutme"};
        Class<?>[] pages = {RecordNewFragment.class, MessageFragment.class, ShopIndexFragment.class, AboutMeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            s.step("click:" + tabs[i]);
            assertEquals(i + 1, main.mVpHome.getCurrentItem());
            assertTrue(pages[i].getName(), pages[i].isInstance(shownPage(main)));
            assertFalse(main.mIvMainHome.isSelected());
        }
        assertTrue(main.mIvMainAboutme.isSelected() && main.mTvMainMine.isSelected());
        // back on another tab goes home first, and the app stays open
        s.step("back");
        assertEquals(0, main.mVpHome.getCurrentItem());
        assertTrue(main.mIvMainHome.isSelected() && !main.mIvMainAboutme.isSelected());
        // the record tab keeps its consult pages after the other tabs were shown
        s.step("click:ll_main_record");
        assertNotNull(s.find("btn_goto_consult"));
        // on start the app registered this phone for pushes
        JsonObject user = backend.Server.running().store.byPhone("13900007001");
        assertNotNull(user.get("push_id"));
        // the centre button starts a measurement
        s.step("click:ll_main_measure");
        assertTrue(String.valueOf(s.front()), s.front() instanceof MeasureGuideActivity);
    }

    @Test
    public void homeDashboardCountsTheUsersEcgs() throws Exception {
        // two ECGs today (one abnormal: 120 bpm), one 3 days ago, one 10 days ago (out of the last 7 days)
        AppSession s = loggedIn("13900007002", 70, 0, 120, 0, 80, 3, 150, 10);
        // default plan: twice a day, done today
        assertEquals("每日测量2次", text(s, "tv_home_target_times"));
        assertEquals("2次", text(s, "tv_home_target_realize_times"));
        assertEquals("90", text(s, "tv_home_target_bmp"));
        assertEquals("3", text(s, "tv_home_target_measure_times"));
        assertEquals("1", text(s, "tv_home_target_abnormal_times"));
        assertTrue(text(s, "tv_home_target_defend_info"), text(s, "tv_home_target_defend_info").endsWith("连续守护1天"));
        assertTrue(text(s, "tv_home_last_measure_time").startsWith("最近一次测量："));
        // a push about an ECG report marks the report entry unread
        assertEquals(View.GONE, s.find("riv_ecg_unread").getVisibility());
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"ECG\",\"code\":301,\"item\":\"e1\"}");
        new EhJpushRecivier().onReceive(s.front(), push);
        s.step("wait:300");
        assertEquals(View.VISIBLE, s.find("riv_ecg_unread").getVisibility());
    }

    @Test
    public void nextMeasurementIgnoresYesterdaysEcg() throws Exception {
        // the home data the backend sends: a plan with one all-day task, and an ECG taken yesterday at this time of day
        String now = new SimpleDateFormat("HH:mm:ss").format(new Date());
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
        HomeBean home = new Gson().fromJson("{\"guard_plan\":{\"plan_freq\":\"PER_DAY\",\"tasks\":[{\"span_start\":\"00:00:00\",\"span_end\":\"23:59:59\"}]},"
                + "\"ecg_panel\":{\"latest_day_update\":\"" + yesterday + " " + now + "\"}}", HomeBean.class);
        // today's task is still to do (not tomorrow's)
        assertArrayEquals(new String[]{"", "00:00-23:59"}, home.getNextMeasureTime());
    }

    @Test
    public void choosingAGuardPlanMakesItActiveAndHomeShowsIt() throws Exception {
        AppSession s = loggedIn("13900007003");
        assertEquals("每日测量2次", text(s, "tv_home_target_times"));
        s.step("click:ll_home_scheme");
        s.step("wait:500");
        assertTrue(s.front() instanceof SchemeIndexActivity);
        assertEquals(View.GONE, s.find("tv_no_data").getVisibility());
        clickRow(s, "rcv_list", 1);
        s.step("wait:500");
        assertTrue(s.front() instanceof SchemeDetailActivity);
        assertEquals("每周守护", text(s, "tv_scheme_title"));
        assertEquals("每周3次", text(s, "tv_scheme_unwell_measure_target_title"));
        Button choose = (Button) s.find("btn_scheme_query");
        assertTrue(choose.isEnabled());
        s.step("click:btn_scheme_query");
        s.step("wait:500");
        // the detail closes; the list now marks the weekly plan
        assertTrue(s.front() instanceof SchemeIndexActivity);
        RecyclerView rv = (RecyclerView) s.find("rcv_list");
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        assertEquals(View.GONE, rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_selected).getVisibility());
        assertEquals(View.VISIBLE, rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_selected).getVisibility());
        // the active plan can't be chosen again
        clickRow(s, "rcv_list", 1);
        s.step("wait:500");
        assertEquals("已选方案", text(s, "btn_scheme_query"));
        assertFalse(s.find("btn_scheme_query").isEnabled());
        s.step("back");
        s.step("back");
        assertTrue(s.front() instanceof MainActivity);
        assertEquals("每周测量3次", text(s, "tv_home_target_times"));
    }

    @Test
    public void chatDisconnectLogsOutOnlyWhenLoggedInElsewhere() throws Exception {
        AppSession s = loggedIn("13900007004");
        EMClient.getInstance().deliverDisconnect(207);
        s.step("wait:300");
        assertTrue(s.front() instanceof MainActivity);
        // 206: the account logged in on another phone
        EMClient.getInstance().deliverDisconnect(206);
        s.step("wait:1000");
        assertTrue(String.valueOf(s.front()), s.front() instanceof LoginActivity);
    }
}
