/*
 * Loads brand-page data from a remote shop service and sends brand actions (focusBrand,
 * unFocusBrand, getCoupon), reporting each outcome to an OnBrandListener. Every method builds a
 * fixed endpoint string, derives a second value from it with PublicUtils.substring, sends the
 * caller's JSON params through VolleyRequest, and checks the typed reply. A reply succeeds only
 * when it is non-null and its code is exactly 0; any other reply, or a failure reported by Volley,
 * goes to onError(message, url). Success is reported in two shapes: the three methods that read a
 * plain Result call onSuccess(result, url), and the other nine call onSuccess with the typed bean
 * alone. No fields are kept, so calls share no state and need no order.
 */
package com.selritra.longran.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selritra.longran.model.BrandModel;
import com.selritra.longran.model.bean.BrandCoupon;
import com.selritra.longran.model.bean.BrandEarnest;
import com.selritra.longran.model.bean.BrandFilter;
import com.selritra.longran.model.bean.BrandHead;
import com.selritra.longran.model.bean.BrandIndex;
import com.selritra.longran.model.bean.BrandNew;
import com.selritra.longran.model.bean.BrandProduct;
import com.selritra.longran.model.bean.BrandPromotion;
import com.selritra.longran.model.bean.BrandRedBag;
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.presenter.listener.OnBrandListener;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.net.VolleyRequest;

import org.json.JSONObject;

/**
 * Stateless implementation of BrandModel; each method makes its own request and captures only the
 * listener and its own url value in the callbacks.
 */
public class BrandModelImpl implements BrandModel {

    /**
     * Requests the brand main-page data as a BrandIndex. The method returns at once with nothing;
     * the caller hears back only through one listener call from the callbacks below.
     */
    @Override
    public void loadBrandIndex(JSONObject params, final OnBrandListener listener) {
        // The full endpoint string is the request target; only the derived value below is handed
        // to the listener.
        final String BRAND_INDEX_URL = "https://www.shop.example/shop-web/app/querybrandmain";
        // Derived once and declared final so both anonymous callbacks can capture it, giving every
        // listener call from this request the same second argument.
        final String url = PublicUtils.substring(BRAND_INDEX_URL);
        // The class argument fixes the type onResponse receives; here it is BrandIndex.
        VolleyRequest.newInstance().newGsonRequest(
                BRAND_INDEX_URL,
                params,
                BrandIndex.class,
                new Response.Listener<BrandIndex>() {
                    @Override
                    public void onResponse(BrandIndex brandIndex) {
                        // A null reply goes to the error branch instead of being dereferenced.
                        if (brandIndex!=null){
                            // The null check must come first: getCode is compared with null, so it
                            // returns a boxed number, and testing a null against 0 would unbox it
                            // and throw a NullPointerException. Code 0 reaches onSuccess, while
                            // code 1 or a missing code reaches the error branch.
                            if (brandIndex.getCode()!=null&&brandIndex.getCode()==0){
                                // This success call carries only the bean; the url value is passed
                                // only on the error paths of this method.
                                listener.onSuccess(brandIndex);
                            }else {
                                // Falls back to the literal text "null" when the server sends no
                                // message, so onError never gets a null message from this branch.
                                if (brandIndex.getMessage()!=null){
                                    listener.onError(brandIndex.getMessage(),url);
                                }else {
                                    listener.onError("null", url);
                                }
                            }
                        }else {
                            // Uses the same "null" text as a missing message, so the listener
                            // cannot tell a null reply from a failed reply without a message.
                            listener.onError("null",url);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Receives failures that Volley reports in place of a reply; the listener
                        // gets Throwable's toString, which is the error's class name plus its
                        // message when one is set.
                        listener.onError(error.toString(),url);
                    }
                }

        );
    }

    /**
     * Requests the brand header data as a BrandHead, with the same success and error rules as
     * loadBrandIndex and a success call that carries only the bean.
     */
    @Override
    public void loadBrandHead(JSONObject params, final OnBrandListener listener) {
        final String BRAND_HEAD_URL = "https://www.shop.example/shop-web/app/querybrandhead";

        // Derived before the request so the callbacks can capture it; it goes only to the onError
        // calls here.
        final String url = PublicUtils.substring(BRAND_HEAD_URL);
        VolleyRequest.newInstance().newGsonRequest(
                BRAND_HEAD_URL,
                params,
                BrandHead.class,
                new Response.Listener<BrandHead>() {
                    @Override
                    public void onResponse(BrandHead brandHead) {
                        if (brandHead!=null){
                            if (brandHead.getCode()!=null&&brandHead.getCode()==0){
                                listener.onSuccess(brandHead);
                            }else {
                                if (brandHead.getMessage()!=null){
                                    listener.onError(brandHead.getMessage(),url);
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
     * Sends the focus action for a brand. The reply is a plain Result, so the success call also
     * carries the url value.
     */
    @Override
    public void focusBrand(JSONObject params, final OnBrandListener listener) {
        final String BRAND_FOCUS_URL = "https://www.shop.example/shop-web/app/collectbrand";
        final String url = PublicUtils.substring(BRAND_FOCUS_URL);
        VolleyRequest.newInstance().newGsonRequest(
                BRAND_FOCUS_URL,
                params,
                Result.class,
                new Response.Listener<Result>() {
                    @Override
                    public void onResponse(Result result) {
                        if (result!=null){
                            if (result.getCode()!=null&&result.getCode()==0){
                                // One of the three success calls in this class that pass the url
                                // value along with the result.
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
     * Sends the cancel-focus action; it mirrors focusBrand in reply type, checks and the
     * two-argument success call.
     */
    @Override
    public void unFocusBrand(JSONObject params, final OnBrandListener listener) {
        final String BRAND_CANCEL_FOCUS_URL = "https://www.shop.example/shop-web/app/cancelcollectbrand";
        final String url = PublicUtils.substring(BRAND_CANCEL_FOCUS_URL);
        VolleyRequest.newInstance().newGsonRequest(
                BRAND_CANCEL_FOCUS_URL,
                params,
                Result.class,
                new Response.Listener<Result>() {
                    @Override
                    public void onResponse(Result result) {
                        if (result!=null){
                            if (result.getCode()!=null&&result.getCode()==0){
                                // Code 0 is the only success; any other code reports the server
                                // message, or "null" when none is sent.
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
     * Requests the brand's product list as a BrandProduct; success passes only the bean.
     */
    @Override
    public void loadBrandProduct(JSONObject params, final OnBrandListener listener) {
        final String BRAND_PRODUCT_URL ="https://www.shop.example/shop-web/app/querybrandallproducts";
        final String url = PublicUtils.substring(BRAND_PRODUCT_URL);
        VolleyRequest.newInstance().newGsonRequest(
                BRAND_PRODUCT_URL,
                params,
                BrandProduct.class,
                new Response.Listener<BrandProduct>() {
                    @Override
                    public void onResponse(BrandProduct brandProduct) {
                        if (brandProduct!=null){
                            if (brandProduct.getCode()!=null&&brandProduct.getCode()==0){
                                // Success carries only the bean, so the listener's single-argument
                                // onSuccess must handle BrandProduct.
                                listener.onSuccess(brandProduct);
                            }else {
                                if (brandProduct.getMessage()!=null){
                                    listener.onError(brandProduct.getMessage(),url);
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
     * Requests the brand's new products as a BrandNew, through the same checks as
     * loadBrandProduct.
     */
    @Override
    public void loadBrandNew(JSONObject params, final OnBrandListener listener) {
        final String BRAND_NEW_URL = "https://www.shop.example/shop-web/app/querybrandnewproducts";
        final String url = PublicUtils.substring(BRAND_NEW_URL);
        VolleyRequest.newInstance().newGsonRequest(
                BRAND_NEW_URL,
                params,
                BrandNew.class,
                new Response.Listener<BrandNew>() {
                    @Override
                    public void onResponse(BrandNew brandNew) {
                        if (brandNew!=null){
                            // Only a present code equal to 0 reaches onSuccess; a missing code
                            // counts as failure.
                            if (brandNew.getCode()!=null&&brandNew.getCode()==0){
                                listener.onSuccess(brandNew);
                            }else {
                                if (brandNew.getMessage()!=null){
                                    listener.onError(brandNew.getMessage(),url);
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
     * Requests promotion products as a BrandPromotion, with the same branches and a success call
     * that carries only the bean.
     */
    @Override
    public void loadBrandPromotion(JSONObject params, final OnBrandListener listener) {
        // This endpoint is the only difference from the other bean-typed loaders, apart from the
        // reply class.
        final String BRAND_PROMOTION_URL = "https://www.shop.example/shop-web/app/queryunionproducts";
        final String url = PublicUtils.substring(BRAND_PROMOTION_URL);
        VolleyRequest.newInstance().newGsonRequest(
                BRAND_PROMOTION_URL,
                params,
                BrandPromotion.class,
                new Response.Listener<BrandPromotion>() {
                    @Override
                    public void onResponse(BrandPromotion brandPromotion) {
                        if (brandPromotion!=null){
                            if (brandPromotion.getCode()!=null&&brandPromotion.getCode()==0){
                                listener.onSuccess(brandPromotion);
                            }else {
                                if (brandPromotion.getMessage()!=null){
                                    listener.onError(brandPromotion.getMessage(),url);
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
     * Requests the brand's custom category filter data as a BrandFilter.
     */
    @Override
    public void loadBrandFilter(JSONObject params, final OnBrandListener listener) {
        final String BRAND_FILTER_URL = "https://www.shop.example/shop-web/app/getbrandcustomcategory";
        final String url = PublicUtils.substring(BRAND_FILTER_URL);
        VolleyRequest.newInstance().newGsonRequest(
                BRAND_FILTER_URL,
                params,
                BrandFilter.class,
                new Response.Listener<BrandFilter>() {
                    @Override
                    public void onResponse(BrandFilter brandFilter) {
                        if (brandFilter!=null){
                            // Same success rule as the other loaders: a non-null code equal to 0.
                            if (brandFilter.getCode()!=null&&brandFilter.getCode()==0){
                                listener.onSuccess(brandFilter);
                            }else {
                                if (brandFilter.getMessage()!=null){
                                    listener.onError(brandFilter.getMessage(),url);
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
     * Requests the brand's coupon list as a BrandCoupon; claiming a coupon goes through getCoupon
     * instead.
     */
    @Override
    public void loadBrandCoupon(JSONObject params, final OnBrandListener listener) {
        final String BRAND_COUPON_URL = "https://www.shop.example/shop-web/app/querybrandcoupons";
        final String url = PublicUtils.substring(BRAND_COUPON_URL);
        VolleyRequest.newInstance().newGsonRequest(
                BRAND_COUPON_URL,
                params,
                BrandCoupon.class,
                new Response.Listener<BrandCoupon>() {
                    @Override
                    public void onResponse(BrandCoupon brandCoupon) {
                        if (brandCoupon!=null){
                            if (brandCoupon.getCode()!=null&&brandCoupon.getCode()==0){
                                // The single-argument success call also serves BrandCoupon, so the
                                // listener has to tell the bean types apart.
                                listener.onSuccess(brandCoupon);
                            }else {
                                if (brandCoupon.getMessage()!=null){
                                    listener.onError(brandCoupon.getMessage(),url);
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
     * Requests the brand's red bags as a BrandRedBag, through the same checks and fallbacks as the
     * other loaders.
     */
    @Override
    public void loadBrandRedbag(JSONObject params, final OnBrandListener listener) {
        final String BRAND_REDBAG_URL = "https://www.shop.example/shop-web/app/querybrandredbags";
        final String url = PublicUtils.substring(BRAND_REDBAG_URL);
        VolleyRequest.newInstance().newGsonRequest(
                BRAND_REDBAG_URL,
                params,
                BrandRedBag.class,
                new Response.Listener<BrandRedBag>() {
                    @Override
                    public void onResponse(BrandRedBag brandRedBag) {
                        // A null reply is an error that carries the literal "null" text.
                        if (brandRedBag!=null){
                            if (brandRedBag.getCode()!=null&&brandRedBag.getCode()==0){
                                listener.onSuccess(brandRedBag);
                            }else {
                                if (brandRedBag.getMessage()!=null){
                                    listener.onError(brandRedBag.getMessage(),url);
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
     * Sends the coupon-claim action and reads a plain Result, so success is reported as
     * onSuccess(result, url) like focusBrand and unFocusBrand.
     */
    @Override
    public void getCoupon(JSONObject params, final OnBrandListener listener) {
        final String GET_COUPON_URL = "https://www.shop.example/shop-web/app/receivebrandcoupons";
        final String url = PublicUtils.substring(GET_COUPON_URL);
        VolleyRequest.newInstance().newGsonRequest(
                GET_COUPON_URL,
                params,
                Result.class,
                new Response.Listener<Result>() {
                    @Override
                    public void onResponse(Result result) {
                        if (result!=null){
                            if (result.getCode()!=null&&result.getCode()==0){
                                // Here the url value is passed on success as well as on error.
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
     * Requests all prepay values as a BrandEarnest; success carries only the bean.
     */
    @Override
    public void loadBrandEarnest(JSONObject params, final OnBrandListener listener) {
        final String BRANDEARNEST_URL = "https://www.shop.example/shop-web/app/selectallprepayvalues";
        final String url = PublicUtils.substring(BRANDEARNEST_URL);
        VolleyRequest.newInstance().newGsonRequest(
                BRANDEARNEST_URL,
                params,
                BrandEarnest.class,
                new Response.Listener<BrandEarnest>() {
                    @Override
                    public void onResponse(BrandEarnest brandEarnest) {
                        if (brandEarnest!=null){
                            // Code 0 gives onSuccess(brandEarnest); any other or missing code
                            // falls through to the message or "null" fallback.
                            if (brandEarnest.getCode()!=null&&brandEarnest.getCode()==0){
                                listener.onSuccess(brandEarnest);
                            }else {
                                if (brandEarnest.getMessage()!=null){
                                    listener.onError(brandEarnest.getMessage(),url);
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
                        // As in every method here, a Volley-reported failure becomes onError with
                        // the error's toString and this request's url value.
                        listener.onError(error.toString(),url);
                    }
                }
        );
    }
}
