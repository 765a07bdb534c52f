// Stand-in shop server: coupons, red bags, cash, points, favourites, footprint, appointments, construction teams and the model room.
// Data: data/mine.json — pointProducts, convertRecords,
// appointments, serviceTypes, teams, evaluations, constructs, and the model room (roomBrands, roomCategories, rooms,
// libraries, libProducts, designs). Points, accounts, addresses and favourite articles are HomeApi's; claimed
// coupons and red bags, cash vouchers, favourite products and the footprint are ShopApi's. Appointments and construction: MineConstructApi; model room: MineRoomApi.
package com.selritra.longran.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selritra.longran.server.ShopServer.Req;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static com.selritra.longran.server.ShopServer.fail;
import static com.selritra.longran.server.ShopServer.obj;
import static com.selritra.longran.server.ShopServer.ok;
import static com.selritra.longran.server.ShopServer.page;
import static com.selritra.longran.server.ShopServer.param;

public class MineApi {

	private final ShopServer server;
	private final JsonArray pointProducts;
	/** 兑换记录（新的在前） */
	private final List<JsonObject> records = new ArrayList<>();
	/** 收藏 id -> 最近列出它的客户（取消收藏的请求只带 ids） */
	private final Map<Integer, Integer> collectOwners = new HashMap<>();
	private final Random random = new Random();
	final MineConstructApi construct;

	MineApi(ShopServer server) {
		this.server = server;
		pointProducts = list("pointProducts").deepCopy();
		for (JsonElement e : list("convertRecords")) {
			records.add(0, e.getAsJsonObject().deepCopy());
		}
		server.on("app/querycoupons", this::coupons);
		server.on("app/queryredbag", this::redbags);
		server.on("app/querycash", this::cash);
		server.on("app/getpoint", this::point);
		server.on("app/getpointmall", this::pointMall);
		server.on("app/getpointproductdetails", this::pointProduct);
		server.on("app/convertproduct", this::convert);
		server.on("app/getconvertrecord", this::convertRecords);
		server.on("app/convertflow", this::convertFlow);
		server.on("app/searchcollectproduct", this::collects);
		server.on("app/canclecollections", this::cancelCollects);
		server.on("app/queryarticlecollection", this::articles);
		server.on("app/queryhistory", req -> ok(server.shop.footprint(cid(req))));
		server.on("app/removeallhistory", req -> {
			server.shop.clearFootprint(cid(req));
			return ok(null);
		});
		construct = new MineConstructApi(server, this);
		new MineRoomApi(server, this);
	}

	// 我的优惠券（领取的品牌券）：note 1 即将过期 2 可使用 3 已使用 4 已过期
	private Object coupons(Req req) {
		List<Object> out = new ArrayList<>();
		for (JsonObject c : server.shop.claimed(cid(req), false)) {
			String end = c.get("end").getAsString() + " 23:59:59";
			out.add(obj("name", c.get("brand_name").getAsString() + "优惠券", "value", c.get("value").getAsDouble(),
					"step_value", c.get("step_value").getAsDouble(), "start_time", c.get("start").getAsString() + " 00:00:00",
					"end_time", end, "note", state(used(c), end, 1, 2, 3, 4)));
		}
		return ok(out);
	}

	// 我的红包（领取的品牌红包），regbagType 0 显示起止时间；note 同优惠券
	private Object redbags(Req req) {
		List<Object> out = new ArrayList<>();
		for (JsonObject r : server.shop.claimed(cid(req), true)) {
			double step = r.get("step_value").getAsDouble();
			String end = r.get("end").getAsString() + " 23:59:59";
			out.add(obj("name", r.get("brand_name").getAsString() + "红包", "value", r.get("value").getAsDouble(),
					"step_value", step > 0 ? "满" + (int) step + "元可用" : "无门槛使用", "regbagType", 0,
					"start_time", r.get("start").getAsString() + " 00:00:00", "end_time", end, "note", state(used(r), end, 1, 2, 3, 4)));
		}
		return ok(out);
	}

	// 我的返金券（联盟代金券）：cstate 1 已过期 2 已使用 3 未使用 4 即将过期
	private Object cash(Req req) {
		List<Object> out = new ArrayList<>();
		for (JsonObject v : server.shop.vouchers(cid(req))) {
			String end = v.get("end_time").getAsString();
			out.add(obj("title", v.get("title").getAsString(), "info", v.get("info").getAsString(),
					"cash_value", v.get("cash_value").getAsDouble(), "start_time", v.get("start_time").getAsString(),
					"end_time", end, "cstate", state(used(v), end, 4, 3, 2, 1)));
		}
		return ok(out);
	}

	// 我的积分：余额与获得积分的明细（新的在前，分页）
	private Object point(Req req) {
		JsonObject u = server.home.user(cid(req));
		List<JsonObject> got = new ArrayList<>();
		for (JsonElement e : u == null ? new JsonArray() : u.getAsJsonArray("point_records")) {
			JsonObject r = e.getAsJsonObject();
			String n = r.get("point").getAsString();
			if (!n.startsWith("-")) {
				got.add(0, obj("name", r.get("name").getAsString(), "time", r.get("time").getAsString(), "point", n.replace("+", "")));
			}
		}
		return ok(obj("point", String.valueOf(balance(u)), "points", obj("data", page(got, req))));
	}

	// 积分商城首页：余额、头图与分页商品
	private Object pointMall(Req req) {
		int cid = cid(req);
		List<JsonObject> all = new ArrayList<>();
		for (JsonElement e : pointProducts) {
			JsonObject p = e.getAsJsonObject();
			all.add(obj("id", p.get("id").getAsInt(), "convert_type", p.get("convert_type").getAsInt(),
					"convert_type_name", p.get("convert_type_name").getAsString(),
					"product_title", p.get("product_title").getAsString(),
					"product_img", server.img(p.get("product_img").getAsString()), "point", p.get("point").getAsInt(),
					"price", p.get("price").getAsString()));
		}
		return ok(obj("point", balance(server.home.user(cid)), "bg_img", server.img(set().get("pointBg").getAsString()),
				"products", obj("data", page(all, req))));
	}

	// 积分商品详情，门店按 lbs（纬度,经度）算距离
	private Object pointProduct(Req req) {
		JsonObject p = pointProduct(req.i("id", -1));
		if (p == null) {
			return fail("商品不存在");
		}
		String[] lbs = req.p("lbs", "").split(",");
		List<Object> shops = new ArrayList<>();
		for (JsonElement id : p.getAsJsonArray("shop_ids")) {
			JsonObject s = server.shop.shops.get(id.getAsInt());
			shops.add(obj("shop_name", s.get("name").getAsString(), "address", s.get("address").getAsString(),
					"phone_num", s.get("phone").getAsString(), "distance", distance(lbs, s)));
		}
		return ok(obj("product_img", server.img(p.get("product_img").getAsString()),
				"product_title", p.get("product_title").getAsString(), "point", p.get("point").getAsInt(),
				"price", p.get("price").getAsString(), "start_time", p.get("start_time").getAsString(),
				"end_time", p.get("end_time").getAsString(), "convertedNo", p.get("convertedNo").getAsInt(),
				"product_num", p.get("product_num").getAsInt(), "description", p.get("description").getAsString(),
				"shops", shops));
	}

	// 积分兑换：扣积分、减库存、记兑换记录
	private Object convert(Req req) {
		int cid = req.i("customer_id", 0);
		JsonObject u = server.home.user(cid);
		JsonObject p = pointProduct(req.i("product_id", -1));
		if (u == null || p == null || p.get("product_num").getAsInt() <= 0) {
			return fail("失败");
		}
		int cost = p.get("point").getAsInt();
		if (balance(u) < cost) {
			return fail("积分不足");
		}
		server.home.addPoints(u, "兑换" + p.get("product_title").getAsString(), -cost);
		p.addProperty("product_num", p.get("product_num").getAsInt() - 1);
		p.addProperty("convertedNo", p.get("convertedNo").getAsInt() + 1);
		StringBuilder code = new StringBuilder();
		for (int k = 0; k < 8; k++) {
			code.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(random.nextInt(32)));
		}
		records.add(0, obj("customer_id", cid, "product_id", p.get("id").getAsInt(), "convert_code", code.toString(),
				"convert_state", 1));
		return ok(null);
	}

	// 兑换记录（分页）
	private Object convertRecords(Req req) {
		int cid = cid(req);
		List<JsonObject> all = new ArrayList<>();
		for (JsonObject r : records) {
			if (r.get("customer_id").getAsInt() != cid) {
				continue;
			}
			JsonObject p = pointProduct(r.get("product_id").getAsInt());
			all.add(obj("convert_code", r.get("convert_code").getAsString(), "convert_point", p.get("point").getAsString(),
					"convert_state", r.get("convert_state").getAsInt(), "convert_type", p.get("convert_type").getAsInt(),
					"end_time", p.get("end_time").getAsString(), "product_img", server.img(p.get("product_img").getAsString()),
					"product_title", p.get("product_title").getAsString()));
		}
		return ok(obj("data", page(all, req)));
	}

	// 使用流量兑换码：未使用(1) -> 充值中(3)
	private Object convertFlow(Req req) {
		int cid = req.i("customer_id", 0);
		String code = req.p("convert_code", "");
		for (JsonObject r : records) {
			if (r.get("customer_id").getAsInt() == cid && r.get("convert_code").getAsString().equals(code)
					&& r.get("convert_state").getAsInt() == 1
					&& pointProduct(r.get("product_id").getAsInt()).get("convert_type").getAsInt() == 1) {
				r.addProperty("convert_state", 3);
				return ok(null);
			}
		}
		return fail("兑换码无效");
	}

	// 收藏的商品：按名称搜索，分页
	private Object collects(Req req) {
		int cid = cid(req);
		JsonElement t = param(req).get("search_text");
		String word = t == null || t.isJsonNull() ? "" : t.getAsString().trim();
		List<JsonObject> all = new ArrayList<>();
		for (JsonObject f : server.shop.favourites(cid)) {
			if (f.get("product_name").getAsString().contains(word)) {
				collectOwners.put(f.get("collect_id").getAsInt(), cid);
				all.add(f);
			}
		}
		return ok(obj("total", String.valueOf(all.size()), "data", page(all, req)));
	}

	// 批量取消收藏
	private Object cancelCollects(Req req) {
		Map<Integer, List<Integer>> byOwner = new HashMap<>();
		for (JsonElement id : req.json.getAsJsonObject().getAsJsonArray("ids")) {
			Integer owner = collectOwners.get(id.getAsInt());
			if (owner != null) {
				byOwner.computeIfAbsent(owner, k -> new ArrayList<>()).add(id.getAsInt());
			}
		}
		byOwner.forEach((owner, ids) -> server.shop.removeFavourites(owner, ids));
		return ok(null);
	}

	// 收藏的文章（HomeApi 记录），分页
	private Object articles(Req req) {
		List<JsonObject> all = server.home.collectedArticles(cid(req));
		return ok(obj("total", all.size(), "data", page(all, req)));
	}

	/** 客户的预约、施工预约（新的在前）和施工队收到的评价（新的在前） */
	public List<JsonObject> appointments(int customerId) {
		return ShopApi.filter(construct.appointments, o -> o.get("customer_id").getAsInt() == customerId);
	}

	public List<JsonObject> constructs(int customerId) {
		return ShopApi.filter(construct.constructs, o -> o.get("customer_id").getAsInt() == customerId);
	}

	public List<JsonObject> evaluations(int teamId) {
		return ShopApi.filter(construct.evaluations, o -> o.get("construct_id").getAsInt() == teamId);
	}

	/** 客户积分余额（积分记在 HomeApi 的账户里） */
	public int points(int customerId) {
		return balance(server.home.user(customerId));
	}

	private static int balance(JsonObject user) {
		return user == null ? 0 : user.get("customer_point").getAsInt();
	}

	private JsonObject pointProduct(int id) {
		return ShopData.find(pointProducts, "id", id);
	}

	private static boolean used(JsonObject o) {
		return o.has("used") && o.get("used").getAsBoolean();
	}

	/** 券状态：已用、已过期、7 天内过期、可用 */
	private static int state(boolean used, String end, int expiring, int valid, int usedState, int expired) {
		if (used) {
			return usedState;
		}
		long left = parse(end) - System.currentTimeMillis();
		return left < 0 ? expired : left < 7L * 24 * 3600 * 1000 ? expiring : valid;
	}

	private static long parse(String time) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
		} catch (java.text.ParseException e) {
			throw new IllegalArgumentException(time);
		}
	}

	/** 距离（公里，一位小数）；lbs 不全时为 "--" */
	private static String distance(String[] lbs, JsonObject shop) {
		try {
			return String.format("%.1f", ShopApi.km(Double.parseDouble(lbs[0]), Double.parseDouble(lbs[1]),
					shop.get("lat").getAsDouble(), shop.get("lng").getAsDouble()));
		} catch (RuntimeException e) {
			return "--";
		}
	}

	JsonObject set() {
		return server.data.set("mine");
	}

	JsonArray list(String name) {
		return server.data.list("mine", name);
	}

	/** customer_id of the body or of its "param". */
	static int cid(Req req) {
		JsonElement e = param(req).get("customer_id");
		return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? req.i("customer_id", 0) : e.getAsInt();
	}
}
