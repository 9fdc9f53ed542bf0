// Stand-in server for local runs and tests (stubs/server): the HTTP side. Parses each request
// (query string, url-encoded form, multipart form, JSON body, cookies, the SSOID ticket), finds
// the route the part classes registered for its path, logs the request and the answer to stdout.

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class Http implements HttpHandler {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** A route: returns a JsonElement (sent as JSON), a String (text), a Res, or null (empty 200). */
    interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** One uploaded file of a multipart request. */
    static final class Part {
        final String name, fileName, contentType;
        final byte[] data;

        Part(String name, String fileName, String contentType, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }
    }

    /** A parsed request. */
    static final class Req {
        String method, host, path, query, remote;
        int port;
        boolean https;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, List<String>> multi = new LinkedHashMap<>();
        final Map<String, Part> files = new LinkedHashMap<>();
        final Map<String, String> cookies = new LinkedHashMap<>();
        Map<String, List<String>> headers;
        byte[] body = new byte[0];
        JsonElement json;
        Session session;
        final List<String> setCookies = new ArrayList<>();

        String p(String name) {
            return params.get(name);
        }

        /** First non-empty parameter among the names given. */
        String p(String... names) {
            for (String n : names) {
                String v = params.get(n);
                if (v != null && !v.isEmpty()) return v;
            }
            return null;
        }

        String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }

        /** The ticket key the app sends: SSOID / ticketKey / ticket parameter, SSOID cookie or header. */
        String ticket() {
            String t = p("SSOID", "ticketKey", "ticket", "ssoid", "TICKET_KEY");
            if (t == null) t = cookies.get("SSOID");
            if (t == null) t = header("SSOID");
            if (t == null) t = header("ticketKey");
            if (t == null) t = header("ticket");
            if (t != null && (t.isEmpty() || "null".equals(t))) t = null;
            return t;
        }

        /** "http://host" as the app wrote it, for links the answer hands back. */
        String origin() {
            return (https ? "https://" : "http://") + host;
        }
    }

    /** A full answer. */
    static final class Res {
        int status = 200;
        String contentType = "application/json;charset=UTF-8";
        byte[] body = new byte[0];

        static Res of(int status, String contentType, byte[] body) {
            Res r = new Res();
            r.status = status;
            r.contentType = contentType;
            r.body = body;
            return r;
        }

        static Res text(int status, String contentType, String text) {
            return of(status, contentType, text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Server-side session, keyed by the JSESSIONID cookie or, without one, by the caller's address. */
    static final class Session {
        final String id;
        final Map<String, Object> values = new ConcurrentHashMap<>();

        Session(String id) {
            this.id = id;
        }

        @SuppressWarnings("unchecked")
        <T> T get(String key) {
            return (T) values.get(key);
        }

        void put(String key, Object value) {
            if (value == null) values.remove(key);
            else values.put(key, value);
        }
    }

    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, Handler> prefixRoutes = new ConcurrentHashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();

    /**
     * Registers a path, on every host ("/x.do") or on one host ("host.example/x.do"). A path is
     * also found with or without a trailing ".do", since the app calls some both ways.
     */
    void add(String path, Handler h) {
        routes.put(key(path), h);
    }

    /** Registers every path that starts with the prefix (e.g. "/head_pic/"). */
    void addPrefix(String prefix, Handler h) {
        prefixRoutes.put(prefix, h);
    }

    private static String key(String path) {
        return path.endsWith(".do") ? path.substring(0, path.length() - 3) : path;
    }

    private Handler find(String host, String path) {
        String k = key(path);
        Handler h = routes.get(host + k);
        if (h == null) h = routes.get(k);
        if (h == null && k.startsWith("//")) h = routes.get(k.replaceFirst("/+", "/"));
        if (h != null) return h;
        String best = null;
        for (String prefix : prefixRoutes.keySet()) {
            boolean match = prefix.startsWith("/") ? path.startsWith(prefix) : (host + path).startsWith(prefix);
            if (match && (best == null || prefix.length() > best.length())) best = prefix;
        }
        return best == null ? null : prefixRoutes.get(best);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Req req = new Req();
        Res res;
        try {
            parse(ex, req);
            Handler h = find(req.host, req.path);
            if (h == null) {
                JsonObject o = new JsonObject();
                o.addProperty("state", 404);
                o.addProperty("stateInfo", "stand-in has no route for " + req.path);
                res = Res.text(404, "application/json;charset=UTF-8", o.toString());
            } else {
                res = toRes(h.handle(req));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            JsonObject o = new JsonObject();
            o.addProperty("state", 500);
            o.addProperty("stateInfo", String.valueOf(t));
            res = Res.text(500, "application/json;charset=UTF-8", o.toString());
        }
        log(req, res);
        for (String c : req.setCookies) ex.getResponseHeaders().add("Set-Cookie", c);
        ex.getResponseHeaders().set("Content-Type", res.contentType);
        if ("HEAD".equals(req.method)) {
            ex.sendResponseHeaders(res.status, -1);
        } else {
            ex.sendResponseHeaders(res.status, res.body.length == 0 ? -1 : res.body.length);
            if (res.body.length > 0) {
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(res.body);
                }
            }
        }
        ex.close();
    }

    private static Res toRes(Object o) {
        if (o instanceof Res) return (Res) o;
        if (o == null) return Res.text(200, "text/plain;charset=UTF-8", "");
        if (o instanceof JsonElement) return Res.text(200, "application/json;charset=UTF-8", GSON.toJson((JsonElement) o));
        if (o instanceof String) return Res.text(200, "text/plain;charset=UTF-8", (String) o);
        if (o instanceof byte[]) return Res.of(200, "application/octet-stream", (byte[]) o);
        return Res.text(200, "application/json;charset=UTF-8", GSON.toJson(o));
    }

    private void parse(HttpExchange ex, Req req) throws IOException {
        req.method = ex.getRequestMethod();
        req.headers = ex.getRequestHeaders();
        req.https = ex instanceof com.sun.net.httpserver.HttpsExchange;
        req.remote = ex.getRemoteAddress().getAddress().getHostAddress();
        String hostHeader = req.header("Host");
        req.port = ex.getLocalAddress().getPort();
        req.host = hostHeader == null ? "localhost" : hostHeader.replaceFirst(":\\d+$", "").toLowerCase();
        req.path = ex.getRequestURI().getRawPath();
        // a path that begins with "//" (HOST + "/" + "/dir/file", as several callers join them) is read by the request
        // line's parser as an authority and the rest: its first segment is put back, the doubled slash dropped
        if (ex.getRequestURI().getScheme() == null && ex.getRequestURI().getRawAuthority() != null) {
            req.path = "/" + ex.getRequestURI().getRawAuthority() + req.path;
        }
        try {
            req.path = URLDecoder.decode(req.path.replace("+", "%2B"), "UTF-8");
        } catch (IllegalArgumentException ignore) {
        }
        req.query = ex.getRequestURI().getRawQuery();
        if (req.query != null) form(req, req.query);
        String cookie = req.header("Cookie");
        if (cookie != null) {
            for (String c : cookie.split(";")) {
                int i = c.indexOf('=');
                if (i > 0) req.cookies.put(c.substring(0, i).trim(), c.substring(i + 1).trim());
            }
        }
        try (InputStream in = ex.getRequestBody()) {
            req.body = in.readAllBytes();
        }
        String ct = req.header("Content-Type");
        ct = ct == null ? "" : ct.toLowerCase();
        if (req.body.length > 0) {
            if (ct.startsWith("multipart/")) {
                multipart(req, ex.getRequestHeaders().getFirst("Content-Type"));
            } else if (ct.contains("json") || (ct.isEmpty() && (req.body[0] == '{' || req.body[0] == '['))) {
                try {
                    req.json = JsonParser.parseString(new String(req.body, StandardCharsets.UTF_8));
                    if (req.json.isJsonObject()) {
                        for (Map.Entry<String, JsonElement> e : req.json.getAsJsonObject().entrySet()) {
                            JsonElement v = e.getValue();
                            put(req, e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                        }
                    }
                } catch (RuntimeException notJson) {
                    req.json = null;
                }
            } else {
                form(req, new String(req.body, StandardCharsets.UTF_8));
            }
        }
        req.session = session(req);
    }

    private Session session(Req req) {
        String id = req.cookies.get("JSESSIONID");
        Session s = id == null ? null : sessions.get(id);
        if (s == null && id == null) {
            // No cookie: one session per calling address, and a cookie so a cookie jar keeps it.
            String byAddr = "addr-" + req.remote;
            s = sessions.computeIfAbsent(byAddr, Session::new);
            id = UUID.randomUUID().toString().replace("-", "");
            sessions.put(id, s);
            req.setCookies.add("JSESSIONID=" + id + "; Path=/");
        } else if (s == null) {
            s = sessions.computeIfAbsent(id, Session::new);
        }
        return s;
    }

    private static void put(Req req, String k, String v) {
        req.multi.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        req.params.putIfAbsent(k, v);
    }

    private static void form(Req req, String s) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            try {
                put(req, URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (Exception e) {
                put(req, k, v);
            }
        }
    }

    private static void multipart(Req req, String contentType) {
        String boundary = null;
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.toLowerCase().startsWith("boundary=")) boundary = p.substring(9).replace("\"", "");
        }
        if (boundary == null) return;
        byte[] body = req.body;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int dataEnd = next - 2; // CRLF before the delimiter
            byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, data, 0, data.length);
            String name = attr(headers, "name");
            String fileName = attr(headers, "filename");
            String partType = null;
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) partType = line.substring(13).trim();
            }
            if (name != null) {
                if (fileName != null) req.files.put(name, new Part(name, fileName, partType, data));
                else put(req, name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String headers, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (data[i + j] != pat[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static void log(Req req, Res res) {
        StringBuilder sb = new StringBuilder();
        sb.append(Server.now()).append(" HTTP ").append(req.method).append(' ')
                .append(req.https ? "https://" : "http://").append(req.host).append(req.path);
        if (!req.params.isEmpty()) sb.append(' ').append(req.params);
        if (!req.files.isEmpty()) {
            sb.append(" files=");
            for (Part p : req.files.values()) sb.append(p.name).append(':').append(p.fileName).append('(').append(p.data.length).append("B) ");
        }
        sb.append(" -> ").append(res.status).append(' ');
        if (res.contentType.startsWith("application/json") || res.contentType.startsWith("text/")) {
            String body = new String(res.body, StandardCharsets.UTF_8).replace('\n', ' ');
            sb.append(body.length() > 400 ? body.substring(0, 400) + "..." : body);
        } else {
            sb.append('[').append(res.contentType).append(' ').append(res.body.length).append("B]");
        }
        Server.log(sb.toString());
    }

    // ---- answer helpers shared by the route classes ----

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    /** The {state, stateInfo, resInfo} envelope most of the app's entities parse. */
    static JsonObject state(int state, String info, Object resInfo) {
        JsonObject o = new JsonObject();
        o.addProperty("state", state);
        o.addProperty("stateInfo", info);
        if (resInfo != null) o.add("resInfo", resInfo instanceof JsonElement ? (JsonElement) resInfo : GSON.toJsonTree(resInfo));
        return o;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
