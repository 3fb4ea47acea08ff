/*
 * Part of the backend stand-in (see Server): consultations, six kinds with one shape and one set of handlers:
 * chats (a doctor), vchats (a doctor, VIP), rchats (the private doctor), tchats (a team), echats (a doctor about
 * an ECG) and gchats (the guider of a hospital visit). Creating one creates its order (Orders) at the price of
 * the doctor's or team's service or the platform's; the chat is CREATED until the order is paid, then PAID; the
 * patient's first question ("send") starts it (SENT) and its time runs from then (catalog "chat_hours"), after
 * which it is FINISHED. Also cancel and close, messages (text, or a file stored and served at
 * /chat/{chat}/{msg}{suffix}) with before/after/limit paging, the time left, and a comment on the doctor.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import static backend.Server.obj;

public class Chats {

    static final String[] KINDS = {"chats", "vchats", "rchats", "tchats", "echats", "gchats"};
    static final List<String> LIVE = Arrays.asList("SENT", "ONGOING");
    static final List<String> STARTED = Arrays.asList("SENT", "ONGOING", "FINISHED", "EXHAUSTED", "TERMINATED");
    static long lastStamp;

    static void register(Server s) {
        Store st = s.store;
        for (String kind : KINDS) {
            Orders.onPaid.put(kind, o -> {
                for (JsonObject c : st.list("chats")) {
                    if (o.get("huid").getAsString().equals(Orders.str(c, "order")) && "CREATED".equals(Orders.str(c, "status"))) status(c, "PAID");
                }
            });
        }
        s.on("GET", "rchats/messages/", r -> {
            List<JsonObject> chats = new ArrayList<>();
            for (JsonObject c : st.list("chats")) {
                if ("rchats".equals(Orders.str(c, "kind")) && Me.mine(r, c) && fits(r.get("doctor_huid"), Orders.str(c, "doctor"))) chats.add(c);
            }
            return messages(st, r, chats);
        });
        for (String kind : KINDS) {
            s.on("GET", kind + "/", r -> {
                List<JsonObject> out = new ArrayList<>();
                String patient = r.get("patient_huid");
                if (patient != null && !patient.isEmpty() && !patient.equals(Me.huid(r.user))) return out;
                for (JsonObject c : st.list("chats")) {
                    if (!kind.equals(Orders.str(c, "kind")) || !Me.mine(r, c)) continue;
                    if (!fits(r.get("doctor_huid"), Orders.str(c, "doctor")) || !fits(r.get("order_huid"), Orders.str(c, "order"))
                            || !fits(r.get("team_huid"), Orders.str(c, "team")) || !fits(r.get("ecg_huid"), Orders.str(c, "ecg"))
                            || !fits(r.get("guider_huid"), c.has("guider") && !c.get("guider").isJsonNull() ? c.getAsJsonObject("guider").get("huid").getAsString() : null)
                            || !fits(r.get("visit_huid"), Orders.str(c, "visit"))) continue;
                    out.add(0, chat(st, c));
                }
                return out;
            });
            s.on("POST", kind + "/", r -> create(st, r, kind));
            s.on("GET", kind + "/{}/messages/", r -> messages(st, r, List.of(find(st, r, kind, r.p(0)))));
            s.on("POST", kind + "/{}/messages/", r -> {
                JsonObject c = find(st, r, kind, r.p(0));
                return item(st, post(st, r, c, null));
            });
            if (kind.equals("chats")) s.on("POST", "chats/{}/comment/", r -> comment(st, r));
            s.on("GET", kind + "/{}/{}/", r -> {
                JsonObject c = find(st, r, kind, r.p(0));
                if (!"timeleft".equals(r.p(1))) throw new Server.Fail(404, 404, "no such attribute: " + r.p(1));
                return obj("timeleft", (float) timeLeft(st, c));
            });
            s.on("GET", kind + "/{}/", r -> chat(st, find(st, r, kind, r.p(0))));
            s.on("POST", kind + "/{}/{}/", r -> {
                JsonObject c = find(st, r, kind, r.p(0));
                String action = r.p(1), status = Orders.str(c, "status");
                if ("cancel".equals(action)) {
                    if (!Arrays.asList("CREATED", "PAID", "SENT").contains(status)) throw new Server.Fail(400, 4701, "本次对话无法取消");
                    closeOrder(st, c);
                    status(c, "CANCELED");
                    return Server.ok("canceled");
                }
                if ("close".equals(action)) {
                    if ("CREATED".equals(status)) {
                        closeOrder(st, c);
                        status(c, "CLOSED");
                    } else if (LIVE.contains(status)) {
                        status(c, "FINISHED");
                    }
                    return Server.ok("close");
                }
                return item(st, post(st, r, c, action));
            });
        }
    }

    static boolean fits(String asked, String value) {
        return asked == null || asked.isEmpty() || asked.equals(value);
    }

    static int hours(Store st, String kind) {
        return st.catalog.getAsJsonObject("chat_hours").get(kind).getAsInt();
    }

    static void status(JsonObject c, String status) {
        c.addProperty("status", status);
        c.addProperty("update_time", Server.now());
        if ("SENT".equals(status)) c.addProperty("start_time", System.currentTimeMillis());
    }

    /** A started chat whose time has run out is finished. */
    static void expire(Store st, JsonObject c) {
        if (LIVE.contains(Orders.str(c, "status")) && timeLeft(st, c) <= 0) status(c, "FINISHED");
    }

    static double timeLeft(Store st, JsonObject c) {
        String status = Orders.str(c, "status");
        long span = hours(st, c.get("kind").getAsString()) * 3600L;
        if ("PAID".equals(status)) return span;
        if (!LIVE.contains(status)) return 0;
        return Math.max(0, span - (System.currentTimeMillis() - c.get("start_time").getAsLong()) / 1000.0);
    }

    static void closeOrder(Store st, JsonObject c) {
        JsonObject o = c.has("order") && !c.get("order").isJsonNull() ? Orders.byHuid(st, c.get("order").getAsString()) : null;
        if (o != null) Orders.close(st, o);
    }

    static JsonObject find(Store st, Server.Req r, String kind, String huid) {
        for (JsonObject c : st.list("chats")) {
            if (c.get("huid").getAsString().equals(huid) && kind.equals(Orders.str(c, "kind")) && Me.mine(r, c)) {
                expire(st, c);
                return c;
            }
        }
        throw new Server.Fail(404, 404, "no such chat");
    }

    /** The doctor who serves the private-doctor (RCHAT) chats. */
    static JsonObject remoteDoctor(Store st) {
        for (JsonElement e : st.catalog.getAsJsonArray("doctors")) {
            for (JsonElement v : e.getAsJsonObject().getAsJsonArray("services")) {
                JsonObject x = v.getAsJsonObject();
                if ("RCHAT".equals(x.get("service_type").getAsString()) && x.get("enable").getAsBoolean()) return e.getAsJsonObject();
            }
        }
        throw new Server.Fail(400, 4702, "暂未开通此项服务");
    }

    /** POST X/: a new chat with its order, answered as OrderRespModel. */
    static Object create(Store st, Server.Req r, String kind) {
        String me = Me.huid(r.user);
        JsonObject c = obj("huid", Server.huid(), "kind", kind, "user", me, "doctor", null, "team", null, "guider", null, "visit", null,
                "ecg", null, "order", null, "status", "CREATED", "subject", null, "start_time", null, "create_time", Server.now(), "update_time", Server.now());
        double price;
        String title;
        switch (kind) {
            case "chats":
            case "vchats": {
                JsonObject d = Doctors.find(st, String.valueOf(r.get("doctor_huid")));
                price = Doctors.price(st, d, kind.equals("chats") ? "CHAT" : "VCHAT");
                title = (kind.equals("chats") ? "普通咨询 - " : "VIP咨询 - ") + d.get("name").getAsString();
                c.add("doctor", d.get("huid"));
                break;
            }
            case "rchats": {
                String dh = r.get("doctor_huid");
                JsonObject d = dh == null || dh.isEmpty() ? remoteDoctor(st) : Doctors.find(st, dh);
                price = Doctors.assetPrice(st, "RCHAT");
                title = "私人医生咨询 - " + d.get("name").getAsString();
                c.add("doctor", d.get("huid"));
                break;
            }
            case "tchats": {
                JsonObject t = Doctors.findTeam(st, String.valueOf(r.get("team_huid")));
                price = t.get("price").getAsDouble();
                title = "团队咨询 - " + t.get("name").getAsString();
                c.add("team", t.get("huid"));
                break;
            }
            case "echats": {
                JsonObject d = Doctors.find(st, String.valueOf(r.get("doctor_huid")));
                String ecg = r.get("ecg_huid");
                if (ecg != null && !ecg.isEmpty()) Ecgs.find(st, r, ecg);
                if (r.get("pay_type") == null) {
                    // the ask screen opens the chat it paid for
                    for (JsonObject x : st.list("chats")) {
                        if ("echats".equals(Orders.str(x, "kind")) && me.equals(Orders.str(x, "user")) && d.get("huid").getAsString().equals(Orders.str(x, "doctor"))
                                && "PAID".equals(Orders.str(x, "status")) && (ecg == null || ecg.isEmpty() || Orders.str(x, "ecg") == null || ecg.equals(Orders.str(x, "ecg")))) {
                            if (ecg != null && !ecg.isEmpty()) x.addProperty("ecg", ecg);
                            return resp(st, x);
                        }
                    }
                }
                price = Doctors.assetPrice(st, "ECHAT");
                title = "心电图咨询 - " + d.get("name").getAsString();
                c.add("doctor", d.get("huid"));
                c.addProperty("ecg", ecg == null || ecg.isEmpty() ? null : ecg);
                break;
            }
            default: {
                String visit = r.get("visit_huid");
                JsonObject v = null;
                for (JsonObject x : st.list("visits")) {
                    if (x.get("huid").getAsString().equals(visit) && Me.mine(r, x)) v = x;
                }
                if (v == null) throw new Server.Fail(404, 404, "no such visit");
                for (JsonObject x : st.list("chats")) {
                    if ("gchats".equals(Orders.str(x, "kind")) && visit.equals(Orders.str(x, "visit"))) return resp(st, x);
                }
                if (!v.has("guider") || v.get("guider").isJsonNull()) v.add("guider", st.catalog.getAsJsonArray("guiders").get(0));
                v.addProperty("chat_huid", c.get("huid").getAsString());
                c.addProperty("visit", visit);
                c.add("guider", v.get("guider"));
                JsonElement vo = v.has("order") ? v.get("order") : null;
                c.add("order", vo == null || vo.isJsonNull() ? null : vo.isJsonObject() ? vo.getAsJsonObject().get("huid") : vo);
                c.addProperty("status", "PAID");
                st.list("chats").add(c);
                return resp(st, c);
            }
        }
        int[] mask = {0x100001, 0x100002, 0x100008, 0x100004, 0x100010};
        JsonObject o = Orders.create(r, st, kind, mask[Arrays.asList(KINDS).indexOf(kind)], title, price);
        c.addProperty("order", o.get("huid").getAsString());
        if ("PAID".equals(o.get("order_status").getAsString())) c.addProperty("status", "PAID");
        st.list("chats").add(c);
        return resp(st, c);
    }

    /** A chat as the OrderRespModel of its creation. */
    static JsonObject resp(Store st, JsonObject c) {
        JsonObject o = c.get("order").isJsonNull() ? null : Orders.byHuid(st, c.get("order").getAsString());
        JsonObject chat = chat(st, c);
        JsonObject out = o == null ? obj("huid", c.get("huid"), "order", null, "value", "0.00", "cash", "0.00", "create_time", c.get("create_time"), "pay_result", null)
                : Orders.resp(c.get("huid").getAsString(), o);
        out.add("order", chat.getAsJsonObject("last_flow").get("order"));
        out.add("last_flow", chat.get("last_flow"));
        out.add("team", chat.get("team"));
        out.add("doctor", chat.get("doctor"));
        return out;
    }

    /** As PatientsConsultChatModel. */
    static JsonObject chat(Store st, JsonObject c) {
        expire(st, c);
        JsonObject u = st.users.get(c.get("user").getAsString());
        JsonObject o = c.get("order").isJsonNull() ? null : Orders.byHuid(st, c.get("order").getAsString());
        JsonObject order = null;
        if (o != null) {
            order = o.deepCopy();
            order.remove("user");
            order.remove("pay_result");
        }
        JsonObject visit = null;
        for (JsonObject v : st.list("visits")) {
            if (v.get("huid").getAsString().equals(Orders.str(c, "visit"))) visit = Visits.visit(st, v);
        }
        JsonObject last = null;
        for (JsonObject m : st.list("messages")) {
            if (m.get("chat").getAsString().equals(c.get("huid").getAsString())) last = m;
        }
        return obj("huid", c.get("huid"), "type", c.get("kind"),
                "patient", obj("huid", u.get("huid"), "name", u.get("name"), "sex", u.get("sex"), "birthday", u.get("birthday"), "phone", u.get("phone"),
                        "height", u.get("height"), "weight", u.get("weight"), "allergy", u.get("allergy"), "taboo", u.get("taboo"),
                        "common_medicine", u.get("common_medicine"), "channel", u.get("channel")),
                "doctor", c.get("doctor").isJsonNull() ? null : Doctors.doctor(st, Doctors.find(st, c.get("doctor").getAsString())),
                "team", c.get("team").isJsonNull() ? null : Doctors.team(st, Doctors.findTeam(st, c.get("team").getAsString())),
                "guider", c.get("guider"), "visit", visit,
                "last_flow", obj("huid", c.get("huid").getAsString() + "-flow", "chat_status", c.get("status"), "gid", c.get("huid"),
                        "subject", c.get("subject"), "create_time", c.get("create_time").getAsString().replace('T', ' '),
                        "update_time", c.get("update_time").getAsString().replace('T', ' '), "order", order),
                "last_msg", last == null ? null : item(st, last));
    }

    static final String[] CTYPES = {"chat", "vip", "reg", "team", "ecg", "visit"};

    /** Stores a message of the user on a chat: text (JSON body) or a file (multipart, ext in the query); `action` for chat actions. */
    static JsonObject post(Store st, Server.Req r, JsonObject c, String action) {
        String status = Orders.str(c, "status");
        if ("CREATED".equals(status)) throw new Server.Fail(400, 4703, "本次对话尚未支付");
        if (!"PAID".equals(status) && !LIVE.contains(status)) throw new Server.Fail(400, 4704, "本次对话已结束");
        JsonObject ext = new JsonObject();
        if (r.json != null && r.json.has("ext") && r.json.get("ext").isJsonObject()) ext = r.json.getAsJsonObject("ext").deepCopy();
        else if (r.get("ext") != null && r.get("ext").startsWith("{")) ext = new JsonParser().parse(r.get("ext")).getAsJsonObject();
        String msg = r.get("msg");
        if (action != null) {
            if (!ext.has("act")) ext.addProperty("act", action);
            if ("first".equals(Orders.str(ext, "act")) && msg != null) ext.addProperty("subject", msg);
            for (String k : new String[]{"treatment", "allergy", "medicine", "duration"}) {
                if (r.get(k) != null) ext.addProperty(k, r.get(k));
            }
        }
        String huid = Server.huid();
        String mtype = Orders.str(ext, "type");
        if (!r.partBytes.isEmpty()) {
            String name = r.partNames.get(0)[1];
            String suffix = name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
            st.files.put("/chat/" + c.get("huid").getAsString() + "/" + huid + suffix, r.partBytes.get(0));
            ext.addProperty("filename", name);
            ext.addProperty("suffix", suffix);
            if (!ext.has("file_length")) ext.addProperty("file_length", String.valueOf(r.partBytes.get(0).length));
            if (mtype == null) mtype = suffix.matches("(?i)\\.(jpg|jpeg|png|gif|webp)") ? "img" : suffix.matches("(?i)\\.(amr|mp3|wav|aac|m4a)") ? "audio" : "file";
        } else if (msg == null || msg.isEmpty()) {
            throw new Server.Fail(400, 4705, "empty message");
        }
        if (mtype == null) mtype = "txt";
        ext.addProperty("type", mtype);
        ext.addProperty("chuid", c.get("huid").getAsString());
        ext.addProperty("ctype", ctype(c));
        JsonObject m = obj("huid", huid, "chat", c.get("huid").getAsString(), "user", Me.huid(r.user), "mtype", mtype, "timestamp", stamp(),
                "msg", msg, "ext", ext, "to", r.get("to"), "target_type", r.get("target_type"));
        st.list("messages").add(m);
        if ("PAID".equals(status)) {
            status(c, "SENT");
            if (c.get("subject").isJsonNull()) c.addProperty("subject", msg == null ? "" : msg);
        } else {
            c.addProperty("update_time", Server.now());
        }
        return m;
    }

    /**
     * A text of the chat's doctor, team or guider (huid `from`), as their side posts it: kept with the patient's, so
     * the chat's messages hold it. The IM server hands it to the patient's phone too.
     */
    public static JsonObject say(Store st, String chat, String from, String text) {
        JsonObject c = null;
        for (JsonObject x : st.list("chats")) if (x.get("huid").getAsString().equals(chat)) c = x;
        if (c == null) throw new Server.Fail(404, 404, "no such chat");
        JsonObject ext = obj("type", "txt", "chuid", chat, "ctype", ctype(c));
        if (!c.get("visit").isJsonNull()) ext.add("visit_huid", c.get("visit"));
        JsonObject m = obj("huid", Server.huid(), "chat", chat, "user", from, "mtype", "txt", "timestamp", stamp(),
                "msg", text, "ext", ext, "to", null, "target_type", null);
        st.list("messages").add(m);
        c.addProperty("update_time", Server.now());
        return m;
    }

    /** A message's time: now, after the last one's. */
    static synchronized long stamp() {
        return lastStamp = Math.max(lastStamp + 1, System.currentTimeMillis());
    }

    /** The `ctype` its messages carry. */
    public static String ctype(JsonObject c) {
        return CTYPES[Arrays.asList(KINDS).indexOf(c.get("kind").getAsString())];
    }

    /** A doctor, team or guider by huid (who writes on the other side of a chat), or null. */
    static JsonObject staff(Store st, String huid) {
        for (String kind : new String[]{"doctors", "teams", "guiders"}) {
            for (JsonElement e : st.catalog.getAsJsonArray(kind)) {
                if (e.getAsJsonObject().get("huid").getAsString().equals(huid)) return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** As ChatItemModel. */
    static JsonObject item(Store st, JsonObject m) {
        JsonObject u = st.users.get(m.get("user").getAsString());
        if (u == null) u = staff(st, m.get("user").getAsString());
        return obj("huid", m.get("huid"), "mtype", m.get("mtype"), "timestamp", m.get("timestamp"),
                "user", u == null ? null : obj("huid", u.get("huid"), "name", u.get("name"), "sex", u.get("sex"), "birthday", u.get("birthday"), "image", u.get("image")),
                "parsed_data", obj("huid", m.get("huid"), "msg", m.get("msg"), "ext", m.get("ext")));
    }

    /** Time of a before/after bound: a message huid, epoch millis, or yyyy-MM-dd HH:mm:ss. */
    static long bound(Store st, String v) {
        for (JsonObject m : st.list("messages")) {
            if (m.get("huid").getAsString().equals(v)) return m.get("timestamp").getAsLong();
        }
        if (v.matches("\\d{10,}")) return Long.parseLong(v);
        return Ecgs.millis(v, false);
    }

    /** ChatMessagesModel of the chats' messages between before and after: the newest `limit` (the oldest after `after` alone). */
    static JsonObject messages(Store st, Server.Req r, List<JsonObject> chats) {
        String before = r.get("before"), after = r.get("after");
        long lo = after == null || after.isEmpty() ? Long.MIN_VALUE : bound(st, after);
        long hi = before == null || before.isEmpty() ? Long.MAX_VALUE : bound(st, before);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject m : st.list("messages")) {
            long t = m.get("timestamp").getAsLong();
            boolean ofChats = false;
            for (JsonObject c : chats) ofChats |= c.get("huid").getAsString().equals(m.get("chat").getAsString());
            if (ofChats && t > lo && t < hi) found.add(m);
        }
        Comparator<JsonObject> byTime = Comparator.comparingLong(m -> m.get("timestamp").getAsLong());
        boolean fromOldest = (before == null || before.isEmpty()) && after != null && !after.isEmpty();
        found.sort(fromOldest ? byTime : byTime.reversed());
        int limit = r.get("limit") == null || r.get("limit").isEmpty() ? 20 : Integer.parseInt(r.get("limit"));
        List<JsonObject> page = new ArrayList<>(found.subList(0, Math.min(limit, found.size())));
        String ordering = r.get("ordering");
        if (ordering != null && !ordering.isEmpty()) page.sort(ordering.startsWith("-") ? byTime.reversed() : byTime);
        List<JsonObject> results = new ArrayList<>();
        for (JsonObject m : page) results.add(item(st, m));
        return obj("count", found.size(), "next", null, "previous", null, "results", results);
    }

    /** POST chats/{huid}/comment/: the patient's rating of the doctor of a started chat (one per chat). */
    static JsonObject comment(Store st, Server.Req r) {
        JsonObject c = null;
        for (JsonObject x : st.list("chats")) {
            if (Me.mine(r, x) && (x.get("huid").getAsString().equals(r.p(0)) || r.p(0).equals(Orders.str(x, "order")))) c = x;
        }
        if (c == null) throw new Server.Fail(404, 404, "no such chat");
        expire(st, c);
        if (!STARTED.contains(Orders.str(c, "status"))) throw new Server.Fail(400, 4706, "本次对话尚未开始");
        if (c.get("doctor").isJsonNull()) throw new Server.Fail(400, 4707, "no doctor to comment on");
        JsonObject d = Doctors.find(st, c.get("doctor").getAsString());
        String chatHuid = c.get("huid").getAsString();
        st.list("comments").removeIf(x -> chatHuid.equals(x.getAsJsonObject("chat").get("huid").getAsString()));
        st.list("comments").add(obj("chat", obj("huid", chatHuid), "doctor", obj("huid", d.get("huid"), "name", d.get("name")),
                "patient", obj("huid", r.user.get("huid"), "name", r.user.get("name")), "rank", Float.parseFloat(r.get("rank") == null ? "5" : r.get("rank")),
                "subranks", r.get("subranks") == null ? null : Integer.parseInt(r.get("subranks")), "content", r.get("content"), "create_time", Server.now().replace('T', ' ')));
        return obj("msg", "comment saved", "code", 0);
    }
}
