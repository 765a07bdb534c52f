// Stand-in for the shop server (shop-web/app, shop-web/common) and the model-room resource server:
// a small HTTP server on a free loopback port that answers the app's endpoints from the data set in
// stubs/server/data and keeps the state the app changes.
package com.selritra.longran.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class ShopServer {

	/** One endpoint: returns the reply (a bean-shaped object turned into JSON, a String, or bytes). */
	public interface Handler {
		Object handle(Req req) throws Exception;
	}

	/** A request: the path after the host, and its parameters from the query, a form or a JSON body. */
	public static class Req {
		public String path;
		public JsonElement json;
		public final Map<String, String> params = new HashMap<>();

		public String p(String name) {
			if (json != null && json.isJsonObject()) {
				JsonElement e = json.getAsJsonObject().get(name);
				if (e != null && !e.isJsonNull()) {
					return e.isJsonPrimitive() ? e.getAsString() : e.toString();
				}
			}
			return params.get(name);
		}

		public String p(String name, String def) {
			String v = p(name);
			return v == null || v.isEmpty() ? def : v;
		}

		public int i(String name, int def) {
			String v = p(name);
			try {
				return v == null || v.isEmpty() ? def : (int) Double.parseDouble(v);
			} catch (NumberFormatException e) {
				return def;
			}
		}
	}

	static final Gson GSON = new Gson();
	public final ShopData data = new ShopData();
	private final Map<String, Handler> handlers = new HashMap<>();
	/** Pictures the app uploaded, by name: served under img/ as they were sent. */
	private final Map<String, byte[]> uploads = new HashMap<>();
	private HttpServer http;
	/** The areas of the shop; each registers its endpoints and keeps its own state. */
	public final HomeApi home;
	public final ShopApi shop;
	public final MineApi mine;

	public ShopServer() {
		on("img/", req -> uploads.containsKey(req.path.substring(4)) ? uploads.get(req.path.substring(4)) : picture());
		home = new HomeApi(this);
		shop = new ShopApi(this);
		mine = new MineApi(this);
	}

	/** path: the address after the host, without the leading "/shop-web/" ("app/login", "api/classify/series"). */
	public void on(String path, Handler handler) {
		handlers.put(path, handler);
	}

	/** Starts on a free loopback port and points the app's server setting at it. */
	public void start() throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", this::serve);
		http.start();
		System.setProperty("longran.server", base());
	}

	public void stop() {
		http.stop(0);
		System.clearProperty("longran.server");
	}

	public String base() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	/** The address of a picture the server serves: img("p1.png") -> http://127.0.0.1:PORT/img/p1.png. */
	public String img(String name) {
		return base() + "/img/" + name;
	}

	/** Keeps an uploaded picture (base64, as the app sends it) and returns the address it is served at. */
	public String upload(String base64) {
		String name = "upload" + (uploads.size() + 1) + ".jpg";
		uploads.put(name, java.util.Base64.getMimeDecoder().decode(base64));
		return img(name);
	}

	/** Whether the brand, banner or promotion serves the city of the request's region_code (its "cities": 330100...); without a region, every one does. */
	static boolean serves(JsonObject item, Req r) {
		String region = r.p("region_code", "");
		return region.length() < 4 || item.getAsJsonArray("cities").contains(new com.google.gson.JsonPrimitive(region.substring(0, 4) + "00"));
	}

	/** The items that serve the request's city. */
	static JsonArray served(JsonArray items, Req r) {
		JsonArray out = new JsonArray();
		for (JsonElement e : items) {
			if (serves(e.getAsJsonObject(), r)) {
				out.add(e);
			}
		}
		return out;
	}

	/** Every other picture is a small grey square. */
	private static byte[] picture() throws IOException {
		BufferedImage im = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 16; x++) {
			for (int y = 0; y < 16; y++) {
				im.setRGB(x, y, 0xBBBBBB);
			}
		}
		return png(im);
	}

	static byte[] png(BufferedImage im) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		ImageIO.write(im, "png", bo);
		return bo.toByteArray();
	}

	private void serve(HttpExchange ex) throws IOException {
		Req req = new Req();
		String path = ex.getRequestURI().getRawPath().replaceFirst("^/(shop-web/)?", "");
		req.path = URLDecoder.decode(path, "UTF-8");
		parseForm(ex.getRequestURI().getRawQuery(), req.params);
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		String trimmed = body.trim();
		if (trimmed.startsWith("{") || trimmed.startsWith("[")) {
			try {
				req.json = JsonParser.parseString(trimmed);
			} catch (RuntimeException e) {
				req.json = null;
			}
		} else if (type != null && type.contains("form")) {
			parseForm(body, req.params);
		}
		Handler h = handlers.get(req.path);
		for (String key = req.path; h == null && key.contains("/"); ) {
			key = key.substring(0, key.lastIndexOf('/'));
			h = handlers.get(key + "/");
		}
		byte[] out;
		int status = 200;
		String contentType = "application/json; charset=utf-8";
		try {
			Object reply;
			String json = null;
			// the tests read the same state while they wait: a reply is made and written out whole under the lock
			synchronized (data) {
				reply = h == null ? null : h.handle(req);
				if (h != null && !(reply instanceof byte[]) && !(reply instanceof String)) {
					json = GSON.toJson(reply);
				}
			}
			if (h == null) {
				status = 404;
				out = ("no endpoint " + req.path).getBytes(StandardCharsets.UTF_8);
			} else if (json != null) {
				out = json.getBytes(StandardCharsets.UTF_8);
			} else if (reply instanceof byte[]) {
				out = (byte[]) reply;
				contentType = "application/octet-stream";
			} else {
				out = ((String) reply).getBytes(StandardCharsets.UTF_8);
				contentType = "text/plain; charset=utf-8";
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", contentType);
		ex.sendResponseHeaders(status, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	private static void parseForm(String s, Map<String, String> into) throws IOException {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
	}

	/** The usual reply: {"code":0,"message":"成功","result":...}. */
	public static Map<String, Object> ok(Object result) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("code", 0);
		m.put("message", "成功");
		if (result != null) {
			m.put("result", result);
		}
		return m;
	}

	/** ok(null) with a message of its own. */
	static Map<String, Object> okMsg(String message) {
		Map<String, Object> m = ok(null);
		m.put("message", message);
		return m;
	}

	/** ok(result) with the code as the string "0", for callers that compare it as text. */
	static Map<String, Object> okText(Object result) {
		Map<String, Object> m = ok(result);
		m.put("code", "0");
		return m;
	}

	/** A refused request: {"code":1,"message":...}. */
	public static Map<String, Object> fail(String message) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("code", 1);
		m.put("message", message);
		return m;
	}

	/** The "param" object of a paged request ({page, pageSize, param:{...}}), else the body itself. */
	static JsonObject param(Req r) {
		if (r.json == null || !r.json.isJsonObject()) {
			return new JsonObject();
		}
		JsonElement p = r.json.getAsJsonObject().get("param");
		return p != null && p.isJsonObject() ? p.getAsJsonObject() : r.json.getAsJsonObject();
	}

	/** One page (page from 1, pageSize 10 by default) of a list; past the end an empty list. */
	static <T> List<T> page(List<T> all, Req r) {
		int size = r.i("pageSize", 10), from = Math.min(all.size(), Math.max(0, (r.i("page", 1) - 1) * size));
		return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
	}

	/** {total, data}: the list's size and one page of it. */
	static Map<String, Object> paged(List<?> all, Req r) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("total", all.size());
		m.put("data", page(all, r));
		return m;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int k = 0; k < kv.length; k += 2) {
			o.add((String) kv[k], GSON.toJsonTree(kv[k + 1]));
		}
		return o;
	}
}
