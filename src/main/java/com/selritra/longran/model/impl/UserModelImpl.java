/*
 * Queries four endpoints whose replies parse into Coupon, RedBag, Cash and CollectArticle, and
 * reports each to an OnUserListener. Each method derives a url value with PublicUtils.substring
 * and sends the JSON body to the literal endpoint address. A non-null reply whose code is exactly
 * 0 goes whole to onSuccess. One with another or missing code goes to onError with its message, or
 * with the string "null" when there is none, as does a null reply. Volley failures reach onError
 * as the error's toString(). No fields are kept, so the calls are independent.
 */
package com.selritra.longran.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selritra.longran.model.UserModel;
import com.selritra.longran.model.bean.Cash;
import com.selritra.longran.model.bean.CollectArticle;
import com.selritra.longran.model.bean.Coupon;
import com.selritra.longran.model.bean.RedBag;
import com.selritra.longran.presenter.listener.OnUserListener;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.net.VolleyRequest;

import org.json.JSONObject;

public class UserModelImpl implements UserModel{
    /**
     * Passes the whole parsed Coupon to onSuccess; the url value travels only with errors.
     */
    @Override
    public void loadCoupon(JSONObject jsonObject, final OnUserListener listener) {
        // Final so the callbacks can capture it; it is the value reported to onError, while the
        // request uses the literal address on the next line.
        final String url = PublicUtils.substring("https://www.shop.example/shop-web/app/querycoupons");
        VolleyRequest.newInstance().newGsonRequest("https://www.shop.example/shop-web/app/querycoupons", jsonObject, Coupon.class, new Response.Listener<Coupon>() {
            @Override
            public void onResponse(Coupon coupon) {
                if (coupon != null){
                    // Checking for null first keeps a reply without a code from unboxing null and
                    // throwing; such a reply falls to the message branch. Example: {"code":2} with
                    // no message gives onError("null", url).
                    if (coupon.getCode() != null && coupon.getCode() == 0){
                        listener.onSuccess(coupon);
                    }else if (coupon.getMessage() != null){
                        listener.onError(coupon.getMessage(), url);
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

    /**
     * Same flow with RedBag as the parsed type.
     */
    @Override
    public void loadRedBag(JSONObject jsonObject, final OnUserListener listener) {
        final String url = PublicUtils.substring("https://www.shop.example/shop-web/app/queryredbag");
        VolleyRequest.newInstance().newGsonRequest("https://www.shop.example/shop-web/app/queryredbag", jsonObject, RedBag.class, new Response.Listener<RedBag>() {
            @Override
            public void onResponse(RedBag redBag) {
                if (redBag != null){
                    if (redBag.getCode() != null && redBag.getCode() == 0){
                        listener.onSuccess(redBag);
                    }else if (redBag.getMessage() != null){
                        listener.onError(redBag.getMessage(), url);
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

    /**
     * Same flow with Cash as the parsed type and the querycash endpoint.
     */
    @Override
    public void loadCash(JSONObject jsonObject, final OnUserListener listener) {
        final String url = PublicUtils.substring("https://www.shop.example/shop-web/app/querycash");
        VolleyRequest.newInstance().newGsonRequest("https://www.shop.example/shop-web/app/querycash", jsonObject, Cash.class, new Response.Listener<Cash>() {
            @Override
            public void onResponse(Cash cash) {
                if (cash != null){
                    if (cash.getCode() != null && cash.getCode() == 0){
                        listener.onSuccess(cash);
                    }else if (cash.getMessage() != null){
                        listener.onError(cash.getMessage(), url);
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

    /**
     * Same flow with CollectArticle as the parsed type; the last branch below reports a null reply
     * as "null".
     */
    @Override
    public void loadCollectArticle(JSONObject jsonObject, final OnUserListener listener) {
        final String url = PublicUtils.substring("https://www.shop.example/shop-web/app/queryarticlecollection");
        VolleyRequest.newInstance().newGsonRequest("https://www.shop.example/shop-web/app/queryarticlecollection", jsonObject, CollectArticle.class, new Response.Listener<CollectArticle>() {
            @Override
            public void onResponse(CollectArticle article) {
                if (article != null){
                    if (article.getCode() != null && article.getCode() == 0){
                        listener.onSuccess(article);
                    }else if (article.getMessage() != null){
                        listener.onError(article.getMessage(), url);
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
                // For a Throwable, toString() gives the error class name plus its message when
                // present, and that is the whole error text the listener sees.
                listener.onError(volleyError.toString(), url);
            }
        });
    }
}
