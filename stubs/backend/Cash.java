/*
 * Part of the backend stand-in (see Server): cash trades, i.e. topping up the account balance. A top-up is an
 * order for the amount asked (paid through Alipay/WeChat via Orders); once paid the amount is added to the
 * balance. The user's trades are listed newest first; the unpaid ones can be closed.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backend.Server.obj;

public class Cash {

    static void register(Server s) {
        Store st = s.store;
        s.on("GET", "trades/cashes/", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : st.list("cashes")) {
                if (Me.mine(r, t)) out.add(0, trade(t));
            }
            return out;
        });
        s.on("POST", "trades/cashes/withdraw/", r -> {
            double amount = Coupons.number(r.get("payable"));
            if (amount <= 0) throw new Server.Fail(400, 4701, "the amount must be more than 0");
            // a top-up is paid in full from outside: no coupon, no balance
            if (r.json != null) {
                r.json.remove("coupon_huid");
                r.json.remove("cash");
            }
            r.form.remove("coupon_huid");
            r.form.remove("cash");
            JsonObject t = obj("huid", Server.huid(), "user", r.user.get("huid").getAsString(), "value", String.format("%.2f", amount),
                    "trade_type", "CHARGE", "create_time", Server.now());
            JsonObject o = Orders.create(r, st, "cash", 0x1, "账户充值", amount);
            o.addProperty("item", t.get("huid").getAsString());
            t.add("order", o);
            st.list("cashes").add(t);
            return trade(t);
        });
        Orders.onPaid.put("cash", o -> {
            JsonObject u = st.users.get(o.get("user").getAsString());
            u.addProperty("amount", String.format("%.2f", Double.parseDouble(u.get("amount").getAsString()) + o.get("price").getAsDouble()));
        });
        // closes the user's unpaid top-ups (action names the kind of trade: WITHDRAW, i.e. the top-ups)
        s.on("POST", "trades/cashes/close/", r -> {
            int n = 0;
            for (JsonObject t : st.list("cashes")) {
                if (!Me.mine(r, t) || !"UNPAID".equals(t.getAsJsonObject("order").get("order_status").getAsString())) continue;
                Orders.close(st, t.getAsJsonObject("order"));
                n++;
            }
            return obj("msg", n + " closed");
        });
    }

    /** A trade as OrderRespModel. */
    static JsonObject trade(JsonObject t) {
        JsonObject o = t.getAsJsonObject("order");
        return obj("huid", t.get("huid"), "order", o, "value", t.get("value"), "cash", o.get("cash"), "create_time", t.get("create_time"),
                "pay_result", o.has("pay_result") ? o.get("pay_result") : null);
    }
}
