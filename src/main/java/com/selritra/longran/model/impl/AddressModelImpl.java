/*
 * Runs five address requests (load one, load the list, add, remove, update), each sending the
 * caller's JSONObject through VolleyRequest.newGsonRequest and reporting back to one
 * OnAddressListener. Every method takes the same path: build a url string with
 * PublicUtils.substring, send the request, then sort the reply into success or error. A reply
 * counts as success only when it is non-null and its code is exactly 0; otherwise the server
 * message, the literal text "null" or the VolleyError text goes to onError together with url. No
 * state is kept between calls, so the methods can run in any order.
 */
package com.selritra.longran.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selritra.longran.model.AddressModel;
import com.selritra.longran.model.bean.Address;
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.model.bean.SingleAddress;
import com.selritra.longran.presenter.listener.OnAddressListener;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.net.VolleyRequest;

import org.json.JSONObject;

public class AddressModelImpl implements AddressModel {

    /**
     * Requests one address; on success the SingleAddress itself goes to the one-argument
     * onSuccess, without url.
     */
    @Override
    public void loadSingleAddress(final JSONObject jsonObject, final OnAddressListener listener) {
        // url is only handed to the listener; the request below goes to the literal address, not
        // to url, so changing one does not change the other.
        final String url = PublicUtils.substring("https://www.shop.example/shop-web/app/queryoneaddressbyid");
        VolleyRequest.newGsonRequest("https://www.shop.example/shop-web/app/queryoneaddressbyid", jsonObject, SingleAddress.class,
                new Response.Listener<SingleAddress>() {
                    @Override
                    public void onResponse(SingleAddress address) {
                        if (address != null) {
                            // The null test must come first: getCode() returns an Integer and == 0
                            // unboxes it, which would throw on null. Example: code 0 leads to
                            // onSuccess; code 5 with message "x" leads to onError("x", url); code
                            // 5 or null with no message leads to onError("null", url).
                            if (address.getCode() != null && address.getCode() == 0) {
                                listener.onSuccess(address);
                            } else if (address.getMessage() != null) {
                                listener.onError(address.getMessage(), url);
                            } else {
                                // Passes the four-letter text "null", not a null reference.
                                listener.onError("null", url);
                            }
                        } else {
                            listener.onError("null", url);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Transport and HTTP failures arrive here instead of onResponse, and are
                        // reported by the VolleyError's toString text.
                        listener.onError(error.toString(), url);
                    }
                });
    }

    /**
     * Same flow as loadSingleAddress, but the reply is delivered as Address and passed to
     * onSuccess unchanged.
     */
    @Override
    public void loadAddressList(final JSONObject jsonObject, final OnAddressListener listener) {
        final String url = PublicUtils.substring("https://www.shop.example/shop-web/app/queryaddresslist");
        VolleyRequest.newGsonRequest("https://www.shop.example/shop-web/app/queryaddresslist", jsonObject, Address.class,
                new Response.Listener<Address>() {
                    @Override
                    public void onResponse(Address address) {
                        if (address != null) {
                            if (address.getCode() != null && address.getCode() == 0) {
                                listener.onSuccess(address);
                            } else if (address.getMessage() != null) {
                                listener.onError(address.getMessage(), url);
                            } else {
                                listener.onError("null", url);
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

    /**
     * Add, remove and update all take the reply as Result and call the two-argument
     * onSuccess(result, url); since the three share that type, url is the value that differs
     * between them.
     */
    @Override
    public void addAddress(final JSONObject jsonObject, final OnAddressListener listener) {
        final String url = PublicUtils.substring("https://www.shop.example/shop-web/app/addaddress");
        VolleyRequest.newGsonRequest("https://www.shop.example/shop-web/app/addaddress", jsonObject, Result.class,
                new Response.Listener<Result>() {
                    @Override
                    public void onResponse(Result result) {
                        if (result != null) {
                            if (result.getCode() != null && result.getCode() == 0) {
                                listener.onSuccess(result, url);
                            } else if (result.getMessage() != null) {
                                listener.onError(result.getMessage(), url);
                            } else {
                                listener.onError("null", url);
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

    /**
     * Same flow as addAddress with only the endpoint changed, so the success test and the error
     * texts are identical.
     */
    @Override
    public void removeAddress(final JSONObject jsonObject, final OnAddressListener listener) {
        final String url = PublicUtils.substring("https://www.shop.example/shop-web/app/removeaddress");
        VolleyRequest.newGsonRequest("https://www.shop.example/shop-web/app/removeaddress", jsonObject, Result.class,
                new Response.Listener<Result>() {
                    @Override
                    public void onResponse(Result result) {
                        if (result != null) {
                            if (result.getCode() != null && result.getCode() == 0) {
                                listener.onSuccess(result, url);
                            } else if (result.getMessage() != null) {
                                listener.onError(result.getMessage(), url);
                            } else {
                                listener.onError("null", url);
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

    /**
     * Same flow as addAddress and removeAddress; code 0 is again the only value that reaches
     * onSuccess.
     */
    @Override
    public void updateAddress(final JSONObject jsonObject, final OnAddressListener listener) {
        final String url = PublicUtils.substring("https://www.shop.example/shop-web/app/modifyaddress");
        VolleyRequest.newGsonRequest("https://www.shop.example/shop-web/app/modifyaddress", jsonObject, Result.class,
                new Response.Listener<Result>() {
                    @Override
                    public void onResponse(Result result) {
                        if (result != null) {
                            if (result.getCode() != null && result.getCode() == 0) {
                                listener.onSuccess(result, url);
                            } else if (result.getMessage() != null) {
                                listener.onError(result.getMessage(), url);
                            } else {
                                listener.onError("null", url);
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
}
