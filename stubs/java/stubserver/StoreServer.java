// Stand-in for the store's API servers (api.store.example, api.service.example, api.albumstore.example,
// api.shop.example and the gift/detail web pages): a JDK HttpServer on 127.0.0.1:80 and an HttpsServer on :443
// (PKCS12 key pair named by -Dstub.keystore, password changeit). Catalogue from StoreData; accounts, codes,
// favourites, orders and gifts live in memory. SMS / e-mail codes are printed to the log ("[stub-sms]").
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.function.UnaryOperator;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StoreServer implements HttpHandler {
    static boolean started;
    static final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
    static final Map<String, String> codes = new HashMap<String, String>(), sent = new HashMap<String, String>();
    static final Map<String, Order> orders = new LinkedHashMap<String, Order>();
    static final List<Gift> gifts = new ArrayList<Gift>();
    static final Map<Integer, Integer> versions = new HashMap<Integer, Integer>(); // album -> version (default 1)
    static final Random random = new Random();
    static int seq = 1000;
    static final Set<String> plain = new HashSet<String>(); // paths asked over http, not https

    static class User {
        int id;
        String name, phone, pwd, nick, auth, type, device, profile = "", created;
        int tickets;
        final Map<Integer, String> favs = new LinkedHashMap<Integer, String>();
        final Map<Integer, Integer> copies = new LinkedHashMap<Integer, Integer>();
        final Map<Integer, String> bought = new LinkedHashMap<Integer, String>();
        final Map<Integer, Integer> fetched = new HashMap<Integer, Integer>(); // album -> version downloaded
        final List<String> pushIds = new ArrayList<String>();
    }

    static class Order {
        String sn, kind, pid, code, created;
        int id, user, album, num, tickets, amount;
        boolean paid, deleted;
    }

    static class Gift {
        int id, user, album, num, sends;
        String code, other = "", sn, created;
        final Map<Integer, String> receivers = new LinkedHashMap<Integer, String>();
    }

    static class Err extends RuntimeException {
        final int code;
        final JsonObject data;

        Err(int code, String message) {
            this(code, message, new JsonObject());
        }

        Err(int code, String message, JsonObject data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    public static synchronized void start() {
        if (started) return;
        // Started from a daemon thread so that the servers' dispatcher threads are daemons too.
        final Exception[] failed = new Exception[1];
        Thread boot = new Thread(new Runnable() {
            public void run() {
                try {
                    boot();
                } catch (Exception e) {
                    failed[0] = e;
                }
            }
        }, "stub-server-boot");
        boot.setDaemon(true);
        boot.start();
        try {
            boot.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (failed[0] != null) throw new IllegalStateException("stub server failed to start", failed[0]);
        started = true;
    }

    private static void boot() throws Exception {
        StoreData.load();
        // Only this account exists at start; every other account is created through /user/reg.
        addUser("tester@example.com", "13800000000", "secret1", "Tester", "E");
        StoreServer handler = new StoreServer();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1",
                Integer.getInteger("stub.http.port", 80)), 50);
        serve(http, handler);
        String ks = System.getProperty("stub.keystore");
        if (ks != null) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            FileInputStream in = new FileInputStream(ks);
            store.load(in, "changeit".toCharArray());
            in.close();
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(store, "changeit".toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            // Sets up the JDK's TLS tables now, while its own providers serve them: once Robolectric has put
            // Conscrypt first, their first use fails (ECFieldF2m) and no https call gets an answer.
            ssl.createSSLEngine();
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1",
                    Integer.getInteger("stub.https.port", 443)), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            serve(https, handler);
        }
    }

    private static void serve(HttpServer server, HttpHandler handler) {
        server.createContext("/", handler);
        server.setExecutor(Executors.newCachedThreadPool(new java.util.concurrent.ThreadFactory() {
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }
        }));
        server.start();
    }

    /** The payment provider's server notification: the only way an order becomes paid. */
    public static synchronized void paymentNotified(String orderNo) {
        Order o = orders.get(orderNo);
        if (o == null || o.paid) return;
        o.paid = true;
        User u = users.get(o.user);
        if ("ticket".equals(o.kind)) {
            u.tickets += o.tickets;
        } else if ("gift".equals(o.kind)) {
            newGift(u, o.album, o.num, o.sn, o.code);
        } else {
            own(u, o.album, o.num);
        }
    }

    /** The store publishes a new version of an album: owners who downloaded an older one are told to update. */
    public static synchronized void albumChanged(int album) {
        versions.put(album, version(album) + 1);
    }

    static int version(int album) {
        Integer v = versions.get(album);
        return v == null ? 1 : v;
    }

    public static synchronized String lastCode(String name) {
        return sent.get(name);
    }

    /** The push ids the server keeps for an account (push/addpushuser, push/delpushuser). */
    public static synchronized List<String> pushIds(String name) {
        return new ArrayList<String>(find(name).pushIds);
    }

    /** Whether a path was ever asked over plain http. */
    public static synchronized boolean servedPlain(String path) {
        return plain.contains(path);
    }

    static User addUser(String name, String phone, String pwd, String nick, String type) {
        User u = new User();
        u.id = 100001 + users.size();
        u.name = name;
        u.phone = phone;
        u.pwd = pwd;
        u.nick = nick;
        u.type = type;
        u.auth = Long.toHexString(random.nextLong());
        u.created = now();
        users.put(u.id, u);
        return u;
    }

    static void own(User u, int album, int num) {
        Integer n = u.copies.get(album);
        u.copies.put(album, (n == null ? 0 : n) + num);
        u.bought.put(album, now());
    }

    static Gift newGift(User u, int album, int num, String sn, String code) {
        Gift g = new Gift();
        g.id = gifts.size() + 1;
        g.user = u.id;
        g.album = album;
        g.num = num;
        g.sn = sn;
        g.code = code;
        g.created = now();
        gifts.add(g);
        return g;
    }

    static String giftCode() {
        return "G" + Long.toString(Math.abs(random.nextLong()), 36).substring(0, 8).toUpperCase();
    }

    static Order newOrder(User u, String kind, int album, int num, int amount) {
        Order o = new Order();
        o.id = ++seq;
        o.sn = "SN" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + o.id;
        o.kind = kind;
        o.user = u.id;
        o.album = album;
        o.num = num;
        o.amount = amount;
        o.created = now();
        orders.put(o.sn, o);
        return o;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    @Override
    public void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath().toLowerCase();
            if (!(ex instanceof HttpsExchange)) {
                synchronized (StoreServer.class) {
                    plain.add(path);
                }
            }
            String query = ex.getRequestURI().getRawQuery();
            byte[] in = ex.getRequestBody().readAllBytes();
            String body = new String(in, "UTF-8");
            Map<String, String> form = form(query);
            if (!body.startsWith("--")) form.putAll(form(body));
            int slash = path.lastIndexOf('/');
            String file = path.substring(slash + 1).replaceAll("\\.\\w+$", "");
            if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", StoreData.png(file));
                return;
            }
            if (path.startsWith("/audio/")) {
                send(ex, 200, "audio/wav", StoreData.wav());
                return;
            }
            if (path.endsWith(".html") || path.endsWith(".php")) {
                send(ex, 200, "text/html; charset=utf-8", page(path, file, form).getBytes("UTF-8"));
                return;
            }
            String params = form.get("params");
            JsonObject req = new JsonObject();
            try {
                if (params != null) req = JsonParser.parseString(params).getAsJsonObject();
            } catch (RuntimeException e) {
                // an unreadable envelope is answered as one without data
            }
            JsonObject d = req.has("data") && req.get("data").isJsonObject() ? req.getAsJsonObject("data")
                    : new JsonObject();
            if (path.equals("/apporder/download")) {
                download(ex, d);
                return;
            }
            JsonObject reply = new JsonObject(), data;
            int code = 200;
            String message = "success";
            UnaryOperator<String> change = null;
            try {
                synchronized (StoreServer.class) {
                    change = changes.remove(path);
                    data = api(path, d, req);
                }
            } catch (Err e) {
                code = e.code;
                message = e.getMessage();
                data = e.data;
            }
            System.out.println("[stub-server] " + path + " " + d + " -> " + code + " " + message);
            reply.addProperty("code", code);
            reply.addProperty("message", message);
            reply.addProperty("time", now());
            reply.add("data", data);
            String text = change == null ? reply.toString() : change.apply(reply.toString());
            send(ex, 200, "application/json; charset=utf-8", text.getBytes("UTF-8"));
        } catch (Throwable e) {
            e.printStackTrace();
            try {
                send(ex, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
            } catch (Exception ignored) {
                ex.close();
            }
        }
    }

    static Map<String, String> form(String s) throws Exception {
        Map<String, String> m = new HashMap<String, String>();
        if (s == null || s.isEmpty()) return m;
        for (String kv : s.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) m.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
        }
        return m;
    }

    static void send(HttpExchange ex, int status, String type, byte[] b) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        OutputStream out = ex.getResponseBody();
        out.write(b);
        out.close();
    }

    // The album zip for the shelf: only for an owner; honours "Range: bytes=N-" for resumed downloads.
    static void download(HttpExchange ex, JsonObject d) throws Exception {
        byte[] zip;
        synchronized (StoreServer.class) {
            User u = users.get(i(d, "user_id"));
            int album = i(d, "album_id");
            // Only an account that owns a copy gets the zip. Anyone else gets a plain-text 403
            // rather than the JSON envelope the other API paths answer with.
            if (u == null || !u.auth.equals(s(d, "authcode")) || !u.copies.containsKey(album)) {
                send(ex, 403, "text/plain", "not owned".getBytes());
                return;
            }
            zip = StoreData.zip(album);
            u.fetched.put(album, version(album));
        }
        String range = ex.getRequestHeaders().getFirst("Range");
        // Only the start of a Range header is used. For bytes=100-200, from becomes 100 and the
        // whole rest of the zip is sent, because the end offset is ignored.
        int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D*(\\d+)-.*", "$1"));
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (from > 0 && from >= zip.length) {
            send(ex, 416, "application/zip", new byte[0]);
        } else if (from > 0) {
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (zip.length - 1) + "/" + zip.length);
            send(ex, 206, "application/zip", java.util.Arrays.copyOfRange(zip, from, zip.length));
        } else {
            send(ex, 200, "application/zip", zip);
        }
    }

    // Web pages the app links to: gift claim page (give.php), album detail pages and plain info pages.
    static String page(String path, String file, Map<String, String> f) {
        String text;
        synchronized (StoreServer.class) {
            if (path.endsWith("give.php")) {
                String code = f.containsKey("ucocde") ? f.get("ucocde") : "";
                text = "<form method='post' action='give.php'><input type='hidden' name='ucocde' value='" + code
                        + "'>Account <input name='name'> Password <input name='pwd' type='password'>"
                        + " <button>Claim</button></form>";
                if (f.containsKey("name")) {
                    try {
                        User u = find(f.get("name"));
                        if (u == null || !u.pwd.equals(f.get("pwd"))) throw new Err(1001, "Wrong account or password");
                        claim(u, code);
                        text = "Claimed: the album is now on your shelf.";
                    } catch (Err e) {
                        text = e.getMessage() + "<br>" + text;
                    }
                }
            } else if (path.startsWith("/detail/")) {
                JsonObject a = StoreData.album(file.matches("\\d+") ? Integer.parseInt(file) : 0);
                text = a == null ? "No such album" : a.get("album_name").getAsString() + " - "
                        + a.get("album_author").getAsString() + "<br><img src='" + a.get("album_cover_pic_500").getAsString() + "'>";
            } else {
                text = "Record store: " + file;
            }
        }
        return "<html><body>" + text + "</body></html>";
    }

    static void claim(User u, String code) {
        Gift g = gift(code);
        if (g.user == u.id) throw new Err(1033, "You cannot claim your own gift");
        if (g.receivers.containsKey(u.id)) throw new Err(1034, "You have already claimed this gift");
        if (g.sends >= g.num) throw new Err(1035, "This gift has been claimed");
        g.sends++;
        g.receivers.put(u.id, now());
        own(u, g.album, 1);
    }

    static Gift gift(String code) {
        for (Gift g : gifts) if (g.code.equalsIgnoreCase(String.valueOf(code))) return g;
        throw new Err(1030, "No such gift");
    }

    static JsonObject api(String path, JsonObject d, JsonObject req) throws Exception {
        User u;
        String name = s(d, "name");
        switch (path) {
        case "/user/login":
            u = find(name);
            if (u == null || !u.pwd.equals(s(d, "pwd"))) throw new Err(1001, "Wrong account or password");
            u.device = s(d, "d_id");
            return user(u);
        case "/user/sendsms": {
            String type = s(d, "type");
            if (name.isEmpty()) throw new Err(1002, "Please enter a phone number or e-mail address");
            if (find(name) != null && !"R".equals(type)) throw new Err(1003, "This account already exists");
            if (find(name) == null && "R".equals(type)) throw new Err(1005, "No account with this name");
            if ("O".equals(type)) return new JsonObject();
            // No SMS or e-mail goes out. The code is kept in codes, which reg and resetpasswd
            // clear once it is used, and in sent, which keeps it for lastCode.
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(name, code);
            sent.put(name, code);
            System.out.println("[stub-sms] code for " + name + ": " + code);
            return o("name", name);
        }
        case "/user/checkcode":
            return o("sign", codeOk(d));
        case "/user/reg":
            if (find(name) != null) throw new Err(1003, "This account already exists");
            if (!codeOk(d)) throw new Err(1004, "Wrong verification code");
            if (s(d, "pwd").isEmpty()) throw new Err(1006, "Please enter a password");
            codes.remove(name);
            u = "S".equals(s(d, "stype")) ? addUser(name, name, s(d, "pwd"), s(d, "nikename"), "S")
                    : addUser(name, "", s(d, "pwd"), s(d, "nikename"), "E");
            return user(u);
        case "/user/resetpasswd":
            u = find(name);
            if (u == null) throw new Err(1005, "No account with this name");
            if (!codeOk(d)) throw new Err(1004, "Wrong verification code");
            if (s(d, "pwd").isEmpty()) throw new Err(1006, "Please enter a password");
            codes.remove(name);
            u.pwd = s(d, "pwd");
            return new JsonObject();
        case "/user/editinfo":
            u = auth(d);
            if (s(d, "nikename").trim().isEmpty()) throw new Err(1007, "Please enter a nickname");
            u.nick = s(d, "nikename").trim();
            return user(u);
        case "/user/editpasswd":
            u = auth(d);
            if (!u.pwd.equals(s(d, "oldpwd"))) throw new Err(1008, "The old password is wrong");
            if (s(d, "pwd").isEmpty()) throw new Err(1006, "Please enter a password");
            u.pwd = s(d, "pwd");
            u.device = s(d, "d_id");
            return user(u);
        case "/user/getinfo":
            return user(auth(d));
        case "/user/checkdevice":
            u = users.get(i(d, "user_id"));
            if (u != null && u.device != null && !u.device.equals(s(d, "d_id"))) {
                String m = "Your account was logged in on another device";
                throw new Err(101011, m, o("message", m));
            }
            return o("message", "");
        case "/push/addpushuser":
            u = auth(d);
            if (!u.pushIds.contains(s(d, "push_id"))) u.pushIds.add(s(d, "push_id"));
            return o("id", String.valueOf(u.pushIds.size()), "user_id", String.valueOf(u.id), "push_id",
                    s(d, "push_id"), "other", s(d, "other"), "app_id", "2");
        case "/push/delpushuser":
            auth(d).pushIds.remove(s(d, "push_id"));
            return new JsonObject();
        case "/app/getfirstimg":
            return StoreData.get("splash").getAsJsonObject();
        case "/app/upgrade": {
            // An update is offered only to a client that names an older version.
            JsonObject g = StoreData.get("upgrade").getAsJsonObject().deepCopy();
            String ver = s(req, "ver");
            if (!ver.isEmpty() && version(ver) < version(g.get("version").getAsString())) g.addProperty("status", "Y");
            return g;
        }
        case "/album/getnewalbumlist": {
            int n = StoreData.albums.size(), limit = Math.min(n, i(d, "limit") > 0 ? i(d, "limit") : 45);
            JsonArray list = new JsonArray();
            // Each hit index starts the wall further on (by a page, or by 8 when one page holds every album).
            int start = Math.max(0, i(d, "hitIndex")) * (limit < n ? limit : 8);
            for (int k = 0; k < limit; k++) list.add(StoreData.albums.get((start + k) % n));
            return o("album_info", list, "icon_info", StoreData.get("icon_info"), "popup_info", StoreData.get("popup"));
        }
        case "/album/getlist": {
            String key = s(d, "key").toLowerCase();
            List<JsonObject> hits = new ArrayList<JsonObject>();
            for (JsonObject a : StoreData.albums)
                if (s(a, "album_name").toLowerCase().contains(key) || s(a, "album_author").toLowerCase().contains(key))
                    hits.add(a);
            // The result wall has "rows" cells across and "cols" lines; coordinates "x,y" place each album.
            JsonObject r = paged(sorted(hits, d), d, "album_info", 28);
            JsonArray list = r.getAsJsonArray("album_info");
            for (int k = 0; k < list.size(); k++) {
                JsonObject a = list.get(k).getAsJsonObject().deepCopy();
                a.addProperty("coordinates", k % 4 + "," + (1 + k / 4));
                list.set(k, a);
            }
            r.addProperty("rows", 4);
            r.addProperty("cols", Math.max(1, (list.size() + 3) / 4));
            return r;
        }
        case "/album/getalbumbysort":
        case "/album/getalbumbytag":
        case "/album/getalbumbylabel": {
            String field = path.endsWith("sort") ? "sort_id" : path.endsWith("tag") ? "tag_ids" : "album_label_id";
            List<JsonObject> hits = new ArrayList<JsonObject>();
            for (JsonObject a : StoreData.albums)
                if (field.equals("tag_ids") ? s(a, field).contains("," + s(d, "key") + ",") : s(a, field).equals(s(d, "key")))
                    hits.add(a);
            return paged(sorted(hits, d), d, "album_info", 28);
        }
        case "/album/sortinfo":
            return o("sort_info", named("sorts", "sort_id", "sort_name", "sort_pic", "s", "sort_desc"));
        case "/album/labelinfo":
            return o("label_info", named("labels", "id", "label_name", "img_src", "l", "status"));
        case "/album/taginfo": {
            JsonArray tags = named("tags", "tag_id", "tagname", null, null, null);
            for (JsonElement t : tags) {
                int num = 0;
                for (JsonObject a : StoreData.albums)
                    if (s(a, "tag_ids").contains("," + t.getAsJsonObject().get("tag_id").getAsInt() + ",")) num++;
                t.getAsJsonObject().addProperty("num", num);
            }
            return o("tag_info", tags);
        }
        case "/album/getchartslist": {
            // Chart counts never move with sales or clicks here, because they are fixed when
            // StoreData builds the albums. Type w ranks by clicks, m by purchases, and anything
            // else by sales, and only the top ten are returned.
            final String key = "w".equals(s(d, "type")) ? "click_count" : "m".equals(s(d, "type")) ? "buy_count" : "sale_num";
            List<JsonObject> all = new ArrayList<JsonObject>(StoreData.albums);
            Collections.sort(all, new Comparator<JsonObject>() {
                public int compare(JsonObject a, JsonObject b) {
                    return b.get(key).getAsInt() - a.get(key).getAsInt();
                }
            });
            return o("album_info", array(all.subList(0, 10)));
        }
        case "/album/getrecommendlist": {
            JsonArray main = new JsonArray(), banner = new JsonArray();
            for (JsonObject a : StoreData.albums) if (a.get("is_best").getAsInt() == 1) main.add(a);
            for (int k = 1; k <= 3; k++) {
                JsonObject a = StoreData.album(k);
                banner.add(o("id", k, "imgsrc", StoreData.img("banner" + k), "status", "Y", "album_id", k, "album_name",
                        s(a, "album_name"), "album_author", s(a, "album_author"), "album_desc", s(a, "album_desc"),
                        "album_price", a.get("album_price"), "type", "T", "created_at", s(a, "created_at")));
            }
            return o("banner", banner, "channel", "android", "main", main);
        }
        case "/album/posterinfo": {
            List<JsonObject> list = new ArrayList<JsonObject>();
            JsonArray all = StoreData.get("posters").getAsJsonArray();
            int limit = i(d, "limit") > 0 ? i(d, "limit") : all.size();
            for (int k = 0; k < all.size(); k++) {
                JsonObject p = all.get(k).getAsJsonObject().deepCopy();
                p.addProperty("id", k + 1);
                p.addProperty("img_src", StoreData.img("poster" + (k + 1)));
                p.addProperty("img_lit_src", StoreData.img("a" + (k + 1) + "_150"));
                p.addProperty("status", "Y");
                p.addProperty("created_at", "2014-12-0" + (k + 1) + " 10:00:00");
                list.add(p);
            }
            // newest first when asked (orderby created_at, asc desc), then the limit
            return o("poster_info", array(sorted(list, d).subList(0, Math.min(limit, all.size()))));
        }
        case "/album/getnotice": {
            JsonArray list = new JsonArray(), all = StoreData.get("notices").getAsJsonArray();
            String since = s(d, "time");
            for (int k = 0; k < all.size(); k++) {
                String at = "2014-12-" + (10 + k) + " 10:00:00";
                if (since.compareTo(at) >= 0 && since.startsWith("2")) continue;
                JsonObject n = all.get(k).getAsJsonObject().deepCopy();
                n.addProperty("id", k + 1);
                n.addProperty("img_src", StoreData.img("notice" + (k + 1)));
                n.addProperty("created_at", at);
                n.addProperty("updated_at", at);
                list.add(n);
            }
            while (i(d, "limit") > 0 && list.size() > i(d, "limit")) list.remove(list.size() - 1);
            return o("time", now(), "limit", i(d, "limit"), "info", list);
        }
        case "/album/getdetailinfo": {
            JsonObject a = album(d);
            u = users.get(i(d, "user_id"));
            boolean own = u != null && u.copies.containsKey(i(d, "album_id"));
            return o("buy", own, "favorite", u != null && u.favs.containsKey(i(d, "album_id")), "c_id",
                    own ? "C" + u.id + "-" + s(a, "album_id") : "", "album", a);
        }
        case "/apporder/checkalbumstatus": {
            u = auth(d);
            JsonObject a = album(d);
            boolean own = u.copies.containsKey(i(d, "album_id"));
            return o("buy", own, "favorite", u.favs.containsKey(i(d, "album_id")), "c_id",
                    own ? "C" + u.id + "-" + s(a, "album_id") : "");
        }
        case "/apporder/usernum": {
            u = auth(d);
            int n = 0;
            for (String t : u.bought.values()) if (t.compareTo(s(d, "r_time")) > 0) n++;
            return o("num", String.valueOf(n));
        }
        case "/pay/androidticket":
            return o("desc", StoreData.get("ticket_desc"), "info", StoreData.get("tickets"));
        case "/pay/returnurl": {
            u = auth(d);
            Order ord = order(u, s(d, "order_sn"));
            // Channel "ticket" on an album order spends the user's own ticket balance (the store's
            // currency, no provider): settled here. Any other order is only reported as it stands.
            if (!ord.paid && "album".equals(ord.kind) && "ticket".equals(s(d, "channel"))) {
                if (u.tickets < ord.amount) throw new Err(1024, "Not enough tickets");
                u.tickets -= ord.amount;
                ord.paid = true;
                own(u, ord.album, ord.num);
            }
            if (!ord.paid) throw new Err(1021, "The payment has not been confirmed yet");
            return orderJson(ord);
        }
        case "/apparticle/getinfo": {
            JsonArray list = new JsonArray(), all = StoreData.get("articles").getAsJsonArray();
            for (int k = 0; k < all.size(); k++) {
                JsonObject a = all.get(k).getAsJsonObject();
                if (!d.has("type") || i(d, "type") == a.get("type").getAsInt())
                    list.add(o("id", k + 1, "content", a.get("content"), "type_name", a.get("type_name"),
                            "created_at", "2014-12-01 10:00:00", "updated_at", "2014-12-01 10:00:00"));
            }
            return o("article", list);
        }
        case "/give/getsendinfobyuser": {
            u = auth(d);
            List<JsonObject> list = new ArrayList<JsonObject>();
            for (Gift g : gifts) if (g.user == u.id) list.add(giftJson(g));
            Collections.reverse(list);
            return paged(list, d, "data", 0);
        }
        case "/give/getreceiveinfobyuser": {
            u = auth(d);
            List<JsonObject> list = new ArrayList<JsonObject>();
            for (Gift g : gifts)
                if (g.receivers.containsKey(u.id))
                    list.add(o("id", g.id, "user_id", u.id, "album_id", g.album, "give_id", g.id, "other", g.other,
                            "nikename", users.get(g.user).nick, "order_sn", g.sn, "created_at", g.receivers.get(u.id),
                            "updated_at", g.receivers.get(u.id), "album_info", StoreData.album(g.album)));
            Collections.reverse(list);
            return paged(list, d, "data", 0);
        }
        case "/give/getgivealbuminfo":
            auth(d);
            return giftJson(gift(s(d, "ucocde")));
        case "/give/updategivedesc": {
            u = auth(d);
            Gift g = gift(s(d, "ucocde"));
            if (g.user != u.id) throw new Err(1030, "No such gift");
            if (s(d, "other").trim().isEmpty()) throw new Err(1031, "Please enter a message");
            g.other = s(d, "other").trim();
            return giftJson(g);
        }
        case "/give/getselfgivemaxnum": {
            Integer n = auth(d).copies.get(i(d, "album_id"));
            return o("count", n == null ? 0 : n);
        }
        case "/give/createshelfgiveinfo": {
            u = auth(d);
            Integer n = u.copies.get(i(d, "album_id"));
            int num = i(d, "num");
            if (n == null || num < 1 || num > n - 1) throw new Err(1032, "Not enough copies to give");
            u.copies.put(i(d, "album_id"), n - num);
            Gift g = newGift(u, i(d, "album_id"), num, "S" + (++seq), giftCode());
            return o("ucocde", g.code, "order_sn", g.sn, "created_at", g.created);
        }
        case "/apporder/createorder": {
            u = auth(d);
            JsonArray items = d.has("pay_info") && d.get("pay_info").isJsonArray() ? d.getAsJsonArray("pay_info") : new JsonArray();
            if (items.size() == 0) throw new Err(1022, "Nothing to buy");
            JsonObject item = items.get(0).getAsJsonObject(), a = album(item);
            int num = Math.max(1, i(item, "num"));
            return orderJson(newOrder(u, "album", i(item, "album_id"), num, num * a.get("album_price").getAsInt()));
        }
        case "/apporder/creategiveorder": {
            u = auth(d);
            JsonObject a = album(d);
            int num = i(d, "num");
            if (num < 1) throw new Err(1022, "Nothing to buy");
            Order ord = newOrder(u, "gift", i(d, "album_id"), num, num * a.get("album_price").getAsInt());
            ord.code = giftCode();
            return o("ucocde", ord.code, "order_sn", ord.sn, "created_at", ord.created, "amount", String.valueOf(ord.amount));
        }
        case "/apporder/orderlist": {
            u = auth(d);
            List<JsonObject> list = new ArrayList<JsonObject>();
            for (Order ord : orders.values())
                if (ord.user == u.id && !ord.deleted && !"ticket".equals(ord.kind)
                        && i(d, "order_status") == (ord.paid ? 1 : 0)
                        && (i(d, "from_id") == 0 || ord.id < i(d, "from_id")))
                    list.add(orderJson(ord));
            Collections.reverse(list);
            JsonObject page = paged(list, d, "orderinfo", 0);
            if (list.isEmpty()) page.remove("orderinfo"); // no orders: no list, the app shows its empty text
            return page;
        }
        case "/apporder/delorder":
            order(auth(d), s(d, "order_sn")).deleted = true;
            return new JsonObject();
        case "/pay/createticketorder": {
            u = auth(d);
            for (JsonElement e : StoreData.get("tickets").getAsJsonArray()) {
                JsonObject t = e.getAsJsonObject();
                if (!s(t, "pid").equals(s(d, "ticket_product_id"))) continue;
                Order ord = newOrder(u, "ticket", 0, 1, t.get("disprice").getAsInt());
                ord.pid = s(t, "pid");
                ord.tickets = t.get("ticket").getAsInt();
                return o("user_id", String.valueOf(u.id), "ticket_product_id", ord.pid, "order_sn", ord.sn, "price",
                        t.get("price"), "disprice", t.get("disprice"), "ticket_product_name", t.get("name"));
            }
            throw new Err(1023, "No such ticket");
        }
        case "/apporder/addfavorite":
            u = auth(d);
            album(d);
            u.favs.put(i(d, "album_id"), now());
            return new JsonObject();
        case "/apporder/cancelfavorite":
            auth(d).favs.remove(i(d, "album_id"));
            return new JsonObject();
        case "/apporder/favoritelist": {
            u = auth(d);
            List<JsonObject> list = new ArrayList<JsonObject>();
            for (Map.Entry<Integer, String> f : u.favs.entrySet())
                list.add(o("user_id", u.id, "c_id", 0, "album_id", f.getKey(), "buy", u.copies.containsKey(f.getKey()),
                        "created_at", f.getValue(), "updated_at", f.getValue(), "album", StoreData.album(f.getKey())));
            Collections.reverse(list);
            JsonObject favs = paged(list, d, "fav_info", 0);
            if (list.isEmpty()) favs.remove("fav_info"); // no favourites: no list, the app shows its empty text
            return favs;
        }
        case "/apporder/useralbum":
        case "/apporder/upgradechannel": {
            u = auth(d);
            List<JsonObject> list = new ArrayList<JsonObject>();
            for (Map.Entry<Integer, Integer> c : u.copies.entrySet()) {
                String at = u.bought.get(c.getKey());
                Integer got = u.fetched.get(c.getKey());
                boolean changed = got != null && got < version(c.getKey());
                // useralbum and upgradechannel give the same list. An album is left out if it was
                // bought no later than buy_time, buy_time starts with 2 and the album's downloaded
                // version is current. An album whose downloaded version is behind the one
                // albumChanged set is always listed.
                if (!changed && s(d, "buy_time").compareTo(at) >= 0 && s(d, "buy_time").startsWith("2")) continue;
                JsonObject a = StoreData.album(c.getKey()).deepCopy();
                a.remove("music_info");
                a.remove("classic");
                a.remove("albumsort");
                a.addProperty("buy_time", at);
                a.addProperty("buy_num", c.getValue());
                a.addProperty("channel", "android");
                a.addProperty("is_need_update", changed ? 1 : 0);
                a.addProperty("album_ver", String.valueOf(version(c.getKey())));
                list.add(a);
            }
            return paged(list, d, "album_info", 0);
        }
        default:
            throw new Err(1404, "Unknown request " + path);
        }
    }

    static boolean codeOk(JsonObject d) {
        String c = codes.get(s(d, "name"));
        return c != null && c.equals(s(d, "sms_code"));
    }

    static User find(String name) {
        for (User u : users.values())
            if (u.name.equalsIgnoreCase(name) || (!u.phone.isEmpty() && u.phone.equals(name))) return u;
        return null;
    }

    static User auth(JsonObject d) {
        User u = users.get(i(d, "user_id"));
        if (u == null || !u.auth.equals(s(d, "authcode"))) throw new Err(1009, "Please log in again");
        return u;
    }

    static JsonObject album(JsonObject d) {
        JsonObject a = StoreData.album(i(d, "album_id"));
        if (a == null) throw new Err(1010, "No such album");
        return a;
    }

    static Order order(User u, String sn) {
        Order o = orders.get(sn);
        if (o == null || o.user != u.id || o.deleted) throw new Err(1020, "No such order");
        return o;
    }

    static JsonObject user(User u) {
        return o("user_id", u.id, "account", u.tickets, "nikename", u.nick, "type", u.type, "authcode", u.auth,
                "sign", "", "last_login_time", now(), "last_login_ip", "127.0.0.1", "status", "Y", "created_at",
                u.created, "updated_at", u.created, "profile", u.profile, "name", u.name, "pic_desc", "1");
    }

    static JsonObject giftJson(Gift g) {
        return o("id", g.id, "user_id", g.user, "album_id", g.album, "other", g.other, "nikename",
                users.get(g.user).nick, "sends", g.sends, "ucocde", g.code, "order_sn", g.sn, "created_at", g.created,
                "updated_at", g.created, "num", g.num, "album_info", StoreData.album(g.album));
    }

    static JsonObject orderJson(Order ord) {
        JsonObject a = StoreData.album(ord.album);
        JsonArray detail = new JsonArray();
        if (a != null)
            detail.add(o("id", 1, "order_sn", ord.sn, "album_id", ord.album, "num", ord.num, "price",
                    a.get("album_price").getAsString(), "created_at", ord.created, "updated_at", ord.created,
                    "sub_order_sn", ord.sn + "-1", "album_name", s(a, "album_name"), "album", a, "ucocde", ord.code));
        return o("id", String.valueOf(ord.id), "order_sn", ord.sn, "user_id", String.valueOf(ord.user), "channel", ord.kind,
                "amount", String.valueOf(ord.amount), "is_give", "gift".equals(ord.kind) ? "Y" : "N", "order_status",
                ord.paid ? 1 : 0, "pay_status", ord.paid ? 1 : 0, "pay_id", 0, "created_at", ord.created, "updated_at",
                ord.created, "order_detail_info", detail);
    }

    static List<JsonObject> sorted(List<JsonObject> list, JsonObject d) {
        final String key = s(d, "orderby").isEmpty() ? "publish_time" : s(d, "orderby");
        final int sign = "asc".equals(s(d, "asc")) ? 1 : -1;
        Collections.sort(list, new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                return sign * (s(a, key) + s(a, "album_id")).compareTo(s(b, key) + s(b, "album_id"));
            }
        });
        return list;
    }

    // Laravel-style page: current_page, from, last_page, per_page, to, total and the page's items under key.
    static JsonObject paged(List<JsonObject> all, JsonObject d, String key, int defLimit) {
        int limit = i(d, "limit") > 0 ? i(d, "limit") : defLimit > 0 ? defLimit : Math.max(1, all.size());
        int last = Math.max(1, (all.size() + limit - 1) / limit), page = Math.max(1, i(d, "page"));
        int from = Math.min(all.size(), (page - 1) * limit), to = Math.min(all.size(), from + limit);
        return o("current_page", page, "from", from + 1, "last_page", last, "per_page", limit, "to", to, "total",
                all.size(), key, array(all.subList(from, to)));
    }

    static JsonArray named(String list, String id, String name, String pic, String prefix, String extra) {
        JsonArray r = new JsonArray(), all = StoreData.get(list).getAsJsonArray();
        for (int k = 0; k < all.size(); k++) {
            JsonObject e = o(id, k + 1, name, all.get(k).getAsString(), "created_at", "2014-12-01 10:00:00",
                    "updated_at", "2014-12-01 10:00:00");
            if (pic != null) e.addProperty(pic, StoreData.img(prefix + (k + 1)));
            if (extra != null) e.addProperty(extra, extra.equals("status") ? "0" : all.get(k).getAsString() + " music");
            r.add(e);
        }
        return r;
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray r = new JsonArray();
        for (JsonObject e : list) r.add(e);
        return r;
    }

    static JsonObject o(Object... kv) {
        JsonObject r = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            Object v = kv[k + 1];
            if (v instanceof JsonElement) r.add((String) kv[k], (JsonElement) v);
            else if (v instanceof Number) r.addProperty((String) kv[k], (Number) v);
            else if (v instanceof Boolean) r.addProperty((String) kv[k], (Boolean) v);
            else if (v != null) r.addProperty((String) kv[k], v.toString());
        }
        return r;
    }

    static String s(JsonObject d, String k) {
        JsonElement e = d.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject d, String k) {
        try {
            return Integer.parseInt(s(d, k).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static long version(String v) {
        long r = 0;
        for (String p : (v + ".0.0").split("\\.", 4)) r = r * 1000 + (p.matches("\\d+") ? Integer.parseInt(p) : 0);
        return r;
    }

    /** The store withdraws the album of an order: the order stays, with no detail entry for the album. */
    public static synchronized void orderAlbumWithdrawn(String orderSn) {
        // Setting album to 0 makes StoreData.album return null in orderJson, so the order keeps
        // its amounts but has an empty order_detail_info.
        orders.get(orderSn).album = 0;
    }

    static final Map<String, UnaryOperator<String>> changes = new HashMap<String, UnaryOperator<String>>();

    /** A test's own call: the next reply on path (its JSON text) goes out as change makes it, e.g. a failed page. */
    public static synchronized void changeNext(String path, UnaryOperator<String> change) {
        changes.put(path, change);
    }
}
