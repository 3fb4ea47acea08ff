/*
 * Part of the backend stand-in (see Server): doctors and teams from the catalog ("doctors", "teams"), the doctor
 * search (paged), a doctor's services and the comments patients posted on their chats, a team and its doctors,
 * and the services the platform sells outside a doctor (assets/services/, catalog "asset_services": ECHAT,
 * RCHAT, ICE_REGISTER ...).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backend.Server.obj;

public class Doctors {

    static void register(Server s) {
        Store st = s.store;
        s.on("GET", "doctors/search/", r -> {
            String keyword = r.get("keyword");
            boolean personal = "true".equalsIgnoreCase(r.get("personal"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : st.catalog.getAsJsonArray("doctors")) {
                JsonObject d = e.getAsJsonObject();
                if (personal && !d.get("personal").getAsBoolean()) continue;
                if (keyword != null && !keyword.isEmpty() && !matches(d, keyword)) continue;
                out.add(doctor(st, d));
            }
            return Server.page(r, out);
        });
        s.on("GET", "doctors/recommend/", r -> {
            for (JsonElement e : st.catalog.getAsJsonArray("doctors")) {
                for (JsonElement v : e.getAsJsonObject().getAsJsonArray("services")) {
                    if ("ECHAT".equals(v.getAsJsonObject().get("service_type").getAsString()) && v.getAsJsonObject().get("enable").getAsBoolean()) {
                        return doctor(st, e.getAsJsonObject());
                    }
                }
            }
            throw new Server.Fail(404, 404, "no doctor reads ECGs now");
        });
        s.on("GET", "doctors/{}/services/", r -> services(st, find(st, r.p(0))));
        s.on("GET", "doctors/{}/", r -> {
            // an ECG's huid names the doctor who read it (its work order's doctor)
            for (JsonObject w : st.list("ecgworks")) {
                if (w.get("ecg").getAsString().equals(r.p(0)) && w.has("doctor")) return doctor(st, find(st, w.get("doctor").getAsString()));
            }
            return doctor(st, find(st, r.p(0)));
        });
        s.on("GET", "comments/", r -> {
            List<JsonObject> out = new ArrayList<>();
            String doctor = r.get("doctor_huid");
            for (JsonObject c : st.list("comments")) {
                if (doctor == null || doctor.equals(c.getAsJsonObject("doctor").get("huid").getAsString())) out.add(0, c);
            }
            return out;
        });
        s.on("GET", "teams/", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : st.catalog.getAsJsonArray("teams")) out.add(team(st, e.getAsJsonObject()));
            return out;
        });
        s.on("GET", "teams/{}/doctors/", r -> {
            JsonObject t = findTeam(st, r.p(0));
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : t.getAsJsonArray("doctors")) {
                JsonObject m = e.getAsJsonObject();
                out.add(obj("team_doctor_huid", t.get("huid").getAsString() + "-" + m.get("huid").getAsString(), "team_id", t.get("huid"),
                        "doctor", doctor(st, find(st, m.get("huid").getAsString())), "join_time", m.get("join_time")));
            }
            return out;
        });
        s.on("GET", "teams/{}/", r -> team(st, findTeam(st, r.p(0))));
        s.on("GET", "assets/services/", r -> {
            String type = r.get("service_type");
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : st.catalog.getAsJsonArray("asset_services")) {
                JsonObject a = e.getAsJsonObject();
                if (type == null || type.isEmpty() || type.equals(a.get("service_type").getAsString())) out.add(a);
            }
            return out;
        });
    }

    static boolean matches(JsonObject d, String keyword) {
        for (String k : new String[]{"name", "hosp_name", "dept_name", "skill", "title_t"}) {
            if (d.has(k) && !d.get(k).isJsonNull() && d.get(k).getAsString().contains(keyword)) return true;
        }
        return false;
    }

    /** The catalog doctor of a huid; 404 when there is none. */
    static JsonObject find(Store st, String huid) {
        for (JsonElement e : st.catalog.getAsJsonArray("doctors")) {
            if (e.getAsJsonObject().get("huid").getAsString().equals(huid)) return e.getAsJsonObject();
        }
        throw new Server.Fail(404, 404, "no such doctor");
    }

    static JsonObject findTeam(Store st, String huid) {
        for (JsonElement e : st.catalog.getAsJsonArray("teams")) {
            if (e.getAsJsonObject().get("huid").getAsString().equals(huid)) return e.getAsJsonObject();
        }
        throw new Server.Fail(404, 404, "no such team");
    }

    /** A doctor's services as ServiceModel. */
    static List<JsonObject> services(Store st, JsonObject d) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : d.getAsJsonArray("services")) {
            JsonObject v = e.getAsJsonObject().deepCopy();
            v.addProperty("huid", d.get("huid").getAsString() + "-" + v.get("service_type").getAsString());
            v.add("doctor_huid", d.get("huid"));
            v.add("auth_state", d.get("auth_state"));
            out.add(v);
        }
        return out;
    }

    /** The price of a doctor's enabled service of a type; 400 when the doctor does not offer it. */
    static double price(Store st, JsonObject d, String serviceType) {
        for (JsonElement e : d.getAsJsonArray("services")) {
            JsonObject v = e.getAsJsonObject();
            if (serviceType.equals(v.get("service_type").getAsString()) && v.get("enable").getAsBoolean()) return v.get("price").getAsDouble();
        }
        throw new Server.Fail(400, 4201, "医生暂未开通此项服务");
    }

    /** The price of a platform service (assets/services/) of a type; 400 when it is not offered. */
    static double assetPrice(Store st, String serviceType) {
        for (JsonElement e : st.catalog.getAsJsonArray("asset_services")) {
            JsonObject a = e.getAsJsonObject();
            if (serviceType.equals(a.get("service_type").getAsString()) && a.get("enable").getAsBoolean()) return a.get("default_price").getAsDouble();
        }
        throw new Server.Fail(400, 4202, "暂未开通此项服务");
    }

    /** A doctor as DoctorBean: the catalog entry with its services; follow_count counts the patients who chatted. */
    static JsonObject doctor(Store st, JsonObject d) {
        JsonObject o = d.deepCopy();
        JsonArray services = new JsonArray();
        for (JsonObject v : services(st, d)) services.add(v);
        o.add("services", services);
        java.util.Set<String> patients = new java.util.HashSet<>();
        for (JsonObject c : st.list("chats")) {
            if (d.get("huid").getAsString().equals(Orders.str(c, "doctor")) && !"CREATED".equals(Orders.str(c, "status"))) patients.add(Orders.str(c, "user"));
        }
        o.addProperty("follow_count", String.valueOf(d.get("follow_count").getAsInt() + patients.size()));
        return o;
    }

    /** A short doctor for a team's leader (LeaderBean). */
    static JsonObject leader(JsonObject d) {
        return obj("huid", d.get("huid"), "name", d.get("name"), "sex", d.get("sex"), "image", d.get("image"), "title_t", d.get("title_t"),
                "hosp_name", d.get("hosp_name"), "dept_name", d.get("dept_name"));
    }

    /** A team as TeamBean: leader, doctors and the channel; patient_count and chatting_count from its chats. */
    static JsonObject team(Store st, JsonObject t) {
        JsonArray doctors = new JsonArray();
        for (JsonElement e : t.getAsJsonArray("doctors")) doctors.add(doctor(st, find(st, e.getAsJsonObject().get("huid").getAsString())));
        java.util.Set<String> patients = new java.util.HashSet<>();
        int chatting = 0;
        for (JsonObject c : st.list("chats")) {
            if (!t.get("huid").getAsString().equals(Orders.str(c, "team")) || "CREATED".equals(Orders.str(c, "status"))) continue;
            patients.add(Orders.str(c, "user"));
            if ("SENT".equals(Orders.str(c, "status")) || "ONGOING".equals(Orders.str(c, "status"))) chatting++;
        }
        return obj("huid", t.get("huid"), "name", t.get("name"), "brief", t.get("brief"), "leader", leader(find(st, t.get("leader").getAsString())),
                "doctors", doctors, "price", t.get("price"), "prescore", t.get("prescore"), "score", t.get("score"), "rank", t.get("rank"),
                "auth_state", t.get("auth_state"), "patient_count", patients.size(), "chatting_count", chatting, "channel", st.catalog.get("channel"));
    }
}
