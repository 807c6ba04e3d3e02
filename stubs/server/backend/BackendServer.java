/*
 * Test stand-in for the app's backend (the PHP endpoints under https://*.example/admin/) and for
 * Google's Directions API, neither of which can be had here.
 *
 * The app's URLs stay as they are: start() runs an HTTP proxy and a TLS tunnel on 127.0.0.1
 * (MockWebServer), points http(s).proxyHost/Port at them and makes HttpsURLConnection and the
 * default trust store trust the stand-in's own certificate. Every reply is computed from the
 * request and from data.json beside this file; logins, registrations and feedback change the
 * state for the rest of the run.
 */
package backend;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BackendServer {

    /** A request the stand-in received: method, absolute URL and body (form posts: the raw form). */
    public record Received(String method, String url, String body) {
        /** The body decoded as an url-encoded form. */
        public Map<String, String> form() {
            return decodeForm(body);
        }
    }

    /** A feedback posted to android_feedback.php. */
    public record Feedback(String feedback, String cid, String email) {
    }

    public static final String ADMIN_CID = "1";
    public static final String DATA_FILE = "stubs/server/backend/data.json";

    private static final String[] ROW_FIELDS = {"journey_ID", "rake_id", "curr_loc", "curr_status",
            "date_time", "origin", "destination", "dep_origin", "ETA", "division"};
    private static final String[] PROPERTIES = {"http.proxyHost", "http.proxyPort",
            "https.proxyHost", "https.proxyPort", "javax.net.ssl.trustStore", "javax.net.ssl.trustStoreType"};
    private static final Logger SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());
    private static BackendServer current;

    private final MockWebServer http = new MockWebServer();
    private final MockWebServer https = new MockWebServer();
    private final JSONObject data;
    private final List<JSONObject> people = new ArrayList<>();
    private final List<JSONObject> journeys = new ArrayList<>();
    private final List<Received> requests = new CopyOnWriteArrayList<>();
    private final List<Feedback> feedback = new CopyOnWriteArrayList<>();
    private final Map<String, String> savedProperties = new LinkedHashMap<>();
    private SSLSocketFactory savedFactory;
    private volatile boolean offline;

    private BackendServer(JSONObject data) throws JSONException {
        this.data = data;
        people.add(data.getJSONObject("admin"));
        JSONArray customers = data.getJSONArray("customers");
        for (int i = 0; i < customers.length(); i++) {
            people.add(customers.getJSONObject(i));
        }
        JSONArray list = data.getJSONArray("journeys");
        for (int i = 0; i < list.length(); i++) {
            journeys.add(list.getJSONObject(i));
        }
        // newest first, as the lists show them
        journeys.sort(Comparator.comparing((JSONObject j) -> j.optString("date_time")).reversed());
    }

    /** Starts a fresh stand-in (the data file as it is, no requests, no feedback); stops a running one. */
    public static synchronized BackendServer start() throws IOException {
        if (current != null) {
            current.stop();
        }
        BackendServer server;
        try {
            server = new BackendServer(new JSONObject(readData()));
        } catch (JSONException e) {
            throw new IOException("bad " + DATA_FILE, e);
        }
        server.open();
        current = server;
        return server;
    }

    private void open() throws IOException {
        SERVER_LOG.setLevel(Level.WARNING); // not a line per request
        HeldCertificate certificate = new HeldCertificate.Builder()
                .commonName("backend stand-in")
                .addSubjectAlternativeName("portal.example")
                .addSubjectAlternativeName("tracking.example")
                .addSubjectAlternativeName("tracking-portal.example")
                .addSubjectAlternativeName("rail-tracker.example")
                .addSubjectAlternativeName("routes.example")
                .addSubjectAlternativeName("maps.googleapis.com")
                .build();
        HandshakeCertificates serverCertificates = new HandshakeCertificates.Builder()
                .heldCertificate(certificate)
                .build();
        HandshakeCertificates clientCertificates = new HandshakeCertificates.Builder()
                .addTrustedCertificate(certificate.certificate())
                .build();

        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        http.setDispatcher(new Handler(false));
        http.start(loopback, 0);
        https.setDispatcher(new Handler(true));
        https.useHttps(serverCertificates.sslSocketFactory(), true);
        https.start(loopback, 0);

        for (String name : PROPERTIES) {
            savedProperties.put(name, System.getProperty(name));
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(http.getPort()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(https.getPort()));
        savedFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(clientCertificates.sslSocketFactory());
        // Retrofit's client builds its trust from the default trust store: make that one trust us too
        try {
            KeyStore trusted = KeyStore.getInstance("JKS");
            trusted.load(null, null);
            trusted.setCertificateEntry("backend", certificate.certificate());
            Path file = Files.createTempFile("backend", ".jks");
            file.toFile().deleteOnExit();
            try (OutputStream out = Files.newOutputStream(file)) {
                trusted.store(out, new char[0]);
            }
            System.setProperty("javax.net.ssl.trustStore", file.toString());
            System.setProperty("javax.net.ssl.trustStoreType", "JKS");
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** Stops both servers and puts the proxy and trust store properties and the default socket factory back. */
    public void stop() {
        synchronized (BackendServer.class) { // not the instance: a request being answered holds that
            for (Map.Entry<String, String> e : savedProperties.entrySet()) {
                if (e.getValue() == null) {
                    System.clearProperty(e.getKey());
                } else {
                    System.setProperty(e.getKey(), e.getValue());
                }
            }
            savedProperties.clear();
            if (savedFactory != null) {
                HttpsURLConnection.setDefaultSSLSocketFactory(savedFactory);
                savedFactory = null;
            }
            try {
                http.shutdown();
                https.shutdown();
            } catch (IOException e) {
                // already closed
            }
            if (current == this) {
                current = null;
            }
        }
    }

    // ---- state a test can read or change ----

    public synchronized String appVersion() {
        return data.optString("AppVersion");
    }

    public synchronized void setAppVersion(String version) {
        try {
            data.put("AppVersion", version);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The feedback received so far, oldest first. */
    public List<Feedback> feedback() {
        return Collections.unmodifiableList(feedback);
    }

    /** The requests received so far (not the CONNECTs), oldest first. */
    public List<Received> requests() {
        return Collections.unmodifiableList(requests);
    }

    /** When true the stand-in answers nothing: connections are closed without a reply. */
    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    /** The e-mail on record for a CID (admin or customer), or null. */
    public synchronized String emailOf(String cid) {
        for (JSONObject p : people) {
            if (p.optString("cid").equals(cid)) {
                return p.optString("email");
            }
        }
        return null;
    }

    // ---- serving ----

    private final class Handler extends Dispatcher {
        private final boolean tunnel;

        Handler(boolean tunnel) {
            this.tunnel = tunnel;
        }

        @Override
        public MockResponse peek() {
            if (offline) {
                return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START);
            }
            // the tunnel server reads CONNECT first, then upgrades the socket to TLS
            return new MockResponse().setSocketPolicy(tunnel ? SocketPolicy.UPGRADE_TO_SSL_AT_END : SocketPolicy.KEEP_OPEN);
        }

        @Override
        public MockResponse dispatch(RecordedRequest request) {
            if (request.getPath() == null) {
                return new MockResponse(); // bookkeeping for a connection dropped at start
            }
            if (offline) {
                return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST);
            }
            if ("CONNECT".equals(request.getMethod())) {
                return tunnel ? new MockResponse().clearHeaders().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END)
                        : new MockResponse().setResponseCode(405);
            }
            // a proxied request line carries the absolute URL (getPath() keeps only its start)
            String line = request.getRequestLine();
            String path = line.substring(line.indexOf(' ') + 1, line.lastIndexOf(' '));
            String url = path.startsWith("/") ? (tunnel ? "https://" : "http://") + request.getHeader("Host") + path : path;
            String body = request.getBody().readUtf8();
            requests.add(new Received(request.getMethod(), url, body));
            try {
                return answer(url, body);
            } catch (JSONException | RuntimeException e) {
                return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
            }
        }
    }

    private synchronized MockResponse answer(String url, String body) throws JSONException {
        int schemeEnd = url.indexOf("://");
        String rest = schemeEnd < 0 ? url : url.substring(schemeEnd + 3);
        int slash = rest.indexOf('/');
        String host = (slash < 0 ? rest : rest.substring(0, slash)).toLowerCase();
        if (host.indexOf(':') >= 0) {
            host = host.substring(0, host.indexOf(':'));
        }
        String path = slash < 0 ? "/" : rest.substring(slash);
        String query = "";
        int q = path.indexOf('?');
        if (q >= 0) {
            query = path.substring(q + 1);
            path = path.substring(0, q);
        }
        List<String> seg = new ArrayList<>();
        for (String s : path.split("/", -1)) {
            seg.add(decode(s));
        }
        // seg: "", "admin", "<name>.php", arguments...

        if (host.equals("maps.googleapis.com") && path.equals("/maps/api/directions/json")) {
            return json(directions(decodeForm(query)));
        }
        if (!host.endsWith(".example") || seg.size() < 3 || !seg.get(1).equals("admin")) {
            return notFound();
        }
        String endpoint = seg.get(2);
        List<String> args = seg.subList(3, seg.size());
        switch (endpoint) {
            case "android_login.php":
                return text(login(decodeForm(body)));
            case "android_forgot.php":
                return text(findPerson(arg(args, 0)) != null ? "1" : "0");
            case "android_register.php":
                return text(register(pairs(args)));
            case "android_version.php":
                return json(list(List.of(new JSONObject().put("AppVersion", data.optString("AppVersion")))));
            case "android_home_search.php":
            case "android_tracking_search.php":
                return json(rows(search(arg(args, 0), arg(args, 1), arg(args, 2))));
            case "android_tracking_dates.php":
                return json(rows(betweenDates(arg(args, 0), arg(args, 1), arg(args, 2))));
            case "android_tracking_list.php":
                return json(rows(page(arg(args, 0), arg(args, 1), arg(args, 2))));
            case "android_tracking_running.php":
                return json(rows(running(journeysOf(pairs(args).get("CID")))));
            case "android_tracking_running_admin.php":
                return json(rows(ADMIN_CID.equals(pairs(args).get("CID")) ? running(journeys) : List.of()));
            case "android_containers.php":
                return json(containers(arg(args, 0), arg(args, 1)));
            case "android_tracking_single.php":
                return json(tracking(arg(args, 0)));
            case "android_map_live_route.php":
                return json(liveRoute(pairs(args).get("jid")));
            case "android_feedback.php":
                return text(storeFeedback(decodeForm(body)));
            default:
                return notFound();
        }
    }

    // ---- accounts ----

    private String login(Map<String, String> form) throws JSONException {
        JSONObject person = findPerson(form.get("email"));
        String password = form.get("password");
        if (person == null || !person.has("password") || password == null
                || !person.getString("password").equals(password)) {
            return "0";
        }
        if (form.get("token") != null) {
            person.put("token", form.get("token"));
        }
        return person.getString("cid");
    }

    private String register(Map<String, String> args) throws JSONException {
        String mobile = args.get("mobile");
        String email = args.get("email");
        String password = unhex(args.get("pwd"));
        if (mobile == null || email == null || password == null) {
            return "0";
        }
        JSONObject person = findPerson(email);
        if (person != null && person.has("password")) {
            return "2";
        }
        if (person == null || ADMIN_CID.equals(person.optString("cid")) || !mobile.equals(person.optString("mobile"))) {
            return "0";
        }
        person.put("password", password);
        return "1";
    }

    private JSONObject findPerson(String email) {
        if (email == null) {
            return null;
        }
        for (JSONObject p : people) {
            if (p.optString("email").equalsIgnoreCase(email.trim())) {
                return p;
            }
        }
        return null;
    }

    private String storeFeedback(Map<String, String> form) {
        String text = form.getOrDefault("feedback", "").trim();
        if (text.isEmpty()) {
            return "Please write your feedback";
        }
        feedback.add(new Feedback(text, form.getOrDefault("cid", ""), form.getOrDefault("email", "")));
        return "Thank you, your feedback has been received";
    }

    // ---- journeys ----

    /** The customer's journeys; the admin's CID sees them all. */
    private List<JSONObject> journeysOf(String cid) {
        if (ADMIN_CID.equals(cid)) {
            return journeys;
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject j : journeys) {
            if (j.optString("cid").equals(cid)) {
                out.add(j);
            }
        }
        return out;
    }

    private List<JSONObject> search(String kind, String value, String cid) throws JSONException {
        List<JSONObject> scope = cid == null || cid.isEmpty() ? journeys : journeysOf(cid);
        List<JSONObject> out = new ArrayList<>();
        if (value == null) {
            return out;
        }
        for (JSONObject j : scope) {
            if ("JID".equals(kind) && j.getString("journey_ID").equalsIgnoreCase(value.trim())) {
                out.add(j);
            } else if ("CNo".equals(kind)) {
                JSONArray containers = j.getJSONArray("containers");
                for (int i = 0; i < containers.length(); i++) {
                    if (containers.getJSONObject(i).getString("container_No").equalsIgnoreCase(value.trim())) {
                        out.add(j);
                        break;
                    }
                }
            }
        }
        return out;
    }

    private List<JSONObject> betweenDates(String from, String to, String cid) {
        List<JSONObject> out = new ArrayList<>();
        if (from == null || to == null) {
            return out;
        }
        for (JSONObject j : journeysOf(cid)) {
            String day = j.optString("date_time");
            day = day.length() >= 10 ? day.substring(0, 10) : day;
            if (day.compareTo(from) >= 0 && day.compareTo(to) <= 0) {
                out.add(j);
            }
        }
        return out;
    }

    private List<JSONObject> page(String cid, String offset, String count) {
        List<JSONObject> all = journeysOf(cid);
        try {
            int from = Math.max(0, Integer.parseInt(offset));
            int size = Math.max(0, Integer.parseInt(count));
            return all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()));
        } catch (NumberFormatException e) {
            return List.of();
        }
    }

    private static List<JSONObject> running(List<JSONObject> list) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject j : list) {
            if (j.optBoolean("running")) {
                out.add(j);
            }
        }
        return out;
    }

    private JSONObject find(String jid) {
        for (JSONObject j : journeys) {
            if (j.optString("journey_ID").equals(jid)) {
                return j;
            }
        }
        return null;
    }

    private JSONObject containers(String jid, String cid) throws JSONException {
        JSONObject j = find(jid);
        List<JSONObject> out = new ArrayList<>();
        boolean visible = j != null && (cid == null || cid.isEmpty() || ADMIN_CID.equals(cid) || j.optString("cid").equals(cid));
        if (visible) {
            JSONArray list = j.getJSONArray("containers");
            for (int i = 0; i < list.length(); i++) {
                out.add(list.getJSONObject(i));
            }
        }
        return list(out);
    }

    private JSONObject tracking(String jid) throws JSONException {
        JSONObject j = find(jid);
        List<JSONObject> out = new ArrayList<>();
        if (j != null) {
            JSONArray list = j.getJSONArray("tracking");
            for (int i = 0; i < list.length(); i++) {
                JSONObject t = list.getJSONObject(i);
                out.add(new JSONObject()
                        .put("curr_loc", t.getString("curr_loc"))
                        .put("curr_status", t.getString("curr_status"))
                        .put("date_time", t.getString("date_time"))
                        .put("departure", j.getString("dep_origin"))
                        .put("ETA", t.optString("ETA", j.getString("ETA"))));
            }
        }
        return list(out);
    }

    private JSONObject liveRoute(String jid) throws JSONException {
        JSONObject j = find(jid);
        if (j == null) {
            return new JSONObject().put("success", "0").put("stations", "0").put("data", new JSONArray());
        }
        JSONArray stations = j.getJSONArray("stations");
        JSONArray out = new JSONArray();
        for (int i = 0; i < stations.length(); i++) {
            JSONObject s = stations.getJSONObject(i);
            out.put(new JSONObject().put("title", s.getString("title")).put("desc", s.getString("desc"))
                    .put("lat", s.getString("lat")).put("lng", s.getString("lng")));
        }
        // "stations" is the index of the last reached station
        return new JSONObject().put("success", "1").put("stations", String.valueOf(j.getInt("reached") - 1)).put("data", out);
    }

    // ---- Directions API ----

    private static JSONObject directions(Map<String, String> query) throws JSONException {
        List<double[]> points = new ArrayList<>();
        try {
            if (query.get("origin") == null || query.get("destination") == null) {
                throw new IllegalArgumentException();
            }
            points.add(latLng(query.get("origin")));
            for (String w : query.getOrDefault("waypoints", "").split("\\|")) {
                if (!w.isEmpty() && !w.startsWith("optimize:")) {
                    points.add(latLng(w));
                }
            }
            points.add(latLng(query.get("destination")));
        } catch (IllegalArgumentException e) {
            return new JSONObject().put("routes", new JSONArray()).put("status", "NOT_FOUND");
        }
        JSONArray legs = new JSONArray();
        JSONArray order = new JSONArray();
        for (int i = 0; i + 1 < points.size(); i++) {
            double[] a = points.get(i);
            double[] b = points.get(i + 1);
            long metres = Math.round(distance(a, b));
            JSONObject dist = new JSONObject().put("text", (metres / 1000) + " km").put("value", metres);
            JSONObject step = new JSONObject().put("distance", dist)
                    .put("start_location", location(a)).put("end_location", location(b))
                    .put("travel_mode", "DRIVING")
                    .put("polyline", new JSONObject().put("points", encodePolyline(List.of(a, b))));
            legs.put(new JSONObject().put("distance", dist)
                    .put("start_location", location(a)).put("end_location", location(b))
                    .put("steps", new JSONArray().put(step)));
            if (i + 2 < points.size()) {
                order.put(i);
            }
        }
        JSONObject route = new JSONObject().put("summary", "").put("legs", legs)
                .put("overview_polyline", new JSONObject().put("points", encodePolyline(points)))
                .put("waypoint_order", order);
        return new JSONObject().put("routes", new JSONArray().put(route)).put("status", "OK");
    }

    private static double[] latLng(String text) {
        String[] parts = text.trim().split(",");
        if (parts.length != 2) {
            throw new IllegalArgumentException(text);
        }
        return new double[] {Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
    }

    private static JSONObject location(double[] p) throws JSONException {
        return new JSONObject().put("lat", p[0]).put("lng", p[1]);
    }

    private static double distance(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** Google's encoded polyline format: rounded to 1e-5 degrees, deltas, 5-bit chunks. */
    public static String encodePolyline(List<double[]> points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0;
        long lastLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5);
            long lng = Math.round(p[1] * 1e5);
            encodeValue(lat - lastLat, out);
            encodeValue(lng - lastLng, out);
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    private static void encodeValue(long value, StringBuilder out) {
        long v = value < 0 ? ~(value << 1) : value << 1;
        while (v >= 0x20) {
            out.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        out.append((char) (v + 63));
    }

    // ---- helpers ----

    private static JSONObject list(List<JSONObject> items) throws JSONException {
        JSONArray array = new JSONArray();
        for (JSONObject item : items) {
            array.put(item);
        }
        return new JSONObject().put("data", array);
    }

    /** Journeys as the lists send them: their string fields only. */
    private static JSONObject rows(List<JSONObject> items) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject j : items) {
            JSONObject row = new JSONObject();
            for (String field : ROW_FIELDS) {
                row.put(field, j.optString(field));
            }
            out.add(row);
        }
        return list(out);
    }

    private static MockResponse json(JSONObject body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body.toString());
    }

    private static MockResponse text(String body) {
        return new MockResponse().setHeader("Content-Type", "text/html; charset=UTF-8").setBody(body);
    }

    private static MockResponse notFound() {
        return new MockResponse().setResponseCode(404).setHeader("Content-Type", "text/html; charset=UTF-8")
                .setBody("Not Found");
    }

    private static String arg(List<String> args, int index) {
        return index < args.size() ? args.get(index) : null;
    }

    /** Path arguments as name/value pairs: mobile/{m}/email/{e} -> {mobile=m, email=e}. */
    private static Map<String, String> pairs(List<String> args) {
        Map<String, String> out = new LinkedHashMap<>();
        for (int i = 0; i + 1 < args.size(); i += 2) {
            out.put(args.get(i), args.get(i + 1));
        }
        return out;
    }

    private static String unhex(String hex) {
        if (hex == null || hex.isEmpty()) {
            return null;
        }
        try {
            byte[] bytes = new BigInteger(hex, 16).toByteArray();
            int length = (hex.length() + 1) / 2; // "%x" drops a leading zero
            byte[] exact = new byte[length];
            int copy = Math.min(length, bytes.length);
            System.arraycopy(bytes, bytes.length - copy, exact, length - copy, copy);
            return new String(exact, StandardCharsets.UTF_8);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    static Map<String, String> decodeForm(String body) {
        Map<String, String> out = new LinkedHashMap<>();
        if (body == null || body.isEmpty()) {
            return out;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                out.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                out.put(name, value);
            }
        }
        return out;
    }

    /** data.json from the source tree (tests run from the project root), else from the class path. */
    private static String readData() throws IOException {
        Path file = Paths.get(System.getProperty("user.dir"), DATA_FILE);
        if (Files.isRegularFile(file)) {
            return Files.readString(file, StandardCharsets.UTF_8);
        }
        try (InputStream in = BackendServer.class.getResourceAsStream("data.json")) {
            if (in == null) {
                throw new IOException("no " + DATA_FILE + " under " + System.getProperty("user.dir"));
            }
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
