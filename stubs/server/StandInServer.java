package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's backend (the service behind network.ApiService, api.RefundOrderApi and
 * the pages, files and APK the app links to), which cannot be had here. It listens on 127.0.0.1
 * and computes every answer from the request and its in-memory state ({@link Backend}), seeded
 * from seed.json beside this file.
 *
 * Start: {@code java -cp <classes>:<gson> server.StandInServer [port]} (port also from System
 * property "fingerpy.port", default 8089; 0 = any free port). In-process:
 * {@code StandInServer s = StandInServer.start(0); s.baseUrl(); s.stop();}
 *
 * Requests read (partC 4.B): the POST body may be the JSON text of the wrapped request (identity
 * encoding), {@code requestinfo=<urlencoded JSON>}, plain form fields, multipart/form-data (file
 * parts are uploads) or raw bytes (an upload, name from ?filename=); query parameters are read
 * too. Objects under "requestinfo", "params", "param", "data", "body" or "bizdata" are merged
 * into the top level, so V2Request.wrap may nest or merge. The user is "userId"/"userid"/"uid"
 * of the request, else the header "userId". Every JSON answer is HTTP 200 with an "rc".
 *
 * Test-only control call: {@code POST /test/markPaid?crgid=...} marks that order paid (the only
 * way an order becomes paid) and makes its user VIP with the order's tier.
 */
public final class StandInServer {
    private static final Set<String> WRAPPERS = Set.of("requestinfo", "params", "param", "data", "body", "bizdata");

    private final HttpServer http;
    private final ExecutorService pool;
    private final Backend backend;
    private final String base;

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        backend = new Backend(base);
        pool = Executors.newFixedThreadPool(8);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a stand-in on 127.0.0.1; port 0 picks any free port. */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** e.g. "http://127.0.0.1:8089/" (with the trailing slash, like ApiClient.BASE_URL). */
    public String baseUrl() {
        return base;
    }

    public Backend backend() {
        return backend;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("fingerpy.port", 8089);
        StandInServer s = start(port);
        System.out.println("Backend stand-in listening on " + s.baseUrl());
    }

    /** One request as the backend reads it: merged parameters, uploaded files, the user. */
    static final class Req {
        final Map<String, JsonElement> p = new LinkedHashMap<>();
        final Map<String, Upload> files = new LinkedHashMap<>();
        String uid;

        String str(String... keys) {
            for (String k : keys) {
                JsonElement e = p.get(k);
                if (e != null && !e.isJsonNull()) {
                    return e.isJsonPrimitive() ? e.getAsString() : e.toString();
                }
            }
            return "";
        }

        double num(String key, double def) {
            try {
                String s = str(key);
                return s.isEmpty() ? def : Double.parseDouble(s);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** A list parameter: a JSON array, JSON array text or comma-separated text. */
        JsonArray arr(String... keys) {
            for (String k : keys) {
                JsonElement e = p.get(k);
                if (e == null || e.isJsonNull()) {
                    continue;
                }
                if (e.isJsonArray()) {
                    return e.getAsJsonArray();
                }
                String s = e.getAsString().trim();
                if (s.startsWith("[")) {
                    return JsonParser.parseString(s).getAsJsonArray();
                }
                JsonArray a = new JsonArray();
                for (String part : s.split(",")) {
                    if (!part.isBlank()) {
                        a.add(part.trim());
                    }
                }
                return a;
            }
            return new JsonArray();
        }
    }

    static final class Upload {
        final String name;
        final byte[] bytes;

        Upload(String name, byte[] bytes) {
            this.name = name;
            this.bytes = bytes;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            byte[] body;
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            if ("GET".equals(method)) {
                Backend.Stored f = backend.get(path);
                if (f == null) {
                    send(ex, 404, "text/plain;charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, f.type, f.bytes);
                }
                return;
            }
            JsonObject answer;
            try {
                answer = backend.call(path, parse(ex, body));
            } catch (RuntimeException e) {
                answer = Backend.fail(500, "服务器异常：" + e);
            }
            send(ex, 200, "application/json;charset=utf-8", Backend.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Req parse(HttpExchange ex, byte[] body) {
        Req r = new Req();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            form(r, query);
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        if (type.startsWith("multipart/")) {
            multipart(r, body, ex.getRequestHeaders().getFirst("Content-Type"));
        } else if (body.length > 0) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            boolean binary = type.contains("octet-stream") || type.startsWith("audio/") || type.startsWith("image/");
            if (binary) {
                String name = r.str("filename", "name");
                r.files.put("file", new Upload(name.isEmpty() ? "upload.bin" : name, body));
            } else if (text.startsWith("{")) {
                merge(r, JsonParser.parseString(text).getAsJsonObject());
            } else if (text.startsWith("[")) {
                r.p.put("list", JsonParser.parseString(text));
            } else {
                form(r, text);
            }
        }
        r.uid = r.str("userId", "userid", "uid");
        if (r.uid.isEmpty()) {
            String h = ex.getRequestHeaders().getFirst("userId");
            r.uid = h == null ? "" : h;
        }
        return r;
    }

    private static void merge(Req r, JsonObject o) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            JsonElement v = e.getValue();
            if (WRAPPERS.contains(e.getKey()) && v.isJsonPrimitive() && v.getAsString().trim().startsWith("{")) {
                v = JsonParser.parseString(v.getAsString());
            }
            if (WRAPPERS.contains(e.getKey()) && v.isJsonObject()) {
                merge(r, v.getAsJsonObject());
            } else {
                r.p.put(e.getKey(), v);
            }
        }
    }

    private static void form(Req r, String text) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            if (WRAPPERS.contains(k) && v.trim().startsWith("{")) {
                merge(r, JsonParser.parseString(v).getAsJsonObject());
            } else {
                r.p.put(k, new JsonPrimitive(v));
            }
        }
    }

    /** multipart/form-data: file parts become uploads, text parts parameters (JSON text merged). */
    private static void multipart(Req r, byte[] body, String rawType) {
        int b = rawType.toLowerCase().indexOf("boundary=");
        String boundary = rawType.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = attr(headers, "name");
            String filename = attr(headers, "filename");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (filename != null) {
                r.files.put(name == null ? "file" : name, new Upload(new String(filename.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8), bytes));
            } else if (name != null) {
                String text = new String(bytes, StandardCharsets.UTF_8);
                if (text.trim().startsWith("{") && (WRAPPERS.contains(name) || "json".equals(name))) {
                    merge(r, JsonParser.parseString(text).getAsJsonObject());
                } else {
                    r.p.put(name, new JsonPrimitive(text));
                }
            }
        }
    }

    private static String attr(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }
}
