// Stand-in for the model-room servers (brand list and brand ids, room categories and sample rooms, product
// libraries, design cases, room listing) and their downloads under studio/resource/file/: a sample room is a zip
// holding scene.json, a product library a zip of products.json and one texture PNG per product, a design case a
// .fia template (JSON text) of the case's own products. Data: data/mine.json roomBrands, roomCategories, rooms, libraries,
// libProducts, designs (each with its products).
package com.selritra.longran.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selritra.longran.server.ShopServer.Req;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static com.selritra.longran.server.MineConstructApi.str;
import static com.selritra.longran.server.ShopServer.GSON;
import static com.selritra.longran.server.ShopServer.obj;
import static com.selritra.longran.server.ShopServer.ok;

class MineRoomApi {

	private static final String FILES = "studio/resource/file/";
	/** 房间筛选字段（同 prototypeRoom 表的列名） */
	private static final String[] FILTERS = {"spaceName", "houseTypeCName", "areaCName", "styleCName"};
	private final ShopServer server;
	private final MineApi mine;

	MineRoomApi(ShopServer server, MineApi mine) {
		this.server = server;
		this.mine = mine;
		server.on("app/getclassbrands", req -> ok(classBrands(req)));
		server.on("api/brand/getBrandID", this::brandIds);
		server.on("studio/resource/api/prc", req -> categories());
		server.on("studio/resource/api/pr", this::rooms);
		server.on("api/classify/series", this::series);
		server.on("api/productresource/list", this::library);
		server.on("getdesigns.html", this::designs);
		server.on("api/homedesign/productInfo", this::listing);
		server.on(FILES, this::file);
	}

	// 样板间品牌：瓷砖(1)、壁纸(2)、地板(3) 各自在该城市的品牌，名称、logo 与城市取自 catalog（或条目自带）
	private List<Object> classBrands(Req req) {
		Map<Integer, JsonObject> groups = new LinkedHashMap<>();
		for (JsonElement e : mine.list("roomBrands")) {
			JsonObject r = e.getAsJsonObject();
			int cls = r.get("industryID").getAsInt();
			JsonObject b = brand(r);
			if (!ShopServer.serves(b, req)) {
				continue;
			}
			// 品牌列表的分类 id 从 0 起（瓷砖 0、壁纸 1、地板 2），与切换页的分类对应一致
			groups.computeIfAbsent(cls, k -> obj("class_name", str(r, "industryName"), "class_id", k - 1, "brands", new JsonArray()))
					.getAsJsonArray("brands").add(obj("brand_id", r.get("brand_id").getAsInt(), "brand_name", str(b, "name"),
							"brand_image", server.img(str(b, "logo")), "class_id", cls - 1));
		}
		return new ArrayList<>(groups.values());
	}

	// 品牌名（逗号分隔）-> 渲染服务器的品牌 id 与行业；不认识的名字不返回
	private Object brandIds(Req req) {
		JsonArray out = new JsonArray();
		for (String name : req.p("brandNameStr", "").split(",")) {
			for (JsonElement e : mine.list("roomBrands")) {
				JsonObject r = e.getAsJsonObject();
				if (str(brand(r), "name").equals(name)) {
					out.add(obj("brandID", r.get("brandID").getAsInt(), "brandName", name,
							"industryID", r.get("industryID").getAsInt(), "industryName", str(r, "industryName")));
				}
			}
		}
		return out;
	}

	// 方案分类：一级（空间、户型、面积、风格）与二级（含“不限”）
	private Object categories() {
		JsonArray parents = new JsonArray(), children = new JsonArray();
		for (JsonElement e : mine.list("roomCategories")) {
			JsonObject c = e.getAsJsonObject();
			parents.add(obj("id", parents.size() + 1, "uuid", str(c, "uuid"), "parentCategory", str(c, "name")));
			for (JsonElement n : c.getAsJsonArray("children")) {
				children.add(obj("id", children.size() + 1, "categoryName", n.getAsString(), "parentUuid", str(c, "uuid")));
			}
		}
		return obj("parents", parents, "children", children);
	}

	// 方案列表：可按 spaceName/houseTypeCName/areaCName/styleCName 筛选（空或“不限”不筛）
	private Object rooms(Req req) {
		JsonArray out = new JsonArray();
		for (JsonElement e : mine.list("rooms")) {
			JsonObject r = e.getAsJsonObject();
			boolean match = true;
			for (String f : FILTERS) {
				String v = req.p(f, "不限");
				match &= v.equals("不限") || v.equals(str(r, f));
			}
			if (match) {
				out.add(obj("uuid", str(r, "uuid"), "spaceName", str(r, "spaceName"), "image", server.img(str(r, "image")),
						"url", server.base() + "/" + FILES + "scene/" + str(r, "fileName"), "fileName", str(r, "fileName"),
						"houseTypeCName", str(r, "houseTypeCName"), "areaCName", str(r, "areaCName"),
						"styleCName", str(r, "styleCName"), "fileSize", String.format("%.1fKB", scene(r).length / 1024.0)));
			}
		}
		return obj("rooms", out);
	}

	// 品牌的产品系列
	private Object series(Req req) throws IOException {
		JsonObject lib = lib(req.p("BrandID", ""));
		JsonArray s = new JsonArray();
		if (lib != null) {
			for (JsonElement e : lib.getAsJsonArray("series")) {
				JsonObject x = e.getAsJsonObject();
				s.add(obj("id", s.size() + 1, "SID", str(x, "SID"), "seriesName", str(x, "seriesName"), "FMD5", md5(libZip(lib, x))));
			}
		}
		return obj("s", s);
	}

	// 一个系列的下载信息与产品；没有该系列时为 "false"
	private Object library(Req req) throws IOException {
		JsonObject lib = lib(req.p("BrandID", ""));
		JsonObject x = lib == null ? null : seriesOf(lib, req.p("SeriseID", ""));
		if (x == null) {
			return "false";
		}
		byte[] zip = libZip(lib, x);
		return obj("SID", str(x, "SID"), "brandID", str(lib, "brandID"), "brandName", str(lib, "brandName"),
				"seriesName", str(x, "seriesName"), "URL", server.base() + "/" + FILES + "lib/" + str(lib, "type") + "/"
						+ str(lib, "brandID") + "/" + str(x, "SID") + ".zip",
				"fileSize", zip.length, "FMD5", md5(zip), "productCount", String.valueOf(x.getAsJsonArray("products").size()),
				"BigSortName", str(lib, "BigSortName"), "ProductList", products(x));
	}

	// 设计案例：按品牌 id
	private Object designs(Req req) {
		JsonArray ds = new JsonArray();
		for (JsonElement e : mine.list("designs")) {
			JsonObject d = e.getAsJsonObject();
			if (str(d, "brandid").equals(req.p("brandid", ""))) {
				ds.add(obj("space", str(d, "space"), "style", str(d, "style"), "Color", str(d, "Color"), "CaseID", str(d, "CaseID"),
						"DesignImage", server.img(str(d, "DesignImage")), "DesignName", str(d, "DesignName"),
						"downPath", server.base() + "/" + FILES + "case/" + str(d, "CaseID") + ".fia"));
			}
		}
		return obj("ds", ds);
	}

	// 样板间清单：该空间第一个样板间的预算与尺寸
	private Object listing(Req req) {
		for (JsonElement e : mine.list("rooms")) {
			JsonObject r = e.getAsJsonObject();
			if (str(r, "spaceName").equals(req.p("type", ""))) {
				return obj("success", "true", "classifyId", str(r, "spaceName"), "data", obj("UUID", str(r, "uuid"),
						"money", str(r, "money"), "length", str(r, "length"), "width", str(r, "width"),
						"setAttr", str(r, "styleCName") + "," + str(r, "areaCName"), "classifyId", str(r, "spaceName")));
			}
		}
		return obj("success", "false");
	}

	// 下载：scene/<fileName>、lib/<type>/<brandID>/<SID>.zip、case/<CaseID>.fia
	private Object file(Req req) throws IOException {
		String[] p = req.path.substring(FILES.length()).split("/");
		if (p[0].equals("scene")) {
			JsonObject r = server.data.find("mine", "rooms", "fileName", p[1]);
			if (r != null) {
				return scene(r);
			}
		}
		if (p[0].equals("lib") && p.length == 4) {
			JsonObject lib = lib(p[2]);
			JsonObject x = lib == null ? null : seriesOf(lib, p[3].replace(".zip", ""));
			if (x != null) {
				return libZip(lib, x);
			}
		}
		JsonObject d = server.data.find("mine", "designs", "CaseID", p[p.length - 1].replace(".fia", ""));
		if (d == null) {
			throw new java.io.FileNotFoundException(req.path);
		}
		// 案例模板：该案例自己的产品（贴到墙、地面）
		JsonObject fia = obj("CaseID", str(d, "CaseID"), "DesignName", str(d, "DesignName"), "space", str(d, "space"),
				"style", str(d, "style"), "Color", str(d, "Color"), "brandID", str(d, "brandid"), "products", products(d));
		return GSON.toJson(fia).getBytes(StandardCharsets.UTF_8);
	}

	/** 样板间文件：含 scene.json 的 zip */
	private static byte[] scene(JsonObject room) {
		Map<String, byte[]> entries = new LinkedHashMap<>();
		entries.put("scene.json", GSON.toJson(room).getBytes(StandardCharsets.UTF_8));
		return zip(entries);
	}

	/** 产品库文件：products.json 和每个产品一张贴图 */
	private byte[] libZip(JsonObject lib, JsonObject series) throws IOException {
		Map<String, byte[]> entries = new LinkedHashMap<>();
		JsonArray products = products(series);
		entries.put("products.json", GSON.toJson(products).getBytes(StandardCharsets.UTF_8));
		for (JsonElement p : products) {
			String code = str(p.getAsJsonObject(), "ProductCode");
			BufferedImage im = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
			int rgb = code.hashCode() & 0xFFFFFF;
			for (int k = 0; k < 256; k++) {
				im.setRGB(k % 16, k / 16, (k / 16 + k % 16) % 8 == 0 ? rgb >> 1 & 0x7F7F7F : rgb);
			}
			entries.put(code + ".png", ShopServer.png(im));
		}
		return zip(entries);
	}

	/** 系列或案例的产品：catalog 里有该型号的取其规格、风格 */
	private JsonArray products(JsonObject holder) {
		JsonArray out = new JsonArray();
		for (JsonElement m : holder.getAsJsonArray("products")) {
			String model = m.getAsString();
			JsonObject extra = mine.set().getAsJsonObject("libProducts").getAsJsonObject(model);
			JsonObject p = server.data.find("catalog", "products", "model", model);
			String spec = p == null ? str(extra, "spec") : str(p.getAsJsonObject("conditions"), "规格");
			String style = p == null ? str(extra, "style") : str(p.getAsJsonObject("conditions"), "风格");
			String[] size = (spec.replaceAll("[^0-9.×]", "") + "×0").split("×");
			out.add(obj("ProductID", model, "ProductName", model, "ProductCode", model, "ProductRule", spec,
					"width", size[0], "height", size[1], "AppSpace", str(extra, "space"), "AppStyle", style,
					"Back", "0", "Type", "1", "specification", spec, "incision", "0"));
		}
		return out;
	}

	/** 样板间品牌：自带名称与 logo 的，或 catalog 里的品牌 */
	private JsonObject brand(JsonObject r) {
		return r.has("name") ? r : server.data.find("catalog", "brands", "id", r.get("brand_id").getAsInt());
	}

	private JsonObject lib(String brandId) {
		return server.data.find("mine", "libraries", "brandID", brandId);
	}

	private static JsonObject seriesOf(JsonObject lib, String sid) {
		return ShopData.find(lib.getAsJsonArray("series"), "SID", sid);
	}

	private static byte[] zip(Map<String, byte[]> entries) {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		try (ZipOutputStream zo = new ZipOutputStream(bo)) {
			for (Map.Entry<String, byte[]> e : entries.entrySet()) {
				ZipEntry z = new ZipEntry(e.getKey());
				z.setTime(1735689600000L);
				zo.putNextEntry(z);
				zo.write(e.getValue());
				zo.closeEntry();
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return bo.toByteArray();
	}

	private static String md5(byte[] b) {
		try {
			StringBuilder s = new StringBuilder();
			for (byte x : MessageDigest.getInstance("MD5").digest(b)) {
				s.append(String.format("%02x", x));
			}
			return s.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
