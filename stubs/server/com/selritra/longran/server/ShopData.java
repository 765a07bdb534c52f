// Stand-in shop server's data: the data set in stubs/server/data (one JSON file per area, read once)
// and the state the app changes while the server runs.
package com.selritra.longran.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ShopData {

	private final Map<String, JsonObject> sets = new ConcurrentHashMap<>();
	/** Verification codes the server "sent", by phone number or e-mail address. */
	public final Map<String, String> codes = new ConcurrentHashMap<>();

	/** The data file stubs/server/data/NAME.json. */
	public JsonObject set(String name) {
		return sets.computeIfAbsent(name, n -> {
			try {
				File f = new File("stubs/server/data", n + ".json");
				return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8))
						.getAsJsonObject();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		});
	}

	/** A list of the data set, e.g. list("catalog", "products"). */
	public JsonArray list(String set, String name) {
		return set(set).getAsJsonArray(name);
	}

	/** The first item of a list of the data set whose field equals the value (compared as text), or null. */
	public JsonObject find(String set, String name, String field, Object value) {
		return find(list(set, name), field, value);
	}

	static JsonObject find(JsonArray list, String field, Object value) {
		for (JsonElement e : list) {
			JsonElement f = e.getAsJsonObject().get(field);
			if (f != null && !f.isJsonNull() && f.getAsString().equals(String.valueOf(value))) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** Makes a code, keeps it for the address and prints it, as an SMS or e-mail would bring it. */
	public void sendCode(String address) {
		String code = String.valueOf(100000 + (int) (Math.random() * 900000));
		codes.put(address, code);
		System.out.println("[shop server] verification code for " + address + ": " + code);
	}
}
