/*
 * Part of the backend stand-in (see Server): the server's in-memory state, the catalog it loads at start,
 * the accounts and their tokens, and the files that were uploaded.
 */
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Store {

    public final JsonObject catalog;
    /** users by huid; each holds the account fields the app reads, plus its password */
    public final Map<String, JsonObject> users = new HashMap<>();
    final Map<String, String[]> accessTokens = new HashMap<>();
    final Map<String, String> refreshTokens = new HashMap<>();
    final Map<String, String> captchas = new HashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();
    final Map<String, List<JsonObject>> collections = new HashMap<>();
    /** the code of the last SMS the stand-in gateway sent (the phone's inbox) */
    public String lastSms;
    public long tokenSeconds = Long.getLong("backend.tokenSeconds", 7200);

    public Store(JsonObject catalog) {
        this.catalog = catalog;
    }

    public static JsonObject loadCatalog(File f) throws Exception {
        return new JsonParser().parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** A named list of records (addresses, ECGs, orders...) that the families keep. */
    public List<JsonObject> list(String name) {
        return collections.computeIfAbsent(name, k -> new ArrayList<>());
    }

    final Map<String, Integer> counters = new HashMap<>();

    /** The next integer id (1, 2, ...) of a named kind of record, for records whose id is a number. */
    public int nextId(String name) {
        return counters.merge(name, 1, Integer::sum);
    }

    public JsonObject byPhone(String phone) {
        for (JsonObject u : users.values()) {
            if (u.get("phone").getAsString().equals(phone)) return u;
        }
        return null;
    }

    /** The user of a bearer token; a missing or unknown token is 401, an expired one 401 with code 4601. */
    JsonObject userOf(String token, boolean required) {
        String[] t = token == null ? null : accessTokens.get(token);
        if (t == null) {
            if (required) throw new Server.Fail(401, 4001, "not logged in");
            return null;
        }
        if (System.currentTimeMillis() > Long.parseLong(t[1])) {
            if (required) throw new Server.Fail(401, 4601, "token expired");
            return null;
        }
        return users.get(t[0]);
    }

    /** New access and refresh tokens for a user, as TokenInfoModel. */
    JsonObject issueTokens(JsonObject user) {
        String access = Server.huid() + Server.huid();
        String refresh = Server.huid() + Server.huid();
        accessTokens.put(access, new String[]{user.get("huid").getAsString(), String.valueOf(System.currentTimeMillis() + tokenSeconds * 1000)});
        refreshTokens.put(refresh, user.get("huid").getAsString());
        return Server.obj("access_token", access, "refresh_token", refresh, "expires_in", tokenSeconds, "token_type", "bearer");
    }

    /** Makes every access token of the server expire now (as time passing would). */
    public void expireTokens() {
        for (String[] t : accessTokens.values()) t[1] = "0";
    }

    void sendCaptcha(String phone) {
        String code = String.valueOf(100000 + new java.util.Random().nextInt(900000));
        captchas.put(phone, code);
        lastSms = code;
        System.out.println("[backend] SMS to " + phone + ": your code is " + code);
    }

    public String captchaOf(String phone) {
        return captchas.get(phone);
    }

    void checkCaptcha(String phone, String code) {
        if (code == null || !code.equals(captchas.get(phone))) throw new Server.Fail(400, 4002, "wrong captcha");
        captchas.remove(phone);
    }

    static String text(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }
}
