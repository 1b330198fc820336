// Stands in for the platform's web server (…/index.php?app&todo=<name>): the JDK's HTTP server on
// 127.0.0.1, state in memory (State, seeded from seed.json).
//
// Routing: ONLY on the `todo` query parameter (trimmed), whatever the host, scheme and path.
// Parameters: query, form body and JSON body (any method, any content type, or no body), merged into
// one map of strings. Token: the parameter "token", else the HTTP header "token"; a missing, empty,
// "null" or unknown token means "not logged in".
// A request without `todo` is a plain file request (images, the app download): GET path -> bytes.
//
// Envelope of every API answer, always HTTP 200:
//   {"istrue": true,  "status": 1,  "info": "<message>", "result": {...}}   success
//   {"istrue": false, "status": 0,  "info": "<message>", "result": {...}}   failure
//   {"istrue": false, "status": -1, "info": "请先登录",   "result": {...}}   NOT LOGGED IN (status -1)
// `result` is always a JSON object ({} when there is nothing). An unknown `todo` gets HTTP 404, a
// route that throws gets HTTP 500.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.ToIntFunction;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Loads State and serves placeholder PNGs for the seed's image paths, then lets each route group
 * register its handlers, all before start() binds 127.0.0.1. Each request's body parameters
 * overwrite query parameters of the same name. Every route runs while holding the State object's
 * lock, so routes never run at the same time.
 */
public class StubServer {

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public final State state;
    private final int port;
    private final Map<String, Route> routes = new ConcurrentHashMap<String, Route>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
    private final Map<String, String> fileTypes = new ConcurrentHashMap<String, String>();
    private HttpServer http;

    /** On an ephemeral port, with the state of seed.json. */
    public StubServer() {
        this(0);
    }

    public StubServer(int port) {
        this.port = port;
        this.state = State.load();
        seedFiles();
        StartRoutes.register(this);
        AccountRoutes.register(this);
        InvestRoutes.register(this);
        MoneyRoutes.register(this);
        MineRoutes.register(this);
        SafetyRoutes.register(this);
        MoreRoutes.register(this);
    }

    // ---- set-up ----

    public void route(String todo, Route r) {
        routes.put(todo, r);
    }

    /** Serves bytes at a path (without query), e.g. file("/static/a.png", "image/png", png(8, 8, 0xff0000)). */
    public void file(String path, String contentType, byte[] bytes) {
        files.put(path, bytes);
        fileTypes.put(path, contentType);
    }

    public synchronized void start() {
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new RuntimeException("stubserver: cannot listen on port " + port, e);
        }
        http.createContext("/", this::handle);
        http.start();
        System.out.println("[stubserver] listening on " + url());
    }

    /** "http://127.0.0.1:PORT" */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    /** This server's absolute URL for a path ("/x" -> "http://127.0.0.1:PORT/x"); other values unchanged. */
    public String abs(String path) {
        return path != null && path.startsWith("/") ? url() + path : path;
    }

    // ---- envelope helpers for the routes ----

    /** Success; result may be a JsonObject, a Map, a bean, or null ({}). */
    public static JsonObject ok(String info, Object result) {
        return envelope(true, 1, info, result);
    }

    public static JsonObject fail(String info) {
        return envelope(false, 0, info, null);
    }

    /** Not logged in: status -1. */
    public static JsonObject unlogin() {
        return envelope(false, -1, "请先登录", null);
    }

    /** Not logged in, with a result (e.g. {"list":[],"total_page":0} for the raw list readers). */
    public static JsonObject unlogin(Object result) {
        return envelope(false, -1, "请先登录", result);
    }

    private static JsonObject envelope(boolean istrue, int status, String info, Object result) {
        JsonObject o = new JsonObject();
        o.addProperty("istrue", istrue);
        o.addProperty("status", status);
        o.addProperty("info", info);
        JsonElement r = result == null ? new JsonObject() : GSON.toJsonTree(result);
        o.add("result", r.isJsonObject() ? r : new JsonObject());
        return o;
    }

    /** A JSON object from key/value pairs: obj("name", "x", "apr", 12.0, "list", someJsonArray). */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add(String.valueOf(kv[i]), GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    /**
     * One page (1-based) of rows under listKey, with the paging keys the app reads:
     * {listKey: [...], "total_page": n, "page": p, "epage": size, "total": count}.
     */
    public static JsonObject paged(List<?> rows, int page, int size, String listKey) {
        if (size <= 0) {
            size = 10;
        }
        if (page <= 0) {
            page = 1;
        }
        List<Object> part = new ArrayList<Object>();
        for (int i = (page - 1) * size; i < rows.size() && i < page * size; i++) {
            part.add(rows.get(i));
        }
        JsonObject o = new JsonObject();
        o.add(listKey, GSON.toJsonTree(part));
        o.addProperty("total_page", (rows.size() + size - 1) / size);
        o.addProperty("page", page);
        o.addProperty("epage", size);
        o.addProperty("total", rows.size());
        return o;
    }

    /** Sorts rows newest first: by time (text such as "2020-01-02 10:00:00"), then by id, both descending. */
    public static <T> void newestFirst(List<T> rows, Function<T, String> time, ToIntFunction<T> id) {
        Collections.sort(rows, Comparator.comparing(time).thenComparingInt(id).reversed());
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
            String todo = query.get("todo");
            byte[] body = readAll(ex.getRequestBody());
            if (todo == null) {
                serveFile(ex);
                return;
            }
            todo = todo.trim();
            Map<String, String> params = new LinkedHashMap<String, String>(query);
            params.putAll(parseBody(new String(body, StandardCharsets.UTF_8)));
            Route r = routes.get(todo);
            if (r == null) {
                System.out.println("[stubserver] no route for todo=" + todo);
                send(ex, HttpURLConnection.HTTP_NOT_FOUND, "text/plain; charset=utf-8", ("no route for todo=" + todo).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject reply;
            synchronized (state) {
                reply = r.handle(new Req(this, todo, params, ex.getRequestHeaders()));
            }
            System.out.println("[stubserver] " + todo + " -> " + reply.get("status") + " " + reply.get("info"));
            send(ex, HttpURLConnection.HTTP_OK, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, HttpURLConnection.HTTP_INTERNAL_ERROR, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void serveFile(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] bytes = files.get(path);
        if (bytes == null) {
            send(ex, HttpURLConnection.HTTP_NOT_FOUND, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, HttpURLConnection.HTTP_OK, fileTypes.get(path), bytes);
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** A JSON object body (values as strings; nested values as their JSON text), else a form body. */
    private static Map<String, String> parseBody(String body) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        String b = body.trim();
        if (b.startsWith("{")) {
            JsonObject o = JsonParser.parseString(b).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                JsonElement v = e.getValue();
                if (v.isJsonNull()) {
                    continue;
                }
                map.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
            return map;
        }
        return parseForm(b);
    }

    /** "a=1&b=x%20y&app" -> {a:1, b:"x y", app:""} */
    private static Map<String, String> parseForm(String s) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (s == null || s.isEmpty()) {
            return map;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(decode(k), decode(v));
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    // ---- files the seed points at ----

    /** Images for the seed's image paths, and the download of the current version. */
    private void seedFiles() {
        int[] colours = {0x3f8ee8, 0xf08a24, 0x4caf50, 0xe53935, 0x8e24aa};
        int i = 0;
        for (State.Banner b : state.banners) {
            file(b.banner_pic, "image/png", png(64, 32, colours[i++ % colours.length]));
        }
        for (State.User u : state.users) {
            if (u.avatar != null && u.avatar.startsWith("/")) {
                file(u.avatar, "image/png", png(16, 16, 0x9e9e9e));
            }
        }
        if (state.invite.attach_path != null) {
            file(state.invite.attach_path, "image/png", png(16, 16, 0xf08a24));
        }
        if (state.version.downUrl != null) {
            file(state.version.downUrl, "application/vnd.android.package-archive",
                    ("stand-in download of version " + state.version.version + "\n").getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A one-colour PNG (RGB, 8 bits). */
    public static byte[] png(int w, int h, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < h; y++) {
                raw.write(0); // filter: none
                for (int x = 0; x < w; x++) {
                    raw.write((rgb >> 16) & 0xff);
                    raw.write((rgb >> 8) & 0xff);
                    raw.write(rgb & 0xff);
                }
            }
            Deflater d = new Deflater();
            d.setInput(raw.toByteArray());
            d.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            while (!d.finished()) {
                z.write(buf, 0, d.deflate(buf));
            }
            d.end();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            writeInt(ihdr, w);
            writeInt(ihdr, h);
            ihdr.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        writeInt(out, data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write((v >>> 24) & 0xff);
        out.write((v >>> 16) & 0xff);
        out.write((v >>> 8) & 0xff);
        out.write(v & 0xff);
    }
}
