/*
 * Part of the backend stand-in (see Server): the user's own medical records (with their images, served back),
 * the record types, feedback, and push messages (the list by type, paged, and the catalog of the latest per
 * type). Also the helpers other families use to push a message to a user and to show a user in short form.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Server.obj;

public class Me {

    static void register(Server s) {
        Store st = s.store;
        s.on("GET", "assets/medrecordtypes/", r -> st.catalog.get("medrecordtypes"));
        s.on("GET", "profile/records/", r -> {
            String patient = r.get("patient_huid");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : st.list("records")) {
                if (!mine(r, c)) continue;
                if (patient != null && !patient.isEmpty() && !patient.equals(Orders.str(c, "patient_huid"))) continue;
                out.add(0, record(st, c));
            }
            return out;
        });
        s.on("POST", "profile/records/", r -> {
            JsonObject c = obj("huid", Server.huid(), "user", huid(r.user), "patient_huid", r.get("patient_huid") == null ? huid(r.user) : r.get("patient_huid"),
                    "images", new JsonArray(), "create_time", Server.now());
            fillRecord(st, r, c);
            st.list("records").add(c);
            return record(st, c);
        });
        s.on("POST", "profile/records/{}/", r -> {
            JsonObject c = findRecord(st, r);
            if (r.get("images") != null) {
                JsonArray kept = new JsonArray();
                List<String> names = new ArrayList<>();
                for (String n : r.get("images").split(",")) if (!n.trim().isEmpty()) names.add(n.trim());
                for (JsonElement e : c.getAsJsonArray("images")) {
                    if (names.contains(e.getAsString())) kept.add(e);
                    else st.files.remove("/" + e.getAsString());
                }
                c.add("images", kept);
            }
            fillRecord(st, r, c);
            return record(st, c);
        });
        s.on("DELETE", "profile/records/{}/", r -> {
            JsonObject c = findRecord(st, r);
            st.list("records").remove(c);
            for (JsonElement e : c.getAsJsonArray("images")) st.files.remove("/" + e.getAsString());
            return obj("count", 1, "msg", "deleted", "code", 0);
        });
        s.on("POST", "feedbacks/", r -> {
            String content = r.get("content");
            if (content == null || content.trim().isEmpty()) throw new Server.Fail(400, 4301, "feedback is empty");
            st.list("feedbacks").add(obj("huid", Server.huid(), "user", huid(r.user), "title", r.get("title"), "content", content,
                    "create_time", Server.now()));
            return obj("count", st.list("feedbacks").size(), "msg", "thanks for the feedback", "code", 0);
        });
        // the list of one type of message, paged when limit/offset are asked, a plain list otherwise
        s.on("GET", "pushs/", r -> {
            String type = r.get("type");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : st.list("pushs")) {
                if (!mine(r, m)) continue;
                if (type != null && !type.isEmpty() && !type.equals(Orders.str(m, "type"))) continue;
                out.add(0, message(m));
            }
            if (r.query.containsKey("limit") || r.query.containsKey("offset")) return Server.page(r, out);
            return out;
        });
        // one entry per kind of message: the latest of that kind, or the kind's title alone while there is none
        s.on("GET", "pushs/catalog/", r -> {
            Map<String, JsonObject> latest = new LinkedHashMap<>();
            for (JsonElement e : st.catalog.getAsJsonArray("push_types")) {
                JsonObject t = e.getAsJsonObject();
                latest.put(t.get("type").getAsString(), obj("huid", null, "type", t.get("type").getAsString(), "title",
                        t.get("title").getAsString(), "alert", null, "code", 0, "extras", null, "item", null, "create_time", null, "timestamp", 0));
            }
            for (JsonObject m : st.list("pushs")) {
                if (mine(r, m)) latest.put(m.get("type").getAsString(), message(m));
            }
            return new ArrayList<>(latest.values());
        });
    }

    static String huid(JsonObject u) {
        return u.get("huid").getAsString();
    }

    static boolean mine(Server.Req r, JsonObject rec) {
        return huid(r.user).equals(Orders.str(rec, "user"));
    }

    /** A user as UserPhoneBean / UserTinyBean. */
    static JsonObject tiny(JsonObject u) {
        return obj("huid", u.get("huid"), "name", u.get("name"), "sex", u.get("sex"), "birthday", u.get("birthday"),
                "image", u.get("image"), "phone", u.get("phone"), "username", u.get("username"));
    }

    /** Pushes a message to a user: it shows in the user's message list (PushMessageModel), its extras tell what to open. */
    public static JsonObject push(Store st, String userHuid, String type, int code, String title, String alert, String item) {
        String time = Server.now();
        JsonObject extras = obj("type", type, "code", code, "item", item, "info", time);
        JsonObject m = obj("huid", Server.huid(), "user", userHuid, "type", type, "code", code, "title", title, "alert", alert,
                "item", item, "extras", Server.GSON.toJson(extras), "create_time", time, "timestamp", System.currentTimeMillis());
        st.list("pushs").add(m);
        return m;
    }

    /**
     * The push service's side: the payload (extras JSON) of the latest push sent to the account this phone registered
     * for push with (account/login/ registration_id), or null when none.
     */
    public static String latestPushFor(Store st, String registrationId) {
        List<JsonObject> all = st.list("pushs");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject u = st.users.get(all.get(i).get("user").getAsString());
            if (u != null && registrationId.equals(Orders.str(u, "push_id"))) return all.get(i).get("extras").getAsString();
        }
        return null;
    }

    static JsonObject message(JsonObject m) {
        JsonObject o = m.deepCopy();
        o.remove("user");
        return o;
    }

    static JsonObject findRecord(Store st, Server.Req r) {
        for (JsonObject c : st.list("records")) {
            if (c.get("huid").getAsString().equals(r.p(0)) && mine(r, c)) return c;
        }
        throw new Server.Fail(404, 404, "no such record");
    }

    /** Takes the record's fields and its new image files (stored and served at /records/{huid}/...). */
    static void fillRecord(Store st, Server.Req r, JsonObject c) {
        for (String k : new String[]{"admit_date", "admit_diag", "record_type"}) {
            if (r.get(k) != null) c.addProperty(k, r.get(k));
        }
        JsonArray images = c.getAsJsonArray("images");
        for (int i = 0; i < r.partNames.size(); i++) {
            String fn = r.partNames.get(i)[1];
            String ext = fn.contains(".") ? fn.substring(fn.lastIndexOf('.')) : ".jpg";
            String key = "records/" + c.get("huid").getAsString() + "/" + Server.huid() + ext;
            st.files.put("/" + key, r.partBytes.get(i));
            images.add(key);
        }
        c.addProperty("update_time", Server.now());
    }

    /** A record as PatientCaseBean; record_type_t is the type's name from the catalog. */
    static JsonObject record(Store st, JsonObject c) {
        JsonObject o = c.deepCopy();
        o.remove("user");
        String type = Orders.str(c, "record_type");
        String name = type;
        for (JsonElement e : st.catalog.getAsJsonArray("medrecordtypes")) {
            if (type != null && e.getAsJsonObject().has(type)) name = e.getAsJsonObject().get(type).getAsString();
        }
        o.addProperty("record_type_t", name);
        return o;
    }
}
