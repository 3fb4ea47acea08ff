package com.prilerix.patient;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 9, 10, 12, 19 (issue 8): recording an ECG with the audio device, imports and local ECGs. */
@RunWith(RobolectricTestRunner.class)
public class EcgRecordTest {

    /** Logs in as a new user with a complete profile and lands on the main screen. */
    static AppSession login(String phone) throws Exception {
        AppSession s = new AppSession();
        AppSession.account(phone, "abc123");
        s.step("prefs:isFrist=false");
        s.start();
        s.step("type:et_login_phone=" + phone);
        s.step("type:et_login_pwd=abc123");
        s.step("click:bt_login_login");
        run(s, 3000);
        return s;
    }

    /** Lets ms of the app's time pass in steps of 20 ms, with background work (audio, network) running alongside. */
    static void run(AppSession s, long ms) throws Exception {
        for (long i = 0; i < ms; i += 20) {
            Thread.sleep(20);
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
        assertTrue("ecg " + e, e.get("bpm").getAsInt() > 0);
        assertTrue(backend.Server.running().store.files.containsKey("/ecg/" + e.get("user").getAsString() + "/" + e.get("file_name").getAsString()));
    }
}
