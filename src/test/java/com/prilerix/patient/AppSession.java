package com.prilerix.patient;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a session with the app: the phone's screen and fingers, with Robolectric as the phone.
 * It starts the launcher activity that the manifest names, then follows the steps of -Dapp.steps
 * (comma separated): click:ID, type:ID=TEXT ($sms in TEXT is the code of the last SMS received; ID may name a view
 * holding the field), back, wait[:MS] (real and app time; default 1000), restart (close every screen and start the
 * launcher again; stored data stays), prefs:KEY=true|false (a flag the app keeps in its preferences),
 * account:PHONE=PASSWORD (an account made earlier on another phone, profile complete), item:ID=N (a finger taps row
 * N of a list), longitem:ID=N and longclick:ID (a long press on a row or a view), touch:ID[=X;Y] (a tap at X;Y dp
 * of the view, its centre by default), drag:ID=left|right|up|down[/DP] (a finger drags across the view, by DP dp or
 * 3/4 of it), menu:ID (picks that entry of the context or pop-up menu on top, else of the screen's toolbar menu),
 * location:LAT;LON (the phone's GPS position), qr:TEXT (the camera sees a QR code holding TEXT),
 * ecg:on|mains|leadoff|off (the ECG device), care:FROM:PASSWORD=TO/ask|like|measure|ecg (a relative's phone acts),
 * push:received|message|opened (the latest push the backend sent to this phone). A view without an id is found by
 * its text or hint; with a dialog on top, a finger reaches only that dialog. After each step it prints the foreground
 * screen, the dialogs and pop-up on top of it and the toasts the step raised, and saves a screenshot of them in
 * target/screenshots/. Activities that the app starts come to the front; finished ones leave it.
 * What other apps, the network and the doctors do: pdf:NAME (another app opens the ECG PDF Download/NAME with the app),
 * photo: (the picker, gallery or camera the app asked hands back a photo), network:off|on, app:PACKAGE=VERSION (another
 * app is installed), doctor:read|say=TEXT (a doctor reads my ordered ECG, or writes in my latest consult), notification
 * (taps the latest notification).
 * Its name does not end in Test, so `mvn test` leaves it to RunApp and the start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSession {

    final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    int shot, toasts;

    @Test
    public void run() throws Exception {
        String steps = System.getProperty("app.steps", "");
        start();
        report("start");
        for (String step : steps.split(",")) {
            if (!step.trim().isEmpty()) {
                step(step.trim());
                report(step.trim());
            }
        }
    }

    /** Launches the MAIN/LAUNCHER activity of the manifest, with every permission the app asks for granted. */
    public Activity start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null) {
            shadowOf(app).grantPermissions(info.requestedPermissions);
        }
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo ri = app.getPackageManager().resolveActivity(launch, 0);
        launch.setClassName(app, ri.activityInfo.name);
        open(launch);
        return front();
    }

    public Activity front() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    public void step(String step) throws Exception {
        String[] kv = step.split(":", 2);
        switch (kv[0]) {
            case "click":
                View v = reach(kv[1]);
                // a finger's tap: a view that takes no taps leaves it to the one around it; a disabled one does nothing
                while (v != null && !v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
                System.out.println("[app] click " + kv[1] + " -> " + (v != null && v.isEnabled() && v.performClick()));
                break;
            case "type":
                String[] it = kv[1].split("=", 2);
                EditText field = (EditText) shown(reach(it[0]), f -> f instanceof EditText);
                if (field != null) field.setText(it[1].replace("$sms", String.valueOf(backend.Server.running().store.lastSms)));
                System.out.println("[app] type " + it[0] + " -> " + (field != null));
                break;
            case "back":
                // the back key goes to the window on top: a dialog or a pop-up that takes keys closes first
                android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                View top = roots().get(popup != null && popup.isShowing() && !popup.isFocusable() && roots().size() > 1 ? 1 : 0);
                if (top == front().getWindow().getDecorView()) front().onBackPressed();
                else for (int action : new int[]{android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP}) top.dispatchKeyEvent(new android.view.KeyEvent(action, android.view.KeyEvent.KEYCODE_BACK));
                break;
            case "wait":
                // the app's background work (network, files) runs in real time; its results come back on the main looper
                long ms = kv.length > 1 ? Long.parseLong(kv[1]) : 1000;
                for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
                    // real time (Robolectric makes Thread.sleep here move only the app's clock)
                    java.util.concurrent.locks.LockSupport.parkNanos(20_000_000L);
                    ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
                    settle();
                }
                break;
            case "item":
                String[] li = kv[1].split("=", 2);
                System.out.println("[app] item " + kv[1] + " -> " + tapRow(reach(li[0]), Integer.parseInt(li[1]), 0));
                break;
            case "longitem":
                String[] lr = kv[1].split("=", 2);
                System.out.println("[app] longitem " + kv[1] + " -> " + tapRow(reach(lr[0]), Integer.parseInt(lr[1]), LONG_PRESS));
                break;
            case "longclick":
            case "touch":
            case "drag":
                System.out.println("[app] " + step + " -> " + finger(kv[0], kv[1]));
                break;
            case "menu":
                System.out.println("[app] menu " + kv[1] + " -> " + menu(kv[1]));
                break;
            case "location":
                String[] ll = kv[1].split(";", 2);
                android.location.Location loc = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
                loc.setLatitude(Double.parseDouble(ll[0]));
                loc.setLongitude(Double.parseDouble(ll[1]));
                loc.setTime(System.currentTimeMillis());
                loc.setAccuracy(5f);
                shadowOf((android.location.LocationManager) RuntimeEnvironment.getApplication()
                        .getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(loc);
                break;
            case "qr":
                showQr(front(), kv[1]);
                break;
            case "ecg":
                // the recording's countdown ring animates: frames come at the display's pace, as on a phone (by
                // default Robolectric moves the app's clock on with every frame asked for)
                org.robolectric.shadows.ShadowChoreographer.setPaused(true);
                EcgDeviceSource.step(kv[1]);
                break;
            case "push":
                String extras = backend.Me.latestPushFor(backend.Server.running().store,
                        cn.jpush.android.api.JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication()));
                String action = "cn.jpush.android.intent." + (kv[1].equals("opened") ? "NOTIFICATION_OPENED" : kv[1].equals("message") ? "MESSAGE_RECEIVED" : "NOTIFICATION_RECEIVED");
                System.out.println("[app] push " + kv[1] + " " + extras + " -> " + (extras != null
                        && cn.jpush.android.api.JPushInterface.deliver(RuntimeEnvironment.getApplication(), action, extras) >= 0));
                break;
            case "care":
                care(kv[1]);
                break;
            case "account":
                String[] acc = kv[1].split("=", 2);
                account(acc[0], acc[1]);
                break;
            case "restart":
                while (!stack.isEmpty()) stack.pop().pause().stop().destroy();
                start();
                break;
            case "prefs":
                String[] pv = kv[1].split("=", 2);
                RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().getPackageName(), 0)
                        .edit().putBoolean(pv[0], Boolean.parseBoolean(pv[1])).commit();
                break;
            case "pdf":
                openPdf(kv[1]);
                break;
            case "photo":
                System.out.println("[app] photo -> " + photo(front()));
                break;
            case "network":
                network(kv[1].equals("on"));
                break;
            case "app":
                install(kv[1].split("=", 2)[0], Integer.parseInt(kv[1].split("=", 2)[1]));
                break;
            case "doctor":
                doctor(kv[1]);
                break;
            case "notification":
                notification();
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
        settle();
    }

    /** Runs what is due on the main looper, brings started activities to the front and drops finished ones. */
    public void settle() throws Exception {
        for (int round = 0; round < 20; round++) {
            ShadowLooper.idleMainLooper();
            Intent next = null;
            for (ActivityController<? extends Activity> c : stack) {
                next = shadowOf(c.get()).getNextStartedActivity();
                if (next != null) break;
            }
            if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            boolean changed = false;
            if (next != null && next.getComponent() != null
                    && RuntimeEnvironment.getApplication().getPackageName().equals(next.getComponent().getPackageName())) {
                if (!stack.isEmpty()) stack.peek().pause().stop();
                open(next);
                changed = true;
            } else if (next != null) {
                System.out.println("[app] intent for another app: " + next);
            }
            while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                Activity done = stack.pop().pause().stop().destroy().get();
                if (!stack.isEmpty()) {
                    deliverResult(done, stack.peek().get());
                    stack.peek().restart().start().resume();
                }
                changed = true;
            }
            if (!changed) return;
        }
    }

    @SuppressWarnings("unchecked")
    void open(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        stack.push(c);
        // as on a phone: an activity that finishes in onCreate is destroyed without being started
        c.create();
        if (c.get().isFinishing()) {
            stack.pop();
            c.destroy();
        } else {
            c.start().postCreate(null).resume().visible();
        }
        settle();
    }

    /**
     * An account made earlier on another phone: registered on the backend with the SMS code it sends, with the
     * profile completed (name, sex, birthday), as its register and profile screens would.
     */
    public static void account(String phone, String password) throws Exception {
        backend.Store st = backend.Server.running().store;
        String base = System.getProperty("app.backend");
        post(base + "captcha/", "{\"phone\":\"" + phone + "\"}", null);
        String tokens = post(base + "account/register/", "{\"phone\":\"" + phone + "\",\"password\":\"" + password
                + "\",\"captcha\":\"" + st.captchaOf(phone) + "\",\"client_id\":\"patient\"}", null);
        String token = new com.google.gson.JsonParser().parse(tokens).getAsJsonObject().get("access_token").getAsString();
        post(base + "account/", "{\"name\":\"Li\",\"sex\":\"M\",\"birthday\":\"1970-10-01\",\"height\":170,\"weight\":65}", token);
    }

    static String post(String url, String json, String token) throws Exception {
        okhttp3.Request.Builder b = new okhttp3.Request.Builder().url(url);
        okhttp3.RequestBody body = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), json);
        b = url.endsWith("account/") ? b.patch(body) : b.post(body);
        if (token != null) b.header("Authorization", "bearer " + token);
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(b.build()).execute()) {
            return r.body().string();
        }
    }

    /**
     * The shown view with that id name (a view the code made without an id: with that text or hint): in the popup or
     * dialogs on top first (newest first), then the screen.
     */
    public View find(String idName) {
        Activity a = front();
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        for (View root : roots()) {
            View v = shown(root, id != 0 ? x -> x.getId() == id : x -> x instanceof TextView
                    && (idName.equals(((TextView) x).getText().toString()) || idName.equals(String.valueOf(((TextView) x).getHint()))));
            if (v != null) return v;
        }
        return id != 0 ? a.findViewById(id) : null;
    }

    /** The view as a finger reaches it: a dialog on top takes every tap, so a view behind it is out of reach (null). */
    View reach(String idName) {
        View v = find(idName);
        if (v == null) return null;
        for (View w : roots()) {
            if (w == v.getRootView() || w == front().getWindow().getDecorView()) return v;
            if (!w.getClass().getSimpleName().startsWith("Popup")) break;
        }
        System.out.println("[app] " + idName + " is behind the dialog on top: the tap does nothing");
        return null;
    }

    static View shown(View v, java.util.function.Predicate<View> p) {
        if (v == null || v.getVisibility() != View.VISIBLE) return null;
        if (p.test(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View child = ((ViewGroup) v).getChildAt(i);
                // a pager's pages beside the one shown are off the screen
                if (v instanceof android.support.v4.view.ViewPager && v.getWidth() > 0
                        && (child.getLeft() - v.getScrollX() >= v.getWidth() || child.getRight() - v.getScrollX() <= 0)) continue;
                View found = shown(child, p);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The windows on the screen, the top one first: the front screen's popup and dialogs (newest first), the screen. */
    List<View> roots() {
        List<View> roots = new ArrayList<>();
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) roots.add(popup.getContentView().getRootView());
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog d = dialogs.get(i);
            if (d.isShowing() && d.getWindow() != null) roots.add(d.getWindow().getDecorView());
        }
        // another screen's windows went with it
        roots.removeIf(w -> owner(w.getContext()) != null && owner(w.getContext()) != front());
        roots.add(front().getWindow().getDecorView());
        return roots;
    }

    static Activity owner(android.content.Context c) {
        while (!(c instanceof Activity) && c instanceof android.content.ContextWrapper) c = ((android.content.ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? (Activity) c : null;
    }

    static final long LONG_PRESS = 1000;

    /** touch:ID[=X;Y] and longclick:ID[=X;Y] (where on the view, in dp; its centre by default), drag:ID=DIRECTION[/DP]. */
    boolean finger(String kind, String spec) {
        String[] a = spec.split("[=/]", 3);
        View v = reach(a[0]);
        if (v == null) return false;
        float dp = v.getResources().getDisplayMetrics().density, w = v.getWidth(), h = v.getHeight();
        if (!kind.equals("drag")) {
            String[] xy = a.length > 1 ? a[1].split(";") : new String[]{"" + w / 2 / dp, "" + h / 2 / dp};
            return press(v, Float.parseFloat(xy[0]) * dp, Float.parseFloat(xy[1]) * dp, 0, 0, kind.equals("touch") ? 0 : LONG_PRESS);
        }
        float d = a.length > 2 ? Float.parseFloat(a[2]) * dp : (a[1].matches("left|right") ? w : h) * 3 / 4;
        float dx = a[1].equals("left") ? -d : a[1].equals("right") ? d : 0, dy = a[1].equals("up") ? -d : a[1].equals("down") ? d : 0;
        return press(v, (w - dx) / 2, (h - dy) / 2, dx, dy, 100);
    }

    /**
     * A finger down at x,y (pixels) of view v, moved by dx,dy and lifted after ms of the app's time: the touch events
     * go to v's window as the phone sends them, v scrolled into sight first.
     */
    static boolean press(View v, float x, float y, float dx, float dy, long ms) {
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        View root = v.getRootView();
        long down = android.os.SystemClock.uptimeMillis();
        boolean handled = root.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0));
        for (int i = 1; i <= 10; i++) {
            ShadowLooper.idleMainLooper(ms / 10, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (dx != 0 || dy != 0) root.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(),
                    android.view.MotionEvent.ACTION_MOVE, at[0] + x + dx * i / 10, at[1] + y + dy * i / 10, 0));
        }
        handled &= root.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, at[0] + x + dx, at[1] + y + dy, 0));
        // the frames that follow: a list answers a tap once the row's pressed state has shown, a pager settles on its page
        Canvas frame = new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            root.draw(frame);
        }
        return handled;
    }

    /** Picks the menu entry with that id: in the context or pop-up menu on top, else in the screen's toolbar menu (its overflow too). */
    boolean menu(String idName) {
        int id = front().getResources().getIdentifier(idName, "id", front().getPackageName());
        if (id == 0) return false;
        for (View root : roots()) {
            View v = shown(root, x -> x instanceof android.widget.AdapterView && entry((android.widget.AdapterView<?>) x, id) >= 0
                    || x instanceof android.support.v7.widget.Toolbar && ((android.support.v7.widget.Toolbar) x).getMenu().findItem(id) != null
                    && ((android.support.v7.widget.Toolbar) x).getMenu().findItem(id).isVisible());
            if (v instanceof android.widget.AdapterView) ((android.widget.AdapterView<?>) v).performItemClick(null, entry((android.widget.AdapterView<?>) v, id), id);
            else if (v != null) ((android.support.v7.widget.Toolbar) v).getMenu().performIdentifierAction(id, 0);
            if (v != null) return true;
        }
        return false;
    }

    /** The row of a shown menu's list that holds the entry with that id, or -1. */
    static int entry(android.widget.AdapterView<?> list, int id) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof android.view.MenuItem && ((android.view.MenuItem) list.getAdapter().getItem(i)).getItemId() == id) return i;
        }
        return -1;
    }

    /** A finger on row n of a list (AdapterView or RecyclerView), scrolled into view: a tap, or held for hold ms. */
    static boolean tapRow(View list, int n, long hold) {
        if (list == null) return false;
        if (list instanceof android.support.v7.widget.RecyclerView) {
            ((android.support.v7.widget.RecyclerView) list).scrollToPosition(n);
        } else if (row(list, n) == null) {
            ((android.widget.AdapterView<?>) list).setSelection(n);
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        ShadowLooper.idleMainLooper();
        View row = row(list, n);
        return row != null && press(row, row.getWidth() / 2f, row.getHeight() / 2f, 0, 0, hold);
    }

    static View row(View list, int n) {
        if (list instanceof android.support.v7.widget.RecyclerView) {
            android.support.v7.widget.RecyclerView.ViewHolder h = ((android.support.v7.widget.RecyclerView) list).findViewHolderForAdapterPosition(n);
            return h == null ? null : h.itemView;
        }
        if (!(list instanceof android.widget.AdapterView)) return ((ViewGroup) list).getChildAt(n); // a grid of tiles
        return ((android.widget.AdapterView<?>) list).getChildAt(n - ((android.widget.AdapterView<?>) list).getFirstVisiblePosition());
    }

    /** As the phone does: an activity started for a result hands its result to its caller when it finishes. */
    static void deliverResult(Activity done, Activity caller) {
        try {
            shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        } catch (NullPointerException startedWithoutResult) {
            // started with startActivity: nobody waits for a result
        }
    }

    /** The front screen's camera preview surfaces appear and the app's camera sees a QR code holding text (one NV21 preview frame). */
    static void showQr(Activity a, String text) throws Exception {
        List<android.view.SurfaceView> surfaces = new ArrayList<>();
        Deque<View> todo = new ArrayDeque<>(java.util.Collections.singleton(a.getWindow().getDecorView()));
        while (!todo.isEmpty()) {
            View v = todo.pop();
            if (v instanceof android.view.SurfaceView) surfaces.add((android.view.SurfaceView) v);
            if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) todo.push(((ViewGroup) v).getChildAt(i));
        }
        for (android.view.SurfaceView sv : surfaces) {
            for (android.view.SurfaceHolder.Callback cb : shadowOf(sv).getFakeSurfaceHolder().getCallbacks()) cb.surfaceCreated(sv.getHolder());
        }
        java.lang.reflect.Field f = com.prilerix.zxing.camera.CameraManager.class.getDeclaredField("camera");
        f.setAccessible(true);
        android.hardware.Camera camera = (android.hardware.Camera) f.get(com.prilerix.zxing.camera.CameraManager.getInstance());
        android.hardware.Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 255);
        int side = Math.min(size.width, size.height) / 2, x0 = (size.width - side) / 2, y0 = (size.height - side) / 2;
        com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, side, side);
        for (int y = 0; y < side; y++) for (int x = 0; x < side; x++) if (m.get(x, y)) frame[(y0 + y) * size.width + x0 + x] = 0;
        ShadowLooper.idleMainLooper();
        shadowOf(camera).invokePreviewCallback(frame);
        // the decoder runs on its own thread; its answer comes back on the main looper
        for (int i = 0; i < 100 && !a.isFinishing(); i++) {
            java.util.concurrent.locks.LockSupport.parkNanos(20_000_000L);
            ShadowLooper.idleMainLooper();
        }
    }

    /** FROM:PASSWORD=TO/KIND: a relative with an earlier account FROM acts toward account TO on their own phone. */
    static void care(String spec) throws Exception {
        String[] cf = spec.split("[:=/]", 4);
        String base = System.getProperty("app.backend");
        String tok = new com.google.gson.JsonParser().parse(post(base + "token/", "{\"phone\":\"" + cf[0] + "\",\"password\":\"" + cf[1] + "\"}", null))
                .getAsJsonObject().get("access_token").getAsString();
        String to = "{\"phone\":\"" + cf[2] + "\"";
        System.out.println("[app] care " + cf[3] + " -> " + (cf[3].equals("ask") ? post(base + "cares/", to + ",\"relation_type\":\"PARENT\"}", tok)
                : cf[3].equals("like") ? post(base + "cares/likes/", to + "}", tok)
                : post(base + "cares/reminders/", to + ",\"reminder_type\":\"" + cf[3].toUpperCase() + "\"}", tok)));
    }

    void report(String step) throws Exception {
        Activity a = front();
        System.out.println("[app] after '" + step + "': " + (a == null ? "no activity" : a.getClass().getName()));
        for (List<android.widget.Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts(); toasts < shown.size(); toasts++) {
            android.widget.Toast t = shown.get(toasts);
            System.out.println("[toast] " + (t.getView() == null ? org.robolectric.util.ReflectionHelpers.getField(shadowOf(t), "text")
                    : ((TextView) shown(t.getView(), x -> x instanceof TextView)).getText()));
        }
        if (a == null) return;
        StringBuilder sb = new StringBuilder();
        dump(a.getWindow().getDecorView(), sb, "  ");
        for (View w : roots()) {
            if (w == a.getWindow().getDecorView()) continue;
            sb.append(w.getClass().getSimpleName().startsWith("Popup") ? "  [popup]\n" : "  [dialog]\n");
            dump(w, sb, "    ");
        }
        System.out.print(sb);
        View root = a.getWindow().getDecorView();
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            canvas.drawColor(android.graphics.Color.BLACK);
            // the screen, then each window on top of it where the phone puts it, with the alpha and dim it asks for
            List<View> windows = roots();
            for (int i = windows.size() - 1; i >= 0; i--) {
                View w = windows.get(i);
                if (!(w.getLayoutParams() instanceof android.view.WindowManager.LayoutParams)) continue;
                android.view.WindowManager.LayoutParams lp = (android.view.WindowManager.LayoutParams) w.getLayoutParams();
                if ((lp.flags & android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) canvas.drawColor(android.graphics.Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
                android.graphics.Rect at = new android.graphics.Rect();
                android.view.Gravity.apply(lp.gravity, w.getWidth(), w.getHeight(), new android.graphics.Rect(0, 0, bmp.getWidth(), bmp.getHeight()), lp.x, lp.y, at);
                canvas.saveLayerAlpha(at.left, at.top, at.right, at.bottom, (int) (lp.alpha * 255));
                canvas.translate(at.left, at.top);
                w.draw(canvas);
                canvas.restore();
            }
            File dir = new File(System.getProperty("app.shots", "target/screenshots"));
            dir.mkdirs();
            File f = new File(dir, String.format("step%02d.png", shot++));
            try (FileOutputStream out = new FileOutputStream(f)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("[app] screenshot " + f.getPath());
        }
    }

    static void dump(View v, StringBuilder sb, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String name = null;
        if (v.getId() != View.NO_ID) {
            try {
                name = v.getResources().getResourceEntryName(v.getId());
            } catch (Exception ignored) {
                // an id made in code has no name
            }
        }
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
        if (name != null || (text != null && text.length() > 0)) {
            sb.append(indent).append(name != null ? "#" + name + " " : "").append(text != null && text.length() > 0 ? "\"" + text + "\"" : "")
                    .append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), sb, indent);
        }
    }

    /** Another app opens the ECG PDF Download/NAME (put there first) with this app: the VIEW intent the manifest takes. */
    void openPdf(String name) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File pdf = new File(android.os.Environment.getExternalStorageDirectory(), "Download/" + name);
        pdf.getParentFile().mkdirs();
        java.nio.file.Files.write(pdf.toPath(), EcgRecordTest.PDF.replaceFirst("\n", "\n% HR 72 bpm\n").getBytes());
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(android.net.Uri.fromFile(pdf), "application/pdf").setPackage(app.getPackageName());
        open(view.setClassName(app, app.getPackageManager().resolveActivity(view, 0).activityInfo.name));
    }

    /**
     * A new photo (a JPEG in DCIM/) is handed back: by the image picker screen in front, or by the gallery or camera
     * (another app) that the front screen last asked for one.
     */
    static String photo(Activity a) throws Exception {
        File f = new File(android.os.Environment.getExternalStorageDirectory(), "DCIM/photo" + System.currentTimeMillis() + ".jpg");
        f.getParentFile().mkdirs();
        Bitmap bmp = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(0xFF2E7D32);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        if (a instanceof me.nereo.multi_image_selector.MultiImageSelectorActivity) {
            a.setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", new ArrayList<>(java.util.Collections.singletonList(f.getPath()))));
            a.finish();
            return f.getPath();
        }
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        if (asked == null || asked.intent.getComponent() != null) return "nothing asked for a photo";
        android.net.Uri out = asked.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        if (out != null) java.nio.file.Files.copy(f.toPath(), new File(out.getPath()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, out != null ? null : new Intent().setData(android.net.Uri.fromFile(f)));
        return f.getPath();
    }

    /**
     * The phone's network goes off or on. Off, the phone reports no network, no host name resolves (as on a phone
     * without one: UnknownHostException; every connection goes through a proxy whose name no lookup answers) and
     * nothing answers (the backend stand-in stops).
     */
    static void network(boolean on) throws Exception {
        for (String[] p : new String[][]{{"http.proxyHost", "[no network"}, {"http.proxyPort", "80"}, {"http.nonProxyHosts", ""}}) {
            if (on) System.clearProperty(p[0]);
            else System.setProperty(p[0], p[1]);
        }
        shadowOf((android.net.ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(on ? org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                        android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED) : null);
        if (on) backend.Server.running().start(java.net.URI.create(System.getProperty("app.backend")).getPort());
        else backend.Server.running().stop();
    }

    /** Another app is installed: PACKAGE at VERSION code, with a launcher screen. */
    static void install(String pkg, int version) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.versionCode = version;
        shadowOf(pm).installPackage(pi);
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new android.content.pm.ActivityInfo();
        ri.activityInfo.packageName = pkg;
        ri.activityInfo.name = pkg + ".MainActivity";
        shadowOf(pm).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), ri);
    }

    /**
     * The doctor's side, for the logged-in user: read (the ECG doctor reads the first of my ECGs whose reading I ordered,
     * and the backend pushes it to me) or say=TEXT (the doctor, team or guider of my latest consult writes TEXT in it,
     * through the IM server).
     */
    void doctor(String act) throws Exception {
        backend.Store st = backend.Server.running().store;
        String me = EhcPatientApplication.getInstance().getCurrentUser().getBean().getHuid();
        if (act.equals("read")) {
            for (com.google.gson.JsonObject w : st.list("ecgworks")) {
                for (com.google.gson.JsonObject e : st.list("ecgs")) {
                    if (w.has("doctor") || !e.get("huid").equals(w.get("ecg")) || !me.equals(e.get("user").getAsString())) continue;
                    w.addProperty("doctor", DoctorTest.WANG);
                    e.addProperty("result_type", "NORMAL");
                    e.addProperty("update_time", backend.Server.now().replace('T', ' '));
                    e.add("report", new com.google.gson.JsonParser().parse("{\"words\":[\"1\"],\"opinion\":\"未见明显异常\",\"update_time\":\"" + e.get("update_time").getAsString() + "\"}"));
                    backend.Me.push(st, me, "ECG", 301, "心电报告", "医生已完成判读", e.get("huid").getAsString());
                    System.out.println("[app] doctor read " + e.get("huid").getAsString());
                    return;
                }
            }
            System.out.println("[app] doctor read -> no reading ordered");
            return;
        }
        com.google.gson.JsonObject chat = null;
        for (com.google.gson.JsonObject c : st.list("chats")) if (me.equals(c.get("user").getAsString())) chat = c;
        String kind = chat.get("kind").getAsString(), huid = chat.get("huid").getAsString();
        com.hyphenate.chat.EMMessage m = ChatTest.fromDoctor(huid, backend.Chats.ctype(chat), "txt", act.split("=", 2)[1]);
        m.setFrom(!chat.get("doctor").isJsonNull() ? chat.get("doctor").getAsString()
                : !chat.get("guider").isJsonNull() ? chat.getAsJsonObject("guider").get("huid").getAsString() : chat.get("team").getAsString());
        if (!chat.get("visit").isJsonNull()) m.setAttribute("visit_huid", chat.get("visit").getAsString());
        // the doctor's side posts it to the backend too, which keeps it among the chat's messages
        com.google.gson.JsonObject kept = backend.Chats.say(st, huid, m.getFrom(), act.split("=", 2)[1]);
        m.setAttribute("huid", kept.get("huid").getAsString());
        m.setMsgTime(kept.get("timestamp").getAsLong());
        ChatTest.inFront(this);
        ChatTest.deliver(m);
        System.out.println("[app] " + m.getFrom() + " says in " + kind + " " + huid);
    }

    /** The user opens the notification shade and taps the app's latest notification. */
    static void notification() throws Exception {
        android.app.NotificationManager nm = (android.app.NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        List<android.app.Notification> all = shadowOf(nm).getAllNotifications();
        android.app.Notification n = all.isEmpty() ? null : all.get(all.size() - 1);
        System.out.println("[app] notification " + (n == null ? "none" : n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE) + ": "
                + n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)));
        if (n != null) n.contentIntent.send();
    }
}
