package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in backend's in-memory state: every entity of /backend/seed.json as a list of JSON rows,
 * keyed by entity name ("members", "shops", ...), plus the uploaded files. Each server start loads
 * a fresh copy, so a test's changes never reach another test.
 */
public class Store {
	private final Map<String, List<JsonObject>> lists = new LinkedHashMap<>();
	private final Map<String, JsonElement> others = new HashMap<>();
	private final Map<String, byte[]> files = new HashMap<>();
	private int seq;

	public static Store load() {
		try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("/backend/seed.json"), StandardCharsets.UTF_8)) {
			Store store = new Store();
			for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(in).getAsJsonObject().entrySet()) {
				if (e.getValue().isJsonArray()) {
					for (JsonElement row : e.getValue().getAsJsonArray()) {
						store.list(e.getKey()).add(row.getAsJsonObject());
					}
				} else {
					store.others.put(e.getKey(), e.getValue());
				}
			}
			return store;
		} catch (Exception e) {
			throw new IllegalStateException("seed.json", e);
		}
	}

	/** The live rows of an entity (created empty when the seed has none). */
	public List<JsonObject> list(String entity) {
		List<JsonObject> rows = lists.get(entity);
		if (rows == null) {
			lists.put(entity, rows = new ArrayList<>());
		}
		return rows;
	}

	/** A non-list seed entry, e.g. the "settings" object. */
	public JsonObject object(String name) {
		return others.get(name).getAsJsonObject();
	}

	/** The first row whose key has this value (compared as text, so 12 matches "12"), or null. */
	public JsonObject find(String entity, String key, String value) {
		for (JsonObject row : list(entity)) {
			if (value != null && value.equals(str(row, key))) {
				return row;
			}
		}
		return null;
	}

	public List<JsonObject> findAll(String entity, String key, String value) {
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject row : list(entity)) {
			if (value != null && value.equals(str(row, key))) {
				found.add(row);
			}
		}
		return found;
	}

	/** Appends a row, giving it the next integer id under idKey when it has none; returns the row. */
	public JsonObject add(String entity, String idKey, JsonObject row) {
		if (!row.has(idKey)) {
			row.addProperty(idKey, nextId(entity, idKey));
		}
		list(entity).add(row);
		return row;
	}

	public int nextId(String entity, String idKey) {
		int max = 0;
		for (JsonObject row : list(entity)) {
			try {
				max = Math.max(max, Integer.parseInt(str(row, idKey)));
			} catch (NumberFormatException e) {
				// a non-numeric key does not take part
			}
		}
		return max + 1;
	}

	/** A new unique number such as O20240518120000001 (prefix, time, sequence). */
	public String newNo(String prefix) {
		return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%03d", ++seq % 1000);
	}

	public void putFile(String path, byte[] data) {
		files.put(path, data);
	}

	public byte[] file(String path) {
		return files.get(path);
	}

	// ---- row helpers ----

	/** The value as text, or null when absent or JSON null. */
	public static String str(JsonObject row, String key) {
		JsonElement e = row.get(key);
		return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	public static double num(JsonObject row, String key) {
		String s = str(row, key);
		return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
	}

	public static int integer(JsonObject row, String key) {
		return (int) num(row, key);
	}

	/** A whole number as an integer, so that readers with int fields accept it. */
	public static Number whole(double v) {
		return v == Math.rint(v) ? (Number) (long) v : (Number) v;
	}

	/** A new object holding copies of the given keys that the row has. */
	public static JsonObject pick(JsonObject row, String... keys) {
		JsonObject out = new JsonObject();
		for (String k : keys) {
			if (row.has(k)) {
				out.add(k, row.get(k).deepCopy());
			}
		}
		return out;
	}

	/** The time now as the app reads it: "yyyy-MM-dd HH:mm:ss". */
	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
