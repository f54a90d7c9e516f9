package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stand-in for the app's backend server (the real one is not available): a small HTTP server on
 * the loopback address that does each action's work on the in-memory {@link Store}.
 * POST &lt;action&gt; answers {"Code","Success","Message","Value"}; GET serves
 * uploaded files, a placeholder PNG for every seed image under /img/, the help pages of the seed
 * and the bank gateway stand-in page (/pay), which always answers unpaid.
 * Tests: {@code BackendServer.start(0)}, then point the app at {@code baseUrl()}; command line:
 * {@code java -cp <classes>:gson.jar backend.BackendServer 8080}.
 */
public class BackendServer {
	/** The action groups; a new area adds one line here. */
	private static final List<Actions> GROUPS = Arrays.<Actions>asList(
			new HandshakeActions(),
			new AreaPushGradeActions(),
			new HomeActions(),
			new ClientActions(),
			new MessageActions(),
			new AccountActions(),
			new SearchActions(),
			new DetailActions(),
			new DocketActions(),
			new OrderActions(),
			new PointsActions(),
			new AreaFundActions(),
			new AreaManagerActions());
	/** Actions that need no TOKEN. */
	private static final List<String> OPEN = Arrays.asList("api/comon/encrypt/getmd5", "api/token/apptoken/getapptoken");

	private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
	private final Map<String, Actions.Action> actions = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
	private final HttpServer http;
	public final Store store = Store.load();

	private BackendServer(int port) throws IOException {
		for (Actions group : GROUPS) {
			group.register(actions);
		}
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public static BackendServer start(int port) {
		try {
			return new BackendServer(port);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + port() + "/";
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) {
		BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("backend listening on " + server.baseUrl());
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String host = ex.getRequestHeaders().getFirst("Host");
			Request req = new Request(store, host != null ? host : "127.0.0.1:" + port());
			String query = ex.getRequestURI().getRawQuery();
			if (query != null) {
				req.addForm(query);
			}
			String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
			if ("POST".equals(ex.getRequestMethod())) {
				String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
				byte[] body = readAll(ex.getRequestBody());
				if (type.startsWith("multipart/")) {
					req.addMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim());
				} else {
					req.addForm(new String(body, StandardCharsets.UTF_8));
				}
				send(ex, "application/json; charset=utf-8", post(path.substring(1), req).getBytes(StandardCharsets.UTF_8));
			} else {
				get(ex, path, req);
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	/** Runs one action and wraps its result (or refusal) in the envelope. */
	String post(String action, Request req) {
		int code = 0;
		String message = OPEN.contains(action.toLowerCase()) ? "" : "操作成功";
		Object value = null;
		Actions.Action a = actions.get(action);
		if (a == null) {
			code = -4031;
			message = "接口不存在或未配置";
		} else if (!OPEN.contains(action.toLowerCase()) && req.opt("TOKEN") == null) {
			code = -403;
			message = "TOKEN无效";
		} else {
			try {
				value = a.run(req);
				if (value instanceof Actions.Reply) {
					message = ((Actions.Reply) value).message;
					value = ((Actions.Reply) value).value;
				}
			} catch (Actions.Fail f) {
				code = f.code;
				message = f.getMessage();
			} catch (Exception e) {
				e.printStackTrace();
				code = -1;
				message = "服务器错误:" + e;
			}
		}
		JsonObject env = new JsonObject();
		env.addProperty("Code", code);
		env.addProperty("Success", code == 0);
		env.addProperty("Message", message);
		env.add("Value", GSON.toJsonTree(value));
		return GSON.toJson(env);
	}

	private void get(HttpExchange ex, String path, Request req) throws IOException {
		byte[] file = store.file(path);
		if (file != null) {
			send(ex, path.endsWith(".png") ? "image/png" : "image/jpeg", file);
		} else if (path.startsWith("/img/")) {
			send(ex, "image/png", png(path.hashCode()));
		} else if (path.equals("/pay")) {
			page(ex, "银行支付", "<p>订单 " + req.param("OrderNumber") + " 未支付。</p><p>银行支付网关在此环境中不可用，订单保持未付款状态。</p>");
		} else {
			JsonObject page = store.find("pages", "path", path);
			if (page == null) {
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			} else {
				page(ex, Store.str(page, "title"), Store.str(page, "html"));
			}
		}
	}

	private void page(HttpExchange ex, String title, String html) throws IOException {
		String doc = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
				+ title + "</h3>" + html + "</body></html>";
		send(ex, "text/html; charset=utf-8", doc.getBytes(StandardCharsets.UTF_8));
	}

	/** A 48x48 solid PNG; the colour comes from the path, so different pictures look different. */
	static byte[] png(int seed) throws IOException {
		int[][] palette = { { 0xE5, 0x73, 0x73 }, { 0x64, 0xB5, 0xF6 }, { 0x81, 0xC7, 0x84 }, { 0xFF, 0xB7, 0x4D },
				{ 0xBA, 0x68, 0xC8 }, { 0x4D, 0xB6, 0xAC }, { 0xA1, 0x88, 0x7F }, { 0x90, 0xA4, 0xAE } };
		int[] rgb = palette[Math.abs(seed % palette.length)];
		int size = 48;
		byte[] raw = new byte[size * (1 + size * 3)];
		for (int y = 0, i = 0; y < size; y++) {
			raw[i++] = 0; // filter: none
			for (int x = 0; x < size; x++) {
				raw[i++] = (byte) rgb[0];
				raw[i++] = (byte) rgb[1];
				raw[i++] = (byte) rgb[2];
			}
		}
		Deflater deflater = new Deflater();
		deflater.setInput(raw);
		deflater.finish();
		byte[] buf = new byte[raw.length + 64];
		byte[] idat = Arrays.copyOf(buf, deflater.deflate(buf));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n' });
		chunk(out, "IHDR", new byte[] { 0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0 });
		chunk(out, "IDAT", idat);
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
		out.write(int4(data.length));
		out.write(t);
		out.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		out.write(int4((int) crc.getValue()));
	}

	private static byte[] int4(int v) {
		return new byte[] { (byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v };
	}

	public static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
		send(ex, 200, type, body);
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
