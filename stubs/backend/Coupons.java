/*
 * Part of the backend stand-in (see Server): coupons and service cards. A TIME coupon pays a whole order and
 * counts down its times, a CASH coupon takes its value off, a RATE coupon multiplies by its rate. A user gets
 * the catalog's welcome coupons once, and more by redeeming a shop code (Shop) or binding a device (Devices).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static backend.Server.obj;

public class Coupons {

    static void register(Server s) {
        Store st = s.store;
        s.on("GET", "coupons/count/", r -> {
            welcome(st, r.user);
            int usable = 0, unused = 0;
            for (JsonObject c : mineOfKind(st, r)) {
                if (!live(c)) continue;
                unused++;
                if (fits(c, r)) usable++;
            }
            return obj("usable", usable, "unused", unused);
        });
        // the coupon that takes most off the amount among those that fit; an empty bean when none fits
        s.on("GET", "coupons/best/", r -> {
            welcome(st, r.user);
            JsonObject best = null;
            double most = -1;
            double amount = number(r.get("amount"));
            for (JsonObject c : mineOfKind(st, r)) {
                if (!live(c) || !fits(c, r)) continue;
                double off = amount - after(c, amount);
                if (off > most || (off == most && c.get("expire_date").getAsString().compareTo(best.get("expire_date").getAsString()) < 0)) {
                    best = c;
                    most = off;
                }
            }
            return best == null ? new JsonObject() : view(best, true);
        });
        s.on("GET", "coupons/{}/", r -> {
            welcome(st, r.user);
            for (JsonObject c : st.list("coupons")) {
                if (c.get("huid").getAsString().equals(r.p(0)) && c.get("user_huid").getAsString().equals(r.user.get("huid").getAsString())) {
                    return view(c, live(c));
                }
            }
            throw new Server.Fail(404, 404, "no such coupon");
        });
        // search: unused | used | expired | valid (not used up nor expired) | usable / unusable (for the purpose,
        // amount, sender and team asked); serialno: the cards that came with a device
        s.on("GET", "coupons/", r -> {
            welcome(st, r.user);
            String search = r.get("search");
            String serial = r.get("serialno");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : mineOfKind(st, r)) {
                if (serial != null && !serial.isEmpty() && !serial.equals(Orders.str(c, "serialno"))) continue;
                boolean live = live(c), fits = live && fits(c, r);
                boolean show;
                if ("unused".equals(search) || "valid".equals(search)) show = live;
                else if ("used".equals(search)) show = c.get("used").getAsBoolean();
                else if ("expired".equals(search)) show = !c.get("used").getAsBoolean() && expired(c);
                else if ("usable".equals(search)) show = fits;
                else if ("unusable".equals(search)) show = live && !fits;
                else show = true;
                if (show) out.add(0, view(c, "usable".equals(search) || "unusable".equals(search) ? fits : live));
            }
            return out;
        });
    }

    /** Gives a user the catalog's welcome coupons, once (on the first coupon request after registering). */
    static void welcome(Store st, JsonObject u) {
        if (u.has("welcomed")) return;
        u.addProperty("welcomed", true);
        for (JsonElement e : st.catalog.getAsJsonArray("welcome_coupons")) issue(st, u, e.getAsJsonObject(), "新用户礼包", null);
    }

    /**
     * A new coupon or card for a user, made from a template (name, brief, coupon_type, value, rate, times,
     * criteria, purpose, scope, daily_reuse, reuse, days it is valid).
     */
    public static JsonObject issue(Store st, JsonObject u, JsonObject t, String reason, String serialno) {
        JsonObject c = t.deepCopy();
        c.remove("days");
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_YEAR, t.has("days") ? t.get("days").getAsInt() : 365);
        c.addProperty("huid", Server.huid());
        c.addProperty("user_huid", u.get("huid").getAsString());
        c.addProperty("expire_date", new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime()));
        c.addProperty("create_time", Server.now());
        c.addProperty("usable", true);
        c.addProperty("used", false);
        c.addProperty("reason", reason);
        c.addProperty("serialno", serialno);
        for (String k : new String[]{"sender_huid", "team_huid", "icon", "criteria", "purpose"}) if (!c.has(k)) c.add(k, null);
        if (!c.has("sender")) c.add("sender", null);
        if (c.has("times") && !c.has("quota")) c.add("quota", c.get("times")); // a card's total is the times it starts with
        for (String k : new String[]{"times", "quota", "scope"}) if (!c.has(k)) c.addProperty(k, 0);
        if (!c.has("rate")) c.addProperty("rate", 1.0);
        if (!c.has("value")) c.addProperty("value", "0");
        if (!c.has("daily_reuse")) c.addProperty("daily_reuse", -1);
        if (!c.has("reuse")) c.addProperty("reuse", false);
        st.list("coupons").add(c);
        return c;
    }

    /** The user's coupons, only cards or only one-off coupons when the request says `reuse`. */
    static List<JsonObject> mineOfKind(Store st, Server.Req r) {
        List<JsonObject> out = new ArrayList<>();
        String reuse = r.get("reuse");
        for (JsonObject c : st.list("coupons")) {
            if (!c.get("user_huid").getAsString().equals(r.user.get("huid").getAsString())) continue;
            if (reuse != null && !reuse.isEmpty() && Boolean.parseBoolean(reuse) != c.get("reuse").getAsBoolean()) continue;
            out.add(c);
        }
        return out;
    }

    static boolean expired(JsonObject c) {
        return c.get("expire_date").getAsString().compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) < 0;
    }

    /** Not used up and not expired. */
    static boolean live(JsonObject c) {
        return c.get("usable").getAsBoolean() && !expired(c);
    }

    /** Whether a coupon may pay for what the request asks: its purpose, amount, doctor (sender) and team. */
    static boolean fits(JsonObject c, Server.Req r) {
        String purpose = r.get("purpose");
        String purposes = Orders.str(c, "purpose");
        if (purpose != null && !purpose.isEmpty() && purposes != null && !purposes.isEmpty()) {
            boolean any = false;
            for (String p : purposes.split(",")) any |= p.trim().equalsIgnoreCase(purpose);
            if (!any) return false;
        }
        String amount = r.get("amount");
        if (amount != null && !amount.isEmpty() && number(amount) < number(Orders.str(c, "criteria"))) return false;
        for (String k : new String[]{"sender_huid", "team_huid"}) {
            String own = Orders.str(c, k);
            if (own != null && !own.isEmpty() && !own.equals(r.get(k))) return false;
        }
        return true;
    }

    /** What is left of `amount` after coupon `c`, without using it. */
    static double after(JsonObject c, double amount) {
        String type = c.get("coupon_type").getAsString();
        if ("TIME".equals(type)) return 0;
        if ("RATE".equals(type)) return amount * c.get("rate").getAsDouble();
        return Math.max(0, amount - number(Orders.str(c, "value")));
    }

    static double number(String s) {
        try {
            return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A coupon as CouponsBean, `usable` as judged for the request. */
    static JsonObject view(JsonObject c, boolean usable) {
        JsonObject o = c.deepCopy();
        o.addProperty("usable", usable);
        return o;
    }

    /** What is left to pay of `payable` after coupon `c`, which is used up accordingly. */
    static double apply(JsonObject c, double payable) {
        String type = c.get("coupon_type").getAsString();
        double left;
        if ("TIME".equals(type)) {
            int times = c.get("times").getAsInt() - 1;
            c.addProperty("times", times);
            c.addProperty("usable", times > 0);
            left = 0;
        } else if ("RATE".equals(type)) {
            c.addProperty("usable", false);
            left = payable * c.get("rate").getAsDouble();
        } else {
            c.addProperty("usable", false);
            left = Math.max(0, payable - c.get("value").getAsDouble());
        }
        c.addProperty("used", !c.get("usable").getAsBoolean());
        return Math.round(left * 100) / 100.0;
    }
}
