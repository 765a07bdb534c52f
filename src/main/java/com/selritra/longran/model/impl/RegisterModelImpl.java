/*
 * Sends registration, account-check, message-code and password-reset requests and reports each
 * outcome to an OnRegisterListener. On success it forwards only the server's message text with the
 * url tag, never the parsed Result. Every method treats code 0 as success except checkPhone, which
 * accepts code 1.
 */
package com.selritra.longran.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selritra.longran.model.RegisterModel;
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.presenter.listener.OnRegisterListener;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.net.VolleyRequest;

import org.json.JSONObject;

public class RegisterModelImpl implements RegisterModel {
	@Override
	public void doRegister(JSONObject params,final OnRegisterListener listener) {
		// The url tag passed to the listener comes from PublicUtils.substring, while the request
		// uses the full literal address on the next line.
		final String url=PublicUtils.substring("https://api.example/shop-web/app/register");
		VolleyRequest.newGsonRequest("https://api.example/shop-web/app/register", params, Result.class, new Response.Listener<Result>() {

			@Override
			public void onResponse(Result result) {
				if (result!=null) {
					if (result.getCode()!=null&&result.getCode()==0) {
						// getMessage() can be null on success and is passed on unchanged; only the
						// error branches replace a missing message with "null".
						listener.onSuccess(result.getMessage(), url);
					}else {
						if (result.getMessage()!=null) {
							listener.onError(result.getMessage(),url);
						}else {
							listener.onError("null", url);
						}
					}
				}else {
					listener.onError("null", url);
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Volley failures give the VolleyError text, so the listener sees a class name and
				// message rather than server text.
				listener.onError(error.toString(), url);
			}
		});
	}

	@Override
	public void checkPhone(JSONObject params, final OnRegisterListener listener) {
		final String url=PublicUtils.substring("https://api.example/shop-web/app/isaccountexists");
		VolleyRequest.newGsonRequest("https://api.example/shop-web/app/isaccountexists", params, Result.class, new Response.Listener<Result>() {

			@Override
			public void onResponse(Result result) {
				if (result!=null) {
					// Here code 1 is the only success value, so a reply with code 0 takes the
					// error branch like any other code.
					if (result.getCode()!=null&&result.getCode()==1) {
						listener.onSuccess(result.getMessage(), url);
					}else {
						if (result.getMessage()!=null) {
							listener.onError(result.getMessage(),url);
						}
					}
				}else {
					listener.onError("null", url);
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				listener.onError(error.toString(), url);
			}
		});
	}

	@Override
	public void loadMessageVcode(JSONObject params, final OnRegisterListener listener) {
		final String url=PublicUtils.substring("https://api.example/shop-web/app/mesvcode");
		VolleyRequest.newGsonRequest("https://api.example/shop-web/app/mesvcode", params, Result.class, new Response.Listener<Result>() {

			@Override
			public void onResponse(Result result) {
				if (result!=null) {
					if (result.getCode()!=null&&result.getCode()==0) {
						// Success forwards the server message, not a code or the Result, so any
						// value the caller needs must be in that text.
						listener.onSuccess(result.getMessage(), url);
					}else {
						if (result.getMessage()!=null) {
							listener.onError(result.getMessage(),url);
						}else {
							listener.onError("null", url);
						}
					}
				}else {
					listener.onError("null", url);
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				listener.onError(error.toString(), url);
			}
		});
	}

	@Override
	public void forgetPwd(JSONObject params, final OnRegisterListener listener) {
		final String url=PublicUtils.substring("https://api.example/shop-web/app/forgetpwd");
		VolleyRequest.newGsonRequest("https://api.example/shop-web/app/forgetpwd", params, Result.class, new Response.Listener<Result>() {

			@Override
			public void onResponse(Result result) {
				if (result!=null) {
					if (result.getCode()!=null&&result.getCode()==0) {
						// Same rules as doRegister: code 0 passes the possibly null message to
						// onSuccess.
						listener.onSuccess(result.getMessage(), url);
					}else {
						if (result.getMessage()!=null) {
							listener.onError(result.getMessage(),url);
						}else {
							listener.onError("null", url);
						}
					}
				}else {
					listener.onError("null", url);
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				listener.onError(error.toString(), url);
			}
		});
	}

}
