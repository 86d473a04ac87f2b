/**
 * Stand-in for the app's own HTTP server (the hosts behind ServerConfig's utBaseUrl, abBaseUrl and
 * imgBaseUrl), written for this app on the JDK's com.sun.net.httpserver; not the server's code.
 * API paths are answered under both /ut/ and /ab/ (GET or POST, parameters from the query string and
 * from urlencoded, multipart or JSON bodies) with the envelope {code, tip, data}; files under /img/.
 * Start: {@link #main} (system properties backend.port, backend.host, backend.seed,
 * backend.shopDelaySeconds, backend.latestVersionCode, backend.forcedUpdate; the last two are read per
 * request) or {@link #start(int)} in-process.
 */
package backend;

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
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class BackendServer {

    /** One API endpoint: returns the data of a 200 answer (or a {@link Reply}), or throws ApiException. */
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** An answer with its own code and tip. */
    static class Reply {
        final int code;
        final String tip;
        final Object data;

        Reply(int code, String tip, Object data) {
            this.code = code;
            this.tip = tip;
            this.data = data;
        }
    }

    /** An uploaded file part. */
    static class Part {
        String fileName;
        byte[] bytes;
    }

    /** One request: its parameters, files, token and the server's base URL as the client sees it. */
    static class Req {
        final Store s;
        final Map<String, String> p = new HashMap<>();
        final Map<String, Part> files = new HashMap<>();
        String token = "";
        String base;

        Req(Store s) {
            this.s = s;
        }

        String str(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }

        String need(String key, String tip) {
            String v = str(key);
            if (v.isEmpty()) {
                throw new ApiException(101, tip);
            }
            return v;
        }

        int num(String key, int def) {
            try {
                return (int) Double.parseDouble(str(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        Double dbl(String key) {
            try {
                return Double.valueOf(str(key));
            } catch (NumberFormatException e) {
                return null;
            }
        }

        /** The user of the token header; 101 when none is sent (not logged in), 201 when it is unknown. */
        Store.User user() {
            if (token.isEmpty()) {
                throw new ApiException(101, "请先登录");
            }
            Store.User u = optUser();
            if (u == null) {
                throw new ApiException(201, "登录已过期，请重新登录");
            }
            return u;
        }

        Store.User optUser() {
            String id = token.isEmpty() ? null : s.tokens.get(token);
            return id == null ? null : s.users.get(id);
        }

        /** The page asked for (page, pagesize / pageSize / pagesze); empty past the end. */
        <T> List<T> page(List<T> all) {
            int page = Math.max(1, num("page", 1));
            int size = num("pagesize", num("pageSize", num("pagesze", 20)));
            if (size <= 0) {
                size = 20;
            }
            int from = (page - 1) * size;
            if (from >= all.size()) {
                return all.subList(0, 0);
            }
            return all.subList(from, Math.min(all.size(), from + size));
        }
    }

    private volatile Store store;
    private volatile Map<String, Handler> routes = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private final boolean log = Boolean.getBoolean("backend.log");
    private HttpServer server;
    private ExecutorService pool;
    private String baseUrl;

    BackendServer(Store store) {
        this.store = store;
        new Accounts(store).register(routes);
        new Shops(store).register(routes);
        new Orders(store).register(routes);
    }

    /** Starts a server with a fresh seed on 127.0.0.1 (port 0 = a free port). */
    public static BackendServer start(int port) throws Exception {
        return start("127.0.0.1", port, System.getProperty("backend.seed"));
    }

    public static BackendServer start(String host, int port, String seedFile) throws Exception {
        Store store;
        try (Reader in = Store.openSeed(seedFile)) {
            store = new Store(in, Long.getLong("backend.shopDelaySeconds", 30L));
        }
        BackendServer b = new BackendServer(store);
        b.listen(host, port);
        return b;
    }

    private void listen(String host, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(host, port), 50);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-http");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
        String h = "0.0.0.0".equals(host) ? "127.0.0.1" : host;
        baseUrl = "http://" + h + ":" + server.getAddress().getPort() + "/";
    }

    /** "http://127.0.0.1:<port>/" — the value for the app's system property app.server. */
    public String baseUrl() {
        return baseUrl;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** Throws all state away and starts again from a fresh seed, on the same address (tests share one server). */
    public void reset() throws Exception {
        Store fresh;
        try (Reader in = Store.openSeed(System.getProperty("backend.seed"))) {
            fresh = new Store(in, Long.getLong("backend.shopDelaySeconds", 30L));
        }
        Map<String, Handler> freshRoutes = new HashMap<>();
        new Accounts(fresh).register(freshRoutes);
        new Shops(fresh).register(freshRoutes);
        new Orders(fresh).register(freshRoutes);
        store = fresh;
        routes = freshRoutes;
    }

    /** The last SMS code sent to a phone (the same one printed on the console), or null. */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            return store.lastSms.get(phone);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.getInteger("backend.port", 8686);
        String host = System.getProperty("backend.host", "0.0.0.0");
        BackendServer b = start(host, port, System.getProperty("backend.seed"));
        System.out.println("Backend running at " + b.baseUrl() + "  (run the app with -Dapp.server=" + b.baseUrl() + ")");
        System.out.println("Seeded user: 13800000000 / 123456 (pay password 123456)");
        new CountDownLatch(1).await();
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                serveFile(ex, path.substring(5));
                return;
            }
            Req r = new Req(store);
            String host = ex.getRequestHeaders().getFirst("Host");
            r.base = host == null ? baseUrl : "http://" + host + "/";
            String auth = ex.getRequestHeaders().getFirst("token");
            if (auth != null) {
                r.token = auth.startsWith("Bearer ") ? auth.substring(7).trim() : auth.trim();
            }
            parseQuery(ex.getRequestURI().getRawQuery(), r.p);
            parseBody(ex, r);
            Object out;
            String key = path.length() > 4 && (path.startsWith("/ut/") || path.startsWith("/ab/")) ? path.substring(4) : "";
            while (key.endsWith("/")) {
                key = key.substring(0, key.length() - 1);
            }
            Handler h = routes.get(key.toLowerCase());
            int status = 200;
            if (h == null) {
                status = 404;
                out = envelope(101, "接口不存在: " + path, "");
            } else {
                out = call(h, r);
            }
            if (log) {
                System.out.println("[backend] " + ex.getRequestMethod() + " " + path + " " + r.p.keySet() + " -> " + ((Map<?, ?>) out).get("code"));
            }
            String json;
            synchronized (store) {
                json = gson.toJson(out);
            }
            send(ex, status, "application/json;charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain;charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Map<String, Object> call(Handler h, Req r) {
        try {
            Object data;
            synchronized (store) {
                store.tick();
                data = h.handle(r);
            }
            if (data instanceof Reply) {
                Reply rep = (Reply) data;
                return envelope(rep.code, rep.tip, rep.data);
            }
            if (data instanceof Collection && ((Collection<?>) data).isEmpty()) {
                return envelope(102, "暂无数据", "");
            }
            return envelope(200, "成功", data);
        } catch (ApiException e) {
            return envelope(e.code, e.getMessage(), "");
        } catch (Exception e) {
            e.printStackTrace();
            return envelope(101, "服务器错误：" + e, "");
        }
    }

    private static Map<String, Object> envelope(int code, String tip, Object data) {
        return Store.map("code", code, "tip", tip, "data", data == null ? "" : data);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static void parseQuery(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(k, v);
        }
    }

    private static void parseBody(HttpExchange ex, Req r) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        if (body.length == 0) {
            return;
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        String lower = type.toLowerCase();
        if (lower.startsWith("multipart/")) {
            parseMultipart(body, type, r);
        } else if (lower.contains("json")) {
            JsonElement e = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
            if (e.isJsonObject()) {
                for (Map.Entry<String, JsonElement> en : ((JsonObject) e).entrySet()) {
                    JsonElement v = en.getValue();
                    r.p.put(en.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
        } else {
            parseQuery(new String(body, StandardCharsets.UTF_8), r.p);
        }
    }

    private static void parseMultipart(byte[] body, String type, Req r) {
        String boundary = null;
        for (String part : type.split(";")) {
            part = part.trim();
            if (part.toLowerCase().startsWith("boundary=")) {
                boundary = part.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataStart = headEnd + 4;
            int dataEnd = Math.max(dataStart, next - 2);
            String name = headerParam(head, "name");
            String fileName = headerParam(head, "filename");
            byte[] data = java.util.Arrays.copyOfRange(body, dataStart, dataEnd);
            if (name != null) {
                if (fileName != null) {
                    Part p = new Part();
                    p.fileName = fileName;
                    p.bytes = data;
                    r.files.put(name, p);
                } else {
                    r.p.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerParam(String head, String key) {
        for (String line : head.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition")) {
                continue;
            }
            for (String seg : line.split(";")) {
                seg = seg.trim();
                if (seg.startsWith(key + "=")) {
                    return seg.substring(key.length() + 1).replace("\"", "");
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (data[i + j] != pat[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- files under /img/

    private void serveFile(HttpExchange ex, String path) throws IOException {
        byte[] body = null;
        String type = "application/octet-stream";
        synchronized (store) {
            java.io.File f = store.uploads.get(path);
            String html = store.seed.pages.get(path);
            Store.Version v = store.seed.version;
            if (f != null) {
                body = Files.readAllBytes(f.toPath());
                type = imageType(path);
            } else if (html != null) {
                body = html.getBytes(StandardCharsets.UTF_8);
                type = "text/html;charset=utf-8";
            } else if (v != null && path.equals(v.apk)) {
                body = apk(v);
                type = "application/vnd.android.package-archive";
            } else if (store.seedImages.contains(path)) {
                body = png(path);
                type = "image/png";
            }
        }
        if (body == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, type, body);
        }
    }

    private static String imageType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) {
            return "image/png";
        }
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (p.endsWith(".gif")) {
            return "image/gif";
        }
        return "application/octet-stream";
    }

    /** The seeded update package: a small zip of the seeded size. */
    private static byte[] apk(Store.Version v) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("META-INF/version.txt"));
            zip.write((v.name + " (" + v.code + ")\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            ZipEntry pad = new ZipEntry("assets/payload.bin");
            zip.putNextEntry(pad);
            byte[] bytes = new byte[Math.max(1024, v.apkSize)];
            new Random(v.code).nextBytes(bytes);
            zip.write(bytes);
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    /** A 64x64 picture for a seeded image path, coloured from the path. */
    private static byte[] png(String path) throws IOException {
        int w = 64;
        int h = 64;
        int hash = path.hashCode();
        int r = 80 + (hash & 0x7f);
        int g = 80 + ((hash >> 8) & 0x7f);
        int b = 80 + ((hash >> 16) & 0x7f);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                boolean border = x < 4 || y < 4 || x >= w - 4 || y >= h - 4;
                raw.write(border ? 255 : r);
                raw.write(border ? 255 : g);
                raw.write(border ? 255 : b);
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) {
            idat.write(buf, 0, d.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        writeInt(ihdr, w);
        writeInt(ihdr, h);
        ihdr.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        writeInt(out, data.length);
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
