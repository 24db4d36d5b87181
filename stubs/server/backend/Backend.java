// Stand-in for the app's backend (not available): a small HTTP + WebSocket server on 127.0.0.1
// that keeps its data in memory and speaks the app's protocol (signed form posts, AES replies).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brivanor.banya.core.http.Security;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Usage: {@code Backend.start(httpPort, socketPort)}; or run main with the ports (defaults from the
 * system properties boss.port and boss.socketPort, else 18080 and 18081).
 */
public class Backend {

	/** One request: its path (no base, no slashes at the ends), its form fields in sent order, its files. */
	public static class Req {
		public String path;
		public final Map<String, String> fields = new LinkedHashMap<>();
		public final Map<String, byte[]> files = new LinkedHashMap<>();
		public Map<String, Object> user;

		public String get(String key) {
			String value = fields.get(key);
			return value == null ? "" : value;
		}

		public int getInt(String key, int fallback) {
			try {
				return Integer.parseInt(get(key).trim());
			} catch (NumberFormatException e) {
				return fallback;
			}
		}
	}

	/** An endpoint: answers a request with the reply object, or a String for a plain page. */
	public interface Handler extends Function<Req, Object> {
	}

	public static final String BASE_V1 = "Apiv/";
	public static final String BASE_V2 = "Bossapiv2/";

	public final Store store = new Store();
	final Map<String, Handler> routes = new ConcurrentHashMap<>();
	final Map<String, Boolean> open = new ConcurrentHashMap<>();
	private HttpServer http;
	public SocketServer socket;
	public int port;

	public static Backend start(int httpPort, int socketPort) throws IOException {
		Backend backend = new Backend();
		backend.port = httpPort;
		backend.socket = new SocketServer(socketPort);
		Accounts.register(backend);
		Company.register(backend);
		Goods.register(backend);
		Rescue.register(backend);
		Money.register(backend);
		backend.http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
		backend.http.createContext("/", backend::handle);
		backend.http.start();
		backend.socket.start();
		System.out.println("backend: http://127.0.0.1:" + httpPort + "/ websocket ws://127.0.0.1:" + socketPort + "/");
		return backend;
	}

	public void stop() {
		http.stop(0);
		socket.close();
	}

	public static void main(String[] args) throws IOException {
		int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("boss.port", 18080);
		int socketPort = args.length > 1 ? Integer.parseInt(args[1]) : Integer.getInteger("boss.socketPort", 18081);
		start(httpPort, socketPort);
	}

	/** An endpoint that needs a logged-in user (user_token, or token for Edit_mobile). */
	public void route(String path, Handler handler) {
		routes.put(path, handler);
	}

	/** An endpoint that anyone may call. */
	public void openRoute(String path, Handler handler) {
		routes.put(path, handler);
		open.put(path, true);
	}

	public String url(String path) {
		return "http://127.0.0.1:" + port + "/" + path;
	}

	// ---- replies ----

	public static JSONObject reply(int status, String info) {
		JSONObject object = new JSONObject(true);
		object.put("status", status);
		object.put("info", info);
		return object;
	}

	public static JSONObject ok(Object data) {
		JSONObject object = reply(1, "成功");
		if (data != null) {
			object.put("data", data);
		}
		return object;
	}

	/** One page (1-based, 10 a page unless limit says otherwise) of rows, newest first, with total. */
	public static JSONObject page(Req req, List<? extends Map<String, Object>> rows) {
		int page = Math.max(1, req.getInt("page", 1));
		int limit = Math.max(1, req.getInt("limit", 10));
		JSONArray data = new JSONArray();
		for (int i = (page - 1) * limit; i < Math.min(rows.size(), page * limit); i++) {
			data.add(rows.get(i));
		}
		JSONObject object = reply(rows.isEmpty() ? 0 : 1, rows.isEmpty() ? "暂无数据" : "成功");
		object.put("total", rows.size());
		object.put("data", data);
		return object;
	}

	public static String encrypt(String text) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Security.KEY.getBytes(StandardCharsets.UTF_8), "AES"));
			return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	// ---- HTTP ----

	private void handle(HttpExchange exchange) throws IOException {
		try {
			Req req = new Req();
			String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
			req.path = path;
			String query = exchange.getRequestURI().getRawQuery();
			if (query != null) {
				parseForm(query, req.fields);
			}
			byte[] body = readAll(exchange.getRequestBody());
			String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
			if (type.startsWith("multipart/form-data")) {
				parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), req);
			} else if (body.length > 0) {
				parseForm(new String(body, StandardCharsets.UTF_8), req.fields);
			}
			if (path.startsWith("uploads/")) {
				byte[] file = store.uploads.get(path);
				send(exchange, file == null ? 404 : 200, "image/jpeg", file == null ? new byte[0] : file);
				return;
			}
			Handler handler = routes.get(path);
			// the web pages and the routes added with openRoute need no session
			boolean needsUser = handler != null && !open.containsKey(path);
			if (handler == null) {
				handler = Pages.find(path);
			}
			if (handler == null) {
				send(exchange, 404, "text/plain", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
				return;
			}
			Object answer = check(req, needsUser);
			if (answer == null) {
				answer = handler.apply(req);
			}
			if (answer instanceof String) {
				send(exchange, 200, "text/html; charset=utf-8", ((String) answer).getBytes(StandardCharsets.UTF_8));
			} else {
				String json = JSON.toJSONString(answer);
				System.out.println("backend: " + path + " " + req.fields.keySet() + " -> " + (json.length() > 300 ? json.substring(0, 300) + "..." : json));
				send(exchange, 200, "text/plain; charset=utf-8", encrypt(json).getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** The signature and the session: null when the request may go on, else the error reply. */
	private Object check(Req req, boolean needsUser) {
		if (req.fields.containsKey("secret") && !signed(req)) {
			return reply(0, "签名错误");
		}
		String token = req.fields.containsKey("user_token") ? req.get("user_token") : req.get("token");
		req.user = store.users.byToken(token);
		if (needsUser && req.user == null) {
			return reply(-11, "请先登录");
		}
		return null;
	}

	/** secret = lower(md5(values + salt)), the values in the order sent or in key order. */
	static boolean signed(Req req) {
		String secret = req.get("secret").toLowerCase();
		StringBuilder sent = new StringBuilder();
		TreeMap<String, String> byKey = new TreeMap<>();
		for (Map.Entry<String, String> entry : req.fields.entrySet()) {
			if (!entry.getKey().equals("secret")) {
				sent.append(entry.getValue());
				byKey.put(entry.getKey(), entry.getValue());
			}
		}
		StringBuilder sorted = new StringBuilder();
		for (String value : byKey.values()) {
			sorted.append(value);
		}
		return secret.equals(Security.MD5(sent + Security.url).toLowerCase())
				|| secret.equals(Security.MD5(sorted + Security.url).toLowerCase());
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void parseForm(String text, Map<String, String> fields) {
		for (String pair : text.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			fields.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
	}

	private void parseMultipart(byte[] body, String boundary, Req req) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split("--" + boundary)) {
			int split = part.indexOf("\r\n\r\n");
			if (split < 0) {
				continue;
			}
			String head = part.substring(0, split);
			String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
			String name = between(head, "name=\"", "\"");
			if (head.contains("filename=\"")) {
				req.files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
			} else if (name != null) {
				req.fields.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
	}

	private static String between(String text, String start, String end) {
		int from = text.indexOf(start);
		if (from < 0) {
			return null;
		}
		from += start.length();
		return text.substring(from, text.indexOf(end, from));
	}

	/** Keeps an uploaded file and gives the URL it is served back at, or "" when none was sent. */
	public String upload(Req req, String field) {
		byte[] file = req.files.get(field);
		if (file == null) {
			return "";
		}
		String path = "uploads/" + store.nextId() + ".jpg";
		store.uploads.put(path, file);
		return url(path);
	}

	/** A list of records as a JSON array (for "data":[...] replies). */
	public static JSONArray array(List<? extends Map<String, Object>> rows) {
		return new JSONArray(new ArrayList<>(rows));
	}
}
