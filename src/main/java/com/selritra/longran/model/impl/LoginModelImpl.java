/*
 * Sends three login-screen requests (image verification code, device information save and the
 * login itself) through VolleyRequest.newGsonRequest, with the caller's JSONObject as the body,
 * and reports back only through the OnLoginListener it is given. Each method returns once the
 * request is built, and the result comes later in one of two callbacks. A reply whose code is 0
 * goes to onSuccess; anything else goes to onError, paired with a url string that
 * PublicUtils.substring derived from the endpoint. The class has no fields, so the three calls
 * share no state and need no fixed order.
 */
package com.selritra.longran.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selritra.longran.model.LoginModel;
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.model.bean.User;
import com.selritra.longran.model.bean.Vcode;
import com.selritra.longran.presenter.listener.OnLoginListener;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.net.VolleyRequest;

import org.json.JSONObject;

public class LoginModelImpl implements LoginModel {

	@Override
	public void loadImageVcode(JSONObject jo, final OnLoginListener listener) {
		// The string handed back with errors comes from PublicUtils.substring, while the request
		// itself goes to the full literal address on the next line, so a changed endpoint must be
		// edited in both places.
		final String url = PublicUtils.substring("https://shop.example/shop-web/app/imgverificationcode");
		VolleyRequest.newGsonRequest("https://shop.example/shop-web/app/imgverificationcode", jo, Vcode.class, new Response.Listener<Vcode>() {

			@Override
			public void onResponse(Vcode vcode) {
				if (vcode != null) {
					// getCode() can be null, so it is checked before == 0 unboxes it. A reply with
					// a non-zero code and no message is reported as "null".
					if (vcode.getCode() != null && vcode.getCode() == 0) {
						// The whole Vcode bean is passed on, so the listener reads whatever it
						// needs from it.
						listener.onSuccess(vcode);
					}else if(vcode.getMessage() != null){
						listener.onError(vcode.getMessage(),url);
					}else{
						listener.onError("null", url);
					}
				}else{
					listener.onError("null",url);
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// A failure that Volley reports as a VolleyError reaches the same onError as a
				// server-side failure, so the listener can tell them apart only by the text, which
				// here is Throwable's class name plus any detail message.
				listener.onError(error.toString(),url);
			}
		});

	}

	@Override
	public void saveInformation(JSONObject jo, final OnLoginListener listener) {
		final String url = PublicUtils.substring("https://shop.example/shop-web/app/saveuserequipmentinfo");
		VolleyRequest.newGsonRequest("https://shop.example/shop-web/app/saveuserequipmentinfo", jo, Result.class, new Response.Listener<Result>() {

			@Override
			public void onResponse(Result result) {
				if (result != null) {
					if (result.getCode() != null && result.getCode() == 0) {
						// Unlike the other two calls, success here hands over only the message
						// text, not the Result object, and a code-0 reply with no message passes
						// null.
						listener.onSuccess(result.getMessage());
					}else if(result.getMessage() != null){
						listener.onError(result.getMessage(),url);
					}else{
						listener.onError("null", url);
					}
				}else{
					listener.onError("null",url);
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				listener.onError(error.toString(),url);
			}
		});
	}

	@Override
	public void doLogin(JSONObject jo, final OnLoginListener listener) {
		final String url = PublicUtils.substring("https://shop.example/shop-web/app/login");
		VolleyRequest.newGsonRequest("https://shop.example/shop-web/app/login", jo, User.class, new Response.Listener<User>() {

			@Override
			public void onResponse(User user) {
				if (user != null) {
					if (user.getCode() != null && user.getCode() == 0) {
						// The User bean goes to onSuccess whole, including its code and message
						// fields.
						listener.onSuccess(user);
					}else if(user.getMessage() != null){
						listener.onError(user.getMessage(),url);
					}else{
						listener.onError("null", url);
					}
				}else{
					listener.onError("null",url);
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				listener.onError(error.toString(),url);
			}
		});
	}
}
