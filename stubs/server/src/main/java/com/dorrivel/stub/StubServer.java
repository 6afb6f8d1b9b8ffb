package com.dorrivel.stub;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.dorrivel.stub.Store.Account;
import com.dorrivel.stub.Store.Entity;
import com.dorrivel.stub.Store.Person;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/**
 * Stands in for the app's backend server (which can't be had), on the JDK's HTTP and HTTPS
 * servers. JSON_URL (http, session cookie tk) serves the data endpoints under /rest/, JSON_SURL
 * (https) the account calls under /rest/l/, and the http root serves the home pages and the APK.
 * The routes are the JSON_SUBURL_* strings of res/values/strings.xml.
 * Paths are split on "/" first, then each segment is percent-decoded with "+" as a space.
 * Request bodies may be gzipped (header or magic bytes); replies are gzipped when the client
 * accepts it. SMS codes, registrations and feedback go to the log (stdout).
 *
 * <p>Tests: {@code new StubServer().start(0, 0)} (0 = a free port), then {@link #getHttpPort()}
 * and {@link #getHttpsPort()}; {@link #stop()} at the end. By hand: {@link #main(String[])}.
 * The HTTPS key store is the file named by -Ddorrivel.stub.keystore (default
 * target/stub-server.p12, password -Ddorrivel.stub.storepass, default "dorrivel"), which the
 * build makes with keytool.
 */
public final class StubServer {
    static final String SEPARATOR = "#-#-#-#";
    static final int SESSION_MINUTES = 30;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Store store = Store.load();
    private final Pages pages = new Pages(store);
    private HttpServer http;
    private HttpsServer https;
    private ExecutorService pool;

    /** Ports from the arguments, by default those of JSON_URL (8080) and JSON_SURL (8443). */
    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer();
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? Integer.parseInt(args[1]) : 8443);
        log("JSON_URL http://127.0.0.1:" + server.getHttpPort() + "/rest/  JSON_SURL https://127.0.0.1:"
                + server.getHttpsPort() + "/rest/  (Ctrl-C stops)");
        Thread.currentThread().join();
    }

    /** Starts both servers on the loopback address; a port of 0 picks a free one. */
    public synchronized void start(int httpPort, int httpsPort) throws Exception {
        if (http != null) throw new IllegalStateException("already started");
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
        http.createContext("/", ex -> handle(ex, false));
        http.setExecutor(pool);
        https = HttpsServer.create(new InetSocketAddress(loopback, httpsPort), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.createContext("/", ex -> handle(ex, true));
        https.setExecutor(pool);
        http.start();
        https.start();
    }

    /**
     * Starts one server for the whole JVM on these ports; later calls do nothing. The guard is the
     * System property dorrivel.stub.running, since Robolectric loads classes in several loaders.
     */
    public static void startOnce(int httpPort, int httpsPort) throws Exception {
        synchronized (System.getProperties()) {
            if (System.getProperty("dorrivel.stub.running") != null) return;
            new StubServer().start(httpPort, httpsPort);
            System.setProperty("dorrivel.stub.running", httpPort + "," + httpsPort);
        }
    }

    public synchronized void stop() {
        if (http == null) return;
        http.stop(0);
        https.stop(0);
        pool.shutdownNow();
        http = null;
        https = null;
    }

    public int getHttpPort() {
        return http.getAddress().getPort();
    }

    public int getHttpsPort() {
        return https.getAddress().getPort();
    }

    static void log(String line) {
        System.out.println("[stub-server] " + line);
    }

    // ---------------------------------------------------------------- TLS

    private static SSLContext sslContext() throws Exception {
        File file = new File(System.getProperty("dorrivel.stub.keystore", "target/stub-server.p12"));
        char[] password = System.getProperty("dorrivel.stub.storepass", "dorrivel").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        // The JVM's first TLS provider: under Robolectric that is Conscrypt, and the JDK's own
        // provider can no longer start its handshakes once Conscrypt is installed.
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    // ---------------------------------------------------------------- HTTP plumbing

    /** A reply: status, body (null for none) and content type. */
    private static final class Reply {
        final int status;
        final byte[] body;
        final String type;

        Reply(int status, byte[] body, String type) {
            this.status = status;
            this.body = body;
            this.type = type;
        }
    }

    private static Reply status(int code) {
        return new Reply(code, code == 204 ? null : String.valueOf(code).getBytes(StandardCharsets.UTF_8), "text/plain; charset=UTF-8");
    }

    private static Reply text(String s) {
        return new Reply(200, s.getBytes(StandardCharsets.UTF_8), "text/plain; charset=UTF-8");
    }

    private static Reply json(JsonElement e) {
        return e == null ? status(204) : new Reply(200, GSON.toJson(e).getBytes(StandardCharsets.UTF_8), "application/json; charset=UTF-8");
    }

    private static Reply png(String name) {
        return new Reply(200, Png.logo(name), "image/png");
    }

    private static final class BadRequest extends RuntimeException {
        private static final long serialVersionUID = 1L;

        BadRequest(String why) {
            super(why);
        }
    }

    private void handle(HttpExchange ex, boolean secure) {
        Reply reply;
        try {
            byte[] body = gunzip(ex.getRequestBody().readAllBytes(), ex.getRequestHeaders().getFirst("Content-Encoding"));
            try {
                reply = route(ex, secure, body);
            } catch (BadRequest | IllegalArgumentException | IndexOutOfBoundsException | JsonParseException e) {
                reply = status(400);
            } catch (RuntimeException e) {
                log("error on " + ex.getRequestURI() + ": " + e);
                reply = status(500);
            }
            if (Boolean.getBoolean("dorrivel.stub.verbose"))
                log(ex.getRequestMethod() + " " + (secure ? "https " : "http ") + ex.getRequestURI() + " -> " + reply.status);
            send(ex, reply);
        } catch (IOException e) {
            // the client went away
        } finally {
            ex.close();
        }
    }

    private static byte[] gunzip(byte[] body, String encoding) throws IOException {
        boolean magic = body.length > 2 && (body[0] & 0xff) == 0x1f && (body[1] & 0xff) == 0x8b;
        if (!magic && (encoding == null || !encoding.contains("gzip"))) return body;
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(body))) {
            return in.readAllBytes();
        } catch (IOException e) {
            return body; // not gzip after all
        }
    }

    private static void send(HttpExchange ex, Reply r) throws IOException {
        if (r.body == null) {
            ex.sendResponseHeaders(r.status, -1);
            return;
        }
        byte[] body = r.body;
        String accept = ex.getRequestHeaders().getFirst("Accept-Encoding");
        if (accept != null && accept.contains("gzip") && body.length > 0) {
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            try (OutputStream out = new GZIPOutputStream(z)) {
                out.write(body);
            }
            body = z.toByteArray();
            ex.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.sendResponseHeaders(r.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private Reply route(HttpExchange ex, boolean secure, byte[] body) throws IOException {
        String raw = ex.getRequestURI().getRawPath();
        if (!raw.startsWith("/rest/")) return secure ? status(404) : home(ex, URLDecoder.decode(raw.substring(1), StandardCharsets.UTF_8));
        List<String> seg = new ArrayList<>();
        for (String part : raw.substring("/rest/".length()).split("/")) seg.add(URLDecoder.decode(part, StandardCharsets.UTF_8));
        if (seg.size() < 2) return status(404);
        String key = seg.get(0) + "/" + seg.get(1);
        List<String> args = seg.subList(2, seg.size());
        if (key.startsWith("l/")) {
            if (!secure) return status(404); // account calls go over JSON_SURL only
            synchronized (store) {
                return account(key, args, body);
            }
        }
        if (secure) return status(404);
        String home = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
        synchronized (store) {
            Account a = store.sessions.get(cookie(ex, "tk"));
            return a == null ? status(401) : data(a, key, args, body, home);
        }
    }

    private static String cookie(HttpExchange ex, String name) {
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", List.of()))
            for (String c : header.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(name)) return kv[1];
            }
        return null;
    }

    private static int num(List<String> args, int i) {
        Integer v = i < args.size() ? Store.intOr(args.get(i), null) : null;
        if (v == null) throw new BadRequest("number expected at " + i);
        return v;
    }

    /** The paging suffix <start>/<count> after the fixed arguments; 0/10 when absent. */
    private static int[] paging(List<String> args, int fixed) {
        return args.size() >= fixed + 2 ? new int[] { num(args, fixed), num(args, fixed + 1) } : new int[] { 0, 10 };
    }

    private static JsonArray strings(List<String> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    // ---------------------------------------------------------------- account calls (JSON_SURL)

    private Reply account(String key, List<String> args, byte[] body) {
        switch (key) {
        case "l/g": { // login: <account>/<md5>/<versionCode> -> "token;ttl;registered", "-1" unknown, "0" wrong
            String login = args.get(0), md5 = args.get(1);
            Account a = store.accounts.get(login);
            if (a == null && md5.equals(Store.md5(login))) a = anonymous(login, null);
            if (a == null) return text("-1");
            if (!a.md5.equals(md5)) return text("0");
            return text(store.newSession(a) + ";" + SESSION_MINUTES + ";" + (a.anonymous ? 0 : 1));
        }
        case "l/r": { // <phone>: send a code; <account>/<md5>/<deviceId> (POST, device info): register
            String login = args.get(0);
            if (args.size() == 1) {
                if (!login.matches("\\d{5,15}")) return text("1");
                Account a = store.accounts.get(login);
                if (a != null && !a.anonymous) return text("0");
                String code = store.newCode(login, "register");
                log("SMS to " + login + ": your registration code is " + code);
                return text(code);
            }
            String md5 = args.get(1), device = args.size() > 2 ? args.get(2) : null;
            Account a = store.accounts.get(login);
            if (a != null) return a.md5.equals(md5) ? text("1") : status(409);
            String info = new String(body, StandardCharsets.UTF_8);
            if (md5.equals(Store.md5(login))) {
                anonymous(login, info);
                return text("1");
            }
            if (!store.useCode(login, "register", null)) return status(403); // no code was sent to the phone
            Account created = store.account(login, md5, false);
            created.deviceId = device;
            created.deviceInfo = info;
            Account before = device == null ? null : store.accounts.get(device);
            if (before != null && before.anonymous) { // the device's marks and visits move along
                before.marks.forEach(m -> store.mark(created, m.name, m.type, m.kind, true));
                created.visits.addAll(before.visits);
                created.searches.addAll(before.searches);
            }
            log("registered " + login + " from device " + device);
            return text("1");
        }
        case "l/f": { // <phone>: send a reset code ("0" unknown); <phone>/<md5>/<code>: reset ("0" bad code)
            String login = args.get(0);
            Account a = store.accounts.get(login);
            if (a == null || a.anonymous) return text("0");
            if (args.size() == 1) {
                log("SMS to " + login + ": your password reset code is " + store.newCode(login, "reset"));
                return text("1");
            }
            if (args.size() < 3 || !store.useCode(login, "reset", args.get(2))) return text("0");
            a.md5 = args.get(1);
            return text("1");
        }
        case "l/u": { // <login>/<md5>: change the password
            Account a = store.accounts.get(args.get(0));
            if (a == null) return new Reply(404, "0".getBytes(StandardCharsets.UTF_8), "text/plain; charset=UTF-8");
            a.md5 = args.get(1);
            return text("1");
        }
        case "l/c":
            return json(pages.clientConfig());
        default:
            return status(404);
        }
    }

    private Account anonymous(String deviceId, String info) {
        Account a = store.account(deviceId, Store.md5(deviceId), true);
        a.deviceId = deviceId;
        a.deviceInfo = info;
        return a;
    }

    // ---------------------------------------------------------------- data calls (JSON_URL)

    private Reply data(Account a, String key, List<String> args, byte[] body, String home) {
        switch (key) {
        case "s/getTh": { // <text>/<type>[/<start>/<count>]
            int type = num(args, 1), p[] = paging(args, 2);
            if (type == 1177 || type == 1176 || type == 1179 || type == 9) store.search(a, args.get(0));
            JsonObject o = new JsonObject();
            o.add("stringList", strings(Pages.page(pages.typeAhead(args.get(0), type), p[0], p[1])));
            return json(o);
        }
        case "taginfo/getTopTags": { // <type>/<kind>[/<start>/<count>]
            int p[] = paging(args, 2);
            return json(Pages.obj("la", strings(Pages.page(pages.topTags(num(args, 0), num(args, 1)), p[0], p[1]))));
        }
        case "taginfo/getTags": { // <type>[/<start>/<count>]
            int p[] = paging(args, 1);
            List<String> names = new ArrayList<>();
            for (Entity e : store.all(Store.entityType(num(args, 0)))) names.add(e.name);
            return json(Pages.obj("la", strings(Pages.page(names, p[0], p[1]))));
        }
        case "stat/get":
            return json(pages.stat(args.get(0), num(args, 1)));
        case "company/info":
        case "company/basic":
        case "company/out":
            return json(pages.company(args.get(0), seg1(key)));
        case "jobtitle/info":
        case "jobtitle/basic":
        case "jobtitle/out":
            return json(pages.jobTitle(args.get(0), seg1(key)));
        case "school/info":
        case "school/basic":
            return json(pages.school(args.get(0)));
        case "skill/info":
        case "skill/basic":
            return json(pages.skill(args.get(0)));
        case "company/logo":
        case "jobtitle/logo":
        case "school/logo":
        case "skill/logo": {
            int type = Map.of("company", 1177, "jobtitle", 1176, "school", 1179, "skill", 9).get(key.split("/")[0]);
            Entity e = store.find(type, args.get(0));
            return e != null && e.logo ? png(e.name) : status(204);
        }
        case "cjt/info": // <companyId>/<jobTitleId>/<year, ignored>
            return json(pages.companyJobTitle(num(args, 0), num(args, 1)));
        case "score/company":
        case "score/jobtitle":
        case "score/cjt":
            return text(pages.score(a, seg1(key), num(args, 0), key.equals("score/cjt") ? num(args, 1) : 0));
        case "aggr/list": {
            int p[] = paging(args, 0);
            return json(pages.topics(p[0], p[1]));
        }
        case "aggr/logo":
            return seedLogo(store.topics, num(args, 0), "title");
        case "ads/list":
            return json(pages.ads(home));
        case "ads/logo":
            return seedLogo(store.ads, num(args, 0), "name");
        case "people/famous": {
            int p[] = paging(args, 0);
            return json(pages.famous(p[0], p[1]));
        }
        case "people/resume": {
            Person p = store.personById(num(args, 0));
            return p == null ? status(204) : json(pages.resume(p));
        }
        case "people/logo": {
            Person p = store.personById(num(args, 0));
            return p != null && p.photo ? png(p.name) : status(204);
        }
        case "news/count": // <lastTime>/<now>/<types>, times yyyyMMddHHmmss
            return text(pages.newsCount(time(args.get(0)), time(args.get(1)), args.get(1)));
        case "news/list": { // <time>/<types>[/<start>/<count>]
            int p[] = paging(args, 2);
            return json(pages.news(a, time(args.get(0)), p[0], p[1]));
        }
        case "app/desc": { // <versionCode>: "<html>#-#-#-#<apk url>#-#-#-#<1 forced, else 0>"
            JsonObject r = store.release;
            if (r.get("versionCode").getAsInt() < num(args, 0)) return status(204);
            return text(r.get("description").getAsString() + SEPARATOR + home + r.get("apk").getAsString() + SEPARATOR
                    + r.get("forced").getAsInt());
        }
        case "up/getUser":
            return json(pages.profile(a));
        case "up/getAnonymous":
            return json(pages.anonymous(a));
        case "up/recommend":
            return json(pages.recommend(a));
        case "up/saveProfile": { // POST {"JAE":{b userName, h flags, j recommendFlags, l account}}
            JsonObject o = GSON.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
            if (o == null) throw new BadRequest("empty profile");
            JsonObject info = o.has("JAE") ? o.getAsJsonObject("JAE") : o;
            if (info.has("b")) a.userName = info.get("b").getAsString();
            if (info.has("h")) a.flags = info.get("h").getAsInt();
            if (info.has("j")) a.recommendFlags = info.get("j").getAsInt();
            if (a.person != null && a.userName != null) a.person.name = a.userName;
            return text("1");
        }
        case "up/saveTag":
            return saveTag(a, args);
        case "up/saveFollowTag":
        case "up/deleteFollowTag": // <name>/<type>/<kind 1217 follow, 1218 wanna>
            store.mark(a, args.get(0), num(args, 1), num(args, 2), key.equals("up/saveFollowTag"));
            return text("1");
        case "up/feedback": { // POST text or gzipped crash log, [/<phone>]
            String line = Pages.day(System.currentTimeMillis()) + " " + a.login + (args.isEmpty() ? "" : " phone " + args.get(0))
                    + ": " + new String(body, StandardCharsets.UTF_8);
            store.feedback.add(line);
            log("feedback " + line);
            return text("1");
        }
        case "ul/s": // POST gzipped lines "0:api:net:ms" and "1:code:value:label:ms" (1221 = page visit)
            for (String line : new String(body, StandardCharsets.UTF_8).split("\n")) {
                String[] f = line.split(":");
                if (f.length >= 5 && f[0].equals("1") && f[1].equals("1221") && Store.intOr(f[2], null) != null)
                    store.visit(a, String.join(":", List.of(f).subList(3, f.length - 1)), Integer.parseInt(f[2]));
                if (!line.isEmpty() && store.statsLines.size() < 10000) store.statsLines.add(line);
            }
            return text("1");
        default:
            return status(404);
        }
    }

    private static String seg1(String key) {
        return key.substring(key.indexOf('/') + 1);
    }

    private static long time(String yyyyMMddHHmmss) {
        try {
            return new SimpleDateFormat("yyyyMMddHHmmss").parse(yyyyMMddHHmmss).getTime();
        } catch (ParseException e) {
            throw new BadRequest("time expected: " + yyyyMMddHHmmss);
        }
    }

    private static Reply seedLogo(JsonArray list, int id, String nameKey) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("id").getAsInt() == id && o.has("logo") && o.get("logo").getAsBoolean()) return png(o.get(nameKey).getAsString());
        }
        return status(204);
    }

    /** Add <name>/<type>/<yyyyMMdd>; delete d/<entryId>/<yyyyMMdd> or d/<type>/<name>/<yyyyMMdd>. */
    private Reply saveTag(Account a, List<String> args) {
        Person p = store.personOf(a);
        if (args.size() == 4 && args.get(0).equals("d")) {
            int type = num(args, 1);
            String name = args.get(2), date = args.get(3);
            if (!p.entries.removeIf(e -> e.type == type && e.name.equals(name) && e.date.equals(date)))
                p.entries.removeIf(e -> e.type == type && e.name.equals(name));
            return text("1");
        }
        if (args.size() != 3 || !args.get(2).matches("\\d{8}")) throw new BadRequest("saveTag arguments");
        if (args.get(0).equals("d")) { // by id; an id no longer there is already deleted
            int id = num(args, 1);
            p.entries.removeIf(e -> e.id == id);
            return text("1");
        }
        store.addEntry(p, args.get(0), num(args, 1), args.get(2));
        return text("1");
    }

    // ---------------------------------------------------------------- home pages (HOME_URL)

    /** The seed's pages, with {param} filled from the query, and the APK of the release. */
    private Reply home(HttpExchange ex, String name) throws IOException {
        JsonObject release = store.release;
        if (name.equals(release.get("apk").getAsString())) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry("release.txt"));
                zip.write(("versionCode " + release.get("versionCode") + ", versionName " + release.get("versionName").getAsString()
                        + "\n").getBytes(StandardCharsets.UTF_8));
            }
            return new Reply(200, bytes.toByteArray(), "application/vnd.android.package-archive");
        }
        if (!store.pages.has(name)) return status(404);
        Map<String, String> query = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null)
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        JsonObject page = store.pages.getAsJsonObject(name);
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page.get("title").getAsString()
                + "</title></head><body><h1>" + page.get("title").getAsString() + "</h1>" + page.get("body").getAsString()
                + "</body></html>";
        for (Map.Entry<String, String> q : query.entrySet())
            html = html.replace("{" + q.getKey() + "}", q.getValue().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
        return new Reply(200, html.replaceAll("\\{[a-z_0-9]+\\}", "").getBytes(StandardCharsets.UTF_8), "text/html; charset=UTF-8");
    }
}
