package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in backend: one parsed request (form or multipart fields, uploaded files, the Host the
 * app called), with the helpers the actions share: paging, absolute image URLs, the sent Location.
 */
public class Request {
	/** One uploaded file part. */
	public static class Upload {
		public final String name, fileName;
		public final byte[] data;

		Upload(String name, String fileName, byte[] data) {
			this.name = name;
			this.fileName = fileName;
			this.data = data;
		}
	}

	public final Store store;
	final String host;
	final Map<String, List<String>> fields = new LinkedHashMap<>();
	public final List<Upload> uploads = new ArrayList<>();

	Request(Store store, String host) {
		this.store = store;
		this.host = host;
	}

	void addField(String name, String value) {
		List<String> values = fields.get(name);
		if (values == null) {
			fields.put(name, values = new ArrayList<>());
		}
		values.add(value);
	}

	void addForm(String body) {
		for (String pair : body.split("&")) {
			if (!pair.isEmpty()) {
				int eq = pair.indexOf('=');
				addField(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
			}
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	/** Multipart body: text parts become fields, parts with a filename become uploads, in order. */
	void addMultipart(byte[] body, String boundary) {
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break;
			}
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			int next = indexOf(body, delim, start);
			if (headEnd < 0 || next < 0) {
				break;
			}
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			int dataEnd = next - 2; // the CRLF before the delimiter
			byte[] data = new byte[Math.max(0, dataEnd - headEnd - 4)];
			System.arraycopy(body, headEnd + 4, data, 0, data.length);
			String name = headerParam(head, "name"), fileName = headerParam(head, "filename");
			if (fileName != null) {
				uploads.add(new Upload(name, fileName, data));
			} else if (name != null) {
				addField(name, new String(data, StandardCharsets.UTF_8));
			}
			pos = next;
		}
	}

	private static String headerParam(String head, String key) {
		int i = head.indexOf(" " + key + "=\"");
		if (i < 0) {
			i = head.indexOf(";" + key + "=\"");
		}
		if (i < 0) {
			return null;
		}
		int from = i + key.length() + 3;
		return head.substring(from, head.indexOf('"', from));
	}

	private static int indexOf(byte[] data, byte[] pat, int from) {
		outer:
		for (int i = from; i <= data.length - pat.length; i++) {
			for (int j = 0; j < pat.length; j++) {
				if (data[i + j] != pat[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	/** The first value sent under this key (the app may repeat every parameter), or null. */
	public String param(String name) {
		List<String> values = fields.get(name);
		return values == null ? null : values.get(0);
	}

	/** The value, or null when absent or empty. */
	public String opt(String name) {
		String v = param(name);
		return v == null || v.isEmpty() ? null : v;
	}

	/** All distinct values of an array key such as TagList[]. */
	public List<String> params(String name) {
		List<String> values = fields.get(name);
		return values == null ? new ArrayList<String>() : new ArrayList<>(new LinkedHashSet<>(values));
	}

	/** The value as a whole number; 0 when absent or not one. */
	public int number(String name) {
		try {
			return Integer.parseInt(param(name).trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** MemberNumber: the logged-in member. */
	public String member() {
		return param("MemberNumber");
	}

	/** An absolute URL on this server for a stored relative path; absolute or empty values are kept. */
	public String url(String path) {
		return path == null || !path.startsWith("/") ? path : "http://" + host + path;
	}

	/** Metres from the sent Location ("lng,lat") to a point, or null when no Location was sent. */
	public Double distanceTo(double lng, double lat) {
		String loc = opt("Location");
		if (loc == null || loc.indexOf(',') < 0) {
			return null;
		}
		try {
			String[] p = loc.split(",");
			return metres(Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim()), lng, lat);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** Great-circle (haversine) distance in metres. */
	public static double metres(double lng1, double lat1, double lng2, double lat2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	public int pageIndex() {
		String v = opt("PageIndex");
		return v == null ? 1 : Math.max(1, Integer.parseInt(v.trim()));
	}

	public int pageSize() {
		String v = opt("PageSize");
		return v == null ? 10 : Math.max(1, Integer.parseInt(v.trim()));
	}

	/**
	 * A ValueBean: {"C":[this page's rows, mapped],"S":{PageIndex,PageSize,RowCount,PageCount},"TotalPrice":"0"}.
	 * Pages past the end have an empty C. Callers may set TotalPrice or add CustomData.
	 */
	public <T> JsonObject page(List<T> rows, Function<T, ? extends JsonElement> map) {
		int index = pageIndex(), size = pageSize();
		JsonArray c = new JsonArray();
		for (int i = (index - 1) * size; i < rows.size() && i < index * size; i++) {
			c.add(map.apply(rows.get(i)));
		}
		JsonObject s = new JsonObject();
		s.addProperty("PageIndex", index);
		s.addProperty("PageSize", size);
		s.addProperty("RowCount", rows.size());
		s.addProperty("PageCount", (rows.size() + size - 1) / size);
		JsonObject value = new JsonObject();
		value.add("C", c);
		value.add("S", s);
		value.addProperty("TotalPrice", "0");
		return value;
	}
}
