/*
 * Sends customer order requests to fixed server endpoints and reports each outcome through an
 * OnOrderListener. Each method posts the caller's JSON params through VolleyRequest, naming the
 * bean the reply is parsed into. A reply counts as successful only when its code is non-null and
 * equal to 0. Query methods pass the parsed bean to onSuccess, while cancel, remove and confirm
 * pass the server's message text and the url string instead. Failed replies, null replies and
 * transport errors all end in onError with a message and the url string.
 */
package com.selritra.longran.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selritra.longran.model.OrderModel;
import com.selritra.longran.model.bean.Order;
import com.selritra.longran.model.bean.OrderDetails;
import com.selritra.longran.model.bean.OrderNum;
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.model.bean.Tracing;
import com.selritra.longran.model.bean.Transfer;
import com.selritra.longran.presenter.listener.OnOrderListener;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.net.VolleyRequest;

import org.json.JSONObject;

/**
 * Has no fields, so nothing is kept between calls and each method stands alone.
 */
public class OrderModelImpl implements OrderModel {

	@Override
	public void loadOrder(JSONObject params, final OnOrderListener listener) {
		// The derived string goes only to the listener. The request uses the literal address on
		// the next line, so both must change together.
		final String url = PublicUtils.substring("https://www.store.example/shop-web/app/customerorderlist");
		VolleyRequest.newInstance().newGsonRequest("https://www.store.example/shop-web/app/customerorderlist", params, Order.class,
				new Response.Listener<Order>() {
					@Override
					public void onResponse(Order model) {
						if (model != null) {
							// Example: a reply with code 0 delivers the Order bean. A reply with
							// code 2 sends its message text to onError, or "null" if it has no
							// message.
							if (model.getCode() != null && model.getCode() == 0) {
								listener.onSuccess(model);
							} else {
								if (model.getMessage() != null) {
									listener.onError(model.getMessage(), url);
								} else {
									listener.onError("null", url);
								}
							}
						} else {
							listener.onError("null", url);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Volley transport failures land here, and their toString() text is
						// reported with the url string.
						listener.onError(error.toString(), url);
					}
				});
	}

	@Override
	public void loadOrderDetail(JSONObject params, final OnOrderListener listener) {
		// Order details come from their own endpoint and are parsed into OrderDetails.
		final String url = PublicUtils.substring("https://www.store.example/shop-web/app/customerorderdetails");
		VolleyRequest.newInstance().newGsonRequest("https://www.store.example/shop-web/app/customerorderdetails", params, OrderDetails.class,
				new Response.Listener<OrderDetails>() {
					@Override
					public void onResponse(OrderDetails model) {
						if (model != null) {
							if (model.getCode() != null && model.getCode() == 0) {
								listener.onSuccess(model);
							} else {
								if (model.getMessage() != null) {
									listener.onError(model.getMessage(), url);
								} else {
									listener.onError("null", url);
								}
							}
						} else {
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
	public void cancelOrder(JSONObject params, final OnOrderListener listener) {
		final String url = PublicUtils.substring("https://www.store.example/shop-web/app/customercancelorder");
		// State-changing order actions parse into the shared Result bean, reading only its code
		// and message.
		VolleyRequest.newInstance().newGsonRequest("https://www.store.example/shop-web/app/customercancelorder", params, Result.class,
				new Response.Listener<Result>() {
					@Override
					public void onResponse(Result model) {
						if (model != null) {
							if (model.getCode() != null && model.getCode() == 0) {
								// On success the listener receives the reply's message text rather
								// than the Result. No "null" substitution is made here, so a
								// successful reply without a message passes null.
								listener.onSuccess(model.getMessage(), url);
							} else {
								if (model.getMessage() != null) {
									listener.onError(model.getMessage(), url);
								} else {
									listener.onError("null", url);
								}
							}
						} else {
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
	public void removeOrder(JSONObject params, final OnOrderListener listener) {
		// Deleting an order follows the same pattern as cancelOrder: message text and url string
		// on success.
		final String url = PublicUtils.substring("https://www.store.example/shop-web/app/customerdeleteorder");
		VolleyRequest.newInstance().newGsonRequest("https://www.store.example/shop-web/app/customerdeleteorder", params, Result.class,
				new Response.Listener<Result>() {
					@Override
					public void onResponse(Result model) {
						if (model != null) {
							if (model.getCode() != null && model.getCode() == 0) {
								listener.onSuccess(model.getMessage(), url);
							} else {
								if (model.getMessage() != null) {
									listener.onError(model.getMessage(), url);
								} else {
									listener.onError("null", url);
								}
							}
						} else {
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
	public void confirmOrder(JSONObject params, final OnOrderListener listener) {
		// Confirming receipt of goods also reports the server's message text on success.
		final String url = PublicUtils.substring("https://www.store.example/shop-web/app/customerconfirmgoods");
		VolleyRequest.newInstance().newGsonRequest("https://www.store.example/shop-web/app/customerconfirmgoods", params, Result.class,
				new Response.Listener<Result>() {
					@Override
					public void onResponse(Result model) {
						if (model != null) {
							if (model.getCode() != null && model.getCode() == 0) {
								listener.onSuccess(model.getMessage(), url);
							} else {
								if (model.getMessage() != null) {
									listener.onError(model.getMessage(), url);
								} else {
									listener.onError("null", url);
								}
							}
						} else {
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
	public void loadTracing(JSONObject params, final OnOrderListener listener) {
		final String url = PublicUtils.substring("https://www.store.example/shop-web/app/customerordertracing");
		// Tracing data for an order is parsed into Tracing and delivered whole on success.
		VolleyRequest.newInstance().newGsonRequest("https://www.store.example/shop-web/app/customerordertracing", params, Tracing.class,
				new Response.Listener<Tracing>() {
					@Override
					public void onResponse(Tracing model) {
						if (model != null) {
							if (model.getCode() != null && model.getCode() == 0) {
								listener.onSuccess(model);
							} else {
								if (model.getMessage() != null) {
									listener.onError(model.getMessage(), url);
								} else {
									listener.onError("null", url);
								}
							}
						} else {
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
	public void loadTransfer(JSONObject params, final OnOrderListener listener) {
		final String url = PublicUtils.substring("https://www.store.example/shop-web/app/customerorderproductsdetails");
		// This endpoint returns the order's product details, which are parsed into Transfer.
		VolleyRequest.newInstance().newGsonRequest("https://www.store.example/shop-web/app/customerorderproductsdetails", params, Transfer.class,
				new Response.Listener<Transfer>() {
					@Override
					public void onResponse(Transfer model) {
						if (model != null) {
							if (model.getCode() != null && model.getCode() == 0) {
								listener.onSuccess(model);
							} else {
								if (model.getMessage() != null) {
									listener.onError(model.getMessage(), url);
								} else {
									listener.onError("null", url);
								}
							}
						} else {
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
	public void loadOrderNum(JSONObject params, final OnOrderListener listener) {
		final String url = PublicUtils.substring("https://www.store.example/shop-web/app/customerorderstatenum");
		// Per-state order counts come back as an OrderNum bean, which is passed to onSuccess when
		// the code is 0.
		VolleyRequest.newInstance().newGsonRequest("https://www.store.example/shop-web/app/customerorderstatenum", params, OrderNum.class,
				new Response.Listener<OrderNum>() {
					@Override
					public void onResponse(OrderNum model) {
						if (model != null) {
							if (model.getCode() != null && model.getCode() == 0) {
								listener.onSuccess(model);
							} else {
								if (model.getMessage() != null) {
									listener.onError(model.getMessage(), url);
								} else {
									listener.onError("null", url);
								}
							}
						} else {
							listener.onError("null", url);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A transport error reports its toString() text, the same as in every
						// other method here.
						listener.onError(error.toString(), url);
					}
				});
	}
}
