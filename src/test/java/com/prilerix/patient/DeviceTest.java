package com.prilerix.patient;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.prilerix.patient.section.equipment.activity.AddEquipmentActivity;
import com.prilerix.patient.section.equipment.activity.BindServiceActivity;
import com.prilerix.zxing.android.CaptureActivity;
import com.prilerix.zxing.camera.CameraManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ECG device: bound by scanning its QR code from the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {

    /** Logged in on the Me tab with a new account. */
    static AppSession me(String phone) throws Exception {
        AppSession s = new AppSession();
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
        s.step("click:btn_bind_equipment");
        assertTrue(s.front() instanceof CaptureActivity);
        scan(s, "EH2018A0001");
        s.step("wait:800");
        assertEquals("SN18000001", user("13911200001").get("serialno").getAsString());
        assertTrue(String.valueOf(s.front()), s.front() instanceof BindServiceActivity);
    }

    /** The scanner in front sees a QR code holding text; its result goes back to the screen that opened it. */
    static void scan(AppSession s, String text) throws Exception {
        Activity scanner = s.front();
        showQr(scanner, text);
        s.stack.pop().pause().stop().destroy();
        shadowOf(s.front()).receiveResult(scanner.getIntent(), shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        s.stack.peek().restart().start().resume();
        s.settle();
    }

    /** The phone shows the preview surface of the front screen and its camera sees a QR code holding text. */
    static void showQr(Activity a, String text) throws Exception {
        for (SurfaceView sv : surfaces(a.getWindow().getDecorView())) {
            for (SurfaceHolder.Callback cb : shadowOf(sv).getFakeSurfaceHolder().getCallbacks()) cb.surfaceCreated(sv.getHolder());
        }
        Field f = CameraManager.class.getDeclaredField("camera");
        f.setAccessible(true);
        Camera camera = (Camera) f.get(CameraManager.getInstance());
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        int side = Math.min(size.width, size.height) / 2, x0 = (size.width - side) / 2, y0 = (size.height - side) / 2;
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        for (int y = 0; y < side; y++) for (int x = 0; x < side; x++) if (m.get(x, y)) frame[(y0 + y) * size.width + x0 + x] = 0;
        ShadowLooper.idleMainLooper();
        shadowOf(camera).invokePreviewCallback(frame);
        for (int i = 0; i < 100 && !a.isFinishing(); i++) { Thread.sleep(20); ShadowLooper.idleMainLooper(); }
    }

    static List<SurfaceView> surfaces(View v) {
        List<SurfaceView> out = new ArrayList<>();
        if (v instanceof SurfaceView) out.add((SurfaceView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(surfaces(((ViewGroup) v).getChildAt(i)));
        return out;
    }
}
