/*
 * Serves every route from one table on a loopback HTTPS server: serve wraps dispatch, which
 * matches the method and the path segments (retrying once without a trailing empty segment), fills
 * the path, query and body of a Req, checks the route's Auth kind, then runs the handler. The
 * handler runs under the store's lock for every kind but NONE. Routes are tried in the order they
 * were added, and the first match wins. A handler may return a Resp, which is sent as is, or any
 * other object, which Gson writes as JSON with status 200. An HttpError becomes its own status and
 * body, and any other exception becomes a 500.
 */
package com.torbelor.read.stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.torbelor.read.stubs.server.Content.Book;
import com.torbelor.read.stubs.server.Store.HttpError;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for the app's four hosts (api, auth, events, notifications): one HTTPS server on 127.0.0.1 that
 * answers the app's Retrofit calls and serves the book files. State lives in {@link Store}, books in
 * {@link Content}. The paths of the four hosts do not collide, so all four point at {@link #host()}.
 */
public final class StubServer {
    static final String BASIC_KEY = "Basic dG9yYmVsb3ItYXBwOmxvY2FsLXN0dWI=", CONTENT_KEY = "local-content-key",
            RESET_KEY = "local-reset-key", EVENTS_KEY = "local-events-key", DOWNLOAD_KEY = "local-download-key";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private enum Auth { NONE, BASIC, RESET, USER, EVENTS }

    private interface Handler {
        Object handle(Req r) throws Exception;
    }

    private record Route(String method, String[] segs, Auth auth, Handler handler) {}

    private record Resp(int status, String type, byte[] body) {}

    private static final class Req {
        final Map<String, String> path = new HashMap<>(), query = new HashMap<>();
        HttpExchange ex;
        byte[] body;
        Store.User user;

        String p(String key) {
            return path.get(key);
        }

        /** A query parameter, or the request header of that name (reviews send paging as headers). */
        int num(String key, int def) {
            String v = query.containsKey(key) ? query.get(key) : ex.getRequestHeaders().getFirst(key);
            return Store.intOf(v, def);
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        JsonElement json() {
            String t = text();
            try {
                return t.isBlank() ? JsonNull.INSTANCE : JsonParser.parseString(t);
            } catch (RuntimeException e) {
                throw new HttpError(400, Store.fail("The body is not JSON."));
            }
        }

        JsonObject obj() {
            JsonElement e = json();
            if (!e.isJsonObject()) throw new HttpError(400, Store.fail("The body must be a JSON object."));
            return e.getAsJsonObject();
        }

        List<String> ids() {
            List<String> ids = new ArrayList<>();
            for (JsonElement e : Store.array(json())) ids.add(e.getAsString());
            return ids;
        }

        Map<String, String> form() {
            return decodePairs(text(), true);
        }
    }

    private final HttpsServer server;
    private final ExecutorService pool = Executors.newFixedThreadPool(8);
    private final Store store;
    private final String host;
    private final List<Route> routes = new ArrayList<>();

    private StubServer(HttpsServer server) {
        this.server = server;
        this.host = "127.0.0.1:" + server.getAddress().getPort();
        this.store = new Store("https://" + host);
        routes();
    }

    /** Starts the server on 127.0.0.1 (port 0: any free port) with the TLS key pair in a PKCS12 keystore. */
    public static StubServer start(int port, File keystoreP12, char[] password) throws IOException, GeneralSecurityException {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystoreP12)) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        // Sets up the JDK's TLS classes now, before a Robolectric test installs Conscrypt as the first provider
        ssl.createSSLEngine();
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        StubServer stub = new StubServer(server);
        server.createContext("/", stub::serve);
        server.setExecutor(stub.pool);
        server.start();
        return stub;
    }

    /** "127.0.0.1:port", the value for each of the app's API, auth, events and notifications hosts. */
    public String host() {
        return host;
    }

    /** The server's state; its public methods are for tests only. */
    public Store store() {
        return store;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** Usage: StubServer PORT KEYSTORE.p12 PASSWORD */
    public static void main(String[] args) throws Exception {
        if (args.length < 3) {
            System.err.println("usage: StubServer PORT KEYSTORE.p12 PASSWORD");
            System.exit(2);
        }
        StubServer s = start(Integer.parseInt(args[0]), new File(args[1]), args[2].toCharArray());
        System.out.println("Stub server on https://" + s.host());
    }

    private void routes() {
        // auth host
        add("POST", "/auth/token", Auth.BASIC, r -> store.token(r.form()));
        add("DELETE", "/auth/refreshtoken/{t}/delete", Auth.USER, r -> store.revoke(r.user, r.p("t")));
        // events host
        add("POST", "/userevents/v1/eventarray", Auth.EVENTS, r -> store.events(r.user, r.json()));
        // accounts, signed with the reset key
        add("POST", "/api/v1/user/create", Auth.RESET, r -> store.createUser(r.obj()));
        add("POST", "/api/v1/user/email/validate", Auth.RESET, r -> store.validateEmail(r.text()));
        add("GET", "/api/v1/user/{email}/resetpassword", Auth.RESET, r -> store.resetPassword(r.p("email")));
        add("GET", "/api/v1/book/{isbn}/isbndetails", Auth.RESET, r -> store.isbnDetails(r.p("isbn")));
        // catalogue
        add("GET", "/api/v1/status/app", Auth.USER, r -> Store.appStatus());
        add("POST", "/api/v1/book/data/user/{u}", Auth.USER, r -> store.bookData(r.user, Store.array(r.json())));
        add("GET", "/api/v2/book/{b}/user/{u}/details/", Auth.USER, r -> store.details(r.user, r.p("b")));
        add("POST", "/api/v1/book/{b}/user/{u}/track/", Auth.USER, r -> store.track(r.user, r.p("b"), r.json()));
        add("GET", "/api/v1/book/{b}/techinfo", Auth.USER, r -> store.techInfo(r.p("b")));
        add("GET", "/api/view/v4/subscription/frontpage", Auth.USER,
                r -> store.premium(r.user, r.query.get("booktypefilter"), r.num("page", 1)));
        add("GET", "/api/v1/shelf/user/{u}/frontpage", Auth.USER, r -> store.frontpage(r.user));
        add("GET", "/api/v2/shelf/user/{u}/{cat}/", Auth.USER, r -> store.shelf(r.user, r.p("cat").toLowerCase(java.util.Locale.ROOT), r.query));
        add("GET", "/api/v1/category/{code}", Auth.USER, r -> store.categories(r.p("code")));
        add("GET", "/api/v1/category/{code}/details", Auth.USER, r -> store.categoryDetails(r.p("code")));
        add("GET", "/api/v2/search/user/{u}/category/books/{code}", Auth.USER, r -> store.categoryBooks(r.user, r.p("code"), r.query));
        add("GET", "/api/v2/search/user/{u}/premium/books/{word}", Auth.USER, r -> store.search(r.user, r.p("word"), r.query));
        add("GET", "/api/v2/search/user/{u}/author/{id}", Auth.USER, r -> store.byContributor(r.user, r.p("id"), false, r.query));
        add("GET", "/api/v2/search/user/{u}/series/books/{id}", Auth.USER, r -> store.byContributor(r.user, r.p("id"), true, r.query));
        add("GET", "/api/v2/recommendations/user/{u}/book/{b}/bysimilarbook", Auth.USER, r -> store.recommendations(r.user, r.p("b")));
        add("GET", "/api/v1/user/onboarding", Auth.USER, r -> store.onboarding());
        add("GET", "/api/v1/user/{u}/profile", Auth.USER, r -> store.profile(r.user));
        add("GET", "/api/v2/user/{u}/profile", Auth.USER, r -> store.profile(r.user));
        add("GET", "/api/v2/user/{u}/profileview", Auth.USER, r -> store.profileView(r.user));
        add("GET", "/api/v1/user/{u}/streamingcap", Auth.USER, r -> store.cap(r.user));
        add("GET", "/api/v1/subscription/user/{u}/link/subscribe", Auth.USER, r -> store.subscriptionLinks(r.user));
        // changes kept per user
        add("POST", "/api/v1/user/{u}/profile/emailsubscription", Auth.USER, r -> store.emailSubscription(r.user, r.obj()));
        add("POST", "/api/v1/logging/user/{u}/add", Auth.USER, r -> store.errorLog(r.user, r.json()));
        add("POST", "/api/v1/position/user/{u}/book/{b}/put", Auth.USER, r -> store.putPosition(r.user, r.p("b"), r.obj()));
        add("POST", "/api/v1/shelf/user/{u}/{shelf}/{op}/multiple", Auth.USER,
                r -> store.changeShelf(r.user, r.p("shelf"), r.p("op"), r.ids()));
        add("GET", "/api/v1/shelf/user/{u}/active/{b}/remove", Auth.USER,
                r -> store.changeShelf(r.user, "active", "remove", List.of(r.p("b"))));
        add("GET", "/api/v1/shelf/user/{u}/finished/{b}/{op}", Auth.USER,
                r -> store.changeShelf(r.user, "finished", r.p("op"), List.of(r.p("b"))));
        add("GET", "/api/v1/shelf/user/{u}/subscriptionbook/{b}/{op}", Auth.USER,
                r -> store.changeShelf(r.user, "subscription", r.p("op"), List.of(r.p("b"))));
        add("GET", "/api/v2/review/book/{b}/user/{u}/clientreviews/", Auth.USER,
                r -> store.clientReviews(r.user, r.p("b"), r.num("page", 1), r.num("limit", 10)));
        add("GET", "/api/v2/review/book/{b}/user/{u}", Auth.USER, r -> store.userReview(r.user, r.p("b")));
        add("POST", "/api/v1/review/book/{b}/user/{u}/add", Auth.USER, r -> store.addReview(r.user, r.p("b"), r.obj()));
        add("POST", "/api/v2/review/{id}/user/{u}/update", Auth.USER, r -> store.updateReview(r.user, r.p("id"), r.obj()));
        add("GET", "/api/v2/review/{id}/user/{u}/delete", Auth.USER, r -> store.deleteReview(r.user, r.p("id")));
        add("GET", "/api/v1/seller/user/{u}/profile", Auth.USER, r -> store.sellerProfile(r.user));
        add("POST", "/api/v1/seller/user/{u}/update", Auth.USER, r -> store.updateSellerProfile(r.user, r.obj()));
        add("GET", "/api/v1/usedbook/{isbn}/info", Auth.USER, r -> store.usedBookInfo(r.p("isbn")));
        add("POST", "/api/v1/usedbook/user/{u}/create", Auth.USER, r -> store.createUsedBook(r.user, r.obj()));
        add("POST", "/api/v1/usedbook/{id}/user/{u}/update", Auth.USER, r -> store.updateUsedBook(r.user, r.p("id"), r.obj()));
        add("GET", "/api/v1/usedbook/{id}/user/{u}/details", Auth.USER, r -> store.usedBookDetails(r.user, r.p("id")));
        add("*", "/api/v1/usedbook/{id}/user/{u}/delete", Auth.USER, r -> store.deleteUsedBook(r.user, r.p("id")));
        add("GET", "/api/v1/usedbook/user/{u}/{list}", Auth.USER, r -> store.usedBooks(r.user, r.p("list")));
        add("GET", "/api/v1/usedbook/{id}/user/{u}/sale/{op}", Auth.USER, r -> store.sale(r.user, r.p("id"), r.p("op")));
        add("GET", "/api/v1/usedbook/{id}/user/{u}/label", Auth.USER, r -> store.label(r.user, r.p("id")));
        add("GET", "/api/v1/usedbook/{id}/user/{u}/droppoints", Auth.USER, r -> store.dropPoints(r.user, r.p("id")));
        // content: links, then the files behind them
        add("GET", "/api/v1/book/{b}/content/encryptedstream/", Auth.USER, r -> store.contentLink(r.user, r.p("b"), null));
        add("GET", "/api/v1/book/{b}/content/encryptedstream/{f}/", Auth.USER, r -> store.contentLink(r.user, r.p("b"), r.p("f")));
        add("GET", "/api/v1/book/{b}/content/stream/hls/link/", Auth.USER, r -> store.hlsLink(r.user, r.p("b")));
        add("GET", "/content/{t}", Auth.NONE, this::contentFile);
        add("GET", "/hls/{t}/{f}", Auth.NONE, this::hlsFile);
        add("GET", "/images/{f}", Auth.NONE, this::image);
        add("GET", "/samples/{f}", Auth.NONE, this::sample);
        add("GET", "/subscribe/{plan}", Auth.NONE, r -> new Resp(200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head>"
                + "<title>Subscription</title></head><body><h1>Subscription</h1><p>Payments are not taken by this local "
                + "server, so nothing changes for your account.</p></body></html>").getBytes(StandardCharsets.UTF_8)));
    }

    private void add(String method, String pattern, Auth auth, Handler handler) {
        routes.add(new Route(method, split(pattern), auth, handler));
    }

    private Object contentFile(Req r) {
        if (!DOWNLOAD_KEY.equals(r.ex.getRequestHeaders().getFirst("apikey"))) throw new HttpError(403, Store.fail("Wrong api key."));
        Store.Grant g;
        synchronized (store) {
            g = store.grant(r.p("t"));
        }
        if (g == null) throw new HttpError(403, Store.fail("The link is unknown or expired."));
        return new Resp(200, "application/octet-stream", Content.encryptedFile(Content.book(g.book()), g.file()));
    }

    private Object hlsFile(Req r) {
        if (!CONTENT_KEY.equals(r.ex.getRequestHeaders().getFirst("ContentAuthorization")))
            throw new HttpError(403, Store.fail("Wrong content key."));
        Store.Grant g;
        synchronized (store) {
            g = store.grant(r.p("t"));
        }
        if (g == null) throw new HttpError(403, Store.fail("The link is unknown or expired."));
        Book b = Content.book(g.book());
        String f = r.p("f");
        if (f.equals("playlist.m3u8"))
            return new Resp(200, "application/vnd.apple.mpegurl", Content.hlsPlaylist(b).getBytes(StandardCharsets.UTF_8));
        if (f.equals("init.mp4")) return new Resp(200, "video/mp4", Content.hlsInit());
        if (f.equals("key")) return new Resp(200, "application/octet-stream", Content.KEY.getBytes(StandardCharsets.US_ASCII));
        byte[] segment = f.matches("segment\\d+\\.m4s") ? Content.hlsSegment(b, Store.intOf(f.substring(7, f.length() - 4), 0)) : null;
        if (segment == null) throw new HttpError(404, Store.fail("No such file."));
        return new Resp(200, "video/iso.segment", segment);
    }

    private Object image(Req r) {
        String f = r.p("f");
        if (f.equals("banner.png")) return new Resp(200, "image/png", Content.banner());
        Book b = Content.book(f.replace(".png", ""));
        if (b == null || !f.endsWith(".png")) throw new HttpError(404, Store.fail("No such image."));
        return new Resp(200, "image/png", Content.cover(b));
    }

    private Object sample(Req r) {
        String f = r.p("f");
        Book b = Content.book(f.replaceAll("\\.(html|wav)$", ""));
        if (b != null && !b.audio() && f.endsWith(".html")) return new Resp(200, "text/html; charset=utf-8", Content.sampleHtml(b));
        if (b != null && b.audio() && f.endsWith(".wav")) return new Resp(200, "audio/wav", Content.wav(b, 1));
        throw new HttpError(404, Store.fail("No such sample."));
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) {
        try {
            Resp resp;
            try {
                resp = dispatch(ex);
            } catch (HttpError e) {
                resp = json(e.status, e.body);
            } catch (Exception e) {
                e.printStackTrace();
                resp = json(500, Store.fail("Server error: " + e));
            }
            ex.getResponseHeaders().set("Content-Type", resp.type);
            ex.sendResponseHeaders(resp.status, resp.body.length == 0 ? -1 : resp.body.length);
            if (resp.body.length > 0) ex.getResponseBody().write(resp.body);
        } catch (IOException ignored) {
            // the client went away
        } finally {
            ex.close();
        }
    }

    private Resp dispatch(HttpExchange ex) throws Exception {
        String method = ex.getRequestMethod();
        String[] segs = split(ex.getRequestURI().getRawPath());
        Req r = new Req();
        Route route = match(method, segs, r.path);
        if (route == null && segs.length > 0 && segs[segs.length - 1].isEmpty())
            route = match(method, Arrays.copyOf(segs, segs.length - 1), r.path);
        if (route == null) throw new HttpError(404, Store.fail("No such endpoint: " + method + " " + ex.getRequestURI().getPath()));
        r.ex = ex;
        r.query.putAll(decodePairs(ex.getRequestURI().getRawQuery(), false));
        try (InputStream in = ex.getRequestBody()) {
            r.body = in.readAllBytes();
        }
        String appAuth = ex.getRequestHeaders().getFirst("AppAuthorization");
        switch (route.auth) {
            case BASIC -> {
                if (!BASIC_KEY.equals(appAuth)) throw new HttpError(401, Store.oauthError("invalid_client", "Unknown client."));
            }
            case RESET -> {
                if (!RESET_KEY.equals(ex.getRequestHeaders().getFirst("apikey"))) throw new HttpError(401, Store.fail("Wrong api key."));
            }
            case USER, EVENTS -> {
                if (route.auth == Auth.EVENTS && !EVENTS_KEY.equals(ex.getRequestHeaders().getFirst("apikey")))
                    throw new HttpError(401, Store.fail("Wrong api key."));
                synchronized (store) {
                    r.user = store.auth(appAuth);
                }
                if (r.user == null) throw new HttpError(401, Store.oauthError("invalid_token", "The access token is unknown or expired."));
                Integer status = store.takeNextStatus(r.user);
                if (status != null) throw new HttpError(status, Store.fail("Please update the app to go on."));
                if (r.path.containsKey("u") && !r.path.get("u").equals(r.user.id))
                    throw new HttpError(403, Store.fail("This token belongs to another user."));
            }
            default -> { }
        }
        Object result;
        if (route.auth == Auth.NONE) {
            result = route.handler.handle(r);
        } else {
            synchronized (store) {
                result = route.handler.handle(r);
            }
        }
        return result instanceof Resp resp ? resp : json(200, result);
    }

    private Route match(String method, String[] segs, Map<String, String> params) {
        for (Route route : routes) {
            if (!route.method.equals("*") && !route.method.equals(method) || route.segs.length != segs.length) continue;
            Map<String, String> found = new HashMap<>();
            boolean ok = true;
            for (int i = 0; i < segs.length && ok; i++) {
                String p = route.segs[i];
                if (p.startsWith("{")) found.put(p.substring(1, p.length() - 1), decode(segs[i], false));
                else ok = p.equals(segs[i]);
            }
            if (ok) {
                params.putAll(found);
                return route;
            }
        }
        return null;
    }

    private static Resp json(int status, Object body) {
        return new Resp(status, "application/json; charset=utf-8",
                body == null ? new byte[0] : GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** "/a/b/" gives [a, b, ""]: a trailing slash is an empty last segment. */
    private static String[] split(String rawPath) {
        String p = rawPath.startsWith("/") ? rawPath.substring(1) : rawPath;
        return p.split("/", -1);
    }

    private static Map<String, String> decodePairs(String raw, boolean form) {
        Map<String, String> out = new HashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) out.put(decode(pair, form), "");
            else out.put(decode(pair.substring(0, eq), form), decode(pair.substring(eq + 1), form));
        }
        return out;
    }

    /** Percent-decoding; '+' means a space only in form bodies. */
    private static String decode(String s, boolean form) {
        return URLDecoder.decode(form ? s : s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }
}
