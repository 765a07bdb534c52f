/*
 * Sends the five seckill requests and reports each outcome to an OnSeckillListener. Each method
 * posts the caller's JSON to one fixed endpoint through VolleyRequest, which parses the reply into
 * a bean class and calls back. Only a present code equal to 0 reaches onSuccess. A null body, a
 * missing or nonzero code, or a VolleyError all end in onError with a text and the url. There are
 * no fields, so the methods share no state and can be called in any order.
 */
package com.selritra.longran.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selritra.longran.model.SeckillModel;
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.model.bean.SeckillNote;
import com.selritra.longran.model.bean.SeckillProduct;
import com.selritra.longran.model.bean.SeckillTime;
import com.selritra.longran.presenter.listener.OnSeckillListener;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.net.VolleyRequest;

import org.json.JSONObject;

/**
 * Has no fields. Each method builds anonymous callback objects that capture listener and url,
 * which is why both are declared final.
 */
public class SeckillModelImpl implements SeckillModel {

    @Override
    public void loadSeckillTime(JSONObject json, final OnSeckillListener listener) {
        // url is the result of PublicUtils.substring on the endpoint address and is used only as
        // the argument handed to the listener. The request itself goes to the full literal on the
        // next line, so changing the endpoint means editing both strings.
        final String url = PublicUtils.substring("https://www.shop.example/shop-web/app/getpromotiontime");
        // The reply is parsed into SeckillTime. Volley then calls either the Response.Listener
        // with the parsed body or the ErrorListener with a VolleyError.
        VolleyRequest.newInstance().newGsonRequest(
                "https://www.shop.example/shop-web/app/getpromotiontime", json, SeckillTime.class,
                new Response.Listener<SeckillTime>() {
                    @Override
                    public void onResponse(SeckillTime seckillTime) {
                        // A null body skips the code check entirely and is reported as the literal
                        // text "null" together with the url.
                        if (seckillTime != null) {
                            // The null test has to come first, because getCode() returns a boxed
                            // value and comparing null with 0 would unbox it and throw
                            // NullPointerException inside the callback. For example, code 0 takes
                            // the success branch, while code 3 or an absent code falls to the else
                            // branch.
                            if (seckillTime.getCode() != null && seckillTime.getCode() == 0
                                    ) {
                                // Time slots are delivered as the bean alone, with no url.
                                listener.onSuccess(seckillTime);
                            } else {
                                String error = seckillTime.getMessage();
                                // When the code is nonzero and the message is null, the error is
                                // reported as the literal text "null".
                                if (error != null) {
                                    listener.onError(error, url);
                                } else {
                                    listener.onError("null", url);
                                }
                            }
                        } else {
                            listener.onError("null",url);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Transport failures pass VolleyError.toString(), so the text carries the
                        // error's class name and any message, for example for a timeout.
                        listener.onError(error.toString(),url);
                    }
                }
        );
    }

    @Override
    public void loadSeckillProduct(JSONObject json, final OnSeckillListener listener) {
        // Same pairing as loadSeckillTime: the listener receives the substring result, while the
        // request uses the full address literal.
        final String url = PublicUtils.substring("https://www.shop.example/shop-web/app/queryplatformpromotionproductforpage");
        VolleyRequest.newInstance().newGsonRequest(
                "https://www.shop.example/shop-web/app/queryplatformpromotionproductforpage", json, SeckillProduct.class,
                new Response.Listener<SeckillProduct>() {
                    @Override
                    public void onResponse(SeckillProduct seckillProduct) {
                        if (seckillProduct != null) {
                            // Worked case: {code:0} gives onSuccess(seckillProduct),
                            // {code:1,message:"x"} gives onError("x", url), and a body with no
                            // code gives onError with its message or "null".
                            if (seckillProduct.getCode() != null && seckillProduct.getCode() == 0
                                    ) {
                                listener.onSuccess(seckillProduct);
                            } else {
                                String error = seckillProduct.getMessage();
                                if (error != null) {
                                    listener.onError(error, url);
                                } else {
                                    listener.onError("null", url);
                                }
                            }
                        } else {
                            listener.onError("null",url);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onError(error.toString(),url);
                    }
                }
        );
    }

    @Override
    public void loadSeckillNote(JSONObject json, final OnSeckillListener listener) {
        // As in the other methods, url is only passed back to the listener and is not used to send
        // the request.
        final String url = PublicUtils.substring("https://www.shop.example/shop-web/app/getpromotioncustomernoteproducts");
        VolleyRequest.newInstance().newGsonRequest(
                "https://www.shop.example/shop-web/app/getpromotioncustomernoteproducts", json, SeckillNote.class,
                new Response.Listener<SeckillNote>() {
                    @Override
                    public void onResponse(SeckillNote seckillNote) {
                        if (seckillNote != null) {
                            if (seckillNote.getCode() != null && seckillNote.getCode() == 0
                                    ) {
                                // Uses the single-argument onSuccess overload, so the listener
                                // gets the SeckillNote without the url.
                                listener.onSuccess(seckillNote);
                            } else {
                                String error = seckillNote.getMessage();
                                if (error != null) {
                                    listener.onError(error, url);
                                } else {
                                    listener.onError("null", url);
                                }
                            }
                        } else {
                            listener.onError("null",url);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onError(error.toString(),url);
                    }
                }
        );
    }

    @Override
    public void addSeckillNote(JSONObject json, final OnSeckillListener listener) {
        // addSeckillNote and cancelSeckillNote both reply with a plain Result and call the same
        // onSuccess(Result, String) overload. The url is the only argument that differs between
        // the two outcomes.
        final String url = PublicUtils.substring("https://www.shop.example/shop-web/app/addpromotioncustomernote");
        VolleyRequest.newInstance().newGsonRequest(
                "https://www.shop.example/shop-web/app/addpromotioncustomernote", json, Result.class,
                new Response.Listener<Result>() {
                    @Override
                    public void onResponse(Result result) {
                        if (result != null) {
                            if (result.getCode() != null && result.getCode() == 0
                                    ) {
                                // Passes the url alongside the Result, unlike the three load
                                // methods above.
                                listener.onSuccess(result,url);
                            } else {
                                String error = result.getMessage();
                                if (error != null) {
                                    listener.onError(error, url);
                                } else {
                                    listener.onError("null", url);
                                }
                            }
                        } else {
                            listener.onError("null",url);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onError(error.toString(),url);
                    }
                }
        );
    }

    @Override
    public void cancelSeckillNote(JSONObject json, final OnSeckillListener listener) {
        // Built from the removal endpoint, so this url is what the listener sees for a cancelled
        // note on both the success and error paths.
        final String url = PublicUtils.substring("https://www.shop.example/shop-web/app/removepromotioncustomernote");
        VolleyRequest.newInstance().newGsonRequest(
                "https://www.shop.example/shop-web/app/removepromotioncustomernote", json, Result.class,
                new Response.Listener<Result>() {
                    @Override
                    public void onResponse(Result result) {
                        if (result != null) {
                            if (result.getCode() != null && result.getCode() == 0
                                    ) {
                                // Same overload as addSeckillNote; only the url value differs.
                                listener.onSuccess(result,url);
                            } else {
                                String error = result.getMessage();
                                if (error != null) {
                                    listener.onError(error, url);
                                } else {
                                    listener.onError("null", url);
                                }
                            }
                        } else {
                            listener.onError("null",url);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A VolleyError is reported with this method's url, the same as every
                        // other failure path here.
                        listener.onError(error.toString(),url);
                    }
                }
        );
    }
}
