/*
 * Queries union detail and cash records and reports each reply to an OnUniteListener. Both methods
 * derive a url value with PublicUtils.substring and send the JSON body to the literal endpoint
 * address with a Gson target class. They pass either the whole parsed object to onSuccess or an
 * error text with the url value to onError. The class keeps no fields, so the two calls are
 * independent.
 */
package com.selritra.longran.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selritra.longran.model.UniteModel;
import com.selritra.longran.model.bean.UniteCash;
import com.selritra.longran.model.bean.UniteDetail;
import com.selritra.longran.presenter.listener.OnUniteListener;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.net.VolleyRequest;

import org.json.JSONObject;

/**
 * Union detail and cash queries. They follow the same reply rule as the cart calls. A code of
 * exactly 0 succeeds, and otherwise the message goes to onError. A non-zero code without a message
 * is reported as "null".
 */
public class UniteModelImpl implements UniteModel{

    /**
     * Parses the reply as UniteDetail and passes it whole to onSuccess on a code of 0.
     */
    @Override
    public void loadUniteDetail(JSONObject jsonObject, final OnUniteListener listener) {
        final String url = PublicUtils.substring("https://www.shop.example/shop-web/app/queryuniondetails");
        VolleyRequest.newInstance().newGsonRequest("https://www.shop.example/shop-web/app/queryuniondetails", jsonObject, UniteDetail.class, new Response.Listener<UniteDetail>() {
            @Override
            public void onResponse(UniteDetail uniteDetail) {
                if (uniteDetail != null){
                    // The null test guards the unboxing in the == 0 comparison; a reply with no
                    // code field but with a message therefore ends in onError with that message.
                    if (uniteDetail.getCode() != null && uniteDetail.getCode() == 0){
                        listener.onSuccess(uniteDetail);
                    }else if (uniteDetail.getMessage() != null){
                        listener.onError(uniteDetail.getMessage(), url);
                    }else {
                        listener.onError("null", url);
                    }
                }else {
                    // A null parsed reply also yields the string "null", the same text as a failed
                    // code without a message.
                    listener.onError("null", url);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                listener.onError(volleyError.toString(), url);
            }
        });
    }

    /**
     * Same flow as loadUniteDetail, with UniteCash as the parsed type and its own endpoint.
     */
    @Override
    public void loadUniteCash(JSONObject jsonObject, final OnUniteListener listener) {
        final String url = PublicUtils.substring("https://www.shop.example/shop-web/app/querycashdetails");
        VolleyRequest.newInstance().newGsonRequest("https://www.shop.example/shop-web/app/querycashdetails", jsonObject, UniteCash.class, new Response.Listener<UniteCash>() {
            @Override
            public void onResponse(UniteCash uniteCash) {
                if (uniteCash != null){
                    if (uniteCash.getCode() != null && uniteCash.getCode() == 0){
                        listener.onSuccess(uniteCash);
                    }else if (uniteCash.getMessage() != null){
                        listener.onError(uniteCash.getMessage(), url);
                    }else {
                        listener.onError("null", url);
                    }
                }else {
                    listener.onError("null", url);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                listener.onError(volleyError.toString(), url);
            }
        });
    }
}
