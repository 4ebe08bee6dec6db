// Stand-in for the app's backend (stubs/server/): a plain HTTP server serving the paths the app
// calls, whatever the host in the app's literal. It speaks the app's own protocol: form fields
// encrypted by util.ApiRequestBuilder with Utils.AES are read with the same key, and every JSON
// reply {"status", "message", "data"} is sent AES-encrypted, the way MyNetworkCall reads it first.
//
// Start (README): java -cp "target/classes:$(cat target/classpath.txt)" server.BackendServer --port 8089 [--seed FILE] [--data DIR]
// Tests: BackendServer server = BackendServer.start(0); server.baseUrl(); server.store(); server.stop();
package server;

import com.Rennovik.SunilRennovik.Utils.AES;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class BackendServer {
    /** The app's paths start with this, after the host. */
    static final String API = "/index.php/json_api";

    /** One call: its form fields (decrypted) and the session values of the app's headers. */
    static final class Request {
        String path;
        String method;
        String contentType;
        byte[] body;
        /** scheme://host:port as the app reached this server, for the URLs of stored files. */
        String base;
        final Map<String, String> params = new HashMap<>();
        String jwt = "";
        String version = "";

        String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value.trim();
        }
    }

    /** A reply sent as it is (pages, files), not as encrypted JSON. */
    static final class Raw {
        final int code;
        final String contentType;
        final byte[] bytes;

        Raw(int code, String contentType, byte[] bytes) {
            this.code = code;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    interface Handler {
        /** A JSONObject (sent encrypted) or a Raw. */
        Object handle(Request request) throws Exception;
    }

    private final HttpServer http;
    private final Store store;
    /** Lower-case path -> handler. */
    private final Map<String, Handler> routes = new HashMap<>();

    private BackendServer(int port, Store store) throws IOException {
        this.store = store;
        new UserApi(store).register(this);
        new ContentApi(store).register(this);
        new PurchaseApi(store).register(this);
        new CatalogApi(store).register(this);
        new HomeApi(store).register(this);
        new PremiumApi(store).register(this);
        new LiveApi(store).register(this);
        new InfoApi(store).register(this);
        new EventApi(store).register(this); // last: it extends paths the others serve
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts on port (0: a free one) with stubs/server/seed.json and no data folder. */
    public static BackendServer start(int port) throws IOException, JSONException {
        return start(port, new File("stubs/server/seed.json"), null);
    }

    public static BackendServer start(int port, File seed, File dataDir) throws IOException, JSONException {
        return new BackendServer(port, new Store(seed, dataDir));
    }

    /** For example http://127.0.0.1:8089: the value of the app's api.server setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        store.save();
    }

    void route(String path, Handler handler) {
        routes.put(path.toLowerCase(), handler);
    }

    /** The handler of path so far, or null: for a class that extends another's path. */
    Handler handler(String path) {
        return routes.get(path.toLowerCase());
    }

    private void serve(HttpExchange exchange) throws IOException {
        Object reply;
        int code = 200;
        try {
            Request request = read(exchange);
            Handler handler = routes.get(request.path.toLowerCase());
            if (handler == null && request.path.startsWith("/files/")) handler = routes.get("/files/");
            if (handler == null) {
                reply = new Raw(404, "text/plain", ("No such path: " + request.path).getBytes(StandardCharsets.UTF_8));
            } else if (request.path.startsWith(API) && outdated(request.version) && !request.path.endsWith("/get_version")) {
                // the forced update: MyNetworkCall shows the update dialog for auth_code 100101
                reply = reply(false, "A new version of the app is available. Please update the app to continue", null).put("auth_code", "100101");
            } else {
                synchronized (store) {
                    reply = handler.handle(request);
                }
            }
            String result = reply instanceof JSONObject ? reply.toString() : ((Raw) reply).code + " " + ((Raw) reply).contentType;
            System.out.println("[backend] " + request.method + " " + request.path + " " + request.params.keySet() + " -> "
                    + (result.length() > 300 ? result.substring(0, 300) + "..." : result));
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Raw(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        byte[] bytes;
        String type;
        if (reply instanceof Raw) {
            code = ((Raw) reply).code;
            type = ((Raw) reply).contentType;
            bytes = ((Raw) reply).bytes;
        } else {
            type = "text/plain; charset=utf-8";
            bytes = encrypt(reply.toString()).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Request read(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        request.path = exchange.getRequestURI().getPath();
        request.contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String host = exchange.getRequestHeaders().getFirst("Host");
        request.base = "http://" + (host != null ? host : "127.0.0.1:" + exchange.getLocalAddress().getPort());
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            request.body = out.toByteArray();
        }
        readFields(request, exchange.getRequestURI().getRawQuery());
        if (request.contentType.startsWith("application/x-www-form-urlencoded")) {
            readFields(request, new String(request.body, StandardCharsets.UTF_8));
        } else if (!request.contentType.startsWith("multipart/") && request.body.length > 0) {
            readJson(request, decryptOrPlain(new String(request.body, StandardCharsets.UTF_8)));
        }
        // The app's session header: AES-encrypted JSON {jwt, version, device_type, user_token,
        // authorization, user_id}; the same values also come as plain headers.
        String sealed = exchange.getRequestHeaders().getFirst("APKAIWFXKNw51Fi7WzV");
        JSONObject header = null;
        try {
            String plain = sealed == null ? null : decrypt(sealed);
            header = plain == null ? null : new JSONObject(plain);
        } catch (JSONException ignored) {
            // not the app's header: the plain headers are used
        }
        String jwt = header != null ? header.optString("jwt") : exchange.getRequestHeaders().getFirst("jwt");
        String version = header != null ? header.optString("version") : exchange.getRequestHeaders().getFirst("version");
        request.jwt = jwt == null ? "" : jwt;
        request.version = version == null ? "" : version;
        return request;
    }

    /** Form fields: each value is read through AES when it is encrypted, else as sent. */
    private static void readFields(Request request, String form) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            String plain = decryptOrPlain(value);
            if (!readJson(request, plain)) request.params.put(name, plain);
        }
    }

    /** A field or body holding the whole encrypted map as JSON: its entries become the fields. */
    private static boolean readJson(Request request, String text) {
        if (!text.trim().startsWith("{")) return false;
        try {
            JSONObject json = new JSONObject(text);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                request.params.put(key, json.isNull(key) ? "" : json.get(key).toString());
            }
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    private static String decryptOrPlain(String value) {
        String plain = value.isEmpty() ? null : decrypt(value);
        return plain != null ? plain : value;
    }

    /** The app's AES with the app's key and vector (Utils.AES.encryptionKey). */
    static String encrypt(String text) {
        return AES.encrypt(AES.generatekey(AES.encryptionKey), AES.generateVector(AES.encryptionKey), text).replace("\n", "");
    }

    /** The plain text, or null when value is not AES text of the app's key. */
    static String decrypt(String value) {
        try {
            return AES.decrypt(value, AES.generatekey(AES.encryptionKey), AES.generateVector(AES.encryptionKey));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Whether the app's version (the version header) is below the seed's version.android_min. */
    private boolean outdated(String version) {
        return version.matches("\\d{1,9}") && Integer.parseInt(version) < store.seed().optJSONObject("version").optInt("android_min");
    }

    /** {"status": status, "message": message, "data": data} (data left out when null). */
    static JSONObject reply(Object status, String message, Object data) throws JSONException {
        JSONObject reply = new JSONObject();
        reply.put("status", status);
        reply.put("message", message);
        if (data != null) reply.put("data", data);
        return reply;
    }

    /** The reply MyNetworkCall turns into a sign-out (auth_code 100100). */
    static JSONObject sessionExpired(String message) throws JSONException {
        return reply(false, message, null).put("auth_code", "100100");
    }

    public static void main(String[] args) throws Exception {
        int port = 8089;
        File seed = new File("stubs/server/seed.json");
        File data = null;
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--port": port = Integer.parseInt(args[i + 1]); break;
                case "--seed": seed = new File(args[i + 1]); break;
                case "--data": data = new File(args[i + 1]); break;
                default: throw new IllegalArgumentException("usage: server.BackendServer [--port N] [--seed FILE] [--data DIR]");
            }
        }
        BackendServer server = start(port, seed, data);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("[backend] serving on " + server.baseUrl() + " (run the app with -Dapi.server=" + server.baseUrl() + ")");
    }
}
