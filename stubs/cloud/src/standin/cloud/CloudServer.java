package standin.cloud;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the maker's cloud service and the cameras behind it, which cannot be had here.
 * One HTTP port; every endpoint the SDK posts to answers {"resultCode": 1001, "result": ...} or
 * {"resultCode": code, "errorMessage": ...}. The state lives in memory, seeded from
 * stubs/cloud/data/cloud.json, and is shared with handlers registered by other stand-in classes.
 * Requests other than the sign-in one must carry the session token the sign-in handed out.
 */
public class CloudServer {
    public static final int OK = 1001;
    public static final int SESSION_INVALID = 1002;
    public static final int NOT_FOUND = 1003;
    public static final int BAD_REQUEST = 1004;
    /** Pictures of the cloud are served under this path (CloudMedia). */
    static final String IMAGES = "/images/";

    /** Answers a request with the reply's "result", or with a whole reply holding "resultCode". */
    public interface Handler {
        JsonElement handle(Request request) throws Exception;
    }

    /** The bytes stored under a name (the request's query, or null, may ask for a part of them), or null when there are none. */
    public interface Files {
        byte[] get(String name, String query) throws Exception;
    }

    /** A reply with another result code than 1001. */
    public static class CloudException extends Exception {
        final int code;

        public CloudException(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** The form fields and headers of one request. */
    public static class Request {
        public final String path;
        final Map<String, String> params;
        final Map<String, String> headers = new HashMap<>();

        Request(String path, Map<String, String> params) {
            this.path = path;
            this.params = params;
        }

        public String param(String name) throws CloudException {
            String value = params.get(name);
            if (value == null) throw new CloudException(BAD_REQUEST, "missing " + name);
            return value;
        }

        public String param(String name, String fallback) {
            return params.getOrDefault(name, fallback);
        }

        public JsonElement json(String name) throws CloudException {
            return JsonParser.parseString(param(name));
        }
    }

    private final CloudState state;
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final Map<String, Files> files = new ConcurrentHashMap<>();
    private HttpServer server;

    public CloudServer() {
        try (InputStream in = CloudServer.class.getResourceAsStream("/cloud.json")) {
            state = new CloudState(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("stubs/cloud/data/cloud.json is not on the class path", e);
        }
        CloudEndpoints.register(this);
        CameraEndpoints.register(this);
        CloudMedia.register(this);
        CloudVoiceMail.register(this);
    }

    /** The state all handlers share; hold its lock while changing it outside a handler. */
    public CloudState state() {
        return state;
    }

    /** Adds or replaces the handler of a path such as "/ppstrongs/getDevice.action". */
    public void register(String path, Handler handler) {
        handlers.put(path, handler);
    }

    /** Serves the files under a path prefix such as "/clips/", without a session, as a storage service does. */
    public void serveFiles(String prefix, Files source) {
        files.put(prefix, source);
    }

    public CloudServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        for (Map.Entry<String, Files> entry : files.entrySet()) {
            if (!path.startsWith(entry.getKey())) continue;
            byte[] bytes;
            try {
                synchronized (state) {
                    bytes = entry.getValue().get(path.substring(entry.getKey().length()), exchange.getRequestURI().getRawQuery());
                }
            } catch (Exception e) {
                bytes = null;
            }
            exchange.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null || bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (bytes != null) out.write(bytes);
            }
            return;
        }
        Handler handler = handlers.get(path);
        if (handler == null) {
            send(exchange, 404, "{\"resultCode\":" + NOT_FOUND + ",\"errorMessage\":\"no endpoint " + path + "\"}");
            return;
        }
        Request request = new Request(path, form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) request.params.putAll(form(query));
        exchange.getRequestHeaders().forEach((name, values) -> request.headers.put(name.toLowerCase(), values.get(0)));
        JsonObject reply;
        try {
            JsonElement result;
            synchronized (state) {
                if (!path.equals(CloudEndpoints.SIGN_IN) && !state.account().get("userToken").getAsString().equals(request.headers.get("token"))) {
                    throw new CloudException(SESSION_INVALID, "not signed in");
                }
                result = handler.handle(request);
            }
            if (result != null && result.isJsonObject() && result.getAsJsonObject().has("resultCode")) {
                reply = result.getAsJsonObject();
            } else {
                reply = new JsonObject();
                reply.addProperty("resultCode", OK);
                reply.add("result", result);
            }
        } catch (CloudException e) {
            reply = new JsonObject();
            reply.addProperty("resultCode", e.code);
            reply.addProperty("errorMessage", e.getMessage());
        } catch (Exception e) {
            reply = new JsonObject();
            reply.addProperty("resultCode", BAD_REQUEST);
            reply.addProperty("errorMessage", e.toString());
        }
        send(exchange, 200, new Gson().toJson(reply));
    }

    private static Map<String, String> form(String body) {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Starts the stand-in on the port given (default 8800) until the process ends. */
    public static void main(String[] args) throws IOException {
        CloudServer server = new CloudServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8800);
        System.out.println("Cloud stand-in at " + server.url());
    }
}
