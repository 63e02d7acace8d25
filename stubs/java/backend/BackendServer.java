/*
 * A replacement of the app's backend and of ip-api.com, for local runs and tests.
 *
 * The app keeps its URLs (http://ip-api.com/json, https://www.appbackend.example/app/fba_android.php,
 * the init's api_path with function=fbar1..fbar5, the image hosts). The JVM's http.proxyHost and
 * http.proxyPort point at this server, so plain requests arrive in proxy form and are routed by the
 * path of their URI. HTTPS requests go through https.proxyHost and https.proxyPort to the tunnel
 * port, which answers CONNECT and passes the bytes to an HTTPS server with the same routes. Its
 * key is made by keytool at start, for the api_path's host; clientSocketFactory() trusts it. The
 * init is only answered over HTTPS. Every answer is worked out from the data file (stubs/backend/data.json): kick-off
 * days are offsets from today in the caller's time zone, predictions come from team ratings and
 * stored results, and odds histories are the stored prices. Every scalar is sent as a JSON string.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public final class BackendServer {

    /** Init keys MainActivity requires besides use_flag, all taken from the data's "init". */
    private static final String[] INIT_KEYS = {
            "api_path", "contact_email", "team_logo_flag", "team_logo_prefix", "country_flag_prefix",
            "gambleaware_flag", "gambleaware_text", "gambleaware_url", "markets_with_odds_history",
            "bet_status", "bet365_betslip_url", "bet365_odds_url", "bet365_join_url", "bet365_join_flag",
            "banner_flag", "rate_app_url", "bet365_ftg_url"};

    /** Fractional prices used to show fair odds as fractions (nearest by value). */
    private static final String[] LADDER = {
            "1/20", "1/10", "1/9", "1/8", "1/7", "1/6", "1/5", "2/9", "1/4", "2/7", "3/10", "1/3", "4/11",
            "2/5", "4/9", "1/2", "8/15", "4/7", "8/13", "4/6", "8/11", "4/5", "5/6", "10/11", "1/1", "11/10",
            "6/5", "5/4", "11/8", "6/4", "13/8", "7/4", "15/8", "2/1", "9/4", "5/2", "11/4", "3/1", "10/3",
            "7/2", "4/1", "9/2", "5/1", "11/2", "6/1", "13/2", "7/1", "15/2", "8/1", "9/1", "10/1", "11/1",
            "12/1", "14/1", "16/1", "20/1", "25/1", "33/1", "40/1", "50/1", "66/1", "100/1"};

    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.ENGLISH);
    private static final DateTimeFormatter KEY_DATE = DateTimeFormatter.ofPattern("yyyyMMdd", Locale.ENGLISH);
    private static final DateTimeFormatter LIST_DATE = DateTimeFormatter.ofPattern("EEE d MMM", Locale.ENGLISH);
    private static final DateTimeFormatter PAST_DATE = DateTimeFormatter.ofPattern("dd MMM yy", Locale.ENGLISH);
    private static final DateTimeFormatter UPDATED = DateTimeFormatter.ofPattern("dd/MM HH:mm", Locale.ENGLISH);

    // ---- The data file (read with Gson; field names are the JSON keys) ----

    static final class Data {
        Settings settings;
        List<IpLocation> ip_locations;
        Map<String, String> init;
        List<QuickItem> quick_list;
        Banner banner;
        List<MarketDef> markets;
        List<Group> groups;
        List<Team> teams;
        List<Result> results;
        List<Fixture> fixtures;
    }

    static final class Settings {
        String min_version;
        List<String> restricted_locations;
        String default_tz;
        int page_max_matches;
        int page_max_comps;
        int stats_last_n;
        int form_last_n;
        int stats_min_results;
        double home_advantage;
        double[] value_edges;
    }

    static final class IpLocation {
        String prefix;
        String countryCode;
        String country;
    }

    static final class QuickItem {
        String type;
        String name;
        List<String> cids;
    }

    static final class Banner {
        String img;
        String target;
        String width;
        String height;
        String start;
        String end;
    }

    static final class MarketDef {
        String mid;
        String m;
        String men;
        String kind;   // "1x2", "ht1x2", "dnb", "ou" or "btts"
        String p;      // the line for "ou", e.g. "2.5"
        List<Outcome> outcomes;
    }

    static final class Outcome {
        String lb;
        String lbd;    // "{home}" and "{away}" stand for the team names
    }

    static final class Group {
        String g;
        String gen;
        String gf;
        List<Comp> comp;
    }

    static final class Comp {
        String cid;
        String c;
        String cen;
        String cf;
    }

    static final class Team {
        String id;
        String n;
        String rt;
        String logo;
    }

    static final class Result {
        String cid;
        int day;
        String h;
        String a;
        String ft;
        String ht;
        List<String> odds;   // fractional home, draw, away
        boolean neutral;
    }

    static final class Fixture {
        String mid;
        String cid;
        int day;
        String time;
        String h;
        String a;
        List<Integer> upd;   // hours before now of each price point, oldest first
        Map<String, List<List<String>>> odds;   // market id -> outcome -> fractional prices, oldest first
    }

    // ---- State ----

    private final Data data;
    private final HttpServer server;
    private HttpsServer tlsServer;
    private ServerSocket tunnel;
    private Certificate certificate;
    private final ExecutorService executor;
    private final String apiPathPath;
    private final Map<String, byte[]> images = new HashMap<String, byte[]>();
    private final Map<String, Team> teams = new HashMap<String, Team>();
    private final Map<String, Comp> comps = new LinkedHashMap<String, Comp>();
    private final List<String> compOrder = new ArrayList<String>();
    private final Map<String, MarketDef> markets = new LinkedHashMap<String, MarketDef>();
    private final Map<String, Fixture> fixtures = new LinkedHashMap<String, Fixture>();
    private final List<Result> results = new ArrayList<Result>();   // newest first

    private BackendServer(HttpServer server, ExecutorService executor, Data data, File imageDir) throws IOException {
        this.server = server;
        this.executor = executor;
        this.data = data;
        for (Team t : data.teams) teams.put(t.id, t);
        for (Group g : data.groups) {
            for (Comp c : g.comp) {
                comps.put(c.cid, c);
                compOrder.add(c.cid);
            }
        }
        for (MarketDef m : data.markets) markets.put(m.mid, m);
        for (Fixture f : data.fixtures) fixtures.put(f.mid, f);
        results.addAll(data.results);
        Collections.sort(results, new Comparator<Result>() {
            public int compare(Result x, Result y) {
                return Integer.compare(y.day, x.day);
            }
        });
        for (String name : new String[] {"flag", "logo", "banner"}) {
            images.put(name, Files.readAllBytes(new File(imageDir, name + ".png").toPath()));
        }
        this.apiPathPath = URI.create(data.init.get("api_path")).getPath();
    }

    // ---- API ----

    /**
     * Starts the server on 127.0.0.1:port (0 = a free port) with the given data file, and the
     * HTTPS tunnel on port + 1 (a free port when port is 0).
     */
    public static BackendServer start(int port, File dataFile) throws IOException {
        Data data;
        Reader reader = new InputStreamReader(Files.newInputStream(dataFile.toPath()), StandardCharsets.UTF_8);
        try {
            data = new Gson().fromJson(reader, Data.class);
        } finally {
            reader.close();
        }
        File imageDir = new File(dataFile.getAbsoluteFile().getParentFile(), "images");
        HttpServer httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ExecutorService executor = Executors.newFixedThreadPool(4);
        final BackendServer backend = new BackendServer(httpServer, executor, data, imageDir);
        com.sun.net.httpserver.HttpHandler router = new com.sun.net.httpserver.HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                backend.handle(exchange);
            }
        };
        httpServer.createContext("/", router);
        httpServer.setExecutor(executor);
        httpServer.start();
        backend.startTls(port == 0 ? 0 : port + 1, router);
        return backend;
    }

    /** Serves the same routes over HTTPS, behind a tunnel port that answers CONNECT. */
    private void startTls(int tunnelPort, com.sun.net.httpserver.HttpHandler router) throws IOException {
        try {
            String host = URI.create(data.init.get("api_path")).getHost();
            char[] password = UUID.randomUUID().toString().toCharArray();
            File dir = Files.createTempDirectory("backend-tls").toFile();
            File store = new File(dir, "backend.p12");
            Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                    "-genkeypair", "-alias", "backend", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
                    "-dname", "CN=" + host, "-ext", "san=dns:" + host, "-storetype", "PKCS12",
                    "-keystore", store.getPath(), "-storepass", new String(password))
                    .redirectErrorStream(true).start();
            InputStream output = keytool.getInputStream();
            while (output.read() >= 0) {
            }
            if (keytool.waitFor() != 0) throw new IOException("keytool failed");
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(store.toPath())) {
                keys.load(in, password);
            }
            store.delete();
            dir.delete();
            certificate = keys.getCertificate("backend");
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
            keyManagers.init(keys, password);
            SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
            context.init(keyManagers.getKeyManagers(), null, null);
            tlsServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            tlsServer.setHttpsConfigurator(new HttpsConfigurator(context));
        } catch (IOException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new IOException(ex);
        }
        tlsServer.createContext("/", router);
        tlsServer.setExecutor(executor);
        tlsServer.start();
        tunnel = new ServerSocket(tunnelPort, 50, java.net.InetAddress.getByName("127.0.0.1"));
        daemon(new Runnable() {
            public void run() {
                while (!tunnel.isClosed()) {
                    try {
                        final Socket client = tunnel.accept();
                        daemon(new Runnable() {
                            public void run() {
                                connect(client);
                            }
                        });
                    } catch (IOException closed) {
                        return;
                    }
                }
            }
        });
    }

    /** Answers one CONNECT and then passes bytes both ways between the client and the HTTPS server. */
    private void connect(Socket client) {
        try {
            InputStream in = client.getInputStream();
            StringBuilder head = new StringBuilder();
            while (!head.toString().endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) throw new IOException("closed");
                head.append((char) b);
            }
            if (!head.toString().startsWith("CONNECT ")) {
                client.getOutputStream().write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                client.close();
                return;
            }
            final Socket server = new Socket("127.0.0.1", tlsServer.getAddress().getPort());
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            final Socket from = client;
            daemon(new Runnable() {
                public void run() {
                    pipe(from, server);
                }
            });
            pipe(server, client);
            server.close();
            client.close();
        } catch (IOException ex) {
            try {
                client.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void pipe(Socket from, Socket to) {
        byte[] buffer = new byte[8192];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException ex) {
            try {
                from.close();
                to.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void daemon(Runnable task) {
        Thread thread = new Thread(task, "backend-tunnel");
        thread.setDaemon(true);
        thread.start();
    }

    /** The port that answers CONNECT for HTTPS requests: the app's https.proxyPort. */
    public int getTunnelPort() {
        return tunnel.getLocalPort();
    }

    /** A client socket factory that trusts this server's key, for the app's HTTPS connections. */
    public SSLSocketFactory clientSocketFactory() throws IOException {
        try {
            KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
            trusted.load(null, null);
            trusted.setCertificateEntry("backend", certificate);
            TrustManagerFactory trustManagers = TrustManagerFactory.getInstance("PKIX");
            trustManagers.init(trusted);
            SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
            context.init(null, trustManagers.getTrustManagers(), null);
            return context.getSocketFactory();
        } catch (Exception ex) {
            throw new IOException(ex);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        tlsServer.stop(0);
        try {
            tunnel.close();
        } catch (IOException ignored) {
        }
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dataFile = new File(args.length > 1 ? args[1] : "stubs/backend/data.json");
        BackendServer backend = start(port, dataFile);
        System.out.println("Backend listening on 127.0.0.1:" + backend.getPort() + ", HTTPS tunnel on 127.0.0.1:" + backend.getTunnelPort());
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path == null) path = "";
            if (path.endsWith(".png")) {
                String name = path.contains("/country_flags/") ? "flag" : path.contains("/team_logo/") ? "logo" : "banner";
                send(exchange, 200, "image/png", images.get(name));
                return;
            }
            Map<String, String> form = readForm(exchange);
            JsonObject answer;
            if (path.equals("/json")) {
                answer = ipLocation(exchange.getRemoteAddress().getAddress().getHostAddress());
            } else if (path.equals("/app/fba_android.php")) {
                if (!(exchange instanceof HttpsExchange)) {
                    sendJson(exchange, 403, error("https required"));
                    return;
                }
                answer = init(form);
            } else if (path.equals(apiPathPath)) {
                answer = api(form);
            } else {
                sendJson(exchange, 404, error("not found: " + path));
                return;
            }
            sendJson(exchange, 200, answer);
        } catch (RuntimeException ex) {
            sendJson(exchange, 500, error(String.valueOf(ex)));
        } finally {
            exchange.close();
        }
    }

    private JsonObject api(Map<String, String> form) {
        String function = param(form, "function");
        if ("fbar1".equals(function)) return fbar1();
        if ("fbar2".equals(function)) return fbar2(form);
        if ("fbar3".equals(function)) return fbar3(form);
        if ("fbar4".equals(function)) return fbar4(form);
        if ("fbar5".equals(function)) return fbar5(form);
        return error("unknown function: " + function);
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        parseForm(exchange.getRequestURI().getRawQuery(), form);
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) body.write(buffer, 0, n);
        parseForm(new String(body.toByteArray(), StandardCharsets.UTF_8), form);
        return form;
    }

    private static void parseForm(String text, Map<String, String> form) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static String param(Map<String, String> form, String key) {
        String value = form.get(key);
        return value == null ? "" : value.trim();
    }

    private static void sendJson(HttpExchange exchange, int status, JsonObject json) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static JsonObject error(String message) {
        JsonObject json = new JsonObject();
        json.addProperty("status", "error");
        json.addProperty("message", message);
        return json;
    }

    // ---- ip-api.com ----

    private JsonObject ipLocation(String address) {
        JsonObject json = new JsonObject();
        for (IpLocation location : data.ip_locations) {
            if (address.startsWith(location.prefix)) {
                // Only status, country, countryCode and query are sent, while ip-api.com also
                // sends fields such as region, city, lat, lon, timezone and isp.
                json.addProperty("status", "success");
                json.addProperty("country", nz(location.country));
                json.addProperty("countryCode", location.countryCode);
                json.addProperty("query", address);
                return json;
            }
        }
        json.addProperty("status", "fail");
        json.addProperty("message", "reserved range");
        json.addProperty("query", address);
        return json;
    }

    // ---- init ----

    private JsonObject init(Map<String, String> form) {
        JsonObject json = new JsonObject();
        String useFlag = "Y";
        if (compareVersions(param(form, "version"), data.settings.min_version) < 0) {
            useFlag = "U";
        } else {
            for (String restricted : data.settings.restricted_locations) {
                if (restricted.equalsIgnoreCase(param(form, "location"))) useFlag = "N";
            }
        }
        json.addProperty("use_flag", useFlag);
        for (String key : INIT_KEYS) json.addProperty(key, nz(data.init.get(key)));
        JsonArray quickList = new JsonArray();
        for (QuickItem item : data.quick_list) {
            StringBuilder ids = new StringBuilder();
            for (String cid : item.cids) {
                if (!comps.containsKey(cid)) continue;
                if (ids.length() > 0) ids.append(',');
                ids.append(cid);
            }
            JsonObject quick = new JsonObject();
            quick.addProperty("type", item.type);
            quick.addProperty("name", item.name);
            quick.addProperty("competition_ids", ids.toString());
            quickList.add(quick);
        }
        json.add("quick_list", quickList);
        return json;
    }

    /** Compares dotted version numbers ("1.10" > "1.9"); a missing or non-numeric part counts as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(number(i < x.length ? x[i] : ""), number(i < y.length ? y[i] : ""));
            if (c != 0) return c;
        }
        return 0;
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    // ---- fbar1: markets and competition groups ----

    private JsonObject fbar1() {
        JsonArray marketList = new JsonArray();
        for (MarketDef m : markets.values()) {
            marketList.add(strings("mid", m.mid, "m", m.m, "men", m.men));
        }
        JsonArray groupList = new JsonArray();
        for (Group g : data.groups) {
            if (g.comp.isEmpty()) continue;
            JsonObject group = strings("g", g.g, "gen", g.gen, "gf", g.gf);
            JsonArray compList = new JsonArray();
            for (Comp c : g.comp) compList.add(strings("cid", c.cid, "c", c.c, "cen", c.cen, "cf", c.cf));
            group.add("comp", compList);
            groupList.add(group);
        }
        JsonObject json = new JsonObject();
        json.add("fbarMList", marketList);
        json.add("fbarCGList", groupList);
        return json;
    }

    // ---- fbar2: match list ----

    private JsonObject fbar2(Map<String, String> form) {
        ZoneId zone = zone(form);
        final LocalDate today = LocalDate.now(zone);
        LocalDate date = null;
        boolean badDate = false;
        if (!param(form, "date").isEmpty()) {
            try {
                date = LocalDate.parse(param(form, "date"), ISO);
            } catch (RuntimeException ex) {
                badDate = true;
            }
        }
        final List<String> cids = new ArrayList<String>();
        for (String cid : param(form, "cid").split(",")) {
            if (!cid.trim().isEmpty()) cids.add(cid.trim());
        }
        final boolean byCompetition = param(form, "cid").contains(",");
        String type = param(form, "type");
        MarketDef market = market(param(form, "marketid"));

        List<Fixture> list = new ArrayList<Fixture>();
        for (Fixture f : fixtures.values()) {
            if (badDate || market == null || !f.odds.containsKey(market.mid)) continue;
            LocalDate day = today.plusDays(f.day);
            if (date != null ? !day.equals(date) : day.isBefore(today)) continue;
            if (!cids.isEmpty() && !cids.contains(f.cid)) continue;
            if ("value".equalsIgnoreCase(type) && !hasValue(f, market)) continue;
            if ("odds_on".equalsIgnoreCase(type) && !hasOddsOn(f, market)) continue;
            list.add(f);
        }
        Collections.sort(list, new Comparator<Fixture>() {
            public int compare(Fixture x, Fixture y) {
                int c;
                if (byCompetition) {
                    c = Integer.compare(cids.indexOf(x.cid), cids.indexOf(y.cid));
                    if (c == 0) c = Integer.compare(x.day, y.day);
                } else {
                    c = Integer.compare(x.day, y.day);
                    if (c == 0) c = Integer.compare(compOrder.indexOf(x.cid), compOrder.indexOf(y.cid));
                }
                if (c == 0) c = x.time.compareTo(y.time);
                return c != 0 ? c : x.mid.compareTo(y.mid);
            }
        });

        // Pages hold whole blocks (one competition, or one competition on one day), so each
        // page starts where the app's headers start anyway; nextcid is the next block's key.
        List<List<Fixture>> blocks = new ArrayList<List<Fixture>>();
        List<String> keys = new ArrayList<String>();
        for (Fixture f : list) {
            String key = byCompetition ? f.cid : f.cid + "_" + today.plusDays(f.day).format(KEY_DATE);
            if (keys.isEmpty() || !keys.get(keys.size() - 1).equals(key)) {
                keys.add(key);
                blocks.add(new ArrayList<Fixture>());
            }
            blocks.get(blocks.size() - 1).add(f);
        }
        String nextcid = param(form, "nextcid");
        int first = nextcid.isEmpty() ? 0 : keys.indexOf(nextcid);
        JsonArray matches = new JsonArray();
        String next = "";
        if (first >= 0) {
            int count = 0;
            int i = first;
            while (i < blocks.size() && (i == first
                    || (i - first < data.settings.page_max_comps && count + blocks.get(i).size() <= data.settings.page_max_matches))) {
                for (Fixture f : blocks.get(i)) matches.add(listMatch(f, market, today));
                count += blocks.get(i).size();
                i++;
            }
            if (i < blocks.size()) next = keys.get(i);
        }

        JsonObject json = new JsonObject();
        json.addProperty("nextcid", next);
        Banner banner = data.banner;
        if (banner != null) {
            json.addProperty("adimgurl", banner.img);
            json.addProperty("adtarurl", banner.target);
            json.addProperty("adwidth", banner.width);
            json.addProperty("adheight", banner.height);
            json.addProperty("adstartpos", banner.start);
            json.addProperty("adendpos", banner.end);
        }
        json.add("fbarMList", matches);
        return json;
    }

    private JsonObject listMatch(Fixture f, MarketDef market, LocalDate today) {
        Comp comp = comps.get(f.cid);
        JsonObject json = strings("mid", f.mid, "c", comp.c, "cf", comp.cf,
                "kod", today.plusDays(f.day).format(LIST_DATE), "kot", f.time,
                "h", teams.get(f.h).n, "a", teams.get(f.a).n, "sf", statsFlag(f));
        int[] pp = predictions(f, market);
        List<List<String>> prices = f.odds.get(market.mid);
        JsonArray bets = new JsonArray();
        for (int i = 0; i < market.outcomes.size() && i < prices.size(); i++) {
            Outcome o = market.outcomes.get(i);
            String of = last(prices.get(i));
            JsonObject bet = strings("lb", o.lb, "lbd", label(o.lbd, f), "pd", String.valueOf(pp[i]),
                    "od", format2(decimal(of)), "of", of, "oid", oddsId(f, market, i), "vl", String.valueOf(crowns(decimal(of), pp[i])));
            if (market.p != null) bet.addProperty("p", market.p);
            bets.add(bet);
        }
        json.add("bs", bets);
        return json;
    }

    private String statsFlag(Fixture f) {
        int min = data.settings.stats_min_results;
        return teamResults(f.h, null).size() >= min && teamResults(f.a, null).size() >= min ? "Y" : "N";
    }

    private boolean hasValue(Fixture f, MarketDef market) {
        int[] pp = predictions(f, market);
        List<List<String>> prices = f.odds.get(market.mid);
        for (int i = 0; i < prices.size() && i < pp.length; i++) {
            if (crowns(decimal(last(prices.get(i))), pp[i]) >= 1) return true;
        }
        return false;
    }

    private static boolean hasOddsOn(Fixture f, MarketDef market) {
        for (List<String> outcome : f.odds.get(market.mid)) {
            if (decimal(last(outcome)) < 2.0) return true;
        }
        return false;
    }

    /** Crowns 0-3 by how far the price beats the fair price (edge = odds x probability - 1). */
    private int crowns(double odds, int percent) {
        double edge = odds * percent / 100.0 - 1.0;
        int crowns = 0;
        for (double threshold : data.settings.value_edges) {
            if (edge >= threshold) crowns++;
        }
        return crowns;
    }

    // ---- fbar3: match details ----

    private JsonObject fbar3(Map<String, String> form) {
        Fixture f = fixtures.get(param(form, "mid"));
        MarketDef market = market(param(form, "marketid"));
        if (f == null || market == null) return error("match or market not found");
        Team home = teams.get(f.h);
        Team away = teams.get(f.a);
        JsonObject match = strings("htid", home.id, "atid", away.id, "hrt", home.rt, "art", away.rt,
                "hlf", "Y".equalsIgnoreCase(home.logo) ? "Y" : "N", "alf", "Y".equalsIgnoreCase(away.logo) ? "Y" : "N");
        List<Result> homeForm = teamResults(f.h, null);
        List<Result> awayForm = teamResults(f.a, null);
        if (!homeForm.isEmpty()) match.addProperty("hrti", String.valueOf(form(homeForm, f.h)));
        if (!awayForm.isEmpty()) match.addProperty("arti", String.valueOf(form(awayForm, f.a)));
        match.add("stats", stats(market, homeForm, f.h, awayForm, f.a));
        match.add("statsHomeAway", stats(market, teamResults(f.h, "H"), f.h, teamResults(f.a, "A"), f.a));
        int[] pp = predictions(f, market);
        for (int i = 0; i < pp.length; i++) {
            double fair = 100.0 / pp[i];
            match.addProperty("pp" + (i + 1), String.valueOf(pp[i]));
            match.addProperty("pfo" + (i + 1) + "d", format2(fair));
            match.addProperty("pfo" + (i + 1) + "f", nearestFraction(fair - 1.0));
        }
        JsonObject json = new JsonObject();
        json.add("match", match);
        return json;
    }

    private JsonObject stats(MarketDef market, List<Result> homeResults, String home, List<Result> awayResults, String away) {
        String[] labels = statLabels(market);
        int[] hc = counts(market, homeResults, home);
        int[] ac = counts(market, awayResults, away);
        JsonArray stat = new JsonArray();
        for (int i = 0; i < labels.length; i++) {
            stat.add(strings("lb", labels[i], "hcnt", String.valueOf(hc[i]), "acnt", String.valueOf(ac[i])));
        }
        JsonObject json = new JsonObject();
        json.add("stat", stat);
        json.addProperty("htotal", String.valueOf(homeResults.size()));
        json.addProperty("atotal", String.valueOf(awayResults.size()));
        return json;
    }

    private static String[] statLabels(MarketDef market) {
        if ("ou".equals(market.kind)) return new String[] {"Over " + market.p, "Under " + market.p};
        if ("btts".equals(market.kind)) return new String[] {"Yes", "No"};
        return new String[] {"Win", "Draw", "Lose"};
    }

    /** Counts, from the team's side, in the order of statLabels. */
    private static int[] counts(MarketDef market, List<Result> list, String team) {
        boolean twoWay = "ou".equals(market.kind) || "btts".equals(market.kind);
        int[] c = new int[twoWay ? 2 : 3];
        for (Result r : list) {
            int[] ft = score(r.ft);
            if ("ou".equals(market.kind)) {
                c[ft[0] + ft[1] > Double.parseDouble(market.p) ? 0 : 1]++;
            } else if ("btts".equals(market.kind)) {
                c[ft[0] > 0 && ft[1] > 0 ? 0 : 1]++;
            } else {
                int[] s = "ht1x2".equals(market.kind) ? score(r.ht) : ft;
                int diff = team.equals(r.h) ? s[0] - s[1] : s[1] - s[0];
                c[diff > 0 ? 0 : diff == 0 ? 1 : 2]++;
            }
        }
        return c;
    }

    /** Integer percentages summing to 100, one per outcome of the market. */
    private int[] predictions(Fixture f, MarketDef market) {
        double[] w;
        if ("1x2".equals(market.kind) || "dnb".equals(market.kind)) {
            double diff = Double.parseDouble(teams.get(f.h).rt) - Double.parseDouble(teams.get(f.a).rt) + data.settings.home_advantage;
            double noDraw = 1.0 / (1.0 + Math.pow(10.0, -diff / 20.0));
            double draw = 0.27 - 0.15 * Math.abs(2.0 * noDraw - 1.0);
            w = "dnb".equals(market.kind) ? new double[] {noDraw, 1.0 - noDraw}
                    : new double[] {(1.0 - draw) * noDraw, draw, (1.0 - draw) * (1.0 - noDraw)};
        } else {
            int[] hc = counts(market, teamResults(f.h, null), f.h);
            int[] ac = counts(market, teamResults(f.a, null), f.a);
            if (hc.length == 2) {
                w = new double[] {hc[0] + ac[0] + 1, hc[1] + ac[1] + 1};
            } else {
                w = new double[] {hc[0] + ac[2] + 1, hc[1] + ac[1] + 1, hc[2] + ac[0] + 1};
            }
        }
        return percentages(w);
    }

    /** Largest-remainder rounding to whole percentages summing to 100, each at least 1. */
    static int[] percentages(double[] weights) {
        double total = 0;
        for (double w : weights) total += w;
        int[] pp = new int[weights.length];
        double[] rest = new double[weights.length];
        int sum = 0;
        for (int i = 0; i < weights.length; i++) {
            double exact = weights[i] * 100.0 / total;
            pp[i] = Math.max(1, (int) Math.floor(exact));
            rest[i] = exact - Math.floor(exact);
            sum += pp[i];
        }
        while (sum != 100) {
            int pick = 0;
            for (int i = 1; i < pp.length; i++) {
                if (sum < 100 ? rest[i] > rest[pick] : pp[i] > pp[pick]) pick = i;
            }
            pp[pick] += sum < 100 ? 1 : -1;
            rest[pick] = -1;
            sum += sum < 100 ? 1 : -1;
        }
        return pp;
    }

    /** Recent form -3..3 (never 0): the average performance against the odds, doubled. */
    private int form(List<Result> list, String team) {
        double total = 0;
        int n = Math.min(list.size(), data.settings.form_last_n);
        for (int i = 0; i < n; i++) total += performance(list.get(i), team);
        return performanceScore(2.0 * total / n);
    }

    /** Points won minus the points the pre-match odds expected (about -2.7..2.7). */
    private static double performance(Result r, String team) {
        double[] p = new double[3];
        double sum = 0;
        for (int i = 0; i < 3; i++) {
            p[i] = 1.0 / decimal(r.odds.get(i));
            sum += p[i];
        }
        boolean home = team.equals(r.h);
        double win = (home ? p[0] : p[2]) / sum;
        double expected = 3.0 * win + p[1] / sum;
        int[] s = score(r.ft);
        int diff = home ? s[0] - s[1] : s[1] - s[0];
        return (diff > 0 ? 3 : diff == 0 ? 1 : 0) - expected;
    }

    private static int performanceScore(double value) {
        int score = (int) Math.round(value);
        if (score == 0) score = value >= 0 ? 1 : -1;
        return Math.max(-3, Math.min(3, score));
    }

    // ---- fbar4: past results ----

    private JsonObject fbar4(Map<String, String> form) {
        Fixture f = fixtures.get(param(form, "mid"));
        MarketDef market = market(param(form, "marketid"));
        String type = param(form, "type");
        if (f == null || market == null) return error("match or market not found");
        LocalDate today = LocalDate.now(zone(form));
        JsonArray matches = new JsonArray();
        if ("head".equalsIgnoreCase(type)) {
            for (Result r : results) {
                boolean meeting = (r.h.equals(f.h) && r.a.equals(f.a)) || (r.h.equals(f.a) && r.a.equals(f.h));
                if (meeting && matches.size() < data.settings.stats_last_n) {
                    JsonObject row = pastRow(r, f.h, market, today);
                    row.addProperty("h", teams.get(r.h).n);
                    row.addProperty("a", teams.get(r.a).n);
                    if ("ht1x2".equals(market.kind)) {
                        row.addProperty("hsr", wdl(score(r.ht), true));
                        row.addProperty("asr", wdl(score(r.ht), false));
                    } else if (!"ou".equals(market.kind) && !"btts".equals(market.kind)) {
                        row.addProperty("hsr", String.valueOf(performanceScore(performance(r, r.h))));
                        row.addProperty("asr", String.valueOf(performanceScore(performance(r, r.a))));
                    }
                    matches.add(row);
                }
            }
        } else if ("home".equalsIgnoreCase(type) || "away".equalsIgnoreCase(type)) {
            String team = "home".equalsIgnoreCase(type) ? f.h : f.a;
            for (Result r : teamResults(team, null)) matches.add(pastRow(r, team, market, today));
        }
        JsonObject json = new JsonObject();
        json.add("matches", matches);
        return json;
    }

    /** One past result seen from the given team's side, with the market's result keys. */
    private JsonObject pastRow(Result r, String team, MarketDef market, LocalDate today) {
        boolean home = team.equals(r.h);
        String opponent = home ? r.a : r.h;
        int[] ft = score(r.ft);
        int[] ht = score(r.ht);
        int ts = home ? ft[0] : ft[1];
        int os = home ? ft[1] : ft[0];
        JsonObject row = strings("c", comps.get(r.cid).c, "kod", today.plusDays(r.day).format(PAST_DATE),
                "grd", r.neutral ? "N" : home ? "H" : "A", "opp", teams.get(opponent).n, "opprt", teams.get(opponent).rt,
                "r", ts > os ? "W" : ts == os ? "D" : "L", "ftr", ft[0] > ft[1] ? "H" : ft[0] == ft[1] ? "D" : "A",
                "hs", String.valueOf(ft[0]), "as", String.valueOf(ft[1]),
                "hsht", String.valueOf(ht[0]), "asht", String.valueOf(ht[1]),
                "tsft", String.valueOf(ts), "oppsft", String.valueOf(os),
                "tsht", String.valueOf(home ? ht[0] : ht[1]), "oppsht", String.valueOf(home ? ht[1] : ht[0]),
                "oftrhd", format2(decimal(r.odds.get(0))), "oftrdd", format2(decimal(r.odds.get(1))), "oftrad", format2(decimal(r.odds.get(2))),
                "oftrhf", r.odds.get(0), "oftrdf", r.odds.get(1), "oftraf", r.odds.get(2));
        if ("ou".equals(market.kind)) {
            row.addProperty("sp", market.p);
            row.addProperty("sr", ft[0] + ft[1] > Double.parseDouble(market.p) ? "O" : "U");
        } else if ("btts".equals(market.kind)) {
            row.addProperty("sr", ft[0] > 0 && ft[1] > 0 ? "Y" : "N");
        } else if ("ht1x2".equals(market.kind)) {
            row.addProperty("sr", wdl(ht, home));
        } else {
            row.addProperty("sp", format2(decimal(r.odds.get(home ? 0 : 2))));
            row.addProperty("sr", String.valueOf(performanceScore(performance(r, team))));
        }
        return row;
    }

    private static String wdl(int[] score, boolean home) {
        int diff = home ? score[0] - score[1] : score[1] - score[0];
        return diff > 0 ? "W" : diff == 0 ? "D" : "L";
    }

    /** The team's latest stored results (newest first), optionally only at home ("H") or away ("A"). */
    private List<Result> teamResults(String team, String ground) {
        List<Result> list = new ArrayList<Result>();
        for (Result r : results) {
            if (list.size() >= data.settings.stats_last_n) break;
            boolean home = team.equals(r.h);
            if (!home && !team.equals(r.a)) continue;
            if (ground != null && (r.neutral || home != "H".equals(ground))) continue;
            list.add(r);
        }
        return list;
    }

    // ---- fbar5: odds history ----

    private JsonObject fbar5(Map<String, String> form) {
        Fixture f = fixtures.get(param(form, "mid"));
        MarketDef market = market(param(form, "marketid"));
        ZonedDateTime now = ZonedDateTime.now(zone(form)).truncatedTo(ChronoUnit.HOURS);
        JsonArray oddsList = new JsonArray();
        for (String oid : param(form, "oddsid").split(";", -1)) {
            JsonArray points = new JsonArray();
            List<String> prices = f == null || market == null ? null : pricesByOddsId(f, market, oid.trim());
            if (prices != null) {
                for (int i = 0; i < prices.size(); i++) {
                    // Movement and change use the two-decimal prices the app shows.
                    BigDecimal od = new BigDecimal(format2(decimal(prices.get(i))));
                    String om = "";
                    String oc = "";
                    if (i > 0) {
                        BigDecimal before = new BigDecimal(format2(decimal(prices.get(i - 1))));
                        om = od.compareTo(before) < 0 ? "S" : od.compareTo(before) > 0 ? "D" : "";
                        oc = od.subtract(before).multiply(BigDecimal.valueOf(100)).divide(before, 1, RoundingMode.HALF_UP).toPlainString();
                    }
                    int slot = f.upd.size() - prices.size() + i;
                    int hoursAgo = slot >= 0 ? f.upd.get(slot) : f.upd.get(0) + 24 * (-slot);
                    points.add(strings("od", od.toPlainString(), "of", prices.get(i), "om", om,
                            "ud", now.minusHours(hoursAgo).format(UPDATED), "oc", oc));
                }
            }
            oddsList.add(points);
        }
        JsonObject json = new JsonObject();
        json.add("oddsList", oddsList);
        return json;
    }

    /** The stored prices of the outcome with this odds id in the given market of the match, or null. */
    private List<String> pricesByOddsId(Fixture f, MarketDef market, String oid) {
        List<List<String>> prices = f.odds.get(market.mid);
        if (prices == null) return null;
        for (int i = 0; i < prices.size(); i++) {
            if (oddsId(f, market, i).equals(oid)) return prices.get(i);
        }
        return null;
    }

    // ---- Helpers ----

    /** Odds id: match id, market position (2 digits) and outcome number, e.g. "1001" "00" "1". */
    private String oddsId(Fixture f, MarketDef market, int outcome) {
        int position = new ArrayList<String>(markets.keySet()).indexOf(market.mid);
        return f.mid + String.format(Locale.ROOT, "%02d", position) + (outcome + 1);
    }

    private MarketDef market(String marketId) {
        if (marketId.isEmpty()) return markets.values().iterator().next();
        return markets.get(marketId);
    }

    private ZoneId zone(Map<String, String> form) {
        try {
            return ZoneId.of(param(form, "tz_code"));
        } catch (RuntimeException ex) {
            return ZoneId.of(data.settings.default_tz);
        }
    }

    private String label(String template, Fixture f) {
        return template.replace("{home}", teams.get(f.h).n).replace("{away}", teams.get(f.a).n);
    }

    private static int[] score(String score) {
        String[] parts = score.split("-");
        return new int[] {Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim())};
    }

    /** Decimal odds of a fractional price "n/d": 1 + n/d. */
    static double decimal(String fraction) {
        String[] parts = fraction.split("/");
        return 1.0 + Double.parseDouble(parts[0].trim()) / Double.parseDouble(parts[1].trim());
    }

    static String format2(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String nearestFraction(double value) {
        String best = LADDER[0];
        for (String fraction : LADDER) {
            if (Math.abs(decimal(fraction) - 1.0 - value) < Math.abs(decimal(best) - 1.0 - value)) best = fraction;
        }
        return best;
    }

    private static String last(List<String> list) {
        return list.get(list.size() - 1);
    }

    private static String nz(String value) {
        return value == null ? "" : value;
    }

    private static JsonObject strings(String... keyValues) {
        JsonObject json = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) json.addProperty(keyValues[i], keyValues[i + 1]);
        }
        return json;
    }
}
