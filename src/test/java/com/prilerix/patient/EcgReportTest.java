package com.prilerix.patient;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prilerix.framework_common.bean.ecg.RealmPatientEcgObject;
import com.prilerix.framework_common.db.DbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ECG records, calendar, statistics charts and the ECG report. */
@RunWith(RobolectricTestRunner.class)
public class EcgReportTest {

    static final String NOW = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

    /** Another phone of the user uploads an ECG recording (POST ecgs/ with a small PDF); returns its huid. */
    static String upload(String phone, int bpm, String time) throws Exception {
        return upload(phone, bpm, time, "");
    }

    static String token(String phone) throws Exception {
        return new com.google.gson.JsonParser().parse(AppSession.post(System.getProperty("app.backend") + "token/", "{\"phone\":\"" + phone + "\",\"password\":\"abc123\"}", null))
                .getAsJsonObject().get("access_token").getAsString();
    }

    static String upload(String phone, int bpm, String time, String member) throws Exception {
        String base = System.getProperty("app.backend");
        String tok = token(phone);
        okhttp3.RequestBody body = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM).addFormDataPart("member_huid", member)
                .addFormDataPart("bpm", String.valueOf(bpm)).addFormDataPart("duration", "30").addFormDataPart("measure_time", time)
                .addFormDataPart("pdf_file", "ecg.pdf", okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/pdf"),
                        "%PDF-1.4\n1 0 obj<<>>endobj\ntrailer<<>>\n%%EOF\n")).build();
        okhttp3.Request req = new okhttp3.Request.Builder().url(base + "ecgs/").post(body).header("Authorization", "bearer " + tok).build();
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(req).execute()) {
            return new com.google.gson.JsonParser().parse(r.body().string()).getAsJsonObject().get("huid").getAsString();
        }
    }

    static JsonObject ecg(String huid) {
        for (JsonObject e : backend.Server.running().store.list("ecgs")) if (e.get("huid").getAsString().equals(huid)) return e;
        return null;
    }

    /** The texts of the shown views with that id, in screen order. */
    static List<String> texts(AppSession s, String id) {
        List<String> out = new ArrayList<>();
        int rid = RuntimeEnvironment.getApplication().getResources().getIdentifier(id, "id", RuntimeEnvironment.getApplication().getPackageName());
        collect(s.front().getWindow().getDecorView(), rid, out);
        return out;
    }

    static void collect(View v, int id, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.getId() == id && v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), id, out);
    }

    static void confirm(AppSession s) throws Exception {
        List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View ok = shown.get(i).isShowing() ? shown.get(i).findViewById(android.R.id.button1) : null;
            if (ok != null) {
                ok.performClick();
                break;
            }
        }
        EcgRecordTest.run(s, 1500);
    }

    /** Home report row -> list (all / abnormal, cached locally) -> report -> full trace. */
    @Test
    public void browseFilterAndOpenAReport() throws Exception {
        AppSession s = EcgRecordTest.login("13900000901");
        upload("13900000901", 72, "2026-12-10 08:00:00");
        upload("13900000901", 130, "2026-12-11 09:00:00");
        s.step("click:rl_home_report_report");
        assertEquals("no service package bound: the app asks to bind one", "com.prilerix.patient.MainActivity", s.front().getClass().getName());
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        s.step("prefs:deviceEnabled=true");
        EcgRecordTest.run(s, 1000);
        s.step("click:rl_home_report_report");
        EcgRecordTest.run(s, 1500);
        assertEquals("[130, 72]", texts(s, "tv_item_ecghistory_bpm").toString());
        assertEquals(2, DbHelper.queryAll(RealmPatientEcgObject.class).size());
        s.step("click:iv_right_icon");
        s.step("click:tv_ecg_abnormal");
        EcgRecordTest.run(s, 1000);
        assertEquals("[130]", texts(s, "tv_item_ecghistory_bpm").toString());
        s.step("item:rv_list=0");
        EcgRecordTest.run(s, 1500);
        assertEquals("com.prilerix.patient.section.ecg_override.activity.ShowEcgNewActivity", s.front().getClass().getName());
        assertEquals("[异常]", texts(s, "tv_item_ecghistory_state").toString());
        s.step("click:view_pdf");
        assertEquals("com.prilerix.patient.section.ecg_override.ShowBigEcgActivity", s.front().getClass().getName());
    }

    /** A page that could not load offline comes with the next pull, once the network is back. */
    @Test
    public void aLoadMoreThatFailedOfflineBringsTheMissedEcgsNextTime() throws Exception {
        AppSession s = EcgRecordTest.login("13900000908");
        for (int i = 0; i < 15; i++) upload("13900000908", 60 + i, String.format("2026-11-01 %02d:00:00", i + 1));
        s.step("prefs:deviceEnabled=true");
        s.step("click:rl_home_report_report");
        EcgRecordTest.run(s, 1500);
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) s.find("rv_list");
        assertEquals(10, list.getAdapter().getItemCount());
        // the first drag takes the list to its end, the next one asks for more
        s.step("drag:rv_list=up");
        EcgRecordTest.run(s, 600);
        s.step("network:off");
        s.step("drag:rv_list=up");
        EcgRecordTest.run(s, 1000);
        s.step("network:on");
        s.step("drag:rv_list=up");
        EcgRecordTest.run(s, 1500);
        assertEquals(15, list.getAdapter().getItemCount());
    }

    /** For a member: the member popup of my list narrows it to that member's ECGs. */
    @Test
    public void aMembersEcgs() throws Exception {
        AppSession.account("13900000906", "abc123");
        String member = new com.google.gson.JsonParser().parse(AppSession.post(System.getProperty("app.backend") + "profile/members/",
                "{\"name\":\"Mum\",\"sex\":\"F\",\"birthday\":\"1950-01-01\"}", token("13900000906"))).getAsJsonObject().get("huid").getAsString();
        upload("13900000906", 72, NOW);
        upload("13900000906", 110, NOW, member);
        AppSession s = new AppSession();
        s.step("prefs:isFrist=false");
        s.start();
        s.step("type:et_login_phone=13900000906");
        s.step("type:et_login_pwd=abc123");
        s.step("click:bt_login_login");
        EcgRecordTest.run(s, 3000);
        // the family list an earlier visit to the members screen left on the phone
        com.prilerix.framework_common.bean.equipment.UserMemberModel mum = new com.prilerix.framework_common.bean.equipment.UserMemberModel();
        mum.setHuid(member);
        mum.setName("Mum");
        DbHelper.saveOrUpdateByField(mum, "huid", member);
        s.step("prefs:deviceEnabled=true");
        s.step("click:rl_home_report_report");
        EcgRecordTest.run(s, 1500);
        assertEquals("[72]", texts(s, "tv_item_ecghistory_bpm").toString());
        s.step("click:ll_select_ecg");
        s.step("item:rv_member=1");
        EcgRecordTest.run(s, 1500);
        assertEquals("[Mum]", texts(s, "tv_name").toString());
        assertEquals("[110]", texts(s, "tv_item_ecghistory_bpm").toString());
    }

    /** A read ECG: the doctor's words and opinion, the doctor and my note are shown (the PDF trace itself stays blank here). */
    @Test
    public void aReadReportShowsTheDoctorsReadingAndMyNote() throws Exception {
        String phone = "13900000907";
        AppSession s = EcgRecordTest.login(phone);
        String huid = upload(phone, 80, NOW), base = System.getProperty("app.backend");
        JsonObject order = new com.google.gson.JsonParser().parse(AppSession.post(base + "ecgs/" + huid + "/order/", "{\"read_type\":\"NORMAL\",\"pay_type\":\"ALI\"}", token(phone))).getAsJsonObject();
        AppSession.post(base + "pay/notify/", "{\"order\":\"" + order.getAsJsonObject("order").get("huid").getAsString() + "\",\"provider\":\"ALI\"}", null);
        // the ECG doctor 王立平 reads it
        JsonObject e = ecg(huid);
        e.addProperty("result_type", "NORMAL");
        e.addProperty("note", "心慌\n夜里");
        e.add("report", new com.google.gson.JsonParser().parse("{\"words\":[\"1\",\"3\"],\"opinion\":\"建议复查\",\"update_time\":\"" + NOW + "\"}"));
        for (JsonObject w : backend.Server.running().store.list("ecgworks")) if (w.get("ecg").getAsString().equals(huid)) w.addProperty("doctor", DoctorTest.WANG);
        s.step("prefs:deviceEnabled=true");
        s.step("click:rl_home_report_report");
        EcgRecordTest.run(s, 1500);
        s.step("item:rv_list=0");
        EcgRecordTest.run(s, 1500);
        assertEquals("com.prilerix.patient.section.ecg_override.activity.ShowEcgNewActivity", s.front().getClass().getName());
        assertEquals("[窦性心律, 窦性心动过缓]", texts(s, "tv_item_ecgdes_content").toString());
        assertEquals("建议复查", texts(s, "tv_showecg_describe").get(0));
        assertEquals("王立平", texts(s, "tv_doctor_name").get(0));
        assertEquals("心慌　夜里", texts(s, "tv_ecg_des").get(0));
    }

    /** My symptoms and note are saved on the ECG, then the reading order screen opens (nothing paid). */
    @Test
    public void noteThenAskForAReading() throws Exception {
        AppSession s = EcgRecordTest.login("13900000902");
        String huid = upload("13900000902", 80, NOW);
        s.step("prefs:deviceEnabled=true");
        s.step("click:rl_home_report_report");
        EcgRecordTest.run(s, 1500);
        s.step("item:rv_list=0");
        EcgRecordTest.run(s, 1500);
        s.step("click:cb_ecg_tightness");
        s.step("type:tv_showect_des=after stairs");
        s.step("click:ll_unread_button");
        EcgRecordTest.run(s, 2000);
        assertEquals("胸闷\nafter stairs", ecg(huid).get("note").getAsString());
        assertEquals("com.prilerix.patient.section.ecg_override.AskReadNewActivity", s.front().getClass().getName());
        s.step("click:layout_nomal");
        confirm(s); // outside service hours a notice comes first
        EcgRecordTest.run(s, 1000);
        assertEquals("com.prilerix.patient.section.pay_override.PayEcgActivity", s.front().getClass().getName());
        assertEquals("UNREAD", ecg(huid).get("read_type").getAsString());
    }

    /** Delete an ECG from the report, and from the calendar (today's ECGs, delete by long press). */
    @Test
    public void deleteFromTheReportAndFromTheCalendar() throws Exception {
        AppSession s = EcgRecordTest.login("13900000903");
        String first = upload("13900000903", 75, NOW.substring(0, 11) + "00:00:01"), second = upload("13900000903", 90, NOW);
        s.step("prefs:deviceEnabled=true");
        s.step("click:rl_home_report_report");
        EcgRecordTest.run(s, 1500);
        s.step("item:rv_list=0");
        EcgRecordTest.run(s, 1500);
        s.front().onOptionsItemSelected(new RoboMenuItem(R.id.action_ecg_delete));
        EcgRecordTest.run(s, 1000);
        confirm(s);
        assertNull(ecg(second));
        assertEquals("com.prilerix.patient.section.ecg_override.activity.EcgListActivity", s.front().getClass().getName());
        assertEquals("[75]", texts(s, "tv_item_ecghistory_bpm").toString());
        s.step("click:iv_right_icon");
        s.step("click:tv_ecg_calendar");
        EcgRecordTest.run(s, 1500);
        assertEquals("[75]", texts(s, "tv_item_ecghistory_bpm").toString());
        View row = ((android.widget.ListView) s.find("lv")).getChildAt(0);
        assertNotNull(row.findViewById(R.id.ll_lable_bg).getBackground());
        row.performLongClick();
        s.step("click:tv_content");
        EcgRecordTest.run(s, 1000);
        confirm(s);
        assertNull(ecg(first));
        assertTrue(DbHelper.queryAll(RealmPatientEcgObject.class).isEmpty());
    }

    /** The calendar in picking mode: the consult screen's ECG calendar hands the ticked ECG ids to the ask screen. */
    @Test
    public void pickEcgsForAConsult() throws Exception {
        AppSession s = EcgRecordTest.login("13900000904");
        java.time.LocalDate today = java.time.LocalDate.now(), other = today.getDayOfMonth() > 1 ? today.minusDays(1) : today.plusDays(1);
        String huid = upload("13900000904", 70, other + " 09:00:00");
        Intent intent = new Intent(s.front(), com.prilerix.patient.section.ecg_override.EcgHistoryOverride.class)
                .putExtra("chatType", 1).putExtra("huid", ecg(huid).get("user").getAsString()).putExtra("from", 10001);
        s.open(intent);
        EcgRecordTest.run(s, 1500);
        s.step("click:bt_goto_kardia");
        assertEquals("nothing ticked: the button does nothing", "com.prilerix.patient.section.ecg_override.EcgHistoryOverride", s.front().getClass().getName());
        com.prolificinteractive.materialcalendarview.view.CalendarView calendar = (com.prolificinteractive.materialcalendarview.view.CalendarView) s.find("calendarView");
        tapDay(calendar, other);
        EcgRecordTest.run(s, 500);
        assertEquals(other.toString(), calendar.getSelectedDate().getDate().toString());
        assertEquals(calendar.getValueInCalendar(), ((android.support.v4.view.ViewPager) s.find("vp_ecghistory")).getCurrentItem());
        android.widget.ListView day = null;
        for (View v : all(s.front().getWindow().getDecorView())) if (v instanceof android.widget.ListView && ((android.widget.ListView) v).getCount() > 0) day = (android.widget.ListView) v;
        day.getChildAt(0).performClick();
        assertTrue(((android.widget.CheckBox) day.getChildAt(0).findViewById(R.id.cb_ecg_select)).isChecked());
        s.step("click:bt_goto_kardia");
        assertEquals("com.prilerix.patient.section.doctor.PersonAskActivity", s.front().getClass().getName());
        assertEquals("[" + huid + "]", s.front().getIntent().getStringArrayListExtra("ecgData").toString());
    }

    static List<View> all(View v) {
        List<View> out = new ArrayList<>();
        out.add(v);
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) out.addAll(all(((android.view.ViewGroup) v).getChildAt(i)));
        return out;
    }

    /** The user's finger taps a day of the month grid (a title row and a week-day row above the weeks of the month, from Sunday). */
    static void tapDay(View calendar, java.time.LocalDate day) {
        java.time.LocalDate first = day.withDayOfMonth(1);
        int lead = first.getDayOfWeek().getValue() % 7;
        long cell = lead + day.getDayOfMonth() - 1;
        float th = calendar.getHeight() / (2f + (lead + day.lengthOfMonth() + 6) / 7), x = calendar.getWidth() / 7f * (cell % 7 + 0.5f), y = th * (2.5f + cell / 7);
        long t = android.os.SystemClock.uptimeMillis();
        calendar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The home history row opens the statistics; the month page counts the stored ECGs by result. */
    @Test
    public void statisticsCharts() throws Exception {
        AppSession s = EcgRecordTest.login("13900000905");
        upload("13900000905", 72, NOW);
        upload("13900000905", 130, NOW);
        s.step("click:rl_home_report_history");
        EcgRecordTest.run(s, 2000);
        assertEquals("com.prilerix.patient.section.chart.fragment.RecentChartActivity", s.front().getClass().getName());
        List<String> counts = texts(s, "tv_num");
        assertTrue(counts.toString(), counts.contains("2次"));
        // the year page counts this year's twelve months
        ((android.support.design.widget.TabLayout) s.find("tl_titles")).getTabAt(2).select();
        EcgRecordTest.run(s, 1000);
        String year = NOW.substring(0, 4);
        assertTrue(texts(s, "tv_date").toString(), texts(s, "tv_date").contains(year + "-01-01 - " + year + "-12-31"));
    }
}
