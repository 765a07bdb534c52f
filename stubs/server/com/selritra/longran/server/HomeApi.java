// Stand-in shop server: start, home page, articles and news, account, settings, help and messages.
// Data: data/home.json — accounts (the User bean's fields plus password, invite_code/count, receive
// switches, point_records, collect_articles), addresses, service regions, spaces, styles, bottom
// bar, home feeds, albums, articles, comments, cases, questions, messages. Products, brands,
// seckill and unions come from catalog.json. For the other areas: user(idOrPhone) gives the live
// account, addPoints changes its points, address(id) an address, collectedArticles(id) the
// favourite articles.
package com.selritra.longran.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selritra.longran.server.ShopServer.Req;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static com.selritra.longran.server.ShopApi.money;
import static com.selritra.longran.server.ShopData.find;
import static com.selritra.longran.server.ShopServer.now;
import static com.selritra.longran.server.ShopServer.okMsg;
import static com.selritra.longran.server.ShopServer.paged;

/**
 * Registers the shop server's handlers for start-up data, home feeds, articles, accounts,
 * settings, addresses and messages; each is a lambda given to server.on that reads the request and
 * answers through ShopServer.ok, okMsg or fail. All handlers share the JsonObject tree taken from
 * the server's "home" set, so registration, comments, likes, favourites and address edits change
 * the live arrays and show up in later requests and in the other areas that call user, addPoints,
 * address and collectedArticles. Likes, image codes, login failures, devices and feedback live
 * only in this object's maps and list. The array fields are bound in the constructor before any
 * handler is registered, and the registration steps only install handlers, so their order among
 * themselves does not matter.
 */
public class HomeApi {

	private final ShopServer server;
	private final JsonObject home;
	/**
	 * Bound once to arrays inside home, so adding to or removing from them edits the same tree
	 * home holds.
	 */
	private final JsonArray accounts, addresses, articles, comments, messages;
	/** 点赞/踩："article:customer" -> 1 赞, 0 踩 */
	private final Map<String, Integer> likes = new HashMap<>();
	/** 图形验证码 vkey -> code；连续输错密码的次数（按账号） */
	public final Map<String, String> imgCodes = new HashMap<>();
	/**
	 * Wrong-password counts keyed by the account text as sent, so attempts by phone and by e-mail
	 * for one account count apart; a good login clears the entry.
	 */
	private final Map<String, Integer> loginFails = new HashMap<>();
	/** 推送绑定：pushstr -> 参数；反馈 */
	public final Map<String, JsonElement> devices = new HashMap<>();
	public final List<JsonElement> feedbacks = new ArrayList<>();
	/**
	 * Source for image codes, their vkeys and invite codes.
	 */
	private final Random random = new Random();
	/**
	 * Last id handed to a new comment or reply; it is pre-incremented, so the first one made gets
	 * 1001, and comments and replies draw from this one counter.
	 */
	private int commentIds = 1000;
	/** 市场上的新版本（如 "1.1"）与是否强制更新；为 null 时版本检查答安装的版本，即无更新 */
	public String newVersion;
	public boolean forceUpdate;

	HomeApi(ShopServer server) {
		this.server = server;
		// Handlers that deep-copy before editing leave this object untouched; those that edit in
		// place change what every later request sees.
		home = server.data.set("home");
		accounts = home.getAsJsonArray("accounts");
		addresses = home.getAsJsonArray("addresses");
		articles = home.getAsJsonArray("articles");
		comments = home.getAsJsonArray("comments");
		messages = home.getAsJsonArray("messages");
		start();
		feeds();
		articles();
		account();
		settings();
		messages();
	}

	// ---- for the other areas ----

	/** The live account by customer id, phone or e-mail, or null. */
	public JsonObject user(Object idOrPhone) {
		// String.valueOf lets an int id and a typed phone or e-mail go through one text
		// comparison: user(7) compares "7" with each customer_id's string form.
		String k = String.valueOf(idOrPhone);
		for (JsonElement e : accounts) {
			JsonObject a = e.getAsJsonObject();
			// The first account whose id, phone or e-mail equals k wins; the isEmpty test keeps an
			// empty key from matching accounts whose email is blank.
			if (k.equals(a.get("customer_id").getAsString()) || k.equals(a.get("customer_phone").getAsString())
					|| !k.isEmpty() && k.equals(a.get("email").getAsString())) {
				return a;
			}
		}
		return null;
	}

	/** The account's nick, or "" when there is no such account. */
	String name(int customerId) {
		JsonObject u = user(customerId);
		return u == null ? "" : u.get("customer_name").getAsString();
	}

	/** Adds (or with a negative value takes) points and records the change. */
	public void addPoints(JsonObject user, String name, int point) {
		// Adds to the stored total, so a negative value lowers it: 120 with point -30 gives 90.
		user.addProperty("customer_point", user.get("customer_point").getAsInt() + point);
		// The record's text gets a plus sign only for positive values: 10 gives "+10", -30 gives
		// "-30" from the number itself, and 0 gives "0".
		user.getAsJsonArray("point_records").add(ShopServer.obj("name", name, "time", now(), "point", (point > 0 ? "+" : "") + point));
	}

	/** An address by id, or null. */
	public JsonObject address(Object id) {
		return find(addresses, "id", id);
	}

	/** The customer's favourite articles, newest favourite first, shaped as CollectArticleData. */
	public List<JsonObject> collectedArticles(int customerId) {
		List<JsonObject> out = new ArrayList<>();
		JsonObject u = user(customerId);
		if (u != null) {
			// Ids are stored in the order they were favourited (addarticlecollection appends), and
			// each is inserted at the front, so the last favourited comes first.
			for (JsonElement id : u.getAsJsonArray("collect_articles")) {
				JsonObject a = articleItem(find(articles, "id", id.getAsInt()));
				// articleItem returns a copy, so abum_id, a repeat of album_id, is added only to
				// the reply and not to the stored article.
				a.add("abum_id", a.get("album_id"));
				out.add(0, a);
			}
		}
		return out;
	}

	// ---- start ----

	private void start() {
		server.on("app/queryallclasses", r -> {
			JsonArray out = new JsonArray();
			// Each catalog class is copied with imgurl turned into a server address.
			for (JsonElement e : server.data.list("catalog", "classes")) {
				out.add(imgs(e.getAsJsonObject(), "imgurl"));
			}
			return ShopServer.ok(out);
		});
		server.on("app/queryallspaces", r -> ShopServer.ok(ShopServer.obj("spaces", home.get("spaces"))));
		server.on("app/queryallstyles", r -> ShopServer.ok(home.get("styles")));
		// 版本检查：返回市场版本，与安装的版本相同即无需更新
		server.on("update/am/api/auv", r -> {
			// deepCopy keeps the stored version object unchanged, so newVersion can be set and
			// later reset to null and the stored name comes back.
			JsonObject v = home.getAsJsonObject("version").deepCopy();
			if (newVersion != null) {
				v.addProperty("versoinName", newVersion);
			}
			// success and forceUpdate are written on every call, so forceUpdate reflects the
			// public field at request time.
			v.addProperty("success", true);
			v.addProperty("forceUpdate", forceUpdate);
			return v;
		});
		server.on("app/maincolumn", r -> {
			JsonObject b = home.getAsJsonObject("bottom");
			JsonArray cols = new JsonArray();
			for (JsonElement e : b.getAsJsonArray("columns")) {
				// Both select_url and selected_url of each column become server addresses.
				cols.add(imgs(e.getAsJsonObject(), "select_url", "selected_url"));
			}
			Map<String, Object> m = ShopServer.ok(cols);
			// column_value sits at the top of the reply beside the list ShopServer.ok built, not
			// inside each column.
			m.put("column_value", b.get("column_value").getAsString());
			return m;
		});
		server.on("app/saveuserequipmentinfo", r -> {
			// Keyed by the pushstr value, so a second save with the same pushstr replaces the
			// earlier body.
			devices.put(r.p("pushstr", ""), r.json);
			return ShopServer.ok(null);
		});
		server.on("app/selectserviceregion", r -> {
			JsonArray out = new JsonArray();
			for (JsonElement e : home.getAsJsonArray("regions")) {
				// The city is deep-copied so parent_name lands only in the reply and is not added
				// to the stored data again on each call.
				JsonObject c = e.getAsJsonObject().deepCopy();
				for (JsonElement d : c.getAsJsonArray("regions")) {
					d.getAsJsonObject().add("parent_name", c.get("name"));
				}
				out.add(c);
			}
			return ShopServer.ok(out);
		});
		server.on("app/inregion", r -> inRegion(r.p("region_code")) ? ShopServer.ok(null) : ShopServer.fail("请先切换城区！"));
	}

	/**
	 * A code counts as served when any city's child list holds a region with that code; the city
	 * entries' own codes are not searched.
	 */
	private boolean inRegion(String code) {
		for (JsonElement e : home.getAsJsonArray("regions")) {
			if (find(e.getAsJsonObject().getAsJsonArray("regions"), "code", code) != null) {
				return true;
			}
		}
		return false;
	}

	// ---- home page ----

	private void feeds() {
		// Only banners and the union list here go through ShopServer.served with the request; the
		// other feeds are returned whole.
		server.on("app/mainbanner", r -> ShopServer.ok(imgList(ShopServer.served(home.getAsJsonArray("banners"), r), "image_url")));
		server.on("app/mainbutton", r -> ShopServer.ok(imgList(home.getAsJsonArray("buttons"), "imgurl")));
		server.on("app/mainheadline", r -> ShopServer.ok(imgs(home.getAsJsonObject("headline"), "headline_img")));
		server.on("app/mainad", r -> ShopServer.ok(imgs(home.getAsJsonObject("ad"), "image_url")));
		server.on("app/mainsinglecase", r -> ShopServer.ok(ShopServer.obj("imgurl", server.img(home.get("case_img").getAsString()))));
		server.on("app/queryarticlecolumns", r -> ShopServer.ok(imgList(home.getAsJsonArray("article_columns"), "img_url")));
		server.on("app/singlecaselist", r -> ShopServer.ok(imgList(home.getAsJsonArray("cases"), "list_img")));
		// 联盟活动：代金券截止前的毫秒数
		server.on("app/querymainunitepromotion", r -> {
			JsonArray out = new JsonArray();
			for (JsonElement e : ShopServer.served(server.data.list("catalog", "unions"), r)) {
				JsonObject u = e.getAsJsonObject();
				JsonArray brands = new JsonArray();
				for (JsonElement b : u.getAsJsonArray("brands")) {
					// Each brand entry repeats its union's id as promotion_id.
					brands.add(ShopServer.obj("promotion_id", u.get("id"), "brand_id", b.getAsJsonObject().get("brand_id"),
							"brand_image", server.img(b.getAsJsonObject().get("image").getAsString())));
				}
				out.add(ShopServer.obj("id", u.get("id"), "image", server.img(u.get("image").getAsString()),
						"cash_time", ShopApi.untilMillis(u.get("cash_end").getAsString()), "brands", brands));
			}
			return ShopServer.ok(out);
		});
		// The seckill block is built only when ShopServer.serves accepts the catalog's seckill
		// object for this request.
		server.on("app/querymainbrandpromotion", r -> ShopServer.serves(server.data.set("catalog").getAsJsonObject("seckill"), r) ? seckill()
				: ShopServer.fail("本城市暂无秒杀活动"));
		server.on("app/mainhotproducts", r -> {
			// 每个分类一行（至少两件商品），按销量排
			List<JsonElement> rows = new ArrayList<>();
			for (JsonElement c : server.data.list("catalog", "classes")) {
				int cid = c.getAsJsonObject().get("id").getAsInt();
				List<JsonObject> ps = new ArrayList<>();
				for (JsonElement p : server.data.list("catalog", "products")) {
					if (p.getAsJsonObject().get("class_id").getAsInt() == cid) {
						ps.add(p.getAsJsonObject());
					}
				}
				if (ps.size() < 2) {
					continue;
				}
				// b minus a puts the highest sales first: sales 30, 80, 50 sort as 80, 50, 30.
				ps.sort((a, b) -> b.get("sales").getAsInt() - a.get("sales").getAsInt());
				JsonArray items = new JsonArray();
				// At most four products per row; a class with two or three products shows them
				// all.
				for (JsonObject p : ps.subList(0, Math.min(4, ps.size()))) {
					items.add(ShopServer.obj("product_id", p.get("id"), "class_id", cid,
							"image_url", server.img(p.getAsJsonArray("images").get(0).getAsString()),
							"min_prom_price", money(p.get("price").getAsDouble()), "sale_num", p.get("sales"), "promotion_types", p.get("promotion_types")));
				}
				// bg_color alternates by the row's position among rows kept, not by class order,
				// so a skipped class does not break the stripe: rows 0, 2, 4 get #FFF5F0 and rows
				// 1, 3 get #F0F6FF.
				rows.add(ShopServer.obj("class_id", cid, "class_name", c.getAsJsonObject().get("name"),
						"appshow_imgurl", server.img(c.getAsJsonObject().get("imgurl").getAsString()),
						"bg_color", rows.size() % 2 == 0 ? "#FFF5F0" : "#F0F6FF", "products", items));
			}
			// Every row is built before paging, so each page scans all classes times all products.
			return ShopServer.ok(paged(rows, r));
		});
		// H5 链接：本服务器上的页面地址，参数取自 user_data
		server.on("app/jumpconnnection", r -> {
			// The page name is t followed by the type: type 3 gives .../h5/t3.html?
			StringBuilder url = new StringBuilder(server.base() + "/h5/t" + r.p("type", "0") + ".html?");
			// body gives an empty object for a missing or non-object body, so user_data is then
			// null and no parameters are added.
			JsonElement ud = body(r).get("user_data");
			if (ud != null && ud.isJsonObject()) {
				for (Map.Entry<String, JsonElement> e : ud.getAsJsonObject().entrySet()) {
					// Each user_data value is read with getAsString and URL-encoded as UTF-8; a
					// value that is a JSON object throws from getAsString.
					url.append(e.getKey()).append('=').append(java.net.URLEncoder.encode(e.getValue().getAsString(), "UTF-8")).append('&');
				}
			}
			// Drops the last character, the trailing & after the final pair or the ? itself when
			// nothing was added: {a:1,b:2} gives t0.html?a=1&b=2, no data gives t0.html.
			return ShopServer.ok(url.substring(0, url.length() - 1));
		});
		server.on("app/getfriendbutton", r -> h5Button(r, "friend"));
		server.on("app/getcrowdfundingbutton", r -> h5Button(r, "crowdfunding"));
	}

	/** 首页秒杀：当前场次（或下一场）的商品和倒计时 */
	private Object seckill() {
		JsonObject sk = server.data.set("catalog").getAsJsonObject("seckill");
		JsonObject slot = null;
		// Picks the first slot in state 0, or failing that the first in state 1; state 0 also ends
		// the scan, and other states are skipped. States 2, 1, 0 pick the third slot; 2, 1, 1 pick
		// the second.
		for (JsonElement e : sk.getAsJsonArray("slots")) {
			int st = server.shop.state(e.getAsJsonObject());
			if (st == 0 || st == 1 && slot == null) {
				slot = e.getAsJsonObject();
			}
			if (st == 0) {
				break;
			}
		}
		// A slot picked for state 1 is sent with iscurrent false.
		boolean current = slot != null && server.shop.state(slot) == 0;
		long left;
		if (slot == null) {
			// 今天的场次都已结束：明天第一场
			slot = sk.getAsJsonArray("slots").get(0).getAsJsonObject();
			// Seconds left today plus the first slot's start, in ms: at 22:00 (79200 s) with a
			// 10:00 start (36000 s) it is (86400 − 79200 + 36000) × 1000 = 43,200,000 ms. The slot
			// at index 0 is taken as the first.
			left = (24 * 3600 - LocalTime.now(server.shop.clock).toSecondOfDay() + LocalTime.parse(slot.get("start").getAsString()).toSecondOfDay()) * 1000L;
		} else {
			left = server.shop.left(slot);
		}
		JsonArray ps = new JsonArray();
		for (JsonElement e : slot.getAsJsonArray("products")) {
			JsonObject i = e.getAsJsonObject();
			// promotion_price is the slot's price and old_price the product's catalog price, both
			// formatted by money; num and sold come from the slot entry.
			JsonObject p = server.shop.product(i.get("product_id").getAsInt());
			ps.add(ShopServer.obj("product_id", p.get("id"), "product_name", p.get("name"),
					"image_url", server.img(p.getAsJsonArray("images").get(0).getAsString()),
					"promotion_price", money(i.get("price").getAsDouble()), "old_price", money(p.get("price").getAsDouble()),
					"promotion_num", i.get("num"), "sale_num", i.get("sold")));
		}
		return ShopServer.ok(ShopServer.obj("pid", sk.get("id"), "time_id", slot.get("time_id"), "longtime", left,
				"iscurrent", current, "product", ps));
	}

	private Object h5Button(Req r, String name) {
		// visible is passed on as stored; the url points at the page named in buttons_h5 on this
		// server with cus and region_code added to the query.
		JsonObject b = home.getAsJsonObject("buttons_h5").getAsJsonObject(name);
		return ShopServer.ok(ShopServer.obj("visible", b.get("visible"), "url",
				server.base() + "/h5/" + b.get("page").getAsString() + "?cus=" + r.p("cus", "0") + "&region_code=" + r.p("region_code", "")));
	}

	// ---- articles ----

	private void articles() {
		server.on("app/queryarticles", r -> {
			// param takes album_id from the top of the body or from its param object.
			String album = param(r, "album_id");
			JsonObject a = find(home.getAsJsonArray("albums"), "id", album);
			if (a == null) {
				return ShopServer.fail("专辑不存在");
			}
			List<JsonElement> list = new ArrayList<>();
			for (JsonElement e : articles) {
				// Compared as strings, so a numeric album_id in the data matches the text from the
				// request.
				if (album.equals(e.getAsJsonObject().get("album_id").getAsString())) {
					list.add(articleItem(e.getAsJsonObject()));
				}
			}
			// Newest first by comparing create_time strings, which orders by time only when all
			// stamps share one fixed-width format.
			list.sort((x, y) -> y.getAsJsonObject().get("create_time").getAsString().compareTo(x.getAsJsonObject().get("create_time").getAsString()));
			return ShopServer.ok(ShopServer.obj("name", a.get("name"), "top_img_url", server.img(a.get("top_img_url").getAsString()),
					"atricles", paged(list, r)));
		});
		server.on("app/queryarticledetailsurplus", r -> {
			JsonObject a = find(articles, "id", r.p("article_id"));
			if (a == null) {
				return ShopServer.fail("文章不存在");
			}
			// Same key form as like() writes: article id, a colon, customer id.
			Integer s = likes.get(a.get("id") + ":" + r.i("customer_id", 0));
			JsonObject u = user(r.i("customer_id", 0));
			JsonArray scroll = new JsonArray();
			for (JsonElement c : comments) {
				// JsonElement.equals compares JSON values, so a comment storing article_id as the
				// string "5" would not match a numeric id 5.
				if (c.getAsJsonObject().get("article_id").equals(a.get("id"))) {
					scroll.add(c.getAsJsonObject().get("content"));
				}
			}
			// A stored 1 sets likes_state, 0 sets dislikes_state, no entry leaves both false;
			// collect_state uses JsonArray.contains, which needs the favourite id stored with the
			// same JSON type.
			return ShopServer.ok(ShopServer.obj("likes_state", s != null && s == 1, "dislikes_state", s != null && s == 0,
					"likes_num", a.get("likes_num"), "collect_state", u != null && u.getAsJsonArray("collect_articles").contains(a.get("id")),
					"scrollComments", scroll));
		});
		// 点赞(state 1)或踩(state 0)，返回点赞数
		server.on("app/addlikesrecord", r -> like(r, r.i("state", 1)));
		// State -1 makes like() delete the customer's entry instead of storing one.
		server.on("app/removelikesrecord", r -> like(r, -1));
		server.on("app/addarticlecollection", r -> {
			JsonObject u = user(r.i("customer_id", 0));
			JsonObject a = find(articles, "id", r.p("article_id"));
			if (u == null || a == null) {
				return ShopServer.fail("收藏失败");
			}
			JsonArray c = u.getAsJsonArray("collect_articles");
			// Favouriting the same article twice keeps one entry.
			if (!c.contains(a.get("id"))) {
				c.add(a.get("id"));
			}
			return ShopServer.ok(null);
		});
		server.on("app/canclearticlecollection", r -> {
			JsonObject u = user(r.i("customer_id", 0));
			JsonElement ids = body(r).get("article_ids");
			if (u == null || ids == null || !ids.isJsonArray()) {
				return ShopServer.fail("取消收藏失败");
			}
			for (JsonElement id : ids.getAsJsonArray()) {
				// A new JsonPrimitive of the int equals the stored numeric id; remove takes only
				// the first equal element per id, and ids not favourited are ignored.
				u.getAsJsonArray("collect_articles").remove(new com.google.gson.JsonPrimitive(id.getAsInt()));
			}
			return ShopServer.ok(null);
		});
		// Only checks that the article exists; no share count is kept.
		server.on("app/updateShareNum", r -> find(articles, "id", r.p("id")) == null ? ShopServer.fail("文章不存在") : ShopServer.ok(null));
		// 分享得积分
		server.on("app/addsharepoint", r -> {
			JsonObject u = user(r.i("customer_id", 0));
			if (u == null) {
				return ShopServer.fail("请先登录");
			}
			// Every call adds 10 points, with no limit per article or per day.
			addPoints(u, "分享：" + r.p("title", ""), 10);
			return okMsg("分享成功，获得10积分");
		});
		server.on("app/queryapparticleevaluation", r -> {
			String id = param(r, "article_id");
			List<JsonElement> list = new ArrayList<>();
			for (JsonElement e : comments) {
				JsonObject c = e.getAsJsonObject();
				if (c.get("article_id").getAsString().equals(id)) {
					// The comment is deep-copied, replies included, so the names and head_url
					// written for the reply stay out of the stored comment.
					JsonObject o = withName(c.deepCopy(), "customer_id", "customer_name");
					o.addProperty("head_url", head(user(c.get("customer_id").getAsInt())));
					// Each reply gets customer_name for its author and parent_cus_name for the
					// customer it answers.
					for (JsonElement re : o.getAsJsonArray("replies")) {
						withName(withName(re.getAsJsonObject(), "customer_id", "customer_name"), "parent_cus_id", "parent_cus_name");
					}
					// Inserting at the front reverses stored order, so the latest appended comment
					// comes first before paging.
					list.add(0, o);
				}
			}
			return ShopServer.ok(paged(list, r));
		});
		server.on("app/addarticleevaluation", r -> {
			JsonObject u = user(r.i("customer_id", 0));
			JsonObject a = find(articles, "id", r.p("article_id"));
			String content = r.p("content", "");
			if (u == null || a == null) {
				return ShopServer.fail("评论失败");
			}
			if (content.trim().isEmpty()) {
				return ShopServer.fail("评论内容不能为空");
			}
			// The id is drawn before main_id is looked at, so replies and top-level comments share
			// one sequence.
			int id = ++commentIds;
			JsonObject main = find(comments, "id", r.p("main_id"));
			// When main_id names a stored comment the text becomes its reply; otherwise, an
			// unknown main_id included, it becomes a new top-level comment on the article.
			if (main != null) {
				main.getAsJsonArray("replies").add(ShopServer.obj("id", id, "customer_id", u.get("customer_id"),
						"parent_cus_id", r.i("parent_cus_id", main.get("customer_id").getAsInt()), "content", content, "create_time", now()));
			} else {
				comments.add(ShopServer.obj("id", id, "article_id", a.get("id"), "customer_id", u.get("customer_id"), "content", content,
						"create_time", now(), "like_num", 0, "replies", new JsonArray()));
			}
			return ShopServer.ok(null);
		});
		// 评论点赞，返回点赞数
		server.on("app/modifyarticleevaluation", r -> {
			JsonObject c = find(comments, "id", r.p("id"));
			if (c == null) {
				return ShopServer.fail("评论不存在");
			}
			// Each call adds one like and records nobody, so one customer can add any number.
			c.addProperty("like_num", c.get("like_num").getAsInt() + 1);
			return ShopServer.ok(c.get("like_num"));
		});
	}

	/**
	 * Keeps likes_num in step with the map by taking back a stored like (1) before adding the new
	 * state's like; a stored dislike (0) changes nothing.
	 */
	private Object like(Req r, int state) {
		JsonObject a = find(articles, "id", r.p("article_id"));
		if (a == null || user(r.i("customer_id", 0)) == null) {
			return ShopServer.fail("操作失败");
		}
		String key = a.get("id") + ":" + r.i("customer_id", 0);
		// put returns the previous state and remove the removed one, null when the customer had
		// none.
		Integer old = state < 0 ? likes.remove(key) : likes.put(key, state);
		// From likes_num 10: like gives 11; the same customer then dislikes, old 1 is taken back,
		// 10; remove finds old 0, stays 10; liking twice gives 11 both times because the old 1 is
		// subtracted and added again.
		int n = a.get("likes_num").getAsInt() - (old != null && old == 1 ? 1 : 0) + (state == 1 ? 1 : 0);
		a.addProperty("likes_num", n);
		return ShopServer.ok(n);
	}

	private JsonObject articleItem(JsonObject a) {
		// imgs works on a copy, so removing likes_num hides it from list items while the stored
		// article keeps it.
		JsonObject o = imgs(a, "image");
		o.remove("likes_num");
		return o;
	}

	// ---- account ----

	private void account() {
		server.on("app/login", r -> {
			String account = r.p("account", "");
			JsonObject u = user(account);
			if (u == null) {
				return ShopServer.fail("账号不存在");
			}
			int fails = loginFails.getOrDefault(account, 0);
			// After three wrong passwords each attempt needs an image code; remove takes the code
			// out as it is read, so each code serves one attempt, right or wrong, and case is
			// ignored.
			if (fails >= 3) {
				String code = imgCodes.remove(r.p("vkey", ""));
				if (code == null || !code.equalsIgnoreCase(r.p("vcode", ""))) {
					return ShopServer.fail("验证码错误");
				}
			}
			if (!u.get("password").getAsString().equals(r.p("pwd"))) {
				// A wrong password after a good image code still raises the count, so the next
				// attempt needs a fresh code.
				loginFails.put(account, fails + 1);
				return ShopServer.fail("密码错误");
			}
			loginFails.remove(account);
			// The reply is built before flow_used_state is cleared, so the first login after
			// registration reports true and later ones false.
			JsonObject reply = userReply(u);
			u.addProperty("flow_used_state", false);
			return ShopServer.ok(reply);
		});
		// 图形验证码：base64 的 PNG 与 vkey
		server.on("app/imgverificationcode", r -> {
			String code = "";
			for (int k = 0; k < 4; k++) {
				// Four characters from a 31-character alphabet; nextInt(31) covers each of its
				// indexes.
				code += "ABCDEFGHJKMNPQRSTUVWXYZ23456789".charAt(random.nextInt(31));
			}
			String vkey = Long.toHexString(random.nextLong());
			// The code stays under its vkey until a login that needs a code removes it.
			imgCodes.put(vkey, code);
			// An 80×30 white image with the code drawn in dark grey from x 10 at baseline 22.
			BufferedImage im = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = im.createGraphics();
			g.setColor(Color.WHITE);
			g.fillRect(0, 0, 80, 30);
			g.setColor(Color.DARK_GRAY);
			g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 20));
			g.drawString(code, 10, 22);
			g.dispose();
			// Printed so the code can be read from the server output.
			System.out.println("[shop server] image code " + vkey + ": " + code);
			return ShopServer.ok(ShopServer.obj("imageStr", Base64.getEncoder().encodeToString(ShopServer.png(im)), "vkey", vkey));
		});
		// code 1：账号可用（未注册）；code 0：已注册
		server.on("app/isaccountexists", r -> {
			String account = r.p("account", "");
			// An empty account is reported as taken (code 0), not free.
			boolean free = !account.isEmpty() && user(account) == null;
			Map<String, Object> m = okMsg(free ? "该账号可以使用" : "该账号已注册");
			m.put("code", free ? 1 : 0);
			return m;
		});
		server.on("app/mesvcode", r -> {
			String phone = r.p("phone", "");
			if (phone.isEmpty()) {
				return ShopServer.fail("手机号不能为空");
			}
			server.data.sendCode(phone);
			return okMsg("验证码已发送");
		});
		server.on("app/register", r -> {
			String account = r.p("account", "");
			if (user(account) != null) {
				return ShopServer.fail("该手机号已注册");
			}
			// code() uses up the sent code only on a match.
			if (!code(account, r.p("vcode"))) {
				return ShopServer.fail("验证码错误");
			}
			// The new id is one more than the largest customer_id: with ids 1, 2 and 7 the new
			// account gets 8.
			int id = 0;
			for (JsonElement e : accounts) {
				id = Math.max(id, e.getAsJsonObject().get("customer_id").getAsInt());
			}
			JsonObject u = ShopServer.obj("customer_id", id + 1, "customer_phone", account, "password", r.p("pwd", ""),
					"customer_name", "用户" + account.substring(Math.max(0, account.length() - 4)), "customer_head", "",
					"customer_point", 0, "gender", "", "birthday", "", "email", r.p("email", ""), "flow", "500M", "flow_used_state", true,
					"invite_code", "LR" + Long.toString(100000 + random.nextInt(900000), 36).toUpperCase(), "invite_count", 0,
					"receive", ShopServer.obj("isreceive_message_order", true, "isreceive_message_appointment", true, "isreceive_message_note", true),
					"point_records", new JsonArray(), "collect_articles", new JsonArray());
			// Added to the live array, so user() finds the account at once.
			accounts.add(u);
			return okMsg("注册成功");
		});
		server.on("app/forgetpwd", r -> {
			JsonObject u = user(r.p("account", ""));
			if (u == null) {
				return ShopServer.fail("账号不存在");
			}
			// The code is looked up under the account text sent, so it must be the phone or e-mail
			// the code went to, not a customer id.
			if (!code(r.p("account"), r.p("vcode"))) {
				return ShopServer.fail("验证码错误");
			}
			u.addProperty("password", r.p("new_pwd", ""));
			return okMsg("密码已重置，请重新登录");
		});
		server.on("app/invitefriend", r -> {
			JsonObject u = user(r.i("customer_id", 0));
			return u == null ? ShopServer.fail("请先登录")
					: ShopServer.ok(ShopServer.obj("invite_code", u.get("invite_code"), "invite_count", u.get("invite_count")));
		});
	}

	/** A code the server sent to this phone or e-mail; used once. */
	private boolean code(String address, String code) {
		// Matches only the code stored under that address in server.data.codes; success removes it
		// so it cannot be reused, and a wrong code leaves it for another try.
		if (address == null || code == null || !code.equals(server.data.codes.get(address))) {
			return false;
		}
		server.data.codes.remove(address);
		return true;
	}

	/** The User bean's fields of an account. */
	private JsonObject userReply(JsonObject u) {
		JsonObject o = new JsonObject();
		// Copies the listed fields as stored; password, invite fields, switches and records stay
		// out of the reply.
		for (String k : new String[] {"customer_id", "customer_phone", "customer_name", "gender", "birthday", "email", "flow", "flow_used_state"}) {
			o.add(k, u.get(k));
		}
		o.addProperty("customer_head", head(u));
		// Points are sent as text: 120 becomes "120".
		o.addProperty("customer_point", u.get("customer_point").getAsString());
		return o;
	}

	private String head(JsonObject u) {
		// A null account gives "", which passes through unchanged.
		String h = u == null ? "" : u.get("customer_head").getAsString();
		// Empty values and values starting with http pass through; any other value is a stored
		// path that server.img turns into a server address.
		return h.isEmpty() || h.startsWith("http") ? h : server.img(h);
	}

	// ---- settings, addresses, help ----

	private void settings() {
		server.on("app/querycustomerinfo", r -> {
			JsonObject u = user(r.i("customer_id", 0));
			return u == null ? ShopServer.fail("用户不存在") : ShopServer.ok(userReply(u));
		});
		server.on("app/modifycustomerinfo", r -> {
			// This handler finds the account by id, not customer_id.
			JsonObject u = user(r.i("id", 0));
			if (u == null) {
				return ShopServer.fail("用户不存在");
			}
			// Each field is changed only when r.p gives a non-null value, so fields not sent keep
			// their values.
			if (r.p("name") != null) {
				u.addProperty("customer_name", r.p("name"));
			}
			if (r.p("birthday") != null) {
				u.addProperty("birthday", r.p("birthday"));
			}
			if (r.p("gender") != null) {
				// gender 0 stores 男 and any other number 女.
				u.addProperty("gender", r.i("gender", 0) == 0 ? "男" : "女");
			}
			if (r.p("head_url") != null) {
				u.addProperty("customer_head", r.p("head_url"));
			}
			return ShopServer.ok(null);
		});
		// 图片上传：保存图片，返回它的地址
		server.on("common/updoadimgbase64", r -> r.p("imgBase64", "").isEmpty() ? ShopServer.fail("图片为空")
				: ShopServer.ok(server.upload(r.p("imgBase64"))));
		// 多张上传；调用方只认字符串 "0"
		server.on("common/updoadimgbase64ForImgList", r -> {
			List<String> urls = new ArrayList<>();
			// Only a JSON array body is read, each element as a base64 string; any other body
			// gives an empty list.
			for (int k = 0; r.json != null && r.json.isJsonArray() && k < r.json.getAsJsonArray().size(); k++) {
				urls.add(server.upload(r.json.getAsJsonArray().get(k).getAsString()));
			}
			return ShopServer.okText(urls);
		});
		server.on("app/feedback", r -> {
			// Feedback bodies are kept as sent, in arrival order.
			feedbacks.add(r.json);
			return ShopServer.okText(null);
		});
		server.on("app/queryquestionsintypes", r -> ShopServer.ok(home.get("questions")));
		server.on("app/modifypassword", r -> {
			JsonObject u = user(r.i("customer_id", 0));
			// The old password must match before new_pwd is stored.
			if (u == null || !u.get("password").getAsString().equals(r.p("pwd"))) {
				return ShopServer.fail("原密码错误");
			}
			u.addProperty("password", r.p("new_pwd", ""));
			return okMsg("密码修改成功");
		});
		server.on("app/requestvcodebyemail", r -> {
			String email = r.p("email", "");
			if (email.isEmpty()) {
				return ShopServer.fail("邮箱不能为空");
			}
			server.data.sendCode(email);
			return okMsg("验证码已发送到邮箱");
		});
		// 换绑手机：验证码发到原手机或邮箱
		server.on("app/modifyphonenumber", r -> {
			JsonObject u = user(r.i("customer_id", 0));
			String phone = r.p("new_phone", "");
			if (u == null) {
				return ShopServer.fail("用户不存在");
			}
			// The code may have gone to the current phone or the current e-mail; the phone is
			// tried first and code() uses up whichever matches, before the new phone is checked.
			if (!code(u.get("customer_phone").getAsString(), r.p("vcode")) && !code(u.get("email").getAsString(), r.p("vcode"))) {
				return ShopServer.fail("验证码错误");
			}
			// An empty new phone or one already on any account is refused, the customer's own
			// phone included.
			if (phone.isEmpty() || user(phone) != null) {
				return ShopServer.fail("该手机号已被绑定");
			}
			u.addProperty("customer_phone", phone);
			return okMsg("手机号修改成功");
		});
		server.on("app/addemail", r -> {
			JsonObject u = user(r.i("customer_id", 0));
			String email = r.p("email", "");
			if (u == null) {
				return ShopServer.fail("用户不存在");
			}
			// The code must have been sent to the new e-mail itself; no check is made whether
			// another account already uses it.
			if (!code(email, r.p("vcode"))) {
				return ShopServer.fail("验证码错误");
			}
			u.addProperty("email", email);
			return okMsg("邮箱绑定成功");
		});
		server.on("app/modifyemail", r -> {
			JsonObject u = user(r.i("customer_id", 0));
			String email = r.p("new_email", "");
			if (u == null) {
				return ShopServer.fail("用户不存在");
			}
			// The code must have gone to the current e-mail and is used up before the new address
			// is checked.
			if (!code(u.get("email").getAsString(), r.p("vcode"))) {
				return ShopServer.fail("验证码错误");
			}
			if (email.isEmpty() || user(email) != null) {
				return ShopServer.fail("该邮箱已被绑定");
			}
			u.addProperty("email", email);
			return okMsg("邮箱修改成功");
		});
		// 收货地址：带 region_code 时标出是否在该城市配送范围内
		server.on("app/queryaddresslist", r -> {
			String region = r.p("region_code");
			JsonArray out = new JsonArray();
			for (JsonElement e : addresses) {
				JsonObject a = e.getAsJsonObject();
				if (a.get("customer_id").getAsInt() == r.i("customer_id", 0)) {
					// A copy, so isselfregion_area is never stored on the address.
					JsonObject o = a.deepCopy();
					if (region != null && region.length() >= 4) {
						// An address counts as local when its region_code starts with the first
						// four characters sent: region 330106 marks addresses starting 3301 with
						// 1; a shorter or missing region leaves the flag out.
						o.addProperty("isselfregion_area", a.get("region_code").getAsString().startsWith(region.substring(0, 4)) ? 1 : 0);
					}
					out.add(o);
				}
			}
			return ShopServer.ok(out);
		});
		server.on("app/queryoneaddressbyid", r -> {
			// No owner check here, unlike modify and remove.
			JsonObject a = address(r.p("id"));
			return a == null ? ShopServer.fail("地址不存在") : ShopServer.ok(a);
		});
		server.on("app/addaddress", r -> {
			if (user(r.i("customer_id", 0)) == null) {
				return ShopServer.fail("请先登录");
			}
			int id = 0;
			for (JsonElement e : addresses) {
				// The new id is one more than the largest address id.
				id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
			}
			JsonObject a = ShopServer.obj("id", id + 1, "customer_id", r.i("customer_id", 0));
			// Added before saveAddress runs, so saveAddress counts it when deciding whether it is
			// the customer's only address.
			addresses.add(a);
			return saveAddress(r, a);
		});
		server.on("app/modifyaddress", r -> {
			JsonObject a = address(r.p("id"));
			// The address must belong to the customer sending customer_id.
			return a == null || a.get("customer_id").getAsInt() != r.i("customer_id", 0) ? ShopServer.fail("地址不存在") : saveAddress(r, a);
		});
		server.on("app/removeaddress", r -> {
			JsonObject a = address(r.p("id"));
			if (a == null || a.get("customer_id").getAsInt() != r.i("customer_id", 0)) {
				return ShopServer.fail("地址不存在");
			}
			// Removing the default address does not make another one default.
			addresses.remove(a);
			return ShopServer.ok(null);
		});
	}

	/** Copies the sent fields; a new default address clears the customer's old one. */
	private Object saveAddress(Req r, JsonObject a) {
		for (String k : new String[] {"region_code", "address_details", "receiver_name", "phone_num"}) {
			if (r.p(k) != null) {
				a.addProperty(k, r.p(k));
			}
		}
		int cus = a.get("customer_id").getAsInt();
		boolean only = true;
		for (JsonElement e : addresses) {
			// only stays true while every other address belongs to another customer.
			only &= e == a || e.getAsJsonObject().get("customer_id").getAsInt() != cus;
		}
		// The customer's only address is always default, even when state=false is sent; otherwise
		// a sent state decides, and without one the address keeps its state, false when it had
		// none.
		boolean state = only || (r.p("state") != null ? Boolean.parseBoolean(r.p("state")) : a.has("state") && a.get("state").getAsBoolean());
		for (JsonElement e : addresses) {
			// A new default first clears state on every address of the customer, this one
			// included; it is set again after the loop.
			if (state && e.getAsJsonObject().get("customer_id").getAsInt() == cus) {
				e.getAsJsonObject().addProperty("state", false);
			}
		}
		a.addProperty("state", state);
		// Replies with the address id, new or existing.
		return ShopServer.ok(a.get("id"));
	}

	// ---- messages ----

	private void messages() {
		// 消息列表：param 或顶层的 customer_id、type（1 订单 2 预约 3 系统），新的在前
		server.on("app/qureymessage", r -> {
			String type = param(r, "type");
			List<JsonElement> list = new ArrayList<>();
			for (JsonElement e : messages) {
				JsonObject m = e.getAsJsonObject();
				// The customer_id text is compared with each message's, taken through param so it
				// may sit at the top or in param.
				if (m.get("customer_id").getAsString().equals(param(r, "customer_id"))
						&& (type == null || type.isEmpty() || m.get("type").getAsString().equals(type))) {
					// Front insertion reverses stored order, newest first; the list is not paged.
					list.add(0, m);
				}
			}
			return ShopServer.ok(list);
		});
		// 标为已读：id（或 message_id）一条，否则该用户（该类型）全部
		server.on("app/updatemessagestate", r -> {
			String id = r.p("id", r.p("message_id", "")), type = param(r, "type");
			for (JsonElement e : messages) {
				JsonObject m = e.getAsJsonObject();
				// The customer_id test holds in both branches, so an id belonging to another
				// customer marks nothing.
				if (m.get("customer_id").getAsInt() == r.i("customer_id", 0) && (id.isEmpty() ? type == null || type.isEmpty()
						|| m.get("type").getAsString().equals(type) : m.get("id").getAsString().equals(id))) {
					m.addProperty("state", true);
				}
			}
			return okMsg("已读");
		});
		server.on("app/queryunreadmessage", r -> {
			int n = 0;
			for (JsonElement e : messages) {
				JsonObject m = e.getAsJsonObject();
				// Counts the customer's messages whose state is false.
				n += m.get("customer_id").getAsInt() == r.i("customer_id", 0) && !m.get("state").getAsBoolean() ? 1 : 0;
			}
			return ShopServer.ok(n);
		});
		server.on("app/queryreceivemessage", r -> {
			JsonObject u = user(r.i("customer_id", 0));
			return u == null ? ShopServer.fail("请先登录") : ShopServer.ok(u.get("receive"));
		});
		server.on("app/updatereceivemessage", r -> {
			JsonObject u = user(r.i("customer_id", 0));
			if (u == null) {
				return ShopServer.fail("请先登录");
			}
			// Only switches already in receive are updated, so unknown keys sent are ignored;
			// Boolean.parseBoolean turns anything but "true", in any case, into false.
			for (Map.Entry<String, JsonElement> e : u.getAsJsonObject("receive").entrySet()) {
				if (r.p(e.getKey()) != null) {
					e.setValue(new com.google.gson.JsonPrimitive(Boolean.parseBoolean(r.p(e.getKey()))));
				}
			}
			return ShopServer.ok(null);
		});
		server.on("app/clearmessage", r -> {
			int cus = r.i("customer_id", 0);
			// Walks backwards so removing by index does not skip the element that moves into the
			// freed place.
			for (int k = messages.size() - 1; k >= 0; k--) {
				if (messages.get(k).getAsJsonObject().get("customer_id").getAsInt() == cus) {
					messages.remove(k);
				}
			}
			return okMsg("消息已清空");
		});
	}

	// ---- helpers ----

	/** A parameter at the top of the body or in its "param" object. */
	private static String param(Req r, String name) {
		String v = r.p(name);
		// Falls back to the param object only when the top-level value is null.
		return v != null ? v : ShopApi.str(ShopServer.param(r), name);
	}

	private static JsonObject body(Req r) {
		// Gives an empty object for a missing or non-object body, so callers can call get and
		// check only for null.
		return r.json != null && r.json.isJsonObject() ? r.json.getAsJsonObject() : new JsonObject();
	}

	/** A copy with the picture fields turned into the server's addresses. */
	private JsonObject imgs(JsonObject o, String... fields) {
		JsonObject c = o.deepCopy();
		for (String f : fields) {
			// Fields missing from the object are skipped; the rest go through server.img with
			// their string value.
			if (c.has(f)) {
				c.addProperty(f, server.img(c.get(f).getAsString()));
			}
		}
		return c;
	}

	private JsonArray imgList(JsonArray list, String field) {
		JsonArray out = new JsonArray();
		for (JsonElement e : list) {
			// Each element is copied by imgs, so the stored list is not changed.
			out.add(imgs(e.getAsJsonObject(), field));
		}
		return out;
	}

	/** Puts the account's nick under nameField for the id in idField. */
	private JsonObject withName(JsonObject o, String idField, String nameField) {
		// A missing id field or unknown customer leaves o as it is; o is edited in place and
		// returned so calls can be chained.
		JsonObject u = o.has(idField) ? user(o.get(idField).getAsInt()) : null;
		if (u != null) {
			o.add(nameField, u.get("customer_name"));
		}
		return o;
	}
}
