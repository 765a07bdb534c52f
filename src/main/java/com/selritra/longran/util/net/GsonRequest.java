/*
 * Sends a Volley request whose body is an optional JSON object or array serialized to a string,
 * and turns the response into T with a shared Gson. Constructors that take a method set either
 * mClass or mTypeToken; those without a method delegate to them with POST. parseNetworkResponse
 * decodes the bytes with the response charset, logs the URL and body, and deserializes through
 * mTypeToken when present, else through mClass, attaching Volley cache headers to the result.
 */
package com.selritra.longran.util.net;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selritra.longran.util.L;
import com.selritra.longran.util.PublicUtils;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONObject;

public class GsonRequest<T> extends JsonRequest<T> {

	/**
	 * One static Gson serves every request; Gson instances are thread-safe, so parsing on Volley's
	 * worker threads can share it.
	 */
	private static Gson mGson = new Gson();
	/**
	 * Each constructor sets only one of mClass and mTypeToken; parseNetworkResponse uses mClass
	 * whenever mTypeToken is null.
	 */
	private Class<T> mClass;
	private TypeToken<T> mTypeToken;
	/**
	 * Kept only for the log line in parseNetworkResponse.
	 */
	private String url;

	public GsonRequest(int method, String url, JSONObject jsonParams,
			Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
		// A null jsonParams sends no body.
		super(method, url, (jsonParams == null) ? null
				: NBSJSONObjectInstrumentation.toString(jsonParams), listener,
				errorListener);
		mClass = clazz;
		this.url = url;
	}

	public GsonRequest(int method, String url,JSONArray jsonParams,
			Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
		// A JSONArray body is sent as its string form, and a null array sends no body.
		super(method, url,  (jsonParams == null) ? null
				: NBSJSONArrayInstrumentation.toString(jsonParams), listener,
				errorListener);
		mClass = clazz;
		this.url = url;
	}

	/**
	 * Sends no body, for requests that carry no JSON parameters.
	 */
	public GsonRequest(int method, String url, Class<T> clazz,
			Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(method, url, null, listener, errorListener);
		mClass = clazz;
		this.url = url;
	}

	/**
	 * A TypeToken target lets generic results such as a List of some entity keep their element
	 * type, which a plain Class cannot carry.
	 */
	public GsonRequest(int method, String url, JSONObject jsonParams,
			TypeToken<T> typeToken, Response.Listener<T> listener,
			Response.ErrorListener errorListener) {
		super(method, url, (jsonParams == null) ? null
				: NBSJSONObjectInstrumentation.toString(jsonParams), listener,
				errorListener);
		mTypeToken = typeToken;
		this.url = url;
	}

	public GsonRequest(int method, String url, TypeToken<T> typeToken,
			Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(method, url, null, listener, errorListener);
		mTypeToken = typeToken;
		this.url = url;
	}

	/**
	 * Defaults to POST even when jsonParams is null.
	 */
	public GsonRequest(String url, JSONObject jsonParams, Class<T> clazz,
			Response.Listener<T> listener, Response.ErrorListener errorListener) {
		this(Method.POST, url, jsonParams, clazz, listener, errorListener);
	}
	
	public GsonRequest(String url, JSONArray jsonParams, Class<T> clazz,
			Response.Listener<T> listener, Response.ErrorListener errorListener) {
		this(Method.POST, url, jsonParams, clazz, listener, errorListener);
	}

	public GsonRequest(String url, Class<T> clazz, Response.Listener<T> listener,
			Response.ErrorListener errorListener) {
		this(Method.POST, url, clazz, listener, errorListener);
	}

	public GsonRequest(String url, JSONObject jsonParams, TypeToken<T> typeToken,
			Response.Listener<T> listener, Response.ErrorListener errorListener) {
		this(Method.POST, url, jsonParams, typeToken, listener, errorListener);
	}

	public GsonRequest(String url, TypeToken<T> typeToken,
			Response.Listener<T> listener, Response.ErrorListener errorListener) {
		this(Method.POST, url, typeToken, listener, errorListener);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		try {
			// The charset comes from the Content-Type header; Volley's HttpHeaderParser falls back
			// to ISO-8859-1 when none is given.
			String json = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
			L.d("JSON", "-----url----->" + PublicUtils.substring(url)
					+ "-----JSON----->" + json);
			// Chooses the Class path when no TypeToken was given.
			if (mTypeToken == null) {
				// parseCacheHeaders lets Volley cache the result according to the server's
				// headers.
				return Response.success(NBSGsonInstrumentation.fromJson(mGson, json, mClass),
						HttpHeaderParser.parseCacheHeaders(response));
			} else {
				// fromJson with a Type returns an untyped result, hence the unchecked cast covered
				// by the annotation on this method.
				return (Response<T>) Response.success(NBSGsonInstrumentation.fromJson(mGson, json, mTypeToken.getType()),
						HttpHeaderParser.parseCacheHeaders(response));
			}
		} catch (UnsupportedEncodingException e) {
			// Only an unsupported charset becomes a ParseError here; exceptions that Gson throws
			// on malformed JSON are not caught in this method.
			return Response.error(new ParseError(e));
		}
	}
}
