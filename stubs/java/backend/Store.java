// Stands in for the app's backend: the in-memory store of the backend server replacement (records, uploads, seed data).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Tables of records keyed by id (user, caigou, baojia, product, xianhuo, wuliu_blog, fankui),
 * uploaded files keyed by their URL path, and the seed read at start. Records are Gson objects whose
 * keys are the JSON keys of the protocol. Not thread-safe: the server runs its exchanges one at a time.
 */
final class Store {

    final JsonObject seed;
    /** Folder of the seed file; its files/ sub-folder is served under /files/. */
    final Path dir;
    private final Map<String, Map<String, JsonObject>> tables = new HashMap<>();
    private final Map<String, Integer> lastIds = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();

    Store(Path seedFile) {
        try {
            seed = JsonParser.parseString(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        dir = seedFile.toAbsolutePath().getParent();
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    private Map<String, JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    /** Gives the record the table's next id and the current time as regdate, and keeps it. */
    JsonObject add(String table, JsonObject rec) {
        int id = lastIds.merge(table, 1, Integer::sum);
        rec.addProperty("id", String.valueOf(id));
        rec.addProperty("regdate", now("yyyy-MM-dd HH:mm:ss"));
        table(table).put(String.valueOf(id), rec);
        return rec;
    }

    JsonObject get(String table, String id) {
        return id == null ? null : table(table).get(id);
    }

    JsonObject remove(String table, String id) {
        return table(table).remove(id);
    }

    /** Every record of the table, newest first. */
    List<JsonObject> all(String table) {
        List<JsonObject> list = new ArrayList<>(table(table).values());
        Collections.reverse(list);
        return list;
    }

    /** A seed array as a list of objects ([] when the key is absent). */
    List<JsonObject> seedList(String key) {
        List<JsonObject> list = new ArrayList<>();
        JsonElement e = seed.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                list.add(x.getAsJsonObject());
            }
        }
        return list;
    }

    int limit(String key) {
        JsonObject limits = seed.getAsJsonObject("limits");
        return limits != null && limits.has(key) ? limits.get(key).getAsInt() : Integer.MAX_VALUE;
    }

    /** Keeps an uploaded file and answers the path it is served at. */
    String putUpload(byte[] data, String ext) {
        String path = "/Uploads/" + now("yyyyMMdd") + "/" + UUID.randomUUID().toString().replace("-", "") + "." + ext;
        uploads.put(path, data);
        return path;
    }

    byte[] upload(String path) {
        return uploads.get(path);
    }

    /** Forgets the uploaded file behind a URL (any host); URLs that are not uploads are left alone. */
    void dropUpload(String url) {
        int i = url.indexOf("/Uploads/");
        if (i >= 0) {
            uploads.remove(url.substring(i));
        }
    }

    static JsonArray strings(List<String> values) {
        JsonArray a = new JsonArray();
        for (String v : values) {
            a.add(v);
        }
        return a;
    }
}
