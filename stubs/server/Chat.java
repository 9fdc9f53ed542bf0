// Stand-in server for local runs and tests (stubs/server): the chat socket (MyApplication.HMT_ADDREDSS,
// port 5570). Framing: one UTF-8 JSON object per line ("\n"), each a NewCall
// {className, methodName, paramTypeStrs, paramsJsonArray (or params), enumClient, enumApp,
// ticketKey, version, isFinish}. Upward calls name an action ("loginAction", "MessageAction"...;
// the first letter is taken as lower case, as the real server does); downward calls name a
// client processor by simple class name (e.g. "LoginProcessor"), which the app resolves against
// EnumClient.getClientClassPath(). A line "ping" is answered "pong"; heartBeatAction calls need
// no answer. Part classes register their actions with on("action.method", handler).

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class Chat {

    /** Handles one upward call; params is the call's JSON argument array (never null). */
    interface Handler {
        void handle(Conn conn, JsonObject call, JsonArray params) throws Exception;
    }

    /** One client connection. */
    final class Conn {
        final Socket socket;
        final OutputStream out;
        final String peer;
        volatile String user;      // login name once logged in
        volatile String ticketKey; // ticket the login used
        volatile long lastSeen = System.currentTimeMillis();

        Conn(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
            this.peer = socket.getRemoteSocketAddress().toString();
        }

        /**
         * Sends a call to the client processor className.methodName. types are the Java class
         * names of the method's parameters (they pick the overload), params their JSON values.
         */
        void send(String className, String methodName, String[] types, JsonElement... params) {
            JsonObject call = new JsonObject();
            call.addProperty("className", className);
            call.addProperty("methodName", methodName);
            JsonArray t = new JsonArray();
            for (String s : types) t.add(s);
            call.add("paramTypeStrs", t);
            JsonArray p = new JsonArray();
            for (JsonElement e : params) p.add(e == null ? JsonNull.INSTANCE : e);
            call.add("paramsJsonArray", p);
            call.addProperty("enumClient", "ANDRIOD");
            call.addProperty("enumApp", "HDYAPP");
            if (ticketKey != null) call.addProperty("ticketKey", ticketKey);
            call.addProperty("isFinish", false);
            writeLine(Http.GSON.toJson(call));
            Server.log(Server.now() + " CHAT -> " + who() + " " + className + "." + methodName + " " + shorten(p.toString()));
        }

        synchronized void writeLine(String line) {
            try {
                out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignore) {
            }
        }

        String who() {
            return user == null ? peer : user + "@" + peer;
        }
    }

    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    /** Logged-in connections by user name. */
    final Map<String, Conn> online = new ConcurrentHashMap<>();
    /** Actions that may be called before login (as the real server allows). */
    private final List<String> open = new ArrayList<>(List.of("heartBeatAction", "loginAction"));

    /** Run after a socket login succeeded (e.g. to deliver messages kept while the user was away). */
    private final List<java.util.function.Consumer<Conn>> loginHooks = new java.util.concurrent.CopyOnWriteArrayList<>();

    void onLogin(java.util.function.Consumer<Conn> hook) {
        loginHooks.add(hook);
    }

    void loggedIn(Conn conn) {
        for (java.util.function.Consumer<Conn> h : loginHooks) {
            try {
                h.accept(conn);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /** Registers "action.method" (action with a lower-case first letter). */
    void on(String actionMethod, Handler h) {
        handlers.put(actionMethod, h);
    }

    /** Lets an action be called before login. */
    void allowWithoutLogin(String action) {
        open.add(action);
    }

    Conn connOf(String user) {
        return user == null ? null : online.get(user);
    }

    void start(InetAddress bind, int port) throws IOException {
        ServerSocket ss = new ServerSocket(port, 50, bind);
        Thread t = new Thread(() -> {
            while (true) {
                try {
                    Socket s = ss.accept();
                    Thread c = new Thread(() -> serve(s), "chat-" + s.getPort());
                    c.setDaemon(true);
                    c.start();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }, "chat-accept");
        t.setDaemon(true);
        t.start();
        Server.log("chat socket on " + bind.getHostAddress() + ":" + port);
    }

    private void serve(Socket s) {
        Conn conn;
        try {
            conn = new Conn(s);
        } catch (IOException e) {
            return;
        }
        Server.log(Server.now() + " CHAT connect " + conn.peer);
        try (BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                conn.lastSeen = System.currentTimeMillis();
                line = line.trim();
                if (line.isEmpty()) continue;
                if (line.equalsIgnoreCase("ping")) {
                    conn.writeLine("pong");
                    continue;
                }
                handleLine(conn, line);
            }
        } catch (IOException ignore) {
        } finally {
            if (conn.user != null) online.remove(conn.user, conn);
            Server.log(Server.now() + " CHAT disconnect " + conn.who());
            conn.close();
        }
    }

    private void handleLine(Conn conn, String line) {
        JsonObject call;
        try {
            call = JsonParser.parseString(line).getAsJsonObject();
        } catch (RuntimeException e) {
            Server.log(Server.now() + " CHAT <- " + conn.who() + " not JSON: " + shorten(line));
            return;
        }
        String cls = Store.str(call, "className");
        String method = Store.str(call, "methodName");
        if (cls == null || method == null) {
            Server.log(Server.now() + " CHAT <- " + conn.who() + " no className/methodName: " + shorten(line));
            return;
        }
        String action = Character.toLowerCase(cls.charAt(0)) + cls.substring(1);
        JsonArray params = new JsonArray();
        if (call.has("paramsJsonArray") && call.get("paramsJsonArray").isJsonArray()) {
            params = call.getAsJsonArray("paramsJsonArray");
        } else if (call.has("params") && call.get("params").isJsonArray()) {
            params = call.getAsJsonArray("params");
        }
        Server.log(Server.now() + " CHAT <- " + conn.who() + " " + action + "." + method + " " + shorten(params.toString())
                + (call.has("ticketKey") ? " ticket=" + Store.str(call, "ticketKey") : ""));
        Handler h = handlers.get(action + "." + method);
        if (h == null) {
            if (!action.equals("heartBeatAction")) Server.log("  (stand-in has no chat handler for " + action + "." + method + ")");
            return;
        }
        if (conn.user == null && !open.contains(action)) {
            // As the real server does: calls other than login and heartbeat need a logged-in socket.
            Server.log("  (dropped: socket not logged in)");
            return;
        }
        try {
            h.handle(conn, call, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Marks the connection as the user's; an older connection of that user on another ticket is kicked out. */
    void bind(Conn conn, String user, String ticket) {
        conn.user = user;
        conn.ticketKey = ticket;
        Conn old = online.put(user, conn);
        if (old != null && old != conn) {
            if (old.ticketKey != null && !old.ticketKey.equals(ticket)) {
                old.send("LoginProcessor", "kickOut", new String[]{"java.lang.String"}, new com.google.gson.JsonPrimitive(old.ticketKey));
            }
            old.user = null;
            old.close();
        }
    }

    static String shorten(String s) {
        return s.length() > 400 ? s.substring(0, 400) + "..." : s;
    }
}
