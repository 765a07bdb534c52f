/*
 * Drives six server calls for messages: listing messages, clearing them, reading and updating a
 * receive setting, changing a message's state and fetching an unread figure. Each call builds one
 * VolleyRequest.newGsonRequest from the caller's JSONObject and returns, and the reply arrives
 * later on the OnMessageListener passed in. What onSuccess receives differs by call: a whole bean,
 * just the message text, the text and url together, or nothing at all. The class has no fields, so
 * the calls share nothing and may be issued in any order.
 */
package com.selritra.longran.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selritra.longran.model.MessageModel;
import com.selritra.longran.model.bean.Message;
import com.selritra.longran.model.bean.MessageState;
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.presenter.listener.OnMessageListener;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.net.VolleyRequest;

import org.json.JSONObject;

/**
 * These endpoints report to OnMessageListener under the same rules as the other models. Code 0 is
 * success, and a null reply gives the text "null". Volley errors give error.toString(). A non-zero
 * code with no message is reported as "null".
 */
public class MessageModelImpl implements MessageModel {

	@Override
	public void loadMessage(JSONObject jo, final OnMessageListener listener) {
		// The url is derived once here and reused in every error call, so a change to the endpoint
		// has to be made both here and in the request address on the next line.
		final String url = PublicUtils.substring("https://shop.example/shop-web/app/qureymessage");
		VolleyRequest.newGsonRequest("https://shop.example/shop-web/app/qureymessage", jo, Message.class, new Response.Listener<Message>() {

			@Override
			public void onResponse(Message msg) {
				if (msg != null) {
					if (msg.getCode() != null && msg.getCode() == 0) {
						// The Message bean is passed on whole, so the listener receives every
						// field the reply was read into.
						listener.onSuccess(msg);
					}else if(msg.getMessage() != null){
						listener.onError(msg.getMessage(),url);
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
	public void clearMessage(JSONObject jo, final OnMessageListener listener) {
		final String url = PublicUtils.substring("https://shop.example/shop-web/app/clearmessage");
		VolleyRequest.newGsonRequest("https://shop.example/shop-web/app/clearmessage", jo, Result.class, new Response.Listener<Result>() {

			@Override
			public void onResponse(Result result) {
				if (result != null) {
					if (result.getCode() != null && result.getCode() == 0) {
						// Success passes only the server's message text, which is null if a code-0
						// reply carries no message.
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
	public void loadOnState(JSONObject jo, final OnMessageListener listener) {
		final String url = PublicUtils.substring("https://shop.example/shop-web/app/queryreceivemessage");
		VolleyRequest.newGsonRequest("https://shop.example/shop-web/app/queryreceivemessage", jo, MessageState.class, new Response.Listener<MessageState>() {

			@Override
			public void onResponse(MessageState state) {
				if (state != null) {
					if (state.getCode() != null && state.getCode() == 0) {
						// The MessageState bean is passed on whole, as in loadMessage.
						listener.onSuccess(state);
					}else if(state.getMessage() != null){
						listener.onError(state.getMessage(),url);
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
	public void updateOnState(JSONObject jo, final OnMessageListener listener) {
		final String url = PublicUtils.substring("https://shop.example/shop-web/app/updatereceivemessage");
		VolleyRequest.newGsonRequest("https://shop.example/shop-web/app/updatereceivemessage", jo, Result.class, new Response.Listener<Result>() {

			@Override
			public void onResponse(Result result) {
				if (result != null) {
					if (result.getCode() != null && result.getCode() == 0) {
						// This success call takes no arguments, so the reply's message is dropped
						// on success and used only on failure.
						listener.onSuccess();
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
	public void modifyMsgState(JSONObject jo, final OnMessageListener listener) {
		final String url = PublicUtils.substring("https://shop.example/shop-web/app/updatemessagestate");
		VolleyRequest.newGsonRequest("https://shop.example/shop-web/app/updatemessagestate", jo, Result.class, new Response.Listener<Result>() {

			@Override
			public void onResponse(Result result) {
				if (result != null) {
					if (result.getCode() != null && result.getCode() == 0) {
						// Here success gets both the message text and the url, and this is the
						// only method in this class whose success call carries the url.
						listener.onSuccess(result.getMessage(),url);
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
	public void getMessageNum(JSONObject jo, final OnMessageListener listener) {
		final String url = PublicUtils.substring("https://shop.example/shop-web/app/queryunreadmessage");
		VolleyRequest.newGsonRequest("https://shop.example/shop-web/app/queryunreadmessage", jo, Result.class, new Response.Listener<Result>() {

			@Override
			public void onResponse(Result result) {
				if (result != null) {
					if (result.getCode() != null && result.getCode() == 0) {
						// The whole Result is handed on, unlike in clearMessage, which passes only
						// its message, so any field the reply holds beyond code and message
						// reaches the listener only through this call.
						listener.onSuccess(result);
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
				// Volley failures end here with Throwable's text form: the class name, followed by
				// the detail message when one exists.
				listener.onError(error.toString(),url);
			}
		});
	}

}
