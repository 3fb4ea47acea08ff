/*
 * Part of the backend stand-in (see Server): hospital visits (the green channel). The hospital catalog
 * (provinces, cities, hospitals, departments with their price, their doctors) comes from catalog.json; the
 * user keeps visitors (who goes to the hospital); a visit is booked for a visitor at a department (multipart,
 * with files) and confirmed by the service desk at once (CONFIRMED, plan date = the expected date), paid through
 * Orders (then PAID), edited while unpaid, cancelled or closed; each change of
 * visit_status is kept in its status list and pushed to the user.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backend.Server.obj;

public class Visits {

    static void register(Server s) {
        Store st = s.store;
        s.on("GET", "assets/provinces/", r -> filter(st, "provinces", r, null, null));
        s.on("GET", "assets/cities/", r -> filter(st, "cities", r, "prov_id", "prov_id"));
        s.on("GET", "assets/hospitals/", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject h : filter(st, "hospitals", r, "prov_id", "prov_id")) {
                if (match(r, "city_id", h.get("city_id"))) out.add(h);
            }
            return out;
        });
        s.on("GET", "assets/departments/", r -> filter(st, "departments", r, "hosp_id", "hosp_id"));
        s.on("GET", "assets/doctors/", r -> filter(st, "experts", r, "dept_id", "dept_id"));

        s.on("GET", "visitors/", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject v : st.list("visitors")) if (Me.mine(r, v)) out.add(visitor(v));
            return out;
        });
        s.on("POST", "visitors/", r -> {
            JsonObject v = obj("id", st.nextId("visitors"), "user", Me.huid(r.user));
            fillVisitor(r, v, true);
            st.list("visitors").add(v);
            return visitor(v);
        });
        s.on("GET", "visitors/{}/", r -> visitor(findVisitor(st, r, r.p(0))));
        s.on("PATCH", "visitors/{}/", r -> {
            JsonObject v = findVisitor(st, r, r.p(0));
            fillVisitor(r, v, false);
            return visitor(v);
        });
        s.on("DELETE", "visitors/{}/", r -> {
            st.list("visitors").remove(findVisitor(st, r, r.p(0)));
            return obj("msg", "deleted");
        });

        s.on("POST", "visits/", r -> {
            JsonObject visitor = findVisitor(st, r, r.get("visitor_id"));
            JsonObject dept = byId(st, "departments", r.get("dept_id"));
            JsonObject hosp = byId(st, "hospitals", r.get("hosp_id") != null ? r.get("hosp_id") : dept.get("hosp_id").getAsString());
            String huid = Server.huid();
            JsonObject v = obj("huid", huid, "user", Me.huid(r.user), "txn", String.valueOf(System.currentTimeMillis()),
                    "visit_type", r.get("visit_type"), "visit_type_t", visitType(st, r.get("visit_type")),
                    "visitor_name", visitor.get("name"), "visitor_sex", visitor.get("sex"), "visitor_id_number", visitor.get("id_number"),
                    "visitor_phone", visitor.get("phone"), "demand", r.get("demand"), "content", r.get("content"), "remark", null,
                    "expect_date", r.get("expect_end"), "expect_start", r.get("expect_start"), "expect_end", r.get("expect_end"),
                    "plan_date", null, "plan_span", null, "guider", null, "chat_huid", null, "doctor_huid", null,
                    "order", null, "files", new JsonArray(), "statuses", new JsonArray(), "create_time", Server.now());
            place(st, v, hosp, dept, r.get("expert_id"), null);
            for (int i = 0; i < r.partNames.size(); i++) {
                String fn = r.partNames.get(i)[1];
                String key = "visits/" + huid + "/" + Server.huid() + (fn.contains(".") ? fn.substring(fn.lastIndexOf('.')) : ".jpg");
                st.files.put("/" + key, r.partBytes.get(i));
                v.getAsJsonArray("files").add(key);
            }
            st.list("visits").add(v);
            status(st, v, "CREATED");
            // the service desk confirms the booking at once: the visit day is the latest day the patient asked for
            v.addProperty("plan_date", r.get("expect_end"));
            v.addProperty("plan_span", "09:00-11:00");
            status(st, v, "CONFIRMED");
            JsonObject out = visit(st, v);
            out.add("user", obj("huid", r.user.get("huid"), "username", r.user.get("username")));
            out.add("department", obj("dept_id", dept.get("id").getAsString(), "hosp_name", hosp.get("name"), "name", dept.get("name"),
                    "price", dept.get("price"), "is_green", hosp.get("is_green")));
            return out;
        });
        s.on("GET", "visits/", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject v : st.list("visits")) {
                if (!Me.mine(r, v)) continue;
                JsonObject o = v.get("order").isJsonNull() ? null : v.getAsJsonObject("order");
                if (r.get("order_huid") != null && (o == null || !r.get("order_huid").equals(o.get("huid").getAsString()))) continue;
                if (!match(r, "txn", v.get("txn"))) continue;
                String status = r.get("status");
                if (status != null && !status.isEmpty() && !("," + status + ",").contains("," + v.get("visit_status").getAsString() + ",")) continue;
                out.add(0, visit(st, v));
            }
            if (r.query.containsKey("limit") || r.query.containsKey("offset")) return Server.page(r, out);
            return out;
        });
        s.on("GET", "visits/{}/", r -> visit(st, find(st, r)));
        s.on("GET", "visits/{}/statuses/", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : find(st, r).getAsJsonArray("statuses")) out.add(e.getAsJsonObject());
            return out;
        });
        s.on("PATCH", "visits/{}/", r -> {
            JsonObject v = find(st, r);
            if (!"CREATED".equals(v.get("visit_status").getAsString()) && !"CONFIRMED".equals(v.get("visit_status").getAsString())) throw new Server.Fail(400, 4901, "the visit can't be changed now");
            for (String k : new String[]{"demand", "remark", "content", "expect_date"}) {
                if (r.get(k) != null) v.addProperty(k, r.get(k));
            }
            if (r.get("dept_id") != null && !r.get("dept_id").isEmpty() && !r.get("dept_id").equals("0")) {
                JsonObject dept = byId(st, "departments", r.get("dept_id"));
                place(st, v, byId(st, "hospitals", dept.get("hosp_id").getAsString()), dept, null, r.get("expert_name"));
            } else if (r.get("expert_name") != null) {
                v.addProperty("expert_name", r.get("expert_name"));
            }
            v.addProperty("update_time", Server.now());
            return closeResp(v);
        });
        s.on("POST", "visits/{}/pay/", r -> {
            JsonObject v = find(st, r);
            if (!"CONFIRMED".equals(v.get("visit_status").getAsString())) throw new Server.Fail(400, 4902, "the visit is " + v.get("visit_status").getAsString());
            if (!v.get("order").isJsonNull()) Orders.close(st, v.getAsJsonObject("order"));
            JsonObject o = Orders.create(r, st, "visit", 0x200001, "名医预约 " + v.get("hosp_name").getAsString() + " " + v.get("dept_name").getAsString(),
                    v.get("cost").getAsDouble());
            o.addProperty("item", v.get("huid").getAsString());
            v.add("order", o);
            if ("PAID".equals(o.get("order_status").getAsString())) status(st, v, "PAID");
            return Orders.resp(v.get("huid").getAsString(), o);
        });
        Orders.onPaid.put("visit", o -> {
            for (JsonObject v : st.list("visits")) {
                if (v.get("huid").getAsString().equals(Orders.str(o, "item")) && "CONFIRMED".equals(v.get("visit_status").getAsString())) {
                    status(st, v, "PAID");
                }
            }
        });
        s.on("POST", "visits/{}/close_pay/", r -> {
            JsonObject v = find(st, r);
            if (v.get("order").isJsonNull()) throw new Server.Fail(400, 4903, "the visit has no order");
            Orders.close(st, v.getAsJsonObject("order"));
            return Orders.resp(v.get("huid").getAsString(), v.getAsJsonObject("order"));
        });
        s.on("POST", "visits/{}/cancel/", r -> end(st, find(st, r), "CANCELED", "CREATED", "RECEIVED", "CONFIRMED", "PAID", "RESERVED"));
        s.on("POST", "visits/{}/close/", r -> end(st, find(st, r), "CLOSED", "CREATED", "RECEIVED", "CONFIRMED", "PAID", "RESERVED", "REJECTED", "FAILED"));
    }

    /** A catalog list, by `key` (= the record's `field`) and `is_green` when the request gives them. */
    static List<JsonObject> filter(Store st, String list, Server.Req r, String key, String field) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : st.catalog.getAsJsonArray(list)) {
            JsonObject o = e.getAsJsonObject();
            if (key != null && !match(r, key, o.get(field))) continue;
            if ("true".equals(r.get("is_green")) && o.has("is_green") && !o.get("is_green").getAsBoolean()) continue;
            out.add(o);
        }
        return out;
    }

    static boolean match(Server.Req r, String key, JsonElement value) {
        String want = r.get(key);
        return want == null || want.isEmpty() || (value != null && !value.isJsonNull() && want.equals(value.getAsString()));
    }

    static JsonObject byId(Store st, String list, String id) {
        for (JsonElement e : st.catalog.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new Server.Fail(400, 4904, "no such " + list + " " + id);
    }

    static String visitType(Store st, String type) {
        JsonObject types = st.catalog.getAsJsonObject("visit_types");
        return type != null && types.has(type) ? types.get(type).getAsString() : type;
    }

    /** Sets the hospital, department, doctor, city and cost (the department's price) of a visit. */
    static void place(Store st, JsonObject v, JsonObject hosp, JsonObject dept, String expertId, String expertName) {
        v.addProperty("hosp", hosp.get("id").getAsInt());
        v.addProperty("hosp_name", hosp.get("name").getAsString());
        v.addProperty("dept", dept.get("id").getAsInt());
        v.addProperty("dept_name", dept.get("name").getAsString());
        v.addProperty("cost", dept.get("price").getAsString());
        v.add("city", byId(st, "cities", hosp.get("city_id").getAsString()));
        v.addProperty("expert", 0);
        v.addProperty("expert_name", expertName);
        if (expertId != null && !expertId.isEmpty()) {
            JsonObject ex = byId(st, "experts", expertId);
            v.addProperty("expert", ex.get("id").getAsInt());
            v.addProperty("expert_name", ex.get("name").getAsString());
        }
    }

    static JsonObject find(Store st, Server.Req r) {
        for (JsonObject v : st.list("visits")) {
            if (v.get("huid").getAsString().equals(r.p(0)) && Me.mine(r, v)) return v;
        }
        throw new Server.Fail(404, 404, "no such visit");
    }

    static JsonObject findVisitor(Store st, Server.Req r, String id) {
        for (JsonObject v : st.list("visitors")) {
            if (v.get("id").getAsString().equals(id) && Me.mine(r, v)) return v;
        }
        throw new Server.Fail(404, 404, "no such visitor");
    }

    static void fillVisitor(Server.Req r, JsonObject v, boolean all) {
        for (String k : new String[]{"name", "sex", "id_number", "phone", "demand", "histoty"}) {
            if (r.get(k) != null) v.addProperty(k, r.get(k));
            else if (all) v.add(k, null);
        }
        if (v.get("name").isJsonNull() || v.get("name").getAsString().trim().isEmpty()) throw new Server.Fail(400, 4905, "name is required");
    }

    static JsonObject visitor(JsonObject v) {
        JsonObject o = v.deepCopy();
        o.remove("user");
        return o;
    }

    /** A change of visit_status: kept in the visit's list and pushed to its user. */
    static void status(Store st, JsonObject v, String status) {
        v.addProperty("visit_status", status);
        v.addProperty("update_time", Server.now());
        v.getAsJsonArray("statuses").add(obj("status", status, "create_time", Server.now()));
        if (!"CREATED".equals(status)) {
            Me.push(st, v.get("user").getAsString(), "GREEN", 0, "名医预约", "您的预约单状态: " + status, v.get("huid").getAsString());
        }
    }

    static Object end(Store st, JsonObject v, String to, String... from) {
        String now = v.get("visit_status").getAsString();
        boolean ok = false;
        for (String f : from) ok |= f.equals(now);
        if (!ok) throw new Server.Fail(400, 4906, "the visit is " + now);
        if (!v.get("order").isJsonNull()) Orders.close(st, v.getAsJsonObject("order"));
        status(st, v, to);
        return v.get("order").isJsonNull() ? obj("huid", v.get("huid"), "order", null) : Orders.resp(v.get("huid").getAsString(), v.getAsJsonObject("order"));
    }

    static JsonObject closeResp(JsonObject v) {
        return obj("huid", v.get("huid"), "reg_status", v.get("visit_status"), "order", v.get("order"));
    }

    /** A visit as VisitModel. */
    static JsonObject visit(Store st, JsonObject v) {
        JsonObject o = v.deepCopy();
        o.remove("statuses");
        o.add("user", Me.tiny(st.users.get(v.get("user").getAsString())));
        return o;
    }
}
