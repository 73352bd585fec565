/*
 * Stand-in for the campus servers that the app talks to, which cannot be had here: the web service
 * (https://ms.campus.example:18080/webservice/m/api/..., also reached as api.campus.example and
 * ms.university.example), the network-account interface (https://ip.campus.example/pay/interface_mobile.php,
 * also reached through the web service's proxy?link=), and the plain-http hosts iptv, www and app.campus.example.
 * Its data is stubs/seed.json, loaded at start and changed in memory as the app writes.
 * The names resolve to this machine through stubs/hosts (the servers listen on the address they resolve to);
 * TLS uses the self-signed stubs/campus.jks.
 */
package campus;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class CampusServer {

    /** Answers one request: the web service's resultValue, or a {@link Raw} answer. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** An answer sent as it is, without the web service's envelope. */
    public static final class Raw {
        final String type;
        final byte[] body;

        public Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }

        public static Raw json(Object value) {
            return new Raw("application/json; charset=UTF-8", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A refusal: the envelope carries this code (never "1") and message. */
    public static final class Fail extends Exception {
        final String code;

        public Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: its host, path and parameters (query, form or multipart fields). */
    public static final class Request {
        public final String host;
        public final String path;
        public final Map<String, String> params = new HashMap<String, String>();
        public final Map<String, byte[]> files = new HashMap<String, byte[]>();
        private final CampusServer server;

        Request(CampusServer server, String host, String path) {
            this.server = server;
            this.host = host;
            this.path = path;
        }

        /** A parameter that must be there. */
        public String param(String name) throws Fail {
            String value = params.get(name);
            if (value == null) {
                throw new Fail("999", "缺少参数 " + name);
            }
            return value;
        }

        public String param(String name, String otherwise) {
            String value = params.get(name);
            return value == null ? otherwise : value;
        }

        public int intParam(String name, int otherwise) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value);
        }

        /** The account whose session the request carries in "sessionid", or whose name in "username". */
        public JsonObject user() throws Fail {
            String name = server.sessions.get(param("sessionid", ""));
            if (name == null) {
                name = param("username", "");
            }
            JsonObject user = server.account(name);
            if (user == null) {
                throw new Fail("0", "请先登录");
            }
            return user;
        }
    }

    public static final Gson GSON = new Gson();
    private static CampusServer running;

    public final JsonObject data;
    final Map<String, String> sessions = new HashMap<String, String>();
    private final Map<String, Handler> api = new HashMap<String, Handler>();
    private final Map<String, Handler> net = new HashMap<String, Handler>();
    private final Map<String, Handler> web = new HashMap<String, Handler>();

    private CampusServer(JsonObject data) {
        this.data = data;
        CoreApi.register(this);
        NewsApi.register(this);
        JwcApi.register(this);
        MapApi.register(this);
        BbsApi.register(this);
        NetApi.register(this);
        StudyApi.register(this);
        SalaryApi.register(this);
        VideoApi.register(this);
        MailApi.register(this);
    }

    /** Starts the servers once in this JVM, with the seed's data; later calls return the running one. */
    public static synchronized CampusServer start() throws Exception {
        if (running == null) {
            String seed = System.getProperty("campus.seed", "stubs/seed.json");
            try (InputStreamReader in = new InputStreamReader(new FileInputStream(seed), StandardCharsets.UTF_8)) {
                running = new CampusServer(JsonParser.parseReader(in).getAsJsonObject());
            }
            running.listen();
        }
        return running;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("campus stand-in servers running");
    }

    /** A web-service call, by its name after .../webservice/m/api/ (e.g. "login/v2"); returns the one it replaces. */
    public Handler api(String name, Handler handler) {
        return api.put(name, handler);
    }

    /** A network-account interface call, by its menu= value. */
    public void net(String menu, Handler handler) {
        net.put(menu, handler);
    }

    /** A plain-http page, by host and path (e.g. "iptv.campus.example/m_iptv.html"). */
    public void web(String hostPath, Handler handler) {
        web.put(hostPath, handler);
    }

    /** The account of a user name, null when there is none. */
    public JsonObject account(String username) {
        return find(data.getAsJsonArray("users"), "username", username);
    }

    public String newSession(String username) {
        String id = UUID.randomUUID().toString();
        sessions.put(id, username);
        return id;
    }

    /** Page number page (from 0, or from 1 when first is 1) of size items. */
    public static JsonArray page(JsonArray items, int page, int first, int size) {
        JsonArray result = new JsonArray();
        for (int i = (page - first) * size; i >= 0 && i < items.size() && i < (page - first + 1) * size; i++) {
            result.add(items.get(i));
        }
        return result;
    }

    /** The first of the items whose key has this value, null when there is none. */
    public static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get(key).getAsString().equals(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /** The items whose key has this value. */
    public static JsonArray where(JsonArray items, String key, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get(key).getAsString().equals(value)) {
                found.add(item);
            }
        }
        return found;
    }

    /** A copy of the item without these keys, as a list shows it without its detail. */
    public static JsonObject without(JsonElement item, String... keys) {
        JsonObject copy = item.getAsJsonObject().deepCopy();
        for (String key : keys) {
            copy.remove(key);
        }
        return copy;
    }

    /** Answers a network-account interface link (as the proxy receives it) here, without fetching it. */
    Object answerLink(String link) throws Exception {
        URI uri = URI.create(link);
        Request request = new Request(this, uri.getHost(), uri.getPath());
        parseQuery(uri.getRawQuery(), request.params);
        return dispatch(net, request.param("menu", ""), request);
    }

    private void listen() throws Exception {
        SSLContext ssl = SSLContext.getInstance("TLS");
        KeyStore keyStore = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(System.getProperty("campus.keystore", "stubs/campus.jks"))) {
            keyStore.load(in, "campus".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, "campus".toCharArray());
        ssl.init(keys.getKeyManagers(), null, null);
        for (int port : new int[] { 18080, 443, 80 }) {
            InetSocketAddress address = new InetSocketAddress(InetAddress.getByName("ms.campus.example"), port);
            HttpServer server = port == 80 ? HttpServer.create(address, 0) : HttpsServer.create(address, 0);
            if (server instanceof HttpsServer) {
                ((HttpsServer) server).setHttpsConfigurator(new HttpsConfigurator(ssl));
            }
            server.createContext("/", this::exchange);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread thread = new Thread(r, "campus-stand-in");
                thread.setDaemon(true);
                return thread;
            }));
            server.start();
        }
    }

    private void exchange(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host").replaceAll(":\\d+$", "");
        String path = exchange.getRequestURI().getPath();
        Request request = new Request(this, host, path);
        int status = 200;
        Raw answer;
        try {
            parseQuery(exchange.getRequestURI().getRawQuery(), request.params);
            parseBody(exchange, request);
            String apiPrefix = "/webservice/m/api/";
            if (path.startsWith(apiPrefix)) {
                answer = envelope(request, path.substring(apiPrefix.length()));
            } else if (path.equals("/pay/interface_mobile.php")) {
                answer = asRaw(dispatch(net, request.param("menu", ""), request));
            } else {
                answer = asRaw(dispatch(web, host + path, request));
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = e instanceof Fail ? 404 : 500;
            answer = new Raw("text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", answer.type);
        exchange.sendResponseHeaders(status, answer.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer.body);
        }
    }

    /** The web service's envelope around a handler's value, or its refusal. */
    private Raw envelope(Request request, String name) throws Exception {
        JsonObject status = new JsonObject();
        JsonObject result = new JsonObject();
        result.add("resultStatus", status);
        try {
            Object value = dispatch(api, name.replaceAll("^/+", ""), request);
            if (value instanceof Raw) {
                return (Raw) value;
            }
            status.addProperty("code", "1");
            status.addProperty("msg", "成功");
            result.add("resultValue", GSON.toJsonTree(value));
        } catch (Fail fail) {
            status.addProperty("code", fail.code);
            status.addProperty("msg", fail.getMessage());
        }
        return Raw.json(result);
    }

    private synchronized Object dispatch(Map<String, Handler> handlers, String name, Request request) throws Exception {
        Handler handler = handlers.get(name);
        if (handler == null) {
            throw new IllegalArgumentException("no stand-in for " + request.host + request.path + " " + name);
        }
        return handler.handle(request);
    }

    /** A handler's answer as it goes out: text as it is, anything else as JSON. */
    private static Raw asRaw(Object value) {
        return value instanceof Raw ? (Raw) value
                : value instanceof String ? new Raw("text/plain; charset=UTF-8", ((String) value).getBytes(StandardCharsets.UTF_8))
                : Raw.json(value);
    }

    private static void parseQuery(String query, Map<String, String> params) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void parseBody(HttpExchange exchange, Request request) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            in.transferTo(bytes);
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || bytes.size() == 0) {
            return;
        }
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(bytes.toString("UTF-8"), request.params);
        } else if (type.startsWith("multipart/form-data")) {
            parseMultipart(bytes.toByteArray(), type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), request);
        }
    }

    /** Fields and files of a multipart/form-data body. */
    private static void parseMultipart(byte[] body, String boundary, Request request) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String name = headers.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
            byte[] value = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) {
                request.files.put(name, value);
            } else {
                request.params.put(name, new String(value, StandardCharsets.UTF_8));
            }
        }
    }
}
