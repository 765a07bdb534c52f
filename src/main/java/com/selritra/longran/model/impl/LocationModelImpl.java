/*
 * Two service-region requests. loadRegion maps its reply into Location, and checkRegion posts to a
 * second endpoint and maps into Result. Both go through VolleyRequest.newGsonRequest and report to
 * OnLocationListener. Success needs a non-null code of 0, and failures carry the server message or
 * "null" plus the url derived from the endpoint. No state is kept between calls.
 */
package com.selritra.longran.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selritra.longran.model.LocationModel;
import com.selritra.longran.model.bean.Location;
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.presenter.listener.OnLocationListener;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.net.VolleyRequest;

import org.json.JSONObject;

public class LocationModelImpl implements LocationModel {
    /**
     * On success the whole Location bean is handed to onSuccess.
     */
    @Override
    public void loadRegion(JSONObject params, final OnLocationListener listener) {
        final String url = PublicUtils.substring("https://www.shop.example/shop-web/app/selectserviceregion");
        VolleyRequest.newGsonRequest(
                "https://www.shop.example/shop-web/app/selectserviceregion",
                params,
                Location.class,
                new Response.Listener<Location>() {
                    @Override
                    public void onResponse(Location location) {
                        if (location != null) {
                            // Example: code 0 gives onSuccess(location), code 9 with message "out
                            // of range" gives onError("out of range", url), and a null bean gives
                            // onError("null", url).
                            if(location.getCode() != null && location.getCode() == 0) {
                                listener.onSuccess(location);
                            } else if (location.getMessage() != null){
                                listener.onError(location.getMessage(), url);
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
     * Reports only text: the Result bean itself never reaches the listener.
     */
    @Override
    public void checkRegion(JSONObject params, final OnLocationListener listener) {
        final String url = PublicUtils.substring("https://www.shop.example/shop-web/app/inregion");
        VolleyRequest.newGsonRequest(
                "https://www.shop.example/shop-web/app/inregion",
                params,
                Result.class,
                new Response.Listener<Result>() {
                    @Override
                    public void onResponse(Result result) {
                        if (result != null) {
                            if(result.getCode() != null && result.getCode() == 0) {
                                // On code 0 the listener gets the message string, not the bean, so
                                // code 0 with message "ok" gives onSuccess("ok"). If the server
                                // sent code 0 without a message, onSuccess is called with null.
                                listener.onSuccess(result.getMessage());
                            } else if(result.getMessage() != null) {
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
                        // Transport or parse failures skip the code check and report
                        // error.toString(), the exception class name and message, with url.
                        listener.onError(error.toString(), url);
                    }
                }
        );
    }
}
