/*
 * Requests H5 jump data from two endpoints. loadJumpUrl maps the reply into H5Result and
 * loadJumpConnection maps it into Result; both use VolleyRequest.newGsonRequest and report to
 * OnH5Listener. Success needs a non-null code equal to 0. Otherwise onError gets the server
 * message, or the text "null", along with the url derived from the endpoint. The class keeps no
 * state between calls.
 */
package com.selritra.longran.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selritra.longran.model.H5Model;
import com.selritra.longran.model.bean.H5Result;
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.presenter.listener.OnH5Listener;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.net.VolleyRequest;

import org.json.JSONObject;

public class H5ModelImpl implements H5Model {
    /**
     * Hands the H5Result bean whole to onSuccess, so reading any field inside it is up to the
     * listener.
     */
    @Override
    public void loadJumpUrl(JSONObject params, final OnH5Listener listener) {
        // Kept final so the anonymous listeners can capture it. It only labels errors, while the
        // request uses the literal address.
        final String url = PublicUtils.substring("https://www.shop.example/shop-web/app/jumptoweb");
        VolleyRequest.newGsonRequest(
                "https://www.shop.example/shop-web/app/jumptoweb",
                params,
                H5Result.class,
                new Response.Listener<H5Result>() {
                    @Override
                    public void onResponse(H5Result result) {
                        if (result != null) {
                            // The null check comes first because the code is boxed. Code 0 unboxes
                            // cleanly, and a null code with a message falls to the message branch.
                            if (result.getCode() != null && result.getCode() == 0) {
                                listener.onSuccess(result);
                            } else if (result.getMessage() != null) {
                                listener.onError(result.getMessage(), url);
                            } else {
                                listener.onError("null", url);
                            }
                        } else {
                            listener.onError("null", url);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onError(error.toString(), url);
                    }
                }
        );
    }

    /**
     * Same flow as loadJumpUrl, but only the generic Result comes back, and it is passed whole to
     * onSuccess.
     */
    @Override
    public void loadJumpConnection(JSONObject params, final OnH5Listener listener) {
        final String url = PublicUtils.substring("https://www.shop.example/shop-web/app/jumpconnnection");
        VolleyRequest.newGsonRequest(
                "https://www.shop.example/shop-web/app/jumpconnnection",
                params,
                Result.class,
                new Response.Listener<Result>() {
                    @Override
                    public void onResponse(Result result) {
                        if (result != null) {
                            if (result.getCode() != null && result.getCode() == 0) {
                                // A non-zero code with a null message, or a null body, is reported
                                // as the literal "null".
                                listener.onSuccess(result);
                            } else if (result.getMessage() != null) {
                                listener.onError(result.getMessage(), url);
                            } else {
                                listener.onError("null", url);
                            }
                        } else {
                            listener.onError("null", url);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Volley failures skip every code check and report error.toString() with
                        // url.
                        listener.onError(error.toString(), url);
                    }
                }
        );
    }
}
