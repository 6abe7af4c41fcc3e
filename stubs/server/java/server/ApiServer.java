// Replacement API server for the app's tests and start command: the app's HTTP API (envelope, users, content, toggles, uploads) on the JDK's HttpServer, seeded from stubs/server/data.json.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The replacement for the app's API server. Every route answers GET and POST with the envelope
 * {"code","msg","data","timestamp"} and HTTP 200; query, urlencoded and multipart fields are merged.
 * Content comes from the data file (system property api.data, default stubs/server/data.json);
 * users, tokens, toggles, uploads and the other state live in memory. Never grants VIP, never marks
 * an order paid.
 */
public final class ApiServer {
    public static final String PREFIX = "/index.php/v4/new/";

    /** A handler's answer when the code is not "200" (or a custom msg goes with a 200). */
    static final class Fail extends RuntimeException {
        final String code;
        final Object data;

        Fail(String code, String msg, Object data) {
            super(msg, null, false, false);
            this.code = code;
            this.data = data;
        }
    }

    interface Route {
        Object handle(Req r) throws Exception;
    }

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService pool;
    private final Path files;
    private final JsonObject db;
    private final List<JsonObject> users = new ArrayList<>();
    private final Map<String, String> tokens = new HashMap<>();                // token -> user id
    private final Map<String, String[]> sms = new HashMap<>();                 // mobile|type -> {code, expiry}
    private final Map<String, Set<String>> marks = new HashMap<>();            // module|uid -> item ids
    private final Map<String, List<JsonObject>> history = new HashMap<>();     // module|uid -> {id, keyword}, latest first
    private final Map<String, Integer> searchCounts = new LinkedHashMap<>();   // module|keyword -> count
    private final Map<String, Integer> claims = new HashMap<>();               // uid|task|period -> times
    private final Map<String, List<JsonObject>> records = new HashMap<>();     // feedback, votes, reports, survey, orders ...
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Random random = new Random();
    private long clockShift;
    private int nextId = 10000;

    private ApiServer(int port, Path data) throws IOException {
        db = JsonParser.parseString(new String(Files.readAllBytes(data), StandardCharsets.UTF_8)).getAsJsonObject();
        files = data.toAbsolutePath().getParent().resolve("files");
        for (JsonElement u : db.getAsJsonArray("users")) users.add(newUser(u.getAsJsonObject()));
        long t = now();
        for (JsonObject c : items("coupons")) {   // coupons run from the server's start for expiration_date days
            c.addProperty("start_time", t);
            c.addProperty("end_time", t + num(c, "expiration_date") * 86400L);
        }
        routes();
        pool = Executors.newCachedThreadPool(run -> {
            Thread th = new Thread(run, "api-server");
            th.setDaemon(true);
            return th;
        });
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::exchange);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts the server on port (0 = a free port) with the data file of api.data or stubs/server/data.json. */
    public static ApiServer start(int port) {
        return start(port, Paths.get(System.getProperty("api.data", "stubs/server/data.json")));
    }

    public static ApiServer start(int port, Path data) {
        try {
            return new ApiServer(port, data);
        } catch (IOException e) {
            throw new IllegalStateException("replacement API server: " + e, e);
        }
    }

    public static void main(String[] args) {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Replacement API server at " + s.url() + " (data " + System.getProperty("api.data", "stubs/server/data.json") + ")");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    // ------------------------------------------------------------------ inspection for tests

    /** The last SMS code sent to mobile for smstype (1 register, 2 reset, 3 new phone, 4 old phone), or null. */
    public synchronized String smsCode(String mobile, String type) {
        String[] c = sms.get(mobile + "|" + type);
        return c == null ? null : c[0];
    }

    /** A copy of the user with this mobile (with password, end_time, inviter ...), or null. */
    public synchronized JsonObject user(String mobile) {
        JsonObject u = userBy("mobile", mobile);
        return u == null ? null : u.deepCopy();
    }

    /** Logs the user with this mobile in and returns a fresh token (for tests that skip the login screen). */
    public synchronized String tokenFor(String mobile) {
        return newToken(userBy("mobile", mobile));
    }

    /** Stored rows of one kind: feedback, votes, reports, survey, orders, exchanges, downloads, hits, idcards, imei. */
    public synchronized List<JsonObject> records(String kind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : records.getOrDefault(kind, Collections.emptyList())) out.add(o.deepCopy());
        return out;
    }

    public List<JsonObject> feedback() {
        return records("feedback");
    }

    /** Contributions (qinghua and pyq) with their owner and status ("5"/5 pending). */
    public synchronized List<JsonObject> contributions() {
        List<JsonObject> out = new ArrayList<>();
        for (String list : new String[]{"qinghua", "pyq"})
            for (JsonObject o : items(list)) if (o.has("owner")) out.add(o.deepCopy());
        return out;
    }

    /** Sets a value in the init config (system/appinit) by dotted path, e.g. ("module_console.can_update", 0). */
    public synchronized void setInit(String path, Object value) {
        JsonObject o = db.getAsJsonObject("init");
        String[] parts = path.split("\\.");
        for (int i = 0; i < parts.length - 1; i++) o = o.getAsJsonObject(parts[i]);
        o.add(parts[parts.length - 1], gson.toJsonTree(value));
    }

    /** Sets a field of the update offer (update/get), e.g. ("verid", 0): no newer version. */
    public synchronized void setUpdate(String field, Object value) {
        db.getAsJsonObject("update").add(field, gson.toJsonTree(value));
    }

    /** Moves the server clock by whole days (sign-in streaks, daily tasks). */
    public synchronized void shiftDays(int days) {
        clockShift += days * 86400L;
    }

    // ------------------------------------------------------------------ HTTP

    final class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        String base;
        String token;

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(s(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        boolean has(String k) {
            return !s(k).isEmpty();
        }

        /** The logged-in user or null. */
        JsonObject user() {
            String id = token == null ? null : tokens.get(token);
            return id == null ? null : userBy("id", id);
        }

        /** The logged-in user, or the 999 answer. */
        JsonObject me() {
            JsonObject u = user();
            if (u == null) throw new Fail("999", "请先登录", null);
            return u;
        }

        String uid() {
            JsonObject u = user();
            return u == null ? "" : str(u, "id");
        }
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            java.net.URI uri = ex.getRequestURI();   // "//index.php/..." parses as an authority: fold it back into the path
            String path = ((uri.getScheme() == null && uri.getAuthority() != null ? "/" + uri.getAuthority() : "")
                    + (uri.getPath() == null ? "" : uri.getPath())).replaceAll("/{2,}", "/");
            if (path.startsWith("/files/") || path.startsWith("/uploads/")) {
                serveFile(ex, path);
                return;
            }
            Req r = parse(ex);
            String code = "200", msg = "ok";
            Object data = null;
            if (path.equals("/") || path.isEmpty()) {
                data = obj("name", "replacement api server");
            } else if (path.startsWith(PREFIX) && routes.containsKey(path.substring(PREFIX.length()))) {
                try {
                    synchronized (this) {
                        data = routes.get(path.substring(PREFIX.length())).handle(r);
                    }
                } catch (Fail f) {
                    code = f.code;
                    msg = f.getMessage();
                    data = f.data;
                }
            } else {
                code = "404";
                msg = "no such endpoint: " + path;
            }
            JsonObject env = new JsonObject();
            env.addProperty("code", code);
            env.addProperty("msg", msg);
            env.add("data", abs(data == null ? JsonNull.INSTANCE : gson.toJsonTree(data), r.base));
            env.addProperty("timestamp", now());
            if (!"200".equals(code) || Boolean.getBoolean("api.log"))
                System.out.println("[api] " + path + " -> " + code + " " + msg);
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(env).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        String host = ex.getRequestHeaders().getFirst("Host");
        r.base = "http://" + (host == null || host.isEmpty() ? "127.0.0.1:" + port() : host);
        form(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (m.find()) multipart(body, m.group(1), r);
        } else if (body.length > 0 && !type.contains("json")) {
            form(new String(body, StandardCharsets.UTF_8), r.p);
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String header = ex.getRequestHeaders().getFirst("token");
        r.token = r.has("token") ? r.s("token") : header != null && !header.isEmpty() ? header
                : auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
        return r;
    }

    private static void form(String s, Map<String, String> out) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            String k = eq < 0 ? kv : kv.substring(0, eq), v = eq < 0 ? "" : kv.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart/form-data body into fields (r.p) and files (r.files, r.fileNames). */
    private static void multipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, blank, start);
            if (headEnd < 0) break;
            int next = indexOf(body, delim, headEnd + 4);
            if (next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            Matcher name = Pattern.compile("(?i)(?:^|[;\\s])name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("(?i)filename=\"([^\"]*)\"").matcher(head);
            if (name.find()) {
                if (file.find()) {
                    r.files.put(name.group(1), content);
                    r.fileNames.put(name.group(1), file.group(1));
                } else {
                    r.p.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        byte[] bytes;
        if (path.startsWith("/uploads/")) {
            synchronized (this) {
                bytes = uploads.get(path.substring("/uploads/".length()));
            }
        } else {
            Path f = files.resolve(path.substring("/files/".length())).normalize();
            bytes = f.startsWith(files) && Files.isRegularFile(f) ? Files.readAllBytes(f) : null;
        }
        if (bytes == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String p = path.toLowerCase();
        String type = p.endsWith(".png") ? "image/png" : p.endsWith(".jpg") || p.endsWith(".jpeg") ? "image/jpeg"
                : p.endsWith(".gif") ? "image/gif" : p.endsWith(".pdf") ? "application/pdf"
                : p.endsWith(".txt") ? "text/plain; charset=utf-8" : p.endsWith(".html") ? "text/html; charset=utf-8"
                : p.endsWith(".mp4") ? "video/mp4" : p.endsWith(".apk") ? "application/vnd.android.package-archive"
                : "application/octet-stream";
        send(ex, 200, type, bytes);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!head) out.write(bytes);
        }
    }

    /** Copies e with every "/files/..." or "/uploads/..." string made an absolute URL of this server. */
    private static JsonElement abs(JsonElement e, String base) {
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (p.isString() && (p.getAsString().startsWith("/files/") || p.getAsString().startsWith("/uploads/")))
                return new JsonPrimitive(base + p.getAsString());
            return e;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(abs(x, base));
            return a;
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) o.add(en.getKey(), abs(en.getValue(), base));
            return o;
        }
        return e;
    }

    // ------------------------------------------------------------------ helpers

    private long now() {
        return System.currentTimeMillis() / 1000 + clockShift;
    }

    private static long day(long seconds) {
        return Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).toLocalDate().toEpochDay();
    }

    private long today() {
        return day(now());
    }

    private static Fail fail(String msg) {
        return new Fail("0", msg, null);
    }

    /** A 200 answer with its own msg. */
    private static Fail ok(String msg, Object data) {
        return new Fail("200", msg, data);
    }

    private JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], kv[i + 1] == null ? JsonNull.INSTANCE : gson.toJsonTree(kv[i + 1]));
        return o;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    static long num(JsonObject o, String k) {
        try {
            return (long) Double.parseDouble(str(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void inc(JsonObject o, String k, long delta) {
        if (o != null) o.addProperty(k, Math.max(0, num(o, k) + delta));
    }

    private List<JsonObject> items(String key) {
        List<JsonObject> l = new ArrayList<>();
        JsonArray a = db.getAsJsonArray(key);
        if (a != null) for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }

    private JsonObject find(String key, String id) {
        for (JsonObject o : items(key)) if (!id.isEmpty() && (id.equals(str(o, "id")) || id.equals(str(o, "video_id")))) return o;
        return null;
    }

    private JsonObject need(String key, String id) {
        JsonObject o = find(key, id);
        if (o == null) throw fail("内容不存在");
        return o;
    }

    private JsonObject userBy(String field, String value) {
        for (JsonObject u : users) if (value != null && !value.isEmpty() && value.equals(str(u, field))) return u;
        return null;
    }

    private static boolean in(String csv, String v) {
        return Arrays.asList(csv.split(",")).contains(v);
    }

    private static boolean contains(JsonObject o, String kw, String... fields) {
        if (kw.isEmpty()) return true;
        for (String f : fields) if (o.has(f) && o.get(f).toString().contains(kw)) return true;
        return false;
    }

    private static List<JsonObject> where(List<JsonObject> l, java.util.function.Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : l) if (keep.test(o)) out.add(o);
        return out;
    }

    private static List<JsonObject> visible(List<JsonObject> l) {
        return where(l, o -> !o.has("owner") || "1".equals(str(o, "status")));
    }

    /** One page (page, listrows / row) of l. */
    private static List<JsonObject> page(Req r, List<JsonObject> l, int defRows) {
        int page = Math.max(1, r.i("page", 1)), rows = Math.max(1, r.i("listrows", r.i("row", defRows)));
        int from = Math.min(l.size(), (page - 1) * rows);
        return new ArrayList<>(l.subList(from, Math.min(l.size(), from + rows)));
    }

    private static List<JsonObject> sortDesc(List<JsonObject> l, String field) {
        List<JsonObject> out = new ArrayList<>(l);
        out.sort(Comparator.comparingLong((JsonObject o) -> num(o, field)).reversed());
        return out;
    }

    private Set<String> marks(String module, String uid) {
        return marks.computeIfAbsent(module + "|" + uid, k -> new LinkedHashSet<>());
    }

    /** Copies of items with is_like / is_collect (when the module is given) for the caller. */
    private List<JsonObject> view(Req r, List<JsonObject> l, String likeMod, String collectMod) {
        List<JsonObject> out = new ArrayList<>();
        String uid = r.uid();
        for (JsonObject o : l) {
            JsonObject c = o.deepCopy();
            c.remove("owner");
            String id = str(o, "id");
            if (likeMod != null) c.addProperty("is_like", marks(likeMod, uid).contains(id) ? 1 : 0);
            if (collectMod != null) c.addProperty("is_collect", marks(collectMod, uid).contains(id) ? 1 : 0);
            out.add(c);
        }
        return out;
    }

    private JsonObject view1(Req r, JsonObject o, String likeMod, String collectMod) {
        return view(r, Collections.singletonList(o), likeMod, collectMod).get(0);
    }

    /** Flips the caller's mark on item (module) and moves its counter; answers with the new state. */
    private Object toggle(Req r, String module, JsonObject item, String counter) {
        JsonObject u = r.me();
        if (item == null) throw fail("内容不存在");
        Set<String> s = marks(module, str(u, "id"));
        String id = str(item, "id");
        boolean on = s.add(id);
        if (!on) s.remove(id);
        inc(item, counter, on ? 1 : -1);
        throw ok(on ? "操作成功" : "已取消", obj("status", on ? 1 : 0, counter, num(item, counter)));
    }

    /** The caller's marked items of one module, latest first. */
    private List<JsonObject> marked(Req r, String module, String list) {
        List<String> ids = new ArrayList<>(marks(module, str(r.me(), "id")));
        Collections.reverse(ids);
        List<JsonObject> out = new ArrayList<>();
        for (String id : ids) {
            JsonObject o = find(list, id);
            if (o != null) out.add(o);
        }
        return out;
    }

    private Object count(Req r, String list, String idParam, String field) {
        JsonObject o = find(list, r.s(idParam));
        inc(o, field, 1);
        record("hits", obj("list", list, "id", r.s(idParam), "field", field, "user", r.uid()));
        return null;
    }

    private void record(String kind, JsonObject row) {
        row.addProperty("time", now());
        records.computeIfAbsent(kind, k -> new ArrayList<>()).add(row);
    }

    private void remember(Req r, String module, String keyword) {
        if (keyword.isEmpty()) return;
        searchCounts.merge(module + "|" + keyword, 1, Integer::sum);
        JsonObject u = r.user();
        if (u == null) return;
        List<JsonObject> h = history.computeIfAbsent(module + "|" + str(u, "id"), k -> new ArrayList<>());
        h.removeIf(o -> keyword.equals(str(o, "keyword")));
        h.add(0, obj("id", String.valueOf(++nextId), "keyword", keyword));
    }

    private List<JsonObject> history(Req r, String module) {
        return new ArrayList<>(history.getOrDefault(module + "|" + r.uid(), Collections.emptyList()));
    }

    /** Keywords searched most in module, then the seeded hot keywords. */
    private List<JsonObject> hot(String module) {
        List<Map.Entry<String, Integer>> es = new ArrayList<>();
        for (Map.Entry<String, Integer> e : searchCounts.entrySet()) if (e.getKey().startsWith(module + "|")) es.add(e);
        es.sort((a, b) -> b.getValue() - a.getValue());
        Set<String> words = new LinkedHashSet<>();
        for (Map.Entry<String, Integer> e : es) words.add(e.getKey().substring(module.length() + 1));
        for (JsonElement e : db.getAsJsonArray("hot_keywords")) words.add(e.getAsString());
        List<JsonObject> out = new ArrayList<>();
        int i = 0;
        for (String w : words) out.add(obj("id", String.valueOf(++i), "keyword", w));
        return out;
    }

    private JsonObject newUser(JsonObject seed) {
        JsonObject u = obj("id", String.valueOf(++nextId), "mobile", "", "password", "", "nickname", "", "sex", "1",
                "birthday", "", "avatar", "/files/avatar.png", "invite_code", "", "inviter", "", "score", 0, "gold", 0,
                "score_time", 0, "sign_days", 0, "free_search", 3, "search_sum", 0, "survey", 0, "discounts", 0,
                "end_time", "0", "is_sign", "0", "imei", "", "create_time", String.valueOf(now()));
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) u.add(e.getKey(), e.getValue().deepCopy());
        u.addProperty("member_login", str(u, "mobile"));
        if (str(u, "invite_code").isEmpty()) u.addProperty("invite_code", "YQ" + str(u, "id"));
        return u;
    }

    private String newToken(JsonObject u) {
        if (u == null) return null;
        String t = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(t, str(u, "id"));
        return t;
    }

    /** The user as member/info shows it. */
    private JsonObject userView(JsonObject u) {
        JsonObject v = u.deepCopy();
        for (String k : new String[]{"password", "end_time", "is_sign", "inviter", "idcard", "old_verified"}) v.remove(k);
        int invites = 0;
        for (JsonObject o : users) if (str(u, "id").equals(str(o, "inviter"))) invites++;
        v.addProperty("invite_count", invites);
        v.addProperty("is_invite", str(u, "inviter").isEmpty() ? 0 : 1);
        v.addProperty("gold", num(u, "score"));
        v.addProperty("gold_days", num(u, "sign_days"));
        v.addProperty("gold_time", num(u, "score_time"));
        v.addProperty("discounts", where(items("coupons"), this::usable).size());
        return v;
    }

    private boolean vip(JsonObject u) {
        return num(u, "end_time") > now() || "1".equals(str(u, "is_sign"));
    }

    private static void mobileOk(String m) {
        if (!m.matches("1\\d{10}")) throw fail("请输入11位的手机号码");
    }

    private static void passwordOk(String p) {
        if (p.length() < 6) throw fail("密码不能少于6位数");
    }

    private void smsOk(String mobile, String type, String code) {
        if (code.isEmpty()) throw fail("验证码不能为空");
        String[] c = sms.get(mobile + "|" + type);
        if (c == null || !c[0].equals(code) || Long.parseLong(c[1]) < now()) throw fail("验证码错误或已过期");
        sms.remove(mobile + "|" + type);
    }

    private JsonArray jsonArray(String text) {
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException e) {
            return new JsonArray();
        }
    }

    private String store(Req r, String field) {
        byte[] b = r.files.get(field);
        if (b == null || b.length == 0) throw fail("请选择要上传的图片");
        String name = r.fileNames.getOrDefault(field, "");
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')).toLowerCase() : ".png";
        String key = (++nextId) + ext;
        uploads.put(key, b);
        record("uploads", obj("field", field, "name", name, "size", b.length, "url", "/uploads/" + key, "user", r.uid()));
        return "/uploads/" + key;
    }

    // ------------------------------------------------------------------ sign-in and tasks

    private int streak(JsonObject u) {
        long last = num(u, "score_time");
        return last > 0 && day(last) >= today() - 1 ? (int) num(u, "sign_days") : 0;
    }

    private boolean signedToday(JsonObject u) {
        return num(u, "score_time") > 0 && day(num(u, "score_time")) == today();
    }

    private String period(JsonObject task) {
        String rule = str(task, "rule");
        return rule.equals("sign") || rule.equals("video") ? String.valueOf(today()) : "once";
    }

    private int claimed(JsonObject u, JsonObject task) {
        return claims.getOrDefault(str(u, "id") + "|" + str(task, "id") + "|" + period(task), 0);
    }

    /** A copy of task with is_open (0 not done, 1 claimable, 2 claimed) and progress for u. */
    private JsonObject taskView(JsonObject u, JsonObject task) {
        JsonObject t = task.deepCopy();
        int got = claimed(u, task);
        long progress;
        switch (str(task, "rule")) {
            case "sign": progress = signedToday(u) ? 1 : 0; break;
            case "streak": progress = streak(u) >= num(task, "number") ? 1 : 0; break;
            case "invite": progress = num(userView(u), "invite_count"); break;
            case "survey": progress = num(u, "survey"); break;
            case "idcard": progress = u.has("idcard") && num(u.getAsJsonObject("idcard"), "is_authentication") == 2 ? 1 : 0; break;
            case "download": progress = where(records.getOrDefault("downloads", Collections.emptyList()), o -> str(u, "id").equals(str(o, "user"))).isEmpty() ? 0 : 1; break;
            case "video": progress = 1; break;
            default: progress = 0;
        }
        t.addProperty("mem_task_num", Math.min(progress, num(task, "task_number")));
        t.addProperty("already_receive", got);
        if (str(task, "rule").equals("video")) t.addProperty("is_open", got >= num(task, "task_total") ? 2 : 1);
        else t.addProperty("is_open", got > 0 ? 2 : progress >= Math.max(1, num(task, "task_number")) ? 1 : 0);
        t.addProperty("can_receive", num(t, "is_open") == 1 ? 1 : 0);
        return t;
    }

    private Object claim(Req r, JsonObject task) {
        JsonObject u = r.me();
        if (task == null) throw fail("任务不存在");
        long open = num(taskView(u, task), "is_open");
        if (open == 2) throw fail("已经领取过了");
        if (open != 1) throw fail("任务还未完成");
        claims.merge(str(u, "id") + "|" + str(task, "id") + "|" + period(task), 1, Integer::sum);
        inc(u, "score", num(task, "gold"));
        record("claims", obj("user", str(u, "id"), "task_id", str(task, "id"), "gold", num(task, "gold")));
        throw ok("领取成功", "+" + num(task, "gold"));
    }

    private JsonObject findTask(String id) {
        for (JsonObject t : items("sign_rewards")) if (id.equals(str(t, "id"))) return t;
        JsonObject groups = db.getAsJsonObject("score").getAsJsonObject("task");
        for (Map.Entry<String, JsonElement> g : groups.entrySet())
            for (JsonElement t : g.getValue().getAsJsonArray()) if (id.equals(str(t.getAsJsonObject(), "id"))) return t.getAsJsonObject();
        return null;
    }

    private JsonObject scoreInfo(JsonObject u) {
        JsonObject s = db.getAsJsonObject("score").deepCopy();
        JsonObject groups = new JsonObject();
        for (Map.Entry<String, JsonElement> g : s.getAsJsonObject("task").entrySet()) {
            JsonArray a = new JsonArray();
            for (JsonElement t : g.getValue().getAsJsonArray()) a.add(taskView(u, t.getAsJsonObject()));
            groups.add(g.getKey(), a);
        }
        s.add("task", groups);
        s.addProperty("score", num(u, "score"));
        s.addProperty("score_time", num(u, "score_time"));
        s.addProperty("sign_days", streak(u));
        return s;
    }

    // ------------------------------------------------------------------ orders

    private Object order(Req r, String product, String amount, String kind, String ref) {
        JsonObject u = r.me();
        String id = "SO" + now() + (++nextId);
        JsonObject o = obj("order_id", id, "product_name", product, "amount", amount, "kind", kind, "ref", ref,
                "user", str(u, "id"), "status", "1", "discount", r.s("discount"), "source", r.s("source"));
        record("orders", o);
        return obj("order_id", id, "product_name", product, "amount", amount);
    }

    private JsonObject vipItem(String list, String id) {
        for (JsonElement e : db.getAsJsonObject("vip_setting").getAsJsonArray(list))
            if (id.equals(str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        return null;
    }

    /** A coupon neither used (status 0) nor expired. */
    private boolean usable(JsonObject c) {
        return num(c, "status") == 0 && num(c, "end_time") > now();
    }

    private String minus(String price, String couponId) {
        double p = Double.parseDouble(price.isEmpty() ? "0" : price);
        JsonObject c = find("coupons", couponId);
        if (!couponId.isEmpty() && !couponId.equals("0") && (c == null || !usable(c) || p < num(c, "money_off")))
            throw fail("该优惠券不可用");
        if (c != null) p = Math.max(0, p - num(c, "subtract_money"));
        return p == Math.floor(p) ? String.valueOf((long) p) : String.format("%.2f", p);
    }

    // ------------------------------------------------------------------ routes

    private void on(Route h, String... paths) {
        for (String p : paths) routes.put(p, h);
    }

    private void routes() {
        // --- system, init, home
        on(r -> {
            JsonObject init = db.getAsJsonObject("init").deepCopy();
            init.addProperty("timestamp", String.valueOf(now()));
            return init;
        }, "system/appinit");
        on(r -> db.get("update"), "update/get");
        on(r -> {
            record("hits", obj("list", "start_item", "id", r.s("sid"), "user", r.uid()));
            return null;
        }, "system/click");
        on(r -> where(items("banners"), o -> !r.has("slide_id") || r.s("slide_id").equals(str(o, "slide_id"))), "system/slideItem");
        on(r -> where(items("ads"), o -> !r.has("cid") || in(r.s("cid"), str(o, "category_id"))), "ad/list");
        on(r -> obj("article", view(r, items("articles").subList(0, Math.min(12, r.i("article_rows", 4))), "article_like", "article_collect"),
                "video", view(r, items("videos").subList(0, Math.min(12, r.i("video_rows", 4))), "video_like", "video_collect"),
                "shizhan", view(r, items("cases").subList(0, 4), "article_like", "article_collect")), "home/index");
        on(r -> db.get("statistics"), "search/statistics");

        // --- account
        on(r -> {
            String m = r.s("mobile"), type = r.s("smstype");
            mobileOk(m);
            JsonObject owner = userBy("mobile", m);
            if (type.equals("1") && owner != null) throw fail("该手机号已注册");
            if (type.equals("2") && owner == null) throw fail("该手机号未注册");
            if (type.equals("3") && owner != null) throw fail("该手机号已被绑定");
            if (type.equals("4") && (r.user() == null || !m.equals(str(r.user(), "mobile")))) throw fail("与当前绑定的手机号不一致");
            String code = String.format("%06d", random.nextInt(1000000));
            sms.put(m + "|" + type, new String[]{code, String.valueOf(now() + 600)});
            System.out.println("[sms] mobile=" + m + " smstype=" + type + " code=" + code + " (stand-in: not sent)");
            throw ok("验证码已发送", null);
        }, "sms/send");
        on(r -> {
            String m = r.s("mobile"), pass = r.s("member_pass");
            mobileOk(m);
            passwordOk(pass);
            if (userBy("mobile", m) != null) throw fail("该手机号已注册");
            JsonObject inviter = null;
            if (r.has("invite_code") && (inviter = userBy("invite_code", r.s("invite_code"))) == null) throw fail("邀请码不存在");
            smsOk(m, "1", r.s("smscode"));
            JsonObject u = newUser(obj("mobile", m, "password", pass, "nickname", "用户" + m.substring(7),
                    "inviter", inviter == null ? "" : str(inviter, "id")));
            users.add(u);
            inc(inviter, "score", num(db, "invite_score"));
            throw ok("注册成功", obj("token", newToken(u)));
        }, "register/doRegister");
        on(r -> {
            String login = r.s("member_login");
            JsonObject u = userBy("mobile", login);
            if (u == null) u = userBy("member_login", login);
            if (u == null || !str(u, "password").equals(r.s("member_pass"))) throw fail("账号或密码错误");
            u.addProperty("last_login_time", String.valueOf(now()));
            throw ok("登录成功", obj("token", newToken(u)));
        }, "login/doLogin");
        on(r -> {
            String m = r.s("mobile"), pass = r.s("member_pass");
            mobileOk(m);
            passwordOk(pass);
            JsonObject u = userBy("mobile", m);
            if (u == null) throw fail("该手机号未注册");
            smsOk(m, "2", r.s("smscode"));
            u.addProperty("password", pass);
            throw ok("密码重置成功", null);
        }, "login/resetPassword");
        on(r -> {
            JsonObject u = r.me();
            if (!r.s("mobile").equals(str(u, "mobile"))) throw fail("与当前绑定的手机号不一致");
            smsOk(r.s("mobile"), "4", r.s("smscode"));
            u.addProperty("old_verified", true);
            throw ok("验证成功", null);
        }, "member/mobileVerify", "member/bindMobile");
        on(r -> {
            JsonObject u = r.me();
            String m = r.s("mobile");
            mobileOk(m);
            if (userBy("mobile", m) != null) throw fail("该手机号已被绑定");
            if (!str(u, "mobile").isEmpty() && !u.has("old_verified")) throw fail("请先验证原手机号");
            smsOk(m, "3", r.s("smscode"));
            u.addProperty("mobile", m);
            u.addProperty("member_login", m);
            u.remove("old_verified");
            throw ok("手机号绑定成功", null);
        }, "member/changeMobile");
        on(r -> userView(r.me()), "member/info");
        on(r -> {
            JsonObject u = r.me();
            for (String k : new String[]{"nickname", "sex", "birthday"}) if (r.has(k)) u.addProperty(k, r.s(k));
            throw ok("修改成功", null);
        }, "member/edit");
        on(r -> {
            JsonObject u = r.me();
            u.addProperty("avatar", store(r, "avatar"));
            throw ok("头像上传成功", null);
        }, "member/uploadAvatar");
        on(r -> {
            JsonObject u = r.me();
            if (!str(u, "password").equals(r.s("old_pwd"))) throw fail("当前密码错误");
            passwordOk(r.s("new_pwd"));
            u.addProperty("password", r.s("new_pwd"));
            throw ok("密码修改成功", null);
        }, "member/editPsw");
        on(r -> {
            JsonObject u = r.me();
            users.remove(u);
            tokens.values().removeIf(id -> id.equals(str(u, "id")));
            record("cancelled", obj("user", str(u, "id"), "mobile", str(u, "mobile")));
            throw ok("注销成功", obj("token", ""));
        }, "register/logout");
        on(r -> {
            JsonObject u = r.me();
            u.addProperty("imei", r.s("imei"));
            record("imei", obj("user", str(u, "id"), "imei", r.s("imei")));
            return null;
        }, "member/saveImei", "member/bindImei");
        on(r -> {
            JsonObject u = r.me();
            JsonObject c = u.has("idcard") ? u.getAsJsonObject("idcard").deepCopy() : obj("is_authentication", 0, "name", "", "id_card", "");
            c.addProperty("msg", str(db, "idcard_msg"));
            return c;
        }, "member/getIdcard");
        on(r -> {
            JsonObject u = r.me();
            String name = r.s("name"), id = r.s("id_card");
            if (name.length() < 2) throw fail("姓名长度不能少于2位!");
            if (!id.matches("\\d{17}[\\dXx]")) throw fail("请输入正确的身份证号码!");
            u.add("idcard", obj("is_authentication", 2, "name", name, "id_card", id.substring(0, 3) + "***********" + id.substring(14)));
            record("idcards", obj("user", str(u, "id"), "name", name, "id_card", id));
            throw ok("认证成功", null);
        }, "member/checkIdcard");

        // --- invite, feedback, survey, promoted apps, reports
        on(r -> {
            JsonObject u = r.me();
            JsonObject i = db.getAsJsonObject("invitation").deepCopy();
            i.add("invite", obj("invite_code", str(u, "invite_code"), "invite_url", str(i, "invite_url") + "?code=" + str(u, "invite_code")));
            i.remove("invite_url");
            return i;
        }, "member/newinvite");
        on(r -> {
            JsonObject u = r.me();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : users)
                if (str(u, "id").equals(str(o, "inviter"))) {
                    String m = str(o, "mobile");
                    String masked = m.length() == 11 ? m.substring(0, 3) + "****" + m.substring(7) : m;
                    l.add(obj("mobile", masked, "member_login", masked));
                }
            return obj("list", page(r, l, 10));
        }, "member/invitelist");
        on(r -> {
            JsonObject u = r.me();
            String code = r.s("code");
            if (code.isEmpty()) throw fail("请输入邀请码！");
            if (code.equalsIgnoreCase(str(u, "invite_code"))) throw fail("推荐人不能为自己");
            if (!str(u, "inviter").isEmpty()) throw fail("已经填写过邀请码");
            JsonObject inviter = null;
            for (JsonObject o : users) if (code.equalsIgnoreCase(str(o, "invite_code"))) inviter = o;
            if (inviter == null) throw fail("邀请码不存在");
            u.addProperty("inviter", str(inviter, "id"));
            inc(inviter, "score", num(db, "invite_score"));
            throw ok("填写成功", null);
        }, "member/addInvite");
        on(r -> {
            JsonObject u = r.me();
            if (r.s("content").isEmpty()) throw fail("内容不能为空！");
            record("feedback", obj("user", str(u, "id"), "contact", r.s("contact"), "contact_qq", r.s("contact_qq"), "content", r.s("content")));
            throw ok("提交成功", null);
        }, "member/feedback");
        on(r -> page(r, items("faq"), 30), "member/helpFeedback");
        on(r -> {
            record("votes", obj("user", r.uid(), "id", r.s("id"), "radio", r.s("radio")));
            throw ok("感谢您的反馈", null);
        }, "member/postFeedback");
        on(r -> {
            JsonObject s = db.getAsJsonObject("survey").deepCopy();
            String uid = r.uid();
            for (JsonObject a : records.getOrDefault("survey", Collections.emptyList()))
                if (!uid.isEmpty() && uid.equals(str(a, "user")))
                    for (JsonElement q : s.getAsJsonArray("list"))
                        if (str(q.getAsJsonObject(), "id").equals(str(a, "id"))) q.getAsJsonObject().addProperty("answer", str(a, "answer"));
            return s;
        }, "survey/lists", "survey/index");
        on(r -> {
            JsonObject u = r.me();
            JsonArray answers = jsonArray(r.s("data"));
            if (answers.size() == 0) throw fail("请完成问卷");
            for (JsonElement e : answers) {
                JsonObject a = e.getAsJsonObject();
                String ans = "2".equals(str(a, "type")) ? str(a, "content") : str(a, "option_id");
                record("survey", obj("user", str(u, "id"), "id", str(a, "id"), "type", str(a, "type"), "answer", ans));
            }
            u.addProperty("survey", 1);
            throw ok("提交成功", "提交成功");
        }, "survey/submitOption");
        on(r -> {
            JsonObject u = r.me();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject a : items("apps")) {
                JsonObject c = a.deepCopy();
                for (JsonObject d : records.getOrDefault("downloads", Collections.emptyList()))
                    if (str(u, "id").equals(str(d, "user")) && str(a, "id").equals(str(d, "app_id"))) c.addProperty("is_down", num(d, "type"));
                l.add(c);
            }
            return page(r, l, 10);
        }, "member/appDown");
        on(r -> {
            JsonObject u = r.me();
            record("downloads", obj("user", str(u, "id"), "app_id", r.s("app_id"), "type", r.s("type")));
            inc(find("apps", r.s("app_id")), "down_sum", 1);
            if (r.s("type").equals("3")) inc(u, "score", num(find("apps", r.s("app_id")), "score"));   // 领取: the row's reward
            return null;
        }, "member/downApp");
        on(r -> {
            JsonObject u = r.me();
            record("reports", obj("user", str(u, "id"), "module_id", r.s("module_id"), "item_id", r.s("item_id")));
            throw ok("举报成功，我们会尽快处理", null);
        }, "member/reports");

        // --- sign-in, score, tasks
        on(r -> {
            JsonObject u = r.me();
            return obj("score", num(u, "score"), "score_time", num(u, "score_time"), "sign_days", streak(u));
        }, "Sign/in", "member/scoreInfo");
        on(r -> scoreInfo(r.me()), "score/scoreInfo");
        on(r -> {
            JsonObject u = r.me();
            if (signedToday(u)) throw fail("今天已经签到过了");
            int days = streak(u) + 1;
            long add = num(db, "sign_score");
            inc(u, "score", add);
            u.addProperty("score_time", now());
            u.addProperty("sign_days", days);
            record("signs", obj("user", str(u, "id"), "day", today(), "streak", days, "add_score", add));
            throw ok("签到成功", obj("add_score", add, "msg", "签到成功，获得" + add + "积分"));
        }, "Sign/signInData");
        on(r -> {
            JsonObject u = r.me();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject t : items("sign_rewards")) l.add(taskView(u, t));
            return l;
        }, "Sign/rewards");
        on(r -> claim(r, findTask(r.s("task_id"))), "Sign/receiveGold", "score/receive", "score/finishTask");
        on(r -> {
            JsonObject u = r.me();
            JsonObject item = null;
            for (JsonElement e : db.getAsJsonObject("score").getAsJsonArray("score_order"))
                if (r.s("vip_id").equals(str(e.getAsJsonObject(), "id"))) item = e.getAsJsonObject();
            if (item == null) throw fail("兑换项目不存在");
            if (num(u, "score") < num(item, "amount")) throw new Fail("989", "积分不足，快去做任务赚积分吧", null);
            inc(u, "score", -num(item, "amount"));
            record("exchanges", obj("user", str(u, "id"), "id", str(item, "id"), "title", str(item, "title"), "amount", num(item, "amount")));
            throw ok("兑换成功", "兑换成功");
        }, "score/exchange");

        // --- VIP, orders, coupons (orders stay unpaid; VIP is never granted)
        on(r -> {
            JsonObject u = r.me();
            return obj("id", str(u, "id"), "mem_id", str(u, "id"), "end_time", str(u, "end_time"), "is_sign", str(u, "is_sign"),
                    "free_search", num(u, "free_search"), "bind_num", "0", "create_time", str(u, "create_time"), "update_time", str(u, "create_time"));
        }, "vip/memberVip");
        on(r -> {
            JsonObject s = db.getAsJsonObject("vip_setting").deepCopy();
            s.addProperty("is_sign", str(r.me(), "is_sign"));
            return s;
        }, "vip/setting");
        on(r -> items("payways"), "pay/payway");
        on(r -> {
            if (r.s("vip_id").startsWith("course")) {
                JsonObject c = need("courses", r.s("vip_id").substring("course".length()));
                return order(r, str(c, "title"), minus(str(c, "price"), r.s("discount")), "course", str(c, "id"));
            }
            JsonObject v = vipItem("vip_list", r.s("vip_id"));
            if (v != null) return order(r, str(v, "name"), minus(str(v, "price"), r.s("discount")), "vip", r.s("vip_id"));
            JsonObject c = need("courses", r.s("vip_id"));
            return order(r, str(c, "title"), minus(str(c, "price"), r.s("discount")), "course", r.s("vip_id"));
        }, "vip/order");
        on(r -> {
            if (r.has("custom_amount")) return order(r, "积分充值", r.s("custom_amount"), "score_custom", "");
            JsonObject v = vipItem("score_list", r.s("vip_id"));
            if (v == null) throw fail("商品不存在");
            return order(r, str(v, "name"), str(v, "price"), "score", r.s("vip_id"));
        }, "vip/scoreOrder");
        on(r -> {
            JsonObject u = r.me();
            boolean mine = false;
            for (JsonObject o : records.getOrDefault("orders", Collections.emptyList()))
                mine |= str(o, "order_id").equals(r.s("order_id")) && str(o, "user").equals(str(u, "id"));
            if (!mine) throw fail("订单不存在");
            record("payments", obj("user", str(u, "id"), "order_id", r.s("order_id"), "payway", r.s("payway")));
            return obj("token", "/files/paystub.html?order_id=" + r.s("order_id"));
        }, "vip/pay");
        on(r -> {
            r.me();
            return obj("status", "1", "order_id", r.s("order_id"));
        }, "order/query");
        on(r -> {
            r.me();
            return obj("msg", str(db, "coupon_msg"), "list", page(r, items("coupons"), 10));
        }, "discount/list");
        on(r -> {
            r.me();
            return where(items("coupons"), this::usable);
        }, "discount/getDiscount");

        // --- qinghua (love talk)
        on(r -> {
            List<JsonObject> l = visible(items("qinghua"));
            if (r.s("is_vip").equals("1")) l = where(l, o -> num(o, "is_vip") == 1);
            String order = r.s("order");
            if (order.equals("rand")) Collections.shuffle(l = new ArrayList<>(l), new Random(7));
            else if (order.contains("hot") || order.contains("like") || order.contains("hits")) l = sortDesc(l, "like");
            else if (order.contains("new") || order.contains("time")) l = sortDesc(l, "create_time");
            return view(r, page(r, l, 10), "qinghua_like", "qinghua_collect");
        }, "qinghua/list");
        on(r -> {
            String uid = str(r.me(), "id");
            List<JsonObject> l = where(items("qinghua"), o -> uid.equals(str(o, "owner")));
            Collections.reverse(l);
            return view(r, page(r, l, 10), "qinghua_like", "qinghua_collect");
        }, "qinghua/memberContribute");
        on(r -> {
            JsonObject u = r.me();
            JsonArray chat = new JsonArray();
            for (JsonElement e : jsonArray(r.s("chat"))) {   // the app sends [{"sex", "reply"}]
                JsonObject m = e.isJsonObject() ? e.getAsJsonObject() : obj("content", e.isJsonPrimitive() ? e.getAsString() : "");
                String text = str(m, "reply").isEmpty() ? str(m, "content") : str(m, "reply");
                String sex = str(m, "sex").isEmpty() ? str(m, "ans_sex") : str(m, "sex");
                if (text.trim().isEmpty()) throw fail("请将情话内容编辑完整！");
                chat.add(obj("id", String.valueOf(++nextId), "content", text, "ans_sex", sex.isEmpty() ? "1" : sex));
            }
            if (chat.size() == 0) throw fail("请编辑你要分享的情话！");
            String first = str(chat.get(0).getAsJsonObject(), "content");
            db.getAsJsonArray("qinghua").add(obj("id", String.valueOf(++nextId), "chat_name", first, "content", first, "image", "",
                    "status", "5", "ans_sex", "1", "chat_content", chat, "is_open", 1, "is_vip", 0, "like", 0, "collect_num", 0, "check", 0,
                    "is_like", 0, "is_collect", 0, "create_time", now(), "owner", str(u, "id")));
            throw ok("提交成功", null);
        }, "qinghua/contribute");
        on(r -> toggle(r, "qinghua_like", find("qinghua", r.s("qid")), "like"), "qinghua/like");
        on(r -> toggle(r, "qinghua_collect", find("qinghua", r.s("qid")), "collect_num"), "qinghua/collect");
        on(r -> {
            String type = r.s("type");
            if (type.equals("2")) return view(r, page(r, marked(r, "video_collect", "videos"), 10), "video_like", "video_collect");
            if (type.equals("3")) return view(r, page(r, marked(r, "qinghua_collect", "qinghua"), 10), "qinghua_like", "qinghua_collect");
            return view(r, page(r, marked(r, "article_collect", "articles"), 10), "article_like", "article_collect");
        }, "member/collectList");
        on(r -> {
            for (String list : new String[]{"qinghua", "articles", "cases", "videos", "lovers", "interesting", "dialogues"}) {
                JsonObject o = find(list, r.s("id"));
                if (o != null) {
                    inc(o, r.has("field") ? r.s("field") : "hits", 1);
                    break;
                }
            }
            record("hits", obj("list", r.s("table"), "id", r.s("id"), "field", r.s("field"), "user", r.uid()));
            return null;
        }, "school/postHits");

        // --- dialogues and chat search
        on(r -> db.get("dialogue_categories"), "duihua/category");
        on(r -> {
            Set<String> cids = new LinkedHashSet<>(Arrays.asList(r.s("cid").split(",")));
            for (JsonElement c : db.getAsJsonArray("dialogue_categories"))
                if (cids.contains(str(c.getAsJsonObject(), "id")))
                    for (JsonElement k : c.getAsJsonObject().getAsJsonArray("children")) cids.add(str(k.getAsJsonObject(), "id"));
            return page(r, where(items("dialogues"), o -> !r.has("cid") || cids.contains(str(o, "cid"))), 10);
        }, "duihua/list");
        on(r -> {
            record("copies", obj("user", r.uid(), "chat_id", r.s("chat_id"), "reply_id", r.s("reply_id"), "keyword", r.s("keyword"), "copy_type", r.s("copy_type")));
            return null;
        }, "chat/copy");
        on(r -> {
            JsonObject u = r.me();
            String kw = r.s("keyword");
            if (kw.isEmpty()) throw fail("请输入搜索内容！");
            if (r.i("page", 1) == 1 && !vip(u)) {
                if (num(u, "free_search") <= 0) throw new Fail("988", "免费搜索次数已用完，升级SVIP无限搜索", null);
                inc(u, "free_search", -1);
            }
            if (r.i("page", 1) == 1) {
                inc(u, "search_sum", 1);
                remember(r, "chat", kw);
            }
            return page(r, where(items("dialogues"), o -> contains(o, kw, "chat_name", "chat_content")), 10);
        }, "search/search");
        on(r -> {
            // getSearchHistoryAll (chat hot words) sends no listrows; getPyqSearchHistory sends listrows=5
            if (r.has("listrows")) return page(r, history(r, "pyq"), 5);
            return hot("chat");
        }, "pyq/getSearch", "pyq/hotSearch");
        on(r -> hot("chat"), "search/hot");
        on(r -> page(r, history(r, "chat"), 5), "search/history");
        on(r -> {
            history.remove("chat|" + str(r.me(), "id"));
            throw ok("已清空", null);
        }, "search/delete");

        // --- articles, cases, books
        on(r -> db.get("categories"), "video/categorys", "school/articleCategory");
        on(r -> {
            String kw = r.s("keyword");
            List<JsonObject> l = where(items("articles"), o -> (!r.has("cid") || in(r.s("cid"), str(o, "category_id")))
                    && contains(o, kw, "post_title", "post_content")
                    && (!r.s("recommended").equals("1") || num(o, "recommended") == 1)
                    && !(r.has("guess_want_id") && r.s("guess_want_id").equals(str(o, "id"))));
            if (r.s("sort_type").equals("1")) l = sortDesc(l, "post_hits");
            if (r.i("page", 1) == 1) remember(r, "school3", kw);
            return view(r, page(r, l, 10), "article_like", "article_collect");
        }, "school/articleNews");
        on(r -> {
            String kw = r.s("keyword");
            List<JsonObject> l = where(items("cases"), o -> contains(o, kw, "post_title", "post_content")
                    && (!r.s("hot").equals("1") || num(o, "hot") == 1));
            if (r.i("page", 1) == 1) remember(r, "school2", kw);
            return view(r, page(r, l, 10), "article_like", "article_collect");
        }, "school/shizhan");
        on(r -> page(r, where(items("books"), o -> !r.has("status") || r.s("status").equals(str(o, "status"))), 10), "school/book");
        on(r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject h : history(r, "school" + r.s("type_id"))) l.add(obj("id", str(h, "id"), "keyword", str(h, "keyword")));
            return l;
        }, "school/getSearch");
        on(r -> {
            history.remove("school" + r.s("type_id") + "|" + str(r.me(), "id"));
            throw ok("已清空", "已清空");
        }, "school/delSearch");
        on(r -> page(r, hot("school" + r.s("type_id")), 8), "school/hotSearch");
        on(r -> toggle(r, "article_like", articleOrCase(r.s("article_id")), "post_like"), "school/like", "daily/likeArticle");
        on(r -> toggle(r, "article_collect", articleOrCase(r.s("article_id")), "post_favorites"), "school/collect", "daily/collectArticle");
        on(r -> {
            List<JsonObject> l = new ArrayList<>(marked(r, "article_collect", "articles"));
            l.addAll(marked(r, "article_collect", "cases"));
            String cid = r.s("type_id");
            if (!cid.isEmpty()) l = where(l, o -> in(cid, "2") == "2".equals(str(o, "category_id")));
            return view(r, page(r, l, 10), "article_like", "article_collect");
        }, "homearticle/collectListByType", "school/articleList");
        on(r -> {
            List<JsonObject> mine = history(r, "video");
            return obj("search", mine, "search_hot", hot("video"));
        }, "homearticle/getSearch");

        // --- courses
        on(r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : items("courses")) l.add(course(c));
            return page(r, l, 30);
        }, "course/list");
        on(r -> {   // the purchasable product of a course: its id ("course<id>") is the vip_id of vip/order
            JsonObject c = course(need("courses", r.s("course_id")));
            c.addProperty("course_id", str(c, "id"));
            c.addProperty("id", "course" + str(c, "id"));
            return c;
        }, "course/vipConfig");
        on(r -> need("chapters", r.s("id")), "course/info");
        on(r -> page(r, where(items("chapters"), o -> r.s("course_id").equals(str(o, "course_id"))), 10), "course/audioArticle");
        on(r -> {
            for (JsonObject b : items("course_books")) if (r.s("course_id").equals(str(b, "course_id"))) return b;
            throw fail("本课程没有配套书籍");
        }, "course/bookInfo", "course/book");

        // --- videos
        on(r -> {
            String kw = r.s("keyword");
            List<JsonObject> l = where(items("videos"), o -> (!r.has("cid") || in(r.s("cid"), str(o, "category_id")))
                    && contains(o, kw, "title", "description")
                    && (!r.s("is_vip").equals("1") || num(o, "is_vip") == 1)
                    && (!r.s("hot").equals("1") || num(o, "hot") == 1)
                    && !(r.has("guess_want_id") && r.s("guess_want_id").equals(str(o, "id"))));
            if (r.i("page", 1) == 1) remember(r, "video", kw);
            return view(r, page(r, l, 10), "video_like", "video_collect");
        }, "video/list", "homearticle/videoLists");
        on(r -> view(r, items("video_ads"), "video_like", "video_collect"), "video/adList");
        on(r -> toggle(r, "video_like", find("videos", r.s("vid")), "like_num"), "video/like");
        on(r -> toggle(r, "video_collect", find("videos", r.s("vid")), "collect_num"), "video/collect");
        on(r -> count(r, "videos", "vid", "share_num"), "video/share");
        on(r -> count(r, "videos", "vid", "view_num"), "video/view");
        on(r -> {
            record("vanished", obj("vid", r.s("vid"), "user", r.uid()));
            return null;
        }, "video/vanish");
        on(r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject h : history(r, "video")) l.add(obj("id", str(h, "id"), "keyword", str(h, "keyword")));
            return l;
        }, "video/searchList");
        on(r -> {
            history.remove("video|" + str(r.me(), "id"));
            throw ok("已清空", "已清空");
        }, "video/deleteSearch");
        on(r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject v : sortDesc(items("videos"), "like_num"))
                l.add(obj("id", str(v, "id"), "keyword", str(v, "title"), "title", str(v, "title"), "cover", str(v, "cover"),
                        "image", str(v, "image"), "nickname", str(v, "nickname"), "avatar_url", str(v, "avatar_url"), "like_num", num(v, "like_num")));
            return page(r, l, 8);
        }, "video/hotSearch");

        // --- emoji
        on(r -> view(r, where(items("emoji_bags"), o -> num(o, "hot") == 1), "emoji_like", "emoji_collect"), "emoji/hot");
        on(r -> {
            String kw = r.s("keyword");
            String cid = r.has("cid") ? r.s("cid") : r.s("type").equals("0") ? "" : r.s("type");
            return view(r, page(r, where(items("emoji_bags"), o -> (cid.isEmpty() || in(cid, str(o, "category_id")))
                    && contains(o, kw, "title", "name", "description")), 10), "emoji_like", "emoji_collect");
        }, "emoji/bagList");
        on(r -> view1(r, need("emoji_bags", r.s("bag_id")), "emoji_like", "emoji_collect"), "emoji/list");
        on(r -> count(r, "emoji_bags", "bag_id", "view_num"), "emoji/click");
        on(r -> {
            if (r.has("id")) {
                JsonObject e = emoji(r.s("id"));
                inc(e, "download_num", 1);
            } else {
                inc(find("emoji_bags", r.s("bag_id")), "download_num", 1);
            }
            record("hits", obj("list", "emoji", "id", r.s("id"), "bag_id", r.s("bag_id"), "field", "download_num", "user", r.uid()));
            return null;
        }, "emoji/download");
        on(r -> {
            inc(emoji(r.s("id")), "share_num", 1);
            record("hits", obj("list", "emoji", "id", r.s("id"), "field", "share_num", "user", r.uid()));
            return null;
        }, "emoji/share");
        on(r -> toggle(r, "emoji_like", emoji(r.s("id")), "like_num"), "emoji/emojiLike");
        on(r -> toggle(r, "emoji_collect", emoji(r.s("id")), "collect_num"), "emoji/emojiCollect");
        on(r -> {
            List<JsonObject> l = new ArrayList<>();
            for (String id : marks("emoji_collect", str(r.me(), "id"))) if (emoji(id) != null) l.add(emoji(id));
            return page(r, l, 20);
        }, "Collect/emojiList");

        // --- moments (pyq), interesting, buzzwords
        on(r -> db.get("pyq_categories"), "pyq/category");
        on(r -> db.get("pyq_tags"), "pyq/tags");
        on(r -> {
            List<JsonObject> l;
            if (r.s("contribution").equals("1")) {
                String uid = str(r.me(), "id");
                l = where(items("pyq"), o -> uid.equals(str(o, "owner")));
                Collections.reverse(l);
            } else {
                String kw = r.s("keyword");
                l = where(visible(items("pyq")), o -> (!r.has("category_id") || in(r.s("category_id"), str(o, "category_id")))
                        && (!r.s("recommend").equals("1") || num(o, "recommend") == 1)
                        && (!r.has("tag_id") || r.s("tag_id").equals(str(o, "tag_id")))
                        && contains(o, kw, "content"));
                if (r.i("page", 1) == 1) remember(r, "pyq", kw);
            }
            return view(r, page(r, l, 10), null, "pyq_collect");
        }, "interesting/pyq");
        on(r -> {
            String id = r.s("id");
            List<JsonObject> h = history.get("pyq|" + str(r.me(), "id"));
            if (h != null) {
                if (id.isEmpty()) h.clear();
                else h.removeIf(o -> id.equals(str(o, "id")));
            }
            return history(r, "pyq");
        }, "pyq/delSearch");
        on(r -> {
            r.me();
            return store(r, "img");
        }, "Teacher/uploadImage");
        on(r -> {
            JsonObject u = r.me();
            if (r.s("content").isEmpty()) throw fail("发布内容不能为空！");
            if (r.s("category_id").isEmpty()) throw fail("请选择话题分类！");
            JsonArray images = new JsonArray();
            for (JsonElement e : jsonArray(r.s("images")))
                if (e.isJsonPrimitive()) images.add(e.getAsString().replaceFirst("^" + Pattern.quote(r.base), ""));
            JsonObject item = obj("id", ++nextId, "category_id", r.s("category_id"), "tag_id", "", "nickname", str(u, "nickname"),
                    "avatar", str(u, "avatar"), "content", r.s("content"), "image", images, "status", 5, "recommend", 0,
                    "is_collect", 0, "create_time", now(), "owner", str(u, "id"));
            db.getAsJsonArray("pyq").add(item);
            throw ok("发布成功，等待审核", view(r, Collections.singletonList(item), null, "pyq_collect"));
        }, "pyq/contribution", "interesting/getPort");
        on(r -> {
            if (r.s("key").equals("pyq")) return toggle(r, "pyq_collect", find("pyq", r.s("id")), "collect_num");
            return toggle(r, "interest_collect", find("interesting", r.s("id")), "collect_num");
        }, "interesting/collect", "interesting/interestingCollect", "interesting/collectSave");
        on(r -> view(r, page(r, marked(r, "pyq_collect", "pyq"), 10), null, "pyq_collect"), "interesting/collectList");
        on(r -> {
            // saving a moment's image (type img) is for VIPs: ImageSelectActivity opens the VIP hint on 988
            if (r.s("type").equals("img") && !vip(r.me())) throw new Fail("988", "开通SVIP可保存朋友圈图片", null);
            record("copies", obj("user", r.uid(), "id", r.s("id"), "key", r.s("key"), "type", r.s("type")));
            inc(find(r.s("key").equals("pyq") ? "pyq" : "interesting", r.s("id")), "share_num", 1);
            return null;
        }, "interesting/copy");
        on(r -> {
            int type = r.i("type_id", 0);
            return view(r, page(r, where(marked(r, "interest_collect", "interesting"), o -> type == 0 || num(o, "type_id") == type), 10),
                    "interest_like", "interest_collect");
        }, "interesting/interesting", "interesting/interestingCollectList");
        on(r -> {
            int type = r.i("type_id", 0);
            String kw = r.s("keyword");
            List<JsonObject> l = where(items("interesting"), o -> (type == 0 || num(o, "type_id") == type) && contains(o, kw, "title", "content"));
            if (l.isEmpty() && !kw.isEmpty()) return null;   // a search that finds nothing answers no data (SearchInterestingActivity's check)
            return view(r, page(r, l, 10), "interest_like", "interest_collect");
        }, "interesting/search");
        on(r -> toggle(r, "interest_like", find("interesting", r.s("id")), "like_num"), "interesting/interestingLike");
        on(r -> page(r, where(items("buzzwords"), o -> !r.has("tag_id") || r.s("tag_id").equals(str(o, "tag_id"))), 10), "interesting/internetPopular");

        // --- lovers photos
        on(r -> db.get("lover_categories"), "lover/category");
        on(r -> {
            List<JsonObject> l = where(items("lovers"), o -> !r.has("c_id") || r.s("c_id").equals(str(o, "cid")));
            if (r.has("is_rand")) {   // that many pairs, in random order
                Collections.shuffle(l, random);
                l = l.subList(0, Math.min(l.size(), r.i("is_rand", 0)));
            } else if (r.has("order")) l = sortDesc(l, r.s("order"));
            if (r.s("order_type").equals("asc")) Collections.reverse(l);
            return view(r, page(r, l, 10), null, "lover_collect");
        }, "lover/lists");
        on(r -> toggle(r, "lover_collect", find("lovers", r.s("lover_id")), "collect"), "lover/collect");
        on(r -> {
            JsonObject u = r.me();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : view(r, page(r, marked(r, "lover_collect", "lovers"), 10), null, "lover_collect"))
                l.add(obj("id", str(o, "id"), "mem_id", str(u, "id"), "lover_id", str(o, "id"), "nickname", str(u, "nickname"),
                        "avatar_url", str(u, "avatar"), "is_collect", 1, "lover", o));
            return l;
        }, "lover/collectList");
    }

    private JsonObject articleOrCase(String id) {
        JsonObject o = find("articles", id);
        return o != null ? o : find("cases", id);
    }

    private JsonObject course(JsonObject c) {
        JsonObject v = c.deepCopy();
        v.addProperty("auth", "0".equals(str(c, "price")) ? 1 : 0);   // purchases never complete
        return v;
    }

    private JsonObject emoji(String id) {
        for (JsonObject b : items("emoji_bags"))
            for (JsonElement e : b.getAsJsonArray("emoji_list")) if (id.equals(str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        return null;
    }
}
