/*
 * Stand-in for the salon backend's trade side: the cart (rows keyed by product rule), product orders (from products
 * or the cart, address and remark, list by status, cancel, evaluate), bookings of services (month calendar, free
 * hours of a day, pre-order with points and coupons, confirm takes the hour, pay at the shop, list by status,
 * cancel, evaluate) and the payment gateway's notify call (/alipay/notify) that marks an order paid.
 *
 * Product order: status 1 unpaid, 2 paid (to evaluate), 3 evaluated, 4 cancelled; paystatus 0 nothing to pay
 * (cancelled), 1 unpaid, 2 paid.
 * Booking: status 1 booked, 4 served (the hour has passed; to evaluate), 5 evaluated, 6 cancelled;
 * paystatus 1 unpaid, 2 paid online, 3 pay at the shop.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static server.State.Fail;
import static server.State.d;
import static server.State.date;
import static server.State.has;
import static server.State.i;
import static server.State.l;
import static server.State.ms;
import static server.State.obj;
import static server.State.p;
import static server.State.page;
import static server.State.pd;
import static server.State.pi;
import static server.State.pick;
import static server.State.pl;
import static server.State.s;

final class OrderApi {

	static void register(Map<String, SalonServer.Api> r) {
		// cart
		r.put("/shoppingcart/add", (st, p) -> {
			JsonObject u = st.user(p);
			JsonObject[] pr = CatalogApi.rule(st, pl(p, "ruleid", -1));
			int total = Math.max(1, pi(p, "total", 1));
			JsonObject row = cartRow(st, u, l(pr[1], "id"));
			if (row == null) {
				row = st.insert("carts", obj("uid", i(u, "id"), "ruleid", i(pr[1], "id"), "sealproductid",
						i(pr[0], "id"), "total", 0));
			}
			row.addProperty("total", i(row, "total") + total);
			return i(row, "id");
		});
		r.put("/shoppingcart/search", (st, p) -> {
			JsonObject u = st.user(p);
			List<JsonObject> list = st.rows("carts", c -> l(c, "uid") == l(u, "id"));
			list.replaceAll(c -> {
				JsonObject[] pr = CatalogApi.rule(st, l(c, "ruleid"));
				return obj("id", i(c, "id"), "ruleid", i(c, "ruleid"), "sealproductid", i(pr[0], "id"),
						"sealproductname", s(pr[0], "showname"), "ext_rule", s(pr[1], "rule"), "ext_picurl",
						s(pr[0], "smallpicurl"), "price", d(pr[1], "price"), "marketprice", d(pr[1], "marketprice"),
						"total", i(c, "total"));
			});
			return page(list, p, 100);
		});
		r.put("/shoppingcart/update", (st, p) -> {
			JsonObject row = cartRow(st, st.user(p), pl(p, "ruleid", -1));
			if (row == null) {
				throw new Fail("购物车中没有该商品");
			}
			int total = pi(p, "total", 1);
			if (total <= 0) {
				st.table("carts").remove(row);
			} else {
				row.addProperty("total", total);
			}
			return Math.max(total, 0);
		});
		r.put("/shoppingcart/delete", (st, p) -> {
			JsonObject u = st.user(p);
			int n = 0;
			for (String id : p(p, "ruleid").split(",")) {
				JsonObject row = id.isBlank() ? null : cartRow(st, u, Long.parseLong(id.trim()));
				if (row != null) {
					st.table("carts").remove(row);
					n++;
				}
			}
			if (n == 0) {
				throw new Fail("购物车中没有这些商品");
			}
			return n;
		});

		// product orders
		r.put("/seal/order/add", OrderApi::addOrder);
		r.put("/seal/order/get", (st, p) -> {
			JsonObject o = order(st, p(p, "id"));
			JsonObject out = orderJson(st, o);
			JsonObject a = st.byId("addresses", l(o, "addressid"));
			if (a != null) {
				out.add("useraddress", pick(AccountApi.addressJson(st, a), "id", "receiver", "mobile", "province",
						"city", "region", "address"));
			}
			return out;
		});
		r.put("/seal/order/update/address", (st, p) -> {
			JsonObject o = order(st, p(p, "id"));
			JsonObject a = st.need("addresses", pl(p, "addressid", -1), "请选择收货地址");
			if (l(a, "uid") != l(o, "uid")) {
				throw new Fail("请选择收货地址");
			}
			if (i(o, "status") != 1) {
				throw new Fail("订单状态不能修改");
			}
			o.addProperty("addressid", i(a, "id"));
			o.addProperty("remark", p(p, "detail"));
			return i(o, "id");
		});
		r.put("/seal/order/my", (st, p) -> {
			JsonObject u = st.user(p);
			int status = pi(p, "status", 1);
			List<JsonObject> list = st.rows("sealorders", o -> l(o, "uid") == l(u, "id") && i(o, "status") == status);
			list.sort(Comparator.comparingLong((JsonObject o) -> -l(o, "id")));
			list.replaceAll(o -> orderJson(st, o));
			return page(list, p, 20);
		});
		r.put("/seal/order/cancle", (st, p) -> {
			JsonObject u = st.user(p);
			JsonObject o = order(st, p(p, "id"));
			if (l(o, "uid") != l(u, "id") || i(o, "status") > 1) {
				throw new Fail("该订单不能取消");
			}
			o.addProperty("status", 4);
			o.addProperty("paystatus", 0);
			return i(o, "id");
		});
		r.put("/seal/order/replay", (st, p) -> {
			JsonObject u = st.user(p);
			JsonObject o = order(st, p(p, "orderid"));
			if (l(o, "uid") != l(u, "id") || i(o, "status") != 2) {
				throw new Fail("该订单不能评价");
			}
			st.insert("evaluations", obj("kind", "product", "uid", i(u, "id"), "orderid", i(o, "id"), "manner",
					pd(p, "manner"), "quality", pd(p, "quality"), "speed", pd(p, "speed"), "express",
					pd(p, "express"), "detail", p(p, "detail"), "addtime", System.currentTimeMillis()));
			o.addProperty("status", 3);
			return i(o, "id");
		});

		// bookings
		r.put("/subscribe/search", (st, p) -> {
			JsonObject shop = shop(st, p);
			long sid = pl(p, "serviceid", -1);
			List<JsonObject> staff = staff(st, shop, pl(p, "eid", 0), sid);
			JsonArray days = new JsonArray();
			LocalDate today = LocalDate.now();
			for (int n = 0; n < i(st.root, "bookDays"); n++) {
				LocalDate day = today.plusDays(n);
				int type = 0;
				if (!staff.isEmpty()) {
					type = 3;
					for (JsonObject h : hours(st, shop, staff, day)) {
						type = Math.min(type, i(h, "ext_type") == 1 ? 1 : i(h, "ext_type") == 2 ? 2 : 3);
					}
				}
				days.add(obj("subscribedate", ms(day), "ext_type", type));
			}
			return obj("empdaysubscribes", days);
		});
		r.put("/subscribe/date/check", (st, p) -> {
			JsonObject shop = shop(st, p);
			List<JsonObject> staff = staff(st, shop, pl(p, "eid", 0), pl(p, "serviceid", -1));
			JsonArray out = new JsonArray();
			hours(st, shop, staff, date(p(p, "date"))).forEach(out::add);
			return out;
		});
		r.put("/subscribe/order", (st, p) -> {
			JsonObject u = st.user(p);
			JsonObject shop = shop(st, p);
			JsonObject sv = st.need("services", pl(p, "serviceid", -1), "服务不存在");
			JsonObject e = pl(p, "eid", 0) > 0 ? st.need("employees", pl(p, "eid", 0), "发型师不存在") : null;
			JsonArray coupons = new JsonArray();
			for (JsonObject c : usableCoupons(st, u)) {
				coupons.add(pick(c, "id", "couponclassid", "couponname", "couponnumber", "coupontype", "money"));
			}
			return obj("price", d(sv, "onlineprice") + (e == null ? 0 : d(e, "addmoney")), "score", i(u, "score"),
					"scorerate", i(st.root, "scoreRate"), "servicename", s(sv, "shortname"), "shopname",
					s(shop, "name"), "list", coupons);
		});
		r.put("/subscribe/confirm", OrderApi::confirm);
		r.put("/subscribe/pay", (st, p) -> {
			JsonObject u = st.user(p);
			JsonObject o = st.need("subscribes", pl(p, "id", -1), "订单不存在");
			if (l(o, "uid") != l(u, "id") || !p(p, "payorder").equals(s(o, "ordernumber"))) {
				throw new Fail("订单不存在");
			}
			if (i(o, "status") != 1 || i(o, "paystatus") != 1) {
				throw new Fail("该订单不需要支付");
			}
			int paytype = pi(p, "paytype", 3);
			o.addProperty("paytype", paytype);
			o.addProperty("paystatus", paytype == 3 ? 3 : 2);
			return i(o, "id");
		});
		r.put("/subscribe/my", (st, p) -> {
			JsonObject u = st.user(p);
			int tab = pi(p, "status", 1);
			List<JsonObject> list = st.rows("subscribes", o -> l(o, "uid") == l(u, "id") && tab(served(o)) == tab);
			list.sort(Comparator.comparingLong((JsonObject o) -> -l(o, "id")));
			list.replaceAll(o -> subscribeJson(st, o));
			return page(list, p, 20);
		});
		r.put("/subscribe/cancle", (st, p) -> {
			JsonObject u = st.user(p);
			JsonObject o = st.need("subscribes", pl(p, "id", -1), "订单不存在");
			if (l(o, "uid") != l(u, "id") || i(served(o), "status") > 2) {
				throw new Fail("该订单不能取消");
			}
			o.addProperty("status", 6);
			u.addProperty("score", i(u, "score") + i(o, "score"));
			JsonObject c = st.byId("coupons", l(o, "couponid"));
			if (c != null) {
				c.addProperty("used", 0);
			}
			return i(o, "id");
		});
		// for tests only: time passes for one booking (it moves to yesterday), so it can be served and evaluated
		r.put("/test/subscribe/past", (st, p) -> {
			JsonObject o = st.need("subscribes", pl(p, "id", -1), "订单不存在");
			o.addProperty("subscribedate", ms(LocalDate.now().minusDays(1)));
			return i(served(o), "status");
		});
		r.put("/subscribe/replay", (st, p) -> {
			JsonObject u = st.user(p);
			JsonObject o = st.need("subscribes", pl(p, "subscribeid", -1), "订单不存在");
			if (l(o, "uid") != l(u, "id") || i(served(o), "status") != 4) {
				throw new Fail("该订单不能评价");
			}
			double level = pd(p, "level"), manner = pd(p, "manner"), fac = pd(p, "facility"), svc = pd(p, "service");
			st.insert("evaluations", obj("kind", "service", "uid", i(u, "id"), "subscribeid", i(o, "id"), "level",
					level, "manner", manner, "facility", fac, "service", svc, "detail", p(p, "detail"), "addtime",
					System.currentTimeMillis()));
			o.addProperty("status", 5);
			JsonObject e = st.byId("employees", l(o, "eid"));
			if (e != null) {
				st.insert("comments", obj("eid", i(e, "id"), "nickname", s(u, "nickname"), "detail", p(p, "detail"),
						"addtime", System.currentTimeMillis()));
				average(e, "score", (level + manner) / 2);
			}
			JsonObject shop = st.byId("shops", l(o, "shopid"));
			if (shop != null) {
				average(shop, "effectscore", level);
				average(shop, "environscore", fac);
				average(shop, "servicescore", svc);
			}
			return i(o, "id");
		});

		// the payment gateway's server-side notify (the app's AliPay stand-in may call it)
		r.put("/alipay/notify", (st, p) -> {
			String no = p(p, "out_trade_no");
			if (!p(p, "trade_status").matches("TRADE_SUCCESS|TRADE_FINISHED")) {
				throw new Fail("未支付");
			}
			JsonObject b = st.find("subscribes", o -> s(o, "ordernumber").equals(no));
			if (b != null && i(b, "paystatus") == 1 && i(b, "status") == 1) {
				b.addProperty("paystatus", 2);
				b.addProperty("paytype", 1);
				return s(b, "ordernumber");
			}
			JsonObject o = order(st, no);
			if (i(o, "status") != 1) {
				throw new Fail("该订单不需要支付");
			}
			o.addProperty("status", 2);
			o.addProperty("paystatus", 2);
			o.addProperty("paytype", 1);
			o.addProperty("payorder", p(p, "trade_no"));
			return s(o, "ordernumber");
		});
	}

	private static JsonObject cartRow(State st, JsonObject u, long ruleid) {
		return st.find("carts", c -> l(c, "uid") == l(u, "id") && l(c, "ruleid") == ruleid);
	}

	/** A product order by id or by order number (the app uses the add result as both). */
	private static JsonObject order(State st, String idOrNumber) {
		JsonObject o = st.find("sealorders", x -> s(x, "ordernumber").equals(idOrNumber) || s(x, "id").equals(idOrNumber));
		if (o == null) {
			throw new Fail("订单不存在");
		}
		return o;
	}

	private static Object addOrder(State st, Map<String, String> p) {
		JsonObject u = st.user(p);
		JsonArray products;
		try {
			products = JsonParser.parseString(p(p, "products")).getAsJsonArray();
		} catch (RuntimeException e) {
			throw new Fail("请选择商品");
		}
		if (products.isEmpty()) {
			throw new Fail("请选择商品");
		}
		JsonObject a = st.find("addresses", x -> l(x, "uid") == l(u, "id") && i(x, "bdefault") == 1);
		if (pl(p, "addressid", 0) > 0) { // a chosen address must be one of the user's
			a = st.need("addresses", pl(p, "addressid", 0), "请选择收货地址");
			if (l(a, "uid") != l(u, "id")) {
				throw new Fail("请选择收货地址");
			}
		}
		long now = System.currentTimeMillis();
		JsonObject o = st.insert("sealorders", obj("uid", i(u, "id"), "status", 1, "paystatus", 1, "paytype", 0,
				"payorder", "", "remark", "", "addtime", now));
		o.addProperty("ordernumber", String.format("P%tY%<tm%<td%06d", now, i(o, "id")));
		int count = 0;
		double sum = 0;
		for (JsonElement e : products) {
			JsonObject item = e.getAsJsonObject();
			JsonObject[] pr = CatalogApi.rule(st, l(item, "ruleid"));
			int n = Math.max(1, item.has("count") ? i(item, "count") : item.has("number") ? i(item, "number")
					: i(item, "total"));
			count += n;
			sum += n * d(pr[1], "price");
			st.insert("sealorderitems", obj("sealorderid", s(o, "id"), "sealproductid", i(pr[0], "id"),
					"sealproductname", s(pr[0], "showname"), "ruleid", i(pr[1], "id"), "rulename", s(pr[1], "rule"),
					"price", d(pr[1], "price"), "total", n, "totalprice", n * d(pr[1], "price"), "picurl",
					s(pr[0], "smallpicurl"), "intro", s(pr[0], "title"), "addtime", now, "edittime", now));
			JsonObject cart = cartRow(st, u, l(pr[1], "id"));
			if (cart != null) { // the app drops ordered rows from its cart; the server does the same
				st.table("carts").remove(cart);
			}
		}
		o.addProperty("addressid", a == null ? 0 : i(a, "id"));
		o.addProperty("total", count);
		o.addProperty("totalprice", Math.round(sum * 100) / 100.0);
		return i(o, "id");
	}

	private static JsonObject orderJson(State st, JsonObject o) {
		JsonObject u = st.byId("users", l(o, "uid"));
		JsonObject head = pick(o, "id", "ordernumber", "status", "paystatus", "paytype", "payorder", "addressid",
				"total", "totalprice", "remark", "addtime");
		head.addProperty("nickname", u == null ? "" : s(u, "nickname"));
		head.addProperty("ext_status", new String[] { "", "待付款", "待评价", "已完成", "已取消" }[i(o, "status")]);
		JsonArray items = new JsonArray();
		for (JsonObject it : st.rows("sealorderitems", x -> s(x, "sealorderid").equals(s(o, "id")))) {
			items.add(it);
		}
		return obj("sealorder", head, "list", items);
	}

	private static JsonObject shop(State st, Map<String, String> p) {
		long shopid = pl(p, "shopid", -1);
		if (shopid <= 0 && pl(p, "eid", 0) > 0) {
			shopid = l(st.need("employees", pl(p, "eid", 0), "发型师不存在"), "shopid");
		}
		return st.need("shops", shopid, "请选择门店");
	}

	/** The stylists who can take the booking: the chosen one, or (eid 0) any of the shop's who do the service. */
	private static List<JsonObject> staff(State st, JsonObject shop, long eid, long serviceid) {
		return st.rows("employees", e -> l(e, "shopid") == l(shop, "id") && (eid <= 0 || l(e, "id") == eid)
				&& (serviceid <= 0 || has(e, "services", serviceid)));
	}

	private static boolean rests(JsonObject e, LocalDate day) {
		return has(e, "restDays", day.getDayOfWeek().getValue());
	}

	private static boolean taken(State st, JsonObject e, LocalDate day, int hour) {
		return st.find("subscribes", o -> l(o, "eid") == l(e, "id") && l(o, "subscribedate") == ms(day)
				&& i(o, "subscribetimes") == hour && i(o, "status") != 6) != null;
	}

	/** The hours of one day: 1 free (some stylist free), 2 busy or past, 3 holiday (all stylists rest). */
	private static List<JsonObject> hours(State st, JsonObject shop, List<JsonObject> staff, LocalDate day) {
		List<JsonObject> out = new ArrayList<>();
		LocalDateTime now = LocalDateTime.now();
		for (int h = i(shop, "open"); h < i(shop, "close"); h++) {
			int type = 3;
			for (JsonObject e : staff) {
				if (!rests(e, day)) {
					boolean past = !day.atTime(h, 0).isAfter(now);
					type = Math.min(type, past || taken(st, e, day, h) ? 2 : 1);
				}
			}
			out.add(obj("id", h, "eid", staff.size() == 1 ? i(staff.get(0), "id") : 0, "shopid", i(shop, "id"),
					"subscribetimes", h, "ext_type", staff.isEmpty() ? 2 : type));
		}
		return out;
	}

	private static List<JsonObject> usableCoupons(State st, JsonObject u) {
		return st.rows("coupons", c -> l(c, "uid") == l(u, "id") && AccountApi.couponFlag(c) == 1);
	}

	private static Object confirm(State st, Map<String, String> p) {
		JsonObject u = st.user(p);
		JsonObject shop = shop(st, p);
		JsonObject sv = st.need("services", pl(p, "serviceid", -1), "服务不存在");
		LocalDate day = date(p(p, "date"));
		int hour = pi(p, "time", -1);
		JsonObject e = null;
		for (JsonObject c : staff(st, shop, pl(p, "eid", 0), l(sv, "id"))) {
			if (e == null && !rests(c, day) && !taken(st, c, day, hour)) {
				e = c;
			}
		}
		if (e == null || hour < i(shop, "open") || hour >= i(shop, "close")
				|| !day.atTime(hour, 0).isAfter(LocalDateTime.now())) {
			throw new Fail("该时段已被预约，请选择其他时间");
		}
		int score = Math.max(0, pi(p, "score", 0)), rate = Math.max(1, i(st.root, "scoreRate"));
		if (score > i(u, "score")) {
			throw new Fail("积分不足");
		}
		JsonObject coupon = null;
		if (pl(p, "couponid", -1) > 0) {
			long cid = pl(p, "couponid", -1);
			coupon = usableCoupons(st, u).stream().filter(c -> l(c, "id") == cid).findFirst()
					.orElseThrow(() -> new Fail("优惠券不可用"));
		}
		double price = d(sv, "onlineprice") + d(e, "addmoney");
		double couponMoney = coupon == null ? 0 : i(coupon, "money"), scoreMoney = score / rate;
		double pay = Math.max(0, price - couponMoney - scoreMoney);
		long now = System.currentTimeMillis();
		JsonObject o = st.insert("subscribes", obj("uid", i(u, "id"), "eid", i(e, "id"), "shopid", i(shop, "id"),
				"serviceid", i(sv, "id"), "subscribedate", ms(day), "subscribetimes", hour, "usernum",
				Math.max(1, pi(p, "usernum", 1)), "status", 1, "paystatus", pay > 0 ? 1 : 2, "paytype", 0, "price",
				d(sv, "price"), "onlineprice", d(sv, "onlineprice"), "addmoney", d(e, "addmoney"), "totalmoney",
				price, "paymoney", pay, "couponid", coupon == null ? 0 : i(coupon, "id"), "couponmoney", couponMoney,
				"score", score, "scoremoney", scoreMoney, "addtime", now));
		o.addProperty("ordernumber", String.format("S%tY%<tm%<td%06d", now, i(o, "id")));
		u.addProperty("score", i(u, "score") - score);
		if (coupon != null) {
			coupon.addProperty("used", 1);
		}
		e.addProperty("subscribe", i(e, "subscribe") + 1);
		sv.addProperty("buynumber", i(sv, "buynumber") + 1);
		st.message(i(u, "id"), "预约成功", String.format("您已预约%s %s %d:00 %s的%s，订单号%s。", s(shop, "name"), day, hour,
				s(e, "nickname"), s(sv, "shortname"), s(o, "ordernumber")));
		return obj("id", i(o, "id"), "ordernumber", s(o, "ordernumber"), "paymoney", pay, "servicesname",
				s(sv, "shortname"), "couponid", i(o, "couponid"), "eid", i(e, "id"), "onlineprice",
				d(sv, "onlineprice"), "score", score, "serviceid", i(sv, "id"), "shopid", i(shop, "id"), "shopname",
				s(shop, "name"), "uid", i(u, "id"));
	}

	/** A booked order whose hour has passed has been served: it waits for the evaluation. */
	static JsonObject served(JsonObject o) {
		long at = l(o, "subscribedate") + i(o, "subscribetimes") * 3600000L;
		if (i(o, "status") == 1 && i(o, "paystatus") != 1 && at < System.currentTimeMillis()) {
			o.addProperty("status", 4);
		}
		return o;
	}

	/** Booking tabs: 1 to pay, 2 booked, 3 done (evaluated or cancelled), 4 to evaluate. */
	private static int tab(JsonObject o) {
		int status = i(o, "status");
		return status == 4 ? 4 : status >= 5 ? 3 : i(o, "paystatus") == 1 || i(o, "paystatus") == 5 ? 1 : 2;
	}

	private static JsonObject subscribeJson(State st, JsonObject o) {
		JsonObject e = st.byId("employees", l(o, "eid"));
		JsonObject shop = st.byId("shops", l(o, "shopid"));
		JsonObject sv = st.byId("services", l(o, "serviceid"));
		JsonObject out = pick(o, "id", "ordernumber", "status", "paystatus", "paytype", "paymoney", "totalmoney",
				"price", "onlineprice", "couponmoney", "scoremoney", "addmoney", "eid", "shopid", "subscribedate",
				"subscribetimes", "usernum", "score");
		int status = i(o, "status");
		int paystatus = i(o, "paystatus");
		out.addProperty("ext_status", status == 6 ? "已取消" : status == 5 ? "已完成" : status == 4 ? "待评价"
				: paystatus == 1 ? "待付款" : paystatus == 3 ? "已预约(到店付款)" : "已预约(已付款)");
		out.addProperty("useprice", d(o, "paymoney"));
		out.addProperty("enickname", e == null ? "" : s(e, "nickname"));
		out.addProperty("ext_emppicurl", e == null ? "" : s(e, "headpic"));
		out.addProperty("shopname", shop == null ? "" : s(shop, "name"));
		out.addProperty("servicesname", sv == null ? "" : s(sv, "shortname"));
		JsonArray lines = new JsonArray();
		if (sv != null) {
			lines.add(obj("id", i(sv, "id"), "ordernumber", s(o, "ordernumber"), "servicesname", s(sv, "shortname"),
					"price", d(sv, "price"), "onlineprice", d(sv, "onlineprice"), "detail", s(sv, "name")));
		}
		out.add("ext_list", lines);
		return out;
	}

	/** Folds one more rating into a record's running average (count kept beside it). */
	private static void average(JsonObject o, String key, double rating) {
		int n = o.has(key + "count") ? i(o, key + "count") : 1; // the seeded value counts as one rating
		o.addProperty(key, Math.round((d(o, key) * n + rating) / (n + 1) * 10) / 10.0);
		o.addProperty(key + "count", n + 1);
	}
}
