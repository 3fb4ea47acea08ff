package com.prilerix.patient;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prilerix.patient.section.aboutme.activity.CaseListActivity;
import com.prilerix.patient.section.aboutme.activity.ReplyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


import static com.prilerix.patient.ShopTest.login;
import static com.prilerix.patient.ShopTest.steps;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Me: profile and avatar, self-introduction, QR card, medical records, settings, app update, feedback, customer service. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

    static JsonObject user(String phone) {
        return backend.Server.running().store.byPhone(phone);
    }

    /** A button of the latest dialog (framework or support AlertDialog). */
    static Button dialogButton(int which) {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return d instanceof android.support.v7.app.AlertDialog ? ((android.support.v7.app.AlertDialog) d).getButton(which) : ((AlertDialog) d).getButton(which);
    }

    static void press(AppSession s, int button) throws Exception {
        dialogButton(button).performClick();
        s.settle();
    }

    /** The text of the latest toast (the app's toasts have their own view). */
    static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.toast_beautiful_tv)).getText().toString();
    }

    /** A real JPEG file of this size (what a camera or the gallery hands over). */
    static byte[] jpeg(int w, int h) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    @Test
    public void selfIntroductionIsSaved() throws Exception {
        AppSession s = login("13900018002");
        steps(s, "click:ll_main_aboutme,click:rl_aboutme_card,click:rl_myinfo_edu,type:et_intro_his=asthma ,"
                + "type:et_intro_dangerdrug=penicillin,type:et_intro_commondrug=aspirin,click:bt_p_edittag_save,wait:2000");
        assertEquals("修改成功", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getTitle().toString());
        JsonObject u = user("13900018002");
        assertEquals("asthma", u.get("allergy").getAsString());
        assertEquals("penicillin", u.get("taboo").getAsString());
        assertEquals("aspirin", u.get("common_medicine").getAsString());
    }

    @Test
    public void qrCardCarriesMyId() throws Exception {
        AppSession s = login("13900018003"); // no avatar uploaded: the QR waits for the default one
        steps(s, "click:ll_main_aboutme,click:rl_aboutme_card,click:rl_myinfo_qrcode,wait:3000");
        ImageView qr = (ImageView) s.find("iv_qrcode");
        assertNotNull(qr.getDrawable());
        Bitmap b = ((android.graphics.drawable.BitmapDrawable) qr.getDrawable()).getBitmap();
        assertEquals(700, b.getWidth());
    }

    @Test
    public void qrCardIsShownEvenWhenTheAvatarCannotLoad() throws Exception {
        AppSession s = login("13900018009");
        try {
            steps(s, "click:ll_main_aboutme,click:rl_aboutme_card,network:off,click:rl_myinfo_qrcode,wait:3000");
            ImageView qr = (ImageView) s.find("iv_qrcode");
            assertNotNull(qr.getDrawable());
            assertEquals(700, ((android.graphics.drawable.BitmapDrawable) qr.getDrawable()).getBitmap().getWidth());
        } finally {
            s.step("network:on");
        }
    }

    @Test
    public void medicalRecordsAreAddedListedAndDeleted() throws Exception {
        AppSession s = login("13900018004");
        steps(s, "click:ll_main_aboutme,click:rl_aboutme_cases,wait:1000");
        assertEquals(View.VISIBLE, s.find("tv_no_data").getVisibility());
        steps(s, "click:title_right,wait:1000,click:btn_submit");
        assertEquals("请选择日期", toast());
        steps(s, "type:et_visit_date=2024-3-5,type:et_diagnose_result=cold,wait:600,click:btn_submit,wait:2000");
        assertTrue(s.front() instanceof CaseListActivity);
        JsonObject rec = backend.Server.running().store.list("records").stream()
                .filter(r -> r.get("user").getAsString().equals(user("13900018004").get("huid").getAsString())).findFirst().get();
        assertEquals("2024-3-5", rec.get("admit_date").getAsString());
        assertEquals("OUTPATIENT", rec.get("record_type").getAsString());
        ListView list = (ListView) s.find("lv_case_list");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("门诊", ((TextView) list.getChildAt(0).findViewById(R.id.tv_way)).getText().toString());
        // long press, delete, confirm
        list.showContextMenuForChild(list.getChildAt(0));
        android.view.ContextMenu.ContextMenuInfo info = new android.widget.AdapterView.AdapterContextMenuInfo(list.getChildAt(0), 0, 0);
        s.front().onContextItemSelected((android.view.MenuItem) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{android.view.MenuItem.class}, (p, m, a) -> m.getName().equals("getItemId") ? R.id.action_delete
                        : m.getName().equals("getMenuInfo") ? info : m.getReturnType() == boolean.class ? false : null));
        press(s, DialogInterface.BUTTON_POSITIVE);
        s.step("wait:2000");
        assertFalse(backend.Server.running().store.list("records").contains(rec));
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void settingsPagesAndClearCache() throws Exception {
        AppSession s = login("13900018005");
        steps(s, "click:ll_main_aboutme,click:iv_set,wait:1000");
        assertEquals("已是最新版本", ((TextView) s.find("tv_new_version")).getText().toString());
        assertEquals(View.GONE, s.find("ll_mysetting_play").getVisibility());
        steps(s, "click:ll_mysetting_agreement");
        assertTrue(shadowOf((android.webkit.WebView) s.find("wv_agreement")).getLastLoadedUrl().endsWith("/agreements/patient/"));
        steps(s, "back,click:ll_mysetting_normal_problem");
        assertTrue(shadowOf((android.webkit.WebView) s.find("wv_normal_problem")).getLastLoadedUrl().endsWith("/faqs/"));
        steps(s, "back,click:ll_p_detail_quiz_history");
        assertEquals("1.8.3", ((TextView) s.find("tv_aboutus_versionname")).getText().toString());
        steps(s, "back,click:ll_p_detail_comment");
        press(s, DialogInterface.BUTTON_POSITIVE);
        s.step("wait:2000");
        assertEquals("com.prilerix.patient.section.aboutme.activity.MySettingActivity", s.front().getClass().getName());
    }

    @Test
    public void updateIsOfferedForcedWhenObsolete() throws Exception {
        AppSession s = login("13900018006");
        steps(s, "click:ll_main_aboutme,click:iv_set,wait:1000,wait:600,click:ll_check_version,wait:1000");
        assertEquals("已是最新版本", toast());
        JsonObject v = backend.Server.running().store.catalog.getAsJsonObject("version");
        v.addProperty("latest", "1.9.0");
        try {
            steps(s, "wait:600,click:ll_check_version,wait:1000");
            assertEquals("下次再说", dialogButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
            press(s, DialogInterface.BUTTON_NEGATIVE);
            v.addProperty("minimum", "1.9.0");
            steps(s, "wait:600,click:ll_check_version,wait:1000");
            assertFalse(shadowOf(org.robolectric.shadows.ShadowDialog.getLatestDialog()).isCancelable());
            // "update now": the APK is downloaded with DownloadManager; once done, it is handed to the installer
            press(s, DialogInterface.BUTTON_POSITIVE);
            android.app.Application app = RuntimeEnvironment.getApplication();
            long id = com.prilerix.patient.core.update.DownloadInfo.ID.getDownloadId();
            android.app.DownloadManager.Request download = shadowOf((android.app.DownloadManager) app.getSystemService(android.content.Context.DOWNLOAD_SERVICE)).getRequest(id);
            assertEquals(System.getProperty("app.backend") + "download/patient", shadowOf(download).getUri().toString());
            java.nio.file.Files.write(java.nio.file.Paths.get(shadowOf(download).getDestination().getPath()), "apk".getBytes());
            app.sendBroadcast(new Intent(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, id));
            Intent install = null;
            for (int i = 0; i < 100 && install == null; i++) {
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
                java.util.concurrent.locks.LockSupport.parkNanos(50_000_000L);
                install = shadowOf(app).getNextStartedActivity();
            }
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("apk", new String(java.nio.file.Files.readAllBytes(new java.io.File(app.getFilesDir(), "edtpa.apk").toPath())));
        } finally {
            v.addProperty("latest", "1.8.3");
            v.addProperty("minimum", "1.0.0");
        }
    }

    @Test
    public void feedbackIsPostedAndEmptyIsRefused() throws Exception {
        AppSession s = login("13900018007");
        steps(s, "click:ll_main_aboutme,click:rl_aboutme_my_help,click:bt_reply_commit");
        assertEquals("提交内容不能为空", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
        assertTrue(s.front() instanceof ReplyActivity);
        press(s, DialogInterface.BUTTON_NEGATIVE);
        steps(s, "type:et_reply_content=the app is fine,wait:600,click:bt_reply_commit,wait:2000");
        assertEquals("感谢您的反馈，我们会尽快处理", toast());
        JsonObject f = backend.Server.running().store.list("feedbacks").get(backend.Server.running().store.list("feedbacks").size() - 1);
        assertEquals("the app is fine", f.get("content").getAsString());
        assertEquals(user("13900018007").get("huid").getAsString(), f.get("user").getAsString());
    }

    @Test
    public void customerServiceIsCalled() throws Exception {
        AppSession s = login("13900018008");
        steps(s, "click:ll_main_aboutme");
        s.find("tv_phone").performClick();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }

    @Test
    public void avatarFromTheGalleryIsUploadedAsMine() throws Exception {
        AppSession s = login("13900090201");
        String before = EhcPatientApplication.getInstance().getCurrentUser().getBean().getUpdate_time();
        steps(s, "click:ll_main_aboutme,click:rl_aboutme_card,click:rl_my_icon");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs())
            if (d.isShowing() && d.findViewById(R.id.button_photoButton) != null) d.findViewById(R.id.button_photoButton).performClick();
        java.io.File photo = java.io.File.createTempFile("photo", ".jpg");
        java.nio.file.Files.write(photo.toPath(), jpeg(64, 64));
        org.robolectric.shadows.ShadowActivity a = shadowOf(s.front());
        a.receiveResult(a.getNextStartedActivity(), android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        a.receiveResult(a.getNextStartedActivity(), android.app.Activity.RESULT_OK, new Intent().putExtra("crop_image", photo.getPath()));
        s.step("wait:2000");
        assertEquals("/user/" + user("13900090201").get("huid").getAsString() + "/avatar.jpg", user("13900090201").get("image").getAsString());
        assertEquals("上传成功", toast());
        // the avatar loader keys its cache on my update time: a new one shows the new picture
        assertNotEquals(before, EhcPatientApplication.getInstance().getCurrentUser().getBean().getUpdate_time());
        // edit my profile: the steps start from my own values; saving refreshes me and goes back
        steps(s, "click:rl_myinfo_brief,type:et_user_name=Zhao,click:btn_next,wait:600,click:btn_next,wait:600,click:btn_next,wait:2000");
        assertEquals("Zhao", user("13900090201").get("name").getAsString());
        assertEquals(65, user("13900090201").get("weight").getAsInt());
        assertEquals("MyActivity", s.front().getClass().getSimpleName());
        assertEquals("Zhao", ((TextView) s.find("tv_my_name")).getText().toString());
    }

    /** A photo taken with the camera becomes my avatar: the camera writes it through the link it is handed. */
    @Test
    public void avatarFromTheCameraIsUploadedAsMine() throws Exception {
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();   // the provider keeps the folders it saw first; each test here has its own
        AppSession s = login("13900090202");
        steps(s, "click:ll_main_aboutme,click:rl_aboutme_card,click:rl_my_icon");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs())
            if (d.isShowing() && d.findViewById(R.id.button_cameraButton) != null) d.findViewById(R.id.button_cameraButton).performClick();
        org.robolectric.shadows.ShadowActivity a = shadowOf(s.front());
        Intent camera = a.getNextStartedActivity();
        android.net.Uri out = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        try (java.io.OutputStream o = s.front().getContentResolver().openOutputStream(out)) {
            o.write(jpeg(64, 64));
        }
        a.receiveResult(camera, android.app.Activity.RESULT_OK, new Intent());
        Intent crop = a.getNextStartedActivity();
        a.receiveResult(crop, android.app.Activity.RESULT_OK, new Intent().putExtra("crop_image", crop.getStringExtra("path")));
        s.step("wait:2000");
        assertEquals("/user/" + user("13900090202").get("huid").getAsString() + "/avatar.jpg", user("13900090202").get("image").getAsString());
    }
}
