/*
 * Fetches several kinds of brand information from a remote shop service and hands each outcome to
 * an OnBrandInfoListener. Every method follows one path: build a fixed endpoint string, derive a
 * second value from it with PublicUtils.substring, send the caller's JSON params through
 * VolleyRequest, then sort the typed reply into success or error. A reply counts as success only
 * when it is non-null and its code is exactly 0. A non-zero or missing code, a null reply and a
 * failure reported by Volley all go to onError. The class keeps no fields, so calls share no state
 * and may be made in any order.
 */
package com.selritra.longran.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selritra.longran.model.BrandInfoModel;
import com.selritra.longran.model.bean.BrandInfoFirstAttrs;
import com.selritra.longran.model.bean.BrandInfoResult;
import com.selritra.longran.model.bean.BrandInfoSecondAttrs;
import com.selritra.longran.presenter.listener.OnBrandInfoListener;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.net.VolleyRequest;

import org.json.JSONObject;

/**
 * Stateless implementation of BrandInfoModel; each call builds its own request and callback pair,
 * and the callbacks capture only the listener and the derived url value.
 */
public class BrandInfoModelImpl implements BrandInfoModel {

    /**
     * Requests the brand detail record and reports it as a BrandInfoResult. Nothing is returned;
     * the caller learns the outcome only through the listener's onSuccess or onError calls made
     * from the callbacks below.
     */
    @Override
    public void loadBrandDetail(JSONObject params, final OnBrandInfoListener listener) {
        // The full endpoint string is what goes to the request; only the derived value on the next
        // line travels to the listener.
        final String BRAND_DETAIL = "https://www.shop.example/shop-web/app/querybranddetails";
        // Computed once before the request is built, so both callbacks capture the same final
        // value and every listener call from this request carries it as its second argument.
        final String url = PublicUtils.substring(BRAND_DETAIL);
        // params is passed through unchanged, and the class argument fixes the type that
        // onResponse receives.
        VolleyRequest.newInstance().newGsonRequest(
                BRAND_DETAIL,
                params,
                BrandInfoResult.class,
                new Response.Listener<BrandInfoResult>() {
                    @Override
                    public void onResponse(BrandInfoResult result) {
                        // A null reply is reported as an error instead of being dereferenced.
                        if (result!=null){
                            // The null check comes first because getCode is compared with null, so
                            // it returns a boxed number, and unboxing a null for the == 0 test
                            // would throw a NullPointerException inside the callback. Code 0
                            // succeeds, code 5 goes to the error branch, and a missing code also
                            // goes to the error branch.
                            if (result.getCode()!=null&&result.getCode()==0){
                                listener.onSuccess(result,url);
                            }else {
                                // Prefers the server's own message; when it is absent, the literal
                                // text "null" is sent instead, so this branch never hands onError
                                // a null message.
                                if (result.getMessage()!=null){
                                    listener.onError(result.getMessage(),url);
                                }else {
                                    listener.onError("null", url);
                                }
                            }
                        }else {
                            // Uses the same literal "null" text as a missing message, so the
                            // listener cannot tell a null reply from a failed reply that had no
                            // message.
                            listener.onError("null",url);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Failures that Volley reports instead of a reply land here; Throwable's
                        // toString gives the error's class name plus its message when one is set,
                        // and that text is what the listener receives.
                        listener.onError(error.toString(),url);
                    }
                }
        );
    }

    /**
     * Requests the enterprise development data, with the same BrandInfoResult type and the same
     * success and error rules as loadBrandDetail; only the endpoint differs.
     */
    @Override
    public void loadBrandDevelopment(JSONObject params, final OnBrandInfoListener listener) {
        final String BRAND_DEVELOPMENT ="https://www.shop.example/shop-web/app/queryenterprisedevelopment";
        final String url = PublicUtils.substring(BRAND_DEVELOPMENT);
        VolleyRequest.newInstance().newGsonRequest(
                BRAND_DEVELOPMENT,
                params,
                BrandInfoResult.class,
                new Response.Listener<BrandInfoResult>() {
                    @Override
                    public void onResponse(BrandInfoResult result) {
                        if (result!=null){
                            if (result.getCode()!=null&&result.getCode()==0){
                                listener.onSuccess(result,url);
                            }else {
                                if (result.getMessage()!=null){
                                    listener.onError(result.getMessage(),url);
                                }else {
                                    listener.onError("null", url);
                                }
                            }
                        }else {
                            listener.onError("null",url);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onError(error.toString(),url);
                    }
                }
        );
    }

    /**
     * Requests enterprise honors; unlike the two methods above, the reply is typed as
     * BrandInfoFirstAttrs, so onSuccess(result, url) receives that type here.
     */
    @Override
    public void loadBrandHonor(JSONObject params, final OnBrandInfoListener listener) {
        final String BRAND_HONOR = "https://www.shop.example/shop-web/app/queryenterprisehonor";
        final String url = PublicUtils.substring(BRAND_HONOR);
        VolleyRequest.newInstance().newGsonRequest(
                BRAND_HONOR,
                params,
                BrandInfoFirstAttrs.class,
                new Response.Listener<BrandInfoFirstAttrs>() {
                    @Override
                    public void onResponse(BrandInfoFirstAttrs result) {
                        if (result!=null){
                            // Same rule as the other methods: only a present code equal to 0
                            // counts as success.
                            if (result.getCode()!=null&&result.getCode()==0){
                                listener.onSuccess(result,url);
                            }else {
                                if (result.getMessage()!=null){
                                    listener.onError(result.getMessage(),url);
                                }else {
                                    listener.onError("null", url);
                                }
                            }
                        }else {
                            listener.onError("null",url);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onError(error.toString(),url);
                    }
                }
        );
    }

    /**
     * Requests enterprise cases, also typed as BrandInfoFirstAttrs, with the same success, error
     * and "null" fallback rules as loadBrandHonor.
     */
    @Override
    public void loadBrandCase(JSONObject params, final OnBrandInfoListener listener) {
        final String BRAND_CASE ="https://www.shop.example/shop-web/app/queryenterprisecase";
        final String url = PublicUtils.substring(BRAND_CASE);
        VolleyRequest.newInstance().newGsonRequest(
                BRAND_CASE,
                params,
                BrandInfoFirstAttrs.class,
                new Response.Listener<BrandInfoFirstAttrs>() {
                    @Override
                    public void onResponse(BrandInfoFirstAttrs result) {
                        if (result!=null){
                            if (result.getCode()!=null&&result.getCode()==0){
                                listener.onSuccess(result,url);
                            }else {
                                if (result.getMessage()!=null){
                                    listener.onError(result.getMessage(),url);
                                }else {
                                    listener.onError("null", url);
                                }
                            }
                        }else {
                            listener.onError("null",url);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onError(error.toString(),url);
                    }
                }
        );
    }

    /**
     * Requests the enterprise shop-mien data as BrandInfoFirstAttrs, through the same branches as
     * loadBrandCase.
     */
    @Override
    public void loadBrandShopMien(JSONObject params, final OnBrandInfoListener listener) {
        final String BRAND_SHOP_MIEN = "https://www.shop.example/shop-web/app/queryenterprisemien";
        final String url = PublicUtils.substring(BRAND_SHOP_MIEN);
        VolleyRequest.newInstance().newGsonRequest(
                BRAND_SHOP_MIEN,
                params,
                BrandInfoFirstAttrs.class,
                new Response.Listener<BrandInfoFirstAttrs>() {
                    @Override
                    public void onResponse(BrandInfoFirstAttrs result) {
                        if (result!=null){
                            if (result.getCode()!=null&&result.getCode()==0){
                                listener.onSuccess(result,url);
                            }else {
                                if (result.getMessage()!=null){
                                    listener.onError(result.getMessage(),url);
                                }else {
                                    listener.onError("null", url);
                                }
                            }
                        }else {
                            listener.onError("null",url);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onError(error.toString(),url);
                    }
                }
        );
    }

    /**
     * Requests the second set of enterprise attributes, typed as BrandInfoSecondAttrs.
     */
    @Override
    public void loadSecondProperty(JSONObject params, final OnBrandInfoListener listener) {
        final String BRAND_INFO_SECOND_PROPERTY = "https://www.shop.example/shop-web/app/queryenterprisetwo";
        final String url = PublicUtils.substring(BRAND_INFO_SECOND_PROPERTY);
        VolleyRequest.newInstance().newGsonRequest(
                BRAND_INFO_SECOND_PROPERTY,
                params,
                BrandInfoSecondAttrs.class,
                new Response.Listener<BrandInfoSecondAttrs>() {
                    @Override
                    public void onResponse(BrandInfoSecondAttrs result) {
                        if (result!=null){
                            if (result.getCode()!=null&&result.getCode()==0){
                                // Unlike every other success branch in this class, onSuccess is
                                // called with the result alone, without the url value; the error
                                // branches below still pass it.
                                listener.onSuccess(result);
                            }else {
                                if (result.getMessage()!=null){
                                    listener.onError(result.getMessage(),url);
                                }else {
                                    listener.onError("null", url);
                                }
                            }
                        }else {
                            listener.onError("null",url);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The url value is passed on this error path too, so all error calls from
                        // this method have the same shape as in the other methods.
                        listener.onError(error.toString(),url);
                    }
                }
        );
    }
}
