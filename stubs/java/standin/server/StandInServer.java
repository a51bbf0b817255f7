/* Plain stand-in for the app's backend, which cannot be had: a small HTTP server on 127.0.0.1 that
 * answers the REST endpoints the app calls (model/api/Api.java) in the envelope
 * {"Status":1,"Message":"...","Data":...} from in-memory state loaded from stubs/server/seed.json,
 * serves a tiny page for the web views (/publicView/**, /publicViews/**), the 400 event channel
 * (/api/test/**), control endpoints for tests (/standin/**) and, beside it, the payment socket.
 * Every endpoint but SignIn, GetLatestVersion and DownApk needs "Authorization: <TokenType> <token>"
 * of an issued, unexpired token, else HTTP 401 (403 once the driver has signed in again). The request log keeps header names in lower case.
 * System properties: standin.port (18080), standin.payPort (18090), standin.seed (seed file path). */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Each request is read into a Ctx, logged unless its path is under /standin/, and dispatched while
 * holding the Store lock, which the payment socket also takes, so handlers never run at the same
 * time as one another or as a payment check. Dispatch tries, in order, the control, page and
 * upload prefixes, then the route table that AccountApi and OrderApi fill before start, keyed by
 * the upper-cased method plus the lower-cased path. A Raw reply is written as it stands, a Fail
 * becomes an HTTP 200 envelope carrying its Status, and any other exception gives HTTP 500.
 */
public final class StandInServer {

    /** One endpoint: answers with the Data of a success envelope, or throws Fail, or returns a Raw. */
    interface Handler {
        Object handle(Ctx c) throws Exception;
    }

    /** A business failure: the envelope carries this Status (0 unless given) and Message. */
    static final class Fail extends Exception {
        final int status;

        Fail(String message) {
            this(0, message);
        }

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** A reply written as is (HTTP 400 events, file downloads, pages). */
    static final class Raw {
        final int code;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Raw(int code, String contentType, byte[] body) {
            this.code = code;
            this.contentType = contentType;
            this.body = body;
        }

        static Raw json(int code, JsonElement e) {
            return new Raw(code, "application/json; charset=utf-8", Store.GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The request as a handler sees it. */
    static final class Ctx {
        String method, path, rawQuery, contentType, token;
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> headers = new LinkedHashMap<>();
        byte[] body = new byte[0];
        JsonObject driver;
        private JsonElement json;

        /** Query value by name, ignoring case; null when absent. */
        String q(String name) {
            for (Map.Entry<String, String> e : query.entrySet()) if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
            return null;
        }

        String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The JSON body (an empty object when there is none or it is not JSON). */
        JsonElement jsonBody() {
            if (json == null) {
                try {
                    String t = bodyText().trim();
                    json = t.isEmpty() ? new JsonObject() : JsonParser.parseString(t);
                } catch (RuntimeException e) {
                    json = new JsonObject();
                }
            }
            return json;
        }

        JsonObject body() {
            JsonElement e = jsonBody();
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        String bs(String k) {
            return Store.s(body(), k);
        }

        String did() {
            return Store.s(driver, "DID");
        }
    }

    private static final class Route {
        final boolean auth;
        final Handler handler;

        Route(boolean auth, Handler handler) {
            this.auth = auth;
            this.handler = handler;
        }
    }

    final Store store;
    final String base;
    private final int port;
    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer http;

    StandInServer(Store store, int port) {
        this.store = store;
        this.port = port;
        this.base = "http://127.0.0.1:" + port;
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.getInteger("standin.port", 18080);
        int payPort = Integer.getInteger("standin.payPort", 18090);
        Store store = new Store(System.getProperty("standin.seed", "stubs/server/seed.json"));
        store.load();
        StandInServer server = new StandInServer(store, port);
        new AccountApi(server).register();
        new OrderApi(server).register();
        server.start();
        new PaySocket(store, payPort).start();
        System.out.println("stand-in server on " + server.base + ", payment socket on 127.0.0.1:" + payPort);
    }

    void route(String method, String path, boolean auth, Handler h) {
        routes.put(method + " " + path.toLowerCase(Locale.ROOT), new Route(auth, h));
    }

    void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    private void serve(HttpExchange ex) throws IOException {
        Raw reply;
        try {
            Ctx c = read(ex);
            synchronized (store) {
                if (!c.path.startsWith("/standin/")) store.requests.add(logEntry(c));
                reply = dispatch(c);
            }
        } catch (Exception e) {
            e.printStackTrace();
            JsonObject o = new JsonObject();
            o.addProperty("Message", "服务器发生错误: " + e);
            reply = Raw.json(500, o);
        }
        for (Map.Entry<String, String> h : reply.headers.entrySet()) ex.getResponseHeaders().add(h.getKey(), h.getValue());
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        if (reply.body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(reply.body);
            }
        }
        ex.close();
    }

    private static Ctx read(HttpExchange ex) throws IOException {
        Ctx c = new Ctx();
        c.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        c.path = ex.getRequestURI().getRawPath();
        try {
            c.path = URLDecoder.decode(c.path.replace("+", "%2B"), "UTF-8");
        } catch (IllegalArgumentException ignored) {
            // keep raw path
        }
        c.rawQuery = ex.getRequestURI().getRawQuery();
        if (c.rawQuery != null) {
            for (String pair : c.rawQuery.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                c.query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            if (!h.getValue().isEmpty()) c.headers.put(h.getKey(), h.getValue().get(0));
        }
        c.contentType = ex.getRequestHeaders().getFirst("Content-Type");
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) bo.write(buf, 0, n);
            c.body = bo.toByteArray();
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null) {
            String[] parts = auth.trim().split("\\s+");
            c.token = parts[parts.length - 1];
        }
        return c;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private JsonObject logEntry(Ctx c) {
        JsonObject o = new JsonObject();
        o.addProperty("time", System.currentTimeMillis());
        o.addProperty("method", c.method);
        o.addProperty("path", c.path);
        JsonObject q = new JsonObject();
        for (Map.Entry<String, String> e : c.query.entrySet()) q.addProperty(e.getKey(), e.getValue());
        o.add("query", q);
        JsonObject h = new JsonObject();
        for (Map.Entry<String, String> e : c.headers.entrySet()) h.addProperty(e.getKey().toLowerCase(Locale.ROOT), e.getValue());
        o.add("headers", h);
        if (c.contentType != null && c.contentType.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            StringBuilder sb = new StringBuilder("<multipart:");
            for (Multipart.Part p : Multipart.parse(c.contentType, c.body)) {
                sb.append(' ').append(p.name).append('=');
                if (p.filename != null) sb.append(p.filename).append(" (").append(p.data.length).append(" bytes)");
                else sb.append(p.text());
            }
            o.addProperty("body", sb.append('>').toString());
        } else {
            o.addProperty("body", c.bodyText());
        }
        return o;
    }

    private Raw dispatch(Ctx c) throws Exception {
        if (c.path.startsWith("/standin/")) return control(c);
        if (c.path.startsWith("/publicView/") || c.path.startsWith("/publicViews/")) return page(c);
        if (c.path.startsWith("/upload/")) {
            byte[] data = store.uploads.get(c.path);
            if (data == null) data = PNG_1X1;
            return new Raw(200, c.path.endsWith(".png") || data == PNG_1X1 ? "image/png" : "image/jpeg", data);
        }
        Route r = routes.get(c.method + " " + c.path.toLowerCase(Locale.ROOT));
        if (r == null) {
            JsonObject o = new JsonObject();
            o.addProperty("Message", "No HTTP resource was found that matches the request URI '" + c.path + "'.");
            return Raw.json(404, o);
        }
        if (r.auth) {
            c.driver = authorised(c.token);
            if (c.driver == null) {
                // The app acts on a 401 or 403 only when the body carries Status (app/GlobalConfiguration);
                // 403: the driver has signed in again since this token was issued (single sign-on).
                int code = replaced(c.token) ? 403 : 401;
                JsonObject o = new JsonObject();
                o.addProperty("Status", code);
                o.addProperty("Message", code == 403 ? "账号已在其他设备登录" : "登录已过期，请重新登录");
                return Raw.json(code, o);
            }
        }
        JsonObject env = new JsonObject();
        try {
            Object data = r.handler.handle(c);
            if (data instanceof Raw) return (Raw) data;
            env.addProperty("Status", 1);
            env.addProperty("Message", "成功");
            env.add("Data", data instanceof JsonElement ? (JsonElement) data : Store.GSON.toJsonTree(data));
        } catch (Fail f) {
            env.addProperty("Status", f.status);
            env.addProperty("Message", f.getMessage());
        }
        return Raw.json(200, env);
    }

    /** The driver of an issued, unexpired token, or null. */
    private JsonObject authorised(String token) {
        if (token == null) return null;
        JsonElement t = Store.obj(store.state, "tokens").get(token);
        if (t == null || !t.isJsonObject() || Store.b(t.getAsJsonObject(), "Replaced")) return null;
        if (Store.l(t.getAsJsonObject(), "ExpiresAt") < System.currentTimeMillis()) return null;
        return store.driver(Store.s(t.getAsJsonObject(), "DID"));
    }

    /** Whether a later sign-in of the same driver has replaced this token. */
    private boolean replaced(String token) {
        JsonElement t = token == null ? null : Store.obj(store.state, "tokens").get(token);
        return t != null && t.isJsonObject() && Store.b(t.getAsJsonObject(), "Replaced");
    }

    // ---- control endpoints for tests ------------------------------------------------------------

    private Raw control(Ctx c) throws IOException {
        JsonObject ok = new JsonObject();
        ok.addProperty("ok", true);
        switch (c.method + " " + c.path) {
            case "POST /standin/reset":
                store.load();
                return Raw.json(200, ok);
            case "GET /standin/requests":
                return Raw.json(200, store.requests);
            case "GET /standin/state":
                return Raw.json(200, store.state);
            case "POST /standin/set": {
                String path = c.q("path");
                JsonElement value = c.jsonBody();
                if (Store.empty(path)) {
                    if (!value.isJsonObject()) return Raw.json(400, err("a JSON object to merge, or ?path="));
                    Store.merge(store.state, value.getAsJsonObject());
                    return Raw.json(200, ok);
                }
                store.setPath(path, value);
                return Raw.json(200, store.getPath(path));
            }
            case "POST /standin/passengerPaid": {
                JsonObject b = store.booking(c.q("bookingId"));
                if (b == null) return Raw.json(404, err("no booking " + c.q("bookingId")));
                OrderApi.markPaid(b, "WeChat", "PScanCode");
                return Raw.json(200, b);
            }
            default:
                return Raw.json(404, err("unknown control endpoint " + c.method + " " + c.path));
        }
    }

    private static JsonObject err(String m) {
        JsonObject o = new JsonObject();
        o.addProperty("Message", m);
        return o;
    }

    /** The web views' pages: one small page that shows which route it stands for. */
    private Raw page(Ctx c) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>司机端</title></head><body><h3 id=\"route\"></h3><p>页面：" + escape(c.path)
                + (c.rawQuery == null ? "" : "?" + escape(c.rawQuery)) + "</p>"
                + "<script>document.getElementById('route').textContent=location.hash||location.pathname;</script></body></html>";
        return new Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A 1x1 grey PNG, served for seeded avatar paths that have no upload behind them. */
    static final byte[] PNG_1X1 = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGM4AQAAygDJmcpdfgAAAABJRU5ErkJggg==");

    static JsonArray page(List<JsonObject> all, int pageIndex, int pageSize) {
        JsonArray a = new JsonArray();
        if (pageSize <= 0) pageSize = 10;
        if (pageIndex <= 0) pageIndex = 1;
        for (int i = (pageIndex - 1) * pageSize; i < all.size() && i < pageIndex * pageSize; i++) a.add(all.get(i));
        return a;
    }
}
