/*
 * Stand-in for the app maker's REST backend, which can't be had here: a small HTTP server on the loopback
 * address that keeps its data in memory and does the work of the endpoints that the app calls. Catalog data
 * (doctors, services, products, hospitals, channels, app version...) comes from catalog.json beside this file.
 * Start: `mvn -q test-compile exec:java -Dapp.main=backend.Server [-Dbackend.port=8765]`; the app's start
 * command starts it too. Each resource family registers its routes from its own class (Accounts, ...).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Server {

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    static Server running;

    /** The server started in this JVM, if any. */
    public static Server running() {
        return running;
    }

    /** One request: path parameters, query, form or JSON body, multipart parts, and the logged-in user. */
    public static class Req {
        public String method, path;
        public final Map<String, String> query = new HashMap<>();
        public final Map<String, String> form = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public final Map<String, String> fileNames = new HashMap<>();
        public JsonObject json;
        public List<String> params = new ArrayList<>();
        public JsonObject user;
        public String token;
        /** The Host header, to build absolute URLs of files the server serves. */
        public String host;
        /** Every multipart file part in order, as {name, filename} with its bytes (several may share a name). */
        public final List<String[]> partNames = new ArrayList<>();
        public final List<byte[]> partBytes = new ArrayList<>();

        public String p(int i) {
            return params.get(i);
        }

        /** A request value from the JSON body, the form, a multipart text part or the query, in that order. */
        public String get(String key) {
            if (json != null && json.has(key) && !json.get(key).isJsonNull()) {
                JsonElement e = json.get(key);
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            if (form.containsKey(key)) return form.get(key);
            return query.get(key);
        }
    }

    public static class Resp {
        final int status;
        final byte[] body;
        final String type;

        Resp(int status, byte[] body, String type) {
            this.status = status;
            this.body = body;
            this.type = type;
        }
    }

    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** Thrown by a handler: answered as {"msg","code"} with the status. */
    public static class Fail extends RuntimeException {
        final int status, code;

        public Fail(int status, int code, String msg) {
            super(msg);
            this.status = status;
            this.code = code;
        }
    }

    static class Route {
        String method;
        Pattern pattern;
        boolean open;
        Handler handler;
    }

    final List<Route> routes = new ArrayList<>();
    public final Store store;
    HttpServer http;

    public Server(Store store) {
        this.store = store;
        Accounts.register(this);
        Orders.register(this);
        Coupons.register(this);
        Devices.register(this);
        Shop.register(this);
        Cash.register(this);
        Channels.register(this);
        Family.register(this);
        Visits.register(this);
        Ice.register(this);
        Me.register(this);
        Doctors.register(this);
        Members.register(this);
        Home.register(this);
        Ecgs.register(this);
        Chats.register(this);
    }

    /** A route that needs a logged-in user; `{}` in the path stands for one path segment. */
    public void on(String method, String path, Handler h) {
        add(method, path, h, false);
    }

    /** A route that anyone may call. */
    public void open(String method, String path, Handler h) {
        add(method, path, h, true);
    }

    void add(String method, String path, Handler h, boolean open) {
        Route r = new Route();
        r.method = method;
        r.pattern = Pattern.compile("/?" + path.replace("{}", "([^/]+)").replaceAll("/$", "") + "/?");
        r.open = open;
        r.handler = h;
        routes.add(r);
    }

    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        running = this;
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    void serve(HttpExchange ex) throws IOException {
        Resp resp;
        try {
            resp = dispatch(ex);
        } catch (Fail f) {
            JsonObject o = new JsonObject();
            o.addProperty("msg", f.getMessage());
            o.addProperty("code", f.code);
            resp = new Resp(f.status, GSON.toJson(o).getBytes(StandardCharsets.UTF_8), "application/json");
        } catch (Exception e) {
            e.printStackTrace();
            resp = new Resp(500, ("{\"msg\":\"" + e + "\",\"code\":500}").getBytes(StandardCharsets.UTF_8), "application/json");
        }
        ex.getResponseHeaders().set("Content-Type", resp.type + "; charset=utf-8");
        ex.sendResponseHeaders(resp.status, resp.body.length == 0 ? -1 : resp.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(resp.body);
        }
    }

    Resp dispatch(HttpExchange ex) throws Exception {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        String raw = ex.getRequestURI().getRawPath();
        r.path = URLDecoder.decode(raw, "UTF-8");
        // downloadFile sends a whole URL as its path: keep the path part of it
        Matcher full = Pattern.compile("^/?https?://[^/]+(/.*)$").matcher(r.path);
        if (full.find()) r.path = full.group(1);
        parseQuery(ex.getRequestURI().getRawQuery(), r.query);
        readBody(ex, r);
        r.host = ex.getRequestHeaders().getFirst("Host");
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.toLowerCase().startsWith("bearer ")) {
            r.token = auth.substring(7).trim();
            if (r.token.equals("null")) r.token = null;
        }
        byte[] file = store.files.get(r.path);
        if (file != null && r.method.equals("GET")) return new Resp(200, file, contentType(r.path));
        // where several routes match, the one with the fewest `{}` wins (`shops/deals/redeem/` over `shops/deals/{}/`)
        Route best = null;
        Matcher bestMatch = null;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(r.path);
            if (!route.method.equals(r.method) || !m.matches()) continue;
            if (best == null || m.groupCount() < bestMatch.groupCount()) {
                best = route;
                bestMatch = m;
            }
        }
        if (best != null) {
            Route route = best;
            Matcher m = bestMatch;
            for (int i = 1; i <= m.groupCount(); i++) r.params.add(m.group(i));
            synchronized (store) {
                r.user = store.userOf(r.token, !route.open);
                Object out = route.handler.handle(r);
                if (out instanceof Resp) return (Resp) out;
                return new Resp(200, GSON.toJson(out).getBytes(StandardCharsets.UTF_8), "application/json");
            }
        }
        throw new Fail(404, 404, "no such resource: " + r.method + " " + r.path);
    }

    static String contentType(String path) {
        if (path.endsWith(".pdf")) return "application/pdf";
        if (path.endsWith(".jpg") || path.endsWith(".jpeg")) return "image/jpeg";
        if (path.endsWith(".png")) return "image/png";
        return "application/octet-stream";
    }

    public static Resp html(String body) {
        return new Resp(200, ("<html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8), "text/html");
    }

    static void parseQuery(String q, Map<String, String> into) throws IOException {
        if (q == null) return;
        for (String kv : q.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            into.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    static void readBody(HttpExchange ex, Req r) throws IOException {
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        if (body.length == 0) return;
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (body[0] == '{') {
            r.json = new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(body, StandardCharsets.UTF_8), r.form);
        } else if (type.startsWith("multipart/")) {
            String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            parseMultipart(body, boundary, r);
        }
    }

    static void parseMultipart(byte[] body, String boundary, Req r) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            Matcher fn = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fn.find()) {
                r.files.put(name.group(1), bytes);
                r.fileNames.put(name.group(1), fn.group(1));
                r.partNames.add(new String[]{name.group(1), fn.group(1)});
                r.partBytes.add(bytes);
            } else {
                r.form.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    // ---- helpers for the families ----

    public static String huid() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
    }

    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    public static JsonObject ok(String msg) {
        return obj("msg", msg, "code", 0);
    }

    /** A `{count,next,previous,results}` page of a list, by the request's limit and offset. */
    public static JsonObject page(Req r, List<JsonObject> all) {
        int limit = r.query.containsKey("limit") ? Integer.parseInt(r.query.get("limit")) : 20;
        int offset = r.query.containsKey("offset") ? Integer.parseInt(r.query.get("offset")) : 0;
        JsonArray results = new JsonArray();
        for (int i = offset; i < Math.min(all.size(), offset + limit); i++) results.add(all.get(i));
        String base = r.path + "?limit=" + limit + "&offset=";
        return obj("count", all.size(), "next", offset + limit < all.size() ? base + (offset + limit) : null,
                "previous", offset > 0 ? base + Math.max(0, offset - limit) : null, "results", results);
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.getInteger("backend.port", 8765);
        Server s = new Server(new Store(Store.loadCatalog(new File("stubs/backend/catalog.json"))));
        System.out.println("[backend] listening on http://127.0.0.1:" + s.start(port) + "/");
    }

    static byte[] read(File f) throws IOException {
        return Files.readAllBytes(f.toPath());
    }
}
