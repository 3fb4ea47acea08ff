/*
 * Part of the backend stand-in (see Server): family care between two accounts. A user shows a QR code (made
 * here as a PNG the server serves); another account that scans it (or knows the phone number) asks to be
 * related (POST cares/), the asked one accepts or rejects; related accounts send each other likes
 * (encouragement) and reminders (measure, look at an ECG). Each of these pushes a CARE message to the other side.
 */
package backend;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import static backend.Server.obj;

public class Family {

    static void register(Server s) {
        Store st = s.store;
        s.on("POST", "social/wechat/qrcode/{}/{}/", r -> {
            int seconds = st.catalog.get("care_qrcode_seconds").getAsInt();
            String ticket = Server.huid();
            String host = r.host == null ? "127.0.0.1" : r.host;
            String content = "http://" + host + "/cares/invite/" + ticket + "/";
            st.list("care_tickets").add(obj("ticket", ticket, "user", Me.huid(r.user), "app", r.p(0), "fun", r.p(1),
                    "expire", System.currentTimeMillis() + seconds * 1000L));
            st.files.put("/qrcode/" + ticket + ".png", qrPng(content));
            return obj("qrcode_url", "http://" + host + "/qrcode/" + ticket + ".png", "expire_seconds", seconds);
        });
        // what the QR code opens: who invites, and how to answer (POST cares/ with the ticket)
        s.open("GET", "cares/invite/{}/", r -> {
            for (JsonObject t : st.list("care_tickets")) {
                if (t.get("ticket").getAsString().equals(r.p(0)) && t.get("expire").getAsLong() > System.currentTimeMillis()) {
                    return Server.html("<p>" + name(st.users.get(t.get("user").getAsString())) + " invites you to relate as family.</p>"
                            + "<p>ticket: " + r.p(0) + "</p>");
                }
            }
            throw new Server.Fail(404, 404, "the QR code has expired");
        });
        // the other side asks to be related: by a scanned QR ticket or by phone number
        s.on("POST", "cares/", r -> {
            JsonObject peer = null;
            String ticket = r.get("ticket");
            if (ticket != null) {
                for (JsonObject t : st.list("care_tickets")) {
                    if (t.get("ticket").getAsString().equals(ticket) && t.get("expire").getAsLong() > System.currentTimeMillis()) {
                        peer = st.users.get(t.get("user").getAsString());
                    }
                }
                if (peer == null) throw new Server.Fail(400, 4801, "the QR code has expired");
            } else {
                peer = st.byPhone(String.valueOf(r.get("phone")));
                if (peer == null) throw new Server.Fail(400, 4802, "no account with this phone");
            }
            if (peer == r.user) throw new Server.Fail(400, 4803, "that is your own account");
            for (JsonObject c : st.list("cares")) {
                String status = c.get("status").getAsString();
                if (between(c, r.user, peer) && (status.equals("CREATED") || status.equals("ACCEPTED"))) {
                    throw new Server.Fail(400, 4804, "already related or asked");
                }
            }
            String relation = r.get("relation_type") == null ? "OTHER" : r.get("relation_type");
            JsonObject c = obj("id", st.nextId("cares"), "user", Me.huid(r.user), "peer", Me.huid(peer), "relation_type", relation,
                    "status", "CREATED", "create_time", now(), "update_time", now());
            st.list("cares").add(c);
            Me.push(st, Me.huid(peer), "CARE", 904, "亲情号关联", name(r.user) + "请求与您关联亲情号", c.get("id").getAsString());
            return care(st, c);
        });
        s.on("GET", "cares/", r -> {
            String status = r.get("status");
            if ("SUCCESS".equals(status)) status = "ACCEPTED";
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : st.list("cares")) {
                if (!involves(c, r.user)) continue;
                if (status != null && !status.isEmpty() && !status.equals(c.get("status").getAsString())) continue;
                out.add(0, care(st, c));
            }
            return out;
        });
        s.on("GET", "cares/{}/", r -> care(st, find(st, r, "cares")));
        s.on("DELETE", "cares/{}/", r -> {
            st.list("cares").remove(find(st, r, "cares"));
            return obj("count", 1, "msg", "deleted", "code", 0);
        });
        s.on("POST", "cares/{}/{}/", r -> {
            JsonObject c = find(st, r, "cares");
            String action = r.p(1);
            boolean asked = c.get("peer").getAsString().equals(Me.huid(r.user));
            if (!"CREATED".equals(c.get("status").getAsString())) throw new Server.Fail(400, 4805, "the request is " + c.get("status").getAsString());
            if (("accept".equals(action) || "reject".equals(action)) && asked) {
                c.addProperty("status", "accept".equals(action) ? "ACCEPTED" : "REJECTED");
            } else if ("cancel".equals(action) && !asked) {
                c.addProperty("status", "CANCELED");
            } else {
                throw new Server.Fail(400, 4806, "can't " + action + " this request");
            }
            c.addProperty("update_time", now());
            if (asked) Me.push(st, c.get("user").getAsString(), "CARE", 904, "亲情号关联",
                    name(r.user) + ("accept".equals(action) ? "已同意" : "已拒绝") + "您的关联请求", c.get("id").getAsString());
            return obj("count", 1, "msg", c.get("status").getAsString(), "code", 0);
        });
        // a related account encourages (like) or reminds (MEASURE: to measure, ECG: to look at an ECG)
        s.on("POST", "cares/likes/", r -> send(st, r, "likes", null));
        s.on("POST", "cares/reminders/", r -> send(st, r, "reminders", r.get("reminder_type") == null ? "MEASURE" : r.get("reminder_type")));
        s.on("GET", "cares/likes/{}/", r -> item(st, find(st, r, "care_likes")));
        s.on("GET", "cares/reminders/{}/", r -> item(st, find(st, r, "care_reminders")));
    }

    static JsonObject send(Store st, Server.Req r, String kind, String reminderType) {
        JsonObject peer = r.get("peer_huid") != null ? st.users.get(r.get("peer_huid")) : st.byPhone(String.valueOf(r.get("phone")));
        if (peer == null) throw new Server.Fail(400, 4807, "no such account");
        boolean related = false;
        for (JsonObject c : st.list("cares")) related |= between(c, r.user, peer) && "ACCEPTED".equals(c.get("status").getAsString());
        if (!related) throw new Server.Fail(400, 4808, "not related to this account");
        JsonObject i = obj("id", st.nextId("care_" + kind), "user", Me.huid(r.user), "peer", Me.huid(peer), "reminder_type", reminderType,
                "ecg_huid", r.get("ecg_huid"), "text", r.get("text"), "create_time", now());
        st.list("care_" + kind).add(i);
        int code = reminderType == null ? 902 : "ECG".equals(reminderType) ? 901 : 903;
        String alert = code == 902 ? name(r.user) + "为您点赞" : code == 901 ? name(r.user) + "请您查看心电图" : name(r.user) + "提醒您测量心电";
        Me.push(st, Me.huid(peer), "CARE", code, "亲情号", alert, i.get("id").getAsString());
        return item(st, i);
    }

    /** The care records' times, in the form the app's family screens parse (yyyy-MM-dd HH:mm:ss). */
    static String now() {
        return Server.now().replace('T', ' ');
    }

    static boolean involves(JsonObject c, JsonObject u) {
        return c.get("user").getAsString().equals(Me.huid(u)) || c.get("peer").getAsString().equals(Me.huid(u));
    }

    static boolean between(JsonObject c, JsonObject a, JsonObject b) {
        return involves(c, a) && involves(c, b);
    }

    static JsonObject find(Store st, Server.Req r, String list) {
        for (JsonObject c : st.list(list)) {
            if (c.get("id").getAsString().equals(r.p(0)) && involves(c, r.user)) return c;
        }
        throw new Server.Fail(404, 404, "not found");
    }

    static String name(JsonObject u) {
        return u.get("name").isJsonNull() ? u.get("phone").getAsString() : u.get("name").getAsString();
    }

    /** A relation as FamilyItemBean: both accounts in short form. */
    static JsonObject care(Store st, JsonObject c) {
        JsonObject o = c.deepCopy();
        o.add("user", Me.tiny(st.users.get(c.get("user").getAsString())));
        o.add("peer", Me.tiny(st.users.get(c.get("peer").getAsString())));
        return o;
    }

    /** A like or reminder as CareItemBean. */
    static JsonObject item(Store st, JsonObject i) {
        return care(st, i);
    }

    static byte[] qrPng(String content) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
