/*
 * Part of the backend stand-in (see Server): coupons and service cards. A TIME coupon pays a whole order and
 * counts down its times, a CASH coupon takes its value off, a RATE coupon multiplies by its rate.
 */
package backend;

import com.google.gson.JsonObject;

public class Coupons {

    static void register(Server s) {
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
