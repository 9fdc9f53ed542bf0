// Stand-in server for local runs and tests (stubs/server): the store. Tables of JSON objects
// (users, tickets, areas, messages, orders...), loaded from seed.json at start and kept in memory;
// every route reads and writes these tables, so the answers follow what earlier requests did.

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

final class Store {

    /** Table name -> rows. Non-array members of the seed are kept as settings. */
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final JsonObject settings = new JsonObject();
    private final AtomicLong ids = new AtomicLong(1000);

    Store(Path seed) throws IOException {
        JsonObject root = JsonParser.parseString(Files.readString(seed, StandardCharsets.UTF_8)).getAsJsonObject();
        long maxId = 0;
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            if (e.getKey().startsWith("_")) continue; // comments
            if (e.getValue().isJsonArray()) {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement row : e.getValue().getAsJsonArray()) {
                    if (!row.isJsonObject()) continue;
                    JsonObject o = row.getAsJsonObject();
                    rows.add(o);
                    if (o.has("id") && o.get("id").isJsonPrimitive() && o.get("id").getAsJsonPrimitive().isNumber()) {
                        maxId = Math.max(maxId, o.get("id").getAsLong());
                    }
                }
                tables.put(e.getKey(), rows);
            } else {
                settings.add(e.getKey(), e.getValue());
            }
        }
        ids.set(Math.max(1000, maxId + 1));
    }

    synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** A copy of the rows that pass the test, safe to walk while others write. */
    synchronized List<JsonObject> where(String table, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : table(table)) if (test.test(o)) out.add(o);
        return out;
    }

    /** The first row whose field equals the value (compared as strings), or null. */
    synchronized JsonObject find(String table, String field, Object value) {
        if (value == null) return null;
        String v = String.valueOf(value);
        for (JsonObject o : table(table)) {
            if (o.has(field) && !o.get(field).isJsonNull() && Objects.equals(str(o, field), v)) return o;
        }
        return null;
    }

    /** Adds a row; gives it a numeric "id" when it has none. */
    synchronized JsonObject insert(String table, JsonObject row) {
        if (!row.has("id")) row.addProperty("id", ids.getAndIncrement());
        table(table).add(row);
        return row;
    }

    synchronized boolean remove(String table, Predicate<JsonObject> test) {
        return table(table).removeIf(test);
    }

    private Map<String, List<JsonObject>> saved = new LinkedHashMap<>();
    private JsonObject savedSettings = new JsonObject();

    /** Keeps a copy of every table and setting as they are now (the seed and the routes' start-up rows). */
    synchronized void snapshot() {
        saved = copy(tables);
        savedSettings = settings.deepCopy();
    }

    /** Goes back to the snapshot, so that a test starts from the seeded state whatever ran before it. */
    synchronized void reset() {
        tables.clear();
        tables.putAll(copy(saved));
        for (String key : new ArrayList<>(settings.keySet())) settings.remove(key);
        for (Map.Entry<String, JsonElement> e : savedSettings.entrySet()) settings.add(e.getKey(), e.getValue().deepCopy());
    }

    private static Map<String, List<JsonObject>> copy(Map<String, List<JsonObject>> from) {
        Map<String, List<JsonObject>> out = new LinkedHashMap<>();
        for (Map.Entry<String, List<JsonObject>> e : from.entrySet()) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : e.getValue()) rows.add(row.deepCopy());
            out.put(e.getKey(), rows);
        }
        return out;
    }

    long nextId() {
        return ids.getAndIncrement();
    }

    JsonElement setting(String name) {
        return settings.get(name);
    }

    synchronized JsonObject dump() {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, List<JsonObject>> e : tables.entrySet()) {
            JsonArray a = new JsonArray();
            e.getValue().forEach(row -> a.add(row.deepCopy()));   // copies: handlers change rows while the dump is written
            o.add(e.getKey(), a);
        }
        return o;
    }

    // ---- small readers for JSON rows ----

    static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long num(JsonObject o, String field, long def) {
        JsonElement e = o == null ? null : o.get(field);
        if (e == null || e.isJsonNull()) return def;
        try {
            return e.getAsLong();
        } catch (RuntimeException ex) {
            return def;
        }
    }

    static boolean bool(JsonObject o, String field, boolean def) {
        JsonElement e = o == null ? null : o.get(field);
        if (e == null || e.isJsonNull()) return def;
        JsonPrimitive p = e.getAsJsonPrimitive();
        return p.isBoolean() ? p.getAsBoolean() : "true".equalsIgnoreCase(p.getAsString());
    }
}
