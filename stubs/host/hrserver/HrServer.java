/*
 * HR server stand-in (stubs/host/hrserver). Replaces the app's own HR server, which can't be had
 * here: a small HTTPS server on 127.0.0.1 answering the paths, parameters and JSON fields the app's
 * requests use, from an in-memory state seeded by hr-data.json. Used by the start runner and the
 * tests only; the app is pointed at it through Constant.BASE_URL / ACTION_URL.
 */
package hrserver;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The server. {@code String base = new HrServer().start();} gives e.g.
 * https://127.0.0.1:41234/hcm (the app's BASE_URL is base + "/"); {@link #stop()} ends it.
 * Each server has its own state, loaded fresh from hr-data.json.
 */
public final class HrServer {
    static final String CONTEXT = "/hcm";
    private static final String KEY_ALIAS_PASSWORD = "changeit";

    private static volatile String lastOtp;

    /** A route's code: returns a JsonElement, a String (sent as JSON text) or an HrData.Blob. */
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    private static final class Route {
        final Set<String> methods;
        final boolean auth;
        final Handler handler;

        Route(Set<String> methods, boolean auth, Handler handler) {
            this.methods = methods;
            this.auth = auth;
            this.handler = handler;
        }
    }

    private final HrData data;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Route> prefixRoutes = new HashMap<>();
    private HttpsServer server;
    private ExecutorService executor;

    /** A server seeded from hr-data.json (class path hrserver/hr-data.json, or the source tree). */
    public HrServer() throws IOException {
        this(HrData.loadDefault());
    }

    HrServer(HrData data) {
        this.data = data;
        AuthApi.register(this, data);
        HomeApi.register(this, data);
        AttendanceApi.register(this, data);
        LeaveApi.register(this, data);
        CompOffApi.register(this, data);
        DigiboxApi.register(this, data);
        ClaimsApi.register(this, data);
    }

    /** Registers a route; methods is "GET", "POST" or "GET,POST". */
    void route(String methods, String path, boolean auth, Handler handler) {
        routes.put(path, new Route(new HashSet<>(Arrays.asList(methods.split(","))), auth, handler));
    }

    /** Registers a route for every path under the prefix (e.g. images). */
    void prefix(String methods, String prefix, boolean auth, Handler handler) {
        prefixRoutes.put(prefix, new Route(new HashSet<>(Arrays.asList(methods.split(","))), auth, handler));
    }

    /** Starts on a free port of 127.0.0.1 and returns the base URL, e.g. https://127.0.0.1:PORT/hcm. */
    public synchronized String start() throws IOException {
        if (server != null) {
            return baseUrl();
        }
        try {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = keyStore()) {
                ks.load(in, KEY_ALIAS_PASSWORD.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, KEY_ALIAS_PASSWORD.toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("TLS setup failed", e);
        }
        server.createContext("/", this::handle);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.start();
        return baseUrl();
    }

    /** The base URL while running, e.g. https://127.0.0.1:PORT/hcm. */
    public String baseUrl() {
        return "https://127.0.0.1:" + server.getAddress().getPort() + CONTEXT;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /**
     * For tests: sets one of the tenant's settings (a field of hr-data.json's "tenant", e.g.
     * "displayScreenVersion" to "3") and returns its value before.
     */
    public String setTenantSetting(String name, String value) {
        synchronized (data) {
            try {
                java.lang.reflect.Field f = HrData.Tenant.class.getDeclaredField(name);
                f.setAccessible(true);
                Object before = f.get(data.tenant);
                Class<?> type = f.getType();
                f.set(data.tenant, type == boolean.class ? (Object) Boolean.parseBoolean(value)
                        : type == int.class ? (Object) Integer.parseInt(value) : value);
                return String.valueOf(before);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("No tenant setting " + name, e);
            }
        }
    }

    /**
     * For tests: the employee's manager acts on a submitted claim request, as an approver would:
     * "Returned" (sent back for rework, with the comment) or "Verified" (approved as claimed).
     */
    public void decideClaim(String requestId, String status, String comment) {
        synchronized (data) {
            ClaimsApi.decide(data, requestId, status, comment);
        }
    }

    /**
     * The places the stand-in knows with their coordinates (offices by name, customers by
     * address), as {text, latitude, longitude}: what a geocoder on the device would find there.
     */
    public java.util.List<Object[]> places() {
        java.util.List<Object[]> out = new java.util.ArrayList<>();
        synchronized (data) {
            for (HrData.Office o : data.offices) {
                out.add(new Object[]{o.addressName, o.addLat, o.addLong});
            }
            for (HrData.Customer c : data.customers) {
                if (c.address != null && !c.address.isEmpty()) {
                    out.add(new Object[]{c.address, Double.parseDouble(c.latitude), Double.parseDouble(c.longitude)});
                }
            }
        }
        return out;
    }

    /** The last one-time password this process generated, for tests; null before any. */
    public static String lastOtp() {
        return lastOtp;
    }

    static void setLastOtp(String code) {
        lastOtp = code;
    }

    private static InputStream keyStore() throws IOException {
        InputStream in = HrServer.class.getResourceAsStream("/hr-server.p12");
        if (in != null) {
            return in;
        }
        String prop = System.getProperty("hrserver.keystore");
        File f = prop != null ? new File(prop) : new File("stubs/host/hr-server.p12");
        if (!f.isFile()) {
            throw new IOException("hr-server.p12 not found (class path or " + f.getAbsolutePath() + ")");
        }
        return Files.newInputStream(f.toPath());
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        Object out;
        try {
            Req r = Req.of(ex, CONTEXT);
            Route route = routes.get(r.path);
            if (route == null) {
                for (Map.Entry<String, Route> e : prefixRoutes.entrySet()) {
                    if (r.path.startsWith(e.getKey())) {
                        route = e.getValue();
                    }
                }
            }
            if (route == null) {
                throw new HttpError(404, "No such path: " + r.path);
            }
            if (!route.methods.contains(r.method)) {
                throw new HttpError(405, r.method + " not allowed on " + r.path);
            }
            synchronized (data) {
                if (route.auth) {
                    HrData.Session s = data.sessions.get(r.token());
                    if (s == null || s.mfaPending || s.tenantPending) {
                        throw HttpError.unauthorized();
                    }
                    r.session = s;
                }
                out = route.handler.handle(r);
            }
        } catch (HttpError e) {
            status = e.status;
            out = e.status == 401
                    ? J.o("error", "invalid_token", "error_description", e.getMessage())
                    : J.o("success", false, "message", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = J.o("success", false, "message", "Server error: " + e);
        }
        byte[] bytes;
        String type;
        if (out instanceof HrData.Blob) {
            HrData.Blob blob = (HrData.Blob) out;
            bytes = blob.data;
            type = blob.contentType;
            if (blob.fileName != null && !type.startsWith("image/") && !type.startsWith("text/html")) {
                ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + blob.fileName + "\"");
            }
        } else {
            String text = out instanceof JsonElement ? J.GSON.toJson((JsonElement) out) : String.valueOf(out);
            bytes = text.getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=UTF-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
