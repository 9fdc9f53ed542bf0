// Stand-in server for local runs and tests (stubs/server): the one backend the app reaches through
// stubs/server/hosts (-Djdk.net.hosts.file). Starts plain HTTP on port 80 (every http:// URL of the
// app), HTTPS on 443 when a key store is given (every https:// URL), the chat socket on 5570, loads
// the store from seed.json and every *Routes class beside it (CoreRoutes, TestRoutes, and whatever
// the other parts add: NewsRoutes, MallRoutes...).
//
// Start: stubs/server/run.sh   (options: --seed FILE --http PORT[,PORT] --https PORT --chat PORT
//        --bind ADDR --keystore FILE --storepass PASS --chat-host HOST)

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;

public final class Server {

    static Store store;
    static Http http;
    static Chat chat;
    /** Host and port handed out as the chat route (ConnServerDTO). */
    static String chatHost = "server.msgcloud.example";
    static int chatPort = 5570;

    /** Implemented by each part's route class; register its HTTP paths and chat actions. */
    interface Routes {
        void register(Http http, Chat chat, Store store);
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        String seed = null, keystore = null, storepass = "changeit", bind = "127.0.0.1";
        String httpPorts = "80";
        int httpsPort = 443;
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--seed": seed = args[++i]; break;
                case "--http": httpPorts = args[++i]; break;
                case "--https": httpsPort = Integer.parseInt(args[++i]); break;
                case "--chat": chatPort = Integer.parseInt(args[++i]); break;
                case "--chat-host": chatHost = args[++i]; break;
                case "--bind": bind = args[++i]; break;
                case "--keystore": keystore = args[++i]; break;
                case "--storepass": storepass = args[++i]; break;
                default: throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        Path seedPath = seed != null ? Paths.get(seed) : Paths.get("stubs/server/seed.json");
        store = new Store(seedPath);
        http = new Http();
        chat = new Chat();
        for (Routes r : routeClasses()) {
            r.register(http, chat, store);
            log("routes: " + r.getClass().getSimpleName());
        }
        store.snapshot();
        InetAddress addr = InetAddress.getByName(bind);
        for (String p : httpPorts.split(",")) {
            HttpServer s = HttpServer.create(new InetSocketAddress(addr, Integer.parseInt(p.trim())), 64);
            s.createContext("/", http);
            s.setExecutor(Executors.newCachedThreadPool());
            s.start();
            log("http on " + bind + ":" + p.trim());
        }
        if (keystore != null && new File(keystore).exists()) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keystore)) {
                ks.load(in, storepass.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, storepass.toCharArray());
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            HttpsServer s = HttpsServer.create(new InetSocketAddress(addr, httpsPort), 64);
            s.setHttpsConfigurator(new HttpsConfigurator(ctx));
            s.createContext("/", http);
            s.setExecutor(Executors.newCachedThreadPool());
            s.start();
            log("https on " + bind + ":" + httpsPort + " (key store " + keystore + ")");
        }
        chat.start(addr, chatPort);
        log("stand-in server ready, seed " + seedPath);
    }

    /** Every class named *Routes next to this one (the compiled directory) that implements Routes. */
    private static List<Routes> routeClasses() throws Exception {
        List<Routes> out = new ArrayList<>();
        File dir = new File(Server.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        String[] names = dir.isDirectory() ? dir.list() : new String[0];
        java.util.Arrays.sort(names);
        for (String n : names) {
            if (!n.endsWith("Routes.class") || n.contains("$")) continue;
            Class<?> c = Class.forName(n.substring(0, n.length() - 6));
            if (Routes.class.isAssignableFrom(c)) {
                java.lang.reflect.Constructor<?> k = c.getDeclaredConstructor();
                k.setAccessible(true);
                out.add((Routes) k.newInstance());
            }
        }
        return out;
    }

    static synchronized void log(String line) {
        System.out.println(line);
        System.out.flush();
    }

    static String now() {
        return new SimpleDateFormat("HH:mm:ss.SSS").format(new Date());
    }

    static String dateTime(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
    }
}
