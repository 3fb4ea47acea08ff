/*
 * Part of the backend stand-in (see Server): captcha, register, tokens and their refresh, the account and its
 * profile, password, logout, push registration, avatar, channels, the version check and the web pages.
 */
package backend;

import com.google.gson.JsonObject;

import static backend.Server.obj;
import static backend.Server.ok;

public class Accounts {

    static void register(Server s) {
        Store st = s.store;
        s.open("POST", "captcha/", r -> {
            String phone = r.get("phone");
            if (phone == null || phone.isEmpty()) throw new Server.Fail(400, 4003, "phone is required");
            st.sendCaptcha(phone);
            return ok("captcha sent");
        });
        s.open("POST", "account/register/", r -> {
            String phone = r.get("phone");
            if (st.byPhone(phone) != null) throw new Server.Fail(400, 4004, "this phone is already registered");
            st.checkCaptcha(phone, r.get("captcha"));
            JsonObject u = obj("huid", Server.huid(), "phone", phone, "username", phone, "password", r.get("password"),
                    "chat_password", Server.huid(), "name", null, "sex", null, "birthday", null, "height", 0, "weight", 0,
                    "allergy", "", "taboo", "", "common_medicine", "", "channel", st.catalog.getAsJsonObject("channel").get("code").getAsString(),
                    "amount", "0.00", "read_balance", 0, "ice_balance", 0, "ice_expire", null, "ice_account", null, "image", null,
                    "update_time", Server.now());
            st.users.put(u.get("huid").getAsString(), u);
            return st.issueTokens(u);
        });
        s.open("POST", "token/", r -> {
            JsonObject u = st.byPhone(r.get("phone"));
            if (u == null || !u.get("password").getAsString().equals(r.get("password"))) {
                throw new Server.Fail(400, 4005, "wrong phone or password");
            }
            return st.issueTokens(u);
        });
        s.open("POST", "token/refresh/", r -> {
            String huid = st.refreshTokens.remove(String.valueOf(r.get("refresh_token")));
            if (huid == null) throw new Server.Fail(401, 4006, "invalid refresh token");
            return st.issueTokens(st.users.get(huid));
        });
        s.open("POST", "account/logout/", r -> {
            if (r.token != null) st.accessTokens.remove(r.token);
            return "ok";
        });
        s.open("PUT", "account/password/", r -> {
            JsonObject u = st.byPhone(r.get("phone"));
            if (u == null) throw new Server.Fail(400, 4007, "no account with this phone");
            st.checkCaptcha(r.get("phone"), r.get("captcha"));
            String newpw = r.get("newpw");
            if (newpw == null || newpw.isEmpty()) throw new Server.Fail(400, 4008, "new password is required");
            u.addProperty("password", newpw);
            return ok("password changed");
        });
        s.on("GET", "account/", r -> account(st, r.user));
        s.on("PATCH", "account/", r -> {
            for (String k : new String[]{"name", "birthday", "sex", "allergy", "taboo", "common_medicine"}) {
                if (r.get(k) != null) r.user.addProperty(k, r.get(k));
            }
            for (String k : new String[]{"height", "weight"}) {
                if (r.get(k) != null && !r.get(k).isEmpty()) r.user.addProperty(k, (int) Double.parseDouble(r.get(k)));
            }
            r.user.addProperty("update_time", Server.now());
            return account(st, r.user);
        });
        s.on("GET", "account/fund/", r -> obj("cash", r.user.get("amount").getAsString()));
        s.on("POST", "account/login/", r -> {
            r.user.addProperty("push_id", r.get("registration_id"));
            return ok("push registered");
        });
        s.on("POST", "account/image/", r -> {
            byte[] img = r.files.values().stream().findFirst().orElseThrow(() -> new Server.Fail(400, 4009, "no image"));
            String path = "/user/" + r.user.get("huid").getAsString() + "/avatar.jpg";
            st.files.put(path, img);
            r.user.addProperty("image", path);
            r.user.addProperty("update_time", Server.now());
            return account(st, r.user);
        });
        // an uploaded avatar is served as a file before any route; a user without one gets the default (a plain square)
        s.open("GET", "user/{}/avatar.jpg", r -> {
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = img.getGraphics();
            g.setColor(new java.awt.Color(0x6699FF));
            g.fillRect(0, 0, 64, 64);
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "jpg", out);
            return new Server.Resp(200, out.toByteArray(), "image/jpeg");
        });
        s.open("GET", "assets/channels/{}/", r -> {
            JsonObject c = st.catalog.getAsJsonObject("channel");
            if (!c.get("code").getAsString().equals(r.p(0))) throw new Server.Fail(404, 404, "no such channel");
            return c;
        });
        s.open("POST", "version/", r -> {
            JsonObject v = st.catalog.getAsJsonObject("version");
            boolean newer = compare(v.get("latest").getAsString(), String.valueOf(r.get("version"))) > 0;
            boolean obsolete = compare(v.get("minimum").getAsString(), String.valueOf(r.get("version"))) > 0;
            return obj("update", newer, "obsolete", obsolete, "link", newer ? "http://" + r.host + v.get("link").getAsString() : null,
                    "title", newer ? v.get("title").getAsString() : null, "notes", newer ? v.get("notes").getAsString() : null);
        });
        for (String page : new String[]{"agreements/patient/", "agreements/green/", "ices/aidinfo/", "faqs/"}) {
            s.open("GET", page, r -> Server.html(st.catalog.getAsJsonObject("pages").get(page).getAsString()));
        }
    }

    /** The account as EhPatientDetail; integrity is odd once name, sex and birthday are given. */
    static JsonObject account(Store st, JsonObject u) {
        JsonObject a = u.deepCopy();
        a.remove("password");
        boolean complete = !u.get("name").isJsonNull() && !u.get("sex").isJsonNull() && !u.get("birthday").isJsonNull();
        a.addProperty("integrity", complete ? 1 : 0);
        a.addProperty("has_green", st.catalog.getAsJsonObject("channel").get("has_green").getAsBoolean());
        return a;
    }

    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }
}
