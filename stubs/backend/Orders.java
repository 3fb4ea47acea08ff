/*
 * Part of the backend stand-in (see Server): orders, shared by every family that sells something. An order is
 * created unpaid; a coupon or card lowers what is payable, the account balance may pay part of it, and what is
 * left is paid through Alipay or WeChat, which only the pay stand-in's notification (POST pay/notify/) marks
 * paid. A family registers what happens when its orders are paid or closed.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import static backend.Server.obj;

public class Orders {

    /** What a family does when one of its orders turns PAID, by the order's kind. */
    static final Map<String, Consumer<JsonObject>> onPaid = new HashMap<>();

    static void register(Server s) {
        Store st = s.store;
        s.on("GET", "orders/{}/", r -> find(st, r.user, r.p(0)));
        s.on("GET", "orders/", r -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject o : st.list("orders")) {
                if (!o.get("user").getAsString().equals(r.user.get("huid").getAsString())) continue;
                if (r.query.containsKey("coupon_huid") && !r.query.get("coupon_huid").equals(str(o, "coupon_huid"))) continue;
                mine.add(0, o);
            }
            return Server.page(r, mine);
        });
        s.open("POST", "pay/notify/", r -> {
            JsonObject o = null;
            for (JsonObject x : st.list("orders")) {
                if (x.get("huid").getAsString().equals(r.get("order"))) o = x;
            }
            if (o == null) throw new Server.Fail(404, 404, "no such order");
            if (!"UNPAID".equals(str(o, "order_status"))) throw new Server.Fail(400, 4101, "order is " + str(o, "order_status"));
            o.addProperty("pay_type", r.get("provider"));
            paid(o);
            return Server.ok("paid");
        });
    }

    static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    static JsonObject find(Store st, JsonObject user, String huid) {
        for (JsonObject o : st.list("orders")) {
            if (o.get("huid").getAsString().equals(huid) && o.get("user").getAsString().equals(user.get("huid").getAsString())) return o;
        }
        throw new Server.Fail(404, 404, "no such order");
    }

    /**
     * A new order of `kind` for `price`, paid as the request's PostPayModel says (coupon_huid, cash, pay_type).
     * Returns the order; its pay_result holds what the app hands to Alipay or WeChat while it is UNPAID.
     */
    public static JsonObject create(Server.Req r, Store st, String kind, int orderType, String title, double price) {
        JsonObject u = r.user;
        double payable = price;
        String couponHuid = r.get("coupon_huid");
        if (couponHuid != null && !couponHuid.isEmpty()) {
            JsonObject c = null;
            for (JsonObject x : st.list("coupons")) {
                if (x.get("huid").getAsString().equals(couponHuid) && x.get("user_huid").getAsString().equals(u.get("huid").getAsString())) c = x;
            }
            if (c == null || !c.get("usable").getAsBoolean()) throw new Server.Fail(400, 4102, "this coupon can't be used");
            payable = Coupons.apply(c, payable);
        }
        double balance = Double.parseDouble(u.get("amount").getAsString());
        String cashAsked = r.get("cash");
        double cash = Math.min(balance, Math.min(payable, cashAsked == null || cashAsked.isEmpty() ? 0 : Double.parseDouble(cashAsked)));
        payable = Math.round((payable - cash) * 100) / 100.0;
        u.addProperty("amount", String.format("%.2f", balance - cash));
        String huid = Server.huid();
        JsonObject o = obj("huid", huid, "user", u.get("huid").getAsString(), "kind", kind, "order_type", orderType, "title", title,
                "txn", String.valueOf(System.currentTimeMillis()), "order_status", payable <= 0 ? "PAID" : "UNPAID",
                "price", String.format("%.2f", price), "cash", String.format("%.2f", cash), "payable", String.format("%.2f", payable),
                "coupon_huid", couponHuid, "pay_type", r.get("pay_type"), "create_time", Server.now(), "update_time", Server.now());
        if (payable > 0) {
            o.add("pay_result", obj("data", "out_trade_no=" + huid + "&total_amount=" + String.format("%.2f", payable) + "&subject=" + title,
                    "partnerid", "merchant", "prepayid", huid, "noncestr", Server.huid(), "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                    "sign", Integer.toHexString((huid + payable).hashCode()), "packageValue", "Sign=WXPay"));
        }
        st.list("orders").add(o);
        if (payable <= 0) paid(o);
        return o;
    }

    /** An order by its huid, whoever's it is; null when there is none. */
    public static JsonObject byHuid(Store st, String huid) {
        for (JsonObject o : st.list("orders")) {
            if (o.get("huid").getAsString().equals(huid)) return o;
        }
        return null;
    }

    /** The OrderRespModel that the create/pay routes answer: the thing sold (huid), its order and what to pay with. */
    public static JsonObject resp(String huid, JsonObject o) {
        return obj("huid", huid, "order", o, "value", o.get("price"), "cash", o.get("cash"), "create_time", o.get("create_time"),
                "pay_result", o.has("pay_result") ? o.get("pay_result") : null);
    }

    static void paid(JsonObject o) {
        o.addProperty("order_status", "PAID");
        o.addProperty("update_time", Server.now());
        Consumer<JsonObject> hook = onPaid.get(o.get("kind").getAsString());
        if (hook != null) hook.accept(o);
    }

    /** Closes an unpaid order; the balance and the coupon it used go back to the account. */
    public static void close(Store st, JsonObject o) {
        if (!"UNPAID".equals(str(o, "order_status"))) return;
        o.addProperty("order_status", "INVALID");
        // the coupon or card it used can be used again
        for (JsonObject c : st.list("coupons")) {
            if (c.get("huid").getAsString().equals(str(o, "coupon_huid"))) {
                if ("TIME".equals(c.get("coupon_type").getAsString())) c.addProperty("times", c.get("times").getAsInt() + 1);
                c.addProperty("usable", true);
                c.addProperty("used", false);
            }
        }
        JsonObject u = st.users.get(o.get("user").getAsString());
        u.addProperty("amount", String.format("%.2f", Double.parseDouble(u.get("amount").getAsString()) + o.get("cash").getAsDouble()));
    }
}
