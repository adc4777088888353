/*
 * Stand-in for the salon app's backend (service.hairsalon.example, service.salon.example, service.app.example,
 * service.salonapp.example, api.example, www.shop.example and the image host), which can't be reached.
 * Plain JDK HTTP server on 127.0.0.1 (port 80 unless given): routes by path, keeps its state in memory
 * (State, seeded from data.json) and answers the app's form POSTs with the JSON envelope it parses
 * (ireturn, errorinfo, breturn, success, object). It also serves the upload, uploaded files, generated
 * images, the update file and plain HTML pages. The SMS gateway is its console: codes are printed there.
 * Run alone: java -cp target/classes:<gson.jar> server.SalonServer [port]
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class SalonServer {

	/** One JSON endpoint: takes the form params, returns the envelope's object or throws State.Fail. */
	interface Api {
		Object call(State st, Map<String, String> p);
	}

	static final Map<String, Api> ROUTES = new HashMap<>();
	static {
		AccountApi.register(ROUTES);
		CatalogApi.register(ROUTES);
		OrderApi.register(ROUTES);
	}

	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static final String RUNNING = "salon.server.running";

	private final State state;
	private final HttpServer http;

	public SalonServer(int port) throws Exception {
		state = State.load();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
		http.createContext("/", this::handle);
		http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "salon-server");
			t.setDaemon(true);
			return t;
		}));
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
		new SalonServer(port).http.start();
		System.out.println("[salon-server] listening on 127.0.0.1:" + port);
	}

	/**
	 * Starts the server once per JVM on port 80, on daemon threads (tests and the start command call it). The mark
	 * sits in the system properties so that classes loaded again by another class loader (Robolectric's sandboxes)
	 * see it too; if port 80 is already taken by a server started alone, that one is used.
	 */
	public static void startInBackground() {
		synchronized (System.getProperties()) {
			if (System.getProperty(RUNNING) != null) {
				return;
			}
			try {
				SalonServer s = new SalonServer(80);
				// the dispatcher thread takes its daemon flag from the thread that starts it
				Thread starter = new Thread(s.http::start);
				starter.setDaemon(true);
				starter.start();
				starter.join();
				System.out.println("[salon-server] listening on 127.0.0.1:80");
			} catch (java.net.BindException e) {
				System.out.println("[salon-server] port 80 is taken; using the server already listening there");
			} catch (Exception e) {
				throw new IllegalStateException("salon server could not start on 127.0.0.1:80", e);
			}
			System.setProperty(RUNNING, "true");
		}
	}

	/** The last SMS code the console printed in this JVM for a mobile and purpose (1 register, 2 reset), or null. */
	public static String sentCode(String mobile, int stype) {
		return State.sentCode(mobile, stype);
	}

	/** The last SMS code sent to a phone in this JVM (any purpose), or null; also served at GET /test/sms?phone=. */
	public static String lastSmsCode(String phone) {
		return State.sentCode(phone, 0);
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			byte[] body = ex.getRequestBody().readAllBytes();
			Api api = ROUTES.get(path);
			if (api != null) {
				Map<String, String> params = form(ex.getRequestURI().getRawQuery());
				String type = ex.getRequestHeaders().getFirst("Content-Type");
				if (type == null || !type.startsWith("multipart/")) {
					params.putAll(form(new String(body, StandardCharsets.UTF_8)));
				}
				JsonObject env;
				synchronized (state) {
					try {
						Object o = api.call(state, params);
						env = o instanceof Said ? envelope(true, ((Said) o).text, ((Said) o).object) : envelope(true, "", o);
					} catch (State.Fail f) {
						env = envelope(false, f.getMessage(), "");
					}
				}
				send(ex, 200, "application/json; charset=UTF-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/test/sms")) {
				String code = State.sentCode(State.p(form(ex.getRequestURI().getRawQuery()), "phone"), 0);
				send(ex, code == null ? 404 : 200, "text/plain; charset=UTF-8",
						String.valueOf(code).getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/upload")) {
				upload(ex, body);
			} else {
				serveFile(ex, path);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** A success that carries a text in errorinfo (some screens toast it on success too). */
	static final class Said {
		final String text;
		final Object object;

		Said(String text, Object object) {
			this.text = text;
			this.object = object;
		}
	}

	private static JsonObject envelope(boolean ok, String msg, Object object) {
		JsonObject env = new JsonObject();
		env.addProperty("ireturn", ok ? "0" : "1");
		env.addProperty("errorinfo", msg);
		env.addProperty("breturn", ok);
		env.addProperty("success", ok);
		env.add("object", object instanceof JsonElement ? (JsonElement) object
				: GSON.toJsonTree(object == null ? "" : object));
		return env;
	}

	private static Map<String, String> form(String text) {
		Map<String, String> m = new HashMap<>();
		if (text == null || text.isEmpty()) {
			return m;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			m.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return m;
	}

	/** api.example/upload: a multipart POST with one part named "file"; the reply is UploadObject's JSON. */
	private void upload(HttpExchange ex, byte[] body) throws IOException {
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		int b = type.indexOf("boundary=");
		byte[] file = null;
		if (b >= 0) {
			String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
			String text = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
			for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
				int head = part.indexOf("\r\n\r\n");
				if (head > 0 && part.substring(0, head).matches("(?is).*name=\"?file\"?[;\\s\r\n].*|(?is).*name=\"?file\"?$")) {
					String data = part.substring(head + 4);
					if (data.endsWith("\r\n")) {
						data = data.substring(0, data.length() - 2);
					}
					file = data.getBytes(StandardCharsets.ISO_8859_1);
				}
			}
		}
		JsonObject reply = new JsonObject();
		if (file == null || file.length == 0) {
			reply.addProperty("success", false);
			reply.addProperty("info", "没有收到文件");
		} else {
			String ext = file.length > 3 && file[1] == 'P' && file[2] == 'N' ? ".png" : ".jpg";
			String path;
			synchronized (state) {
				path = "/files/" + (state.files.size() + 1) + "-" + Long.toHexString(System.nanoTime()) + ext;
				state.files.put(path, file);
			}
			reply.addProperty("success", true);
			reply.addProperty("info", "http://api.example" + path);
		}
		send(ex, 200, "application/json; charset=UTF-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
	}

	/** GETs: uploaded files, HTML pages named in data.json, the update file, and images (drawn on the fly). */
	private void serveFile(HttpExchange ex, String path) throws IOException {
		byte[] bytes;
		JsonObject pages;
		synchronized (state) {
			bytes = state.files.get(path);
			pages = state.root.getAsJsonObject("pages");
		}
		String lower = path.toLowerCase();
		if (bytes != null) {
			send(ex, 200, lower.endsWith(".png") ? "image/png" : "image/jpeg", bytes);
		} else if (pages.has(path)) {
			JsonObject page = pages.getAsJsonObject(path);
			String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + State.s(page, "title")
					+ "</title></head><body><h2>" + State.s(page, "title") + "</h2>" + State.s(page, "body")
					+ "</body></html>";
			send(ex, 200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
		} else if (lower.endsWith(".apk")) {
			send(ex, 200, "application/vnd.android.package-archive", apk(path));
		} else if (lower.startsWith("/images/") || lower.matches(".*\\.(png|jpe?g|gif)$")) {
			send(ex, 200, "image/png", png(path));
		} else {
			send(ex, 404, "text/plain; charset=UTF-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** The update package: a zip (as an APK is) naming the version data.json offers. */
	private byte[] apk(String path) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			// Only this text manifest goes into the archive, unlike a real APK, which carries a
			// binary AndroidManifest.xml, compiled code and a signature, so Android's package
			// installer would not accept the file this returns.
			zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
			String v;
			synchronized (state) {
				v = State.s(state.root.getAsJsonObject("version"), "androidversion");
			}
			zip.write(("Manifest-Version: 1.0\r\nVersion-Code: " + v + "\r\nName: " + path + "\r\n")
					.getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
		}
		return out.toByteArray();
	}

	/** A 96x96 PNG whose colours come from the path, so each named image looks different. */
	static byte[] png(String path) {
		int w = 96, h = 96, hash = path.hashCode();
		int[] c1 = { 90 + (hash & 0x7f), 90 + ((hash >> 8) & 0x7f), 90 + ((hash >> 16) & 0x7f) };
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < h; y++) {
			raw.write(0);
			for (int x = 0; x < w; x++) {
				boolean band = ((x + y) / 16) % 2 == 0;
				for (int k = 0; k < 3; k++) {
					raw.write(band ? c1[k] : 255 - c1[k] / 2);
				}
			}
		}
		Deflater def = new Deflater();
		def.setInput(raw.toByteArray());
		def.finish();
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		while (!def.finished()) {
			z.write(buf, 0, def.deflate(buf));
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0)
				.put((byte) 0).put((byte) 0).array());
		chunk(out, "IDAT", z.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
		out.writeBytes(t);
		out.writeBytes(data);
		out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream o = ex.getResponseBody()) {
			o.write(body);
		}
	}
}
