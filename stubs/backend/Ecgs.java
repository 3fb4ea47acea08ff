/*
 * Part of the backend stand-in (see Server): ECG records. A recording (ecgs/, PDF + EDF with its bpm, duration,
 * time and member) or an imported PDF (ecgs/upload/) becomes a record whose automatic result follows its heart
 * rate; its files are served at /ecg/{user}/{file}. Lists (paged, by member, result and date range), details,
 * notes, deletion, reference ECG images, the doctor-reading services and their orders (Orders; a paid order opens
 * a work order), the ECG words (catalog), a poster image, and statistics computed from the records.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static backend.Server.obj;

public class Ecgs {

    static final List<String> ABNORMAL = Arrays.asList("ABNORMAL", "SERIOUS", "AUTO_ABNORMAL", "AUTO_SERIOUS");
    static final String TIME = "yyyy-MM-dd HH:mm:ss", DAY = "yyyy-MM-dd";

    static void register(Server s) {
        Store st = s.store;
        Orders.onPaid.put("ecgread", o -> {
            if (!o.has("ecg")) return; // paid while being created: the route finishes it
            for (JsonObject e : st.list("ecgs")) {
                if (!o.get("ecg").getAsString().equals(e.get("huid").getAsString())) continue;
                e.addProperty("read_type", o.get("read_type").getAsString());
                e.addProperty("update_time", Server.now().replace('T', ' '));
                st.list("ecgworks").add(obj("huid", Server.huid(), "status", 0, "work_status", "WAITING", "order", o.get("huid").getAsString(),
                        "ecg", e.get("huid").getAsString(), "priority", priority(o.get("read_type").getAsString()), "create_time", Server.now()));
            }
        });
        s.on("POST", "ecgs/upload/", r -> {
            byte[] pdf = r.partBytes.isEmpty() ? null : r.partBytes.get(0);
            if (pdf == null) throw new Server.Fail(400, 4401, "no ECG file");
            JsonObject e = create(st, r, r.get("member_huid"));
            e.addProperty("measure_time", Server.now().replace('T', ' '));
            e.addProperty("bpm", bpmOf(pdf));
            e.addProperty("duration", 30);
            finish(st, e, pdf, null);
            return ecg(e);
        });
        s.on("POST", "ecgs/", r -> {
            byte[] pdf = r.files.get("pdf_file");
            if (pdf == null) throw new Server.Fail(400, 4401, "no ECG file");
            JsonObject e = create(st, r, r.get("member_huid"));
            String time = r.get("measure_time");
            e.addProperty("measure_time", time == null || time.isEmpty() ? Server.now().replace('T', ' ') : time);
            e.addProperty("bpm", intOf(r.get("bpm")));
            e.addProperty("duration", intOf(r.get("duration")));
            if (r.get("note") != null) e.addProperty("note", r.get("note"));
            finish(st, e, pdf, r.files.get("edf_file"));
            return ecg(e);
        });
        s.on("GET", "ecgs/references/", r -> {
            List<JsonObject> out = new ArrayList<>();
            String patient = r.get("patient_huid");
            for (JsonObject f : st.list("ecgrefs")) {
                if (!Me.mine(r, f) || (patient != null && !patient.equals(Orders.str(f, "patient")))) continue;
                JsonObject e = f.has("ecg") ? byHuid(st, f.get("ecg").getAsString()) : null;
                out.add(obj("ref_type", f.get("ref_type"), "oss_key", f.get("oss_key"), "ecg", e == null ? null : ecgBean(e)));
            }
            return out;
        });
        s.on("POST", "ecgs/references/", r -> {
            if (r.partBytes.isEmpty()) throw new Server.Fail(400, 4402, "no image");
            String name = r.partNames.get(0)[1];
            String key = "ecgref/" + Me.huid(r.user) + "/" + Server.huid() + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg");
            st.files.put("/" + key, r.partBytes.get(0));
            st.list("ecgrefs").removeIf(f -> Me.mine(r, f) && "COMPLETE".equals(Orders.str(f, "ref_type")));
            st.list("ecgrefs").add(obj("user", Me.huid(r.user), "patient", Me.huid(r.user), "ref_type", "COMPLETE", "oss_key", key,
                    "create_time", Server.now()));
            return obj("count", 1, "msg", "uploaded", "code", 0);
        });
        s.on("GET", "ecgs/services/", r -> st.catalog.get("ecg_services"));
        s.on("GET", "ecgs/", r -> {
            List<JsonObject> found = new ArrayList<>();
            String result = r.get("result_type"), start = r.get("start"), end = r.get("end");
            long from = start == null || start.isEmpty() ? Long.MIN_VALUE : millis(start, false);
            long to = end == null || end.isEmpty() ? Long.MAX_VALUE : millis(end, true);
            for (JsonObject e : of(st, r, r.get("member_huid") != null ? r.get("member_huid") : r.get("user_huid"))) {
                if (result != null && !result.isEmpty() && !resultFits(e, result)) continue;
                long t = millis(e.get("measure_time").getAsString(), false);
                if (t < from || t > to) continue;
                found.add(ecg(e));
            }
            String ordering = r.get("ordering");
            Comparator<JsonObject> byTime = Comparator.comparing(e -> e.get("measure_time").getAsString());
            String field = ordering == null ? "-measure_time" : ordering;
            if (field.replace("-", "").equals("update_time")) byTime = Comparator.comparing(e -> e.get("update_time").getAsString());
            found.sort(field.startsWith("-") ? byTime.reversed() : byTime);
            return r.query.containsKey("limit") || r.query.containsKey("offset") ? Server.page(r, found) : found;
        });
        s.on("GET", "ecgs/{}/poster/", r -> {
            JsonObject e = find(st, r, r.p(0));
            String path = "/ecg/" + e.get("user").getAsString() + "/" + e.get("huid").getAsString() + "_poster.jpg";
            st.files.put(path, poster(e));
            return (r.host == null ? "" : "http://" + r.host) + path;
        });
        s.on("POST", "ecgs/{}/note/", r -> {
            JsonObject e = find(st, r, r.p(0));
            e.addProperty("note", r.get("note") == null ? "" : r.get("note"));
            e.addProperty("update_time", Server.now().replace('T', ' '));
            String work = null;
            for (JsonObject w : st.list("ecgworks")) {
                if (w.get("ecg").getAsString().equals(e.get("huid").getAsString())) work = w.get("huid").getAsString();
            }
            return obj("msg", "note saved", "work", work, "huid", e.get("huid"), "reg_status", null, "order", null);
        });
        s.on("POST", "ecgs/{}/order/", r -> {
            JsonObject e = find(st, r, r.p(0));
            String readType = r.get("read_type");
            JsonObject service = null;
            for (JsonElement x : st.catalog.getAsJsonArray("ecg_services")) {
                if (x.getAsJsonObject().get("read_type").getAsString().equals(readType)) service = x.getAsJsonObject();
            }
            if (service == null || !service.get("enable").getAsBoolean()) throw new Server.Fail(400, 4403, "this reading service is not available");
            if (!"UNREAD".equals(e.get("read_type").getAsString())) throw new Server.Fail(400, 4404, "a reading of this ECG is already ordered");
            for (JsonObject o : st.list("orders")) {
                if ("ecgread".equals(Orders.str(o, "kind")) && e.get("huid").getAsString().equals(Orders.str(o, "ecg"))) Orders.close(st, o);
            }
            JsonObject o = Orders.create(r, st, "ecgread", 0x80000 | priority(readType), service.get("name").getAsString(),
                    service.get("price").getAsDouble());
            o.addProperty("ecg", e.get("huid").getAsString());
            o.addProperty("read_type", readType);
            if ("PAID".equals(o.get("order_status").getAsString())) Orders.onPaid.get("ecgread").accept(o);
            return Orders.resp(e.get("huid").getAsString(), o);
        });
        s.on("POST", "ecgs/{}/closeorder/", r -> {
            JsonObject e = find(st, r, r.p(0));
            int closed = 0;
            for (JsonObject o : st.list("orders")) {
                if ("ecgread".equals(Orders.str(o, "kind")) && e.get("huid").getAsString().equals(Orders.str(o, "ecg"))
                        && "UNPAID".equals(Orders.str(o, "order_status"))) {
                    Orders.close(st, o);
                    closed++;
                }
            }
            return obj("msg", closed > 0 ? "order closed" : "no open order");
        });
        s.on("GET", "ecgs/{}/", r -> ecg(find(st, r, r.p(0))));
        s.on("DELETE", "ecgs/{}/", r -> {
            JsonObject e = find(st, r, r.p(0));
            boolean referenced = false;
            for (JsonObject f : st.list("ecgrefs")) {
                if (e.get("huid").getAsString().equals(Orders.str(f, "ecg"))) referenced = true;
            }
            if (referenced && !"true".equalsIgnoreCase(r.get("force"))) throw new Server.Fail(400, 4405, "this ECG is a reference ECG");
            st.list("ecgs").remove(e);
            st.list("ecgrefs").removeIf(f -> e.get("huid").getAsString().equals(Orders.str(f, "ecg")));
            String dir = "/ecg/" + e.get("user").getAsString() + "/" + e.get("huid").getAsString();
            st.files.keySet().removeIf(k -> k.startsWith(dir));
            return obj("msg", "deleted");
        });
        s.on("GET", "ecg/{}/{}/", r -> {
            byte[] f = st.files.get("/ecg/" + r.p(0) + "/" + r.p(1));
            if (f == null) throw new Server.Fail(404, 404, "no such file");
            return new Server.Resp(200, f, Server.contentType(r.p(1)));
        });
        s.on("GET", "ecgworks/search/", r -> {
            List<JsonObject> out = new ArrayList<>();
            String order = r.get("order_huid");
            for (JsonObject w : st.list("ecgworks")) {
                JsonObject o = Orders.byHuid(st, w.get("order").getAsString());
                if (o == null || !Me.huid(r.user).equals(Orders.str(o, "user"))) continue;
                if (order != null && !order.equals(o.get("huid").getAsString())) continue;
                JsonObject e = byHuid(st, w.get("ecg").getAsString());
                out.add(obj("huid", w.get("huid"), "status", w.get("status"), "work_status", w.get("work_status"), "order", o,
                        "ecg", e == null ? null : ecgBean(e), "priority", w.get("priority"),
                        "result_type", e == null ? null : e.get("result_type"), "create_time", w.get("create_time")));
            }
            return out;
        });
        s.on("GET", "assets/ecgwords/", r -> st.catalog.get("ecgwords"));
        s.on("GET", "patients/{}/ecgstat/", r -> {
            List<JsonObject> ecgs = of(st, r, r.p(0));
            if (r.get("start_date") != null) {
                return statByDate(ecgs, r.get("start_date"), r.get("end_date"), r.get("freq"));
            }
            return statByInterval(ecgs, intOf(r.get("start")), intOf(r.get("end")), Math.max(1, intOf(r.get("interval"))));
        });
    }

    static int priority(String readType) {
        return "URGENT".equals(readType) ? 4 : "QUICK".equals(readType) ? 2 : 1;
    }

    static JsonObject create(Store st, Server.Req r, String memberHuid) {
        JsonObject e = obj("huid", Server.huid(), "user", Me.huid(r.user), "member_huid", null, "member", null, "note", "",
                "read_type", "UNREAD", "create_time", Server.now());
        if (memberHuid != null && !memberHuid.isEmpty() && !memberHuid.equals(Me.huid(r.user))) {
            JsonObject m = Members.mineOrNull(st, r, memberHuid);
            if (m == null) throw new Server.Fail(400, 4406, "no such member");
            e.addProperty("member_huid", memberHuid);
            e.add("member", Members.short_(m));
        }
        return e;
    }

    /** Stores the files, derives the automatic result from the heart rate and keeps the record. */
    static void finish(Store st, JsonObject e, byte[] pdf, byte[] edf) {
        String dir = "/ecg/" + e.get("user").getAsString() + "/";
        e.addProperty("file_name", e.get("huid").getAsString() + ".pdf");
        st.files.put(dir + e.get("huid").getAsString() + ".pdf", pdf);
        if (edf != null) st.files.put(dir + e.get("huid").getAsString() + ".edf", edf);
        e.addProperty("result_type", autoResult(e.get("bpm").getAsInt()));
        e.addProperty("update_time", Server.now().replace('T', ' '));
        st.list("ecgs").add(e);
    }

    static String autoResult(int bpm) {
        if (bpm <= 0) return "AUTO_INVALID";
        if (bpm >= 50 && bpm <= 100) return "AUTO_NORMAL";
        if (bpm >= 40 && bpm <= 150) return "AUTO_ABNORMAL";
        return "AUTO_SERIOUS";
    }

    /** The heart rate written in an imported PDF ("72 bpm", "HR: 72"), 0 when it shows none. */
    static int bpmOf(byte[] pdf) {
        String text = new String(pdf, StandardCharsets.ISO_8859_1);
        Matcher m = Pattern.compile("(\\d{2,3})\\s*(?:bpm|BPM)").matcher(text);
        if (m.find()) return Integer.parseInt(m.group(1));
        m = Pattern.compile("(?:HR|Heart Rate)\\s*[:=]?\\s*(\\d{2,3})").matcher(text);
        return m.find() ? Integer.parseInt(m.group(1)) : 0;
    }

    static boolean resultFits(JsonObject e, String filter) {
        String t = e.get("result_type").getAsString();
        if ("WARNINGS".equals(filter) || "ABNORMAL_ALL".equals(filter)) return ABNORMAL.contains(t);
        return Arrays.asList(filter.split(",")).contains(t);
    }

    static int intOf(String s) {
        if (s == null || s.isEmpty()) return 0;
        return (int) Math.round(Double.parseDouble(s));
    }

    static long millis(String text, boolean endOfDay) {
        try {
            String t = text.replace('T', ' ');
            if (t.length() <= 10) {
                long day = new SimpleDateFormat(DAY).parse(t).getTime();
                return endOfDay ? day + 86400000L - 1 : day;
            }
            return new SimpleDateFormat(TIME).parse(t.substring(0, Math.min(19, t.length()))).getTime();
        } catch (ParseException ex) {
            throw new Server.Fail(400, 4407, "bad date: " + text);
        }
    }

    static JsonObject byHuid(Store st, String huid) {
        for (JsonObject e : st.list("ecgs")) {
            if (e.get("huid").getAsString().equals(huid)) return e;
        }
        return null;
    }

    /** One of the user's ECGs (own or a member's); 404 otherwise. */
    static JsonObject find(Store st, Server.Req r, String huid) {
        JsonObject e = byHuid(st, huid);
        if (e == null || !Me.mine(r, e)) throw new Server.Fail(404, 404, "no such ECG");
        return e;
    }

    /** The user's ECGs of one patient: the user (no member) when the huid is the user's or absent, else the member's. */
    static List<JsonObject> of(Store st, Server.Req r, String patient) {
        List<JsonObject> out = new ArrayList<>();
        boolean self = patient == null || patient.isEmpty() || patient.equals(Me.huid(r.user));
        if (!self && Members.mineOrNull(st, r, patient) == null) return out;
        for (JsonObject e : st.list("ecgs")) {
            if (!Me.mine(r, e)) continue;
            String m = Orders.str(e, "member_huid");
            if (self ? m == null : patient.equals(m)) out.add(e);
        }
        return out;
    }

    /** As RealmPatientEcgObject and EcgDetailModel (bpm a number; report null until a doctor reads it). */
    static JsonObject ecg(JsonObject e) {
        return obj("huid", e.get("huid"), "file_name", e.get("file_name"), "measure_time", e.get("measure_time"), "bpm", e.get("bpm"),
                "duration", e.get("duration"), "result_type", e.get("result_type"), "read_type", e.get("read_type"), "note", e.get("note"),
                "update_time", e.get("update_time"), "member", e.get("member"), "member_huid", e.get("member_huid"),
                "report", e.has("report") ? e.get("report") : null);
    }

    /** As EcgBean (an ECG inside a work order or a reference). */
    static JsonObject ecgBean(JsonObject e) {
        return obj("huid", e.get("huid"), "measure_time", e.get("measure_time"), "result_type", e.get("result_type"),
                "read_type", e.get("read_type"), "file_name", e.get("file_name"));
    }

    /** A poster image of the ECG: its time, heart rate and result over a drawn trace. */
    static byte[] poster(JsonObject e) throws Exception {
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(720, 400, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 720, 400);
        g.setColor(new Color(255, 200, 200));
        for (int x = 0; x < 720; x += 20) g.drawLine(x, 120, x, 380);
        for (int y = 120; y <= 380; y += 20) g.drawLine(0, y, 720, y);
        g.setColor(new Color(200, 30, 30));
        g.setStroke(new BasicStroke(2));
        int bpm = Math.max(30, e.get("bpm").getAsInt());
        int beat = Math.max(20, 720 * 60 / (bpm * 6));
        int px = 0, py = 260;
        for (int x = 0; x < 720; x++) {
            int phase = x % beat;
            int y = phase == beat / 2 ? 160 : phase == beat / 2 + 1 ? 300 : 260;
            g.drawLine(px, py, x, y);
            px = x;
            py = y;
        }
        try {
            g.setColor(Color.BLACK);
            g.drawString("ECG " + e.get("measure_time").getAsString(), 20, 40);
            g.drawString("HR " + e.get("bpm").getAsInt() + " bpm   " + e.get("result_type").getAsString(), 20, 70);
        } catch (Throwable noFonts) {
            // a machine without fonts still gets the trace
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }

    static final String[] SERIES = {"全部", "正常", "异常", "严重", "无效"};

    static int category(JsonObject e) {
        String t = e.get("result_type").getAsString().replace("AUTO_", "");
        return "NORMAL".equals(t) ? 1 : "ABNORMAL".equals(t) ? 2 : "SERIOUS".equals(t) ? 3 : 4;
    }

    /** EcgStatBean over buckets: labels, one series per result (the first is all), and the totals. */
    static JsonObject stat(List<JsonObject> ecgs, List<long[]> buckets, List<String> labels, String first, String last) {
        int[][] counts = new int[SERIES.length][buckets.size()];
        int measured = 0, abnormal = 0;
        long bpmSum = 0;
        for (JsonObject e : ecgs) {
            long t = millis(e.get("measure_time").getAsString(), false);
            for (int i = 0; i < buckets.size(); i++) {
                if (t < buckets.get(i)[0] || t >= buckets.get(i)[1]) continue;
                counts[0][i]++;
                counts[category(e)][i]++;
                measured++;
                bpmSum += e.get("bpm").getAsInt();
                if (ABNORMAL.contains(e.get("result_type").getAsString())) abnormal++;
            }
        }
        JsonArray series = new JsonArray();
        for (int k = 0; k < SERIES.length; k++) {
            JsonArray data = new JsonArray();
            int total = 0;
            for (int c : counts[k]) {
                data.add(String.valueOf(c));
                total += c;
            }
            series.add(obj("name", SERIES[k], "total", total, "data", data));
        }
        return obj("measure_num", measured, "abnormal_num", abnormal, "avg_bpm", measured == 0 ? "0" : String.valueOf(Math.round((double) bpmSum / measured)),
                "first_date", first, "last_date", last, "labels", labels, "series", series);
    }

    /** Buckets of `freq` (DAILY, WEEKLY, MONTHLY) from start_date to end_date. */
    static JsonObject statByDate(List<JsonObject> ecgs, String startDate, String endDate, String freq) {
        long end = millis(endDate, true) + 1;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis(startDate, false));
        int field = "MONTHLY".equals(freq) ? Calendar.MONTH : Calendar.DAY_OF_MONTH;
        int step = "WEEKLY".equals(freq) ? 7 : 1;
        SimpleDateFormat label = new SimpleDateFormat("MONTHLY".equals(freq) ? "yyyy-MM" : "MM-dd");
        List<long[]> buckets = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        while (c.getTimeInMillis() < end && buckets.size() < 400) {
            long from = c.getTimeInMillis();
            labels.add(label.format(c.getTime()));
            c.add(field, step);
            buckets.add(new long[]{from, Math.min(end, c.getTimeInMillis())});
        }
        return stat(ecgs, buckets, labels, startDate, endDate);
    }

    /** Buckets `interval` days long, numbered start..end back from today (1 = the last `interval` days), oldest first. */
    static JsonObject statByInterval(List<JsonObject> ecgs, int start, int end, int interval) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        long tomorrow = c.getTimeInMillis() + 86400000L;
        List<long[]> buckets = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        SimpleDateFormat label = new SimpleDateFormat("MM-dd"), day = new SimpleDateFormat(DAY);
        for (int k = Math.max(end, start); k >= Math.min(start, end) && buckets.size() < 400; k--) {
            long to = tomorrow - (long) (k - 1) * interval * 86400000L;
            long from = to - (long) interval * 86400000L;
            buckets.add(new long[]{from, to});
            labels.add(label.format(new Date(from)));
        }
        if (buckets.isEmpty()) return stat(ecgs, buckets, labels, null, null);
        return stat(ecgs, buckets, labels, day.format(new Date(buckets.get(0)[0])), day.format(new Date(buckets.get(buckets.size() - 1)[1] - 1)));
    }
}
