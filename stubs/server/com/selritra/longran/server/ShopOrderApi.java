// Stand-in shop server: cart, order confirmation, orders and their states, reviews and the pay
// endpoints (which only hand out the order string / pay parameters; the pay stand-ins answer unpaid).
package com.selritra.longran.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selritra.longran.server.ShopServer.Req;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;

import static com.selritra.longran.server.ShopApi.*;
import static com.selritra.longran.server.ShopServer.fail;
import static com.selritra.longran.server.ShopServer.obj;
import static com.selritra.longran.server.ShopServer.ok;

public class ShopOrderApi {

	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	/** 定金比例 */
	private static final double EARNEST = 0.3;
	private final ShopApi shop;
	/** Cart items per customer: {id, shop_id, spec_id, num}. */
	final Map<Integer, List<JsonObject>> carts = new HashMap<>();
	/** Orders: {code, id, customer_id, state, time, address_id, shop_id, items{product_id, spec_id, num, price, buy_type, reviewed},
	 * price (paid now), deposit, left (still to pay), used (coupon/red bag/voucher ids), off{coupons, redbags}}. */
	final List<JsonObject> orders = new ArrayList<>();
	/** Coupons, red bags and vouchers a pre-order (preOrderStr) holds while its order is being confirmed. */
	final Map<String, Set<Integer>> held = new HashMap<>();
	private int nextCart = 1, nextOrder = 9100;

	ShopOrderApi(ShopApi shop) {
		this.shop = shop;
		for (JsonObject o : shop.list("orders")) {
			JsonObject n = o.deepCopy();
			double total = 0;
			for (JsonObject it : arr(n, "items")) {
				it.addProperty("price", d(shop.specs.get(i(it, "spec_id")), "price"));
				it.addProperty("buy_type", 0);
				it.addProperty("reviewed", false);
				total += d(it, "price") * i(it, "num");
			}
			boolean dep = n.has("deposit") && n.get("deposit").getAsBoolean();
			n.addProperty("deposit", dep);
			n.addProperty("price", dep ? Math.round(total * EARNEST) : total);
			n.addProperty("left", dep ? total - Math.round(total * EARNEST) : 0);
			n.add("used", new com.google.gson.JsonArray());
			n.add("off", obj("coupons", new ArrayList<>(), "redbags", new ArrayList<>()));
			orders.add(n);
		}
		ShopServer s = shop.server;
		// 购物车
		s.on("app/cartdata", this::cart);
		s.on("app/addcart", r -> {
			JsonObject sp = shop.specs.get(r.i("sales_property_id", 0));
			int c = r.i("customer_id", 0), num = r.i("num", 1);
			if (sp == null || i(sp, "product_id") != r.i("product_id", 0)) {
				return fail("请选择商品规格");
			}
			if (!shop.shops.containsKey(r.i("shop_id", 0))) {
				return fail("请选择门店");
			}
			List<JsonObject> cart = carts.computeIfAbsent(c, k -> new ArrayList<>());
			for (JsonObject it : cart) {
				if (i(it, "spec_id") == i(sp, "id") && i(it, "shop_id") == r.i("shop_id", 0)) {
					if (i(it, "num") + num > i(sp, "stock")) {
						return fail("库存不足");
					}
					it.addProperty("num", i(it, "num") + num);
					return ok(i(it, "id"));
				}
			}
			if (num > i(sp, "stock")) {
				return fail("库存不足");
			}
			JsonObject it = obj("id", nextCart++, "shop_id", r.i("shop_id", 0), "spec_id", i(sp, "id"), "num", num);
			cart.add(it);
			return ok(i(it, "id"));
		});
		s.on("app/editcartproduct", r -> {
			for (JsonElement e : r.json.getAsJsonArray()) {
				JsonObject q = e.getAsJsonObject();
				if (num(q, "num", 1) > i(shop.specs.get(num(q, "sales_property_id", 0)), "stock")) {
					return fail("库存不足");
				}
				for (JsonObject it : carts.getOrDefault(num(q, "customer_id", 0), new ArrayList<>())) {
					if (i(it, "spec_id") == num(q, "sales_property_id", 0)) {
						it.addProperty("num", num(q, "num", 1));
					}
				}
			}
			return ok(null);
		});
		s.on("app/removecartproduct", r -> {
			for (JsonElement e : r.json.getAsJsonArray()) {
				JsonObject q = e.getAsJsonObject();
				carts.getOrDefault(num(q, "customer_id", 0), new ArrayList<>()).removeIf(it -> i(it, "spec_id") == num(q, "sales_property_id", 0));
			}
			return ok(null);
		});
		// 确认订单：优惠券、红包、代金券、定金、计价
		s.on("app/getredbagcouponsforcart", r -> {
			int c = r.i("customer_id", 0), bid = r.i("brand_id", 0);
			boolean red = r.i("isNeedRedbagorCoupons", 2) == 1;
			double total = total(lines(r.json.getAsJsonObject()));
			Set<Integer> busy = busy(r.p("preOrderStr", ""), r.i(red ? "usedRedBag" : "usedCoupons", 0));
			List<Object> out = new ArrayList<>();
			for (JsonObject x : shop.claimed(c, red)) {
				if (i(x, "brand_id") == bid && d(x, "step_value") <= total && !busy.contains(i(x, "id"))) {
					out.add(obj("id", i(x, "id"), "type", red ? 1 : 2, "name", s(x, "brand_name") + (red ? "红包" : "优惠券"), "value", d(x, "value"),
							"step_value", d(x, "step_value"), "start_time", s(x, "start"), "end_time", s(x, "end")));
				}
			}
			return ok(out);
		});
		s.on("app/getpromotionforcart", r -> {
			Set<Integer> brands = new HashSet<>();
			ints(r.json.getAsJsonObject().get("productIdList")).forEach(p -> brands.add(i(shop.product(p), "brand_id")));
			Set<Integer> busy = busy(r.p("preOrderStr", ""), 0);
			List<Object> out = new ArrayList<>();
			for (JsonObject v : shop.vouchers(r.i("customer_id", 0))) {
				if (!v.get("used").getAsBoolean() && !busy.contains(i(v, "id"))
						&& arr(shop.union(i(v, "promotion_id")), "brands").stream().anyMatch(b -> brands.contains(i(b, "brand_id")))) {
					out.add(obj("id", i(v, "id"), "name", s(v, "title"), "cash_value", d(v, "cash_value"), "start_time", s(v, "start_time"), "end_time", s(v, "end_time")));
				}
			}
			return ok(out);
		});
		s.on("app/relaseUsedIds", r -> {
			JsonObject q = r.json.getAsJsonObject();
			Set<Integer> h = held.getOrDefault(str(q, "preOrderStr"), new HashSet<>());
			h.remove(num(q, "needRemoveCoupons", 0));
			h.remove(num(q, "needRemoveRedBag", 0));
			h.removeAll(ints(q.get("needRemovePromotion")));
			return ok(null);
		});
		s.on("app/getpercentpayment", r -> ok((double) Math.round(total(lines(r.json.getAsJsonObject())) * EARNEST)));
		s.on("app/calculateforcart", r -> {
			JsonObject q = r.json.getAsJsonObject();
			Set<Integer> used = new HashSet<>();
			double[] p = price(q, "usedCoupons", "usedRedBag", "usedPromotion", q.has("isPrecentPayMent") && q.get("isPrecentPayMent").getAsBoolean(), used);
			held.computeIfAbsent(str(q, "preOrderStr"), k -> new HashSet<>()).addAll(used);
			return ok(obj("price", p[0], "leftprice", p[2] > 0 ? p[1] : null));
		});
		s.on("app/addorder", this::addOrder);
		// 我的订单
		s.on("app/customerorderlist", r -> {
			List<Integer> states = ints(r.json.getAsJsonObject().get("state"));
			List<JsonObject> l = filter(mine(r.i("customer_id", 0)), o -> states.contains(i(o, "state")));
			l.sort(Comparator.comparing((JsonObject o) -> s(o, "time")).reversed());
			return ok(page(l, r, this::orderData));
		});
		s.on("app/customerorderstatenum", r -> {
			List<JsonObject> l = mine(r.i("customer_id", 0));
			return ok(obj("needpayNum", count(l, 1000), "needDeliveryNum", count(l, 1001, 6000, 7000), "needReciveNum", count(l, 2000), "needCommentNum", count(l, 2001),
					"pointNum", shop.server.mine.points(r.i("customer_id", 0))));
		});
		s.on("app/customerorderdetails", r -> {
			JsonObject o = order(r.p("order_code", ""));
			if (o == null) {
				return fail("订单不存在");
			}
			Map<String, Object> d = orderData(o);
			List<Map<String, Object>> steps = tracing(o);
			d.put("create_time", s(o, "time"));
			JsonObject a = shop.server.home.address(i(o, "address_id"));
			if (a != null) {
				d.put("address", obj("receiver_name", s(a, "receiver_name"), "phone_num", s(a, "phone_num"), "address_details", s(a, "address_details")));
			}
			d.put("tracing", obj("time", steps.get(0).get("time"), "description", steps.get(0).get("description")));
			List<Object> cs = new ArrayList<>(), rs = new ArrayList<>();
			o.getAsJsonObject("off").getAsJsonArray("coupons").forEach(v -> cs.add(obj("value", v.getAsDouble())));
			o.getAsJsonObject("off").getAsJsonArray("redbags").forEach(v -> rs.add(obj("value", v.getAsDouble())));
			d.put("couponsList", cs);
			d.put("redbagList", rs);
			return ok(d);
		});
		s.on("app/customercancelorder", r -> move(r, "当前订单不能取消", 4000, 1000));
		s.on("app/customerconfirmgoods", r -> move(r, "当前订单不能确认收货", 2001, 2000));
		s.on("app/customerdeleteorder", r -> move(r, "当前订单不能删除", 5000, 3000, 4000));
		s.on("app/customerordertracing", r -> {
			JsonObject o = order(r.p("order_code", ""));
			return o == null ? fail("订单不存在") : ok(tracing(o));
		});
		s.on("app/customerorderproductsdetails", r -> {
			JsonObject o = order(r.p("order_code", ""));
			return o == null ? fail("订单不存在") : ok(map(arr(o, "items"), it -> {
				JsonObject p = shop.product(i(it, "product_id"));
				return obj("product_id", i(p, "id"), "product_name", s(p, "name"), "image_url", shop.img(s(shop.specs.get(i(it, "spec_id")), "image")),
						"info", info(i(it, "spec_id")), "pingjia", it.get("reviewed").getAsBoolean(), "sales_properity", obj("id", i(it, "spec_id")));
			}));
		});
		// 评价
		s.on("app/getonproductforevaluation", r -> {
			JsonObject p = shop.product(r.i("product_id", 0));
			return p == null ? fail("商品不存在") : ok(obj("product_name", s(p, "name"), "image_url", shop.img(p.getAsJsonArray("images").get(0).getAsString())));
		});
		s.on("app/addevaluation", this::addEvaluation);
		// 支付：1 订单，2 付尾款，3 代金券，4 店铺预存款，5 施工，7 优惠券
		String[][] pays = {{"", "1"}, {"ForDeposit", "2"}, {"ForCash", "3"}, {"ForCashNew", "4"}, {"ForConstruct", "5"}, {"ForCoupons", "7"}};
		for (String[] p : pays) {
			int type = Integer.parseInt(p[1]);
			s.on("app/customerAliPayOrder" + p[0], r -> pay(r, type, false));
			s.on("app/customerpayorder" + p[0].toLowerCase(), r -> pay(r, type, true));
		}
	}

	/** Whether an order (not cancelled) of the customer used this coupon, red bag or voucher. */
	boolean used(int customerId, int id) {
		return mine(customerId).stream().anyMatch(o -> i(o, "state") != 4000 && ints(o.get("used")).contains(id));
	}

	/** The customer's cart items {id, shop_id, spec_id, num}. */
	public List<JsonObject> cartOf(int customerId) {
		return carts.getOrDefault(customerId, new ArrayList<>());
	}

	private Map<String, Object> cart(Req r) {
		int c = r.i("customer_id", 0), only = r.i("id", 0);
		Map<Integer, JsonObject> groups = new LinkedHashMap<>();
		for (JsonObject it : carts.getOrDefault(c, new ArrayList<>())) {
			if (only != 0 && i(it, "id") != only) {
				continue;
			}
			JsonObject sh = shop.shops.get(i(it, "shop_id")), sp = shop.specs.get(i(it, "spec_id"));
			JsonObject p = shop.product(i(sp, "product_id")), b = shop.brand(i(sh, "brand_id")), sk = seckill(sp);
			// region_code：门店所在城市的行政区划码（结算时要求同一城市）
			JsonObject g = groups.computeIfAbsent(i(sh, "id"), k -> obj("shop_id", k, "shop_name", s(sh, "name"), "brand_id", String.valueOf(i(b, "id")),
					"region_code", s(sh, "region_code").substring(0, 4) + "00", "haveCoupons", shop.claimed(c, false).stream().anyMatch(x -> i(x, "brand_id") == i(b, "id")),
					"haveRedbags", shop.claimed(c, true).stream().anyMatch(x -> i(x, "brand_id") == i(b, "id")),
					"promotion", shop.vouchers(c).stream().anyMatch(v -> !v.get("used").getAsBoolean()
							&& arr(shop.union(i(v, "promotion_id")), "brands").stream().anyMatch(x -> i(x, "brand_id") == i(b, "id"))),
					"products", new com.google.gson.JsonArray()));
			boolean union = shop.list("unions").stream().anyMatch(u -> arr(u, "brands").stream().anyMatch(x -> ints(x.get("products")).contains(i(p, "id"))));
			g.getAsJsonArray("products").add(obj("product_id", i(p, "id"), "product_name", s(p, "name"), "imgurl", shop.img(s(sp, "image")), "info", info(i(sp, "id")),
					"num", i(it, "num"), "price_type", sk != null ? 1 : union ? 2 : 0, "buy_type", sk != null, "person_product_num", sk != null ? 2 : null,
					"percentPay", sk == null && b.getAsJsonArray("earnest").size() > 0, "type_value", sk != null ? i(sk, "time_id") : null,
					"sales_property", obj("id", i(sp, "id"), "price", d(sp, "price"), "new_price", sk != null ? d(sk, "price") : d(sp, "price"), "stock", i(sp, "stock"))));
		}
		return ok(new ArrayList<>(groups.values()));
	}

	/** The running seckill entry when the spec is the product's seckill one (its first spec), else null. */
	private JsonObject seckill(JsonObject spec) {
		JsonObject p = shop.product(i(spec, "product_id"));
		return arr(arr(p, "colors").get(0), "specs").get(0).get("id").getAsInt() == i(spec, "id") ? shop.seckillNow(i(p, "id")) : null;
	}

	/** "颜色 规格" of a spec. */
	private String info(int specId) {
		JsonObject sp = shop.specs.get(specId);
		return s(sp, "color") + " " + s(sp, "standard");
	}

	/** Lines of a request: products[{product_id, num, sales_property|sales_properity{id}}] -> {spec_id, num, price, buy_type}. */
	private List<JsonObject> lines(JsonObject q) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject x : arr(q, "products")) {
			JsonObject sp = shop.specs.get(x.getAsJsonObject(x.has("sales_property") ? "sales_property" : "sales_properity").get("id").getAsInt());
			JsonObject sk = seckill(sp);
			int n = num(x, "num", 1);
			out.add(obj("product_id", i(sp, "product_id"), "spec_id", i(sp, "id"), "num", n, "price", sk != null && n <= 2 ? d(sk, "price") : d(sp, "price"), "buy_type", sk != null ? 1 : 0));
		}
		return out;
	}

	private boolean usable(int c, int id) {
		return set(shop.claimed, c).contains(id) && !used(c, id);
	}

	private static double total(List<JsonObject> lines) {
		return lines.stream().mapToDouble(l -> d(l, "price") * i(l, "num")).sum();
	}

	/** Ids the pre-order holds, less the one the asking shop already uses. */
	private Set<Integer> busy(String preOrder, int mine) {
		Set<Integer> b = new HashSet<>(held.getOrDefault(preOrder, new HashSet<>()));
		b.remove(mine);
		return b;
	}

	/**
	 * Prices a shop's lines with the coupon, red bag and vouchers named by the keys:
	 * {to pay now, still to pay after the earnest, earnest used 1/0}; adds the ids used and
	 * the amounts taken off (coupons, redbags) to the given set / q.
	 */
	private double[] price(JsonObject q, String couponKey, String redKey, String promoKey, boolean earnest, Set<Integer> used) {
		int c = num(q, "customer_id", 0);
		double total = total(lines(q)), off = 0, couponOff = 0, redOff = 0;
		int cid = num(q, couponKey, 0), rid = num(q, redKey, 0);
		if (rid != 0 && usable(c, rid)) {
			redOff = Double.parseDouble(s(shop.coupon(rid), "value"));
			used.add(rid);
		}
		if (!earnest) {
			JsonObject cp = cid == 0 ? null : shop.coupon(cid);
			if (cp != null && usable(c, cid) && total >= Double.parseDouble(s(cp, "step_value"))) {
				couponOff = Double.parseDouble(s(cp, "value"));
				used.add(cid);
			}
			for (int v : ints(q.get(promoKey))) {
				for (JsonObject x : shop.vouchers(c)) {
					if (i(x, "id") == v && !x.get("used").getAsBoolean()) {
						off += d(x, "cash_value");
						used.add(v);
					}
				}
			}
		}
		q.add("off", obj("coupons", couponOff > 0 ? Collections.singletonList(couponOff) : new ArrayList<>(), "redbags", redOff > 0 ? Collections.singletonList(redOff) : new ArrayList<>()));
		if (earnest) {
			double dep = Math.round(total * EARNEST);
			return new double[]{dep, Math.max(0, total - dep - redOff), 1};
		}
		return new double[]{Math.max(0, total - off - couponOff - redOff), 0, 0};
	}

	private Map<String, Object> addOrder(Req r) {
		JsonObject q = r.json.getAsJsonObject();
		int c = num(q, "customer_id", 0);
		if (shop.server.home.address(num(q, "customer_address_id", 0)) == null) {
			return fail("请选择收货地址");
		}
		if (arr(q, "orders").isEmpty()) {
			return fail("请选择商品");
		}
		List<Object> out = new ArrayList<>();
		String day = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMdd"));
		for (JsonObject o : arr(q, "orders")) {
			o.addProperty("customer_id", c);
			Set<Integer> used = new HashSet<>();
			double[] p = price(o, "coupons_id", "redbag_id", "promotion_id", o.has("isdeposit") && o.get("isdeposit").getAsBoolean(), used);
			List<JsonObject> items = lines(o);
			items.forEach(it -> it.addProperty("reviewed", false));
			int id = nextOrder++;
			JsonObject n = obj("code", "LR" + day + String.format("%04d", id % 10000), "id", id, "customer_id", c, "state", p[0] == 0 ? 1001 : 1000,
					"time", ShopServer.now(), "address_id", num(q, "customer_address_id", 0), "shop_id", num(o, "shop_id", 0), "items", items,
					"price", p[0], "deposit", p[2] > 0, "left", p[1], "used", used, "off", o.get("off"));
			orders.add(n);
			Set<Integer> bought = new HashSet<>();
			items.forEach(it -> bought.add(i(it, "spec_id")));
			carts.getOrDefault(c, new ArrayList<>()).removeIf(it -> bought.contains(i(it, "spec_id")) && i(it, "shop_id") == i(n, "shop_id"));
			out.add(obj("order_code", s(n, "code"), "order_price", p[0], "zeroPriceOrder", p[0] == 0));
		}
		held.remove(str(q, "preOrderStr"));
		return ok(out);
	}

	private List<JsonObject> mine(int c) {
		return filter(orders, o -> i(o, "customer_id") == c);
	}

	private static long count(List<JsonObject> l, int... states) {
		return l.stream().filter(o -> Arrays.stream(states).anyMatch(st -> st == i(o, "state"))).count();
	}

	public JsonObject order(String code) {
		return orders.stream().filter(o -> s(o, "code").equals(code)).findFirst().orElse(null);
	}

	private Map<String, Object> orderData(JsonObject o) {
		JsonObject sh = shop.shops.get(i(o, "shop_id"));
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("id", i(o, "id"));
		m.put("order_code", s(o, "code"));
		m.put("order_state_code", i(o, "state"));
		m.put("order_price", d(o, "price"));
		m.put("isdeposit", o.get("deposit").getAsBoolean());
		m.put("deposit_price", d(o, "left"));
		m.put("brand_id", String.valueOf(i(sh, "brand_id")));
		m.put("shop_name", s(sh, "name"));
		m.put("products", map(arr(o, "items"), it -> obj("product_id", i(it, "product_id"), "buy_type", i(it, "buy_type"), "product_name", s(shop.product(i(it, "product_id")), "name"),
				"image_url", shop.img(s(shop.specs.get(i(it, "spec_id")), "image")), "info", info(i(it, "spec_id")), "num", i(it, "num"), "sales_properity", obj("price", d(it, "price")))));
		return m;
	}

	/** Moves an order in one of the from states to the given state. */
	private Map<String, Object> move(Req r, String refused, int to, int... from) {
		JsonObject o = order(r.p("order_code", ""));
		if (o == null || Arrays.stream(from).noneMatch(st -> st == i(o, "state"))) {
			return fail(o == null ? "订单不存在" : refused);
		}
		o.addProperty("state", to);
		return ok(null);
	}

	/** Delivery steps, newest first. */
	private List<Map<String, Object>> tracing(JsonObject o) {
		JsonObject sh = shop.shops.get(i(o, "shop_id"));
		LocalDateTime t = LocalDateTime.parse(s(o, "time"), TIME);
		int st = i(o, "state");
		List<Object[]> steps = new ArrayList<>();
		steps.add(new Object[]{t, "已下单", "订单已提交，等待付款"});
		if (st != 1000 && st != 4000) {
			steps.add(new Object[]{t.plusHours(1), "已付款", "付款成功，等待商家发货"});
		}
		if (st == 2000 || st == 2001 || st == 3000) {
			steps.add(new Object[]{t.plusDays(1), "已发货", "商家已发货，由" + s(sh, "name") + "配送"});
		}
		if (st == 2001 || st == 3000) {
			steps.add(new Object[]{t.plusDays(3), "已签收", "您已确认收货"});
		}
		if (st == 4000) {
			steps.add(new Object[]{t.plusHours(2), "已取消", "订单已取消"});
		}
		List<Map<String, Object>> out = new ArrayList<>();
		for (int k = steps.size() - 1; k >= 0; k--) {
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("shop_name", s(sh, "name"));
			m.put("shop_phone_num", s(sh, "phone"));
			m.put("state", steps.get(k)[1]);
			m.put("description", steps.get(k)[2]);
			m.put("time", ((LocalDateTime) steps.get(k)[0]).format(TIME));
			out.add(m);
		}
		return out;
	}

	private Map<String, Object> addEvaluation(Req r) {
		JsonObject q = r.json.getAsJsonObject(), o = null;
		for (JsonObject x : orders) {
			if (i(x, "id") == num(q, "order_id", 0) && i(x, "customer_id") == num(q, "customer_id", 0)) {
				o = x;
			}
		}
		if (o == null || i(o, "state") != 2001) {
			return fail("该订单不能评价");
		}
		int level = num(q, "evaluation_level", 0);
		if (level < 1 || level > 3) {
			return fail("请选择评价等级");
		}
		JsonObject item = null;
		for (JsonObject it : arr(o, "items")) {
			if (i(it, "product_id") == num(q, "product_id", 0) && i(it, "spec_id") == num(q, "sales_property_id", 0)) {
				item = it;
			}
		}
		if (item == null || item.get("reviewed").getAsBoolean()) {
			return fail(item == null ? "订单中没有该商品" : "该商品已评价");
		}
		item.addProperty("reviewed", true);
		JsonObject sp = shop.specs.get(i(item, "spec_id"));
		// 评价写进商品的评价列表（数据集随服务器新建）
		com.google.gson.JsonArray images = new com.google.gson.JsonArray();
		if (q.has("images")) {
			q.getAsJsonArray("images").forEach(e -> images.add(e.getAsString().substring(e.getAsString().lastIndexOf('/') + 1)));
		}
		shop.product(i(item, "product_id")).getAsJsonArray("reviews").add(obj("customer", name(num(q, "customer_id", 0)), "level", level,
				"time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")), "content", str(q, "content"),
				"color", s(sp, "color"), "standard", s(sp, "standard"), "images", images));
		if (arr(o, "items").stream().allMatch(it -> it.get("reviewed").getAsBoolean())) {
			o.addProperty("state", 3000);
		}
		return ok(null);
	}

	/** The reviewer as shown: the account name's first character and "**". */
	private String name(int c) {
		String n = shop.server.home.name(c);
		return n.isEmpty() ? "匿名用户" : n.charAt(0) + "**";
	}

	/** Pay parameters for one kind of payment (type as PayActivity's pay_type); wx: WeChat, else Alipay. */
	private Map<String, Object> pay(Req r, int type, boolean wx) {
		JsonObject q = r.json.getAsJsonObject();
		int c = num(q, "customer_id", 0);
		String trade, subject;
		double fee = 0;
		switch (type) {
		case 1:
		case 2:
			List<String> codes = new ArrayList<>();
			for (JsonElement e : q.getAsJsonArray("orders")) {
				JsonObject o = order(e.getAsString());
				if (o == null || (type == 1 ? i(o, "state") != 1000 : !(i(o, "state") == 2000 && o.get("deposit").getAsBoolean()))) {
					return fail("订单不存在或无需支付");
				}
				codes.add(s(o, "code"));
				fee += d(o, type == 1 ? "price" : "left");
			}
			if (codes.isEmpty()) {
				return fail("请选择订单");
			}
			trade = String.join("_", codes);
			subject = type == 1 ? "商品订单" : "订单尾款";
			break;
		case 3:
			JsonObject u = shop.union(num(q, "promotion_id", 0));
			if (u == null) {
				return fail("活动不存在");
			}
			fee = d(u, "price");
			trade = "CASH" + i(u, "id") + "_" + c;
			subject = s(u, "title");
			break;
		case 4:
			JsonObject sh = shop.shops.get(num(q, "shop_id", 0)), ev = null;
			for (JsonObject x : sh == null ? new ArrayList<JsonObject>() : arr(shop.brand(i(sh, "brand_id")), "earnest")) {
				if (i(x, "id") == num(q, "type_id", 0)) {
					ev = x;
				}
			}
			if (ev == null) {
				return fail("请选择预存金额");
			}
			fee = Double.parseDouble(s(ev, "value"));
			trade = "EARN" + i(sh, "id") + "_" + i(ev, "id") + "_" + c;
			subject = s(sh, "name") + "预存款";
			break;
		case 5:
			JsonObject cs = null;
			for (JsonObject x : arr(shop.server.data.set("mine"), "constructs")) {
				if (i(x, "id") == num(q, "id", 0) && x.has("total_price")) {
					cs = x;
				}
			}
			if (cs == null) {
				return fail("施工单不存在");
			}
			fee = Double.parseDouble(s(cs, "total_price"));
			trade = "CONS" + i(cs, "id");
			subject = "施工费";
			break;
		default:
			fee = Double.parseDouble(str(q, "coupons_price").isEmpty() ? "0" : str(q, "coupons_price"));
			trade = "COUP" + num(q, "coupons_id", 0) + "_" + c;
			subject = "优惠券";
		}
		if (wx) {
			String nonce = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
			// Unlike a real WeChat Pay app-pay answer, these parameters carry no package or sign
			// field, and the prepay_id is made up here instead of being obtained from WeChat's
			// unified order. The WeChat SDK on the phone therefore cannot complete a payment with
			// them.
			return ok(obj("appid", "YOUR_WX_APP_ID", "mch_id", "1900000109", "prepay_id", "wx" + System.currentTimeMillis() + sign(trade).substring(0, 8),
					"nonce_str", nonce, "timestamp", String.valueOf(System.currentTimeMillis() / 1000)));
		}
		// This order string has no sign_type, and its sign is a plain SHA-256 digest from sign()
		// below. Alipay's mobile.securitypay.pay interface expects an RSA signature made with the
		// merchant's private key, so Alipay would reject this string rather than open a payment.
		String info = String.format("partner=\"2088000000000000\"&seller_id=\"pay@shop.example\"&out_trade_no=\"%s\"&subject=\"%s\"&body=\"%s\""
				+ "&total_fee=\"%.2f\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"", trade, subject, subject, fee);
		return ok(obj("orderInfo", info, "sign", sign(info)));
	}

	/** The stand-in's signature: Base64 of the SHA-256 of the text. */
	private static String sign(String text) {
		try {
			return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
