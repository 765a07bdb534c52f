// Stand-in shop server: design/measure appointments, construction teams, their reviews and construction bookings
// (data/mine.json: appointments, serviceTypes, teams, evaluations, constructs, constructStates).
package com.selritra.longran.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selritra.longran.server.ShopServer.Req;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static com.selritra.longran.server.MineApi.cid;
import static com.selritra.longran.server.ShopServer.fail;
import static com.selritra.longran.server.ShopServer.now;
import static com.selritra.longran.server.ShopServer.obj;
import static com.selritra.longran.server.ShopServer.ok;
import static com.selritra.longran.server.ShopServer.okMsg;
import static com.selritra.longran.server.ShopServer.okText;
import static com.selritra.longran.server.ShopServer.page;
import static com.selritra.longran.server.ShopServer.param;

class MineConstructApi {

	private final ShopServer server;
	private final MineApi mine;
	/** 预约（新的在前）；state 1 已提交 2 已受理 3 受理中 4 完成 5 已取消 */
	final List<JsonObject> appointments = new ArrayList<>();
	/** 施工预约（新的在前），state_code 见 constructStates */
	final List<JsonObject> constructs = new ArrayList<>();
	final List<JsonObject> evaluations = new ArrayList<>();

	MineConstructApi(ShopServer server, MineApi mine) {
		this.server = server;
		this.mine = mine;
		for (JsonElement e : mine.list("appointments")) {
			appointments.add(0, e.getAsJsonObject().deepCopy());
		}
		for (JsonElement e : mine.list("constructs")) {
			constructs.add(0, e.getAsJsonObject().deepCopy());
		}
		for (JsonElement e : mine.list("evaluations")) {
			evaluations.add(e.getAsJsonObject());
		}
		server.on("app/querybrandforen", this::brands);
		server.on("app/appointment", this::appoint);
		server.on("app/queryappointmentlist", this::appointmentList);
		server.on("app/queryappointmentdetails", this::appointmentDetails);
		server.on("app/cancelappointment", this::cancelAppointment);
		server.on("app/queryservicetype", req -> ok(mine.list("serviceTypes")));
		server.on("app/queryconstructlist", this::teams);
		server.on("app/queryconstructdetails", this::team);
		server.on("app/queryconstructevaluation", this::evaluations);
		server.on("app/addconstruct", this::addConstruct);
		server.on("app/queryconstructappointments", this::constructList);
		server.on("app/cancelconstruct", this::cancelConstruct);
		server.on("app/commentconstruct", this::comment);
	}

	// 预约选品牌：该品类的品牌按首字母分组
	private Object brands(Req req) {
		int classId = req.i("class_id", 0);
		Map<String, List<Object>> letters = new TreeMap<>();
		for (JsonElement e : server.data.list("catalog", "brands")) {
			JsonObject b = e.getAsJsonObject();
			if (b.getAsJsonArray("class_ids").contains(new com.google.gson.JsonPrimitive(classId))) {
				letters.computeIfAbsent(b.get("letter").getAsString(), k -> new ArrayList<>())
						.add(obj("brand_id", b.get("id").getAsString(), "brand_name", b.get("name").getAsString(),
								"brand_image", server.img(b.get("logo").getAsString())));
			}
		}
		List<Object> out = new ArrayList<>();
		letters.forEach((k, v) -> out.add(obj("first_letter", k, "brands", v)));
		return ok(out);
	}

	// 提交预约：每个品类一条
	private Object appoint(Req req) {
		JsonObject body = req.json.getAsJsonObject();
		String now = now();
		for (JsonElement e : body.getAsJsonArray("appointmentInfos")) {
			JsonObject a = e.getAsJsonObject().deepCopy();
			a.addProperty("id", nextId(appointments));
			a.addProperty("customer_id", cid(req));
			a.addProperty("address_id", req.i("address_id", 0));
			a.addProperty("door_model_img", req.p("door_model_img"));
			a.addProperty("create_time", now);
			a.addProperty("state", 1);
			appointments.add(0, a);
		}
		return okMsg("预约成功");
	}

	private Object appointmentList(Req req) {
		int cid = cid(req);
		List<Object> out = new ArrayList<>();
		for (JsonObject a : appointments) {
			if (a.get("customer_id").getAsInt() != cid) {
				continue;
			}
			int state = a.get("state").getAsInt();
			boolean late = state < 4 && a.has("end_time") && a.get("end_time").getAsString().compareTo(
					new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())) < 0;
			out.add(obj("id", a.get("id").getAsInt(), "state", state, "note", late ? "已过期" : "",
					"start_time", str(a, "start_time"), "end_time", str(a, "end_time"), "create_time", str(a, "create_time"),
					"style", style(a), "shop_name", shopName(a)));
		}
		return ok(out);
	}

	private Object appointmentDetails(Req req) {
		JsonObject a = find(appointments, req.i("id", -1));
		if (a == null) {
			return fail("预约不存在");
		}
		int state = a.get("state").getAsInt();
		JsonObject brand = server.data.find("catalog", "brands", "id", str(a, "brand_id"));
		JsonObject cls = server.data.find("catalog", "classes", "id", a.get("class_id").getAsInt());
		JsonObject shop = a.has("shop_id") ? server.shop.shops.get(a.get("shop_id").getAsInt()) : null;
		JsonObject addr = server.home.address(a.get("address_id").getAsInt());
		// 服务进度，新的在前；只有已提交的能取消
		String[] steps = {"预约已提交，等待门店受理", "门店已受理", "设计师已联系，等待上门", "服务已完成"};
		List<Object> states = new ArrayList<>();
		for (int k = 0; k < (state == 5 ? 1 : state); k++) {
			states.add(0, obj("state", steps[k], "time", k == 0 ? str(a, "create_time") : null));
		}
		if (state == 5) {
			states.add(0, obj("state", "预约已取消", "time", str(a, "cancel_time")));
		}
		JsonObject r = obj("state", state, "server", a.has("server") ? str(a, "server") : "待分配",
				"service_phone", shop == null ? "" : shop.get("phone").getAsString(),
				"door_model_img", img(str(a, "door_model_img")), "shop_name", shopName(a),
				"class_name", cls == null ? "" : cls.get("name").getAsString(), "space", space(a),
				"min_price", str(a, "min_price"), "max_price", str(a, "max_price"), "style", style(a),
				"needs", str(a, "needs"), "brand_name", brand == null ? "" : brand.get("name").getAsString(), "states", states);
		if (addr != null) {
			r.addProperty("appointment_name", str(addr, "receiver_name"));
			r.addProperty("phone", str(addr, "phone_num"));
			r.addProperty("address", str(addr, "address_details"));
		}
		return ok(r);
	}

	// 取消预约：只有已提交的可以
	private Object cancelAppointment(Req req) {
		JsonObject a = find(appointments, req.i("id", -1));
		if (a == null || a.get("state").getAsInt() != 1) {
			return fail("当前状态不能取消");
		}
		a.addProperty("state", 5);
		a.addProperty("cancel_time", now());
		return ok(null);
	}

	// 施工队：按工种和关键字（队名、服务区域、工种）过滤，分页
	private Object teams(Req req) {
		JsonObject p = param(req);
		String code = p.has("service_code") ? p.get("service_code").getAsString() : "";
		String key = p.has("search_content") ? p.get("search_content").getAsString().trim() : "";
		List<Object> all = new ArrayList<>();
		for (JsonElement e : mine.list("teams")) {
			JsonObject t = e.getAsJsonObject();
			JsonObject type = type(t);
			String text = str(t, "team_name") + str(t, "service_region") + str(type, "service_type");
			if ((code.isEmpty() || code.equals(str(t, "service_code"))) && (key.isEmpty() || text.contains(key))) {
				all.add(obj("id", str(t, "id"), "team_name", str(t, "team_name"), "head_img", img(str(t, "head_img")),
						"phone", str(t, "phone"), "certification_state", str(t, "certification_state"),
						"service_region", str(t, "service_region"), "service_type", str(type, "service_type"),
						"unit", str(type, "unit"), "unit_price", str(t, "unit_price"), "score", t.get("score").getAsInt()));
			}
		}
		return ok(obj("data", page(all, req)));
	}

	private Object team(Req req) {
		JsonObject t = team(req.i("id", -1));
		if (t == null) {
			return fail("施工队不存在");
		}
		JsonObject type = type(t);
		JsonArray q = t.getAsJsonArray("qualifications");
		String[] quals = new String[3];
		for (int k = 0; k < q.size() && k < 3; k++) {
			quals[k] = img(q.get(k).getAsString());
		}
		return ok(obj("team_name", str(t, "team_name"), "head_img", img(str(t, "head_img")), "phone", str(t, "phone"),
				"construct_about", str(t, "construct_about"), "service_type", str(type, "service_type"),
				"service_region", str(t, "service_region"), "unit", str(type, "unit"), "unit_price", str(t, "unit_price"),
				"qualification_one", quals[0], "qualification_two", quals[1], "qualification_three", quals[2],
				"certification_state", t.get("certification_state").getAsInt(), "score", t.get("score").getAsInt()));
	}

	private Object evaluations(Req req) {
		int id = param(req).get("construct_id").getAsInt();
		List<Object> all = new ArrayList<>();
		for (JsonObject v : evaluations) {
			if (v.get("construct_id").getAsInt() == id) {
				JsonArray imgs = new JsonArray();
				for (JsonElement i : v.getAsJsonArray("evaluate_imgs")) {
					imgs.add(img(i.getAsString()));
				}
				all.add(obj("customer_name", str(v, "customer_name"), "evaluate_content", str(v, "evaluate_content"),
						"evaluate_time", str(v, "evaluate_time"), "evaluate_imgs", imgs, "score", v.get("score").getAsInt()));
			}
		}
		return ok(obj("data", page(all, req)));
	}

	// 预约施工：已预约(1001)
	private Object addConstruct(Req req) {
		if (team(req.i("construct_id", -1)) == null) {
			return fail("施工队不存在");
		}
		constructs.add(0, obj("id", nextId(constructs), "customer_id", req.i("customer_id", 0),
				"construct_id", req.i("construct_id", 0), "address_id", req.i("address_id", 0), "needs", req.p("needs", ""),
				"start_time", req.p("start_time", ""), "create_time", now(), "state_code", "1001"));
		return ok(null);
	}

	private Object constructList(Req req) {
		int cid = cid(req);
		JsonObject names = mine.set().getAsJsonObject("constructStates");
		List<Object> all = new ArrayList<>();
		for (JsonObject c : constructs) {
			if (c.get("customer_id").getAsInt() != cid) {
				continue;
			}
			JsonObject t = team(c.get("construct_id").getAsInt());
			JsonObject addr = server.home.address(c.get("address_id").getAsInt());
			JsonObject o = obj("id", str(c, "id"), "team_name", str(t, "team_name"), "head_img", img(str(t, "head_img")),
					"state", names.get(str(c, "state_code")).getAsString(), "state_code", str(c, "state_code"),
					"start_time", str(c, "start_time"), "create_time", str(c, "create_time"),
					"construct_name", str(type(t), "service_type") + "施工", "phone", str(t, "phone"), "needs", str(c, "needs"));
			if (addr != null) {
				o.addProperty("receiver", str(addr, "receiver_name"));
				o.addProperty("receive_phone", str(addr, "phone_num"));
				o.addProperty("receive_address", str(addr, "address_details"));
			}
			if (c.has("total_price")) {
				o.addProperty("total_price", str(c, "total_price"));
			}
			all.add(o);
		}
		return ok(obj("data", page(all, req)));
	}

	// 取消施工预约：只有已预约(1001)的可以 -> 已取消(1002)
	private Object cancelConstruct(Req req) {
		JsonObject c = find(constructs, req.i("construct_appointment_id", -1));
		if (c == null || !str(c, "state_code").equals("1001")) {
			return fail("当前状态不能取消");
		}
		c.addProperty("state_code", "1002");
		return ok(null);
	}

	// 评价施工（id 为施工预约）：待评价(3002) -> 已完成(4001)，评价加到施工队；code 为字符串 "0"
	private Object comment(Req req) {
		JsonObject c = find(constructs, req.i("id", -1));
		if (c == null || !str(c, "state_code").equals("3002")) {
			return fail("当前状态不能评价");
		}
		JsonObject body = req.json.getAsJsonObject();
		JsonArray imgs = body.has("evaluate_imgs") ? body.getAsJsonArray("evaluate_imgs") : new JsonArray();
		evaluations.add(0, obj("construct_id", c.get("construct_id").getAsInt(), "customer_name", server.home.name(c.get("customer_id").getAsInt()),
				"evaluate_content", req.p("evaluate_content", ""), "evaluate_time", now(), "evaluate_imgs", imgs,
				"score", Math.round(Float.parseFloat(req.p("score", "5")))));
		c.addProperty("state_code", "4001");
		return okText(null);
	}

	/** 风格、空间名称（HomeApi 的 styles、spaces） */
	private String style(JsonObject a) {
		return name("styles", a.get("style_id"));
	}

	private String space(JsonObject a) {
		return name("spaces", a.get("space_id"));
	}

	private String name(String list, JsonElement id) {
		JsonObject o = id == null ? null : server.data.find("home", list, "id", id.getAsString());
		return o == null ? "" : str(o, "value");
	}

	private String shopName(JsonObject a) {
		JsonObject s = a.has("shop_id") ? server.shop.shops.get(a.get("shop_id").getAsInt()) : null;
		return s == null ? "" : s.get("name").getAsString();
	}

	private JsonObject team(int id) {
		return server.data.find("mine", "teams", "id", id);
	}

	private JsonObject type(JsonObject team) {
		return server.data.find("mine", "serviceTypes", "service_code", str(team, "service_code"));
	}

	/** An uploaded picture is a full address already; a data-set one is a name. */
	private String img(String name) {
		return name == null || name.isEmpty() || name.contains("/") ? name : server.img(name);
	}

	private static JsonObject find(List<JsonObject> list, int id) {
		for (JsonObject o : list) {
			if (o.get("id").getAsInt() == id) {
				return o;
			}
		}
		return null;
	}

	private static int nextId(List<JsonObject> list) {
		int max = 0;
		for (JsonObject o : list) {
			max = Math.max(max, o.get("id").getAsInt());
		}
		return max + 1;
	}

	static String str(JsonObject o, String field) {
		JsonElement e = o == null ? null : o.get(field);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}
}
