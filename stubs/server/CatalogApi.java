/*
 * Stand-in for the salon backend's catalogue: service/product types, shops, the shopping home page (banners and
 * recommended styles), hair-style detail, stylists with works and comments, services, products and the keyword
 * search over them. Rows are built from State in the shapes the app's beans read.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static server.State.Fail;
import static server.State.contains;
import static server.State.d;
import static server.State.has;
import static server.State.i;
import static server.State.l;
import static server.State.obj;
import static server.State.p;
import static server.State.page;
import static server.State.pi;
import static server.State.pick;
import static server.State.pl;
import static server.State.s;

final class CatalogApi {

	static void register(Map<String, SalonServer.Api> r) {
		r.put("/class/list", (st, p) -> {
			int typeid = pi(p, "typeid", 1);
			List<JsonObject> list = st.rows("types", t -> i(t, "typeid") == typeid);
			list.replaceAll(t -> pick(t, "id", "name", "typeid"));
			return page(list, p, 100);
		});
		r.put("/shop/list/small", (st, p) -> {
			List<JsonObject> list = st.rows("shops", o -> true);
			list.replaceAll(o -> pick(o, "id", "name"));
			return page(list, p, 20);
		});
		r.put("/shop/search", (st, p) -> {
			JsonObject u = st.userOrNull(p);
			String kw = p(p, "keyword");
			List<JsonObject> list = st.rows("shops", o -> contains(s(o, "name") + s(o, "traffic"), kw));
			list.replaceAll(o -> storeRow(st, o, u));
			return page(list, p, 20);
		});
		r.put("/shop/get", (st, p) -> {
			JsonObject shop = st.need("shops", pl(p, "shopid", -1), "门店不存在");
			JsonObject u = st.userOrNull(p);
			return obj("isCollection", AccountApi.isCollected(st, u, "shop", l(shop, "id")) ? 1 : 0, "isEnjoy", 0,
					"shareurl", s(shop, "shareurl"), "shop", shopJson(shop));
		});
		r.put("/index", (st, p) -> {
			JsonArray banners = new JsonArray();
			for (JsonObject b : st.rows("banners", o -> true)) {
				banners.add(pick(b, "id", "name", "mobilepic", "linkurl"));
			}
			JsonArray list = new JsonArray();
			for (JsonObject h : st.rows("hairs", o -> true)) {
				if (list.size() < pi(p, "limit", 50)) {
					list.add(hairJson(st, h));
				}
			}
			return obj("recommendList", banners, "list", list);
		});
		r.put("/hairs/detail", (st, p) -> {
			JsonObject h = st.need("hairs", pl(p, "hairsid", -1), "发型不存在");
			JsonObject e = st.byId("employees", l(h, "eid"));
			JsonObject sv = st.byId("services", l(h, "servicesid"));
			JsonArray others = new JsonArray();
			for (JsonObject o : st.rows("hairs", o -> o != h && (e == null || l(o, "eid") == l(e, "id")))) {
				others.add(hairJson(st, o));
			}
			JsonArray pics = new JsonArray();
			for (JsonElement pic : h.getAsJsonArray("pics")) {
				pics.add(obj("id", pics.size() + 1, "hairsid", i(h, "id"), "picurl", pic.getAsString()));
			}
			JsonObject out = obj("haris", hairJson(st, h), "hairslist", others, "list", pics);
			if (e != null) {
				JsonObject shop = st.byId("shops", l(e, "shopid"));
				JsonObject ej = pick(e, "id", "nickname", "headpic", "grade", "shopid", "username");
				ej.addProperty("shopname", shop == null ? "" : s(shop, "name"));
				out.add("employee", ej);
			}
			if (sv != null) {
				out.add("services", pick(sv, "id", "name", "shortname", "price", "onlineprice", "marcketprice"));
			}
			return out;
		});
		r.put("/employee/list", (st, p) -> {
			JsonObject u = st.userOrNull(p);
			long shopid = pl(p, "shopid", -1), sid = pl(p, "servicesid", -1);
			String kw = p(p, "keyword");
			List<JsonObject> list = st.rows("employees", e -> (shopid <= 0 || l(e, "shopid") == shopid)
					&& (sid <= 0 || has(e, "services", sid)) && contains(s(e, "nickname") + shopName(st, e), kw));
			int sort = pi(p, "sort", 0);
			String key = sort == 2 ? "subscribe" : sort == 3 ? "praise" : sort == 4 ? "collection" : "score";
			if (sort > 0) {
				list.sort(Comparator.comparingDouble((JsonObject e) -> -d(e, key)).thenComparing(e -> l(e, "id")));
			}
			list.replaceAll(e -> hairdresserRow(st, e, u));
			return page(list, p, 20);
		});
		r.put("/employee/get", (st, p) -> hairdresserRow(st, st.need("employees", pl(p, "eid", -1), "发型师不存在"),
				st.userOrNull(p)));
		r.put("/employee/works", (st, p) -> {
			JsonObject e = st.need("employees", pl(p, "eid", -1), "发型师不存在");
			List<JsonObject> list = new ArrayList<>();
			for (JsonElement w : e.getAsJsonArray("works")) {
				list.add(obj("id", list.size() + 1, "eid", i(e, "id"), "picurl", w.getAsString()));
			}
			return page(list, p, 20);
		});
		r.put("/employee/replay/list", (st, p) -> {
			long eid = pl(p, "eid", -1);
			List<JsonObject> list = st.rows("comments", c -> l(c, "eid") == eid);
			list.sort(Comparator.comparingLong((JsonObject c) -> -l(c, "addtime")));
			list.replaceAll(c -> pick(c, "id", "eid", "nickname", "detail", "addtime"));
			return page(list, p, 20);
		});
		r.put("/services/list", (st, p) -> {
			long clazz = pl(p, "clazzid", 0), shopid = pl(p, "shopid", -1), eid = pl(p, "eid", -1);
			String kw = p(p, "keyword");
			JsonObject shop = shopid > 0 ? st.need("shops", shopid, "门店不存在") : null;
			JsonObject e = eid > 0 ? st.need("employees", eid, "发型师不存在") : null;
			List<JsonObject> list = st.rows("services", o -> (clazz <= 0 || l(o, "clazzid") == clazz)
					&& (shop == null || has(shop, "services", l(o, "id")))
					&& (e == null || has(e, "services", l(o, "id")))
					&& contains(s(o, "name") + s(o, "shortname"), kw));
			list.replaceAll(o -> {
				JsonObject row = pick(o, "id", "clazzid", "name", "shortname", "picurl", "price", "onlineprice",
						"marcketprice", "buynumber");
				row.addProperty("ext_addmoney", e == null ? 0 : d(e, "addmoney"));
				return row;
			});
			return page(list, p, 20);
		});
		r.put("/seal/product/list", (st, p) -> {
			long root = pl(p, "rootclassid", -1), brand = pl(p, "brandid", -1);
			String kw = p(p, "keyword");
			List<JsonObject> list = st.rows("products", o -> (root <= 0 || l(o, "rootclassid") == root)
					&& (brand <= 0 || l(o, "brandid") == brand)
					&& contains(s(o, "productname") + s(o, "showname") + s(o, "title"), kw));
			list.replaceAll(CatalogApi::productRow);
			return page(list, p, 20);
		});
		r.put("/seal/product/get", (st, p) -> {
			JsonObject o = st.need("products", pl(p, "id", -1), "商品不存在");
			JsonObject sp = pick(o, "id", "productname", "showname", "title", "detail", "rootclassid", "brandid",
					"smallpicurl");
			sp.addProperty("price", productRow(o).get("price").getAsString());
			JsonArray pics = new JsonArray();
			for (JsonElement pic : o.getAsJsonArray("pics")) {
				pics.add(obj("id", pics.size() + 1, "picurl", pic.getAsString(), "pictype", 1, "width", 640, "high",
						640));
			}
			JsonArray rules = new JsonArray();
			for (JsonElement e : o.getAsJsonArray("rules")) {
				JsonObject rule = pick(e.getAsJsonObject(), "id", "rule", "price", "marketprice");
				rule.addProperty("sealproductid", i(o, "id"));
				rules.add(rule);
			}
			JsonObject u = st.userOrNull(p);
			return obj("isCollection", AccountApi.isCollected(st, u, "product", l(o, "id")) ? 1 : 0, "isPraise", 0,
					"picurls", pics, "sealproduct", sp, "sealproductrules", rules, "shareurl", s(o, "shareurl"));
		});
	}

	static String shopName(State st, JsonObject e) {
		JsonObject shop = st.byId("shops", l(e, "shopid"));
		return shop == null ? "" : s(shop, "name");
	}

	static JsonObject shopJson(JsonObject shop) {
		JsonObject o = pick(shop, "id", "name", "picurl", "showpic", "detail", "telephone", "traffic", "effectscore",
				"environscore", "servicescore", "distance", "collectionnum");
		o.addProperty("totalscore", Math.round((d(shop, "effectscore") + d(shop, "environscore")
				+ d(shop, "servicescore")) / 3 * 10) / 10.0);
		return o;
	}

	/** A store list row (StoreListObject): shop, isCollection, servicesList. */
	static JsonObject storeRow(State st, JsonObject shop, JsonObject user) {
		JsonArray services = new JsonArray();
		for (JsonElement id : shop.getAsJsonArray("services")) {
			JsonObject sv = st.byId("services", id.getAsLong());
			if (sv != null) {
				services.add(pick(sv, "id", "name", "shortname", "price", "marcketprice", "onlineprice", "buynumber"));
			}
		}
		return obj("shop", shopJson(shop), "isCollection",
				AccountApi.isCollected(st, user, "shop", l(shop, "id")) ? 1 : 0, "servicesList", services);
	}

	/** A stylist as HairdresserObject reads it, for lists and for the detail page. */
	static JsonObject hairdresserRow(State st, JsonObject e, JsonObject user) {
		JsonObject emp = pick(e, "id", "nickname", "username", "shopid", "detail", "grade", "headpic", "honor",
				"feature", "score", "collection", "praise", "subscribe");
		emp.addProperty("shopname", shopName(st, e));
		boolean praised = user != null
				&& st.find("praises", o -> l(o, "uid") == l(user, "id") && l(o, "eid") == l(e, "id")) != null;
		// booked: the user holds a booking with the stylist that is neither served, evaluated nor cancelled
		boolean booked = user != null && st.find("subscribes", o -> l(o, "uid") == l(user, "id")
				&& l(o, "eid") == l(e, "id") && i(OrderApi.served(o), "status") < 4) != null;
		return obj("employee", emp, "picurl", obj("picurl", s(e, "picurl")), "typeid", i(e, "typeid"), "addmoney",
				d(e, "addmoney"), "isCollection", AccountApi.isCollected(st, user, "employee", l(e, "id")) ? 1 : 0,
				"isPraise", praised ? 1 : 0, "isSubscribe", booked ? 1 : 0, "shareurl", s(e, "shareurl"));
	}

	/** A recommended hair style (IndexDetailObject / HairsDetailObject.Haris). */
	static JsonObject hairJson(State st, JsonObject h) {
		JsonObject o = pick(h, "id", "name", "listpic", "detail", "eid", "servicesid", "ext_price", "ext_onlineprice");
		JsonObject e = st.byId("employees", l(h, "eid"));
		JsonObject sv = st.byId("services", l(h, "servicesid"));
		o.addProperty("nickname", e == null ? "" : s(e, "nickname"));
		o.addProperty("ext_typeid", e == null ? 0 : i(e, "typeid"));
		o.addProperty("servicesname", sv == null ? "" : s(sv, "shortname"));
		return o;
	}

	/** A product list row (ProductListObject): price is text, the lowest rule price. */
	static JsonObject productRow(JsonObject o) {
		double min = Double.MAX_VALUE;
		for (JsonElement r : o.getAsJsonArray("rules")) {
			min = Math.min(min, d(r.getAsJsonObject(), "price"));
		}
		JsonObject row = pick(o, "id", "showname", "productname", "smallpicurl");
		row.addProperty("price", min == Double.MAX_VALUE ? "0" : State.money(min));
		return row;
	}

	/** The rule with this id and the product it belongs to, or a failure. */
	static JsonObject[] rule(State st, long ruleid) {
		for (JsonElement e : st.table("products")) {
			for (JsonElement r : e.getAsJsonObject().getAsJsonArray("rules")) {
				if (l(r.getAsJsonObject(), "id") == ruleid) {
					return new JsonObject[] { e.getAsJsonObject(), r.getAsJsonObject() };
				}
			}
		}
		throw new Fail("商品规格不存在");
	}
}
