// Stand-in shop server: catalogue, products, brands, promotions, cart, orders and pay.
// Data: data/catalog.json — classes (id, name, imgurl); brands (id, name, cities served, letter, logo, head, hot,
// class_ids, hot_line, fans, intro, banners, categories{name, series}, shops{id, name, address, phone,
// lat, lng, region_code}, coupons{id, value, step_value, start, end}, redbags{id, value},
// earnest{id, value}, cases/honours/mien{id, name, images}); products (id, name, class_id, brand_id,
// series, model, unit, price, old_price, sales, stock, created, images, promotion_types 1-6,
// conditions{group: value}, colors{name, image, specs{id, standard, price, stock}}, params, graphic,
// cases, reviews{customer, level 3 good/2/1 bad, time, content, color, standard, images});
// seckill{id, cities, slots{time_id, start, end, imgurl, products{product_id, price, num, sold}}};
// unions{id, name, cities, ..., cash_value, price, brands{brand_id, image, products}};
// orders (seeded: code, id, customer_id, state 1000/1001/2000/2001/3000/4000, address_id, shop_id, deposit,
// items{product_id, spec_id, num}); vouchers (cash vouchers owned: id, customer_id, promotion_id);
// claimed (coupon and red bag ids each customer holds at start: customer_id, ids).
// Cart, orders and pay are in ShopOrderApi.
package com.selritra.longran.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selritra.longran.server.ShopServer.Req;

import java.time.LocalTime;
import java.util.*;
import java.util.function.Function;
import java.util.stream.Collectors;

import static com.selritra.longran.server.ShopServer.fail;
import static com.selritra.longran.server.ShopServer.obj;
import static com.selritra.longran.server.ShopServer.ok;
import static com.selritra.longran.server.ShopServer.param;

public class ShopApi {

	final ShopServer server;
	public final ShopOrderApi order;
	/** Shops by id (each with brand_id added) and colour specs by id (each with product_id, color). */
	final Map<Integer, JsonObject> shops = new HashMap<>(), specs = new HashMap<>();
	/** Per customer: footprint (newest first), favourite products, followed brands, claimed coupon/red bag ids. */
	final Map<Integer, List<Integer>> footprints = new HashMap<>();
	final Map<Integer, Set<Integer>> favourites = new HashMap<>(), follows = new HashMap<>(), claimed = new HashMap<>();
	/** Seckill reminders: {id, customer_id, product_id, time_id}. */
	final List<JsonObject> notes = new ArrayList<>();
	int nextNote = 1;
	/** The clock the seckill slots follow; a test may fix the hour. */
	public java.time.Clock clock = java.time.Clock.systemDefaultZone();

	ShopApi(ShopServer server) {
		this.server = server;
		for (JsonObject b : list("brands")) {
			for (JsonObject s : arr(b, "shops")) {
				s.addProperty("brand_id", i(b, "id"));
				shops.put(i(s, "id"), s);
			}
		}
		for (JsonObject p : list("products")) {
			for (JsonObject c : arr(p, "colors")) {
				for (JsonObject s : arr(c, "specs")) {
					s.addProperty("product_id", i(p, "id"));
					s.addProperty("color", c.get("name").getAsString());
					s.addProperty("image", c.get("image").getAsString());
					specs.put(i(s, "id"), s);
				}
			}
		}
		for (JsonObject c : list("claimed")) {
			set(claimed, i(c, "customer_id")).addAll(ints(c.get("ids")));
		}
		// 分类、品牌
		server.on("app/queryclass", r -> ok(map(list("classes"), c -> obj("id", i(c, "id"), "name", s(c, "name"), "imgurl", img(s(c, "imgurl"))))));
		server.on("app/queryhotbrand", r -> ok(map(filter(list("brands"), b -> b.get("hot").getAsBoolean() && ShopServer.serves(b, r)),
				b -> obj("id", i(b, "id"), "brand_name", s(b, "name"), "imgurl", img(s(b, "logo"))))));
		server.on("app/querybrand", r -> ok(map(brandsOfClass(r.i("class_id", 0)), b -> obj("brand_id", i(b, "id"), "brand_name", s(b, "name")))));
		server.on("app/queryBrandsByClassIdsAndRegionCode", r -> {
			Set<Integer> ids = new LinkedHashSet<>();
			for (int c : ints(r.json.getAsJsonObject().get("class_ids"))) {
				brandsOfClass(c).forEach(b -> ids.add(i(b, "id")));
			}
			return ok(map(filter(brands(ids), b -> ShopServer.serves(b, r)), b -> obj("brand_id", i(b, "id"), "brand_name", s(b, "name"))));
		});
		server.on("app/queryFirstPageCouponsList", this::cardCoupons);
		// 商品列表、筛选、搜索
		server.on("app/defaultpushbyclass", r -> classPage(r, byClass(param(r).get("class_id").getAsInt())));
		server.on("app/searchproductbyclass", this::searchByClass);
		server.on("app/getproductconditions", r -> {
			Map<String, Set<String>> groups = new LinkedHashMap<>();
			for (JsonObject p : byClass(r.i("class_id", 0))) {
				p.getAsJsonObject("conditions").entrySet().forEach(e -> groups.computeIfAbsent(e.getKey(), k -> new TreeSet<>()).add(e.getValue().getAsString()));
			}
			List<Object> out = new ArrayList<>();
			groups.forEach((k, v) -> out.add(obj("name", k, "conditions", map(new ArrayList<>(v), x -> obj("value", x)))));
			return ok(out);
		});
		server.on("app/productselection", r -> {
			JsonObject p = param(r);
			String word = str(p, "searchcontent").trim();
			List<JsonObject> ps = filter(list("products"), x -> word.isEmpty() || text(x).contains(word));
			return ok(page(sort(ps, num(p, "select_id", 1), num(p, "price_sort", 0)), r, this::brief));
		});
		server.on("app/getproductidbymodel", r -> {
			String brand = r.p("brand_name", ""), model = r.p("model", "");
			for (JsonObject p : list("products")) {
				String bn = s(brand(i(p, "brand_id")), "name");
				if (s(p, "model").equalsIgnoreCase(model) && (brand.isEmpty() || bn.contains(brand) || brand.contains(bn))) {
					return ok(String.valueOf(i(p, "id")));
				}
			}
			return fail("未找到该商品");
		});
		// 商品详情
		server.on("app/productdetails", this::detail);
		server.on("app/addhistory", r -> {
			int c = r.i("customer_id", 0), pid = r.i("product_id", 0);
			if (product(pid) == null) {
				return fail("商品不存在");
			}
			List<Integer> f = footprints.computeIfAbsent(c, k -> new ArrayList<>());
			f.remove((Integer) pid);
			f.add(0, pid);
			return ok(null);
		});
		server.on("app/getproductinfo", r -> {
			JsonObject p = product(r.i("product_id", 0));
			switch (r.i("select_id", 1)) {
			case 2:
				return ok(obj("case_images", imgs(p.getAsJsonArray("cases"))));
			case 3:
				List<Object> ps = new ArrayList<>();
				p.getAsJsonArray("params").forEach(e -> ps.add(obj("name", e.getAsJsonArray().get(0).getAsString(), "param", e.getAsJsonArray().get(1).getAsString())));
				return ok(obj("params", ps));
			default:
				return ok(obj("images", imgs(p.getAsJsonArray("graphic"))));
			}
		});
		server.on("app/getselectproperties", r -> ok(map(arr(product(r.i("id", 0)), "colors"), c -> s(c, "name"))));
		server.on("app/getselectpropertiesbycolor", r -> {
			String color = r.p("color_model", "");
			List<Object> out = new ArrayList<>();
			for (JsonObject c : arr(product(r.i("product_id", 0)), "colors")) {
				if (s(c, "name").equals(color)) {
					arr(c, "specs").forEach(s -> out.add(obj("id", i(s, "id"), "standard", s(s, "standard"))));
				}
			}
			return ok(out);
		});
		server.on("app/selectproperties", r -> {
			JsonObject s = specs.get(r.i("id", 0));
			return s == null ? fail("该规格不存在") : ok(obj("price", money(d(s, "price")), "stock", String.valueOf(i(s, "stock")), "color_url", img(s(s, "image"))));
		});
		server.on("app/collectproduct", r -> product(r.i("product_id", 0)) == null ? fail("商品不存在")
				: set(favourites, r.i("customer_id", 0)).add(r.i("product_id", 0)) ? ok(null) : fail("已收藏"));
		server.on("app/cancelcollectproduct", r -> set(favourites, r.i("customer_id", 0)).remove(r.i("product_id", 0)) ? ok(null) : fail("未收藏该商品"));
		// 评价
		server.on("app/getevaluationnum", r -> {
			List<JsonObject> rs = arr(product(r.i("product_id", 0)), "reviews");
			return ok(obj("total", rs.size(), "good_num", count(rs, 2), "general_num", count(rs, 3), "bad_num", count(rs, 4), "img_num", count(rs, 5)));
		});
		server.on("app/getevaluation", r -> {
			JsonObject p = param(r);
			int sel = num(p, "select_id", 1);
			List<JsonObject> rs = filter(arr(product(num(p, "product_id", 0)), "reviews"), x -> reviewIn(x, sel));
			Collections.reverse(rs);
			return ok(page(rs, r, x -> obj("customer_name", s(x, "customer"), "evaluation_level", i(x, "level"), "create_time", s(x, "time"),
					"eva_content", s(x, "content"), "color", s(x, "color"), "standard", s(x, "standard"), "eva_images", imgs(x.getAsJsonArray("images")))));
		});
		// 品牌优惠券、红包（领取的券给 MineApi 的 app/querycoupons、queryredbag）
		server.on("app/querybrandcoupons", r -> {
			int c = r.i("customer_id", 0);
			List<Object> out = new ArrayList<>();
			for (JsonObject b : r.p("brand_id") == null ? list("brands") : Collections.singletonList(brand(r.i("brand_id", 0)))) {
				arr(b, "coupons").forEach(x -> out.add(obj("coupons_id", i(x, "id"), "value", money(d(x, "value")), "step_value", money(d(x, "step_value")),
						"state", set(claimed, c).contains(i(x, "id")) ? 1 : 0, "c_start", s(x, "start"), "c_end", s(x, "end"))));
			}
			return ok(out);
		});
		server.on("app/querybrandredbags", r -> ok(map(arr(brand(r.i("brand_id", 0)), "redbags"),
				x -> obj("coupons_id", i(x, "id"), "value", money(d(x, "value")), "state", set(claimed, r.i("customer_id", 0)).contains(i(x, "id")) ? 1 : 0))));
		server.on("app/receivebrandcoupons", r -> {
			int id = r.i("coupons_id", 0);
			if (coupon(id) == null) {
				return fail("优惠券不存在");
			}
			return set(claimed, r.i("customer_id", 0)).add(id) ? ok(null) : fail("您已经领取过了");
		});
		// 门店、导购
		server.on("app/querybrandshops", r -> {
			String[] lbs = r.p("lbs", ",").split(",");
			List<Object[]> out = new ArrayList<>();
			for (JsonObject s : arr(brand(r.i("brand_id", 0)), "shops")) {
				double km = lbs.length == 2 && !lbs[0].trim().isEmpty() ? km(Double.parseDouble(lbs[0]), Double.parseDouble(lbs[1]), d(s, "lat"), d(s, "lng")) : -1;
				out.add(new Object[]{km, obj("shop_id", String.valueOf(i(s, "id")), "shop_name", s(s, "name"), "address", s(s, "address"),
						"telephone", s(s, "phone"), "distance", km < 0 ? "" : String.format("%.1fkm", km))});
			}
			out.sort(Comparator.comparingDouble(o -> (Double) o[0]));
			return ok(out.stream().map(o -> o[1]).collect(Collectors.toList()));
		});
		server.on("app/getSeat/", r -> {
			String id = r.path.substring(r.path.lastIndexOf('/') + 1);
			return id.matches("\\d+") && shops.containsKey(Integer.parseInt(id)) ? ok(obj("account", "guide" + id)) : fail("暂无客服坐席");
		});
		// 品牌主页
		server.on("app/querybrandhead", r -> {
			JsonObject b = brand(r.i("brand_id", 0));
			if (b == null) {
				return fail("品牌不存在");
			}
			boolean f = set(follows, r.i("customer_id", 0)).contains(i(b, "id"));
			return ok(obj("brand_id", i(b, "id"), "brand_name", s(b, "name"), "logo", img(s(b, "logo")), "bg_image", img(s(b, "head")),
					"collect_state", f ? 1 : 0, "fans_num", i(b, "fans") + (f ? 1 : 0), "hot_line", s(b, "hot_line"), "intro", s(b, "intro")));
		});
		server.on("app/querybrandmain", r -> {
			JsonObject b = brand(r.i("brand_id", 0));
			List<JsonObject> ps = sort(byBrand(i(b, "id")), 2, 0);
			return ok(obj("banner", map(arr(b, "banners"), x -> obj("id", i(x, "id"), "imgurl", img(s(x, "imgurl")), "link", "",
					"link_type", i(x, "link_type"), "data_param", s(x, "data_param"))), "productList", map(ps.subList(0, Math.min(6, ps.size())), this::brief)));
		});
		server.on("app/collectbrand", r -> brand(r.i("brand_id", 0)) == null ? fail("品牌不存在")
				: set(follows, r.i("customer_id", 0)).add(r.i("brand_id", 0)) ? ok(null) : fail("已关注"));
		server.on("app/cancelcollectbrand", r -> set(follows, r.i("customer_id", 0)).remove(r.i("brand_id", 0)) ? ok(null) : fail("未关注该品牌"));
		server.on("app/querycollectbrand", r -> ok(map(brands(set(follows, r.i("customer_id", 0))),
				b -> obj("brand_id", String.valueOf(i(b, "id")), "brand_name", s(b, "name"), "imgurl", img(s(b, "logo"))))));
		server.on("app/querybrandnewproducts", r -> {
			Map<String, List<JsonObject>> days = new TreeMap<>(Comparator.reverseOrder());
			byBrand(num(param(r), "brand_id", 0)).forEach(p -> days.computeIfAbsent(s(p, "created"), k -> new ArrayList<>()).add(p));
			return ok(page(new ArrayList<>(days.entrySet()), r, e -> obj("new_time", e.getKey(), "products", map(e.getValue(), p -> {
				JsonObject o = brief(p);
				o.add("min_price", o.get("min_prom_price"));
				return o;
			}))));
		});
		server.on("app/querybrandallproducts", r -> {
			JsonObject p = param(r);
			String word = str(p, "searchcontent").trim();
			Set<String> ids = new HashSet<>();
			flat(r.json.getAsJsonObject().getAsJsonObject("arrModel").get("ids"), ids);
			List<JsonObject> ps = filter(byBrand(num(p, "brand_id", 0)), x -> (word.isEmpty() || text(x).contains(word))
					&& (ids.isEmpty() || ids.contains(s(x, "series")) || x.getAsJsonObject("conditions").entrySet().stream().anyMatch(e -> ids.contains(e.getValue().getAsString()))));
			return ok(page(sort(ps, num(p, "select_id", 1), num(p, "price_sort", 0)), r, this::brief));
		});
		server.on("app/getbrandcustomcategory", r -> ok(map(arr(brand(r.i("brand_id", 0)), "categories"),
				c -> obj("name", s(c, "name"), "brandSeries", map(strs(c.getAsJsonArray("series")), x -> obj("name", x))))));
		server.on("app/queryunionproducts", r -> {
			JsonObject p = param(r);
			int bid = num(p, "brand_id", 0), pid = num(p, "promotion_id", 0);
			Set<Integer> ids = new LinkedHashSet<>();
			for (JsonObject u : list("unions")) {
				if (pid == 0 || i(u, "id") == pid) {
					arr(u, "brands").stream().filter(b -> i(b, "brand_id") == bid).forEach(b -> ids.addAll(ints(b.get("products"))));
				}
			}
			return ok(page(map(new ArrayList<>(ids), this::product), r, this::brief));
		});
		server.on("app/selectallprepayvalues", r -> {
			JsonObject b = r.p("brand_id") != null ? brand(r.i("brand_id", 0)) : brand(i(shops.get(r.i("shop_id", 0)), "brand_id"));
			return ok(map(arr(b, "earnest"), x -> obj("id", i(x, "id"), "value", money(d(x, "value")))));
		});
		for (String k : new String[]{"case", "honor", "mien"}) {
			String key = k.equals("case") ? "cases" : k.equals("honor") ? "honours" : "mien";
			server.on("app/queryenterprise" + k, r -> ok(map(arr(brand(r.i("brand_id", 0)), key), x -> obj("id", i(x, "id"), "name", s(x, "name")))));
		}
		server.on("app/queryenterprisetwo", r -> {
			int id = r.i("one_id", 0);
			for (JsonObject b : list("brands")) {
				for (String key : new String[]{"cases", "honours", "mien"}) {
					for (JsonObject x : arr(b, key)) {
						if (i(x, "id") == id) {
							return ok(map(strs(x.getAsJsonArray("images")), n -> obj("img_url", img(n), "width", 750, "height", 500)));
						}
					}
				}
			}
			return ok(new ArrayList<>());
		});
		// 秒杀
		server.on("app/getpromotiontime", r -> {
			JsonObject sk = server.data.set("catalog").getAsJsonObject("seckill");
			return ok(map(arr(sk, "slots"), t -> obj("pid", i(sk, "id"), "time_id", i(t, "time_id"), "state", state(t), "longtime", left(t),
					"iscurrent", state(t) == 0, "imgurl", img(s(t, "imgurl")), "strtime", s(t, "start"), "pstart_time", s(t, "start"), "pend_time", s(t, "end"))));
		});
		server.on("app/queryplatformpromotionproductforpage", r -> {
			JsonObject p = param(r);
			JsonObject t = slot(num(p, "time_id", 0));
			if (t == null) {
				return fail("该场次不存在");
			}
			int c = num(p, "customer_id", 0), first = num(p, "product_id", 0);
			List<JsonObject> ps = arr(t, "products");
			ps.sort(Comparator.comparing(x -> i(x, "product_id") != first));
			Map<String, Object> res = page(ps, r, x -> seckillItem(t, x, c));
			res.put("page", r.i("page", 1));
			res.put("pageSize", r.i("pageSize", 10));
			return ok(res);
		});
		server.on("app/addpromotioncustomernote", r -> {
			int c = r.i("customer_id", 0), pid = r.i("product_id", 0), tid = r.i("time_id", 0);
			if (note(c, pid, tid) != null) {
				return fail("已设置提醒");
			}
			JsonObject n = obj("id", nextNote++, "customer_id", c, "product_id", pid, "time_id", tid);
			notes.add(n);
			return ok(i(n, "id"));
		});
		server.on("app/removepromotioncustomernote", r -> notes.removeIf(n -> i(n, "id") == r.i("id", 0)) ? ok(null) : fail("提醒不存在"));
		server.on("app/getpromotioncustomernoteproducts", r -> {
			int c = r.i("customer_id", 0);
			List<Object> out = new ArrayList<>();
			for (JsonObject t : arr(server.data.set("catalog").getAsJsonObject("seckill"), "slots")) {
				List<Object> ps = new ArrayList<>();
				for (JsonObject x : arr(t, "products")) {
					if (note(c, i(x, "product_id"), i(t, "time_id")) != null) {
						JsonObject o = seckillItem(t, x, c);
						o.addProperty("promotion_id", server.data.set("catalog").getAsJsonObject("seckill").get("id").getAsInt());
						ps.add(o);
					}
				}
				if (!ps.isEmpty()) {
					out.add(obj("strtime", s(t, "start"), "product", ps));
				}
			}
			return ok(out);
		});
		// 联合促销
		server.on("app/queryuniondetails", r -> {
			JsonObject u = union(r.i("promotion_id", 0));
			if (u == null) {
				return fail("活动不存在");
			}
			return ok(obj("name", s(u, "name"), "topImages", imgs(u.getAsJsonArray("top_images")), "start_time", s(u, "start_time"), "end_time", s(u, "end_time"),
					"rule", s(u, "rule"), "cash_time", untilMillis(s(u, "cash_end")), "cash_value", d(u, "cash_value"), "price", d(u, "price"), "discount", d(u, "discount"),
					"cash_state", hasVoucher(r.i("customer_id", 0), i(u, "id")),
					"brands", map(arr(u, "brands"), b -> obj("brand_id", i(b, "brand_id"), "brand_image", img(s(b, "image"))))));
		});
		server.on("app/querycashdetails", r -> {
			JsonObject u = union(r.i("promotion_id", 0));
			return u == null ? fail("活动不存在") : ok(obj("title", s(u, "title"), "details", s(u, "details"), "cash_value", d(u, "cash_value"), "price", d(u, "price"),
					"sales_num", i(u, "sales"), "cash_state", hasVoucher(r.i("customer_id", 0), i(u, "id"))));
		});
		order = new ShopOrderApi(this);
	}

	// ---- 关注、秒杀提醒（给测试预置） ----

	/** The customer follows the brand (as app/collectbrand does). */
	public void follow(int customerId, int brandId) {
		set(follows, customerId).add(brandId);
	}

	/** A seckill reminder of the customer (as app/addpromotioncustomernote does). */
	public void remind(int customerId, int productId, int timeId) {
		notes.add(obj("id", nextNote++, "customer_id", customerId, "product_id", productId, "time_id", timeId));
	}

	// ---- 给 MineApi 的状态 ----

	/** The customer's footprint, newest first: product_id, product_name, image_url, min_prom_price, sale_num. */
	public List<JsonObject> footprint(int customerId) {
		return map(footprints.getOrDefault(customerId, new ArrayList<>()), id -> brief(product(id)));
	}

	public void clearFootprint(int customerId) {
		footprints.remove(customerId);
	}

	/** Favourite products; collect_id is the product id. */
	public List<JsonObject> favourites(int customerId) {
		return map(new ArrayList<>(set(favourites, customerId)), id -> {
			JsonObject o = brief(product(id));
			o.addProperty("collect_id", String.valueOf(id));
			return o;
		});
	}

	/** Removes favourites by collect_id (= product id). */
	public void removeFavourites(int customerId, Collection<Integer> collectIds) {
		set(favourites, customerId).removeAll(collectIds);
	}

	/** Claimed brand coupons (redbag=false) or red bags (true) not yet used by an order:
	 * id, brand_id, brand_name, value, step_value (0 for red bags), start, end. */
	public List<JsonObject> claimed(int customerId, boolean redbag) {
		List<JsonObject> out = new ArrayList<>();
		for (int id : set(claimed, customerId)) {
			JsonObject c = coupon(id);
			if (c.has("step_value") != redbag && !order.used(customerId, id)) {
				JsonObject b = brand(i(c, "brand_id"));
				out.add(obj("id", id, "brand_id", i(b, "id"), "brand_name", s(b, "name"), "value", Double.parseDouble(s(c, "value")),
						"step_value", redbag ? 0 : Double.parseDouble(s(c, "step_value")), "start", c.has("start") ? s(c, "start") : "2025-01-01", "end", c.has("end") ? s(c, "end") : "2030-12-31"));
			}
		}
		return out;
	}

	/** Cash vouchers the customer owns (seeded in catalog.json "vouchers"): id, promotion_id, title, cash_value, start_time, end_time, used. */
	public List<JsonObject> vouchers(int customerId) {
		return map(filter(list("vouchers"), v -> i(v, "customer_id") == customerId), v -> {
			JsonObject u = union(i(v, "promotion_id"));
			return obj("id", i(v, "id"), "promotion_id", i(u, "id"), "title", s(u, "title"), "info", s(u, "details"), "cash_value", d(u, "cash_value"),
					"start_time", s(u, "start_time") + " 00:00:00", "end_time", s(u, "cash_end"), "used", order.used(customerId, i(v, "id")));
		});
	}

	// ---- 商品 ----

	public JsonObject product(int id) {
		return server.data.find("catalog", "products", "id", id);
	}

	JsonObject brand(int id) {
		return server.data.find("catalog", "brands", "id", id);
	}

	JsonObject union(int id) {
		return server.data.find("catalog", "unions", "id", id);
	}

	/** A brand coupon or red bag by id, with brand_id added. */
	JsonObject coupon(int id) {
		for (JsonObject b : list("brands")) {
			for (String k : new String[]{"coupons", "redbags"}) {
				for (JsonObject c : arr(b, k)) {
					if (i(c, "id") == id) {
						c.addProperty("brand_id", i(b, "id"));
						return c;
					}
				}
			}
		}
		return null;
	}

	/** A list item: product_id, product_name, image_url, min_prom_price, sale_num, promotion_types. */
	JsonObject brief(JsonObject p) {
		return obj("product_id", i(p, "id"), "product_name", s(p, "name"), "image_url", img(p.getAsJsonArray("images").get(0).getAsString()),
				"min_prom_price", price(p), "sale_num", i(p, "sales"), "promotion_types", p.get("promotion_types"));
	}

	/** The price now: the running seckill price, else the list price. */
	double price(JsonObject p) {
		JsonObject sk = seckillNow(i(p, "id"));
		return sk != null ? d(sk, "price") : d(p, "price");
	}

	private Map<String, Object> detail(Req r) {
		JsonObject p = product(r.i("product_id", 0));
		if (p == null) {
			return fail("商品不存在");
		}
		int pid = i(p, "id");
		double now = price(p), old = Math.max(d(p, "old_price"), d(p, "price"));
		JsonObject u = null;
		for (JsonObject x : list("unions")) {
			if (arr(x, "brands").stream().anyMatch(b -> ints(b.get("products")).contains(pid))) {
				u = x;
			}
		}
		List<JsonObject> rs = arr(p, "reviews");
		JsonObject last = rs.isEmpty() ? null : rs.get(rs.size() - 1);
		JsonObject sk = seckillNow(pid);
		return ok(obj("product_id", pid, "product_name", s(p, "name"), "brand_id", i(p, "brand_id"), "hot_line", s(brand(i(p, "brand_id")), "hot_line"),
				"images", imgs(p.getAsJsonArray("images")), "price", money(old), "min_promotion_price", now < old ? money(now) : "", "unit", s(p, "unit"),
				"sales_num", i(p, "sales"), "person_product_num", sk != null ? 2 : null,
				"collect_state", set(favourites, r.i("customer_id", 0)).contains(pid) ? 1 : 0, "promotion_types", p.get("promotion_types"),
				"union_promotion_id", u == null ? null : i(u, "id"), "union_title", u == null ? null : s(u, "name"), "evaluation_num", rs.size(),
				"evaluation", last == null ? null : obj("customer_name", s(last, "customer"), "create_time", s(last, "time"), "eva_content", s(last, "content"),
						"color", s(last, "color"), "model", s(p, "model"), "standard", s(last, "standard"), "eva_images", imgs(last.getAsJsonArray("images")))));
	}

	private Map<String, Object> searchByClass(Req r) {
		JsonObject p = param(r), m = r.json.getAsJsonObject().getAsJsonObject("arrModel");
		Set<Integer> brands = new HashSet<>(ints(m.get("brand_id")));
		List<Set<String>> groups = new ArrayList<>();
		for (JsonElement g : m.getAsJsonArray("value_ids")) {
			Set<String> vs = new HashSet<>();
			flat(g, vs);
			if (!vs.isEmpty()) {
				groups.add(vs);
			}
		}
		String min = str(p, "min_price"), max = str(p, "max_price");
		List<JsonObject> ps = filter(byClass(num(p, "class_id", 0)), x -> (brands.isEmpty() || brands.contains(i(x, "brand_id")))
				&& groups.stream().allMatch(g -> x.getAsJsonObject("conditions").entrySet().stream().anyMatch(e -> g.contains(e.getValue().getAsString())))
				&& (min.isEmpty() || price(x) >= Double.parseDouble(min)) && (max.isEmpty() || price(x) <= Double.parseDouble(max)));
		return classPage(r, sort(ps, num(p, "select_id", 1), num(p, "price_sort", 0)));
	}

	private Map<String, Object> classPage(Req r, List<JsonObject> ps) {
		JsonObject c = server.data.find("catalog", "classes", "id", num(param(r), "class_id", 0));
		return ok(obj("class_name", c == null ? "" : s(c, "name"), "resultPage", page(ps, r, this::brief)));
	}

	/** select_id: 1 hot (data order), 2 sales, 3 newest, 4 price (price_sort 1 rising, else falling). */
	List<JsonObject> sort(List<JsonObject> ps, int select, int priceSort) {
		List<JsonObject> out = new ArrayList<>(ps);
		if (select == 2) {
			out.sort(Comparator.comparingInt((JsonObject x) -> i(x, "sales")).reversed());
		} else if (select == 3) {
			out.sort(Comparator.comparing((JsonObject x) -> s(x, "created")).reversed());
		} else if (select == 4) {
			out.sort(priceSort == 1 ? Comparator.comparingDouble(this::price) : Comparator.comparingDouble((JsonObject x) -> price(x)).reversed());
		}
		return out;
	}

	private List<JsonObject> byClass(int classId) {
		return filter(list("products"), p -> i(p, "class_id") == classId);
	}

	List<JsonObject> byBrand(int brandId) {
		return filter(list("products"), p -> i(p, "brand_id") == brandId);
	}

	private List<JsonObject> brandsOfClass(int classId) {
		return filter(list("brands"), b -> ints(b.get("class_ids")).contains(classId));
	}

	private List<JsonObject> brands(Collection<Integer> ids) {
		return filter(list("brands"), b -> ids.contains(i(b, "id")));
	}

	/** Searchable text of a product: name, model, brand, class. */
	private String text(JsonObject p) {
		JsonObject c = server.data.find("catalog", "classes", "id", i(p, "class_id"));
		return s(p, "name") + " " + s(p, "model") + " " + s(brand(i(p, "brand_id")), "name") + " " + s(c, "name") + " " + s(p, "series");
	}

	/** select_id 1 all, 2 good, 3 middle, 4 bad, 5 with pictures. */
	private static boolean reviewIn(JsonObject x, int sel) {
		return sel == 1 || (sel == 5 ? x.getAsJsonArray("images").size() > 0 : i(x, "level") == 5 - sel);
	}

	private static int count(List<JsonObject> rs, int sel) {
		return (int) rs.stream().filter(x -> reviewIn(x, sel)).count();
	}

	private Map<String, Object> cardCoupons(Req r) {
		JsonObject p = param(r);
		int type = num(p, "type", 0);
		Set<String> bs = new HashSet<>(Arrays.asList(str(p, "brand_id").split(","))), cs = new HashSet<>(Arrays.asList(str(p, "class_id").split(",")));
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject b : list("brands")) {
			if ((bs.contains("") || bs.contains(s(b, "id"))) && (cs.contains("") || ints(b.get("class_ids")).stream().anyMatch(c -> cs.contains(c.toString())))) {
				for (String k : type == 1 ? new String[]{"coupons"} : type == 2 ? new String[]{"redbags"} : type == 0 ? new String[]{"coupons", "redbags"} : new String[0]) {
					arr(b, k).forEach(x -> out.add(obj("coupons_id", i(x, "id"), "brand_id", i(b, "id"), "brand_name", s(b, "name"), "value", s(x, "value"),
							"step_value", x.has("step_value") ? s(x, "step_value") : "0", "state", set(claimed, num(p, "customer_id", 0)).contains(i(x, "id")) ? 1 : 0)));
				}
			}
		}
		return ok(page(out, r, x -> x));
	}

	// ---- 秒杀 ----

	JsonObject slot(int timeId) {
		return ShopData.find(server.data.set("catalog").getAsJsonObject("seckill").getAsJsonArray("slots"), "time_id", timeId);
	}

	/** -1 ended, 0 running, 1 not begun (by today's clock). */
	int state(JsonObject t) {
		LocalTime now = LocalTime.now(clock);
		return now.isBefore(LocalTime.parse(s(t, "start"))) ? 1 : now.isBefore(LocalTime.parse(s(t, "end"))) ? 0 : -1;
	}

	/** Milliseconds to the slot's start (not begun) or end (running); 0 when ended. */
	long left(JsonObject t) {
		int st = state(t);
		return st < 0 ? 0 : (LocalTime.parse(s(t, st == 1 ? "start" : "end")).toSecondOfDay() - LocalTime.now(clock).toSecondOfDay()) * 1000L;
	}

	/** The product's entry (price, num, sold, time_id) in the running seckill slot, or null. */
	JsonObject seckillNow(int pid) {
		for (JsonObject t : arr(server.data.set("catalog").getAsJsonObject("seckill"), "slots")) {
			for (JsonObject x : arr(t, "products")) {
				if (i(x, "product_id") == pid && state(t) == 0 && i(x, "sold") < i(x, "num")) {
					x.addProperty("time_id", i(t, "time_id"));
					return x;
				}
			}
		}
		return null;
	}

	private JsonObject note(int c, int pid, int tid) {
		for (JsonObject n : notes) {
			if (i(n, "customer_id") == c && i(n, "product_id") == pid && i(n, "time_id") == tid) {
				return n;
			}
		}
		return null;
	}

	private JsonObject seckillItem(JsonObject t, JsonObject x, int c) {
		JsonObject p = product(i(x, "product_id")), n = note(c, i(p, "id"), i(t, "time_id"));
		long noted = notes.stream().filter(o -> i(o, "product_id") == i(p, "id") && i(o, "time_id") == i(t, "time_id")).count();
		return obj("product_id", i(p, "id"), "note_id", n == null ? null : i(n, "id"), "image_url", img(p.getAsJsonArray("images").get(0).getAsString()),
				"product_name", s(p, "name"), "sale_num", i(x, "sold"), "old_price", money(d(p, "price")), "promotion_price", money(d(x, "price")),
				"model", s(p, "model"), "title", "限量" + i(x, "num") + "件，每人限购2件", "promotion_num", i(x, "num"), "note_count", noted,
				"note_state", n == null ? 0 : 1, "person_product_num", 2, "bili", i(x, "sold") * 100 / i(x, "num"), "strtime", s(t, "start"));
	}

	private boolean hasVoucher(int c, int promotionId) {
		return list("vouchers").stream().anyMatch(v -> i(v, "customer_id") == c && i(v, "promotion_id") == promotionId);
	}

	// ---- 工具 ----

	List<JsonObject> list(String name) {
		return arr(server.data.set("catalog"), name);
	}

	static List<JsonObject> arr(JsonObject o, String name) {
		List<JsonObject> out = new ArrayList<>();
		o.getAsJsonArray(name).forEach(e -> out.add(e.getAsJsonObject()));
		return out;
	}

	static <T> List<T> filter(List<T> l, java.util.function.Predicate<T> f) {
		return l.stream().filter(f).collect(Collectors.toList());
	}

	static <T, R> List<R> map(List<T> l, Function<T, R> f) {
		return l.stream().map(f).collect(Collectors.toList());
	}

	static <K> Set<Integer> set(Map<K, Set<Integer>> m, K k) {
		return m.computeIfAbsent(k, x -> new LinkedHashSet<>());
	}

	static int i(JsonObject o, String k) {
		return o.get(k).getAsInt();
	}

	static double d(JsonObject o, String k) {
		return o.get(k).getAsDouble();
	}

	static String s(JsonObject o, String k) {
		return o.get(k).getAsString();
	}

	static String money(double v) {
		return String.format(Locale.ROOT, "%.2f", v);
	}

	static List<Integer> ints(JsonElement a) {
		List<Integer> out = new ArrayList<>();
		if (a != null && a.isJsonArray()) {
			a.getAsJsonArray().forEach(e -> out.add(e.getAsInt()));
		}
		return out;
	}

	static List<String> strs(JsonArray a) {
		List<String> out = new ArrayList<>();
		a.forEach(e -> out.add(e.getAsString()));
		return out;
	}

	/** All the strings in nested arrays. */
	static void flat(JsonElement e, Set<String> into) {
		if (e == null || e.isJsonNull()) {
			return;
		}
		if (e.isJsonArray()) {
			e.getAsJsonArray().forEach(x -> flat(x, into));
		} else if (!e.getAsString().isEmpty()) {
			into.add(e.getAsString());
		}
	}

	static String str(JsonObject o, String k) {
		JsonElement e = o.get(k);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	static int num(JsonObject o, String k, int def) {
		String v = str(o, k);
		return v.isEmpty() ? def : (int) Double.parseDouble(v);
	}

	/** One page of the items, each turned into its reply: {total, data}. */
	static <T> Map<String, Object> page(List<T> items, Req r, Function<T, Object> f) {
		return ShopServer.paged(map(items, f), r);
	}

	String img(String name) {
		return server.img(name);
	}

	List<String> imgs(JsonArray names) {
		return map(strs(names), this::img);
	}

	static long untilMillis(String time) {
		return Math.max(0, java.time.Duration.between(java.time.LocalDateTime.now(), java.time.LocalDateTime.parse(time.replace(' ', 'T'))).toMillis());
	}

	/** Great-circle distance in km. */
	static double km(double lat1, double lng1, double lat2, double lng2) {
		double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
		return 12742 * Math.asin(Math.sqrt(a));
	}
}
