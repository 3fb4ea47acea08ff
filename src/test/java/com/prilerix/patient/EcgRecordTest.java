package com.prilerix.patient;

import com.google.gson.JsonObject;

import com.prilerix.ecg.file.EcgFilePath;
import com.prilerix.ecg.ui.xindian.DrawQrsView;
import com.prilerix.framework_common.bean.ecg.RealmPatientEcgObject;
import com.prilerix.patient.section.ecg_override.activity.ShowLocalEcgActivity;

import com.prilerix.framework_common.bean.equipment.UserMemberModel;
import com.prilerix.patient.core.util.PrefsUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recording an ECG with the audio device, imports and local ECGs. */
@RunWith(RobolectricTestRunner.class)
public class EcgRecordTest {

    /** Logs in as a new user with a complete profile and lands on the main screen. */
    static AppSession login(String phone) throws Exception {
        return login(phone, false);
    }

    /** driver: the account measures with the Kardia app (use_driver). */
    static AppSession login(String phone, boolean driver) throws Exception {
        AppSession s = new AppSession();
        AppSession.account(phone, "abc123");
        for (JsonObject u : backend.Server.running().store.users.values()) {
            if (phone.equals(u.get("phone").getAsString())) u.addProperty("use_driver", driver);
        }
        s.step("prefs:isFrist=false");
        s.start();
        s.step("type:et_login_phone=" + phone);
        s.step("type:et_login_pwd=abc123");
        s.step("click:bt_login_login");
        run(s, 3000);
        return s;
    }

    /**
     * Lets ms of the app's time pass in steps of 20 ms, each after 20 ms of real time in which background work (audio,
     * signal processing, network) runs. Not Thread.sleep: under Robolectric that moves the app's clock without waiting,
     * and the app's clock would outrun the audio processing.
     */
    static void run(AppSession s, long ms) throws Exception {
        for (long i = 0; i < ms; i += 20) {
            java.util.concurrent.locks.LockSupport.parkNanos(20_000_000L);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            s.settle();
        }
    }

    static List<JsonObject> ecgs() {
        return backend.Server.running().store.list("ecgs");
    }

    @After
    public void unplug() {
        EcgDeviceSource.attach(EcgDeviceSource.State.UNPLUGGED);
    }

    @Test
    public void recordEcgFromMainScreen() throws Exception {
        org.robolectric.shadows.ShadowChoreographer.setPaused(true); // frames at the display's pace (see below)
        AppSession s = login("13900000811");
        EcgDeviceSource.attach(EcgDeviceSource.State.ON);
        s.step("click:ll_main_measure");
        s.step("click:btn_next");
        int before = ecgs().size();
        run(s, 40000);
        assertEquals("com.prilerix.patient.section.ecg_override.activity.ShowEcgNewActivity", s.front().getClass().getName());
        assertEquals(before + 1, ecgs().size());
        JsonObject e = ecgs().get(ecgs().size() - 1);
        assertEquals(30, e.get("duration").getAsInt());
        assertTrue("ecg " + e, Math.abs(e.get("bpm").getAsInt() - 72) <= 6);
        byte[] pdf = backend.Server.running().store.files.get("/ecg/" + e.get("user").getAsString() + "/" + e.get("file_name").getAsString());
        assertTrue("the PDF has its grid and trace, not the header alone (2 KB): " + pdf.length, pdf.length > 20000);
    }

    @Test
    public void liveTraceDrawsWhenItsDataFillsWholeSweeps() throws Exception {
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        AppSession s = login("13900000816");
        EcgDeviceSource.attach(EcgDeviceSource.State.ON);
        s.step("click:ll_main_measure");
        s.step("click:btn_next");
        run(s, 3000);   // the recording has started and set the trace's scale
        DrawQrsView trace = (DrawQrsView) s.find("demoview");
        android.util.DisplayMetrics metrics = new android.util.DisplayMetrics();
        s.front().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int sweep = (int) Math.ceil(trace.getWidth() / metrics.xdpi * 25.4f / 25 * 300);   // samples across the view, as in onDraw
        // the trace's data is two whole sweeps long; the head runs to its end and stays there
        trace.setData(new java.util.ArrayList<>(java.util.Collections.nCopies(2 * sweep, 0.1)), new java.util.ArrayList<>());
        android.graphics.Canvas frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(trace.getWidth(), trace.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 2 * sweep / 9 + 3; i++) trace.draw(frame);
        s.front().finish();   // closing the screen stops the recording
        s.settle();
    }

    /**
     * A 60 s recording fills two report pages of four rows. Every beat is marked once, inside its page's grid and right
     * under the beat's peak in the trace: a beat tick is a 2 mm upright stroke (5.669 pt) in the page's drawing operators.
     */
    @Test
    public void aTwoPageReportMarksEachBeatOnceInsideItsPagesGrid() throws Exception {
        android.app.Activity a = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        a.getSharedPreferences("ecg_settings", 0).edit().putInt("length", 60).commit();
        java.util.ArrayList<Double> values = new java.util.ArrayList<>(java.util.Collections.nCopies(18000, 0.0));
        java.util.ArrayList<Integer> beats = new java.util.ArrayList<>();
        for (int i = 100; i < 18000; i += 277) beats.add(i);   // 65 a minute, none at a row's first sample
        for (int i : beats) values.set(i, 1.0);
        com.prilerix.ecg.entiy.PatientInfo patient = new com.prilerix.ecg.entiy.PatientInfo();
        patient.setName("Li");
        com.prilerix.ecg.EcgPdfReport report = new com.prilerix.ecg.EcgPdfReport(a, "two_pages", 25 / 300.0, 10, values, beats);
        report.setPatientInfo(patient);
        byte[] pdf = java.nio.file.Files.readAllBytes(new java.io.File(report.generatePdf()).toPath());
        String raw = new String(pdf, java.nio.charset.StandardCharsets.ISO_8859_1);
        int ticks = 0, pages = 0;
        for (int at = raw.indexOf("stream\n"); at >= 0; at = raw.indexOf("stream\n", at + 1)) {
            if (at > 0 && raw.charAt(at - 1) == 'd') continue;   // "endstream"
            java.util.zip.Inflater inflater = new java.util.zip.Inflater();
            inflater.setInput(pdf, at + 7, raw.indexOf("endstream", at) - at - 7);
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[65536];
            try {
                for (int n; (n = inflater.inflate(buf)) > 0 || !inflater.finished() && !inflater.needsInput(); ) out.write(buf, 0, n);
            } catch (java.util.zip.DataFormatException notDeflated) {
                continue;
            }
            String[] t = out.toString("ISO-8859-1").split("\\s+");
            if (!java.util.Arrays.asList(t).contains("1.2")) continue;   // not a page's drawing
            pages++;
            float top = Float.NaN, bottom = Float.NaN, base = 0;
            boolean trace = false;
            java.util.List<Float> peaks = new java.util.ArrayList<>();
            for (int i = 13; i < t.length; i++) {
                if (t[i].equals("0.45") && t[i + 1].equals("w")) {   // after the grid's frame: "x y m", 3 × "x y l", "s"
                    top = Math.max(Float.parseFloat(t[i - 12]), Float.parseFloat(t[i - 6]));
                    bottom = Math.min(Float.parseFloat(t[i - 12]), Float.parseFloat(t[i - 6]));
                    trace = true;
                }
                if (t[i].equals("1.2") && t[i + 1].equals("w")) trace = false;   // the trace ends, the beat ticks follow
                if (trace && t[i].equals("m")) base = Float.parseFloat(t[i - 1]);   // a row's start, on its base line
                if (trace && t[i].equals("l") && Math.abs(Float.parseFloat(t[i - 1]) - base) > 20) peaks.add(Float.parseFloat(t[i - 2]));
                if (t[i].equals("l") && t[i - 3].equals("m") && t[i - 2].equals(t[i - 5])
                        && Math.abs(Math.abs(Float.parseFloat(t[i - 1]) - Float.parseFloat(t[i - 4])) - 5.669f) < 0.01f) {
                    float y = Float.parseFloat(t[i - 4]);
                    assertTrue("page " + pages + ": a beat at " + y + " outside the grid " + bottom + ".." + top, y >= bottom - 0.01f && y <= top + 0.01f);
                    float x = Float.parseFloat(t[i - 5]);
                    assertTrue("page " + pages + ": no peak above the beat at " + x, peaks.stream().anyMatch(p -> Math.abs(p - x) < 0.01f));
                    ticks++;
                }
            }
        }
        assertEquals(2, pages);
        assertEquals(beats.size(), ticks);
    }

    /** The report's age: a birthday still to come this year is not counted yet; today's is. */
    @Test
    public void theReportsAgeCountsOnlyBirthdaysReached() {
        java.util.Calendar born = java.util.Calendar.getInstance();
        born.add(java.util.Calendar.YEAR, -30);
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy/MM/dd");
        assertEquals("30", com.prilerix.ecg.EcgPdfReport.ageFromBirthDate(day.format(born.getTime())));
        born.add(java.util.Calendar.DAY_OF_MONTH, 1);
        assertEquals("29", com.prilerix.ecg.EcgPdfReport.ageFromBirthDate(day.format(born.getTime())));
    }

    static final String PDF = "%PDF-1.4\n1 0 obj<<>>endobj\ntrailer<<>>\n%%EOF\n";

    static String userHuid() {
        return EhcPatientApplication.getInstance().getCurrentUser().getBean().getHuid();
    }

    @Test
    public void importPdfFromAnotherApp() throws Exception {
        AppSession s = login("13900000812");
        java.io.File pdf = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "Download/ecg_import.pdf");
        pdf.getParentFile().mkdirs();
        java.nio.file.Files.write(pdf.toPath(), PDF.getBytes());
        int before = ecgs().size();
        s.open(new android.content.Intent(android.content.Intent.ACTION_VIEW).setDataAndType(android.net.Uri.fromFile(pdf), "application/pdf")
                .setClassName(RuntimeEnvironment.getApplication(), "com.prilerix.patient.StartActivity"));
        run(s, 4000);
        assertEquals("com.prilerix.patient.section.ecg_override.activity.ShowEcgNewActivity", s.front().getClass().getName());
        assertEquals(before + 1, ecgs().size());
        assertEquals(userHuid(), ecgs().get(ecgs().size() - 1).get("user").getAsString());
    }

    /** A recording kept on the phone (its upload failed), as RecordFragment.saveLocalEcg stores it, with its PDF. */
    static String localEcg(long time) throws Exception {
        RealmPatientEcgObject e = new RealmPatientEcgObject();
        String stamp = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(time));
        e.setHuid(stamp);
        e.setMeasure_time(stamp);
        e.setBpm(70);
        e.setDuration(30);
        e.setRead_type("UNREAD");
        e.setOwnHuid(userHuid());
        e.setLocal(true);
        e.saveSelf(true);
        java.nio.file.Files.write(new java.io.File(EcgFilePath.getPdfPath(RuntimeEnvironment.getApplication(), e.getTimestamp())).toPath(), PDF.getBytes());
        return stamp;
    }

    @Test
    public void uploadOrDeleteLocalEcg() throws Exception {
        AppSession s = login("13900000813");
        int before = ecgs().size();
        ShowLocalEcgActivity.start(s.front(), localEcg(System.currentTimeMillis() - 60000));
        s.settle();
        // without network the app says so, and the recording stays on the phone
        s.step("network:off");
        s.step("click:ll_unread_button");
        run(s, 1500);
        assertEquals("网络连接超时,请检查网络后重试", AccountTest.toast());
        s.step("network:on");
        s.step("wait:600");
        s.step("click:ll_unread_button");
        run(s, 3000);
        assertEquals("com.prilerix.patient.section.ecg_override.activity.ShowEcgNewActivity", s.front().getClass().getName());
        assertEquals(before + 1, ecgs().size());
        assertEquals(70, ecgs().get(ecgs().size() - 1).get("bpm").getAsInt());

        long time = System.currentTimeMillis() - 120000;
        ShowLocalEcgActivity.start(s.front(), localEcg(time));
        s.settle();
        java.io.File file = new java.io.File(EcgFilePath.getPdfPath(RuntimeEnvironment.getApplication(), time - time % 1000));
        assertTrue(file.exists());
        s.front().onOptionsItemSelected(new RoboMenuItem(R.id.action_ecg_delete));
        s.settle();
        assertFalse(file.exists());
        assertEquals("com.prilerix.patient.section.ecg_override.activity.ShowEcgNewActivity", s.front().getClass().getName());
        assertEquals(before + 1, ecgs().size());
    }

    @Test
    public void kardiaAppMeasuresPickedMember() throws Exception {
        AppSession s = login("13900000814", true);
        android.app.Application app = RuntimeEnvironment.getApplication();
        // not installed: once logged in, the app offers to download it; "download" enqueues it to the folder the app installs from
        s.step("click:下载");
        s.step("click:确认下载");   // on mobile data the app asks first
        android.app.DownloadManager.Request download = shadowOf((android.app.DownloadManager) app.getSystemService(android.content.Context.DOWNLOAD_SERVICE))
                .getRequest(com.prilerix.patient.core.update.DownloadInfo.ID.getDownloadId());
        assertEquals(System.getProperty("app.backend") + "download/ecg", shadowOf(download).getUri().toString());
        assertEquals(new java.io.File(android.os.Environment.getExternalStorageDirectory(), "downloads/ECG.apk").getPath(), shadowOf(download).getDestination().getPath());

        // installed: a member picked in the picker is measured by the other app
        android.content.pm.PackageInfo pi = new android.content.pm.PackageInfo();
        pi.packageName = "com.alivecor.aliveecg";
        pi.versionCode = 93;
        shadowOf(app.getPackageManager()).installPackage(pi);
        android.content.pm.ResolveInfo ri = new android.content.pm.ResolveInfo();
        ri.activityInfo = new android.content.pm.ActivityInfo();
        ri.activityInfo.packageName = pi.packageName;
        ri.activityInfo.name = "com.alivecor.aliveecg.MainActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new android.content.Intent(android.content.Intent.ACTION_MAIN)
                .addCategory(android.content.Intent.CATEGORY_LAUNCHER).setPackage(pi.packageName), ri);
        for (String[] m : new String[][]{{userHuid(), "本人", "M"}, {"m-14", "王芳", "F"}}) {
            UserMemberModel member = new UserMemberModel();
            member.setHuid(m[0]);
            member.setName(m[1]);
            member.setSex(m[2]);
            member.setBirthday("1960-05-01");
            member.save();
        }
        s.step("click:ll_main_measure");
        android.support.v7.widget.RecyclerView rv = (android.support.v7.widget.RecyclerView) s.find("rv_icon");
        rv.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(300, android.view.View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 300);
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rv_icon).performClick();
        s.settle();
        s.find("btn_next").performClick();
        android.content.Intent launch = shadowOf(s.front()).getNextStartedActivity();
        assertEquals("com.alivecor.aliveecg", launch.getComponent().getPackageName());
        assertEquals("wangfang", launch.getStringExtra("name"));
        assertEquals(0, launch.getIntExtra("male", -1));
        assertEquals("m-14", PrefsUtils.getString(app, "member_id"));
    }

    @Test
    public void noSignalMainsHumAndLeadOff() throws Exception {
        // frames come at the display's pace in the app's time, as on a phone (by default Robolectric moves the app's
        // clock on with every animation frame, and the 30 s countdown ring would run out within a second)
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        AppSession s = login("13900000815");
        int before = ecgs().size();
        // device not plugged in: no signal, nothing is measured
        EcgDeviceSource.attach(EcgDeviceSource.State.UNPLUGGED);
        s.step("click:ll_main_measure");
        s.step("click:btn_next");
        run(s, 2000);
        assertEquals("com.prilerix.ecg.activity.RecordActivity", s.front().getClass().getName());
        assertEquals("--", ((android.widget.TextView) s.find("tv_xin")).getText().toString());
        assertEquals(before, ecgs().size());
        // mains hum on the signal: the interference notice (electrical_interference_dialog) comes up
        EcgDeviceSource.state = EcgDeviceSource.State.MAINS;
        int dialogs = ShadowDialog.getShownDialogs().size();
        run(s, 3000);
        assertTrue(ShadowDialog.getShownDialogs().size() > dialogs);
        // a steady hum keeps it up: it is not dismissed and shown again
        android.app.Dialog notice = ShadowDialog.getLatestDialog();
        int shows = java.util.Collections.frequency(ShadowDialog.getShownDialogs(), notice);
        run(s, 2000);
        assertTrue(notice.isShowing());
        assertEquals(shows, java.util.Collections.frequency(ShadowDialog.getShownDialogs(), notice));
        // the hum goes: the notice goes and stays away, the recording starts and runs its set length (nothing is
        // saved meanwhile)
        EcgDeviceSource.state = EcgDeviceSource.State.ON;
        run(s, 1500);
        assertFalse(notice.isShowing());
        run(s, 23500);
        assertFalse(notice.isShowing());
        assertEquals(shows, java.util.Collections.frequency(ShadowDialog.getShownDialogs(), notice));
        assertEquals("com.prilerix.ecg.activity.RecordActivity", s.front().getClass().getName());
        assertEquals(before, ecgs().size());
        // the electrodes are let go after 20 s of it: the code asks whether to keep the short recording
        EcgDeviceSource.state = EcgDeviceSource.State.LEAD_OFF;
        run(s, 1500);
        android.widget.TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content_msg);
        assertEquals("测量时间少于30秒，是否保存？", message.getText().toString());
        assertEquals(before, ecgs().size());
    }
}
