/*
 * Two coupon requests: one loads brand coupons into BrandCoupon, and the other posts to a second
 * endpoint whose reply is only the generic Result. Both go through VolleyRequest.newGsonRequest
 * and report to OnCouponListener. A reply counts as success only when its boxed code is non-null
 * and 0, and every failure carries the url derived from the endpoint. There are no fields, so the
 * two calls share nothing and either may come first.
 */
package com.selritra.longran.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selritra.longran.model.CouponModel;
import com.selritra.longran.model.bean.BrandCoupon;
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.presenter.listener.OnCouponListener;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.net.VolleyRequest;

import org.json.JSONObject;

public class CouponModelImpl implements CouponModel {
    /**
     * Loads brand coupons into BrandCoupon. A non-zero code with a null message is reported as
     * "null".
     */
    @Override
    public void loadBrandCoupon(JSONObject params, final OnCouponListener listener) {
        // The literal address, not url, is what the request uses; url appears only in the onError
        // calls.
        final String url = PublicUtils.substring("https://www.shop.example/shop-web/app/querybrandcoupons");
        VolleyRequest.newGsonRequest(
                "https://www.shop.example/shop-web/app/querybrandcoupons",
                params,
                BrandCoupon.class,
                new Response.Listener<BrandCoupon>() {
                    @Override
                    public void onResponse(BrandCoupon coupon) {
                        if (coupon != null) {
                            // Worked case: code 0 gives onSuccess(coupon), and code 4 with message
                            // "none left" gives onError("none left", url).
                            if (coupon.getCode() != null && coupon.getCode() == 0) {
                                listener.onSuccess(coupon);
                            } else if (coupon.getMessage() != null) {
                                listener.onError(coupon.getMessage(), url);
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
     * Maps the reply into Result and, on code 0, passes that Result whole to onSuccess, so reading
     * its message is up to the listener.
     */
    @Override
    public void getBrandCoupon(JSONObject params, final OnCouponListener listener) {
        final String url = PublicUtils.substring("https://www.shop.example/shop-web/app/receivebrandcoupons");
        VolleyRequest.newGsonRequest(
                "https://www.shop.example/shop-web/app/receivebrandcoupons",
                params,
                Result.class,
                new Response.Listener<Result>() {
                    @Override
                    public void onResponse(Result result) {
                        if (result != null) {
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
                        // Transport or parse errors bypass the code checks and report
                        // error.toString(), which is the exception's class name and message.
                        listener.onError(error.toString(), url);
                    }
                }
        );
    }
}
