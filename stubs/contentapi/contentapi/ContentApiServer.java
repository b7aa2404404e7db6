/*
 * Stand-in for the content HTTP API (http://api.tianapi.com/txapi/<name>/index) that the app calls.
 * Used by runs and tests only; it is not part of the app. Items come from /contentapi/data.json; the
 * image addresses that the data names answer /contentapi/placeholder.png.
 */
package contentapi;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ContentApiServer {
    private static final Pattern PATH = Pattern.compile("/txapi/([^/]+)/index/?");
    private static final Map<String, Map<String, String>> LAST_QUERIES = new HashMap<>();
    /** Per endpoint, the first item of the next answer to a request without page. */
    private static final Map<String, Integer> TURNS = new HashMap<>();
    private static final Set<String> IMAGE_PATHS = new HashSet<>();
    private static byte[] image;
    private static JSONObject data;
    private static HttpServer server;

    private ContentApiServer() {
    }

    /**
     * Starts the server once per class loader on a free port of 127.0.0.1 and points the JVM at it
     * through the http.proxyHost / http.proxyPort system properties. Later calls return the same port
     * and start the answers to requests without page from the first items again.
     */
    public static synchronized int start() {
        TURNS.clear();
        if (server == null) {
            try (InputStream in = ContentApiServer.class.getResourceAsStream("/contentapi/data.json")) {
                if (in == null) {
                    throw new IllegalStateException("resource /contentapi/data.json not found");
                }
                data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8), Feature.OrderedField);
                try (InputStream png = ContentApiServer.class.getResourceAsStream("/contentapi/placeholder.png")) {
                    image = png.readAllBytes();
                }
                for (Object list : data.values()) {
                    for (int i = 0; list instanceof JSONArray && i < ((JSONArray) list).size(); i++) {
                        JSONObject item = ((JSONArray) list).getJSONObject(i);
                        for (String key : new String[]{"imgurl", "thumbnail"}) {
                            if (item.containsKey(key)) {
                                IMAGE_PATHS.add(URI.create(item.getString(key)).getRawPath());
                            }
                        }
                    }
                }
                HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                s.createContext("/", ContentApiServer::handle);
                s.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "content-api");
                    t.setDaemon(true);
                    return t;
                }));
                // The dispatcher thread inherits the daemon flag of the thread that starts the
                // server, so start it from a daemon thread: the server never keeps the JVM alive.
                Thread starter = new Thread(s::start, "content-api-start");
                starter.setDaemon(true);
                starter.start();
                starter.join();
                server = s;
            } catch (IOException e) {
                throw new IllegalStateException("cannot start content API stand-in", e);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException("interrupted while starting content API stand-in", e);
            }
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        }
        return server.getAddress().getPort();
    }

    /** Query parameters (decoded, name -> value) of the latest request to /txapi/<name>/index, or null if none yet. */
    public static synchronized Map<String, String> lastQuery(String name) {
        return LAST_QUERIES.get(name);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            if (IMAGE_PATHS.contains(path)) {
                send(exchange, "image/png", image);
                return;
            }
            Matcher m = PATH.matcher(path == null ? "" : path);
            if (!m.matches()) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            String name = m.group(1);
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            synchronized (ContentApiServer.class) {
                LAST_QUERIES.put(name, Collections.unmodifiableMap(query));
            }
            JSONArray items = "cangtoushi".equals(name) ? cangtoushi(query) : select(name, query);
            JSONObject body = new JSONObject(true);
            boolean empty = items.isEmpty();
            body.put("code", empty ? 250 : 200);
            body.put("msg", empty ? "数据返回为空" : "success");
            body.put("newslist", items);
            send(exchange, "application/json; charset=utf-8", body.toJSONString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return query;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    private static int intParam(Map<String, String> query, String key, int fallback) {
        try {
            return Integer.parseInt(query.getOrDefault(key, "").trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * Filters the items of one endpoint by word, data (lishi) and type (story), then answers num of
     * them in a loop over the matched items: from page * num, or without page from one item further
     * on than the endpoint's last request without page, so each such request brings other items.
     */
    private static JSONArray select(String name, Map<String, String> query) {
        JSONArray all = name.startsWith("_") ? null : data.getJSONArray(name);
        JSONArray matched = new JSONArray();
        if (all == null) {
            return matched;
        }
        String word = query.get("word");
        String date = query.get("data");
        String type = query.get("type");
        for (int i = 0; i < all.size(); i++) {
            JSONObject item = all.getJSONObject(i);
            if (word != null && !word.isBlank() && !containsWord(item, word.trim())) {
                continue;
            }
            if ("lishi".equals(name) && date != null && !date.isBlank()
                    && !item.getString("lsdate").endsWith("-" + date.trim())) {
                continue;
            }
            if ("story".equals(name) && type != null && !type.isBlank()
                    && !type.trim().equals(item.getString("type"))) {
                continue;
            }
            matched.add(item);
        }
        JSONArray result = new JSONArray();
        if (matched.isEmpty()) {
            return result;
        }
        int num = Math.max(1, intParam(query, "num", 10));
        int count = Math.min(num, matched.size());
        int first;
        if (query.containsKey("page")) {
            first = (int) ((long) Math.max(0, intParam(query, "page", 0)) * num % matched.size());
        } else {
            synchronized (ContentApiServer.class) {
                first = TURNS.getOrDefault(name, 0) % matched.size();
                TURNS.put(name, first + 1);
            }
        }
        for (int i = 0; i < count; i++) {
            result.add(matched.get((first + i) % matched.size()));
        }
        return result;
    }

    private static boolean containsWord(JSONObject item, String word) {
        for (Object value : item.values()) {
            if (value instanceof String && ((String) value).contains(word)) {
                return true;
            }
        }
        return false;
    }

    /** Builds one acrostic item {"list": "line1,line2,..."}; the same request always gives the same poem. */
    private static JSONArray cangtoushi(Map<String, String> query) {
        JSONArray result = new JSONArray();
        String word = query.getOrDefault("word", "").trim();
        if (word.isEmpty()) {
            return result;
        }
        int lineLength = intParam(query, "len", 0) == 1 ? 7 : 5;
        int type = intParam(query, "type", 0);
        int slot = type == 1 ? lineLength - 1 : type == 2 ? lineLength / 2 : 0;
        int[] pool = data.getString("_cangtoushi_pool").codePoints().toArray();
        int[] heads = word.codePoints().toArray();
        int seed = 0;
        for (int c : heads) {
            seed += c;
        }
        StringBuilder list = new StringBuilder();
        for (int line = 0; line < heads.length; line++) {
            if (line > 0) {
                list.append(',');
            }
            for (int pos = 0; pos < lineLength; pos++) {
                int c = pos == slot ? heads[line] : pool[(seed + line * lineLength + pos) % pool.length];
                list.appendCodePoint(c);
            }
        }
        JSONObject item = new JSONObject(true);
        item.put("list", list.toString());
        result.add(item);
        return result;
    }
}
