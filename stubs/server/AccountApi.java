/*
 * Stand-in for the salon backend's account side: register, login, SMS codes (printed to the console in place of
 * the SMS gateway), passwords, profile and avatar, daily sign-in and points, addresses, messages, coupons,
 * feedback, collections and praise, the update check and the promotion link. Answers come from State.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static server.State.Fail;
import static server.State.i;
import static server.State.l;
import static server.State.obj;
import static server.State.p;
import static server.State.page;
import static server.State.pi;
import static server.State.pl;
import static server.State.s;

final class AccountApi {

	static void register(Map<String, SalonServer.Api> r) {
		r.put("/send/sms", AccountApi::sendSms);
		r.put("/user/register", AccountApi::register);
		r.put("/user/login", AccountApi::login);
		r.put("/user/forget/password", (st, p) -> {
			JsonObject u = st.find("users", o -> s(o, "mobile").equals(p(p, "mobile")));
			if (u == null) {
				throw new Fail("该手机号尚未注册");
			}
			st.checkCode(p(p, "mobile"), 2, p(p, "verificationCode"));
			u.addProperty("passwd", password(p(p, "newPasswd")));
			return "";
		});
		r.put("/user/modify/password", (st, p) -> {
			JsonObject u = st.user(p);
			if (!s(u, "passwd").equals(p(p, "oldPasswd"))) {
				throw new Fail("原密码错误");
			}
			u.addProperty("passwd", password(p(p, "newPasswd")));
			return new SalonServer.Said("密码修改成功", "");
		});
		r.put("/user/get", (st, p) -> userJson(st.user(p)));
		r.put("/user/update", (st, p) -> {
			JsonObject u = st.user(p);
			if (p.containsKey("filepath")) {
				u.addProperty("headpic", p(p, "filepath"));
			}
			for (String k : new String[] { "qq", "wechat", "email", "detail", "nickname" }) {
				if (p.containsKey(k)) {
					u.addProperty(k, p(p, k));
				}
			}
			return userJson(u);
		});
		r.put("/user/sign", (st, p) -> {
			JsonObject u = st.user(p);
			String today = LocalDate.now().toString();
			if (!u.has("signDates")) {
				u.add("signDates", new JsonArray());
			}
			for (var d : u.getAsJsonArray("signDates")) {
				if (d.getAsString().equals(today)) {
					throw new Fail("今天已经签到过了");
				}
			}
			u.getAsJsonArray("signDates").add(today);
			u.addProperty("score", i(u, "score") + i(st.root, "signScore"));
			return obj("score", i(u, "score"), "add", i(st.root, "signScore"));
		});
		r.put("/feedback/addFeedback", (st, p) -> {
			JsonObject u = st.user(p);
			if (p(p, "detail").isEmpty()) {
				throw new Fail("请填写反馈内容");
			}
			return i(st.insert("feedback", obj("uid", i(u, "id"), "detail", p(p, "detail"), "contact",
					p(p, "contact"), "addtime", System.currentTimeMillis())), "id");
		});
		r.put("/message/list", (st, p) -> {
			long uid = st.user(p).get("id").getAsLong();
			List<JsonObject> list = st.rows("messages", m -> l(m, "uid") == uid);
			list.sort(Comparator.comparingLong((JsonObject m) -> l(m, "addtime")).reversed()
					.thenComparing(m -> -l(m, "id")));
			return page(list, p, 20);
		});
		r.put("/coupon/my", (st, p) -> {
			long uid = st.user(p).get("id").getAsLong();
			int flag = pi(p, "flag", 1);
			List<JsonObject> list = st.rows("coupons", c -> l(c, "uid") == uid && couponFlag(c) == flag);
			return page(list, p, 20);
		});
		r.put("/soft/update", (st, p) -> st.root.getAsJsonObject("version"));
		// test only: whether the offered version is a forced update (1) or not (0)
		r.put("/test/forceflag", (st, p) -> {
			st.root.getAsJsonObject("version").addProperty("forceflag", pi(p, "flag", 0));
			return "";
		});
		// no promotion running: no link in the reply
		r.put("/favorable", (st, p) -> s(st.root, "promotion").isEmpty() ? JsonNull.INSTANCE : s(st.root, "promotion"));
		// test only: the promotion the operators run ("" for none)
		r.put("/test/promotion", (st, p) -> {
			st.root.addProperty("promotion", p(p, "link"));
			return "";
		});

		// addresses
		r.put("/user/address/get/uid", (st, p) -> {
			JsonObject u = st.user(p);
			List<JsonObject> list = st.rows("addresses", a -> l(a, "uid") == l(u, "id"));
			list.sort(Comparator.comparingInt((JsonObject a) -> -i(a, "bdefault")).thenComparing(a -> -l(a, "id")));
			list.replaceAll(a -> addressJson(st, a));
			return page(list, p, 100);
		});
		r.put("/user/address/add", (st, p) -> {
			JsonObject u = st.user(p);
			JsonObject a = st.insert("addresses", obj("uid", i(u, "id"), "addtime", System.currentTimeMillis()));
			fillAddress(st, a, p);
			return i(a, "id");
		});
		r.put("/user/address/update", (st, p) -> {
			JsonObject a = st.need("addresses", pl(p, "id", -1), "地址不存在");
			fillAddress(st, a, p);
			return i(a, "id");
		});
		r.put("/user/address/delete", (st, p) -> {
			JsonObject a = st.need("addresses", pl(p, "id", -1), "地址不存在");
			st.table("addresses").remove(a);
			List<JsonObject> rest = st.rows("addresses", o -> l(o, "uid") == l(a, "uid"));
			if (i(a, "bdefault") == 1 && !rest.isEmpty()) {
				rest.get(rest.size() - 1).addProperty("bdefault", 1);
			}
			return i(a, "id");
		});
		r.put("/user/address/default", (st, p) -> {
			JsonObject a = st.need("addresses", pl(p, "id", -1), "地址不存在");
			setDefault(st, a);
			return i(a, "id");
		});

		// collections: shops, stylists, products
		r.put("/shop/collect/add", (st, p) -> collect(st, p, "shop", "shopid", true));
		r.put("/shop/collect/cancle", (st, p) -> collect(st, p, "shop", "shopid", false));
		r.put("/employee/collect/add", (st, p) -> collect(st, p, "employee", "eid", true));
		r.put("/employee/collect/cancle", (st, p) -> collect(st, p, "employee", "eid", false));
		r.put("/seal/product/collect/add", (st, p) -> collect(st, p, "product", "sealproductid", true));
		r.put("/seal/product/collect/cancle", (st, p) -> collect(st, p, "product", "sealproductid", false));
		r.put("/shop/collect/my", (st, p) -> collected(st, p, "shop", "shops"));
		r.put("/employee/collect/my", (st, p) -> collected(st, p, "employee", "employees"));
		r.put("/seal/product/collect/my", (st, p) -> collected(st, p, "product", "products"));
		r.put("/employee/enjoy", (st, p) -> {
			JsonObject u = st.user(p);
			JsonObject e = st.need("employees", pl(p, "eid", -1), "发型师不存在");
			if (st.find("praises", o -> l(o, "uid") == l(u, "id") && l(o, "eid") == l(e, "id")) != null) {
				throw new Fail("您已经赞过了");
			}
			st.insert("praises", obj("uid", i(u, "id"), "eid", i(e, "id"), "addtime", System.currentTimeMillis()));
			e.addProperty("praise", i(e, "praise") + 1);
			return obj("praise", i(e, "praise"));
		});
	}

	private static Object sendSms(State st, Map<String, String> p) {
		String mobile = p(p, "mobile");
		int stype = pi(p, "stype", 1);
		if (!mobile.matches("1\\d{10}")) {
			throw new Fail("请输入正确的手机号");
		}
		boolean known = st.find("users", o -> s(o, "mobile").equals(mobile)) != null;
		if (stype == 1 && known) {
			throw new Fail("该手机号已注册");
		}
		if (stype != 1 && !known) {
			throw new Fail("该手机号尚未注册");
		}
		String code = st.smsCode(mobile, stype);
		System.out.println("[salon-server SMS] to " + mobile + " (" + (stype == 1 ? "register" : "reset password")
				+ "): 您的验证码是 " + code);
		return "";
	}

	private static Object register(State st, Map<String, String> p) {
		String mobile = p(p, "mobile");
		if (!mobile.matches("1\\d{10}")) {
			throw new Fail("请输入正确的手机号");
		}
		if (st.find("users", o -> s(o, "mobile").equals(mobile)) != null) {
			throw new Fail("该手机号已注册");
		}
		String passwd = password(p(p, "passwd"));
		st.checkCode(mobile, 1, p(p, "verificationCode"));
		String nick = p(p, "nickname");
		JsonObject u = st.insert("users", obj("mobile", mobile, "passwd", passwd, "nickname",
				nick.isEmpty() || nick.equals("nickname") ? "用户" + mobile.substring(7) : nick, "headpic", "", "qq",
				"", "wechat", "", "email", "", "detail", "", "score", 0, "addtime", System.currentTimeMillis()));
		st.welcome(u);
		return userJson(u);
	}

	private static Object login(State st, Map<String, String> p) {
		JsonObject u = st.find("users", o -> s(o, "mobile").equals(p(p, "mobile")));
		if (u == null || !s(u, "passwd").equals(p(p, "passwd"))) {
			throw new Fail("手机号或密码错误");
		}
		return userJson(u);
	}

	private static String password(String v) {
		if (v.length() < 6) {
			throw new Fail("密码至少6位");
		}
		return v;
	}

	static JsonObject userJson(JsonObject u) {
		return obj("id", i(u, "id"), "username", s(u, "mobile"), "mobile", s(u, "mobile"), "nickname",
				s(u, "nickname"), "ext_headpic", s(u, "headpic"), "headpic", s(u, "headpic"), "qq", s(u, "qq"),
				"wechat", s(u, "wechat"), "email", s(u, "email"), "detail", s(u, "detail"), "score", i(u, "score"));
	}

	/** Coupon tab: 1 usable, 2 used, 3 expired. */
	static int couponFlag(JsonObject c) {
		return i(c, "used") == 1 ? 2 : l(c, "expretime") <= System.currentTimeMillis() ? 3 : 1;
	}

	private static void fillAddress(State st, JsonObject a, Map<String, String> p) {
		for (String k : new String[] { "receiver", "mobile", "telephone", "province", "city", "region", "address",
				"postcode" }) {
			if (p.containsKey(k) || !a.has(k)) {
				a.addProperty(k, p(p, k));
			}
		}
		if (s(a, "receiver").isEmpty() || s(a, "address").isEmpty()) {
			throw new Fail("请填写收货人和详细地址");
		}
		a.addProperty("sendtype", pi(p, "sendtype", a.has("sendtype") ? i(a, "sendtype") : 1));
		a.addProperty("edittime", System.currentTimeMillis());
		boolean first = st.rows("addresses", o -> l(o, "uid") == l(a, "uid") && i(o, "bdefault") == 1 && o != a)
				.isEmpty();
		if (pi(p, "bdefault", i(a, "bdefault")) == 1 || first) {
			setDefault(st, a);
		} else {
			a.addProperty("bdefault", 0);
		}
	}

	private static void setDefault(State st, JsonObject a) {
		for (JsonObject o : st.rows("addresses", o -> l(o, "uid") == l(a, "uid"))) {
			o.addProperty("bdefault", o == a ? 1 : 0);
		}
	}

	/** An address as HttpClientRequest.parseAddress reads it: text fields as strings, sendType with a capital T. */
	static JsonObject addressJson(State st, JsonObject a) {
		JsonObject u = st.byId("users", l(a, "uid"));
		return obj("id", i(a, "id"), "uid", s(a, "uid"), "nickname", u == null ? "" : s(u, "nickname"), "receiver",
				s(a, "receiver"), "telephone", s(a, "telephone"), "mobile", s(a, "mobile"), "address",
				s(a, "address"), "province", s(a, "province"), "city", s(a, "city"), "region", s(a, "region"),
				"sendType", s(a, "sendtype"), "postcode", s(a, "postcode"), "bdefault", s(a, "bdefault"),
				"addtime", s(a, "addtime"), "edittime", s(a, "edittime"));
	}

	private static Object collect(State st, Map<String, String> p, String kind, String param, boolean add) {
		JsonObject u = st.user(p);
		String table = kind.equals("product") ? "products" : kind + "s";
		JsonObject t = st.need(table, pl(p, param, -1), "收藏的对象不存在");
		JsonObject row = st.find("collects",
				o -> l(o, "uid") == l(u, "id") && s(o, "kind").equals(kind) && l(o, "target") == l(t, "id"));
		String counter = kind.equals("shop") ? "collectionnum" : kind.equals("employee") ? "collection" : "collection";
		if (add) {
			if (row != null) {
				throw new Fail("已经收藏过了");
			}
			st.insert("collects", obj("uid", i(u, "id"), "kind", kind, "target", i(t, "id"), "addtime",
					System.currentTimeMillis()));
			t.addProperty(counter, i(t, counter) + 1);
		} else {
			if (row == null) {
				throw new Fail("尚未收藏");
			}
			st.table("collects").remove(row);
			t.addProperty(counter, Math.max(0, i(t, counter) - 1));
		}
		return obj("isCollection", add ? 1 : 0, counter, i(t, counter));
	}

	static boolean isCollected(State st, JsonObject user, String kind, long target) {
		return user != null && st.find("collects",
				o -> l(o, "uid") == l(user, "id") && s(o, "kind").equals(kind) && l(o, "target") == target) != null;
	}

	private static Object collected(State st, Map<String, String> p, String kind, String table) {
		JsonObject u = st.user(p);
		List<JsonObject> rows = st.rows("collects", o -> l(o, "uid") == l(u, "id") && s(o, "kind").equals(kind));
		rows.sort(Comparator.comparingLong((JsonObject o) -> -l(o, "addtime")).thenComparing(o -> -l(o, "id")));
		List<JsonObject> out = new java.util.ArrayList<>();
		for (JsonObject c : rows) {
			JsonObject t = st.byId(table, l(c, "target"));
			if (t != null) {
				out.add(kind.equals("shop") ? CatalogApi.storeRow(st, t, u)
						: kind.equals("employee") ? CatalogApi.hairdresserRow(st, t, u) : CatalogApi.productRow(t));
			}
		}
		return page(out, p, 20);
	}
}
