/*
 * Part of the backend stand-in (see Server): the user's ECG device, bound by the code printed on it (the
 * catalog's "hardwares" lists the codes the maker issued), unbound, and shown; and device leases: the channel's
 * lease price, a lease created with its order (paid through Orders: then the device can be picked up, status
 * APPLYING), the current lease and closing it.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static backend.Server.obj;

public class Devices {

    static void register(Server s) {
        Store st = s.store;
        s.on("POST", "profile/hardwares/", r -> {
            String code = r.get("hwcode");
            JsonObject hw = null;
            for (JsonElement e : st.catalog.getAsJsonArray("hardwares")) {
                if (e.getAsJsonObject().get("hwcode").getAsString().equals(code)) hw = e.getAsJsonObject();
            }
            if (hw == null) throw new Server.Fail(400, 4401, "unknown device code");
            String serial = hw.get("serialno").getAsString();
            for (JsonObject u : st.users.values()) {
                if (serial.equals(Orders.str(u, "serialno")) && u != r.user) throw new Server.Fail(400, 4402, "this device is bound to another account");
            }
            r.user.addProperty("serialno", serial);
            r.user.addProperty("hw_type", hw.get("hw_type").getAsString());
            r.user.addProperty("hw_bind_time", Server.now());
            // the device's service package comes as cards, once per account and device
            boolean given = false;
            for (JsonObject c : st.list("coupons")) {
                given |= serial.equals(Orders.str(c, "serialno")) && c.get("user_huid").getAsString().equals(r.user.get("huid").getAsString());
            }
            if (!given && hw.has("cards")) {
                for (JsonElement e : hw.getAsJsonArray("cards")) Coupons.issue(st, r.user, e.getAsJsonObject(), "设备服务包", serial);
            }
            return current(r.user);
        });
        s.on("POST", "profile/hardwares/unbind/", r -> {
            if (Orders.str(r.user, "serialno") == null) throw new Server.Fail(400, 4403, "no device is bound");
            r.user.add("serialno", null);
            r.user.add("hw_type", null);
            r.user.addProperty("hw_bind_time", Server.now());
            return obj("count", 0, "msg", "unbound", "code", 0);
        });
        s.on("GET", "profile/hardwares/current/", r -> current(r.user));

        s.on("GET", "assets/channels/lease/", r -> {
            JsonObject lease = st.catalog.getAsJsonObject("lease");
            return obj("amount", lease.get("amount").getAsString(), "note", lease.get("note").getAsString());
        });
        s.on("POST", "hwleases/", r -> {
            JsonObject cur = currentLease(st, r.user);
            if (cur != null && "APPLYING".equals(cur.get("status").getAsString())) throw new Server.Fail(400, 4404, "a paid lease is waiting for pickup");
            if (cur != null) close(st, cur, "CANCELED");
            JsonObject lease = st.catalog.getAsJsonObject("lease");
            String hwType = r.get("hw_type") == null || r.get("hw_type").isEmpty() ? lease.get("hw_type").getAsString() : r.get("hw_type");
            JsonObject l = obj("huid", Server.huid(), "user", r.user.get("huid").getAsString(), "hw_type", hwType, "serialno", null,
                    "status", "CREATED", "create_time", Server.now(), "update_time", Server.now());
            JsonObject o = Orders.create(r, st, "lease", 0x800002, "设备租赁", lease.get("amount").getAsDouble());
            st.list("hwleases").add(l);
            o.addProperty("item", l.get("huid").getAsString());
            l.add("order", o);
            if ("PAID".equals(o.get("order_status").getAsString())) l.addProperty("status", "APPLYING");
            return Orders.resp(l.get("huid").getAsString(), o);
        });
        Orders.onPaid.put("lease", o -> {
            for (JsonObject l : st.list("hwleases")) {
                if (l.get("huid").getAsString().equals(Orders.str(o, "item")) && "CREATED".equals(l.get("status").getAsString())) {
                    l.addProperty("status", "APPLYING");
                    l.addProperty("update_time", Server.now());
                    Me.push(st, l.get("user").getAsString(), "SYSTEM", 107, "设备租赁", "租赁已支付，请凭二维码领取设备", l.get("huid").getAsString());
                }
            }
        });
        s.on("GET", "hwleases/current/", r -> {
            JsonObject l = currentLease(st, r.user);
            return obj("hardware_lease", l == null ? null : lease(l), "user", Me.tiny(r.user));
        });
        s.on("POST", "hwleases/{}/{}/", r -> {
            JsonObject l = null;
            for (JsonObject x : st.list("hwleases")) {
                if (x.get("huid").getAsString().equals(r.p(0)) && Me.mine(r, x)) l = x;
            }
            if (l == null) throw new Server.Fail(404, 404, "no such lease");
            String status = l.get("status").getAsString();
            if ("close".equals(r.p(1)) || "cancel".equals(r.p(1))) {
                if (!"CREATED".equals(status) && !"APPLYING".equals(status)) throw new Server.Fail(400, 4405, "the lease is " + status);
                close(st, l, "close".equals(r.p(1)) ? "CLOSE" : "CANCELED");
            } else {
                throw new Server.Fail(400, 4406, "unknown action " + r.p(1));
            }
            return obj("count", 1, "msg", "lease " + l.get("status").getAsString(), "code", 0);
        });
    }

    /** EquipmentModle: the bound device's serial number (null when none) and when it was bound. */
    static JsonObject current(JsonObject u) {
        return obj("serialno", u.has("serialno") ? u.get("serialno") : null, "hw_type", u.has("hw_type") ? u.get("hw_type") : null,
                "update_time", u.has("hw_bind_time") ? u.get("hw_bind_time") : null);
    }

    /** The user's latest lease that is still going (not closed, canceled or returned), or null. */
    static JsonObject currentLease(Store st, JsonObject u) {
        JsonObject cur = null;
        for (JsonObject l : st.list("hwleases")) {
            String status = l.get("status").getAsString();
            if (l.get("user").getAsString().equals(u.get("huid").getAsString())
                    && (status.equals("CREATED") || status.equals("APPLYING") || status.equals("DELIVERED"))) cur = l;
        }
        return cur;
    }

    static void close(Store st, JsonObject l, String status) {
        if (l.has("order")) Orders.close(st, l.getAsJsonObject("order"));
        l.addProperty("status", status);
        l.addProperty("update_time", Server.now());
    }

    /** A lease as HardwareLeaseBean. */
    static JsonObject lease(JsonObject l) {
        JsonObject o = l.deepCopy();
        o.remove("user");
        return o;
    }
}
