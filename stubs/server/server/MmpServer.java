// Stand-in for the app's back-end server (the "mmp" API, its pages and files), for tests and hand runs.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Serves every path with or without the "/mmp" prefix. API calls are answered 200 with
 * {errorCode, errorMessage, data}; the state starts from dataDir/seed.json and changes in memory.
 */
public class MmpServer implements HttpHandler {
    static final Charset UTF8 = Charset.forName("UTF-8");
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    final JsonObject data;
    final SecureRandom random = new SecureRandom();
    /** phone -> {code, devCode, expiry millis} */
    final Map<String, String[]> captchas = new HashMap<String, String[]>();
    private final Map<String, String> lastCaptcha = new HashMap<String, String>();
    /** "devCode|employeeCode" pairs allowed to rebind after an errorCode 2 answer */
    final Set<String> rebinds = new HashSet<String>();
    private final byte[] jwtKey = new byte[32];
    private final HttpServer http;
    private final ExecutorService pool;
    private final AccountApi account;
    private final CatalogueApi catalogue;
    private final StaticFiles files;

    private MmpServer(int port, File dataDir) throws IOException {
        Reader in = new InputStreamReader(new FileInputStream(new File(dataDir, "seed.json")), UTF8);
        try {
            data = JsonParser.parseReader(in).getAsJsonObject();
        } finally {
            in.close();
        }
        random.nextBytes(jwtKey);
        account = new AccountApi(this);
        catalogue = new CatalogueApi(this);
        files = new StaticFiles(this, catalogue);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this);
        pool = Executors.newCachedThreadPool();
        http.setExecutor(pool);
        http.start();
    }

    /** Starts on 127.0.0.1; port 0 picks a free port. dataDir holds seed.json. */
    public static MmpServer start(int port, File dataDir) throws IOException {
        return new MmpServer(port, dataDir);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS captcha sent to this phone (login or device registration), or null. */
    public synchronized String getLastCaptcha(String phone) {
        return lastCaptcha.get(phone);
    }

    /** The live data (seed plus changes); lock on the server while changing it. */
    public JsonObject getData() {
        return data;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dir = new File(args.length > 1 ? args[1] : ".");
        MmpServer s = start(port, dir);
        System.out.println("[server] listening on http://127.0.0.1:" + s.getPort()
                + "  (app server address: http://127.0.0.1:" + s.getPort() + "/mmp)");
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(ex);
            JsonObject reply;
            synchronized (this) {
                reply = account.handle(r);
                if (reply == null) {
                    reply = catalogue.handle(r);
                }
            }
            if (reply != null) {
                log(r, "errorCode " + reply.get("errorCode"));
                sendJson(ex, reply);
            } else {
                int status = files.serve(r);
                log(r, "HTTP " + status);
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendJson(ex, err(500, "服务器内部错误: " + e));
        } finally {
            ex.close();
        }
    }

    private void log(Req r, String result) {
        Map<String, String> shown = new LinkedHashMap<String, String>(r.params);
        if (shown.containsKey("password")) {
            shown.put("password", "***");
        }
        System.out.println("[server] " + r.method + " " + r.ex.getRequestURI().getPath()
                + (shown.isEmpty() ? "" : " " + shown) + " -> " + result);
    }

    // ---------------------------------------------------------------- replies

    static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("errorCode", 0);
        o.addProperty("errorMessage", "");
        o.add("data", data);
        return o;
    }

    static JsonObject err(int code, String message) {
        return err(code, message, null);
    }

    static JsonObject err(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("errorCode", code);
        o.addProperty("errorMessage", message);
        o.add("data", data);
        return o;
    }

    private static void sendJson(HttpExchange ex, JsonObject o) throws IOException {
        byte[] body = GSON.toJson(o).getBytes(UTF8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    // ---------------------------------------------------------------- data helpers

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    JsonObject config() {
        return data.getAsJsonObject("config");
    }

    long configLong(String key) {
        return config().get(key).getAsLong();
    }

    /** The first row of data[list] whose key equals value, or null. */
    JsonObject find(String list, String key, String value) {
        return find(data.getAsJsonArray(list), key, value);
    }

    static JsonObject find(JsonArray rows, String key, String value) {
        if (rows == null || value == null || value.isEmpty()) {
            return null;
        }
        for (JsonElement e : rows) {
            if (value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- captchas

    void sendCaptcha(String phone, String devCode) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        long expiry = System.currentTimeMillis() + configLong("captchaTtlSeconds") * 1000;
        captchas.put(phone, new String[]{code, devCode, String.valueOf(expiry)});
        lastCaptcha.put(phone, code);
        // No SMS goes out here. The code is only printed to standard output and kept for
        // getLastCaptcha, so tests and hand runs read it from there rather than from a phone.
        System.out.println("[server] SMS to " + phone + ": captcha " + code + " (device " + devCode + ")");
    }

    /** True once for the code last sent to this phone for this device, within its lifetime. */
    boolean checkCaptcha(String phone, String devCode, String code) {
        String[] c = captchas.get(phone);
        if (c == null) {
            return false;
        }
        if (System.currentTimeMillis() > Long.parseLong(c[2])) {
            captchas.remove(phone);
            return false;
        }
        if (!c[0].equals(code.trim()) || !c[1].equals(devCode)) {
            return false;
        }
        captchas.remove(phone);
        return true;
    }

    // ---------------------------------------------------------------- JWT (HS256)

    String jwt(JsonObject claims, long ttlSeconds) {
        long now = System.currentTimeMillis() / 1000;
        claims.addProperty("iat", now);
        claims.addProperty("exp", now + ttlSeconds);
        String head = b64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(UTF8));
        String body = b64(claims.toString().getBytes(UTF8));
        return head + "." + body + "." + b64(hmac(head + "." + body));
    }

    /** The claims of a well-signed, unexpired token, or null. */
    JsonObject verifyJwt(String token) {
        String[] parts = token == null ? new String[0] : token.split("\\.");
        if (parts.length != 3) {
            return null;
        }
        try {
            byte[] sig = Base64.getUrlDecoder().decode(parts[2]);
            if (!MessageDigest.isEqual(sig, hmac(parts[0] + "." + parts[1]))) {
                return null;
            }
            JsonObject claims = JsonParser.parseString(
                    new String(Base64.getUrlDecoder().decode(parts[1]), UTF8)).getAsJsonObject();
            return claims.get("exp").getAsLong() > System.currentTimeMillis() / 1000 ? claims : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Claims of the session token the app sends as "Authorization: Bearer_<jwt>", or null. */
    JsonObject bearer(Req r) {
        String h = r.ex.getRequestHeaders().getFirst("Authorization");
        return h != null && h.startsWith("Bearer_") ? session(h.substring(7)) : null;
    }

    /** Claims of a session (not phone-login) token, or null. */
    JsonObject session(String token) {
        JsonObject c = verifyJwt(token);
        return c != null && "session".equals(str(c, "typ")) ? c : null;
    }

    private byte[] hmac(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(jwtKey, "HmacSHA256"));
            return mac.doFinal(text.getBytes(UTF8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(byte[] b) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    // ---------------------------------------------------------------- request

    /** One request: path without "/mmp" and leading slash, and its form and query fields. */
    static final class Req {
        final HttpExchange ex;
        final String method;
        final String path;
        final String prefix;
        final Map<String, String> params = new LinkedHashMap<String, String>();

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod();
            String p = ex.getRequestURI().getPath().replaceAll("/+", "/");
            if (p.equals("/mmp") || p.startsWith("/mmp/")) {
                prefix = "/mmp";
                p = p.substring(4);
            } else {
                prefix = "";
            }
            path = p.startsWith("/") ? p.substring(1) : p;
            parse(ex.getRequestURI().getRawQuery());
            parse(new String(readAll(ex.getRequestBody()), UTF8));
        }

        private void parse(String form) throws IOException {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } else if (!pair.isEmpty()) {
                    params.put(URLDecoder.decode(pair, "UTF-8"), "");
                }
            }
        }

        String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        String host() {
            String h = ex.getRequestHeaders().getFirst("Host");
            return h != null ? h : "127.0.0.1:" + ex.getLocalAddress().getPort();
        }

        /** Absolute base for URLs handed to the app, keeping the "/mmp" form it used. */
        String base() {
            return "http://" + host() + prefix;
        }

        String cookie(String name) {
            String all = ex.getRequestHeaders().getFirst("Cookie");
            if (all != null) {
                for (String c : all.split(";")) {
                    String t = c.trim();
                    if (t.startsWith(name + "=")) {
                        return t.substring(name.length() + 1);
                    }
                }
            }
            return "";
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
