// Stands in for the app's backend (the HTTP JSON server behind NetworkConstants): a small working server on an in-memory store.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers the app's form-encoded POSTs to /index.php/App/v{digits}/{name}, /index.php/App/Index/index/
 * and /index.php/App/Functions/app_upload_pic with one JSON object each (success 1/0, totalCount as
 * a digit string, arrays never absent), and serves GET /files/* (seed pictures, update file) and
 * /Uploads/* (uploaded pictures). Lists take page (first page 1; 0 is read as 1) and page_size.
 * The seed file is stubs/backend/seed.json under the working directory, or -Dbackend.seed=PATH.
 */
public final class BackendServer {

    private static final Pattern API = Pattern.compile("/index\\.php/App/(?:v\\d+/(\\w+)|Index/index|Functions/(app_upload_pic))/?");
    /** Filter values that the app's pickers send for "no filter". */
    private static final List<String> ANY = Arrays.asList("", "全部", "全部地区", "全部类型", "不限");

    private final Store store;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newSingleThreadExecutor();
    private final Map<String, Function<Req, JsonObject>> api = new HashMap<>();

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port, new Store(Paths.get(System.getProperty("backend.seed", "stubs/backend/seed.json"))));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend server replacement at " + server.url() + " (run the app with -Dapp.host=127.0.0.1:" + server.port() + ")");
    }

    private BackendServer(int port, Store store) throws IOException {
        this.store = store;
        routes();
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", this::exchange);
        http.setExecutor(pool); // one exchange at a time: the store needs no locking
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    /** What the store holds of a table (such as fankui, the feedback), newest first. */
    public List<JsonObject> records(String table) {
        return store.all(table);
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    // ---------------------------------------------------------------- transport

    /** One request: its form params and the base URL the client used (for the URLs answered). */
    static final class Req {
        final Map<String, String> p;
        final String base;

        Req(Map<String, String> p, String base) {
            this.p = p;
            this.base = base;
        }

        String s(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }

        boolean has(String key) {
            return p.containsKey(key);
        }

        int i(String key, int dflt) {
            try {
                return Integer.parseInt(s(key));
            } catch (NumberFormatException e) {
                return dflt;
            }
        }
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod())) {
                byte[] data = path.startsWith("/Uploads/") ? store.upload(path)
                        : path.startsWith("/files/") && !path.contains("..") ? read(store.dir.resolve(path.substring(1))) : null;
                send(ex, data == null ? 404 : 200, contentType(path), data == null ? new byte[0] : data);
                return;
            }
            Matcher m = API.matcher(path);
            Function<Req, JsonObject> handler = !m.matches() ? null
                    : api.get(m.group(2) != null ? m.group(2) : m.group(1) != null ? m.group(1) : "INDEX");
            if (handler == null) {
                send(ex, 404, "text/plain; charset=utf-8", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            Req r = new Req(form(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)), "http://" + (host != null ? host : "127.0.0.1:" + port()));
            send(ex, 200, "application/json; charset=utf-8", handler.apply(r).toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> p = new HashMap<>();
        try {
            for (String pair : body.split("&")) {
                int i = pair.indexOf('=');
                if (!pair.isEmpty()) {
                    p.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return p;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static byte[] read(Path file) throws IOException {
        return Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
    }

    private static String contentType(String path) {
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "png": case "gif": case "webp": return "image/" + ext;
            case "jpg": case "jpeg": return "image/jpeg";
            case "apk": return "application/vnd.android.package-archive";
            default: return "application/octet-stream";
        }
    }

    // ---------------------------------------------------------------- small helpers

    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("success", 1);
        return o;
    }

    static JsonObject fail(String error) {
        JsonObject o = new JsonObject();
        o.addProperty("success", 0);
        o.addProperty("error", error);
        return o;
    }

    /** A new record of the request's values of these keys. */
    static JsonObject fields(Req r, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            o.addProperty(k, r.s(k));
        }
        return o;
    }

    static JsonObject with(JsonObject o, String key, JsonElement value) {
        o.add(key, value);
        return o;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double num(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    static List<String> split(String s) {
        List<String> parts = new ArrayList<>();
        for (String part : s.split(",")) {
            if (!part.trim().isEmpty()) {
                parts.add(part.trim());
            }
        }
        return parts;
    }

    static List<String> images(JsonObject rec, String key) {
        List<String> urls = new ArrayList<>();
        JsonElement e = rec.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement u : e.getAsJsonArray()) {
                urls.add(u.getAsString());
            }
        }
        return urls;
    }

    /** Substring match, case-insensitive; an empty needle matches everything. */
    static boolean like(String hay, String needle) {
        return needle.isEmpty() || hay.toLowerCase().contains(needle.toLowerCase());
    }

    /** Exact match on one of the comma-separated filter values, or no filter. */
    static boolean oneOf(String value, String filter) {
        if (ANY.contains(filter)) {
            return true;
        }
        for (String f : split(filter)) {
            if (f.equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }

    /** "省,市" filter: every part (without its 省/市 suffix) appears in the stored address. */
    static boolean inArea(String stored, String filter) {
        if (ANY.contains(filter)) {
            return true;
        }
        for (String part : split(filter)) {
            String bare = part.length() > 1 && (part.endsWith("省") || part.endsWith("市")) ? part.substring(0, part.length() - 1) : part;
            if (!stored.contains(bare)) {
                return false;
            }
        }
        return true;
    }

    static boolean inRange(double v, double lo, double hi) {
        if (Double.isNaN(lo) && Double.isNaN(hi)) {
            return true;
        }
        return !Double.isNaN(v) && (Double.isNaN(lo) || v >= lo) && (Double.isNaN(hi) || v <= hi);
    }

    /** By the numeric value of a key; values that are not numbers (e.g. 面议) last. */
    static Comparator<JsonObject> byNum(String key, boolean descending) {
        return (a, b) -> {
            double x = num(str(a, key)), y = num(str(b, key));
            if (Double.isNaN(x) || Double.isNaN(y)) {
                return Boolean.compare(Double.isNaN(x), Double.isNaN(y));
            }
            return descending ? Double.compare(y, x) : Double.compare(x, y);
        };
    }

    static List<JsonObject> filter(List<JsonObject> rows, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            if (keep.test(row)) {
                out.add(row);
            }
        }
        return out;
    }

    static <T> List<T> head(List<T> rows, int n) {
        return rows.subList(0, Math.min(n, rows.size()));
    }

    static JsonArray arr(List<JsonObject> rows, Function<JsonObject, JsonObject> view) {
        JsonArray a = new JsonArray();
        for (JsonObject row : rows) {
            a.add(view.apply(row));
        }
        return a;
    }

    /** The page asked for: page 0 and 1 are both the first page; totalCount counts every match. */
    static JsonObject page(Req r, String key, List<JsonObject> rows, Function<JsonObject, JsonObject> view) {
        int size = r.i("page_size", 12) > 0 ? r.i("page_size", 12) : 12;
        int from = (Math.max(r.i("page", 1), 1) - 1) * size;
        JsonObject o = ok();
        o.addProperty("totalCount", String.valueOf(rows.size()));
        o.add(key, arr(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())), view));
        return o;
    }

    /** A copy of a seed object with its /files/ paths made absolute URLs of this server. */
    static JsonObject absolute(Req r, JsonObject seedObj) {
        JsonObject o = seedObj.deepCopy();
        for (String k : new ArrayList<>(o.keySet())) {
            if (o.get(k).isJsonPrimitive() && str(o, k).startsWith("/files/")) {
                o.addProperty(k, r.base + str(o, k));
            }
        }
        return o;
    }

    // ---------------------------------------------------------------- record views

    private JsonObject user(String id) {
        return store.get("user", id);
    }

    private JsonObject byPhone(String phone) {
        for (JsonObject u : store.all("user")) {
            if (str(u, "phone").equals(phone)) {
                return u;
            }
        }
        return null;
    }

    private JsonObject userView(JsonObject u) {
        JsonObject o = u.deepCopy();
        o.remove("password");
        return o;
    }

    /** Others of the table sharing the record's value of matchKey, each as {id, imageKey: first image}. */
    private JsonArray qita(String table, JsonObject rec, String matchKey, String imageKey) {
        JsonArray a = new JsonArray();
        for (JsonObject other : store.all(table)) {
            List<String> imgs = images(other, imageKey);
            if (other != rec && !imgs.isEmpty() && str(other, matchKey).equalsIgnoreCase(str(rec, matchKey)) && a.size() < store.limit("qita")) {
                JsonObject o = new JsonObject();
                o.addProperty("id", str(other, "id"));
                o.addProperty(imageKey, imgs.get(0));
                a.add(o);
            }
        }
        return a;
    }

    private JsonObject purchaseView(JsonObject rec, boolean full) {
        JsonObject o = rec.deepCopy();
        o.add("qita_arr", full ? qita("caigou", rec, "xinghao", "image") : new JsonArray());
        o.add("baojia_arr", full ? arr(filter(store.all("baojia"), b -> str(b, "wantbuy_id").equals(str(rec, "id"))), JsonObject::deepCopy) : new JsonArray());
        return o;
    }

    private JsonObject productView(JsonObject rec, boolean full) {
        JsonObject o = rec.deepCopy(), u = user(str(rec, "user_id"));
        o.addProperty("u_id", str(rec, "user_id"));
        o.addProperty("u_shop_name", str(u, "shop_name"));
        o.addProperty("u_shop_logo", str(u, "shop_logo"));
        o.addProperty("vip", u == null ? "0" : str(u, "vip"));
        o.add("qita_arr", full ? qita("product", rec, "product_leixing", "product_image") : new JsonArray());
        return o;
    }

    private JsonObject goodsView(JsonObject rec, boolean full) {
        JsonObject o = rec.deepCopy(), u = user(str(rec, "user_id"));
        o.addProperty("u_shop_name", str(u, "shop_name"));
        o.addProperty("u_shop_logo", str(u, "shop_logo"));
        o.add("qita_arr", full ? qita("xianhuo", rec, "xianhuo_leixing", "xianhuo_image") : new JsonArray());
        return o;
    }

    /** A registered user as a shop: its types and brands are those of its products and stock. */
    private JsonObject shopView(Req r, JsonObject u, boolean full) {
        JsonObject o = userView(u);
        if (str(o, "lianxi_phone").isEmpty()) {
            o.addProperty("lianxi_phone", str(u, "phone"));
        }
        o.remove("phone");
        Set<String> types = new LinkedHashSet<>(), brands = new LinkedHashSet<>();
        for (String t : new String[]{"product", "xianhuo"}) {
            for (JsonObject rec : store.all(t)) {
                if (str(rec, "user_id").equals(str(u, "id"))) {
                    types.add(str(rec, t + "_leixing"));
                    brands.add(str(rec, t + "_pinpai"));
                }
            }
        }
        types.remove("");
        brands.remove("");
        o.addProperty("shop_leixing", String.join(",", types));
        o.addProperty("shop_pinpai", String.join(",", brands));
        List<JsonObject> products = filter(store.all("product"), p -> str(p, "user_id").equals(str(u, "id")));
        o.add("zuixin_product_arr", full ? arr(head(products, store.limit("shop_products")), p -> productView(p, false)) : new JsonArray());
        o.add("renzheng_arr", full ? arr(filter(store.seedList("renzheng"), c -> str(c, "phone").equals(str(u, "phone"))), c -> absolute(r, c)) : new JsonArray());
        return o;
    }

    private boolean sells(JsonObject u, String xinghao) {
        for (String t : new String[]{"product", "xianhuo"}) {
            for (JsonObject rec : store.all(t)) {
                if (str(rec, "user_id").equals(str(u, "id")) && (like(str(rec, t + "_xinghao"), xinghao) || like(str(rec, t + "_title"), xinghao))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean expired(JsonObject purchase, String today) {
        String finish = str(purchase, "finishtime");
        return !finish.isEmpty() && finish.compareTo(today) < 0;
    }

    /** Offer deadline: tianshu days from today, or the date itself when the edit form sends one back. */
    private static String finishtime(String tianshu, String old) {
        if (tianshu.matches("\\d{1,4}")) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, Integer.parseInt(tianshu));
            return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        }
        return tianshu.matches("\\d{4}-\\d{2}-\\d{2}.*") ? tianshu.substring(0, 10) : old;
    }

    /** Products: by price when jia_pai is 1 (low first) or 2; newest when zong_pai is 2; else VIP shops first, newest. */
    private void sortProducts(List<JsonObject> rows, String zongPai, String jiaPai) {
        if ("1".equals(jiaPai) || "2".equals(jiaPai)) {
            rows.sort(byNum("product_danjia", "2".equals(jiaPai)));
        } else if (!"2".equals(zongPai)) {
            rows.sort(Comparator.comparing(p -> !"1".equals(str(user(str(p, "user_id")), "vip"))));
        }
    }

    /** Seed types by use among the tables' records, and the seed brands plus those in use, by use. */
    private JsonObject hot(String... tables) {
        Map<String, Integer> types = new HashMap<>(), brands = new LinkedHashMap<>();
        for (JsonObject b : store.seedList("pinpai")) {
            brands.put(str(b, "content"), 0);
        }
        for (String t : tables) {
            for (JsonObject rec : store.all(t)) {
                types.merge(str(rec, t + "_leixing"), 1, Integer::sum);
                if (!str(rec, t + "_pinpai").isEmpty()) {
                    brands.merge(str(rec, t + "_pinpai"), 1, Integer::sum);
                }
            }
        }
        List<JsonObject> typeRows = new ArrayList<>(store.seedList("leixing"));
        typeRows.sort(Comparator.comparing(x -> -types.getOrDefault(str(x, "content"), 0)));
        List<String> names = new ArrayList<>(brands.keySet());
        names.sort(Comparator.comparing(b -> -brands.get(b)));
        JsonArray brandRows = new JsonArray();
        for (String name : names) {
            JsonObject b = new JsonObject();
            b.addProperty("content", name);
            brandRows.add(b);
        }
        return with(with(ok(), "remen_leixing_arr", arr(typeRows, JsonObject::deepCopy)), "remen_pinpai_arr", brandRows);
    }

    private JsonArray ads(Req r, String type) {
        return arr(filter(store.seedList("sysimg"), a -> str(a, "type").equals(type)), a -> absolute(r, a));
    }

    private JsonObject wlShop(String id) {
        for (JsonObject s : store.seedList("wuliu_shop")) {
            if (str(s, "id").equals(id)) {
                return s;
            }
        }
        return null;
    }

    private JsonObject wlCard(Req r, JsonObject s) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "shop_name", "shop_logo", "shop_address"}) {
            o.addProperty(k, str(s, k));
        }
        return absolute(r, o);
    }

    /** Logistics routes: those users published, newest first, then the seeded ones in their order (orderby). */
    private List<JsonObject> wlRoutes() {
        List<JsonObject> rows = store.seedList("wuliu_blog");
        rows.sort(byNum("orderby", false));
        rows.addAll(0, store.all("wuliu_blog"));
        return rows;
    }

    /** A route with the shop_name of its logistics company, or of the user who published it. */
    private JsonObject routeView(Req r, JsonObject b) {
        JsonObject o = absolute(r, b);
        JsonObject company = wlShop(str(b, "wuliuuser_id"));
        o.addProperty("shop_name", str(company != null ? company : user(str(b, "user_id")), "shop_name"));
        return o;
    }

    /** Travel days against the app's yongshi choice: 0 any, 1..4 from n to n+1 days, 5 five days or more. */
    private static boolean inDays(double days, int choice) {
        return choice <= 0 || !Double.isNaN(days) && (choice >= 5 ? days >= 5 : days >= choice && days <= choice + 1);
    }

    private static boolean sameNum(JsonObject x, String key, Req r) {
        String f = r.s(key);
        double a = num(f), b = num(str(x, key));
        return f.isEmpty() || (Double.isNaN(a) || Double.isNaN(b) ? f.equalsIgnoreCase(str(x, key)) : Math.abs(a - b) < 1e-9);
    }

    private static String extension(byte[] d, String given) {
        if (d.length > 3 && (d[0] & 0xff) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G') return "png";
        if (d.length > 2 && (d[0] & 0xff) == 0xFF && (d[1] & 0xff) == 0xD8) return "jpg";
        if (d.length > 3 && d[0] == 'G' && d[1] == 'I' && d[2] == 'F') return "gif";
        if (d.length > 11 && d[8] == 'W' && d[9] == 'E' && d[10] == 'B' && d[11] == 'P') return "webp";
        return given.matches("[A-Za-z0-9]{1,5}") ? given.toLowerCase() : "bin";
    }

    // ---------------------------------------------------------------- endpoints

    /** Release, change and delete of the owner's records of one table (caigou, product, xianhuo). */
    private void crud(String table, String imageKey, String oldImageKey, String... fields) {
        api.put(table + "_insert", r -> {
            JsonObject u = user(r.s("user_id"));
            if (u == null) {
                return fail("用户不存在");
            }
            JsonObject rec = new JsonObject();
            rec.addProperty("user_id", r.s("user_id"));
            for (String f : fields) {
                rec.addProperty(f, r.s(f));
            }
            rec.add(imageKey, Store.strings(split(r.s(imageKey))));
            complete(table, rec, r, u);
            JsonObject o = ok();
            o.addProperty("id", str(store.add(table, rec), "id"));
            return o;
        });
        api.put(table + "_update", r -> {
            JsonObject rec = store.get(table, r.s("id"));
            if (rec == null || !str(rec, "user_id").equals(r.s("user_id"))) {
                return fail("信息不存在");
            }
            for (String f : fields) {
                if (r.has(f)) {
                    rec.addProperty(f, r.s(f));
                }
            }
            if (r.has(imageKey)) {
                rec.add(imageKey, Store.strings(split(r.s(imageKey))));
            }
            for (String url : split(r.s(oldImageKey))) {
                if (!images(rec, imageKey).contains(url)) {
                    store.dropUpload(url);
                }
            }
            complete(table, rec, r, user(r.s("user_id")));
            return ok();
        });
        api.put(table + "_delete", r -> {
            int removed = 0;
            for (String id : split(r.s("id"))) {
                JsonObject rec = store.get(table, id);
                if (rec != null && str(rec, "user_id").equals(r.s("user_id"))) {
                    store.remove(table, id);
                    removed++;
                    images(rec, imageKey).forEach(store::dropUpload);
                    for (JsonObject b : store.all("baojia")) {
                        if (table.equals("caigou") && str(b, "wantbuy_id").equals(id)) {
                            store.remove("baojia", str(b, "id"));
                        }
                    }
                }
            }
            return removed > 0 ? ok() : fail("删除信息失败");
        });
    }

    /** What a released or changed record gets beyond the fields sent: deadline, and the owner's contact when none was sent. */
    private static void complete(String table, JsonObject rec, Req r, JsonObject owner) {
        if (table.equals("caigou") && r.has("tianshu")) {
            rec.addProperty("finishtime", finishtime(r.s("tianshu"), str(rec, "finishtime")));
        }
        if (str(rec, "lianxi_person").isEmpty()) {
            rec.addProperty("lianxi_person", str(owner, "lianxi_person"));
        }
        if (str(rec, "lianxi_phone").isEmpty()) {
            rec.addProperty("lianxi_phone", str(owner, "lianxi_phone").isEmpty() ? str(owner, "phone") : str(owner, "lianxi_phone"));
        }
    }

    private static JsonObject details(String key, JsonObject view) {
        JsonArray a = new JsonArray();
        if (view != null) {
            a.add(view);
        }
        return with(view != null ? ok() : fail("信息不存在"), key, a);
    }

    private void routes() {
        api.put("INDEX", r -> with(ok(), "config", absolute(r, store.seed.getAsJsonObject("config"))));
        api.put("index", r -> {
            String today = Store.now("yyyy-MM-dd");
            List<JsonObject> products = store.all("product");
            sortProducts(products, "1", "0");
            JsonObject o = with(ok(), "lunbotu_arr", ads(r, str(store.seed, "index_ad_type")));
            o.add("caigou_arr", arr(head(filter(store.all("caigou"), c -> !expired(c, today)), store.limit("index_caigou")), c -> purchaseView(c, false)));
            o.add("product_arr", arr(head(products, store.limit("index_product")), p -> productView(p, false)));
            o.add("xianhuo_arr", arr(head(store.all("xianhuo"), store.limit("index_xianhuo")), g -> goodsView(g, false)));
            o.add("xianlu_arr", arr(head(wlRoutes(), store.limit("index_xianlu")), b -> routeView(r, b)));
            o.add("hangye_arr", arr(head(store.seedList("hangye"), store.limit("index_news")), JsonObject::deepCopy));
            o.add("zhanhui_arr", arr(head(store.seedList("zhanhui"), store.limit("index_news")), JsonObject::deepCopy));
            return o;
        });
        api.put("sysimg", r -> with(ok(), "sysimg_arr", ads(r, r.s("type"))));

        // users (shops)
        api.put("user_insert", r -> {
            if (r.s("phone").isEmpty() || r.s("password").isEmpty()) {
                return fail("手机号和密码不能为空");
            }
            if (byPhone(r.s("phone")) != null) {
                return fail("该手机号已注册");
            }
            JsonObject u = fields(r, "phone", "password", "shop_name", "shop_type", "shop_address", "lianxi_person");
            for (String k : new String[]{"lianxi_phone", "shop_logo", "vipfinishtime", "shop_content", "shop_content1"}) {
                u.addProperty(k, "");
            }
            u.addProperty("vip", "0");
            store.add("user", u);
            JsonObject o = ok();
            o.addProperty("user_id", str(u, "id"));
            o.addProperty("error", "");
            return o;
        });
        api.put("user_dodenglu", r -> {
            JsonObject u = byPhone(r.s("phone"));
            if (u == null) {
                return fail("该手机号未注册");
            }
            return str(u, "password").equals(r.s("password")) ? details("user_info", userView(u)) : fail("密码错误");
        });
        api.put("user_details", r -> details("details", user(r.s("id")) == null ? null : userView(user(r.s("id")))));
        api.put("user_update", r -> {
            boolean byPhone = "-1".equals(r.s("id")); // forgotten password: the user is the one registered with lianxi_phone
            JsonObject u = byPhone ? byPhone(r.s("lianxi_phone")) : user(r.s("id"));
            if (u == null) {
                return fail("用户不存在");
            }
            if (!byPhone) {
                for (String k : new String[]{"lianxi_phone", "shop_type"}) {
                    if (r.has(k)) {
                        u.addProperty(k, r.s(k));
                    }
                }
                if (!split(r.s("shop_address")).isEmpty()) {
                    u.addProperty("shop_address", r.s("shop_address"));
                }
                if (!r.s("shop_logo").isEmpty() && !r.s("shop_logo").equals(str(u, "shop_logo"))) {
                    store.dropUpload(str(u, "shop_logo"));
                    u.addProperty("shop_logo", r.s("shop_logo"));
                }
            }
            if (!r.s("password").isEmpty()) {
                u.addProperty("password", r.s("password"));
            }
            return ok();
        });
        api.put("fankui_insert", r -> {
            if (user(r.s("user_id")) == null) {
                return fail("用户不存在");
            }
            store.add("fankui", fields(r, "user_id", "content"));
            return ok();
        });
        api.put("shop_list", r -> {
            String x = r.s("xinghao"), leixing = r.s("leixing");
            List<JsonObject> rows = filter(store.all("user"), u -> (like(str(u, "shop_name"), x) || sells(u, x))
                    && inArea(str(u, "shop_address"), r.s("address"))
                    && (ANY.contains(leixing) || split(str(shopView(r, u, false), "shop_leixing")).contains(leixing)));
            rows.sort(Comparator.comparing(u -> !"1".equals(str(u, "vip"))));
            return page(r, "shop_arr", rows, u -> shopView(r, u, false));
        });
        api.put("shop_details", r -> details("details", user(r.s("id")) == null ? null : shopView(r, user(r.s("id")), true)));
        api.put("shopnews_list", r -> {
            String phone = str(user(r.s("user_id")), "phone");
            return page(r, "news_arr", filter(store.seedList("shopnews"), n -> !phone.isEmpty() && str(n, "phone").equals(phone)), JsonObject::deepCopy);
        });
        api.put("shop_list_rementiaojian", r -> hot("product", "xianhuo"));

        // pictures
        api.put("app_upload_pic", r -> {
            byte[] data;
            try {
                data = Base64.getMimeDecoder().decode(r.s("pic"));
            } catch (IllegalArgumentException e) {
                return fail("图片数据无法读取");
            }
            if (data.length == 0) {
                return fail("图片为空");
            }
            JsonObject o = ok();
            o.addProperty("pic_url", r.base + store.putUpload(data, extension(data, r.s("extension"))));
            return o;
        });

        // purchases and offers
        crud("caigou", "image", "old_image", "content", "xinghao", "shuliang", "lianxi_person", "lianxi_phone", "jiaohuo_address", "tianshu");
        api.put("caigou_list", r -> {
            String today = Store.now("yyyy-MM-dd"), mine = r.s("user_id"), x = r.s("xinghao");
            return page(r, "caigou_arr", filter(store.all("caigou"), c -> (mine.isEmpty() ? !expired(c, today) : str(c, "user_id").equals(mine))
                    && (like(str(c, "xinghao"), x) || like(str(c, "content"), x))), c -> purchaseView(c, false));
        });
        api.put("caigou_details", r -> details("details", store.get("caigou", r.s("id")) == null ? null : purchaseView(store.get("caigou", r.s("id")), true)));
        api.put("baojia_insert", r -> {
            JsonObject purchase = store.get("caigou", r.s("wantbuy_id"));
            if (purchase == null || user(r.s("user_id")) == null) {
                return fail("采购信息不存在");
            }
            if (str(purchase, "user_id").equals(r.s("user_id"))) {
                return fail("不能给自己的采购报价");
            }
            store.add("baojia", fields(r, "user_id", "wantbuy_id", "danjia", "shuliang", "lianxi_person", "lianxi_phone", "content", "tianshu"));
            return ok();
        });
        api.put("baojia_list", r -> page(r, "caigou_arr", filter(store.all("baojia"), b -> str(b, "user_id").equals(r.s("user_id"))), b -> {
            JsonObject o = b.deepCopy(), purchase = store.get("caigou", str(b, "wantbuy_id"));
            for (String k : new String[]{"id", "user_id", "content", "xinghao", "lianxi_person", "lianxi_phone", "jiaohuo_address", "regdate", "finishtime"}) {
                o.addProperty("sub_" + k, str(purchase, k));
            }
            o.add("image", new JsonArray());
            o.add("qita_arr", new JsonArray());
            o.add("baojia_arr", new JsonArray());
            return o;
        }));

        // products
        crud("product", "product_image", "old_product_image", "product_title", "product_pinpai", "product_xinghao", "product_leixing",
                "product_danjia", "product_shuliang", "address", "lianxi_person", "lianxi_phone", "product_content");
        api.put("product_list", r -> {
            String x = r.s("xinghao"), owner = r.s("user_id");
            List<JsonObject> rows = filter(store.all("product"), p -> (owner.isEmpty() || str(p, "user_id").equals(owner))
                    && (like(str(p, "product_xinghao"), x) || like(str(p, "product_title"), x))
                    && inArea(str(p, "address"), r.s("address"))
                    && oneOf(str(p, "product_pinpai"), r.s("pinpai")) && oneOf(str(p, "product_leixing"), r.s("leixing")));
            sortProducts(rows, r.s("zong_pai"), r.s("jia_pai"));
            return page(r, "product_arr", rows, p -> productView(p, false));
        });
        api.put("product_details", r -> details("product_arr", store.get("product", r.s("id")) == null ? null : productView(store.get("product", r.s("id")), true)));
        api.put("zhoucheng_leixing_list", r -> with(ok(), "leixing_arr", arr(store.seedList("leixing"), JsonObject::deepCopy)));
        api.put("product_list_rementiaojian", r -> hot("product"));

        // stock
        crud("xianhuo", "xianhuo_image", "old_xianhuo_image", "xianhuo_title", "xianhuo_xinghao", "xianhuo_pinpai", "xianhuo_leixing",
                "xianhuo_baozhuang", "xianhuo_danjia", "xianhuo_shuliang", "address", "lianxi_phone", "lianxi_person", "xianhuo_content");
        api.put("xianhuo_list", r -> {
            String owner = r.s("user_id"), x = r.s("xinghao");
            double lo = num(r.s("jiage1")), hi = num(r.s("jiage2"));
            return page(r, "xianhuo_arr", filter(store.all("xianhuo"), g -> (owner.isEmpty() || str(g, "user_id").equals(owner))
                    && (like(str(g, "xianhuo_xinghao"), x) || like(str(g, "xianhuo_title"), x)) && oneOf(str(g, "xianhuo_leixing"), r.s("leixing"))
                    && oneOf(str(g, "xianhuo_pinpai"), r.s("pinpai")) && oneOf(str(g, "xianhuo_baozhuang"), r.s("baozhuang"))
                    && inArea(str(g, "address"), r.s("address")) && inRange(num(str(g, "xianhuo_danjia")), lo, hi)), g -> goodsView(g, false));
        });
        api.put("xianhuo_details", r -> details("details", store.get("xianhuo", r.s("id")) == null ? null : goodsView(store.get("xianhuo", r.s("id")), true)));
        api.put("xianhuo_list_rementiaojian", r -> hot("xianhuo"));

        // logistics and bearing catalogue (seed)
        api.put("wuliu_blog_list", r -> {
            List<JsonObject> rows = filter(wlRoutes(), b -> (r.s("wuliuuser_id").isEmpty() || str(b, "wuliuuser_id").equals(r.s("wuliuuser_id")))
                    && like(str(b, "qishidi"), r.s("qishidi")) && like(str(b, "mudidi"), r.s("mudidi"))
                    && (r.s("type").isEmpty() || str(b, "type").equals(r.s("type"))) && inDays(num(str(b, "yongshi")), r.i("yongshi", 0)));
            if ("1".equals(r.s("jiage")) || "2".equals(r.s("jiage"))) {
                rows.sort(byNum("jiage", "1".equals(r.s("jiage")))); // 1: high to low
            }
            return page(r, "blog_arr", rows, b -> routeView(r, b));
        });
        api.put("wuliu_blog_insert", r -> {
            if (user(r.s("user_id")) == null) {
                return fail("用户不存在");
            }
            store.add("wuliu_blog", fields(r, "user_id", "qishidi", "mudidi", "type", "jiage", "yongshi", "lianxi_person", "lianxi_phone"));
            return ok();
        });
        api.put("wuliu_shop_list", r -> page(r, "shop_arr", filter(store.seedList("wuliu_shop"),
                s -> like(str(s, "shop_name"), r.s("shop_name")) && inArea(str(s, "shop_address"), r.s("shop_address"))), s -> wlCard(r, s)));
        api.put("wuliu_shop_details", r -> {
            JsonObject s = wlShop(r.s("id")), o = details("shop_details", s == null ? null : absolute(r, s));
            if (s != null) {
                o.getAsJsonArray("shop_details").get(0).getAsJsonObject().remove("renzheng");
            }
            JsonElement certs = s == null ? null : s.get("renzheng");
            List<JsonObject> certList = new ArrayList<>();
            if (certs != null) {
                certs.getAsJsonArray().forEach(c -> certList.add(c.getAsJsonObject()));
            }
            return with(o, "renzheng_arr", arr(certList, c -> absolute(r, c)));
        });
        api.put("wuliu_index", r -> with(with(ok(), "shop_data", arr(head(store.seedList("wuliu_shop"), store.limit("wuliu_index_shops")), s -> wlCard(r, s))),
                "blog_data", arr(head(wlRoutes(), store.limit("wuliu_index_blogs")), b -> routeView(r, b))));
        api.put("xinghaochaxun", r -> page(r, "chaxun_arr", filter(store.seedList("xinghao"), x -> (ANY.contains(r.s("type")) || r.s("type").equals(str(x, "type")))
                && (like(str(x, "new_a"), r.s("new")) || like(str(x, "old"), r.s("new")))
                && sameNum(x, "nei", r) && sameNum(x, "wai", r) && sameNum(x, "width", r) && sameNum(x, "weight", r)), JsonObject::deepCopy));
    }
}
