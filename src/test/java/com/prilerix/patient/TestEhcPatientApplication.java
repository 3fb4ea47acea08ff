package com.prilerix.patient;

import java.io.File;

import backend.Server;
import backend.Store;

/**
 * The app as the host runs it here (Robolectric picks this class by its name): before the app starts, the backend
 * stand-in is started on this machine, once, and the app's `app.backend` setting points at it; what a phone keeps
 * per process (the event bus, the last tap's time, the ECG device's singletons) starts empty.
 */
public class TestEhcPatientApplication extends EhcPatientApplication {

    @Override
    public void onCreate() {
        // each test starts the app anew, as a new process on a phone: the event bus of the last one goes
        try {
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            java.lang.reflect.Field lastClick = com.prilerix.framework_common.util.ClickUtils.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            lastClick.set(null, 0L);
            for (Class<?> single : new Class<?>[]{com.prilerix.ecg.device.EcgDevice.class, com.prilerix.ecg.device.AudioDecoder.class}) {
                java.lang.reflect.Field instance = single.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // a phone's public folders (Download, ...) lie in its external storage, and an app targeting SDK 28 keeps the
        // legacy view of that storage (LegacyStorageDownloadRequest)
        org.robolectric.shadows.ShadowEnvironment.setExternalStoragePublicDirectory(android.os.Environment.getExternalStorageDirectory().toPath());
        org.robolectric.shadows.ShadowEnvironment.setIsExternalStorageLegacy(getApplicationInfo().targetSdkVersion < android.os.Build.VERSION_CODES.Q);
        if (Server.running() == null) {
            try {
                Server server = new Server(new Store(Store.loadCatalog(new File("stubs/backend/catalog.json"))));
                int port = server.start(Integer.getInteger("backend.port", 0));
                System.setProperty("app.backend", "http://127.0.0.1:" + port + "/");
                System.out.println("[backend] listening on http://127.0.0.1:" + port + "/");
            } catch (Exception e) {
                throw new IllegalStateException("backend stand-in did not start", e);
            }
        }
        super.onCreate();
    }
}
