// Stand-in for the NetworkBench APM agent's NBSGsonInstrumentation: plain gson.fromJson.
package com.networkbench.agent.impl.instrumentation;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class NBSGsonInstrumentation {
	public static <T> T fromJson(Gson gson, String json, Class<T> cls) {
		return gson.fromJson(json, cls);
	}

	public static <T> T fromJson(Gson gson, String json, Type type) {
		return gson.fromJson(json, type);
	}
}
