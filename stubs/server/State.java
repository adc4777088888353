/*
 * Stand-in for the salon app's backend database: the state the replacement server keeps in memory.
 * It is seeded from stubs/server/data.json (shops, stylists, services, products, coupons, messages,
 * the current app version) and changed by the requests the app sends. Nothing is written back to disk.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

final class State {

	/** A request the server refuses; its message becomes errorinfo. */
	static final class Fail extends RuntimeException {
		Fail(String msg) {
			super(msg, null, false, false);
		}
	}

	final JsonObject root;
	private static final String SMS = "salon.server.sms.";
	final Map<String, byte[]> files = new HashMap<>(); // path -> uploaded bytes
	final Random random = new Random();

	State(JsonObject root) {
		this.root = root;
		for (String t : new String[] { "users", "addresses", "coupons", "messages", "feedback", "collects", "praises",
				"carts", "sealorders", "sealorderitems", "subscribes", "comments", "evaluations" }) {
			if (!root.has(t)) {
				root.add(t, new JsonArray());
			}
		}
		for (JsonElement u : root.getAsJsonArray("users")) {
			welcome(u.getAsJsonObject());
		}
	}

	/** Finds data.json: system property salon.data, the working dir, beside the classes, or the class path. */
	static State load() throws Exception {
		List<File> tries = new ArrayList<>();
		if (System.getProperty("salon.data") != null) {
			tries.add(new File(System.getProperty("salon.data")));
		}
		tries.add(new File("stubs/server/data.json"));
		URL loc = State.class.getProtectionDomain().getCodeSource() == null ? null
				: State.class.getProtectionDomain().getCodeSource().getLocation();
		if (loc != null && "file".equals(loc.getProtocol())) {
			for (File d = new File(loc.toURI()); d != null; d = d.getParentFile()) {
				tries.add(new File(d, "stubs/server/data.json"));
			}
		}
		for (File f : tries) {
			if (f.isFile()) {
				return new State(JsonParser.parseString(Files.readString(f.toPath())).getAsJsonObject());
			}
		}
		InputStream in = State.class.getResourceAsStream("/server/data.json");
		if (in == null) {
			throw new IllegalStateException("data.json not found; set -Dsalon.data=<path>");
		}
		try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			return new State(JsonParser.parseReader(r).getAsJsonObject());
		}
	}

	// ---- tables and records ----

	JsonArray table(String name) {
		return root.getAsJsonArray(name);
	}

	List<JsonObject> rows(String table, Predicate<JsonObject> p) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonElement e : table(table)) {
			if (p.test(e.getAsJsonObject())) {
				out.add(e.getAsJsonObject());
			}
		}
		return out;
	}

	JsonObject find(String table, Predicate<JsonObject> p) {
		for (JsonElement e : table(table)) {
			if (p.test(e.getAsJsonObject())) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	JsonObject byId(String table, long id) {
		return find(table, o -> l(o, "id") == id);
	}

	JsonObject need(String table, long id, String msg) {
		JsonObject o = byId(table, id);
		if (o == null) {
			throw new Fail(msg);
		}
		return o;
	}

	int nextId(String table) {
		int max = 0;
		for (JsonElement e : table(table)) {
			max = Math.max(max, i(e.getAsJsonObject(), "id"));
		}
		return max + 1;
	}

	JsonObject insert(String table, JsonObject row) {
		row.addProperty("id", nextId(table));
		table(table).add(row);
		return row;
	}

	/** The logged-in user named by the uid param (there is no session: the client sends its uid). */
	JsonObject user(Map<String, String> p) {
		long uid = pl(p, "uid", -1);
		JsonObject u = uid < 0 ? null : byId("users", uid);
		if (u == null) {
			throw new Fail("请先登录");
		}
		return u;
	}

	JsonObject userOrNull(Map<String, String> p) {
		long uid = pl(p, "uid", -1);
		return uid < 0 ? null : byId("users", uid);
	}

	/** A new user gets the coupons and messages data.json hands to new users. */
	void welcome(JsonObject u) {
		long now = System.currentTimeMillis();
		for (JsonElement e : root.getAsJsonArray("couponClasses")) {
			JsonObject c = e.getAsJsonObject();
			JsonObject k = new JsonObject();
			k.addProperty("uid", i(u, "id"));
			k.addProperty("couponclassid", i(c, "id"));
			k.addProperty("couponname", s(c, "couponname"));
			k.addProperty("coupontype", i(c, "coupontype"));
			k.addProperty("money", i(c, "money"));
			k.addProperty("senftype", 1);
			k.addProperty("sendtime", now - 86400000L * Math.max(0, -i(c, "days") + 1));
			k.addProperty("expretime", now + 86400000L * i(c, "days"));
			k.addProperty("used", 0);
			insert("coupons", k);
			k.addProperty("couponnumber", String.format("C%06d%04d", i(u, "id"), i(k, "id")));
		}
		for (JsonElement e : root.getAsJsonArray("welcomeMessages")) {
			message(i(u, "id"), s(e.getAsJsonObject(), "title"), s(e.getAsJsonObject(), "detail"));
		}
	}

	void message(int uid, String title, String detail) {
		long now = System.currentTimeMillis();
		JsonObject m = new JsonObject();
		m.addProperty("uid", uid);
		m.addProperty("title", title);
		m.addProperty("detail", detail);
		m.addProperty("addtime", now);
		m.addProperty("edittime", now);
		m.addProperty("isread", 0);
		insert("messages", m);
	}

	/**
	 * A new code for a mobile and purpose (1 register, 2 reset), valid 10 minutes. Codes are kept as system
	 * properties "salon.server.sms.<mobile>.<stype>" = "<code>|<expiry ms>" so that every class loader of the JVM
	 * (tests run the app in Robolectric sandboxes) reads the same ones.
	 */
	String smsCode(String mobile, int stype) {
		String code = String.format("%06d", random.nextInt(1000000));
		System.setProperty(SMS + mobile + "." + stype, code + "|" + (System.currentTimeMillis() + 10 * 60000L));
		System.setProperty(SMS + mobile, code + "|" + (System.currentTimeMillis() + 10 * 60000L)); // the last one
		return code;
	}

	/** The code sent for a mobile and purpose, or with stype 0 the last one sent to it; null when none is valid. */
	static String sentCode(String mobile, int stype) {
		String v = System.getProperty(SMS + mobile + (stype == 0 ? "" : "." + stype));
		return v == null || Long.parseLong(v.split("\\|")[1]) < System.currentTimeMillis() ? null : v.split("\\|")[0];
	}

	void checkCode(String mobile, int stype, String code) {
		if (!code.equals(sentCode(mobile, stype))) {
			throw new Fail("验证码错误或已过期");
		}
		System.clearProperty(SMS + mobile + "." + stype);
		if (code.equals(sentCode(mobile, 0))) {
			System.clearProperty(SMS + mobile);
		}
	}

	// ---- json and param helpers ----

	static String s(JsonObject o, String k) {
		JsonElement e = o.get(k);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	static int i(JsonObject o, String k) {
		return (int) d(o, k);
	}

	static long l(JsonObject o, String k) {
		JsonElement e = o.get(k);
		return e == null || !e.isJsonPrimitive() ? -1 : (long) e.getAsDouble();
	}

	static double d(JsonObject o, String k) {
		JsonElement e = o.get(k);
		try {
			return e == null || !e.isJsonPrimitive() ? 0 : e.getAsDouble();
		} catch (NumberFormatException x) {
			return 0;
		}
	}

	static boolean has(JsonObject o, String arrayKey, long v) {
		JsonArray a = o.getAsJsonArray(arrayKey);
		if (a != null) {
			for (JsonElement e : a) {
				if (e.getAsLong() == v) {
					return true;
				}
			}
		}
		return false;
	}

	/** Builds an object from key, value pairs. */
	static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int n = 0; n < kv.length; n += 2) {
			Object v = kv[n + 1];
			if (v == null) {
				continue;
			}
			if (v instanceof JsonElement) {
				o.add((String) kv[n], (JsonElement) v);
			} else if (v instanceof Number) {
				o.add((String) kv[n], new JsonPrimitive((Number) v));
			} else {
				o.addProperty((String) kv[n], v.toString());
			}
		}
		return o;
	}

	/** Copies the named fields of a record. */
	static JsonObject pick(JsonObject src, String... keys) {
		JsonObject o = new JsonObject();
		for (String k : keys) {
			if (src.has(k)) {
				o.add(k, src.get(k).deepCopy());
			}
		}
		return o;
	}

	static String p(Map<String, String> p, String k) {
		String v = p.get(k);
		return v == null ? "" : v.trim();
	}

	static long pl(Map<String, String> p, String k, long def) {
		try {
			return (long) Double.parseDouble(p(p, k));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	static int pi(Map<String, String> p, String k, int def) {
		return (int) pl(p, k, def);
	}

	static double pd(Map<String, String> p, String k) {
		try {
			return Double.parseDouble(p(p, k));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** A page of a list in the shape the app's paged readers take: iTotalPage, iTotalRecords, list. */
	static JsonObject page(List<JsonObject> all, Map<String, String> p, int defSize) {
		int size = Math.max(1, pi(p, "pagesize", defSize));
		int page = Math.max(1, pi(p, "page", 1));
		JsonArray list = new JsonArray();
		for (int n = (page - 1) * size; n < all.size() && n < page * size; n++) {
			list.add(all.get(n));
		}
		return obj("iTotalPage", (all.size() + size - 1) / size, "iTotalRecords", all.size(), "page", page, "list",
				list);
	}

	static boolean contains(String text, String keyword) {
		return keyword.isEmpty() || text.toLowerCase().contains(keyword.toLowerCase());
	}

	/** A date the app posts as y-M-d (zero padded or not). */
	static LocalDate date(String v) {
		try {
			String[] a = v.trim().split("[-/]");
			return LocalDate.of(Integer.parseInt(a[0]), Integer.parseInt(a[1]), Integer.parseInt(a[2]));
		} catch (RuntimeException e) {
			throw new Fail("日期格式错误");
		}
	}

	static long ms(LocalDate d) {
		return d.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
	}

	static LocalDate day(long ms) {
		return java.time.Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault()).toLocalDate();
	}

	static String money(double v) {
		return v == Math.rint(v) ? String.valueOf((long) v) : String.format("%.2f", v);
	}
}
