package net.priritro.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's REST backend (API.URL, paths under /api/v1/ and /api/v20/) and for the map
 * place search that LifeNoteActivity asks for. It serves 127.0.0.1 with the JDK's HTTP server and
 * keeps its data in memory while it runs, seeded from seed.json. Verification codes are printed on
 * the console and can be read with codeFor(phone).
 * Run alone (after mvn test-compile): java -cp target/test-classes:<gson-2.7.jar> net.priritro.backend.Backend [port]
 */
public class Backend {
    static final int PAGE = 10;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** Which collection a stored object belongs to decides its resource_uri. */
    static final Map<String, String> URIS = new HashMap<>();

    static {
        String[][] u = {{"order", "me/order/"}, {"photo", "community/photo/"}, {"place", "community/place/"},
                {"label", "community/photo-label/"}, {"discovery", "community/discovery/"}};
        for (String[] e : u) URIS.put(e[0], e[1]);
    }

    final Map<String, Map<String, JsonObject>> db = new LinkedHashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, byte[]> media = new HashMap<>();
    final Random random = new Random();
    HttpServer server;
    /** Requests being answered, and when the last one ended: tests wait for a quiet backend. */
    final java.util.concurrent.atomic.AtomicInteger busy = new java.util.concurrent.atomic.AtomicInteger();
    volatile long lastAnswered;
    byte[] placeholder;

    public static Backend start(int port) {
        Backend b = new Backend();
        try {
            b.load();
            b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        b.server.createContext("/", ex -> {
            b.busy.incrementAndGet();
            try {
                b.handle(ex);
            } finally {
                b.busy.decrementAndGet();
                b.lastAnswered = System.nanoTime();
            }
        });
        b.server.start();
        return b;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** True while no request is being answered; activity() changes whenever one ends. */
    public boolean idle() {
        return busy.get() == 0;
    }

    public long activity() {
        return lastAnswered;
    }

    /** The last verification code issued to this phone, or null. */
    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    /** The push registration id last reported with this device's UDID, or null. */
    public synchronized String registrationFor(String udid) {
        String id = null;
        for (JsonObject d : all("device")) if (udid.equals(str(d, "udid"))) id = str(d, "registration_id");
        return id;
    }

    /** The staff's review of a published venue: sets its status (posting sets 1, under review; 2 is online). */
    public synchronized void review(String venueId, int status) {
        need("venue", venueId).addProperty("status", status);
    }

    public static void main(String[] args) {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Backend stand-in at " + b.url() + " (run the app with -Dpriritro.backend=" + b.url() + ")");
    }

    // ---- data ----

    void load() throws IOException {
        InputStream in = Backend.class.getResourceAsStream("/seed.json");
        if (in == null) in = new FileInputStream("stubs/backend/seed.json");
        JsonObject seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> c : seed.entrySet())
            for (JsonElement e : c.getValue().getAsJsonArray()) add(c.getKey(), e.getAsJsonObject());
        for (String c : new String[]{"venue", "package"}) {
            for (JsonObject v : all(c)) {
                String id = str(v, "object_id");
                if (!v.has("cover")) v.addProperty("cover", "{base}media/" + id + ".jpg");
                if (!v.has("share_url")) v.addProperty("share_url", "{base}api/v1/" + c + "/" + id + "/");
                if (!v.has("photos")) v.add("photos", arr(photo(str(v, "cover"), str(v, "name"))));
                for (JsonElement p : v.getAsJsonArray("photos")) if (!p.getAsJsonObject().has("object_id")) add("photo", p.getAsJsonObject());
            }
        }
        for (JsonObject u : all("user")) u.addProperty("api_key", UUID.randomUUID().toString().replace("-", ""));
    }

    JsonObject add(String coll, JsonObject o) {
        String id = o.has("object_id") ? str(o, "object_id") : UUID.randomUUID().toString().replace("-", "").substring(0, 24);
        o.addProperty("object_id", id);
        o.addProperty("resource_uri", "/api/v1/" + (URIS.containsKey(coll) ? URIS.get(coll) : coll + "/") + id + "/");
        if (!o.has("created_at")) o.addProperty("created_at", now());
        o.addProperty("updated_at", now());
        o.addProperty("enabled", true);
        if (!o.has("priority")) o.addProperty("priority", 0);
        db.computeIfAbsent(coll, k -> new LinkedHashMap<>()).put(id, o);
        return o;
    }

    List<JsonObject> all(String coll) {
        return new ArrayList<>(db.computeIfAbsent(coll, k -> new LinkedHashMap<>()).values());
    }

    JsonObject get(String coll, String id) {
        return id == null ? null : db.computeIfAbsent(coll, k -> new LinkedHashMap<>()).get(id(id));
    }

    JsonObject need(String coll, String id) {
        JsonObject o = get(coll, id);
        if (o == null) throw new Fail(404, "not found: " + coll + " " + id);
        return o;
    }

    /** A copy for the client with references (ids) replaced by the objects they name. */
    JsonObject out(String coll, JsonObject o) {
        JsonObject r = copy(o);
        switch (coll) {
            case "venue": case "package":
                r.add("events", refs("eventtype", o.get("events")));
                r.add("features", refs("feature", o.get("features")));
                break;
            case "promotionlist": case "venuepromotionlist":
                JsonArray modules = new JsonArray();
                for (JsonElement e : o.getAsJsonArray("modules")) {
                    JsonObject m = copy(e.getAsJsonObject());
                    for (String k : new String[]{"venue", "package", "article"})
                        if (m.has(k)) m.add(k, out(k, need(k, str(m, k))));
                    if (m.has("events")) m.add("events", refs("eventtype", m.get("events")));
                    modules.add(m);
                }
                r.add("modules", modules);
                break;
            case "order":
                r.add("package", out("package", need("package", str(o, "package"))));
                r.remove("user");
                break;
            case "comment":
                r.add("member", pub(get("user", str(o, "member"))));
                break;
            case "photo":
                JsonArray labels = new JsonArray();
                for (JsonObject l : all("label"))
                    if (str(o, "object_id").equals(str(l, "photo"))) labels.add(out("label", l));
                r.add("labels", labels);
                break;
            case "label":
                JsonObject p = get("photo", str(o, "photo"));
                if (p != null) r.add("photo", p.get("resource_uri"));
                break;
            case "discovery":
                r.add("user", pub(get("user", str(o, "user"))));
                JsonArray photos = new JsonArray();
                for (JsonElement e : o.getAsJsonArray("photos")) {
                    JsonObject ph = get("photo", e.getAsString());
                    if (ph == null) continue;
                    ph = out("photo", ph);
                    ph.addProperty("index", photos.size());
                    photos.add(ph);
                }
                r.add("photos", photos);
                JsonObject cover = get("photo", str(o, "cover"));
                r.add("cover", cover != null ? out("photo", cover) : photos.size() > 0 ? photos.get(0) : null);
                JsonObject place = get("place", str(o, "place"));
                if (place == null) r.remove("place");
                else r.add("place", place);
                break;
        }
        return r;
    }

    JsonArray refs(String coll, JsonElement ids) {
        JsonArray a = new JsonArray();
        if (ids != null && ids.isJsonArray())
            for (JsonElement e : ids.getAsJsonArray()) {
                JsonObject o = get(coll, e.isJsonObject() ? str(e.getAsJsonObject(), "object_id") : e.getAsString());
                if (o != null) a.add(o);
            }
        return a;
    }

    /** A user as others see it (no key). */
    JsonObject pub(JsonObject u) {
        if (u == null) return null;
        JsonObject r = copy(u);
        for (String k : new String[]{"api_key", "fav_venues", "fav_packages", "fav_discoveries", "following"}) r.remove(k);
        return r;
    }

    JsonObject me(Req q) {
        JsonObject u = q.user;
        if (u == null) throw new Fail(401, "请先登录");
        return u;
    }

    JsonObject page(List<JsonObject> list, String coll, Req q) {
        return page(list, coll, q, PAGE);
    }

    JsonObject page(List<JsonObject> list, String coll, Req q, int limit) {
        int offset = q.has("offset") ? Integer.parseInt(q.param("offset")) : 0;
        JsonArray a = new JsonArray();
        for (int i = offset; i < Math.min(list.size(), (long) offset + limit); i++) a.add(out(coll, list.get(i)));
        JsonObject meta = new JsonObject();
        meta.addProperty("offset", offset);
        meta.addProperty("limit", limit);
        meta.addProperty("total_count", list.size());
        JsonObject r = new JsonObject();
        r.add("meta", meta);
        r.add("objects", a);
        return r;
    }

    JsonObject list(String coll, Req q) {
        List<JsonObject> l = all(coll);
        if (q.has("ids")) {
            l = new ArrayList<>();
            for (String id : split(q.param("ids"))) if (get(coll, id) != null) l.add(get(coll, id));
        } else if (coll.equals("venue")) {
            l.removeIf(v -> num(v, "status") != 2);
        }
        return page(l, coll, q);
    }

    boolean matches(JsonObject o, Req q) {
        String name = q.param("name"), city = q.param("city"), district = q.param("district");
        if (!empty(name) && !str(o, "name").contains(name)) return false;
        if (!empty(city) && !city.equals(str(o, "city"))) return false;
        // "全城" (whole city) is the first row of the app's district picker.
        if (!empty(district) && !district.equals("全城") && !district.equals(str(o, "district"))) return false;
        List<String> events = split(q.param("events"));
        if (!events.isEmpty() && Collections.disjoint(events, strs(o, "events"))) return false;
        if (!strs(o, "features").containsAll(split(q.param("features")))) return false;
        JsonObject budget = get("pickerconfig", q.param("budget")), cap = get("pickerconfig", q.param("capacity"));
        double price = num(o, o.has("price") ? "price" : "total_price");
        if (budget != null && (price < num(budget, "min_value") || num(budget, "max_value") > 0 && price > num(budget, "max_value")))
            return false;
        if (cap != null && (num(o, "max_capacity") < num(cap, "min_value")
                || num(cap, "max_value") > 0 && num(o, "min_capacity") > num(cap, "max_value"))) return false;
        return Collections.disjoint(split(q.param("date")), strs(o, "unavailable_date"));
    }

    JsonObject photo(String url, String desc) {
        JsonObject p = new JsonObject();
        p.addProperty("photo", url);
        p.addProperty("thumbnail", url);
        p.addProperty("title", "");
        p.addProperty("desc", desc);
        return add("photo", p);
    }

    JsonObject upload(Req q, String part) {
        if (!q.files.containsKey(part)) throw new Fail(400, "missing file " + part);
        String id = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        String name = id + "_" + (empty(q.fileNames.get(part)) ? "photo.jpg" : q.fileNames.get(part));
        media.put(name, q.files.get(part));
        return photo("{base}media/" + name, "");
    }

    JsonObject ok() {
        JsonObject r = new JsonObject();
        r.addProperty("_status", 0);
        return r;
    }

    // ---- routes ----

    Object route(Req q) {
        if (q.path.startsWith("/media/")) return image(q.path.substring(7));
        if (q.is("GET", "/article/([^/]+)/")) return "<html><meta charset=\"utf-8\"><body><h2>" + str(need("article", q.group(1)), "title")
                + "</h2><p>" + str(need("article", q.group(1)), "content") + "</p></body></html>";
        // A real place search filters by the query's keyword and area and pages its results. This
        // one ignores every parameter and returns all stored nearby entries at once.
        if (q.is("GET", "/ws/place/v1/search")) {
            JsonObject r = new JsonObject();
            r.addProperty("status", 0);
            r.addProperty("message", "query ok");
            JsonArray a = new JsonArray();
            for (JsonObject p : all("nearby")) a.add(p);
            r.add("data", a);
            return r;
        }
        if (q.is("GET", "/api/v20/comment/?")) {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : all("comment")) if (str(c, "node_id").equals(q.param("node_id"))) l.add(0, c);
            return page(l, "comment", q);
        }
        if (q.is("POST", "/api/v20/comment/?")) {
            if (empty(q.param("content"))) throw new Fail(400, "评论不能为空");
            JsonObject c = new JsonObject();
            for (String k : new String[]{"content", "node_id", "node_type", "star_rate"}) if (q.json.has(k)) c.add(k, q.json.get(k));
            c.addProperty("member", str(me(q), "object_id"));
            add("comment", c);
            return ok();
        }
        if (!q.path.startsWith("/api/v1/")) throw new Fail(404, "no such path " + q.path);
        q.path = q.path.substring(8);
        for (String c : new String[]{"appconfig", "city", "feature", "pickerconfig", "eventtype", "promotionlist",
                "venuepromotionlist", "scrollingad"})
            // The app loads these lists once, without an offset: they come whole (pickerconfig has more
            // than one page of rows).
            if (q.is("GET", c + "/")) return page(all(c), c, q, Integer.MAX_VALUE);
        if (q.is("GET", "update/android/latest/")) return all("appversion").get(0);
        if (q.is("POST", "device/")) {
            JsonObject d = new JsonObject();
            d.addProperty("registration_id", q.param("registration_id"));
            d.addProperty("udid", q.param("udid"));
            return add("device", d);
        }
        if (q.is("POST", "code/send/")) {
            if (!q.param("phone").matches("1\\d{10}")) throw new Fail(200, "手机号格式不正确");
            String code = digits(6);
            codes.put(q.param("phone"), code);
            System.out.println("[backend] verification code for " + q.param("phone") + " (" + q.param("action") + "): " + code);
            return ok();
        }
        if (q.is("POST", "code/verify/")) {
            if (empty(q.param("code")) || !q.param("code").equals(codes.get(q.param("phone")))) throw new Fail(200, "验证码错误");
            return ok();
        }
        if (q.is("POST", "login/")) {
            if (empty(q.param("code")) || !q.param("code").equals(codes.remove(q.param("phone")))) throw new Fail(200, "验证码错误");
            JsonObject u = null;
            for (JsonObject x : all("user")) if (q.param("phone").equals(str(x, "phone"))) u = x;
            if (u == null) {
                u = new JsonObject();
                u.addProperty("username", "u" + q.param("phone"));
                u.addProperty("phone", q.param("phone"));
                u.addProperty("nickname", "用户" + q.param("phone").substring(q.param("phone").length() - 4));
                u.addProperty("community_user_type", "normal");
                u.addProperty("api_key", UUID.randomUUID().toString().replace("-", ""));
                add("user", u);
            }
            u.addProperty("phone_verified", true);
            u.addProperty("last_login", now());
            for (String k : new String[]{"fav_venues", "fav_packages", "fav_discoveries", "following"})
                if (!u.has(k)) u.add(k, new JsonArray());
            JsonObject r = copy(u);
            JsonArray mine = new JsonArray();
            for (JsonObject v : all("venue")) if (str(u, "object_id").equals(str(v, "member"))) mine.add(out("venue", v));
            r.add("published_venues", mine);
            return r;
        }
        if (q.is("GET", "(venue|package)/")) return list(q.group(1), q);
        if (q.is("GET", "venue/([^/]+)/")) {
            JsonObject v = need("venue", q.group(1));
            v.addProperty("views", (int) num(v, "views") + 1);
            v.addProperty("dummy_views", (int) num(v, "dummy_views") + 1);
            return out("venue", v);
        }
        if (q.is("GET", "search/(venue|package)/")) {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject v : all(q.group(1)))
                if ((q.group(1).equals("package") || num(v, "status") == 2) && matches(v, q)) l.add(v);
            return page(l, q.group(1), q);
        }
        if (q.is("GET", "me/venue/")) {
            JsonArray a = new JsonArray();
            for (JsonObject v : all("venue")) if (str(me(q), "object_id").equals(str(v, "member"))) a.add(out("venue", v));
            JsonObject r = new JsonObject();
            r.add("objects", a);
            return r;
        }
        if (q.is("POST", "me/venue/")) return postVenue(q, me(q));
        if (q.is("DELETE", "me/venue/([^/]+)/")) {
            db.get("venue").remove(myVenue(q, q.group(1)).get("object_id").getAsString());
            return ok();
        }
        if (q.is("PUT", "me/venue/([^/]+)/unavailable_date/")) {
            JsonObject v = myVenue(q, q.group(1));
            v.add("unavailable_date", strArr(split(q.param("date"))));
            v.add("unavailable_interval", strArr(split(q.param("interval"))));
            return out("venue", v);
        }
        if (q.is("POST", "me/photo/")) {
            me(q);
            JsonObject p = upload(q, "photo");
            p.addProperty("intro", q.param("intro"));
            return out("photo", p);
        }
        if (q.is("PUT", "me/fav/")) {
            for (String k : new String[]{"venue", "package"}) {
                if (!q.has(k)) continue;
                need(k, q.param(k));
                JsonArray favs = me(q).getAsJsonArray("fav_" + k + "s");
                favs.remove(new JsonPrimitive(q.param(k)));
                JsonArray a = arr(new JsonPrimitive(q.param(k)));
                a.addAll(favs);
                me(q).add("fav_" + k + "s", a);
            }
            return ok();
        }
        if (q.is("DELETE", "me/fav/([^/]+)/")) {
            me(q).getAsJsonArray("fav_venues").remove(new JsonPrimitive(q.group(1)));
            me(q).getAsJsonArray("fav_packages").remove(new JsonPrimitive(q.group(1)));
            return ok();
        }
        if (q.is("GET", "me/order/")) {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : all("order")) if (str(me(q), "object_id").equals(str(o, "user"))) l.add(0, o);
            return page(l, "order", q);
        }
        if (q.is("POST", "me/order/")) return order(q, me(q));
        if (q.is("GET", "me/order/([^/]+)/")) return out("order", myOrder(q));
        if (q.is("PATCH", "me/order/([^/]+)/")) return orderAction(q, myOrder(q));
        return community(q);
    }

    Object postVenue(Req q, JsonObject user) {
        JsonObject v = empty(q.param("object_id")) ? new JsonObject() : myVenue(q, q.param("object_id"));
        for (String k : new String[]{"name", "city", "district", "desc", "phone"}) v.addProperty(k, q.param(k));
        v.addProperty("total_price", Double.parseDouble(q.param("total_price")));
        for (String k : new String[]{"pay_type", "min_capacity", "max_capacity"}) v.addProperty(k, Integer.parseInt(q.param(k)));
        List<String> events = new ArrayList<>(), features = new ArrayList<>(), deleted = split(q.param("deleted"));
        for (int i = 1; q.has("event_" + i); i++) events.add(q.param("event_" + i));
        for (int i = 1; q.has("feature_" + i); i++) features.add(q.param("feature_" + i));
        v.add("events", strArr(events));
        v.add("features", strArr(features));
        JsonArray photos = new JsonArray();
        for (int i = 1; q.has("photo_" + i) || q.files.containsKey("photo_" + i); i++) {
            JsonObject p = q.files.containsKey("photo_" + i) ? upload(q, "photo_" + i) : get("photo", q.param("photo_" + i));
            if (p == null || deleted.contains(str(p, "object_id"))) continue;
            p = copy(p);
            p.addProperty("desc", q.param("intro_" + i));
            photos.add(p);
        }
        v.add("photos", photos);
        if (photos.size() > 0) v.add("cover", photos.get(0).getAsJsonObject().get("photo"));
        v.addProperty("status", 1);
        v.addProperty("updated_at", now());
        if (!v.has("object_id")) {
            v.addProperty("member", str(user, "object_id"));
            v.addProperty("dummy_views", 0);
            add("venue", v);
        }
        return out("venue", v);
    }

    Object order(Req q, JsonObject user) {
        JsonObject pkg = need("package", q.param("package"));
        JsonArray detail = new JsonArray();
        double total = 0;
        for (String item : q.param("menus").split(";")) {
            String[] kv = item.split(":");
            if (kv.length != 2 || Integer.parseInt(kv[1]) <= 0) continue;
            for (JsonElement e : pkg.getAsJsonArray("menus")) {
                JsonObject m = e.getAsJsonObject();
                if (!kv[0].equals(str(m, "object_id"))) continue;
                JsonObject d = new JsonObject();
                d.addProperty("name", str(m, "name"));
                d.addProperty("num", Integer.parseInt(kv[1]));
                d.addProperty("price", num(m, "lh_price"));
                detail.add(d);
                total += num(m, "lh_price") * Integer.parseInt(kv[1]);
            }
        }
        if (detail.size() == 0) throw new Fail(200, "请选择套餐内容");
        JsonObject o = new JsonObject();
        o.addProperty("user", str(user, "object_id"));
        o.addProperty("package", str(pkg, "object_id"));
        o.add("detail", detail);
        o.addProperty("total_price", total);
        o.addProperty("status", "1");
        o.addProperty("pay_type", "0");
        o.addProperty("code", "");
        return out("order", add("order", o));
    }

    Object orderAction(Req q, JsonObject o) {
        String action = q.param("action"), status = str(o, "status");
        if ("pay".equals(action)) {
            if (!status.equals("1")) throw new Fail(400, "订单状态不允许支付");
            JsonObject charge = new JsonObject();
            charge.addProperty("id", "ch_" + UUID.randomUUID().toString().replace("-", "").substring(0, 24));
            charge.addProperty("object", "charge");
            charge.addProperty("created", now());
            charge.addProperty("livemode", false);
            charge.addProperty("paid", false);
            charge.addProperty("channel", q.param("channel"));
            charge.addProperty("order_no", str(o, "object_id"));
            charge.addProperty("amount", Math.round(num(o, "total_price") * 100));
            charge.addProperty("currency", "cny");
            charge.addProperty("subject", str(need("package", str(o, "package")), "name"));
            // A live charge's credential holds the channel's payment data. Here it is empty and
            // paid stays false.
            charge.add("credential", new JsonObject());
            o.addProperty("channel", q.param("channel"));
            o.addProperty("charge", str(charge, "id"));
            return charge;
        } else if ("cancel".equals(action) && status.equals("1")) {
            o.addProperty("status", "2");
        } else if ("refund".equals(action) && status.equals("3") && need("package", str(o, "package")).get("can_refund").getAsBoolean()) {
            o.addProperty("status", "6");
        } else if ("sendcode".equals(action)) {
            if (!status.equals("3")) throw new Fail(400, "订单未支付");
            System.out.println("[backend] SMS to " + q.param("phone") + ": order code " + str(o, "code"));
        } else {
            throw new Fail(200, "订单当前状态不能执行此操作");
        }
        o.addProperty("updated_at", now());
        return out("order", o);
    }

    JsonObject myVenue(Req q, String id) {
        JsonObject v = need("venue", id);
        if (!str(me(q), "object_id").equals(str(v, "member"))) throw new Fail(403, "不是你发布的场地");
        return v;
    }

    JsonObject myOrder(Req q) {
        JsonObject o = need("order", q.group(1));
        if (!str(me(q), "object_id").equals(str(o, "user"))) throw new Fail(404, "not found");
        return o;
    }

    Object community(Req q) {
        if (q.is("GET", "community/recommend/")) return page(all("recommend"), "recommend", q);
        if (q.is("POST", "community/photo/upload/")) return out("photo", upload(q, "photo"));
        if (q.is("GET", "community/place/")) {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : all("place")) if (str(p, "name").contains(q.has("name") ? q.param("name") : "")) l.add(p);
            return page(l, "place", q);
        }
        if (q.is("POST", "community/place/")) {
            JsonObject p = new JsonObject();
            p.addProperty("name", q.param("name"));
            return add("place", p);
        }
        if (q.is("GET", "community/(my-)?discovery/([^/]+)/")) {
            JsonObject d = need("discovery", q.group(2));
            if (q.group(1) != null && !str(me(q), "object_id").equals(str(d, "user"))) throw new Fail(404, "not found");
            if (q.group(1) == null) d.addProperty("views", (int) num(d, "views") + 1);
            JsonObject r = out("discovery", d);
            r.addProperty("is_fav", q.user != null && strs(q.user, "fav_discoveries").contains(str(d, "object_id")));
            r.addProperty("is_following", q.user != null && strs(q.user, "following").contains(str(d, "user")));
            return r;
        }
        if (q.is("POST", "community/my-discovery/") || q.is("PATCH", "community/my-discovery/([^/]+)/")) {
            JsonObject d = q.method.equals("POST") ? new JsonObject() : need("discovery", q.group(1));
            if (q.method.equals("PATCH") && !str(me(q), "object_id").equals(str(d, "user"))) throw new Fail(403, "不是你的笔记");
            for (String k : new String[]{"title", "content", "publish_status"}) if (q.json.has(k)) d.add(k, q.json.get(k));
            if (q.json.has("photos")) d.add("photos", strArr(ids(strs(q.json, "photos"))));
            for (String k : new String[]{"place", "cover"}) if (q.has(k)) d.addProperty(k, id(q.param(k)));
            if (!d.has("photos")) d.add("photos", new JsonArray());
            if (q.method.equals("POST")) {
                d.addProperty("user", str(me(q), "object_id"));
                d.addProperty("views", 0);
                add("discovery", d);
            }
            d.addProperty("updated_at", now());
            return out("discovery", d);
        }
        if (q.is("POST", "community/photo-label/") || q.is("PATCH", "community/photo-label/([^/]+)/")) {
            me(q);
            JsonObject l = q.method.equals("POST") ? new JsonObject() : need("label", q.group(1));
            for (String k : new String[]{"text", "x", "y"}) if (q.json.has(k)) l.add(k, q.json.get(k));
            if (q.has("photo")) l.addProperty("photo", id(q.param("photo")));
            if (q.method.equals("POST")) add("label", l);
            return out("label", l);
        }
        if (q.is("DELETE", "community/photo-label/([^/]+)/")) {
            me(q);
            db.get("label").remove(id(q.group(1)));
            return ok();
        }
        if (q.is("(POST|DELETE)", "community/me/fav/discovery/")) return toggle(q, "fav_discoveries", "discovery", "discovery");
        if (q.is("(POST|DELETE)", "community/followed/")) return toggle(q, "following", "followed", "user");
        throw new Fail(404, "no such path " + q.method + " " + q.path);
    }

    JsonObject toggle(Req q, String field, String key, String coll) {
        String id = str(need(coll, q.param(key)), "object_id");
        JsonArray a = me(q).getAsJsonArray(field);
        a.remove(new JsonPrimitive(id));
        if (q.method.equals("POST")) a.add(id);
        return ok();
    }

    Object image(String name) {
        try {
            name = URLDecoder.decode(name, "UTF-8");
            if (media.containsKey(name)) return media.get(name);
            if (placeholder == null) {
                BufferedImage img = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
                for (int y = 0; y < 200; y++) for (int x = 0; x < 320; x++) img.setRGB(x, y, 0xdfb65f);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(img, "png", out);
                placeholder = out.toByteArray();
            }
            return placeholder;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ---- HTTP ----

    synchronized void handle(HttpExchange ex) throws IOException {
        int code = 200;
        Object body;
        try {
            Req q = new Req(ex);
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            Matcher m = Pattern.compile("apikey (.+):(.+)").matcher(auth == null ? "" : auth);
            if (m.matches())
                for (JsonObject u : all("user"))
                    if (m.group(1).equals(str(u, "username")) && m.group(2).equals(str(u, "api_key"))) q.user = u;
            body = route(q);
        } catch (Fail f) {
            code = f.code;
            JsonObject r = new JsonObject();
            r.addProperty("_status", 1);
            r.addProperty("_detail", f.getMessage());
            body = r;
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 400;
            JsonObject r = new JsonObject();
            r.addProperty("_status", 1);
            r.addProperty("_detail", "bad request: " + e);
            body = r;
        }
        byte[] bytes;
        String type = "application/json; charset=utf-8";
        if (body instanceof byte[]) {
            bytes = (byte[]) body;
            type = "image/" + (bytes.length > 1 && bytes[1] == 'P' ? "png" : "jpeg");
        } else {
            String s = body instanceof String ? (String) body : GSON.toJson((JsonElement) body);
            if (body instanceof String) type = "text/html; charset=utf-8";
            String host = ex.getRequestHeaders().getFirst("Host");
            bytes = s.replace("{base}", "http://" + (host == null ? "127.0.0.1:" + port() : host) + "/").getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** A failed request: its HTTP code and the _detail the app toasts (HTTP 200 ones). */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String detail) {
            super(detail);
            this.code = code;
        }
    }

    /** One request: path, query, and the body's fields (JSON, form or multipart). */
    static class Req {
        String method, path;
        String[] groups = new String[0];
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        JsonObject json = new JsonObject();
        JsonObject user;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            form(ex.getRequestURI().getRawQuery());
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            InputStream in = ex.getRequestBody();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            String text = new String(buf.toByteArray(), StandardCharsets.UTF_8);
            if (type.contains("json") && !text.trim().isEmpty()) {
                json = new JsonParser().parse(text).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : json.entrySet())
                    if (e.getValue().isJsonPrimitive()) params.put(e.getKey(), e.getValue().getAsString());
            } else if (type.contains("urlencoded")) {
                form(text);
            } else if (type.contains("multipart")) {
                multipart(buf.toByteArray(), type);
            }
        }

        void form(String s) throws IOException {
            if (s == null) return;
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) params.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }

        void multipart(byte[] body, String type) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            String s = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : s.split(Pattern.quote(boundary))) {
                int h = part.indexOf("\r\n\r\n");
                if (h < 0) continue;
                String head = part.substring(0, h);
                byte[] data = part.substring(h + 4, Math.max(h + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
                Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                if (!name.find()) continue;
                if (file.find()) {
                    files.put(name.group(1), data);
                    fileNames.put(name.group(1), new String(file.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                } else {
                    params.put(name.group(1), new String(data, StandardCharsets.UTF_8));
                }
            }
        }

        /** Matches method and path (regexes); the path's groups are then read with group(i). */
        boolean is(String method, String path) {
            Matcher m = Pattern.compile(path).matcher(this.path);
            if (!this.method.matches(method) || !m.matches()) return false;
            groups = new String[m.groupCount() + 1];
            for (int i = 0; i <= m.groupCount(); i++) groups[i] = m.group(i);
            return true;
        }

        String group(int i) {
            return groups[i];
        }

        boolean has(String k) {
            return params.containsKey(k);
        }

        String param(String k) {
            return params.containsKey(k) ? params.get(k) : "";
        }
    }

    // ---- small helpers ----

    static JsonObject copy(JsonObject o) {
        return new JsonParser().parse(o.toString()).getAsJsonObject();
    }

    static JsonArray arr(JsonElement... e) {
        JsonArray a = new JsonArray();
        for (JsonElement x : e) a.add(x);
        return a;
    }

    static JsonArray strArr(List<String> l) {
        JsonArray a = new JsonArray();
        for (String s : l) a.add(s);
        return a;
    }

    static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    static double num(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsDouble() : 0;
    }

    static List<String> strs(JsonObject o, String k) {
        List<String> l = new ArrayList<>();
        if (o.has(k) && o.get(k).isJsonArray()) for (JsonElement e : o.getAsJsonArray(k)) l.add(e.getAsString());
        return l;
    }

    /** "a,b," gives [a, b]. */
    static List<String> split(String s) {
        List<String> l = new ArrayList<>(Arrays.asList(s == null ? new String[0] : s.split(",")));
        l.removeIf(String::isEmpty);
        return l;
    }

    /** An object id from an id or a resource_uri ("/api/v1/community/photo/ab12/" gives "ab12"). */
    static String id(String s) {
        String[] parts = s.split("/");
        return parts.length == 0 ? s : parts[parts.length - 1];
    }

    static List<String> ids(List<String> l) {
        List<String> r = new ArrayList<>();
        for (String s : l) r.add(id(s));
        return r;
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(random.nextInt(10));
        return b.toString();
    }
}
