/*
 * Part of the backend stand-in (see Server): the shop. Products and their SKUs come from the catalog
 * ("shop_products"; each SKU names the card it sells). Buying a SKU creates a deal with its order (Orders);
 * once paid the deal gets a redeem code; whoever redeems the code gets the card as a coupon, and the deal is
 * FINISHED. Deals are listed by status (paged) or by SKU, code or order, shown one by one and closed while unpaid.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import static backend.Server.obj;

public class Shop {

    static final Random RANDOM = new Random();

    static void register(Server s) {
        Store st = s.store;
        s.on("GET", "shops/products/", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : st.catalog.getAsJsonArray("shop_products")) {
                JsonObject p = e.getAsJsonObject();
                out.add(obj("huid", p.get("huid"), "name", p.get("name"), "title", p.get("title"), "image", p.get("image"),
                        "price", p.get("price"), "marked_price", p.get("marked_price")));
            }
            return out;
        });
        s.on("GET", "shops/products/{}/", r -> {
            JsonObject p = product(st, r.p(0));
            JsonArray skus = new JsonArray();
            for (JsonElement e : p.getAsJsonArray("skus")) {
                JsonObject k = e.getAsJsonObject();
                skus.add(obj("huid", k.get("huid"), "name", k.get("name"), "brief", k.get("brief"), "price", k.get("price")));
            }
            return obj("huid", p.get("huid"), "name", p.get("name"), "title", p.get("title"), "image", p.get("image"),
                    "content", p.get("content"), "price", p.get("price"), "skus", skus);
        });
        s.on("POST", "shops/deals/", r -> {
            String skuHuid = r.get("sku_huid");
            JsonObject product = null, sku = null;
            for (JsonElement e : st.catalog.getAsJsonArray("shop_products")) {
                for (JsonElement k : e.getAsJsonObject().getAsJsonArray("skus")) {
                    if (k.getAsJsonObject().get("huid").getAsString().equals(skuHuid)) {
                        product = e.getAsJsonObject();
                        sku = k.getAsJsonObject();
                    }
                }
            }
            if (sku == null) throw new Server.Fail(400, 4501, "no such product");
            JsonObject d = obj("huid", Server.huid(), "user", r.user.get("huid").getAsString(), "code", null, "expire_date", null,
                    "deal_status", "CREATED", "product", obj("huid", product.get("huid"), "name", product.get("name"), "image", product.get("image")),
                    "sku", obj("huid", sku.get("huid"), "name", sku.get("name"), "brief", sku.get("brief"), "price", sku.get("price")),
                    "coupon", null, "statuses", new JsonArray(), "create_time", Server.now());
            status(d, "CREATED", "已下单");
            st.list("deals").add(d);
            JsonObject o = Orders.create(r, st, "deal", 0x40001, product.get("name").getAsString() + " " + sku.get("name").getAsString(),
                    sku.get("price").getAsDouble());
            o.addProperty("item", d.get("huid").getAsString());
            d.add("order", o);
            if ("PAID".equals(o.get("order_status").getAsString())) paid(st, d);
            return Orders.resp(d.get("huid").getAsString(), o);
        });
        Orders.onPaid.put("deal", o -> {
            for (JsonObject d : st.list("deals")) {
                if (d.get("huid").getAsString().equals(Orders.str(o, "item"))) paid(st, d);
            }
        });
        // a page by deal_status when limit/offset are asked; else the list that matches sku_huid, code or order_huid
        s.on("GET", "shops/deals/", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject d : st.list("deals")) {
                boolean byCode = r.get("code") != null && !r.get("code").isEmpty();
                if (byCode ? !r.get("code").equals(Orders.str(d, "code")) : !Me.mine(r, d)) continue;
                if (!match(r, "deal_status", Orders.str(d, "deal_status"))) continue;
                if (!match(r, "sku_huid", d.getAsJsonObject("sku").get("huid").getAsString())) continue;
                if (!match(r, "order_huid", d.getAsJsonObject("order").get("huid").getAsString())) continue;
                out.add(0, deal(d));
            }
            if (r.query.containsKey("limit") || r.query.containsKey("offset")) return Server.page(r, out);
            return out;
        });
        s.on("POST", "shops/deals/redeem/", r -> {
            String code = r.get("code");
            JsonObject d = null;
            for (JsonObject x : st.list("deals")) {
                if (code != null && code.trim().equalsIgnoreCase(Orders.str(x, "code"))) d = x;
            }
            if (d == null) throw new Server.Fail(400, 4502, "wrong redeem code");
            if (!"PAID".equals(d.get("deal_status").getAsString())) throw new Server.Fail(400, 4503, "this code was already redeemed");
            if (d.get("expire_date").getAsString().compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())) < 0) {
                throw new Server.Fail(400, 4504, "this code has expired");
            }
            JsonObject card = null;
            for (JsonElement e : st.catalog.getAsJsonArray("shop_products")) {
                for (JsonElement k : e.getAsJsonObject().getAsJsonArray("skus")) {
                    if (k.getAsJsonObject().get("huid").equals(d.getAsJsonObject("sku").get("huid"))) card = k.getAsJsonObject().getAsJsonObject("card");
                }
            }
            JsonObject c = Coupons.issue(st, r.user, card, "兑换码 " + d.get("code").getAsString(), null);
            d.add("coupon", c);
            d.addProperty("deal_status", "FINISHED");
            status(d, "FINISHED", "已兑换");
            return c;
        });
        s.on("GET", "shops/deals/{}/", r -> deal(find(st, r)));
        s.on("POST", "shops/deals/{}/close/", r -> {
            JsonObject d = find(st, r);
            if (!"CREATED".equals(d.get("deal_status").getAsString())) throw new Server.Fail(400, 4505, "the deal is " + d.get("deal_status").getAsString());
            Orders.close(st, d.getAsJsonObject("order"));
            d.addProperty("deal_status", "CLOSED");
            status(d, "CLOSED", "已关闭");
            return obj("count", 1, "msg", "closed", "code", 0);
        });
    }

    static boolean match(Server.Req r, String key, String value) {
        String want = r.get(key);
        return want == null || want.isEmpty() || want.equals(value);
    }

    static JsonObject product(Store st, String huid) {
        for (JsonElement e : st.catalog.getAsJsonArray("shop_products")) {
            if (e.getAsJsonObject().get("huid").getAsString().equals(huid)) return e.getAsJsonObject();
        }
        throw new Server.Fail(404, 404, "no such product");
    }

    static JsonObject find(Store st, Server.Req r) {
        for (JsonObject d : st.list("deals")) {
            if (d.get("huid").getAsString().equals(r.p(0)) && Me.mine(r, d)) return d;
        }
        throw new Server.Fail(404, 404, "no such deal");
    }

    /** A paid deal gets its redeem code (16 digits: the redeem screen looks the code up once 16 are typed), valid for the catalog's days. */
    static void paid(Store st, JsonObject d) {
        if (!"CREATED".equals(d.get("deal_status").getAsString())) return;
        String code;
        do {
            code = String.format("%04d%04d%04d%04d", RANDOM.nextInt(10000), RANDOM.nextInt(10000), RANDOM.nextInt(10000), RANDOM.nextInt(10000));
        } while (taken(st, code));
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_YEAR, st.catalog.get("redeem_days").getAsInt());
        d.addProperty("code", code);
        d.addProperty("expire_date", new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime()));
        d.addProperty("deal_status", "PAID");
        status(d, "PAID", "已支付");
        Me.push(st, d.get("user").getAsString(), "SHOP", 0, "购买成功", "您购买的" + d.getAsJsonObject("product").get("name").getAsString()
                + "兑换码为 " + code, d.get("huid").getAsString());
    }

    static boolean taken(Store st, String code) {
        for (JsonObject d : st.list("deals")) if (code.equals(Orders.str(d, "code"))) return true;
        return false;
    }

    static void status(JsonObject d, String status, String text) {
        d.getAsJsonArray("statuses").add(obj("status", status, "status_t", text, "create_time", Server.now()));
    }

    /** A deal as ShopOrderBean. */
    static JsonObject deal(JsonObject d) {
        JsonObject o = d.deepCopy();
        o.remove("user");
        return o;
    }
}
