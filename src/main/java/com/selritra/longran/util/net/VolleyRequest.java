/*
 * Keeps one process-wide Volley RequestQueue, built lazily with a disk cache in the app cache
 * folder "volley" and a HurlStack network, and started as soon as it is created. The two
 * newGsonRequest overloads differ only in whether the body is a JSON object or array. Each
 * resolves url through UrlTools.serverUrl and queues a GsonRequest with the caller's listeners.
 */
package com.selritra.longran.util.net;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.selritra.longran.base.BaseApplication;
import com.selritra.longran.util.UrlTools;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;

/**
 * 全局 Volley 请求队列：参数作为 JSON 正文 POST，返回用 Gson 解析成 clazz
 */
public class VolleyRequest {

	private static VolleyRequest volleyRequest;
	private static RequestQueue mQueue;

	public static VolleyRequest newInstance() {
		if (volleyRequest == null) {
			volleyRequest = new VolleyRequest();
		}
		return volleyRequest;
	}

	private static RequestQueue getQueue() {
		if (mQueue == null) {
			// 与 Volley.newRequestQueue 相同的队列, 但不经过它对旧 HttpClient 的引用
			mQueue = new RequestQueue(new DiskBasedCache(new File(BaseApplication.getContext().getCacheDir(), "volley")),
					new BasicNetwork(new HurlStack()));
			// Without start() the cache and network dispatcher threads never run, so queued
			// requests would never be sent.
			mQueue.start();
		}
		return mQueue;
	}

	public static <T> void newGsonRequest(String url, JSONObject params, Class<T> clazz,
			Response.Listener<T> listener, Response.ErrorListener errorListener) {
		getQueue().add(new GsonRequest<T>(UrlTools.serverUrl(url), params, clazz, listener, errorListener));
	}

	public static <T> void newGsonRequest(String url, JSONArray params, Class<T> clazz,
			Response.Listener<T> listener, Response.ErrorListener errorListener) {
		getQueue().add(new GsonRequest<T>(UrlTools.serverUrl(url), params, clazz, listener, errorListener));
	}
}
