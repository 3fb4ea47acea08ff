/*
 * Part of the backend stand-in (see Server): the emergency (ICE) service. The user's emergency contacts and
 * addresses, the emergency info (id number, home address, first contact), the ICE registration services and
 * their price (catalog "asset_services"), a registration bought through Orders (reg_status CREATED, PAID once
 * paid, REGISTERED on `register`, which sets the account's ice_expire and ice_account; CLOSED, STOPPED), and
 * emergency calls (only while registered) with the history of their srv_status.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static backend.Server.obj;

public class Ice {

    static final String[] CALL_STATUSES = {"REQUESTED", "SUBMITTED", "ONGOING", "DISPATCHING", "ARRIVED", "SUCCEED", "RESCUE_CANCELLED",
            "ORDER_CANCELLED", "FINISHED", "FAILED"};

    static void register(Server s) {
        Store st = s.store;
        // contacts
        s.on("GET", "profile/ices/", r -> mineList(st, r, "ice_contacts"));
        s.on("POST", "profile/ices/", r -> {
            if (r.get("phone") == null || r.get("phone").trim().isEmpty()) throw new Server.Fail(400, 5001, "phone is required");
            JsonObject c = obj("huid", Server.huid(), "user", Me.huid(r.user), "name", r.get("name"), "phone", r.get("phone"),
                    "sex", r.get("sex"), "relation", r.get("relation"));
            st.list("ice_contacts").add(c);
            return strip(c);
        });
        s.on("PATCH", "profile/ices/{}/", r -> {
            JsonObject c = find(st, r, "ice_contacts");
            for (String k : new String[]{"name", "phone", "sex", "relation"}) if (r.get(k) != null) c.addProperty(k, r.get(k));
            return strip(c);
        });
        s.on("DELETE", "profile/ices/{}/", r -> {
            st.list("ice_contacts").remove(find(st, r, "ice_contacts"));
            return "deleted";
        });
        // addresses
        s.on("GET", "profile/addresses/", r -> mineList(st, r, "addresses"));
        s.on("POST", "profile/addresses/", r -> {
            JsonObject a = obj("huid", Server.huid(), "user", Me.huid(r.user), "default", false);
            fillAddress(st, r, a);
            st.list("addresses").add(a);
            return strip(a);
        });
        s.on("PATCH", "profile/addresses/{}/", r -> {
            JsonObject a = find(st, r, "addresses");
            fillAddress(st, r, a);
            return strip(a);
        });
        s.on("DELETE", "profile/addresses/{}/", r -> {
            st.list("addresses").remove(find(st, r, "addresses"));
            return obj("msg", "deleted");
        });
        // the emergency info: kept on the account; its address and contact join the user's lists when new
        s.on("PATCH", "profile/ices/iceinfo/", r -> {
            if (r.get("id_number") != null) r.user.addProperty("id_number", r.get("id_number"));
            if (r.json != null && r.json.has("address") && r.json.get("address").isJsonObject()) {
                JsonObject in = r.json.getAsJsonObject("address");
                r.user.add("ice_address", in);
                boolean known = false;
                for (JsonObject a : st.list("addresses")) known |= Me.mine(r, a) && in.has("location") && in.get("location").equals(a.get("location"));
                if (!known) {
                    JsonObject a = obj("huid", Server.huid(), "user", Me.huid(r.user), "name", in.get("name"), "location", in.get("location"),
                            "detail", in.get("detail"), "lat", num(in.get("lat")), "lon", num(in.get("lon")), "zip", null, "addr_type", "HOME", "default", true);
                    for (JsonObject x : st.list("addresses")) if (Me.mine(r, x)) x.addProperty("default", false);
                    st.list("addresses").add(a);
                }
            }
            if (r.json != null && r.json.has("ice_contact") && r.json.get("ice_contact").isJsonObject()) {
                JsonObject in = r.json.getAsJsonObject("ice_contact");
                boolean known = false;
                for (JsonObject c : st.list("ice_contacts")) known |= Me.mine(r, c) && in.has("phone") && in.get("phone").equals(c.get("phone"));
                if (!known && in.has("phone") && !in.get("phone").isJsonNull()) {
                    st.list("ice_contacts").add(obj("huid", Server.huid(), "user", Me.huid(r.user), "name", in.get("name"), "phone", in.get("phone"),
                            "sex", null, "relation", null));
                }
            }
            return obj("msg", "saved", "code", 0);
        });
        // the services one can buy (GET assets/services/?service_type=ICE_REGISTER) are served by Doctors from the same catalog list
        // registrations
        s.on("POST", "ices/", r -> {
            JsonObject service = service(st);
            JsonObject reg = obj("huid", Server.huid(), "user", Me.huid(r.user), "reg_status", "CREATED", "start_time", null, "end_time", null,
                    "create_time", Server.now());
            st.list("ices").add(reg);
            JsonObject o = Orders.create(r, st, "ice", 0x400001, service.get("name").getAsString(), service.get("default_price").getAsDouble());
            o.addProperty("item", reg.get("huid").getAsString());
            reg.add("order", o);
            if ("PAID".equals(o.get("order_status").getAsString())) reg.addProperty("reg_status", "PAID");
            return Orders.resp(reg.get("huid").getAsString(), o);
        });
        Orders.onPaid.put("ice", o -> {
            for (JsonObject reg : st.list("ices")) {
                if (reg.get("huid").getAsString().equals(Orders.str(o, "item")) && "CREATED".equals(reg.get("reg_status").getAsString())) {
                    reg.addProperty("reg_status", "PAID");
                }
            }
        });
        s.on("GET", "ices/", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject reg : st.list("ices")) if (Me.mine(r, reg)) out.add(0, strip(reg));
            return out;
        });
        s.on("POST", "ices/{}/register/", r -> {
            JsonObject reg = find(st, r, "ices");
            if (!"PAID".equals(reg.get("reg_status").getAsString())) throw new Server.Fail(400, 5002, "the registration is " + reg.get("reg_status").getAsString());
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Calendar cal = Calendar.getInstance();
            // a new term starts when the current one ends
            String expire = Orders.str(r.user, "ice_expire");
            if (expire != null && expire.compareTo(Server.now()) > 0) cal.setTime(f.parse(expire));
            String start = f.format(cal.getTime());
            cal.add(Calendar.DAY_OF_YEAR, service(st).get("days").getAsInt());
            String account = Orders.str(r.user, "ice_account") != null ? Orders.str(r.user, "ice_account") : "ICE" + r.user.get("phone").getAsString();
            reg.addProperty("reg_status", "REGISTERED");
            reg.addProperty("start_time", start);
            reg.addProperty("end_time", f.format(cal.getTime()));
            reg.addProperty("ice_account", account);
            r.user.addProperty("ice_expire", f.format(cal.getTime()));
            r.user.addProperty("ice_account", account);
            return obj("code", 0, "msg", "registered", "reg_status", "REGISTERED", "start_time", start, "end_time", reg.get("end_time"),
                    "ice_account", account);
        });
        s.on("POST", "ices/{}/close/", r -> {
            JsonObject reg = find(st, r, "ices");
            if (!"CREATED".equals(reg.get("reg_status").getAsString())) throw new Server.Fail(400, 5003, "the registration is " + reg.get("reg_status").getAsString());
            Orders.close(st, reg.getAsJsonObject("order"));
            reg.addProperty("reg_status", "CLOSED");
            return obj("huid", reg.get("huid"), "reg_status", "CLOSED", "order", reg.get("order"));
        });
        s.on("POST", "ices/{}/stop/", r -> {
            JsonObject reg = find(st, r, "ices");
            if (!"REGISTERED".equals(reg.get("reg_status").getAsString())) throw new Server.Fail(400, 5004, "the registration is " + reg.get("reg_status").getAsString());
            reg.addProperty("reg_status", "STOPPED");
            reg.addProperty("end_time", Server.now());
            r.user.addProperty("ice_expire", Server.now());
            return obj("huid", reg.get("huid"), "reg_status", "STOPPED", "order", reg.get("order"));
        });
        // calls
        s.on("POST", "ices/calls/", r -> {
            String expire = Orders.str(r.user, "ice_expire");
            if (expire == null || expire.compareTo(Server.now()) <= 0) throw new Server.Fail(400, 5005, "the emergency service is not active");
            for (JsonObject c : st.list("ice_calls")) {
                if (Me.mine(r, c) && alive(c)) throw new Server.Fail(400, 5006, "a call is still going on");
            }
            String address = r.get("address");
            if ((address == null || address.isEmpty()) && r.get("latitude") == null) throw new Server.Fail(400, 5007, "the position is required");
            JsonObject c = obj("huid", Server.huid(), "user", Me.huid(r.user), "order_no", "C" + System.currentTimeMillis(),
                    "caller_number", r.get("caller_number") == null ? r.user.get("phone").getAsString() : r.get("caller_number"),
                    "address", address, "latitude", r.get("latitude"), "longitude", r.get("longitude"), "callin_time", Server.now(),
                    "srv_status", null, "statuses", new JsonArray());
            st.list("ice_calls").add(c);
            callStatus(st, c, "REQUESTED", "呼救已发出");
            return obj("huid", c.get("huid"), "order_no", c.get("order_no"), "srv_status", c.get("srv_status"), "callin_time", c.get("callin_time"));
        });
        s.on("GET", "ices/calls/", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : st.list("ice_calls")) {
                if (Me.mine(r, c)) out.add(0, obj("huid", c.get("huid"), "order_no", c.get("order_no"), "srv_status", c.get("srv_status"),
                        "callin_time", c.get("callin_time"), "address", c.get("address")));
            }
            return out;
        });
        s.on("GET", "ices/calls/{}/", r -> {
            JsonObject c = find(st, r, "ice_calls");
            return obj("huid", c.get("huid"), "order_no", c.get("order_no"), "srv_status", c.get("srv_status"), "callin_time", c.get("callin_time"),
                    "address", c.get("address"), "statuses", c.get("statuses"));
        });
        // the emergency centre reports how the call goes on (status, remark)
        s.on("POST", "ices/calls/{}/status/", r -> {
            JsonObject c = find(st, r, "ice_calls");
            String status = r.get("status");
            if (!java.util.Arrays.asList(CALL_STATUSES).contains(status)) throw new Server.Fail(400, 5008, "unknown status " + status);
            if (!alive(c)) throw new Server.Fail(400, 5009, "the call is over");
            callStatus(st, c, status, r.get("remark"));
            return obj("huid", c.get("huid"), "srv_status", status);
        });
    }

    static boolean alive(JsonObject c) {
        String s = Orders.str(c, "srv_status");
        return "REQUESTED".equals(s) || "SUBMITTED".equals(s) || "ONGOING".equals(s) || "DISPATCHING".equals(s) || "ARRIVED".equals(s);
    }

    static void callStatus(Store st, JsonObject c, String status, String remark) {
        c.addProperty("srv_status", status);
        c.getAsJsonArray("statuses").add(obj("status", status, "remark", remark, "create_time", Server.now()));
        Me.push(st, c.get("user").getAsString(), "ICE", 0, "急救呼叫", remark == null ? status : remark, c.get("huid").getAsString());
    }

    static JsonObject service(Store st) {
        for (JsonElement e : st.catalog.getAsJsonArray("asset_services")) {
            if ("ICE_REGISTER".equals(e.getAsJsonObject().get("service_type").getAsString())) return e.getAsJsonObject();
        }
        throw new Server.Fail(400, 5010, "the emergency service is not offered");
    }

    static double num(JsonElement e) {
        return e == null || e.isJsonNull() ? 0 : Coupons.number(e.getAsString());
    }

    /** Name, location, detail, lat, lon, zip, addr_type (or category) and default; one default address at a time. */
    static void fillAddress(Store st, Server.Req r, JsonObject a) {
        for (String k : new String[]{"name", "location", "detail", "zip", "addr_type"}) if (r.get(k) != null) a.addProperty(k, r.get(k));
        if (r.get("category") != null) a.addProperty("addr_type", r.get("category"));
        for (String k : new String[]{"name", "location", "detail", "zip", "addr_type"}) if (!a.has(k)) a.add(k, null);
        for (String k : new String[]{"lat", "lon"}) {
            if (r.get(k) != null) a.addProperty(k, Coupons.number(r.get(k)));
            else if (!a.has(k)) a.addProperty(k, 0.0);
        }
        if (r.get("default") != null && Boolean.parseBoolean(r.get("default"))) {
            for (JsonObject x : st.list("addresses")) if (Me.mine(r, x)) x.addProperty("default", false);
            a.addProperty("default", true);
        } else if (r.get("default") != null) {
            a.addProperty("default", false);
        }
    }

    static List<JsonObject> mineList(Store st, Server.Req r, String list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : st.list(list)) if (Me.mine(r, x)) out.add(strip(x));
        return out;
    }

    static JsonObject find(Store st, Server.Req r, String list) {
        for (JsonObject x : st.list(list)) {
            if (x.get("huid").getAsString().equals(r.p(0)) && Me.mine(r, x)) return x;
        }
        throw new Server.Fail(404, 404, "not found");
    }

    static JsonObject strip(JsonObject x) {
        JsonObject o = x.deepCopy();
        o.remove("user");
        return o;
    }
}
