/*
 * Replacement for the shop's backend, which can't be had: a small HTTP server on 127.0.0.1 (the JDK's
 * com.sun.net.httpserver) that keeps one shop's data in memory, loaded from seed.json beside it, and
 * answers the app's requests from that data, changing it where an action changes state.
 *   POST /index.php   the current contract (ctrl=app, action=..., accesstoken), see AppActions
 *   GET  /files/<name> stored files (seed images, uploaded goods photos); this is the "fileurl"
 *   POST /shopservice/<function>, the older contract, and plain stand-in routes (printer cloud, geocoder,
 *        product pictures, agreement page): see OldActions
 * Start: java -cp <classes>:fastjson.jar server.ShopServer [port (0 = any free port)] [seed path]
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The replacement shop backend: HTTP plumbing, routing and the reply envelope. */
public final class ShopServer {

    /** A file part of a multipart request. */
    static final class Upload {
        final String filename;
        final byte[] bytes;

        Upload(String filename, byte[] bytes) {
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    private final HttpServer http;
    private final ShopData data;
    private final AppActions app;
    private final OldActions old;

    private ShopServer(int port, File seedFile) throws IOException {
        data = new ShopData(seedFile);
        app = new AppActions(data, this);
        old = new OldActions(data, seedFile);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    route(exchange);
                } catch (RuntimeException e) {
                    log(exchange, "-", "500 " + e);
                    send(exchange, 500, "text/plain; charset=utf-8", ("server error: " + e).getBytes(StandardCharsets.UTF_8));
                } finally {
                    exchange.close();
                }
            }
        });
        http.start();
    }

    /** Starts the server on 127.0.0.1:port (0 = any free port) with the data of seedFile. */
    public static ShopServer start(int port, File seedFile) {
        try {
            return new ShopServer(port, seedFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The API address (checkupdate's siteurl). */
    public String url() {
        return "http://127.0.0.1:" + port() + "/index.php";
    }

    /** Base address of stored files (checkupdate's fileurl). */
    public String fileUrl() {
        return "http://127.0.0.1:" + port() + "/files";
    }

    /** Print jobs the printer cloud stand-in received, oldest first: sn, printContent, times, time. */
    public List<JSONObject> printJobs() {
        return old.printJobs();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File seed = new File(args.length > 1 ? args[1] : "stubs/server/seed.json");
        ShopServer server = start(port, seed);
        System.out.println(server.url());
    }

    // ---------------------------------------------------------------- routing

    private void route(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/index.php")) {
            appReply(exchange);
        } else if (path.startsWith("/files/")) {
            String name = URLDecoder.decode(path.substring("/files/".length()), "UTF-8");
            byte[] bytes = data.files.get(name);
            log(exchange, "file " + name, bytes == null ? "404" : "200");
            if (bytes == null) {
                send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, contentType(name), bytes);
            }
        } else if (!old.route(exchange, path)) {
            log(exchange, "-", "404");
            send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** {"error":false,"status":200,"msg":payload}, or {"error":true,"status":4xx/501,"msg":reason}. */
    private void appReply(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        Map<String, Upload> uploads = new HashMap<>();
        JSONObject reply = new JSONObject(true);
        try {
            readParams(exchange, params, uploads);
            Object payload = app.handle(params, uploads);
            reply.put("error", false);
            reply.put("status", 200);
            reply.put("msg", payload);
        } catch (ShopData.Fail fail) {
            reply.put("error", true);
            reply.put("status", fail.status);
            reply.put("msg", fail.getMessage());
        }
        log(exchange, "action=" + params.get("action"), reply.getIntValue("status")
                + (reply.getBooleanValue("error") ? " " + reply.getString("msg") : ""));
        byte[] body = JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
        send(exchange, 200, "application/json; charset=utf-8", body);
    }

    static void log(HttpExchange exchange, String what, String result) {
        System.err.println("[shop-server] " + exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath()
                + " " + what + " -> " + result);
    }

    static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".webp")) return "image/webp";
        if (n.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    // ---------------------------------------------------------------- request parsing

    /** Query string plus the body: form-urlencoded or multipart/form-data (file parts go to uploads). */
    static void readParams(HttpExchange exchange, Map<String, String> params, Map<String, Upload> uploads)
            throws IOException {
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            parseMultipart(body, boundary(type), params, uploads);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> params) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IllegalArgumentException e) {
                throw new ShopData.Fail(400, "参数编码错误");
            }
        }
    }

    private static String boundary(String contentType) {
        for (String part : contentType.split(";")) {
            String p = part.trim();
            if (p.toLowerCase().startsWith("boundary=")) {
                String b = p.substring("boundary=".length());
                return b.startsWith("\"") && b.endsWith("\"") && b.length() > 1 ? b.substring(1, b.length() - 1) : b;
            }
        }
        throw new ShopData.Fail(400, "multipart 缺少 boundary");
    }

    /** Splits the body at "--boundary"; each part is headers, a blank line, then its content. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params,
                                       Map<String, Upload> uploads) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            start = skipLineEnd(body, start);
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
                end -= 2;
            } else if (end >= 1 && body[end - 1] == '\n') {
                end -= 1;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int contentStart = headersEnd + 4;
            if (headersEnd < 0 || headersEnd > end) {
                headersEnd = indexOf(body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), start);
                contentStart = headersEnd + 2;
            }
            if (headersEnd >= 0 && headersEnd <= end) {
                String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
                String name = headerParam(headers, "name");
                String filename = headerParam(headers, "filename");
                byte[] content = java.util.Arrays.copyOfRange(body, Math.min(contentStart, end), end);
                if (name != null) {
                    if (filename != null) {
                        uploads.put(name, new Upload(filename, content));
                    } else {
                        params.put(name, new String(content, StandardCharsets.UTF_8));
                    }
                }
            }
            at = next;
        }
    }

    private static int skipLineEnd(byte[] body, int i) {
        if (i < body.length && body[i] == '\r') i++;
        if (i < body.length && body[i] == '\n') i++;
        return i;
    }

    /** name="..." or filename="..." of the Content-Disposition header. */
    private static String headerParam(String headers, String key) {
        for (String line : headers.split("\r?\n")) {
            if (!line.toLowerCase().startsWith("content-disposition")) {
                continue;
            }
            for (String part : line.split(";")) {
                String p = part.trim();
                if (p.startsWith(key + "=")) {
                    String v = p.substring(key.length() + 1);
                    return v.startsWith("\"") && v.endsWith("\"") && v.length() > 1 ? v.substring(1, v.length() - 1) : v;
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
