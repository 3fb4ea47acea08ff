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
import java.util.Deque;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a session with the app: the phone's screen and fingers, with Robolectric as the phone.
 * It starts the launcher activity that the manifest names, then follows the steps of -Dapp.steps
 * (comma separated): click:ID, type:ID=TEXT ($sms in TEXT is the code of the last SMS received), back, wait[:MS] (real and app time; default 1000), restart (close every screen and start the
 * launcher again; stored data stays), prefs:KEY=true|false (a flag the app keeps in its preferences),
 * account:PHONE=PASSWORD (an account made earlier on another phone, profile complete). After each step it prints the foreground screen and saves a screenshot in
 * target/screenshots/. Activities that the app starts come to the front; finished ones leave it.
 * Its name does not end in Test, so `mvn test` leaves it to RunApp and the start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSession {

    final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    int shot;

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
                View v = find(kv[1]);
                System.out.println("[app] click " + kv[1] + " -> " + (v != null && v.performClick()));
                break;
            case "type":
                String[] it = kv[1].split("=", 2);
                ((EditText) find(it[0])).setText(it[1].replace("$sms", String.valueOf(backend.Server.running().store.lastSms)));
                break;
            case "back":
                front().onBackPressed();
                break;
            case "wait":
                // the app's background work (network, files) runs in real time; its results come back on the main looper
                long ms = kv.length > 1 ? Long.parseLong(kv[1]) : 1000;
                for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
                    Thread.sleep(20);
                    settle();
                }
                ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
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
                stack.pop().pause().stop().destroy();
                if (!stack.isEmpty()) stack.peek().restart().start().resume();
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

    public View find(String idName) {
        Activity a = front();
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        Dialog d = ShadowDialog.getLatestDialog();
        View v = d != null && d.isShowing() && d.getWindow() != null ? d.getWindow().getDecorView().findViewById(id) : null;
        return v != null ? v : a.findViewById(id);
    }

    void report(String step) throws Exception {
        Activity a = front();
        System.out.println("[app] after '" + step + "': " + (a == null ? "no activity" : a.getClass().getName()));
        if (a == null) return;
        StringBuilder sb = new StringBuilder();
        dump(a.getWindow().getDecorView(), sb, "  ");
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && d.getWindow() != null) {
            sb.append("  [dialog]\n");
            dump(d.getWindow().getDecorView(), sb, "    ");
        }
        System.out.print(sb);
        View root = a.getWindow().getDecorView();
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bmp));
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
}
